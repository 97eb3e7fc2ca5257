/*
 * Application subclass whose static fields hold process-wide audio state: an integer status
 * starting at 0, plus a name and a path.
 */
package com.model;

import android.app.Application;

public class markAddAudio extends Application {
    public static int status = 0;
    public static String audio_name, audio_path;
}
