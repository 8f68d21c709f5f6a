/*
 * Holds the build's settings and the session login as static fields shared across the app.
 * onCreate copies the stored login into those fields at start, so a login stored later reaches
 * them only when onCreate runs again.
 */
package com.talreRel.controller;

import android.app.Application;

import com.talreRel.utils.PrefManager;

public class AppController extends Application {

    // This build's reseller number and app type, read by the content-page URLs
    public static String resellerMsrNo = "1";
    public static String appType = "B2B";

    // The member's session login, filled from the stored login when the app starts
    public static String loginId = "";
    public static String loginPassword = "";

    @Override
    public void onCreate() {
        super.onCreate();
        PrefManager prefManager = new PrefManager(this);
        loginId = prefManager.getString("userID_");
        loginPassword = prefManager.getString("password_");
    }
}
