package com.garledor;

import java.util.ArrayList;

/**
 * The promoted apps last fetched, and whether that fetch left any to show.
 */
public class UtilsOnline {
    public static ArrayList<OnlineData> appData = new ArrayList<>();
    public static boolean packageisLoad = false;
}
