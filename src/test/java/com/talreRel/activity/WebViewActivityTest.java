/*
 * Robolectric tests that start WebViewActivity with a Frag_Type extra and check its title, the URL
 * the WebView loads or the custom-tab intent it starts, and the contact section. Each test first
 * stores preferences, then builds the activity through start, and reads the results through
 * Robolectric shadows of the WebView and the activity. AppController's fields are static and
 * shared, so a test that changes appType relies on restoreAppType. The session login in those
 * fields changes only when app.onCreate runs again after preferences are stored.
 */
package com.talreRel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talreRel.R;
import com.talreRel.controller.AppController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Base URL that every expected URL starts from; each case appends its type and then
     * ResellerMsrNo=1, the value of AppController.resellerMsrNo.
     */
    private static final String CONTENT = "https://portal.example/ApiServices/Mobile/App_Content.aspx?AppType=B2B";
    private static final String COMPANY = "{\"Data\":[{\"EmailID\":\"care@portal.example\",\"Mobile\":\"9876543210\"}]}";

    /**
     * The application Robolectric built for this test; its onCreate ran before anything was
     * stored, which is why the first rates URL carries empty login values.
     */
    private final AppController app = (AppController) RuntimeEnvironment.getApplication();

    @After
    public void restoreAppType() {
        // appType is static and outlives the test, so the B2C set in createNewAccountAsksByAppType
        // would otherwise leak into the expected URLs of later tests.
        AppController.appType = "B2B";
    }

    private void store(String key, String value) {
        // commit writes synchronously, so the activity built next already sees the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    private WebViewActivity start(int fragType, String serviceName) {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("Frag_Type", fragType)
                .putExtra("Demoservicename", serviceName);
        // setup runs create, start and resume and makes the activity visible, so the page load or
        // the custom-tab start has already happened when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    private static String loadedUrl(Activity activity) {
        // Only the most recent load counts, so after in-page navigation or an error this gives the
        // newest URL.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static WebChromeClient chrome(Activity activity) {
        return shadowOf(webView(activity)).getWebChromeClient();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void publicPageLoadsItsContentWithoutLoginOrContacts() {
        // A stored login is present, yet the expected URL has no LoginID, so this page must not
        // add the login.
        store("userID_", "M100");
        WebViewActivity activity = start(112, null);

        assertEquals("FAQ's", activity.getTitle().toString());
        assertEquals(CONTENT + "&type=FAQ&ResellerMsrNo=1", loadedUrl(activity));
        // The contact section stays hidden on pages other than help and support.
        assertEquals(View.GONE, visibility(activity, R.id.LLTopSection));
    }

    @Test
    public void createNewAccountAsksByAppType() {
        // With appType B2B the page type is BecomeMember; switching to B2C changes both AppType
        // and the type, which becomes BecomeCustomer.
        assertEquals(CONTENT + "&type=BecomeMember&ResellerMsrNo=1", loadedUrl(start(154, null)));

        AppController.appType = "B2C";
        assertEquals("https://portal.example/ApiServices/Mobile/App_Content.aspx?AppType=B2C&type=BecomeCustomer&ResellerMsrNo=1",
                loadedUrl(start(154, null)));
    }

    @Test
    public void memberPageSendsStoredLoginWithEncodedPassword() {
        store("userID_", "M100");
        // The expected URL shows form encoding: @ becomes %40, the space becomes + and & becomes
        // %26, so the password cannot split the query. This page reads the login straight from
        // preferences, without app.onCreate.
        store("password_", "p@ss word&1");

        assertEquals(CONTENT + "&type=MyBankAccount&ResellerMsrNo=1&LoginID=M100&LoginPassword=p%40ss+word%261",
                loadedUrl(start(140, null)));
    }

    @Test
    public void ratesAndChargesSendsSessionLoginThatAppStartFills() {
        String url = CONTENT + "&type=DMT_Charges&ServiceTypeId=22&ResellerMsrNo=1";
        // Before onCreate runs again, the session fields hold the empty values read at app start,
        // giving LoginID= and LoginPassword= with nothing after them.
        assertEquals(url + "&LoginID=&LoginPassword=", loadedUrl(start(178, null)));

        store("userID_", "M100");
        store("password_", "p@ss");
        // This page is expected to use the session login, and only this call copies the stored
        // login into AppController's static fields.
        app.onCreate();

        assertEquals(url + "&LoginID=M100&LoginPassword=p%40ss", loadedUrl(start(178, null)));
    }

    @Test
    public void consultationServiceIsNamedByTheHost() {
        // The Demoservicename extra supplies both the title and the last query value.
        WebViewActivity activity = start(174, "Yoga");

        assertEquals("Yoga", activity.getTitle().toString());
        // Only the scheme and the ending are checked, which leaves the host part of the URL open.
        assertTrue(loadedUrl(activity).startsWith("https://"));
        assertTrue(loadedUrl(activity).endsWith("&ConsultationServiceName=Yoga"));
    }

    @Test
    public void aepsOpensItsPageInACustomTab() {
        WebViewActivity activity = start(14, null);
        // This page is handed to an ACTION_VIEW intent instead of the WebView, so the URL is read
        // from the intent's data.
        Intent tab = shadowOf(activity).getNextStartedActivity();

        assertEquals("AePS 2", activity.getTitle().toString());
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // The login values are empty because nothing was stored before app start.
        assertEquals(CONTENT + "&type=AEPS&ServiceTypeId=14&ResellerMsrNo=1&LoginID=&LoginPassword=", tab.getDataString());
    }

    @Test
    public void helpAndSupportContactsMailAndCallTheCompany() {
        // Data[0] is used: EmailID feeds the mailto link and Mobile feeds the tel link, as the
        // assertions below show.
        store("CompanyDetail", COMPANY);
        WebViewActivity activity = start(122, null);
        assertEquals(View.VISIBLE, visibility(activity, R.id.LLTopSection));

        activity.findViewById(R.id.tvEmail).performClick();
        // Each click starts one activity, and getNextStartedActivity pops it, so the dial intent
        // is read next without the mail intent in the way.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:care@portal.example", mail.getDataString());

        activity.findViewById(R.id.tvPhoneNumber).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());
    }

    @Test
    public void helpAndSupportOpensWithoutCompanyDetail() {
        WebViewActivity activity = start(122, null);

        assertEquals(View.VISIBLE, visibility(activity, R.id.LLTopSection));
        activity.findViewById(R.id.tvEmail).performClick();
        // With no CompanyDetail stored, getString yields an empty string and the screen still
        // opens; the empty email leaves the bare mailto: URI.
        assertEquals("mailto:", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlinePageShowsRetryThatStartsTheScreenAgain() {
        WebViewActivity activity = start(112, null);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real connection can be put back after the offline case.
        NetworkInfo network = manager.getActiveNetworkInfo();

        shadowOf(manager).setActiveNetworkInfo(null);
        // The connectivity check runs on every onPageStarted, so calling it without and then with
        // a network toggles the offline image and the retry text.
        client(activity).onPageStarted(webView(activity), loadedUrl(activity), null);
        assertEquals(View.VISIBLE, visibility(activity, R.id.ivConnection));
        assertEquals(View.VISIBLE, visibility(activity, R.id.retryTv));

        shadowOf(manager).setActiveNetworkInfo(network);
        client(activity).onPageStarted(webView(activity), loadedUrl(activity), null);
        assertEquals(View.GONE, visibility(activity, R.id.ivConnection));
        assertEquals(View.GONE, visibility(activity, R.id.retryTv));

        activity.findViewById(R.id.retryTv).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        // Retry finishes this activity and starts a new one with the same Frag_Type, rather than
        // reloading the WebView.
        assertEquals(WebViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(112, again.getIntExtra("Frag_Type", 0));
    }

    @Test
    public void pullToRefreshReloadsThePage() {
        WebViewActivity activity = start(112, null);
        SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipeRefresh);

        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; this line depends on that field name inside the library.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefresh, "mListener").onRefresh();

        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
    }

    @Test
    public void pageFileUploadPicksAnImage() {
        WebViewActivity activity = start(112, null);
        // A second screen handles the denial, so its callback result lands after the first
        // screen's results in the shared list.
        WebViewActivity denied = start(112, null);
        // Each callback call appends one entry: index 0 is the picked image, 1 the denial's null
        // and 2 the cancel's null.
        final List<Uri[]> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        };
        ShadowActivity screen = shadowOf(activity);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};

        // Before Android 13 the storage permission is asked for: the chooser waits for the grant, and a denial answers the page
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static and shared by all tests, so the finally block puts the real value
        // back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            // Returning true tells the WebView that the activity will answer the callback later.
            assertTrue(chrome(activity).onShowFileChooser(webView(activity), callback, null));
            assertEquals(storage[0], screen.getLastRequestedPermission().requestedPermissions[0]);
            // The permission request is recorded as a started-for-result intent with code 123;
            // taking it here leaves the chooser as the next intent.
            assertEquals(123, screen.getNextStartedActivityForResult().requestCode);
            // A grant with the same code is what opens the chooser.
            activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});

            ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
            Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            assertEquals("image/*", pick.getType());
            Uri image = Uri.parse("content://media/external/images/1");
            // RESULT_OK with the image as data answers the page with a one-element array.
            screen.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
            assertEquals(image, picked.get(0)[0]);

            chrome(denied).onShowFileChooser(webView(denied), callback, null);
            // A denial calls back with null straight away, without starting a chooser.
            denied.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(2, picked.size());
            assertNull(picked.get(1));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // Android 13+ never grants it, and the chooser opens without it
        chrome(activity).onShowFileChooser(webView(activity), callback, null);
        ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A cancelled chooser answers the page with null rather than with an empty array.
        screen.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get(2));
    }

    @Test
    public void backGoesThroughTheWebViewHistoryThenFinishes() {
        WebViewActivity activity = start(112, null);

        // Returning true means the activity handles the link itself, and the next assertion shows
        // it loads the link in the same WebView.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "http://portal.example/next"));
        assertEquals("http://portal.example/next", loadedUrl(activity));

        shadowOf(webView(activity)).setCanGoBack(true);
        // With history present, back steps the WebView back once and keeps the screen open;
        // without history, back finishes the screen.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upFinishesTheScreen() {
        WebViewActivity activity = start(112, null);

        // The home item is the action-bar up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorLeavesTheFailedPage() {
        WebViewActivity activity = start(112, null);
        // An array, so the anonymous request can read a value the test changes later.
        final boolean[] mainFrame = {false};
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(CONTENT); }
            public boolean isForMainFrame() { return mainFrame[0]; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };

        // Back history is allowed, so any goBack the error handling makes is counted.
        shadowOf(webView(activity)).setCanGoBack(true);
        // A failed image or script keeps the page
        client(activity).onReceivedError(webView(activity), request, error);
        assertEquals(CONTENT + "&type=FAQ&ResellerMsrNo=1", loadedUrl(activity));
        assertEquals(0, shadowOf(webView(activity)).getGoBackInvocations());

        mainFrame[0] = true;
        // A main-frame error loads about:blank and then steps back once, so the failed page leaves
        // the screen.
        client(activity).onReceivedError(webView(activity), request, error);
        assertEquals("about:blank", loadedUrl(activity));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
    }
}
