package com.welmeria.wallpaper.hdwallpaper;

/**
 * The Gson model of the JSON stored under "nishok". kiwi41 holds the ad settings that morning
 * reads.
 */
public class ashu {

    String kiwi41;
}
