package com.garledor;

import android.content.Context;

import com.utils.Utils;

/**
 * Tells whether the device has a working connection, for the banner screens.
 */
public class AppStatusBanner {

    private static AppStatusBanner instance;

    public static AppStatusBanner getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatusBanner();
        }
        return instance;
    }

    public boolean isOnline(Context context) {
        return Utils.isInternetConnected(context);
    }
}
