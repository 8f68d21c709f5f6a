/*
 * Runs WebViewActivity once under Robolectric with values taken from system properties. It prints
 * the title, the URL and whether the contact section shows.
 */
package com.talreRel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.talreRel.R;
import com.talreRel.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part under Robolectric and prints what the screen shows.
 * Not part of the plain test run; see README for the command and its properties.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewStart {

    @Test
    public void start() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // Store the login and company detail as the app's login would have, then start the app again so it reads them
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // Only keys given as properties are stored; keys without a property keep what preferences
        // already hold, which on a fresh run is nothing.
        for (String key : new String[]{"userID_", "password_", "CompanyDetail"}) {
            if (System.getProperty(key) != null) {
                prefs.putString(key, System.getProperty(key));
            }
        }
        prefs.commit();
        // Running onCreate again copies the stored login into AppController's session fields,
        // which some pages read instead of preferences.
        app.onCreate();

        // Frag_Type defaults to 112, the FAQ page in the tests, and Demoservicename defaults to an
        // empty string.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("Frag_Type", Integer.getInteger("Frag_Type", 112))
                .putExtra("Demoservicename", System.getProperty("Demoservicename", ""));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        Intent tab = shadowOf(activity).getNextStartedActivity();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("Title: " + activity.getTitle());
        // A screen that hands its page to a custom tab starts an intent instead of loading the
        // WebView, so the intent's URL is printed when there is one.
        System.out.println("URL: " + (tab != null ? tab.getDataString() : shadowOf(webView).getLastLoadedUrl()));
        System.out.println("Contact section shows: " + (activity.findViewById(R.id.LLTopSection).getVisibility() == View.VISIBLE));
    }
}
