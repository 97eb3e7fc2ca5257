/*
 * Gives two synchronous ways to fetch banner string lists by calling each SOAP task's
 * doInBackground directly, so the network request runs on the caller's own thread.
 */
package com.garledor;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class URLsearchBanner {

    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.
            Builder().permitAll().build();

    public String[] get_app_packagename_listbanner_icon() {
        return new getAppPackagename_listbanner_icon().doInBackground();
    }

    public String[] get_app_packagename_listbanner() {
        return new getAppPackagename_listbanner().doInBackground();
    }
}
