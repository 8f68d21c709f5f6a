/*
 * Shows server-rendered content pages in a WebView, choosing the page and the title bar text from
 * the integer "Frag_Type" intent extra; two types open their page in a Custom Tab instead.
 * onCreate runs three steps in order: bindView reads views, extras and company contact data,
 * handleFragment builds the URL and loads it, and initWebView installs the clients that track
 * loading, connectivity and errors. A page's file input passes through a chain: the chrome client
 * stores the callback, the storage permission check opens an image chooser, and the activity
 * result answers and clears that callback. Swipe-to-refresh reloads the page, retry restarts the
 * activity with the same intent, and back walks the WebView history before closing.
 */
package com.talreRel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talreRel.R;
import com.talreRel.controller.AppController;
import com.talreRel.utils.PrefManager;
import com.talreRel.utils.RoundView;
import com.talreRel.utils.Utitlity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every state change here runs on the main thread through Android callbacks, so the fields below
 * are shared between the lifecycle methods, the WebView clients and the click listeners without
 * any locking.
 */
public class WebViewActivity extends AppCompatActivity {

    // Base of the server-rendered content pages; the app type is appended directly
    private static final String APP_CONTENT_URL = "https://portal.example/ApiServices/Mobile/App_Content.aspx?AppType=";

    /**
     * The one WebView for the whole screen; handleFragment loads into it, and the refresh, back,
     * error and touch handlers all act on it.
     */
    private WebView webView;
    /**
     * Stays 0 unless the intent carries a "Frag_Type" int; 0 matches no branch in handleFragment,
     * so the blank fallback page is shown.
     */
    private int fragmentType = 0;
    TextView msg;
    /**
     * Target page built by handleFragment; it stays empty for unknown types and for the two Custom
     * Tab types, and the empty case is what selects the fallback page.
     */
    private String url = "";
    /**
     * Name read from the "Demoservicename" extra; only fragment type 174 uses it, both as the page
     * title and as an encoded query parameter.
     */
    String Demoservicename;
    /**
     * Built from the application context in bindView, so it must be set before handleFragment
     * reads the app type and stored login values from it.
     */
    public PrefManager prefManager;

    SwipeRefreshLayout swipeRefresh;
    /**
     * Offline picture; onPageStarted shows it together with retryTv when no network is found, and
     * back navigation hides both again.
     */
    ImageView ivConnection ;
    /**
     * Retry button, shown only while the offline picture is visible; tapping it restarts this
     * activity with its original intent.
     */
    TextView retryTv;
    /**
     * Contact block that stays hidden unless fragment type 122 is requested.
     */
    LinearLayout LLTopSection;
    TextView tvEmail, tvPhoneNumber;
    /**
     * Start empty and keep that value when the stored company detail cannot be parsed, so the
     * email and call actions then receive empty strings.
     */
    String EmailID = "", Mobile = "";

    /**
     * Order matters: bindView must set fragmentType, prefManager and webView before handleFragment
     * uses them, and the WebView clients are installed only after the first load has been started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        bindView();
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle or onCreate fails here. A missing "Demoservicename" key just leaves the field
        // null.
        Demoservicename = getIntent().getExtras().getString("Demoservicename");
        handleFragment();
        try {
            // Any failure while installing clients and settings is only logged, and the activity
            // stays open with whatever handleFragment already loaded.
            initWebView();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Gathers the views, reads the fragment type from the extras, loads the company contact
     * details from preferences, and wires the refresh, retry, email and phone listeners.
     */
    private void bindView() {
        webView = findViewById(R.id.webView);
        prefManager = new PrefManager(getApplicationContext());
        msg = findViewById(R.id.txtmsg);
        ivConnection = findViewById(R.id.ivConnection);

        tvEmail = findViewById(R.id.tvEmail);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        LLTopSection = findViewById(R.id.LLTopSection);

        retryTv = findViewById(R.id.retryTv);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        // A pull gesture reloads the page that is already shown; the spinner is turned off again
        // by onPageStarted, onPageFinished or onReceivedError.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        // If the action bar or the extras are missing, the exception is caught and only printed,
        // and fragmentType stays 0.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Frag_Type is read only when both the bundle and the key exist; otherwise the default
            // of 0 is kept.
            Bundle bun = getIntent().getExtras();
            if (bun != null)
                if (bun.containsKey("Frag_Type")) {

                    fragmentType = bun.getInt("Frag_Type");
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gives the retry button a rounded background in the primary colour, built by RoundView
        // with the radius that RoundView.getRadius returns for 100.0F.
        retryTv.setBackground(new RoundView(ContextCompat.getColor(this, R.color.colorPrimary), RoundView.getRadius(100.0F)));
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() followed by startActivity(getIntent()) creates a new instance with the
                // same extras, so the whole flow from onCreate, including the URL building, runs
                // again.
                finish();
                startActivity(getIntent());
            }
        });

        // Help & Support shows the company contact section
        if (fragmentType == 122) {
            LLTopSection.setVisibility(View.VISIBLE);
        }

        try {
            // Expects stored JSON shaped like {"Data":[{"EmailID":...,"Mobile":...}]} and reads
            // only the first array element; a missing key or an empty array raises JSONException,
            // which leaves both fields empty.
            JSONObject object = new JSONObject(prefManager.getCompanyDetail());
            EmailID = object.getJSONArray("Data").getJSONObject(0).getString("EmailID");
            Mobile = object.getJSONArray("Data").getJSONObject(0).getString("Mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // OR-ing in the underline flag keeps the existing paint flags, so the two contact values
        // look like links without losing their other text styling.
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPhoneNumber.setPaintFlags(tvPhoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads EmailID when the tap happens, not when the listener is created, so the
                // value parsed above is the one used.
                Utitlity.getInstance().makeEmail(WebViewActivity.this, EmailID);
            }
        });
        tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the Mobile number parsed from the company detail; it is empty if that
                // parsing failed.
                Utitlity.getInstance().makeCall(WebViewActivity.this, Mobile);
            }
        });
    }

    /**
     * Maps fragmentType to a page type and title through one if/else chain. Every URL begins with
     * APP_CONTENT_URL plus the stored app type, then adds a type parameter, sometimes a
     * ServiceTypeId, and the reseller number; most branches also add the stored login ID and the
     * URL-encoded stored password. Any exception aborts the method and nothing is loaded at all.
     */
    private void handleFragment() {
        try {

            if (fragmentType == 112) {
                setTitleBar("FAQ's");
                // Public pages such as FAQ carry no login values. For example, app type "X" with
                // reseller "R" gives APP_CONTENT_URL + "X&type=FAQ&ResellerMsrNo=R".
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=FAQ&ResellerMsrNo=" + AppController.resellerMsrNo;
            }
            else if (fragmentType == 113) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms & Conditions");
            } else if (fragmentType == 114) {
                // The single-argument URLEncoder.encode escapes characters such as '&' and '=' in
                // the stored password so that it stays one query value; the login ID is appended
                // without encoding.
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DMT&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Express Payments");
            } else if (fragmentType == 123) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AboutUs&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("About Us");
            } else if (fragmentType == 14) {
                String apiurl = APP_CONTENT_URL + prefManager.getAppType() + "&type=AEPS&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));

                // Type 14 opens its page in a Custom Tab and leaves url empty, so this WebView
                // falls through to the blank fallback page underneath.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();
                customTabsIntent.launchUrl(this, Uri.parse(apiurl));

                setTitleBar("AePS 2");
            } else if (fragmentType == 120) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DMT_Terms&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            }
            else if (fragmentType == 143) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=PartnerTermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 154) {
                // The page type depends on AppController.appType: "B2C" selects BecomeCustomer,
                // and any other value selects BecomeMember. A null appType throws here and the
                // outer catch skips loading.
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=" + (AppController.appType.equals("B2C") ? "BecomeCustomer" : "BecomeMember").trim() + "&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Create New Account");
            } else if (fragmentType == 145) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=FORGOT&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Forgot Password/TPIN");
            } else if (fragmentType == 121) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=NewsAndEvents&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("News & Events");
            } else if (fragmentType == 122) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=HelpAndSupport&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Help & Support");
            } else if (fragmentType == 124) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=ContactUs&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Contact Us");
            } else if (fragmentType == 125) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Feedback&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Feedback");
            } else if (fragmentType == 126) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Offline&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Other Services");
            } else if (fragmentType == 127) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=BBPS&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Brand Vouchers");
            } else if (fragmentType == 128) {
                // Like type 14, type 128 goes to a Custom Tab and leaves url empty for the
                // WebView.
                String apiurl = APP_CONTENT_URL + prefManager.getAppType() + "&type=PANUTI&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();
                customTabsIntent.launchUrl(this, Uri.parse(apiurl));
                setTitleBar("Pancard (UTI)");
            } else if (fragmentType == 129) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=PANNSDL&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Pancard (NSDL)");
            } else if (fragmentType == 130) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DSC&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Digital Signature");
            } else if (fragmentType == 131) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=BUS&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Bus");
            } else if (fragmentType == 132) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Flight&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Flight");
            } else if (fragmentType == 133) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=HOTEL&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Hotel");
            } else if (fragmentType == 135) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Grievance&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Grievance");
            } else if (fragmentType == 134) {
                // Uses the same page type as 113 but also sends the login values, so the same
                // terms page can be requested with or without the user's credentials.
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=TermsAndConditions&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Terms & Conditions");
            } else if (fragmentType == 136) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=PrivacyPolicy&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Privacy Policy");
            } else if (fragmentType == 137) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=CancellationAndRefund&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Cancellation & Refund");
            } else if (fragmentType == 139) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyMember&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Member");
            } else if (fragmentType == 138) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyPackage&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Package");
            } else if (fragmentType == 140) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyBankAccount&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Bank Account");
            } else if (fragmentType == 141) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyKYC&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My KYC");
            } else if (fragmentType == 142) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DownlineBalance&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Downline Balance");
            } else if (fragmentType == 166) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AddMoneyViaGateway&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Add Money via Gateway");
            } else if (fragmentType == 144) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=ProfitReport&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Profit Report");
            } else if (fragmentType == 146) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyOutlet&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Outlet");
            } else if (fragmentType == 147) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=2StepVerification&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("2-Step Verification");
            } else if (fragmentType == 148) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DTHConnection&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("DTH Connection");
            } else if (fragmentType == 149) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=mPOS&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Micro ATM & mPOS");
            } else if (fragmentType == 150) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Shopping&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Shopping");
            } else if (fragmentType == 153) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=FASTag&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("FASTag Toll Payments");
            } else if (fragmentType == 151) {
                // 151, 173 and 178 all request DMT_Charges and differ only in ServiceTypeId (13,
                // 27 and 22 respectively), so the page content is chosen by that number.
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=13&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Charges");
            } else if (fragmentType == 173) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=27&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Charges");
            } else if (fragmentType == 152) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DMTprofitReport&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Profit Report");
            } else if (fragmentType == 156) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Commission");
            } else if (fragmentType == 157) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 158) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Profit Report");
            } else if (fragmentType == 159) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Agent Registration");
            } else if (fragmentType == 160) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Settlement");
            } else if (fragmentType == 168) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePSWithdrawalReport&ServiceTypeId=26&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Withdrawal Report");
            } else if (fragmentType == 161) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePS_Charges&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Rates & Commission");
            } else if (fragmentType == 162) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=Aeps_Terms&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo;
                setTitleBar("Terms and Conditions");
            } else if (fragmentType == 163) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePSProfitReport&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("AePS Profit Report");
            } else if (fragmentType == 164) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePS_AgentRegistration&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Agent Registration");
            } else if (fragmentType == 165) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=AePSSettlement&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Move To Bank");
            } else if (fragmentType == 167) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=creditWalletReport&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Credit Wallet Report");
            } else if (fragmentType == 178) {
                // Unlike the other branches, 178 takes the login values from AppController fields
                // rather than from PrefManager, so those fields must already be filled when this
                // type is opened.
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=DMT_Charges&ServiceTypeId=22&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + AppController.loginId + "&LoginPassword=" + URLEncoder.encode(AppController.loginPassword);
                setTitleBar("Rates & Charges");
            }
            else if (fragmentType == 169) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=ConsultationService&ServiceTypeId=28&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Consultation Services");
            }  else if (fragmentType == 174) {
                // Type 174 uses a different base path with no AppType parameter and appends the
                // encoded service name from the extras. URLEncoder.encode throws on a null name,
                // which the outer catch swallows, so nothing loads in that case.
                url = "https://portal.example//ApiServices/Mobile/App_Content.aspx?type=CONSULTATIONSERVICE&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"))
                        + "&ConsultationServiceName=" + URLEncoder.encode(Demoservicename);
                setTitleBar(Demoservicename);
            } else if (fragmentType == 175) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=ShoppingHistory&ServiceTypeId=24&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Shopping History");
            } else if (fragmentType == 177) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=PaymentGatewayHistory&ServiceTypeId=24&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Payment Gateway History");
            } else if (fragmentType == 176) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=ADDMONEYUPI&ServiceTypeId=0&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_") + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("Add Money Using UPI");
            } else if (fragmentType == 170) {
                // The referral, redeem and refer-and-earn pages all send ServiceTypeId=14 and
                // differ only in the type parameter.
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyReferalHistory&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_")
                        + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Referal History");
            } else if (fragmentType == 171) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyRedeemHistory&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_")
                        + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Redeem History");
            } else if (fragmentType == 172) {
                url = APP_CONTENT_URL + prefManager.getAppType() + "&type=MyRefferandEarn&ServiceTypeId=14&ResellerMsrNo=" + AppController.resellerMsrNo
                        + "&LoginID=" + prefManager.getString("userID_")
                        + "&LoginPassword=" + URLEncoder.encode(prefManager.getString("password_"));
                setTitleBar("My Reffer & Earn");
            }

            // JavaScript is switched on here as well as in initWebView, because this load is
            // started before initWebView runs.
            if (!url.isEmpty()) {
                webView.loadUrl(url);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
            } else {

                // Unknown types and the Custom Tab types end up here: the blank page is loaded
                // first, then the short HTML placeholder replaces it.
                webView.loadUrl("about:blank");
                webView.loadDataWithBaseURL(null, "Hello", "text/html", "UTF-8", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleBar(String title) {
        setTitle(title);
    }


    /**
     * Entry point of the file chooser flow, called from onShowFileChooser. It opens the chooser at
     * once when no permission is needed; otherwise it asks for READ_EXTERNAL_STORAGE, and
     * onRequestPermissionsResult resumes the flow.
     */
    private void requestStoragePermission() {
        // Android 13+ never grants this permission, and the chooser needs none there
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // You have permission
            openFileExplorer(); // Open the file explorer
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Request permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_CODE);
            }
        }
    }

    /**
     * Only STORAGE_PERMISSION_CODE requests are handled. On a grant the chooser opens; on a denial
     * the stored page callback is answered with null and cleared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty grantResults array means the request was interrupted, and it is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileExplorer(); // Open the file explorer
            } else if (mUploadMessage != null) {
                // Without the permission no file is picked: answer the page so its file input works again
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    private void openFileExplorer() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        // The result arrives in onActivityResult under FILECHOOSER_RESULTCODE, which is the step
        // that answers the page.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Last step of the chooser flow: it hands the page one URI, or null when the pick was
     * cancelled, and always clears mUploadMessage so the next file input starts fresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Check if the ValueCallback is null
            if (mUploadMessage == null) {
                return;
            }

            // Get the selected file URI
            Uri fileUri = null;
            // A cancelled chooser returns a result code other than RESULT_OK and may return a null
            // intent; both cases count as "no file".
            if (intent != null && resultCode == RESULT_OK) {
                fileUri = intent.getData();
            }

            if (fileUri == null) {
                // If no file was selected, set result to null
                mUploadMessage.onReceiveValue(null);
            } else {
                // Set the selected file URI as the result
                mUploadMessage.onReceiveValue(new Uri[]{fileUri});
            }

            // Clear the ValueCallback
            mUploadMessage = null;
        }
    }

    public void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Callback from the page's pending file input. It is set in onShowFileChooser and answered
     * exactly once by onActivityResult or by a permission denial, then set back to null.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    /**
     * Request code that ties the chooser result back to onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code that ties the storage permission answer back to onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    /**
     * Chrome client whose only change is routing page file inputs into the activity's
     * permission-and-chooser flow.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }

        /**
         * Returning true claims the request, so WebView expects filePathCallback to be answered
         * later, here through mUploadMessage, before that input can be used again.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadMessage = filePathCallback;
            requestStoragePermission();
            return true;
        }
    }

    /**
     * Back first steps through the WebView history and only closes the activity when there is no
     * earlier page. Either way the offline indicator and retry button are hidden, because they
     * describe the page being left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            ivConnection.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);
        } else {
            ivConnection.setVisibility(View.GONE);
            retryTv.setVisibility(View.GONE);
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Installs the WebView and chrome clients, clears the cache and history, enables JavaScript,
     * and adds a touch filter that blocks multi-touch and horizontal dragging.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebChromeClient(new WebViewActivity.MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                swipeRefresh.setRefreshing(false);
                if(Utitlity.CheckNetworkConnection(getApplicationContext())){
                    ivConnection.setVisibility(View.GONE);
                    retryTv.setVisibility(View.GONE);
                } else {
                    ivConnection.setVisibility(View.VISIBLE);
                    retryTv.setVisibility(View.VISIBLE);
                }

                invalidateOptionsMenu();
            }

            // Every link the page follows is loaded again in this same WebView; returning true
            // cancels WebView's own handling, so the explicit loadUrl is what continues the
            // navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            // Clears the spinner for loads that were started from the pull gesture and completed
            // normally.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefresh.setRefreshing(false);
                invalidateOptionsMenu();
            }

            // Only main-frame failures get past the check below. The failed page is stopped and
            // replaced by a blank page, then the view steps back in its history when an earlier
            // entry exists.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed image or script leaves the loaded page as it is
                if (!request.isForMainFrame())
                    return;
                swipeRefresh.setRefreshing(false);
                // invalidateOptionsMenu, stopLoading and loadUrl are wrapped together, and any
                // exception they throw is ignored so that the history step below still runs.
                try {
                    invalidateOptionsMenu();
                    webView.stopLoading();
                    webView.loadUrl("about:blank");
                } catch (Exception e) {
                }
                if (webView.canGoBack())
                    webView.goBack();
            }
        });

        // Passing true also removes the disk cache, so each opening of the activity fetches its
        // pages fresh; clearing the history means back closes the activity instead of returning to
        // pages from an earlier session.
        webView.clearCache(true);
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Touch filter that keeps the WebView from zooming or scrolling sideways, while vertical
        // scrolling and taps still reach it.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // only single-finger events allowed
                if (event.getPointerCount() > 1)
                    return true;

                // For move, up and cancel events the X coordinate is reset to where the finger
                // went down, so WebView sees no horizontal motion and keeps the content from
                // shifting sideways.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_downX = event.getX();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        event.setLocation(m_downX, event.getY());
                        break;
                }

                // Returning false after editing the event passes the changed coordinates on to
                // WebView's own touch handling.
                return false;
            }
        });
    }

    /**
     * X position of the last ACTION_DOWN; it starts at 0 until the first touch arrives.
     */
    private float m_downX;

    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void forward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Handles only the action bar's home arrow; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // finish() runs before onBackPressed, so the activity closes even when
                // onBackPressed only steps back in the WebView history.
                finish();
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void locationallow() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
