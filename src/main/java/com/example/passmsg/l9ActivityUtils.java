/*
 * One constant; its trailing slash matters, since the path appended to it begins with store/.
 */
package com.example.passmsg;

/**
 * Addresses that the more-games panels open. A game's page is MoreAppsURL followed by
 * "store/apps/details?id=" and the game's package id.
 */
public class l9ActivityUtils {
    public static final String MoreAppsURL = "https://play.google.com/";
}
