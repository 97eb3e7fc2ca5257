// Stand-in for the ad SDK's AdSize (an ad service, not rebuilt here): a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
