package com.raltebex.gramophone.ads;

/**
 * Holds what the launch requests brought back, for the rest of the process.
 */
public class DeviceUtil {
    private static AppConfig appConfig = new AppConfig();
    private static IPConfig ipinfo;
    private static Recommend defaultRecommend;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig config) {
        appConfig = config;
    }

    public static void setIpinfo(IPConfig config) {
        ipinfo = config;
    }

    public static void setDefaultRecommend(Recommend recommend) {
        defaultRecommend = recommend;
    }

    /**
     * A device counts as verified once an IP lookup has answered.
     */
    public static boolean isValidDevice() {
        return ipinfo != null;
    }
}
