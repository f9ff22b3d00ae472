/*
 * Runs the main screen of a VPN client: it picks a server, starts and stops the tunnel, and mixes
 * banner and interstitial ads into those actions. Most state is shared through static fields of
 * AppSettings, such as currentServer, isConnecting, connectStartTime and isShowAdv, which this
 * class both reads and writes. The lifecycle order matters: onCreate sets currentStep to
 * STEP_LOADING, onStart then runs initAppOnStart, and the first forced hideLoader call moves the
 * step to STEP_NONE so later resumes take the full refresh path. Connect, disconnect and server
 * changes set leftAds, the number of interstitials owed, which hideLoader uses when it ends its
 * one-second polling loop. Three cached interstitial slots, coded 401, 402 and 403, are refilled
 * through scheduleInterstitialLoad.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import app.server.loader.DataLoadTask;
import app.server.loader.ParamsLoadTask;
import hooks.AdHook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import hotchemi.android.rate.AppRate;
import p2.f_2;

import profiles.ProfileStore;
import model.Server;
import vpn.free.unlimited.freevpn.proxy.bblite.core.OpenVPNService;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.servers.ServerList;

/**
 * Acts as the click listener for the main buttons and as the AppSettings state listener,
 * registered in connectVpn and disconnectVpn, whose onStatusMessage closes a pending action. The
 * ad-block dialog callbacks end the activity whether that dialog is dismissed or cancelled.
 */
public class BBVActivity extends AppCompatActivity
    implements View.OnClickListener, AppSettings.StateListener, AdBlockDialogFragment.DialogCallbacks {
    /**
     * Private and never assigned in this class, so it stays false and the blocks it guards do not
     * run; AppSettings.DEBUG is a separate flag that guards the other blocks.
     */
    private static boolean DEBUG;
    /**
     * Alias of this, used inside anonymous listeners and runnables, where this means the listener
     * object rather than the activity.
     */
    private Activity activity;

    private Context appContext;
    private FirebaseAnalytics analytics;

    //ads
    private int STEP_LOADING = 1;
    /**
     * With STEP_LOADING above and STEP_NONE below, these are the values currentStep takes: loading
     * from onCreate until the first forced hide, resumed after a full onResume, none after any
     * forced hide or when the server list opens. Only the loading value is compared anywhere; the
     * other two just mean that the app is not loading.
     */
    private int STEP_RESUMED = 2;
    private int STEP_NONE = 0;

    private ServiceConnection serviceConnection = null;
    /**
     * Main-looper handler used for the one-second hideLoader polls, the connect timeout and
     * delayed interstitial loads; several methods recreate it when it is null before they post to
     * it.
     */
    private Handler handler;
    /**
     * Last status toast, cancelled before a new one is shown so that messages replace each other
     * instead of queueing up.
     */
    private Toast toast;
    /**
     * Null until onCreateOptionsMenu runs, which is why updateMenuItems and showLoader check it
     * before touching the menu items.
     */
    private Menu menu;

    // GDPR Conscent
    private p2.c_2 consentInformation;
    private p2.b_2 consentForm;

    // Interstitial ads
    private InterstitialAd firstInterstitial;
    /**
     * The three interstitial slots, coded 401 for the first, 402 for the second and 403 for the
     * third; a non-null slot counts as ready, and onInterstitialClosed sets a slot back to null
     * after use.
     */
    private InterstitialAd secondInterstitial;
    private InterstitialAd thirdInterstitial;

    /**
     * Parent of the banner view; its measured width decides the adaptive banner size in
     * getBannerSize.
     */
    private FrameLayout bannerContainer;
    /**
     * Replaced by a new AdView on each banner load; the lifecycle methods pause, resume and
     * destroy whichever instance it holds at the time.
     */
    private AdView bannerAd;

    // Update
    AppUpdateManager updateManager;
    /**
     * Both fields are filled by setupUpdates; startUpdateFlow later uses updateManager to start
     * the flow.
     */
    Task<AppUpdateInfo> updateTask;

    // Main Buttons
    Button disconnectButton;
    Button connectButton;
    /**
     * The connect and disconnect buttons take the same place on screen; updateConnectButtons makes
     * one visible and the other invisible according to the connection state.
     */
    Button serversButton;

    // Main labels
    TextView currentServerLabel;
    TextView currentServerTitle;
    /**
     * Server name label, its title and the protocol label, all set non-focusable in onCreate and
     * refreshed whenever the current server or the protocol changes.
     */
    TextView protocolText;

    // Main Layout
    RelativeLayout mainLayout;
    /**
     * showLoader and hideLoader always set these two to opposite visibility, so exactly one of
     * them shows after either call.
     */
    RelativeLayout loadingLayout;
    // Logs
    String mainLogName = "Main Activity";
    String adsLogTag = "ADS_Logs";
    /**
     * Becomes true only inside the MobileAds initialization callback; until then ensureAdsLoaded
     * and loadBannerWhenReady start an initialization instead of loading ads.
     */
    public boolean adsInitialized = false;

    /**
     * One flag shared by all three slots: 0 when idle, otherwise the number (1 to 3) of the slot
     * being requested. Because every load method returns unless it reads 0, at most one
     * interstitial request is pending at a time, and the load callbacks put it back to 0.
     */
    private int interstitialLoadState = 0;

    /**
     * Ad unit ids for the three interstitial slots and the two banners; all five hold the same
     * string, which isAdBlockerDetected also looks for in the hosts file.
     */
    private String firstAdUnitId = "ikb2CqS";
    private String secondAdUnitId = "ikb2CqS";
    private String thirdAdUnitId = "ikb2CqS";
    private String bannerAdUnitId = "ikb2CqS";
    private String secondBannerAdUnitId = "ikb2CqS";

    /**
     * bannerLoadState is 1 while a banner request is pending and 0 otherwise; bannerShown becomes
     * true once a banner loads or records an impression, and it blocks further banner loads until
     * a close or a failure clears it.
     */
    private int bannerLoadState = 0;
    private boolean bannerShown = false;

    /**
     * True while the loading overlay is up; it makes showLoader return early, and it disables
     * every menu item in updateMenuItems.
     */
    private boolean isLoaderShown = false;
    /**
     * Action waiting for a status message: 0 none, 1 connect, 2 disconnect, 3 disconnect forced by
     * the connect timeout. onStatusMessage reads it and resets it to 0.
     */
    public int currentMainAction = 0;
    /**
     * Counts failed loads of the first slot, capped by AppSettings.INTERSTITIAL_RETRIES; it
     * returns to 0 when the cap is hit or when any interstitial is shown.
     */
    public int adRetryCount = 0;
    /**
     * Interstitials still owed after an action, taken from the ADS_ON_* settings. A forced
     * hideLoader tries to show one when this is above 0, each show takes one off, and a failed
     * show puts one back.
     */
    public int leftAds = 0;
    /**
     * Limits the number of failed shows that can add back to leftAds; actions that set leftAds
     * reset it to 0.
     */
    public int adFailCount = 0;
    /**
     * Starts true and callInitMobileAds sets it true again, so the first check in initMobileAds
     * passes as the code stands.
     */
    private boolean adsRequested = true;
    /**
     * Time of the last MobileAds initialization, in epoch milliseconds; non-manual calls of
     * initMobileAds are skipped within 30 s of it.
     */
    private long lastAdInitTime = 0;
    /**
     * True while a hideLoader polling loop is active; requestHideLoader returns at once while it
     * is set, so two loops never run side by side.
     */
    private boolean isHideLoader = false;
    private int currentStep = 0;
    /**
     * Name of the last user action, sent as the "action" parameter with each interstitial
     * analytics event.
     */
    private String lastAction = "";
    List<String> testDeviceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        currentStep = STEP_LOADING;
        setContentView(R.layout.activity_bbv);

        mainLayout = findViewById(R.id.main_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        // Setting the flag first makes showLoader return at once, so the two layouts keep the
        // visibility they have from the layout file, while the flag still marks the loader as up
        // for hideLoader and updateMenuItems.
        isLoaderShown = true;
        showLoader();

        bannerContainer = findViewById(R.id.banner_container);
        // Created here before anything posts to it; the postDelayed calls in hideLoader and
        // connectVpn use the field without a null check.
        handler = new Handler(getMainLooper());
        // A device without a touchscreen feature counts as a TV and is held in landscape.
        AppSettings.isTv = isTvDevice();
        if (AppSettings.DEBUG) {
            new StringBuilder().append("CURRENT_STEP_ACTION: ").append(currentStep);
        }

        if (AppSettings.isTv) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setTitle(getString(R.string.app_version, getString(R.string.app_name), "10.1"));

        connectButton = findViewById(R.id.button_connect);
        connectButton.setOnClickListener(this);

        disconnectButton = findViewById(R.id.button_disconnect);
        disconnectButton.setOnClickListener(this);

        serversButton = findViewById(R.id.button_servers_list);
        serversButton.setOnClickListener(this);

        // The server button starts disabled; updateConnectButtons enables it once the screen knows
        // it is not connected.
        serversButton.setEnabled(false);
        serversButton.setBackground(getDrawable(R.drawable.change_server_location_disable));
        currentServerLabel = findViewById(R.id.current_server);
        currentServerLabel.setFocusable(false);
        currentServerTitle = findViewById(R.id.current_server_text);
        currentServerTitle.setFocusable(false);
        protocolText = findViewById(R.id.current_protocol_text);
        protocolText.setFocusable(false);
        lastAction = "CREATE_APP";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        MenuItem itemMain = menu.findItem(R.id.main_menu);
        itemMain.setVisible(!AppSettings.isConnecting);

        updateMenuItems();

        return true;
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                // Services settings
                leftAds = 0;
                adFailCount = 0;
                showLoader();
                this.openSettings();
                break;

            case R.id.menu_app_use_vpn:
                leftAds = 0;
                adFailCount = 0;
                showLoader();
                this.openAppsSettings();
                break;

            case R.id.menu_share:
                leftAds = 0;
                adFailCount = 0;
                // Builds a plain-text share intent inside a chooser; any exception, for example
                // from a missing handler, is swallowed.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?utm_source=hotvpn&id=vpn.free.unlimited.freevpn.proxy.bblite\n\n");
                    startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception ignored) {
                }
                break;
        }
        return true;
    }

    /**
     * Runs once per STEP_LOADING start. The server list is filled before refreshCurrentServer so
     * that lookups can succeed, and the preferences are loaded after it. Then come the background
     * loaders, analytics, ads, the update check, consent and the rate prompt (2 install days, 10
     * launches, reminder interval 1). It ends by starting the hideLoader loop with a non-forced
     * call at counter 1.
     */
    private void initAppOnStart() {
        ServerList.populateServers();
        refreshCurrentServer();
        AppSettings.loadPreferences(appContext);
        AppSettings.loadServerPreferences(appContext);
        new ParamsLoadTask().execute(appContext);
        new DataLoadTask().execute(appContext);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setUserProperty("allow_personalized_ads", "true");
        lastActivityTime = System.currentTimeMillis();
        initAdsWithTestDevice();
        setupUpdates();
        initConsent();

        AppRate
            .with(this)
            .setInstallDays(2)
            .setLaunchTimes(10)
            .setRemindInterval(1)
            .setShowLaterButton(true)
            .setDebug(false)
            .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
        requestHideLoader(false, 1);
    }

    /**
     * Requests the third interstitial slot first, then a banner; the banner part checks
     * adsInitialized, but the interstitial part does not.
     */
    private void loadAds() {
        loadThirdInterstitial();

        loadBannerWhenReady();
    }

    /**
     * Runs only with no banner pending and none shown. It puts a new AdView into the container in
     * place of any old one and sizes it from the container width.
     */
    private void loadFirstBanner() {
        if (this.bannerLoadState != 0) {
            return;
        }

        if (this.bannerShown) {
            return;
        }

        bannerAd = new AdView(appContext);
        bannerAd.setAdUnitId(bannerAdUnitId);

        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAd);

        AdSize adSize = getBannerSize();
        bannerAd.setAdSize(adSize);
        if (DEBUG) {
            new StringBuilder().append("loadBanner width: ").append(adSize.getWidth());
            new StringBuilder().append("loadBanner height: ").append(adSize.getHeight());
        }
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        bannerAd.setAdListener(
            new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    bannerLoadState = 0;
                    bannerShown = false;
                }

                // A failed first banner clears the state before calling loadSecondBanner, so that
                // method's own guards pass and the second unit id gets one try.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    bannerLoadState = 0;
                    bannerShown = false;
                    loadSecondBanner();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    bannerLoadState = 0;
                    bannerShown = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerLoadState = 0;
                    bannerShown = true;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked();
                }
            });
        // Marks the banner as pending after the listener is set; only one of the listener
        // callbacks puts the state back to 0.
        bannerLoadState = 1;
        AdHook.call();
    }

    /**
     * Same steps as loadFirstBanner with the second unit id. Its failure callback does not chain
     * further, so there are at most two banner attempts per cycle.
     */
    private void loadSecondBanner() {
        if (this.bannerLoadState != 0) {
            return;
        }

        if (this.bannerShown) {
            return;
        }

        bannerAd = new AdView(appContext);
        bannerAd.setAdUnitId(secondBannerAdUnitId);

        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAd);

        AdSize adSize = getBannerSize();
        bannerAd.setAdSize(adSize);
        if (DEBUG) {
            new StringBuilder().append("loadBanner width: ").append(adSize.getWidth());
            new StringBuilder().append("loadBanner height: ").append(adSize.getHeight());
        }
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        bannerAd.setAdListener(
            new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    bannerLoadState = 0;
                    bannerShown = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    bannerLoadState = 0;
                    bannerShown = false;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    bannerLoadState = 0;
                    bannerShown = true;
                }

                // Unlike the first banner, a load here clears the pending state without setting
                // bannerShown; only onAdImpression sets it for this unit.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerLoadState = 0;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked();
                }
            });
        bannerLoadState = 1;
        AdHook.call();
    }

    /**
     * Returns if any slot request is pending or this slot is already filled, then marks slot 1 as
     * pending.
     */
    private void loadFirstInterstitial() {
        if (DEBUG) {
            new StringBuilder().append("loadMobileAds Manual initInerManual1 loading: ").append(interstitialLoadState);
        }
        if (interstitialLoadState != 0) {
            return;
        }
        if (this.firstInterstitial != null) {
            return;
        }
        interstitialLoadState = 1;
        Context context = this.appContext;
        String adUnitId = this.firstAdUnitId;
        AdRequest adRequestInter = new AdRequest.Builder().build();
        InterstitialAdLoadCallback adCallbackInter = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                interstitialLoadState = 0;
                firstInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (DEBUG) {
                    new StringBuilder().append("onAdFailedToLoad Manual 1: ").append(loadAdError);
                }
                firstInterstitial = null;
                interstitialLoadState = 0;

                // Failures rotate the slots: a third-slot failure schedules 402, a second-slot
                // failure schedules 401, and a first-slot failure schedules 403 only while
                // adRetryCount is below INTERSTITIAL_RETRIES. With a limit of 1, the cycle 403,
                // 402, 401 runs twice, and the second failure of slot 1 resets the count and stops
                // the chain.
                if (adRetryCount < AppSettings.INTERSTITIAL_RETRIES) {
                    adRetryCount += 1;
                    scheduleInterstitialLoad(403);
                } else {
                    adRetryCount = 0;
                }
            }
        };
        AdHook.call();
    }

    /**
     * Same guards as the first slot, marking slot 2 as pending; its failure always schedules slot
     * 401 without a count.
     */
    private void loadSecondInterstitial() {
        if (DEBUG) {
            new StringBuilder().append("loadMobileAds Manual initInerManual2 loading: ").append(interstitialLoadState);
        }
        if (interstitialLoadState != 0) {
            return;
        }
        if (this.secondInterstitial != null) {
            return;
        }
        interstitialLoadState = 2;
        Context context = this.appContext;
        String adUnitId = this.secondAdUnitId;
        AdRequest adRequestInter = new AdRequest.Builder().build();
        InterstitialAdLoadCallback adCallbackInter = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                interstitialLoadState = 0;
                secondInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                if (DEBUG) {
                    new StringBuilder().append("onAdFailedToLoad Manual 2: ").append(loadAdError);
                }
                secondInterstitial = null;
                interstitialLoadState = 0;

                scheduleInterstitialLoad(401);
            }
        };
        AdHook.call();
    }

    /**
     * Slot 3 is the one that loadAds, ensureAdsLoaded and onInterstitialClosed refill; its failure
     * always schedules slot 402.
     */
    private void loadThirdInterstitial() {
        if (DEBUG) {
            new StringBuilder().append("loadMobileAds Manual initInerManual3 loading: ").append(interstitialLoadState);
        }
        if (interstitialLoadState != 0) {
            return;
        }
        if (this.thirdInterstitial != null) {
            return;
        }
        interstitialLoadState = 3;
        Context context = this.appContext;
        String adUnitId = this.thirdAdUnitId;
        AdRequest adRequestInter = new AdRequest.Builder().build();
        InterstitialAdLoadCallback adCallbackInter = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                interstitialLoadState = 0;
                thirdInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (DEBUG) {
                    new StringBuilder().append("onAdFailedToLoad Manual 3: ").append(loadAdError);
                }
                thirdInterstitial = null;
                interstitialLoadState = 0;
                scheduleInterstitialLoad(402);
            }
        };
        AdHook.call();
    }

    /**
     * Before initialization it only starts an initialization and returns. When that call comes
     * from loadAds during callInitMobileAds, the 30 s throttle in initMobileAds stops it at once,
     * so the two methods do not recurse.
     */
    private void loadBannerWhenReady() {
        if (!adsInitialized) {
            initAdsWithTestDevice();
            return;
        }
        if (bannerLoadState != 0) {
            return;
        }

        if (bannerShown) {
            return;
        }

        loadFirstBanner();
    }

    /**
     * Asks for the app update info in the background; only a successful result reaches
     * startUpdateFlow.
     */
    private void setupUpdates() {
        updateManager = AppUpdateManagerFactory.create(this);
        updateTask = updateManager.getAppUpdateInfo();
        updateTask.addOnSuccessListener(status -> startUpdateFlow(status));
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (AppSettings.DEBUG) {
            new StringBuilder().append("Updates: ").append(appUpdateInfo.updateAvailability());
        }

        // The update flow starts only when an update is available. A failed intent send is only printed.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // Starts an immediate update flow for this activity with request code 101.
                updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 101);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an anchored adaptive size whose width is in density-independent pixels.
     */
    private AdSize getBannerSize() {
        Display mDisplay = this.getWindowManager().getDefaultDisplay();

        DisplayMetrics mOutMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mOutMetrics);

        float mDensity = mOutMetrics.density;

        float mWidthPixels = bannerContainer.getWidth();

        // The container reads 0 before layout; in that case the full screen width stands in for
        // it.
        if (mWidthPixels == 0) {
            mWidthPixels = mOutMetrics.widthPixels;
        }

        // Pixels divided by density and truncated: 1080 px at density 2.75 gives 392.7, which
        // becomes 392.
        int mAdWidth = (int) (mWidthPixels / mDensity);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, mAdWidth);
    }

    /**
     * Reads consentInformation, which initConsent sets, so it must only run after initConsent. The
     * form is shown only when getConsentStatus returns 2, and errors from loading or showing it
     * are ignored.
     */
    public void requestConsentForm() {
        f_2.b(
            this.appContext,
            new f_2.b_2() {
                @Override
                public void onConsentFormLoadSuccess(p2.b_2 form) {
                    consentForm = form;
                    if (consentInformation.getConsentStatus() == 2) {
                        consentForm.show(
                            activity,
                            new p2.b_2.a_2() {
                                @Override
                                public void a(p2.e_2 formError) {
                                }
                            });
                    }
                }
            },
            new f_2.a_2() {
                @Override
                public void onConsentFormLoadFailure(p2.e_2 formError) {
                }
            });
    }

    /**
     * Adds the test id only when DEBUG is set, then asks for a non-manual initialization, which
     * the throttle in initMobileAds may skip.
     */
    public void initAdsWithTestDevice() {
        if (DEBUG) {
            testDeviceIds.add("AC1AF1E7612EDD10FA0E81ACDEF0763B");
        }
        initMobileAds(false);
    }

    /**
     * Runs only when consent is enabled and no VPN is up. Under AppSettings.DEBUG it builds debug
     * settings and resets the stored information before each request. A successful update leads to
     * requestConsentForm only when a form is available.
     */
    public void initConsent() {
        if (AppSettings.consentEnabled && !isVpnConnected()) {
            p2.d_2 params;
            if (AppSettings.DEBUG) {
                p2.a_2 debugSettings = new p2.a_2.a_3(this).c(1).a("AC1AF1E7612EDD10FA0E81ACDEF0763B").b();

                params = new p2.d_2.a_2().c(false).b(debugSettings).a();
            } else {
                params = new p2.d_2.a_2().c(false).a();
            }

            consentInformation = f_2.a(this);

            if (AppSettings.DEBUG) {
                consentInformation.reset();
            }
            if (AppSettings.DEBUG) {
                new StringBuilder().append("consentInformation: getConsentStatus ").append(consentInformation.getConsentStatus());
            }
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new p2.c_2.b_2() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            requestConsentForm();
                        }
                    }
                },
                new p2.c_2.a_2() {
                    @Override
                    public void onConsentInfoUpdateFailure(p2.e_2 formError) {
                    }
                });
        }
    }

    /**
     * Returns true only when ensureAdsLoaded actually reached a show.
     */
    private boolean showInterstitialIfNeeded(boolean showAd) {
        if (ensureAdsLoaded(showAd)) {
            return true;
        }
        return false;
    }

    /**
     * Without initialization it starts one and returns false. Otherwise it schedules slot 403 when
     * every slot is empty and loads a banner when none is shown or pending, and with showAd set it
     * also tries to show. Example: with showAd false the result is always false, so refreshScreen
     * uses it only to top up ads.
     */
    public boolean ensureAdsLoaded(boolean showAd) {
        if (!adsInitialized) {
            initMobileAds(false);
            return false;
        }
        if (!hasInterstitialReady(true)) {
            scheduleInterstitialLoad(403);
        }
        if (!bannerShown && bannerLoadState == 0) {
            loadBannerWhenReady();
        }
        if (showAd) {
            return showAnyInterstitial();
        }
        return false;
    }

    /**
     * Takes the slots in the order third, second, first, and returns false when all three are
     * null.
     */
    private boolean showAnyInterstitial() {
        if (thirdInterstitial != null) {
            return showInterstitial(403);
        } else if (secondInterstitial != null) {
            return showInterstitial(402);
        } else if (this.firstInterstitial != null) {
            return showInterstitial(401);
        }
        return false;
    }

    /**
     * slot picks the interstitial: 401 first, 402 second, 403 third. Any other value, or an empty
     * slot, returns false without touching the counters.
     */
    public boolean showInterstitial(int slot) {

        if (DEBUG) {
            new StringBuilder().append("show mInterstitial ").append(slot);
        }

        InterstitialAd interstitial = null;
        switch (slot) {
            case 401: {
                interstitial = firstInterstitial;
                break;
            }
            case 402: {
                interstitial = secondInterstitial;
                break;
            }
            case 403: {
                interstitial = thirdInterstitial;
                break;
            }
        }
        if (interstitial == null) {
            return false;
        }
        // Both a dismissal and a failed show free the slot through onInterstitialClosed, which
        // already calls ensureAdsLoaded; the repeated call finds the load guards or the banner
        // flags already set.
        interstitial.setFullScreenContentCallback(
            new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    onInterstitialClosed(slot);
                    ensureAdsLoaded(false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failed show gives the owed ad back, but only for the first 10 failures
                    // since adFailCount was last reset; after that, leftAds no longer grows.
                    if (adFailCount < 10) {
                        adFailCount += 1;
                        leftAds += 1;
                    }
                    onInterstitialClosed(slot);
                    ensureAdsLoaded(false);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
        // Only decremented while positive, so this method never makes leftAds negative.
        if (leftAds > 0) {
            leftAds -= 1;
            if (DEBUG) {
                new StringBuilder().append("show mInterstitial LEFT ADS: ").append(leftAds);
            }
        }
        // isShowAdv tells the next onResume to clear it and only request the loader hide, skipping
        // the full refresh.
        adRetryCount = 0;
        AppSettings.isShowAdv = true;
        final Activity currentActivity = activity;
        AdHook.call();
        try {
            // Also covers analytics still being null before initAppOnStart has run: the exception
            // is caught and the event is dropped.
            Bundle bundle = new Bundle();
            bundle.putString("action", lastAction);
            analytics.logEvent("own_ads_show_action", bundle);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * slot is one of the slot codes 401 to 403; other values do nothing. With
     * INTERSTITIAL_RELOAD_DELAY at 0 or below, the load runs synchronously.
     */
    public void scheduleInterstitialLoad(int slot) {

        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        if (AppSettings.INTERSTITIAL_RELOAD_DELAY <= 0) {
            switch (slot) {
                case 403: {
                    loadThirdInterstitial();
                    break;
                }
                case 401: {
                    loadFirstInterstitial();
                    break;
                }
                case 402: {
                    loadSecondInterstitial();
                    break;
                }
            }
        } else {
            // Each posted runnable calls the load method when it runs, and the guards are checked
            // then, so several posts for one slot give at most one request while another is
            // pending.
            switch (slot) {
                case 401: {
                    handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                loadFirstInterstitial();
                            }
                        },
                        AppSettings.INTERSTITIAL_RELOAD_DELAY);
                    break;
                }
                case 402: {
                    handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                loadSecondInterstitial();
                            }
                        },
                        AppSettings.INTERSTITIAL_RELOAD_DELAY);
                    break;
                }
                case 403: {
                    handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                loadThirdInterstitial();
                            }
                        },
                        AppSettings.INTERSTITIAL_RELOAD_DELAY);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_connect: {
                if (AppSettings.currentServer == null) {
                    Toast.makeText(this, getString(R.string.select_server_location), Toast.LENGTH_LONG).show();
                    switchServer();
                    return;
                }

                if (isAdBlockerDetected()) {
                    showAdBlockDialog();
                } else {
                    currentMainAction = 1;
                    connectVpn();
                }
                break;
            }
            case R.id.button_disconnect: {
                currentMainAction = 2;
                try {
                    disconnectVpn();
                } catch (Exception ex) {
                    refreshUi();
                }

                break;
            }
            case R.id.button_servers_list: {
                switchServer();
                break;
            }

            // Same share flow as the menu item, with a different tracking parameter in the text.
            case R.id.bbvpn_share: {
                leftAds = 0;
                adFailCount = 0;
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?utm_source=bbvpnlite&id=vpn.free.unlimited.freevpn.proxy.bblite\n\n");
                    startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }

    /**
     * Any early return after the loader is raised asks for a forced hide. On success the VPN is
     * started with isConnecting set and a timeout armed, and the owed-ad count is set for the
     * loader loop to use.
     */
    private void connectVpn() {
        //check for tampering on app
        String packageName = getApplicationContext().getPackageName();
        // A running package name other than this fixed one stops the connect with a toast.
        if (!packageName.equals("vpn.free.unlimited.freevpn.proxy.bblite")) {
            Toast.makeText(this, "Application is damaged!", Toast.LENGTH_LONG).show();
            return;
        }

        if (!isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            requestHideLoader(true, 1);
            return;
        }
        lastAction = "SERVER_CONNECT";
        showLoader();
        final long startTime = System.currentTimeMillis();
        // The same startTime goes into the timeout runnable, so onConnectTimeout can tell whether
        // a later attempt, or a zeroing by onStatusMessage, has replaced it.
        AppSettings.connectStartTime = startTime;

        // The exclusion list is rebuilt on each connect, so changes in the app filter take effect
        // on the next connection.
        AppSettings.disallowedApps = getDisallowedApps();

        InputStream config;
        String currentConfig = "";

        try {

            config = getAssets().open(AppSettings.currentServer.configFile);
            InputStreamReader configReader = new InputStreamReader(config);
            BufferedReader reader = new BufferedReader(configReader);
            String line;

            // Reads the asset config line by line and joins the lines with "\n", so CRLF endings
            // come out as LF.
            while ((line = reader.readLine()) != null) {
                currentConfig += line + "\n";
            }
            reader.close();
        } catch (IOException ioException) {
            Toast.makeText(this, "IOException", Toast.LENGTH_LONG).show();
            requestHideLoader(true, 1);
            return;
        }

        try {
            // The protocol is fixed into the server now, and the listener is registered before the
            // VPN starts so that the first state message reaches onStatusMessage.
            AppSettings.currentServer.protocol = AppSettings.getProtocol(this);
            AppSettings.registerStateListener(this);

            Toast.makeText(activity, getString(R.string.connecting), Toast.LENGTH_SHORT).show();

            // While this stays true, hideLoader returns without hiding, and the timeout posted
            // next stays able to act.
            AppSettings.isConnecting = true;
            handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        onConnectTimeout(startTime);
                    }
                },
                AppSettings.CONNECT_TIMEOUT);

            VpnLauncher.startVpn(activity, currentConfig, AppSettings.currentServer);
        } catch (RemoteException e) {
            // Zeroing the start time makes the timeout already posted a no-op; ending connecting
            // lets the loader hide.
            AppSettings.connectStartTime = 0;
            AppSettings.isConnecting = false;
            Toast.makeText(this, "RemoteException", Toast.LENGTH_LONG).show();

            try {
                Bundle bundle = new Bundle();
                bundle.putString("server_id", AppSettings.currentServer.name + " " + AppSettings.currentServer.country + " " + AppSettings.currentServer.ip);
                bundle.putString("native_api", AppSettings.getNativeApi());
                analytics.logEvent("own_error_connected", bundle);
            } catch (Exception ignored) {
            }
            requestHideLoader(true, 1);
            return;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("server_id", AppSettings.currentServer.name + " " + AppSettings.currentServer.country + " " + AppSettings.currentServer.ip);
            bundle.putString("server_country", AppSettings.currentServer.country);
            analytics.logEvent("own_server_connect", bundle);
        } catch (Exception ignored) {
        }
        // Owed ads for the connect action; the forced hide at the end of the loader loop tries to
        // show them.
        leftAds = AppSettings.ADS_ON_CONNECT;
        adFailCount = 0;
        refreshUi();
    }

    /**
     * A timeout-driven disconnect, action 3, keeps the owed-ad values of the failed connect; any
     * other disconnect owes ADS_ON_DISCONNECT ads. It clears isConnecting so the loader can hide,
     * and it registers the listener to hear the disconnected state.
     */
    public void disconnectVpn() {
        showLoader();
        lastAction = "SERVER_DISCONNECT";
        if (currentMainAction != 3) {
            leftAds = AppSettings.ADS_ON_DISCONNECT;
            adFailCount = 0;
        }
        AppSettings.isConnecting = false;
        AppSettings.registerStateListener(this);

        Intent serverService = new Intent(this, OpenVPNService.class);
        serverService.setAction("bbv.avdev.bbvpn.DISCONNECT_VPN");
        startService(serverService);
        // A null current server throws inside this try and only drops the analytics event; the
        // stop request to the service has already been sent.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("server_id", AppSettings.currentServer.name + " " + AppSettings.currentServer.country + " " + AppSettings.currentServer.ip);
            bundle.putString("server_country", AppSettings.currentServer.country);
            analytics.logEvent("own_server_disconnect", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Refreshes only the buttons and menu state, not the server labels.
     */
    public void refreshUi() {
        updateConnectButtons();
    }

    /**
     * Emptying the slot lets hasInterstitialReady turn false once all three are empty, and
     * ensureAdsLoaded then schedules slot 403.
     */
    public void onInterstitialClosed(int slot) {
        switch (slot) {
            case 401: {
                firstInterstitial = null;
                break;
            }
            case 402: {
                secondInterstitial = null;
                break;
            }
            case 403: {
                thirdInterstitial = null;
                break;
            }
        }
        ensureAdsLoaded(false);
    }

    /**
     * An id with no server still sets currentServer to the lookup result and leaves the screen
     * unchanged. Otherwise it updates the labels, shows the connected protocol when connected or
     * the configured one when not (anything except "udp" shows as TCP), and saves the choice.
     */
    public void selectServer(int serverId) {
        Server server = ServerList.getServerById(serverId);
        AppSettings.currentServer = server;
        if (server != null) {
            connectButton.setEnabled(true);
            updateServerInfo();

            String protocol = "";
            if (isVpnConnected()) {
                protocol = AppSettings.connectedProtocol.equals("udp") ? "udp" : "tcp";
                protocolText.setText(!protocol.equals("udp") ? R.string.protocol_tcp : R.string.protocol_udp);
            } else {
                protocol = AppSettings.getProtocol(this);
                protocolText.setText(!protocol.equals("udp") ? R.string.protocol_tcp : R.string.protocol_udp);
            }
            saveCurrentServer();
        }
    }

    /**
     * Writes the id, config file name and ip under fixed keys; refreshCurrentServer reads back
     * only the file name. A null current server throws, which is caught, and the failure is
     * dropped.
     */
    public void saveCurrentServer() {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putInt("bblite_current_server_id", AppSettings.currentServer.id).apply();
            editor.putString("bblite_current_server_filename", AppSettings.currentServer.configFile).apply();
            editor.putString("bblite_current_server_ip", AppSettings.currentServer.ip).apply();
        } catch (Exception e1) {
            if (AppSettings.DEBUG) {
                new StringBuilder().append("Error saveCurrentServer: ").append(e1.getMessage());
            }
        }
    }

    public boolean isVpnConnected() {
        return AppSettings.isConnected();
    }

    /**
     * Refreshes AppSettings.disallowedApps before the app filter screen opens.
     */
    private void openAppsSettings() {
        AppSettings.disallowedApps = getDisallowedApps();
        startActivityForResult(new Intent(this, AppsSetingsActivity.class), 1);
    }

    private void openSettings() {
        startActivityForResult(new Intent(this, SettingsActivity.class), 1);
    }

    /**
     * Setting STEP_NONE keeps the onResume after the list closes off the first-load branch.
     */
    private void openServersList() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("server_id", AppSettings.currentServer.name + " " + AppSettings.currentServer.country + " " + AppSettings.currentServer.ip);
            bundle.putString("server_country", AppSettings.currentServer.country);
            analytics.logEvent("own_change_server", bundle);
        } catch (Exception ignored) {
        }
        this.currentStep = STEP_NONE;

        startActivityForResult(new Intent(this, ServersActivity.class), 1);
    }

    private long lastActivityTime = 0;

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }

        if (currentStep == STEP_LOADING) {
            refreshCurrentServer();
            return;
        }
        currentStep = STEP_RESUMED;

        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        showLoader();
        refreshAll();

        // A return from an interstitial clears the flag and goes straight to the hide request,
        // skipping the label work below.
        if (AppSettings.isShowAdv) {
            AppSettings.isShowAdv = false;
            requestHideLoader(false, 1);
            return;
        }

        lastActivityTime = System.currentTimeMillis();

        if (AppSettings.currentServer == null) {
            protocolText.setText("");
        } else {
            connectButton.setEnabled(true);

            String protocol = "";
            if (isVpnConnected()) {
                protocol = AppSettings.connectedProtocol.equals("udp") ? "udp" : "tcp";
                protocolText.setText(!protocol.equals("udp") ? R.string.protocol_tcp : R.string.protocol_udp);
            } else {
                protocol = AppSettings.getProtocol(this);
                protocolText.setText(!protocol.equals("udp") ? R.string.protocol_tcp : R.string.protocol_udp);
            }
        }

        AppSettings.statusTime = 0;
        if (AppSettings.DEBUG) {
            new StringBuilder().append("Current Server: ").append(AppSettings.currentServer == null ? "null" : AppSettings.currentServer.name);
        }
        requestHideLoader(false, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (AppSettings.DEBUG) {
            new StringBuilder().append("onActivityResult: ").append(requestCode);
            new StringBuilder().append("onActivityResult: ").append(resultCode);
            new StringBuilder().append("onActivityResult: ").append(data);
        }

        if (data == null) {
            return;
        }
        final String responseCode = data.getStringExtra("RESULT");

        switch (responseCode) {
            case "SERVERS": {
                leftAds = AppSettings.ADS_ON_SERVER_CHANGE;
                adFailCount = 0;
                // A default of -1 marks a result without a server id, so the current server is
                // kept.
                final int serverId = data.getIntExtra("server_id", -1);
                if (serverId > -1) {
                    selectServer(serverId);
                }
                refreshUi();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (currentStep == STEP_LOADING) {
            initAppOnStart();
        }

        if (AppSettings.DEBUG) {
            new StringBuilder().append("onStart: onStart ").append(isVpnConnected());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public boolean isTvDevice() {
        PackageManager pm = this.getPackageManager();
        return !pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /**
     * Acts only when the attempt is still connecting and is the same attempt. Example: an attempt
     * starting at 1000 whose status message zeroes connectStartTime makes the later check 0 ==
     * 1000 false, so nothing happens. Action 3 keeps the owed ads and makes onStatusMessage only
     * hide the loader.
     */
    public void onConnectTimeout(final long startTime) {
        if (AppSettings.isConnecting) {
            if (AppSettings.connectStartTime == startTime) {
                currentMainAction = 3;
                disconnectVpn();
                Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateConnectButtons() {
        if (isVpnConnected()) {
            serversButton.setEnabled(false);
            serversButton.setBackground(getDrawable(R.drawable.change_server_location_disable));
            disconnectButton.setVisibility(View.VISIBLE);
            connectButton.setVisibility(View.INVISIBLE);
        } else {
            serversButton.setEnabled(true);
            serversButton.setBackground(getDrawable(R.drawable.change_server_location));
            connectButton.setVisibility(View.VISIBLE);
            disconnectButton.setVisibility(View.INVISIBLE);
        }

        connectButton.setEnabled(true);
        disconnectButton.setEnabled(true);
        currentServerLabel.setEnabled(true);
        currentServerTitle.setEnabled(true);
        protocolText.setEnabled(true);
        updateMenuItems();
    }

    /**
     * Settings and the app filter are disabled while connected, and all three items are disabled
     * while the loader is up; share is otherwise always enabled.
     */
    public void updateMenuItems() {
        if (menu != null) {
            MenuItem menuAppVPN = menu.findItem(R.id.menu_app_use_vpn);
            menuAppVPN.setEnabled(!isVpnConnected());
            MenuItem menuSettings = menu.findItem(R.id.menu_settings);
            menuSettings.setEnabled(!isVpnConnected());
            MenuItem shareItem = menu.findItem(R.id.menu_share);
            shareItem.setEnabled(true);

            if (isLoaderShown) {
                menuAppVPN.setEnabled(false);
                menuSettings.setEnabled(false);
                shareItem.setEnabled(false);
            }
        }
    }

    /**
     * Order matters: throttled ad initialization, then the server list, then preferences, then
     * server resolution, then the screen.
     */
    public void refreshAll() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        initAdsWithTestDevice();
        ServerList.populateServers();
        AppSettings.loadPreferences(this);
        AppSettings.loadServerPreferences(this);
        refreshCurrentServer();
        lastActivityTime = System.currentTimeMillis();
        refreshScreen();
        updateMenuItems();
    }

    /**
     * showInterstitialIfNeeded(false) only refills ads here and never shows one; the owed ads are
     * shown at the end of the loader loop.
     */
    public void refreshScreen() {
        updateConnectButtons();
        refreshCurrentServer();
        showInterstitialIfNeeded(false);
        requestHideLoader(false, 1);
    }

    @Override
    public void onDialogDismissed(DialogFragment dialog) {
        finish();
    }

    @Override
    public void onDialogCancelled(DialogFragment dialog) {
        finish();
    }

    public void showAdBlockDialog() {
        AdBlockDialogFragment dialog = new AdBlockDialogFragment();
        dialog.show(getSupportFragmentManager(), "AdBlockDialogFragment");
    }

    @Override
    public void onStatusMessage(int message) {
        if (AppSettings.DEBUG) {
            new StringBuilder().append("updateMessage: ").append(currentMainAction).append(" ").append(getString(message));
        }
        runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    if (currentMainAction != 0) {
                        if (AppSettings.DEBUG) {
                            new StringBuilder().append("updateMessage currentMainAction: ").append(currentMainAction);
                        }
                        AppSettings.isConnecting = false;
                        AppSettings.connectStartTime = 0;
                        toast = Toast.makeText(activity, getString(message), Toast.LENGTH_SHORT);
                        toast.show();
                        // A disconnected state arriving during a connect clears the action and
                        // returns without asking for a hide.
                        if (currentMainAction == 1 && message == R.string.state_vpn_disconnected) {
                            currentMainAction = 0;
                            return;
                        }
                        // Outside a timeout, it allows a new banner and forces a manual ads
                        // initialization that bypasses the 30 s throttle, then updates the
                        // protocol label. A hide is requested only when no interstitial return is
                        // pending; with isShowAdv set, onResume does that instead.
                        if (currentMainAction != 3) {
                            bannerShown = false;
                            initMobileAds(true);

                            String protocol = "";
                            if (isVpnConnected()) {
                                protocol = AppSettings.connectedProtocol.equals("udp") ? "udp" : "tcp";

                                protocolText.setText(
                                    !protocol.equals("udp") ? R.string.protocol_tcp : R.string.protocol_udp);
                            } else {
                                protocol = AppSettings.getProtocol(activity);
                                protocolText.setText(!protocol.equals("udp") ? R.string.protocol_tcp : R.string.protocol_udp);
                            }

                            if (AppSettings.DEBUG) {
                                new StringBuilder().append("updateMessage isShowAdv: ").append(AppSettings.isShowAdv);
                            }

                            if (!AppSettings.isShowAdv) {
                                requestHideLoader(false, 1);
                            }
                        } else {
                            requestHideLoader(false, 1);
                        }
                        currentMainAction = 0;
                    }
                }
            });
    }

    /**
     * Clears the owed ads before the list opens; a SERVERS result later sets them to
     * ADS_ON_SERVER_CHANGE.
     */
    public void switchServer() {
        leftAds = 0;
        adFailCount = 0;
        this.currentStep = STEP_NONE;
        lastAction = "CHANGE_SERVER";
        showLoader();
        openServersList();
    }

    /**
     * Calling it while the loader is up does nothing; otherwise it swaps the layouts and disables
     * all three menu items.
     */
    public void showLoader() {
        if (isLoaderShown) {
            return;
        }
        isLoaderShown = true;
        loadingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.INVISIBLE);
        if (menu != null) {
            MenuItem menuAppVPN = menu.findItem(R.id.menu_app_use_vpn);
            menuAppVPN.setEnabled(false);
            MenuItem menuSettings = menu.findItem(R.id.menu_settings);
            menuSettings.setEnabled(false);

            MenuItem shareItem = menu.findItem(R.id.menu_share);
            shareItem.setEnabled(false);
        }
    }

    /**
     * Polls once a second until the loader can hide. With forceHide false it reschedules itself
     * with the counter plus one, and the limit for the current phase decides when the next call
     * gets forceHide true. Example with a limit of 3: the calls at counters 1, 2 and 3 reschedule,
     * and the one at 3 posts a forced call, so the loader hides about 3 s after the first call.
     */
    public void hideLoader(boolean forceHide, int counter) {
        // Marks the loop as active so that requestHideLoader does not start a second one.
        isHideLoader = true;
        // While connecting, the loop ends and the flag is cleared; a later requestHideLoader, for
        // example from onStatusMessage, starts a new loop.
        if (AppSettings.isConnecting) {
            isHideLoader = false;
            return;
        }

        if (AppSettings.DEBUG) {
            new StringBuilder().append("hideLoader: CURRENT_STEP_ACTION ").append(currentStep);
            new StringBuilder().append("hideLoader: forceStop ").append(forceHide);
            new StringBuilder().append("hideLoader: IGNORE_LAST_SHOW ").append(AppSettings.IGNORE_LAST_SHOW);
            new StringBuilder().append("hideLoader: checkInterReady TOP ").append(isInterstitialReady(true));
            new StringBuilder().append("hideLoader: checkInterReady All ").append(isInterstitialReady(false));
            new StringBuilder().append("hideLoader: LEFT_ADS ").append(leftAds);
        }
        // A forced call re-resolves the server on first load, leaves STEP_LOADING, clears both
        // flags, and shows the main layout. With ads owed it then tries one show, which takes
        // leftAds down by one.
        if (forceHide) {
            if (AppSettings.DEBUG) {
                new StringBuilder().append("hideLoader: LEFT_ADS ").append(leftAds);
            }
            if (currentStep == STEP_LOADING) {
                refreshCurrentServer();
            }

            if (AppSettings.DEBUG) {
                new StringBuilder().append("hideLoader: LEFT_ADS END ").append(leftAds);
            }
            currentStep = STEP_NONE;

            isLoaderShown = false;
            isHideLoader = false;
            refreshUi();
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
            if (leftAds > 0) {
                showInterstitialIfNeeded(true);
            }
        } else {
            final int newCounter = counter + 1;

            if (AppSettings.DEBUG) {
                new StringBuilder().append("hideLoader: PAUSE_LOADER_NEED_SHOW ").append(AppSettings.PAUSE_LOADER_NEED_SHOW);
                new StringBuilder().append("hideLoader: PAUSE_LOADER_NEED_SHOW_RESUME ").append(AppSettings.PAUSE_LOADER_NEED_SHOW_RESUME);
                new StringBuilder().append("hideLoader: PAUSE_LOADER_NEED_SHOW_CREATE ").append(AppSettings.PAUSE_LOADER_NEED_SHOW_CREATE);
                new StringBuilder().append("hideLoader: LEFT_ADS ").append(leftAds);
                new StringBuilder().append("hideLoader: IGNORE_LAST_SHOW ").append(AppSettings.IGNORE_LAST_SHOW);
                new StringBuilder().append("hideLoader: lStep ").append(counter);
            }

            // Check again in a second; hiding is forced once the counter reaches the step limit
            if (currentStep == STEP_LOADING) {
                final boolean nextStep = counter >= AppSettings.PAUSE_LOADER_NEED_SHOW_CREATE;
                handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            hideLoader(nextStep, newCounter);
                        }
                    },
                    1000);
            } else if (leftAds > 0 && !isInterstitialReady(true)) {
                final boolean nextStep = counter >= AppSettings.PAUSE_LOADER_NEED_SHOW;

                handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            hideLoader(nextStep, newCounter);
                        }
                    },
                    1000);
            } else {
                final boolean nextStep = counter >= AppSettings.PAUSE_LOADER_NEED_SHOW_RESUME;
                handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            hideLoader(nextStep, newCounter);
                        }
                    },
                    1000);
            }
        }
    }

    /**
     * While a loop is active this call is dropped, even with force set; the running loop decides
     * when the loader hides.
     */
    public void requestHideLoader(boolean force, int counter) {
        if (AppSettings.DEBUG) {
            new StringBuilder().append("hideLoader: isHideLoader ").append(isHideLoader);
        }
        if (isHideLoader) {
            return;
        }
        hideLoader(force, counter);
    }

    /**
     * The argument is not used; both methods return true when any of the three slots holds an ad.
     */
    public boolean isInterstitialReady(boolean lCheckAll) {
        return hasInterstitialReady(lCheckAll);
    }

    public boolean hasInterstitialReady(boolean lCheckAll) {
        if (thirdInterstitial != null) {
            return true;
        }

        if (secondInterstitial != null) {
            return true;
        }

        if (firstInterstitial != null) {
            return true;
        }

        return false;
    }

    /**
     * With no ConnectivityManager the network counts as available. From Android Q the active
     * network must have the INTERNET capability, and null capabilities mean offline; before Q any
     * network that is connected or connecting counts, and an empty list gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                    return true;
            }
        }

        return false;
    }

    /**
     * Copies the saved set into a new set, so the preference's own set is never changed; an error
     * while reading leaves whatever was copied so far. When torrent apps are not allowed, a fixed
     * list of package names is always added.
     */
    public HashSet<String> getDisallowedApps() {
        final HashSet<String> disallowedApps = new HashSet<>();
        try {
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            final Set<String> disallowedAppSet = sharedPrefs.getStringSet(
                getString(R.string.bbvpn_disallowed_apps),
                new HashSet<String>());
            for (String appName : disallowedAppSet) {
                if (AppSettings.DEBUG) {
                    new StringBuilder().append("bbvpn_disallowed_apps App: ").append(appName);
                }
                disallowedApps.add(appName);
            }
        } catch (Exception ex) {
            if (AppSettings.DEBUG) {
                new StringBuilder().append("Error loadVPNApplication: ").append(ex.getMessage());
            }
        }
        if (!AppSettings.allowTorrentApps) {
            disallowedApps.add("com.utorrent.client");
            disallowedApps.add("com.utorrent.client.pro");
            disallowedApps.add("com.torrent.client");
            disallowedApps.add("com.bittorrent.client");
            disallowedApps.add("com.delphicoder.flud");
            disallowedApps.add("hu.tagsoft.ttorent.lite");
            disallowedApps.add("com.dv.adm");
            disallowedApps.add("com.mediaget.android");
            disallowedApps.add("idm.internet.download.manager");
            disallowedApps.add("com.mobilityflow.torrent");
            disallowedApps.add("com.frostwire.android");
            disallowedApps.add("co.we.torrent");
            disallowedApps.add("com.teeonsoft.ztorrent");
            disallowedApps.add("intelligems.torrdroid");
            disallowedApps.add("com.akingi.torrent");
            disallowedApps.add("org.proninyaroslav.libretorrent");
            disallowedApps.add("org.vuze.torrent.downloader");
            disallowedApps.add("com.AndroidA.DroiDownloader");
            disallowedApps.add("movie.downloader.moviedownloader.movie");
            disallowedApps.add("com.samp.money.carinsurance");
            disallowedApps.add("torrentvillalite.romreviewer.com");
            disallowedApps.add("movie.tvshow.details");
        }

        return disallowedApps;
    }

    public boolean isAdBlockerDetected() {
        boolean retour = false;
        final String[] HostPaths = {
            "/etc/hosts",
            "/system/etc/hosts",
            "/data/data/hosts"
        };
        final String[] BlockValues = {
            "admob",
            "amazon-adsystem",
            "ikb2CqS"
        };
        BufferedReader reader = null;
        File file = null;
        // Stops at the first readable path. When none is readable, file holds the last path and
        // the readability check below fails, so the result stays false.
        for (String hostsPath : HostPaths) {
            try {
                file = new File(hostsPath);
            } catch (Exception ignored) {
            }

            if (file != null && file.canRead()) {
                break;
            }
        }

        try {
            if (file != null && file.canRead()) {

                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line = "";

                // Lines are trimmed, and blank lines or lines starting with "#" are skipped; any
                // remaining line containing one of the three markers sets the result. Example: an
                // entry naming admob gives true, while the same entry after "#" does not.
                while ((line = reader.readLine()) != null) {
                    line = line.trim();

                    if (line.length() > 0 && line.charAt(0) != '#') {
                        for (String value : BlockValues) {
                            if (line.contains(value)) {
                                retour = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        if (AppSettings.DEBUG) {
            new StringBuilder().append("checkAdBlock: ").append(retour);
        }
        // The result is also stored in AppSettings.adBlockDetected for other code to read.
        AppSettings.adBlockDetected = retour;
        return retour;
    }

    /**
     * Requires a non-null current server. When the name equals the country the label shows one
     * line; otherwise it shows the name and the country on two lines, with the flag drawable on
     * the left and 30 px of padding.
     */
    public void updateServerInfo() {
        if (AppSettings.currentServer.name.equals(AppSettings.currentServer.country)) {
            currentServerLabel.setLines(1);
            currentServerLabel.setMaxLines(1);
            currentServerLabel.setText(AppSettings.currentServer.name);
        } else {
            currentServerLabel.setLines(2);
            currentServerLabel.setMaxLines(2);
            currentServerLabel.setText(AppSettings.currentServer.name + "\n" + AppSettings.currentServer.country);
        }
        currentServerLabel.setCompoundDrawablesWithIntrinsicBounds(AppSettings.currentServer.flag, 0, 0, 0);
        currentServerLabel.setCompoundDrawablePadding(30);
    }

    /**
     * Resolution order: the server in memory, then the saved value when restoreLastServer is set,
     * then the last profile's server, then a random one. When hasActiveIps is set, a server
     * whose ip is not in activeIps is dropped first. The result is saved on every call.
     */
    public void refreshCurrentServer() {
        // Fills an empty list first, so that the lookups below can find servers on the very first
        // call.
        if (ServerList.servers.size() == 0) {
            ServerList.populateServers();
        }

        if (AppSettings.currentServer == null && AppSettings.restoreLastServer) {
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // An empty default means nothing was saved, and that step is skipped.
            String savedConfigFile = sharedPrefs.getString("bblite_current_server_filename", "");
            if (!savedConfigFile.isEmpty()) {
                AppSettings.currentServer = ServerList.getServerByConfigFile(savedConfigFile);
            }
        }

        if (AppSettings.currentServer == null) {
            VpnProfile lastProfile = ProfileStore.getLastProfile();
            if (lastProfile != null) {
                Server lastServer = lastProfile.server;
                // A profile whose server has an empty ip is skipped; a failed lookup leaves the
                // server null for the next step.
                if (lastServer != null && !lastServer.ip.isEmpty()) {
                    try {
                        AppSettings.currentServer = ServerList.getServerByConfigFile(lastProfile.server.configFile);
                    } catch (Exception ex) {
                        AppSettings.currentServer = null;
                    }
                }
            }
        }
        if (AppSettings.currentServer != null && AppSettings.hasActiveIps) {
            if (!AppSettings.activeIps.contains(AppSettings.currentServer.ip)) {
                if (AppSettings.DEBUG) {
                    new StringBuilder().append("current_server not valid: ").append(AppSettings.currentServer.country).append(" ").append(AppSettings.currentServer.ip);
                }
                AppSettings.currentServer = null;
            }
        }

        // The random pick can still return null with no servers, in which case the protocol label
        // is cleared and nothing is saved.
        if (AppSettings.currentServer == null) {
            AppSettings.currentServer = ServerList.pickRandomServer();
        }

        if (AppSettings.currentServer == null) {
            protocolText.setText("");
        } else {
            connectButton.setEnabled(true);
            saveCurrentServer();
            updateServerInfo();

            String protocol = "";
            if (isVpnConnected()) {
                protocol = AppSettings.connectedProtocol.equals("udp") ? "udp" : "tcp";
                protocolText.setText(protocol.equals("udp") ? R.string.protocol_udp : R.string.protocol_tcp);
            } else {
                protocol = AppSettings.getProtocol(this);
                protocolText.setText(protocol.equals("udp") ? R.string.protocol_udp : R.string.protocol_tcp);
            }
        }
    }

    /**
     * Manual calls skip both checks. Non-manual calls wait 30 s: with lastAdInitTime at 100000, a
     * call at 120000 stops because 100000 > 90000, and a call at 131000 goes ahead because 100000
     * > 101000 is false.
     */
    public void initMobileAds(boolean isManual) {
        if (isManual == false && adsRequested == false) {
            return;
        }

        if (isManual == false && lastAdInitTime > (System.currentTimeMillis() - 30000)) {
            return;
        }

        callInitMobileAds();
    }

    /**
     * The timestamp is set before initialization, so the nested initialization requests that
     * loadAds makes are stopped by the throttle. Every run sets the test device ids and a
     * personalized consent status, then initializes; adsInitialized turns true only in the
     * callback, after the loadAds call below has already run.
     */
    private void callInitMobileAds() {
        adsRequested = true;
        lastAdInitTime = System.currentTimeMillis();

        RequestConfiguration requestConfiguration =
            MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        MobileAds.initialize(
            appContext,
            new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // Each completed initialization mutes ad audio and marks ads as ready for
                    // later ensureAdsLoaded and banner calls.
                    MobileAds.setAppMuted(true); // Disable sounds
                    adsInitialized = true;
                    if (DEBUG) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            String.format("Adapter name: %s, Description: %s, Latency: %d",
                                          adapterClass, status.getDescription(), status.getLatency());
                        }
                    }
                }
            });

        loadAds();
    }

}
