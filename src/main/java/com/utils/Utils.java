package com.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;

import com.model.MediaType;
import com.model.VideoData;

import java.io.File;
import java.util.ArrayList;

import obbelor.audio.video.mixer.R;

public class Utils {

    /**
     * Album indexes after which the folder list shows an ad row.
     */
    public static ArrayList<Integer> adViewPosition = new ArrayList<>();

    /**
     * The videos of the folder last opened; GallaryPhotosActivity's grid binds to it.
     */
    public static ArrayList<VideoData> cursorData = new ArrayList<>();

    /**
     * The app's output folder on external storage, named after the app.
     */
    public static String getPath(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).getAbsolutePath();
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * One item per cursor row, in cursor order: its title, a thumbnail URI and its file path.
     */
    public static ArrayList<VideoData> extractMediaList(Cursor cursor, MediaType mediaType) {
        ArrayList<VideoData> list = new ArrayList<>();
        int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        int titleColumn = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            list.add(new VideoData(cursor.getString(titleColumn), "file://" + path, path));
        }
        cursor.close();
        return list;
    }

    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
