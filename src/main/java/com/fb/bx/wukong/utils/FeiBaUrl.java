package com.fb.bx.wukong.utils;

/**
 * Addresses of the app's server. The base comes from the setting (system property) feiba.server;
 * by default it is the backend stand-in on this machine's loopback.
 */
public class FeiBaUrl {
    public static final String BASE_URL = System.getProperty("feiba.server", "http://127.0.0.1:8866/");
    public static final String USER_URL = BASE_URL + "user";
    public static final String VIDEO_URL = BASE_URL + "video";
}
