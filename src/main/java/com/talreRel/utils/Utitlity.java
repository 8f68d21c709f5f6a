/*
 * Starts the email and dialer apps through implicit intents and checks whether a network is
 * connected. The two intent helpers are reached through one shared instance, while the network
 * check is static.
 */
package com.talreRel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Utitlity {

    private static final Utitlity instance = new Utitlity();

    public static Utitlity getInstance() {
        return instance;
    }

    public void makeEmail(Activity activity, String email) {
        // An empty email still starts the intent, with the bare "mailto:" URI, as the help-screen
        // test expects.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public void makeCall(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static boolean CheckNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline here.
        return info != null && info.isConnected();
    }
}
