package com.welmeria.wallpaper.hdwallpaper;

/**
 * The ad settings in kiwi41: eight values separated by commas, in the order of the fields below,
 * for example "3,2,0,1,5,admob,unit-1,0". A missing or empty value reads as 0, or "" for the two
 * strings, so morning("") builds and its zero caps let no ad run.
 */
public class morning {

    // Daily cap of ad-flow starts.
    long anderson;

    // Daily cap of clicks.
    long campaign;

    // firstPage, interval and max of AdManager.shouldShow.
    long stockholm;

    long snacks;

    long whoever;

    // The ad type, matched against the stored "leaks", "litter" and "shortcuts" names.
    String brahmabrata;

    // The ad key; Unity's is gameId#placementId.
    String quartet;

    // The reward; 0 shows the ad straight away.
    long coatings;

    public morning(String kiwi41) {
        String[] values = kiwi41.split(",", -1);
        anderson = number(values, 0);
        campaign = number(values, 1);
        stockholm = number(values, 2);
        snacks = number(values, 3);
        whoever = number(values, 4);
        brahmabrata = text(values, 5);
        quartet = text(values, 6);
        coatings = number(values, 7);
    }

    private static String text(String[] values, int index) {
        return index < values.length ? values[index].trim() : "";
    }

    private static long number(String[] values, int index) {
        String value = text(values, index);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
