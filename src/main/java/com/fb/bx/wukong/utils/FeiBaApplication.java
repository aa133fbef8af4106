package com.fb.bx.wukong.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's Application and its user state. The state is static and every setter also stores it
 * in SharedPreferences, so a later launch has it: onCreate loads it back, except uid and pncode,
 * which MainActivity loads with getUidFromSp and getPncodeFromSp.
 */
public class FeiBaApplication extends Application {
    private static SharedPreferences sp;
    private static boolean firstOpen;
    private static int uid;
    private static String pncode;
    private static int userType;
    private static boolean loginFlag;
    private static String iconUrl;
    private static String userName;
    private static String openKey;
    private static String agreeUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("feiba", Context.MODE_PRIVATE);
        firstOpen = sp.getBoolean("firstOpen", true);
        uid = 0;
        pncode = "";
        userType = sp.getInt("userType", 0);
        loginFlag = sp.getBoolean("loginFLag", false);
        iconUrl = sp.getString("iconUrl", "");
        userName = sp.getString("userName", "");
        openKey = sp.getString("openKey", "");
        agreeUrl = sp.getString("agreeUrl", "");
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static void setFirstOpen(boolean firstOpen) {
        FeiBaApplication.firstOpen = firstOpen;
        sp.edit().putBoolean("firstOpen", firstOpen).apply();
    }

    public static int getUid() {
        return uid;
    }

    public static void setUid(int uid) {
        FeiBaApplication.uid = uid;
        sp.edit().putInt("uid", uid).apply();
    }

    public static void getUidFromSp() {
        uid = sp.getInt("uid", 0);
    }

    public static String getPncode() {
        return pncode;
    }

    public static void setPncode(String pncode) {
        FeiBaApplication.pncode = pncode;
        sp.edit().putString("pncode", pncode).apply();
    }

    public static void getPncodeFromSp() {
        pncode = sp.getString("pncode", "");
    }

    public static int getUserType() {
        return userType;
    }

    public static void setUserType(int userType) {
        FeiBaApplication.userType = userType;
        sp.edit().putInt("userType", userType).apply();
    }

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    public static void setLoginFlag(boolean loginFlag) {
        FeiBaApplication.loginFlag = loginFlag;
        sp.edit().putBoolean("loginFLag", loginFlag).apply();
    }

    public static String getIconUrl() {
        return iconUrl;
    }

    public static void setIconUrl(String iconUrl) {
        FeiBaApplication.iconUrl = iconUrl;
        sp.edit().putString("iconUrl", iconUrl).apply();
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        FeiBaApplication.userName = userName;
        sp.edit().putString("userName", userName).apply();
    }

    public static String getOpenKey() {
        return openKey;
    }

    public static void setOpenKey(String openKey) {
        FeiBaApplication.openKey = openKey;
        sp.edit().putString("openKey", openKey).apply();
    }

    public static String getAgreeUrl() {
        return agreeUrl;
    }

    public static void setAgreeUrl(String agreeUrl) {
        FeiBaApplication.agreeUrl = agreeUrl;
        sp.edit().putString("agreeUrl", agreeUrl).apply();
    }

    /**
     * Logs out: the login flag goes off, and user type, name, icon URL and open key go back to
     * their defaults. First open is on again, so the next launch registers the device anew instead
     * of reloading the logged-out account's uid and pncode.
     */
    public static void setReset() {
        setFirstOpen(true);
        setLoginFlag(false);
        setUserType(0);
        setUserName("");
        setIconUrl("");
        setOpenKey("");
    }
}
