package com.garledor;

/**
 * One promoted app, from a service entry "package-name-info" split on "-".
 */
public class OnlineData {
    public String packagename;
    public String appname;
    public String appinfo;

    public OnlineData(String packagename, String appname, String appinfo) {
        this.packagename = packagename;
        this.appname = appname;
        this.appinfo = appinfo;
    }
}
