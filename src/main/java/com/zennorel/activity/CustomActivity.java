/*
 * Hosts the signed-in home screen: it shows the user's name, mobile number and wallet balances
 * from AppSession, and puts a single Home tab in a ViewPager. On create it binds the location
 * service, then fires profile, settings and dashboard requests. Replies come back to this activity
 * through ResponseListener.onResult and RechargeUpdateListener.onSessionUpdated, and these refresh
 * the header and the home grid. It also offers an offers popup, a Play Store update check and a
 * double-press-to-exit back button. The location service stays bound from onCreate until
 * onDestroy.
 */
package com.zennorel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.fragments.HomeFragment;
import com.zennorel.listener.RechargeUpdateListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.RechargeBean;
import com.zennorel.requestmanager.BannerRequester;
import com.zennorel.requestmanager.ProfileRequestManager;
import com.zennorel.requestmanager.SettingsRequester;
import com.zennorel.service.LocationUpdatesService;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CustomActivity extends AppCompatActivity implements ResponseListener, RechargeUpdateListener {
    public static final String TAG = "CustomActivity";
    /**
     * Static, so the exit window carries over between instances; its starting value of 0 means the
     * first back press only shows the snackbar.
     */
    public static long lastBackPressTime;

    public CoordinatorLayout coordinatorLayout;
    public AppSession session;
    /**
     * Both listener fields point at this activity, and the request managers reply to them.
     */
    public ResponseListener responseListener;
    public RechargeUpdateListener listener;
    public ViewPager viewPager;
    public ProgressDialog progressDialog;
    public TextView nameView, numberView;
    public Toolbar toolbar;
    public LinearLayout balDmrLayout;
    public TextView walletBalance, dmrBalance;
    public Bundle savedInstanceState;
    public Context context;

    public FloatingActionButton fab;

    /** The location service, bound while home is open, keeps the device's location in the session. */
    public final ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ((LocationUpdatesService.LocalBinder) binder).getService().requestLocationUpdates();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the window first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        context = CustomActivity.this;
        // Static hooks into AppConfig let other components reach this activity and its update
        // callback.
        AppConfig.CURRENT_ACTIVITY = this;
        this.savedInstanceState = savedInstanceState;
        responseListener = this;
        listener = this;
        AppConfig.currentListener = this;

        // Built on the application context, so the session does not hold this activity.
        session = new AppSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        fab = findViewById(R.id.fab);

        nameView = findViewById(R.id.name);
        nameView.setText(session.getFirstName() + " " + session.getLastName());
        numberView = findViewById(R.id.no);
        numberView.setText(session.getMobile());

        balDmrLayout = findViewById(R.id.bal_dmr_layout);
        walletBalance = findViewById(R.id.bal);
        dmrBalance = findViewById(R.id.dmr_bal);

        // The flag is stored as text, so only the exact string "true" shows the second balance.
        // Double.valueOf renders whole numbers with a decimal, so a balance of 100 shows as
        // "Wallet" plus CURRENCY plus "100.0".
        if (session.getDmrEnabled().equals("true")) {
            walletBalance.setVisibility(View.VISIBLE);
            dmrBalance.setVisibility(View.VISIBLE);
            // These lines sit outside the try block, so an exception thrown here while formatting
            // a balance stops onCreate.
            walletBalance.setText("Wallet " + AppConfig.CURRENCY + Double.valueOf(session.getBalance()).toString());
            dmrBalance.setText(AppConfig.DMR_LABEL + AppConfig.CURRENCY + Double.valueOf(session.getDmrBalance()).toString());
        } else {
            walletBalance.setText("Wallet " + AppConfig.CURRENCY + Double.valueOf(session.getBalance()).toString());
            dmrBalance.setVisibility(View.GONE);
        }
        // BIND_AUTO_CREATE starts the service if it is not running, and this binding is released
        // in onDestroy.
        bindService(new Intent(this, LocationUpdatesService.class), locationConnection, Context.BIND_AUTO_CREATE);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Order matters: the pager must be set up before the dashboard reply arrives. An exception
        // part way through skips every later step, including hiding the QR code view, and is only
        // sent to Crashlytics.
        try {
            // re-apply a previously stored preference value, if any
            if (session.getSavedPreference().length() > 0)
                session.applyPreference(session.getSavedPreference());

            loadProfile();
            loadConfig();
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            loadDashboard();
            if (session.getOfferEnabled().equals("true")) {
                showOffersDialog();
            }
            checkForAppUpdate();
            findViewById(R.id.qrcode).setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // The floating button just asks for the profile again, and the header is refreshed when
        // the reply comes in.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProfile();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSessionUpdated(AppSession session, RechargeBean rechargeBean, String process, String extra) {
        if (session != null) {

            if (session.getDmrEnabled().equals("true")) {
                walletBalance.setVisibility(View.VISIBLE);
                dmrBalance.setVisibility(View.VISIBLE);
                walletBalance.setText("Wallet " + AppConfig.CURRENCY + Double.valueOf(session.getBalance()).toString());
                dmrBalance.setText(AppConfig.DMR_LABEL + AppConfig.CURRENCY + Double.valueOf(session.getDmrBalance()).toString());
            } else {
                walletBalance.setText("Wallet " + AppConfig.CURRENCY + Double.valueOf(session.getBalance()).toString());
                dmrBalance.setVisibility(View.GONE);
            }
            nameView.setText(session.getFirstName() + " " + session.getLastName());
            numberView.setText(session.getMobile());
        } else {
            if (this.session.getDmrEnabled().equals("true")) {
                walletBalance.setVisibility(View.VISIBLE);
                dmrBalance.setVisibility(View.VISIBLE);
                walletBalance.setText("Wallet " + AppConfig.CURRENCY + Double.valueOf(this.session.getBalance()).toString());
                dmrBalance.setText(AppConfig.DMR_LABEL + AppConfig.CURRENCY + Double.valueOf(this.session.getDmrBalance()).toString());
            } else {
                walletBalance.setText("Wallet " + AppConfig.CURRENCY + Double.valueOf(this.session.getBalance()).toString());
                dmrBalance.setVisibility(View.GONE);
            }
            nameView.setText(this.session.getFirstName() + " " + this.session.getLastName());
            numberView.setText(this.session.getMobile());

        }
        // ImageLoader is a process-wide singleton, so it is set up only the first time and later
        // calls leave it as it is.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }

    }

    /**
     * Request errors change nothing on screen. The settings reply ("SET") names the money-transfer
     * tiles, so the home grid is built again with them.
     */
    @Override
    public void onResult(String code, String message) {
        // The instanceof check also fails when AppConfig.updateListener is null, so no grid
        // rebuild happens then.
        if (code.equals("SET") && AppConfig.updateListener instanceof HomeFragment)
            ((HomeFragment) AppConfig.updateListener).setupTabGrid();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate, which keeps the service connection from
        // outliving the activity.
        unbindService(locationConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a press at t=10000 shows the snackbar
        // and stores 10000. A press at 11500 passes, since 12000 > 11500, and exits. A press at
        // 12500 instead shows the snackbar again and stores 12500.
        if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Builds a title-less dialog from the session's offer title and HTML content. Called from
     * onCreate only when the offer flag is exactly "true"; any failure is recorded and no dialog
     * appears.
     */
    public final void showOffersDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the offers layout supply its own shape and
            // margins.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);

            TextView title = dialog.findViewById(R.id.title);
            title.setText(session.getOfferTitle());
            WebView content = dialog.findViewById(R.id.content);
            // An initial scale of 1 with a wide viewport makes the WebView zoom out until the page
            // width fits the dialog.
            content.setInitialScale(1);
            content.getSettings().setUseWideViewPort(true);
            content.setScrollbarFadingEnabled(true);
            content.setVerticalScrollBarEnabled(true);
            content.setHorizontalScrollBarEnabled(true);
            content.getSettings().setBuiltInZoomControls(true);
            // A null base URL loads the HTML as inline data, so relative links in it have no base
            // to resolve against.
            content.loadDataWithBaseURL(null, session.getOfferContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks AppUpdaterUtils for the latest published version in the background. When an update is
     * available it starts a separate AppUpdater that shows the Play Store dialog.
     */
    public final void checkForAppUpdate() {
        try {
            AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(CustomActivity.this)
                    .withListener(new AppUpdaterUtils.UpdateListener() {
                        @Override
                        public void onSuccess(Update update, Boolean isUpdateAvailable) {
                            // The dialog is skipped when the reported latest version is exactly
                            // "1.1", whatever isUpdateAvailable says.
                            if (!update.getLatestVersion().equals("1.1")) {
                                if (isUpdateAvailable) {
                                    new AppUpdater(context)
                                            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                                            .setDisplay(Display.DIALOG)
                                            .showAppUpdated(true)
                                            .start();
                                }
                            }
                        }

                        @Override
                        public void onFailed(AppUpdaterError error) {
                            // A failed check is silent for the user and is logged only in debug
                            // builds.
                            if (AppConfig.DEBUG)
                                Log.d("AppUpdater Error", "Something went wrong");
                        }
                    });
            appUpdaterUtils.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id and domain to the profile endpoint, and the reply goes to
     * responseListener, which is this activity. When offline it shows a warning dialog and does
     * not retry.
     */
    public void loadProfile() {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.SESSION_ID, session.getUserId());
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_VALUE);
                ProfileRequestManager.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.PROFILE_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i of one matches index i of
     * the other. addFragment is the only place that appends to them, so they stay the same length.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below getCount(), or the list lookup throws.
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * The pager gets only the Home tab. Its HomeFragment is the one onResult rebuilds when it is
     * registered as AppConfig.updateListener.
     */
    public final void setupViewPager(ViewPager viewPager) {
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new HomeFragment(), "Home");
        viewPager.setAdapter(adapter);
    }

    /**
     * Uses the same user id and domain parameters as loadProfile, but sends them to the dashboard
     * URL through BannerRequester. Offline handling and error recording match loadProfile.
     */
    public final void loadDashboard() {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.SESSION_ID, session.getUserId());
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_VALUE);
                BannerRequester.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.DASHBOARD_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends only the domain key, with no user id. Its settings reply is the "SET" result that
     * onResult uses to rebuild the home grid.
     */
    public final void loadConfig() {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_VALUE);
                // Unlike the profile and dashboard requests, this one gets the activity context
                // rather than the application context.
                SettingsRequester.getInstance(context).sendRequest(responseListener, AppConfig.CONFIG_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
