package com.raltebex.gramophone;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service per host. Each base URL can be pointed elsewhere with the system property
 * named beside it, read whenever a service is built.
 */
public class NetworkManager {
    public static final String JAMENDO_URL = "gramophone.jamendo.url";
    public static final String XIAMI_URL = "gramophone.xiami.url";
    public static final String IP_CONFIG_URL = "gramophone.ipconfig.url";
    public static final String APP_CONFIG_URL = "gramophone.appconfig.url";

    private static <T> T create(String property, String defaultUrl, Class<T> service) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(property, defaultUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(service);
    }

    public static <T> T getJamendoRetrofit(Class<T> service) {
        return create(JAMENDO_URL, "https://api.jamendo.com/v3.0/", service);
    }

    public static <T> T getXmMusic(Class<T> service) {
        return create(XIAMI_URL, "http://api.xiami.com/", service);
    }

    public static <T> T getIPConfig(Class<T> service) {
        return create(IP_CONFIG_URL, "https://ifconfig.co/", service);
    }

    public static <T> T getAppConfig(Class<T> service) {
        return create(APP_CONFIG_URL, "https://config.gramophone.example/", service);
    }

    public static boolean isWifiProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                && !TextUtils.isEmpty(System.getProperty("http.proxyPort"));
    }
}
