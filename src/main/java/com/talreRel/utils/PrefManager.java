/*
 * Reads strings from the app's default shared preferences, the same store the login and company
 * detail are saved in. The app type is the exception: it comes from AppController's static field,
 * not from preferences.
 */
package com.talreRel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talreRel.controller.AppController;

public class PrefManager {

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null, so callers can build links from it
        // without a null check.
        return pref.getString(key, "");
    }

    // The company detail JSON: {"Data":[{"EmailID":"…","Mobile":"…"}]}
    public String getCompanyDetail() {
        return getString("CompanyDetail");
    }

    public String getAppType() {
        return AppController.appType;
    }
}
