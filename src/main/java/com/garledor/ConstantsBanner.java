package com.garledor;

/**
 * Values shared by the banner requests: this app's package, and the last big-banner list.
 */
public class ConstantsBanner {
    public static String PACKAGE_NAME;
    public static String[] apppackagenamelistbanner;
}
