package com.welmeria.wallpaper.hdwallpaper;

/**
 * The ad settings in kiwi41: eight values separated by commas, in the order of the fields below,
 * for example "3,2,0,1,5,admob,unit-1,0". A missing or empty value reads as 0, or "" for the two
 * strings, so morning("") builds and its zero caps let no ad run.
 */
public class morning {

    // Daily cap of ad-flow starts.
    long dailyStartCap;

    // Daily cap of clicks.
    long dailyClickCap;

    // firstPage, interval and max of AdManager.shouldShow.
    long firstPage;

    long interval;

    long max;

    // The ad type, matched against the stored "leaks", "litter" and "shortcuts" names.
    String adType;

    // The ad key; Unity's is gameId#placementId.
    String adKey;

    // The reward; 0 shows the ad straight away.
    long reward;

    public morning(String kiwi41) {
        String[] values = kiwi41.split(",", -1);
        dailyStartCap = number(values, 0);
        dailyClickCap = number(values, 1);
        firstPage = number(values, 2);
        interval = number(values, 3);
        max = number(values, 4);
        adType = text(values, 5);
        adKey = text(values, 6);
        reward = number(values, 7);
    }

    private static String text(String[] values, int index) {
        return index < values.length ? values[index].trim() : "";
    }

    private static long number(String[] values, int index) {
        String value = text(values, index);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
