/*
 * Runs the home screen of the app: a scrolling news line, a banner slider, a grid of service tiles
 * chosen from flags in AppSession, sale targets and the details of the last recharge. onCreate
 * must run before onCreateView, because it creates appSession, the progress dialog and the
 * listener fields that the views and requests rely on. Network work goes through singleton request
 * managers that are given serverResponseListener (this fragment), so every reply comes back
 * through onResult. onResult branches on the result string: it redraws the views from the session,
 * loads banners, or moves to the OTP or login screens. A refresh shows a loading indicator and
 * sets FLAG_NOT_TOUCHABLE on the window first, and onResult clears both when a reply arrives.
 */
package com.zennorel.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.DrawableBanner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.zennorel.R;
import com.zennorel.activity.DMRHistoryActivity;
import com.zennorel.activity.HistoryActivity;
import com.zennorel.activity.LoadMoneyPActivity;
import com.zennorel.activity.LoginActivity;
import com.zennorel.activity.OTPActivity;
import com.zennorel.activity.OperatorsActivity;
import com.zennorel.activity.RLoadMoneyActivity;
import com.zennorel.activity.ReportServicesActivity;
import com.zennorel.activity.ScanPayActivity;
import com.zennorel.appsession.AppSession;
import com.zennorel.clare.clareactivity.ClareMoneyActivity;
import com.zennorel.config.AppConfig;
import com.zennorel.config.AppConfig2;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.adapter.HomeTabAdapter;
import com.zennorel.ekodmr.eko.MoneyActivity;
import com.zennorel.ekosettlement.act.EkoSettlementActivity;
import com.zennorel.ipaydmr.activity.MoneyIPayActivity;
import com.zennorel.ipaykyc.KYCIPayActivity;
import com.zennorel.listener.RechargeUpdateListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.HomeTabBean;
import com.zennorel.model.RechargeBean;
import com.zennorel.requestmanager.StatusRequest;
import com.zennorel.requestmanager.CallStatusRequest;
import com.zennorel.requestmanager.BannerRequester;
import com.zennorel.requestmanager.LoginRequestManager;
import com.zennorel.settlement.act.SettlementActivity;
import com.zennorel.usingupi.activity.UsingUPIActivity;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, RechargeUpdateListener {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * onActivityResult reacts only to results whose request code equals this value; other request
     * codes are ignored.
     */
    public int requestCode = 10923;
    public AppSession appSession;
    public AppConfig2 appConfig;
    /**
     * Set to this fragment in onCreate.
     */
    public RechargeUpdateListener rechargeListener;
    /**
     * Copied from AppConfig.currentListener once, in onCreate, so a later change to that static
     * field is not seen here. After each successful refresh, onResult notifies it if it is not
     * null.
     */
    public RechargeUpdateListener parentListener;
    /**
     * Set to this fragment in onCreate and passed to every request manager, so each server reply
     * arrives in onResult.
     */
    public ResponseListener serverResponseListener;
    public BannerSlider bannerSlider;

    /**
     * Rebuilt on each setupTabGrid call. The grid click handler reads tiles from it by position,
     * so it must match the grid's current adapter.
     */
    public HomeTabAdapter tabAdapter;

    public TextView textBoxView, marqueeTextView;

    public TextView saleTargetView, remainingTargetView;

    /**
     * Assigned inside the try block of onCreateView. onResult writes to them on "SUCCESS", so they
     * must be set before a successful reply is handled.
     */
    public TextView rechargeMobileView, rechargeProviderView, rechargeAmountView, rechargeTimeView, rechargeStatusView;

    /**
     * Created in onCreate and set so it cannot be cancelled. Only requestCallBack shows it, and
     * every onResult call dismisses it.
     */
    public ProgressDialog progressDialog;

    public CoordinatorLayout coordinatorLayout;
    public GridView gridView;
    /**
     * The inflated fragment_home layout. The loading indicator, the tab container and the two
     * buttons are looked up from it each time they are needed.
     */
    public View rootView;

    /**
     * Sends the user id and the domain to the logout URL, or to the logout-all URL when allDevices
     * is true. No progress is shown. The server's "LOGOUT" reply is handled in onResult, which
     * resets the stored credentials and opens LoginActivity.
     */
    public void requestLogout(boolean allDevices) {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.USER_ID, appSession.getUserId());
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);

                if (allDevices) {
                    StatusRequest.getInstance(getActivity()).sendRequest(serverResponseListener, AppConfig.LOGOUT_ALL_URL, params);
                } else {
                    StatusRequest.getInstance(getActivity()).sendRequest(serverResponseListener, AppConfig.LOGOUT_URL, params);
                }
            } else {
                // Offline, the request is skipped and only a warning dialog is shown, so the
                // session stays logged in on this device.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            // Any failure is sent to Crashlytics with the tag and then swallowed, so the screen
            // stays as it was.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Fills the grid from buildHomeTabs and routes tile taps to screens. It is called from
     * onCreateView and again on each successful refresh, so tiles switched on or off in the
     * refreshed session appear without recreating the fragment.
     */
    public final void setupTabGrid() {
        try {
            // The tile list is built twice, once for the size check and once for the adapter.
            // buildHomeTabs adds the QR tile without any condition, so the list is empty only when
            // an exception stops it before its first add; in that case the tab container is
            // hidden.
            if (buildHomeTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildHomeTabs(), "");
                gridView.setAdapter(tabAdapter);
                // The grid is as tall as all its rows, so the page scrolls and not a box inside it.
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The width is fixed at the laid-out width, and the height is AT_MOST
                        // Integer.MAX_VALUE >> 2 (536870911). A MeasureSpec keeps its mode in the
                        // top two bits, so the size must fit in 30 bits; this bound fits and still
                        // lets the grid report the full height of all its rows. This runs inside
                        // post so that getWidth is already known.
                        gridView.measure(View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
                        gridView.getLayoutParams().height = gridView.getMeasuredHeight();
                        gridView.requestLayout();
                    }
                });

                // Routing uses the tile's own id from HomeTabBean, not its position. For example,
                // with UPI off, position 0 holds the QR tile, whose id is 55, so ScanPayActivity
                // opens. The tile order in buildHomeTabs can therefore change without breaking
                // taps.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        int sid = tabAdapter.getItem(position).getId();
                        // Ids 1 to 11, 18 and 26 to 41 all open OperatorsActivity. Only the title
                        // string and the AppConfig type extra change between them, and
                        // OperatorsActivity reads both.
                        if (sid == 1) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_PREPAID);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 2) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_DTH);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 3) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_POSTPAID);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 4) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_BROADBAND);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 5) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_LANDLINE);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 6) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_DATACARD);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 7) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_DTH_CONNECTION);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 8) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_ELECTRICITY);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 9) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_GAS);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 10) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_WATER);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 11) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_INSURANCE);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 12) {
                            // Id 12 (the bus tile) only shows a short "coming soon" toast and
                            // opens nothing.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                        } else if (sid == 13) {
                            // KYCIPayActivity opens only when KYC is mandatory and not yet
                            // approved. In every other case, MoneyIPayActivity opens directly. For
                            // example, mandatory=false with approved=false still goes to
                            // MoneyIPayActivity.
                            if (appSession.getSettings().isIpaydmrkycmandatory()) {
                                if (appSession.getSettings().isIsipaykycapproved()) {
                                    Intent moneyIntent = new Intent(getActivity(), MoneyIPayActivity.class);
                                    getActivity().startActivity(moneyIntent);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else {
                                    Intent kycIntent = new Intent(getActivity(), KYCIPayActivity.class);
                                    getActivity().startActivity(kycIntent);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            } else {
                                Intent moneyIntent = new Intent(getActivity(), MoneyIPayActivity.class);
                                getActivity().startActivity(moneyIntent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }
                        } else if (sid == 14) {
                            // Ids 14 and 15 open MoneyActivity and ClareMoneyActivity. Their tile
                            // labels come from names stored in the session.
                            Intent moneyIntent = new Intent(getActivity(), MoneyActivity.class);
                            getActivity().startActivity(moneyIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 15) {
                            Intent moneyIntent = new Intent(getActivity(), ClareMoneyActivity.class);
                            getActivity().startActivity(moneyIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 18) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_UTILITIES);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 26) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_WALLET);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 27) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_LOAN);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 28) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_FASTAG);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 29) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_CABLE_TV);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 30) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_CLUBS_AND_ASSOCIATIONS);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 31) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_CREDIT_CARD);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 32) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_EDUCATION_FEES);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 33) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_HEALTH_INSURANCE);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 34) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_HOSPITAL);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 35) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_HOUSING_SOCIETY);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 36) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_LIFE_INSURANCE);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 37) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_LPG_GAS);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 38) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_MUNICIPAL_SERVICES);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 39) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_MUNICIPAL_TAXES);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 40) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_MUTUAL_FUND);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 41) {
                            Intent operatorsIntent = new Intent(getActivity(), OperatorsActivity.class);
                            operatorsIntent.putExtra(AppConfig.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            operatorsIntent.putExtra(AppConfig.EXTRA_TYPE, AppConfig.TYPE_SUBSCRIPTION_FEES);
                            getActivity().startActivity(operatorsIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 51) {
                            Intent upiIntent = new Intent(getActivity(), UsingUPIActivity.class);
                            getActivity().startActivity(upiIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 52) {
                            // Id 52 starts the AEPS SDK through its SplashActivity with a
                            // configuration built here. The retailer is the session user id, and
                            // SSL pinning uses the host and hash from AppConfig. No slide
                            // animation is applied on this path.
                            AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .sslPinning(new SslPinningConfiguration(true, AppConfig.AEPS_PIN_HOST, Collections.singletonList(AppConfig.AEPS_PIN_HASH)))
                                    .retailerDetail(new RetailerDetail(appSession.getUserId()));
                            SplashActivity.Companion.start(getActivity(), builder.build());
                        } else if (sid == 520) {
                            // Id 520 uses the same configuration plus a DirectLaunch of
                            // MenuAction.AADHAR_PAY, so the SDK opens that menu directly instead
                            // of its main menu.
                            AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                    .doRootCheck(false)
                                    .doTestDeviceCheck(false)
                                    .doVersionCheck(false)
                                    .sslPinning(new SslPinningConfiguration(true, AppConfig.AEPS_PIN_HOST, Collections.singletonList(AppConfig.AEPS_PIN_HASH)))
                                    .directLaunch(new DirectLaunch(true, MenuAction.AADHAR_PAY))
                                    .retailerDetail(new RetailerDetail(appSession.getUserId()));
                            SplashActivity.Companion.start(getActivity(), builder.build());
                        } else if (sid == 53) {
                            // Id 53 opens SettlementActivity, and id 56 (below) opens
                            // EkoSettlementActivity. Their tiles come from two separate session
                            // flags.
                            Intent settlementIntent = new Intent(getActivity(), SettlementActivity.class);
                            getActivity().startActivity(settlementIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 54) {
                            // Id 54 opens RLoadMoneyActivity and id 540 opens LoadMoneyPActivity.
                            // Each follows its own flag, getPgEnabled or getPgMainEnabled.
                            Intent moneyIntent = new Intent(getActivity(), RLoadMoneyActivity.class);
                            getActivity().startActivity(moneyIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 540) {
                            Intent moneyIntent = new Intent(getActivity(), LoadMoneyPActivity.class);
                            getActivity().startActivity(moneyIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 55) {
                            Intent scanPayIntent = new Intent(getActivity(), ScanPayActivity.class);
                            getActivity().startActivity(scanPayIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 56) {
                            Intent ekoSettlementIntent = new Intent(getActivity(), EkoSettlementActivity.class);
                            getActivity().startActivity(ekoSettlementIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 1000) {
                            // Id 1000 opens no screen. It posts a call-back request, and the
                            // server's "CALL" reply is shown as a success dialog by onResult.
                            requestCallBack();
                        } else if (sid == 1001) {
                            // Ids 1001 and 1002 open the recharge and money-transfer history
                            // screens.
                            Intent historyIntent = new Intent(getActivity(), HistoryActivity.class);
                            getActivity().startActivity(historyIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 1002) {
                            Intent historyIntent = new Intent(getActivity(), DMRHistoryActivity.class);
                            getActivity().startActivity(historyIntent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sid == 1003) {
                            // The literal "TEXT" in AppConfig.WHATSAPP_URL is replaced with the
                            // number stored in the session. ACTION_VIEW then hands the URI to
                            // whatever app handles it, without a slide animation.
                            Uri uri = Uri.parse(AppConfig.WHATSAPP_URL.replace("TEXT", appSession.getWhatsappNumber()));
                            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(whatsappIntent);
                        }

                    }
                });
            } else {
                // With no tiles, the whole tab container is removed from the layout instead of
                // leaving an empty grid.
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Shows the progress dialog and posts the user id and the domain to CALL_ME_URL through
     * CallStatusRequest. The dialog stays up until onResult dismisses it, so progressDialog must
     * already exist from onCreate.
     */
    public final void requestCallBack() {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(getActivity())) {
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.USER_ID, appSession.getUserId());
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
                CallStatusRequest.getInstance(getActivity()).sendRequest(serverResponseListener, AppConfig.CALL_ME_URL, params);
            } else {
                // Offline, no request is sent and the progress dialog is never shown, so nothing
                // needs dismissing.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Builds the tiles in display order: the order of the add calls is the order in the grid. Each
     * HomeTabBean gets the routing id, an icon, a label and the id again as a string. Most flags
     * are session strings compared with equals("true"), so "TRUE" or null does not count as true
     * (null throws instead). A few flags are booleans from getSettings(). On an exception, the
     * tiles added so far are returned and the error is logged.
     */
    public List<HomeTabBean> buildHomeTabs() {
        List<HomeTabBean> homeTabBeans = new ArrayList<>();
        try {
            // The UPI tile needs both the UPI flag and a bank check on the session; either one
            // false leaves it out.
            if ((appSession.getUpiEnabled().equals("true") && appSession.isBankEnabled("icici")))
                homeTabBeans.add(new HomeTabBean(51, R.drawable.ic_rupees, getResources().getString(R.string.using_upi), "51"));

            // The QR scan tile is added without any flag, so every list that gets past this line
            // has at least one tile.
            homeTabBeans.add(new HomeTabBean(55, R.drawable.qr_code_pay, getResources().getString(R.string.QR_SCAN_title), "55"));


            if (appSession.getMobileEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
            }
            if (appSession.getDthEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
            }
            if (appSession.getPostpaidEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));
            }
            if (appSession.getElectricityEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));
            }
            if (appSession.getGasEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(9, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "9"));
            }
            if (appSession.getWaterEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(10, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "10"));
            }
            if (appSession.getDthConnectionEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(7, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "7"));
            }
            if (appSession.getBroadbandEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(4, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "4"));
            }
            if (appSession.getLandlineEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(5, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "5"));
            }
            if (appSession.getDatacardEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(6, R.drawable.ic_datacard, getResources().getString(R.string.TITLE_DATACARD_HOME), "6"));
            }
            if (appSession.getInsuranceEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(11, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "11"));
            }
            if (appSession.getBusEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(12, R.drawable.ic_bus, getResources().getString(R.string.BUS_HOME), "12"));
            }
            // Utilities and wallet tiles depend on boolean settings objects, not on "true"
            // strings.
            if (appSession.getSettings().isEnableslutility()) {
                homeTabBeans.add(new HomeTabBean(18, R.drawable.ic_utilities, getResources().getString(R.string.TITLE_UTILITIES_HOME), "18"));
            }
            if (appSession.getSettings().isEnablewalletrecharge()) {
                homeTabBeans.add(new HomeTabBean(26, R.drawable.ic_wallet, getResources().getString(R.string.TITLE_WALLET_HOME), "26"));
            }
            if (appSession.getLoanEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(27, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME), "27"));
            }
            if (appSession.getFastagEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));
            }
            if (appSession.getCableTvEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(29, R.drawable.ic_cabletv, getResources().getString(R.string.TITLE_CABLETV_HOME), "29"));
            }
            if (appSession.getClubsAndAssociationsEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(30, R.drawable.ic_clubs, getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME), "30"));
            }
            if (appSession.getCreditCardEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(31, R.drawable.ic_creditcard, getResources().getString(R.string.TITLE_CREDITCARD_HOME), "31"));
            }
            if (appSession.getEducationFeesEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(32, R.drawable.ic_education, getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME), "32"));
            }
            if (appSession.getHealthInsuranceEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(33, R.drawable.ic_health, getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME), "33"));
            }
            if (appSession.getHospitalEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(34, R.drawable.ic_hospital, getResources().getString(R.string.TITLE_HOSPITAL_HOME), "34"));
            }
            if (appSession.getHousingSocietyEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(35, R.drawable.ic_housing, getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME), "35"));
            }
            if (appSession.getLifeInsuranceEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(36, R.drawable.ic_lifeinsurance, getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME), "36"));
            }
            if (appSession.getLpgGasEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(37, R.drawable.ic_lpg, getResources().getString(R.string.TITLE_LPGGAS_HOME), "37"));
            }
            if (appSession.getMunicipalServicesEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(38, R.drawable.ic_municipal, getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME), "38"));
            }
            if (appSession.getMunicipalTaxesEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(39, R.drawable.ic_municipaltax, getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME), "39"));
            }
            if (appSession.getMutualFundEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(40, R.drawable.ic_mutualfund, getResources().getString(R.string.TITLE_MUTUALFUND_HOME), "40"));
            }
            if (appSession.getSubscriptionFeesEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(41, R.drawable.ic_subscription, getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME), "41"));
            }

            // The three money-transfer tiles take their labels from the session, not from string
            // resources, so the text shown can change after a refresh without a rebuild of the
            // app.
            if (appSession.getIpayDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(13, R.drawable.ic_home_money, appSession.getIpayDmrName(), "13"));
            }
            if (appSession.getEkoDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(14, R.drawable.ic_money_four, appSession.getEkoDmrName(), "14"));
            }
            if (appSession.getDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(15, R.drawable.ic_money_two, appSession.getDmrName(), "15"));
            }
            // One AEPS flag adds two tiles: id 52 for the SDK main menu and id 520 for direct
            // Aadhaar Pay.
            if (appSession.getAepsEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(52, R.drawable.ic_banksvg, getResources().getString(R.string.aeps_tile), "52"));
                homeTabBeans.add(new HomeTabBean(520, R.drawable.ic_identification_documents, getResources().getString(R.string.aeps_menu_aadhar_pay), "520"));
            }
            if (appSession.getAepsSettlementEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(53, R.drawable.ic_settlement, getResources().getString(R.string.AEPS_SETTLEMENT_HOME), "53"));
            }
            if (appSession.getPgEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(54, R.drawable.ic_loadmoney, getResources().getString(R.string.LOAD_MONEY_HOME), "54"));
            }
            if (appSession.getPgMainEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(540, R.drawable.ic_loadmoney_pg, getResources().getString(R.string.LOAD_MONEY_PG_HOME), "540"));
            }
            if (appSession.getEkoSettlementEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(56, R.drawable.ic_ekosettlement, getResources().getString(R.string.EKO_SETTLEMENT_HOME), "56"));
            }

            // The call-back and chat tiles always end the list, after every flag-driven tile.
            homeTabBeans.add(new HomeTabBean(1000, R.drawable.question, getResources().getString(R.string.Call_Me), "1000"));
            homeTabBeans.add(new HomeTabBean(1003, R.drawable.ic_whatsapp, getResources().getString(R.string.talk2us), "1003"));
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return homeTabBeans;
    }

    /**
     * Posts the user id and the domain to BANNER_URL through BannerRequester. The reply that
     * onResult receives as "899" triggers loadBanners. Offline, only a warning dialog is shown and
     * the slider is left as it is.
     */
    public void fetchDashboard() {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                // Add user data in parameter
                params.put(AppConfig.USER_ID, appSession.getUserId());
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
                BannerRequester.getInstance(getActivity()).sendRequest(serverResponseListener, AppConfig.BANNER_URL, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * The isShowing check makes this harmless for onResult replies to requests that never showed
     * the dialog, such as banner and login replies.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }

    /**
     * Turns the banner list in AppUtils.banners into slider items. Each URL has its spaces
     * replaced with "%20", so "a b.png" becomes "a%20b.png" before RemoteBanner loads it. The
     * click listener has an empty body, so tapping a banner does nothing.
     */
    public final void loadBanners() {

        try {
            List<Banner> remoteBanners = new ArrayList<>();
            if (AppUtils.banners.size() > 0 && AppUtils.banners != null) {
                for (int i = 0; i < AppUtils.banners.size(); i++) {
                    remoteBanners.add(new RemoteBanner(AppUtils.banners.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                // With no banners, a single logo drawable is used, so the slider always has at
                // least one item.
                remoteBanners.add(new DrawableBanner(R.drawable.logo));
            }

            bannerSlider.setBanners(remoteBanners);

            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * The isShowing check keeps a second requestCallBack from calling show on a dialog that is
     * already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    /**
     * Refreshes the session by logging in again with the stored username, password, device token
     * and device id through LoginRequestManager and LOGIN_URL. A "SUCCESS" reply makes onResult
     * redraw the tiles, the news and the last recharge from the updated session. Callers show the
     * loading indicator and block touches before calling this.
     */
    public final void fetchLatestRecharge() {
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<String, String>();
                // Add user data in parameter
                params.put(AppConfig.USERNAME, appSession.getUsername());
                params.put(AppConfig.PASSWORD, appSession.getPassword());
                params.put(AppConfig.DEVICE_TOKEN, appSession.getDeviceToken());
                params.put(AppConfig.DEVICE_ID, appSession.getDeviceId());
                params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);

                LoginRequestManager.getInstance(getActivity()).sendRequest(serverResponseListener, appSession.getUsername(), appSession.getPassword(), true, AppConfig.LOGIN_URL, params);
            } else {
                // Offline, no reply will come to onResult, so the indicator and the touch block
                // set by the caller are undone here; otherwise the screen would stay frozen.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Receives updates from other components through AppConfig.updateListener. A non-null session
     * together with a non-null recharge bean starts a blocked refresh. A process of "log" or
     * "logall" logs out this device or all devices. The appSession parameter hides the field of
     * the same name and is only checked for null.
     */
    @Override
    public void onSessionUpdated(AppSession appSession, RechargeBean rechargeBean, String process, String extra) {
        try {
            if (appSession != null && rechargeBean != null) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchLatestRecharge();
            }
            // A null process throws here and the catch below logs it. A refresh already started
            // above still completes through onResult.
            if (process.equals("log")) {
                requestLogout(false);
            }
            if (process.equals("logall")) {
                requestLogout(true);
            }

            // init is called only while the loader is not yet initialised, so repeated calls here
            // and in onCreate set it up once.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * For a result with this fragment's request code, the "result" extra is logged in debug
     * builds, and a blocked refresh then runs whatever the result code was. With RESULT_OK and a
     * null intent, getStringExtra throws, and the catch clears the blocking without refreshing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == this.requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    String message = intent.getStringExtra("result");
                    if (AppConfig.DEBUG) {
                        Log.e(TAG, message);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                    String message = intent.getStringExtra("result");
                    if (message != null) {
                        message.equalsIgnoreCase("");
                    }
                }

                // The indicator and FLAG_NOT_TOUCHABLE stay on until onResult clears them when the
                // login reply arrives.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fetchLatestRecharge();
            }

        } catch (Exception ex) {
            // Clears the indicator and the touch block in case the failure happened after they
            // were set, so the screen does not stay frozen.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Handles the two buttons wired at the end of onCreateView: the report button opens
     * ReportServicesActivity, and the refresh button starts a blocked fetchLatestRecharge. Any
     * other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.fab_report:
                    Intent reportIntent = new Intent(getActivity(), ReportServicesActivity.class);
                    getActivity().startActivity(reportIntent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.refresh_fab:
                    rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                    getActivity().getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    fetchLatestRecharge();
                    break;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Sets up the state that onCreateView and every request need: the session, the config, the
     * listener fields, a non-cancellable progress dialog and the image loader. The window's
     * keyboard is hidden before super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        appSession = new AppSession(getActivity());
        appConfig = new AppConfig2(getActivity());


        serverResponseListener = this;
        rechargeListener = this;

        // A static field: each new HomeFragment replaces the previous one here, so only the most
        // recently created instance receives onSessionUpdated calls routed through AppConfig.
        AppConfig.updateListener = this;

        // Read once here. If AppConfig.currentListener is null at this point, onResult never
        // notifies a parent.
        parentListener = AppConfig.currentListener;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Inflates the layout and fills it in order: the news line, a banner request, the tile grid,
     * the sale targets and the last recharge. The two buttons get their click listener last. Every
     * value comes from appSession as stored; fresh data arrives only through later onResult calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorhome);
        // The loading indicator starts hidden and is shown only while a refresh is running.
        rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
        marqueeTextView = rootView.findViewById(R.id.marqueetext);
        // The line starts at full width with wrapped height. After layout, the post below pins it
        // to its measured pixel size, so later text changes in onResult do not resize it.
        marqueeTextView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // News of one character or less is replaced by a single space. For example, "" shows " ".
        // Longer news is read as HTML, so tags style the text instead of appearing in it.
        if (appSession.getNews().length() > 1) {
            marqueeTextView.setText(Html.fromHtml(appSession.getNews()));
        } else {
            marqueeTextView.setText(" ");
        }
        // A TextView scrolls as a marquee only when it is single-line and selected, so both calls
        // are needed for the news to move.
        marqueeTextView.setSingleLine(true);
        marqueeTextView.setSelected(true);
        marqueeTextView.post(new Runnable() {
            @Override
            public void run() {
                marqueeTextView.setLayoutParams(new RelativeLayout.LayoutParams(marqueeTextView.getWidth(), marqueeTextView.getHeight()));
            }
        });
        bannerSlider = rootView.findViewById(R.id.banner_slider1);

        // Started before the grid is built. The banners appear only when the "899" reply reaches
        // onResult.
        fetchDashboard();

        textBoxView = rootView.findViewById(R.id.textbox);

        gridView = rootView.findViewById(R.id.gridviewtab);
        setupTabGrid();

        textBoxView.setText(getString(R.string.recharge_paybills));
        saleTargetView = rootView.findViewById(R.id.saletarget);
        remainingTargetView = rootView.findViewById(R.id.remainingtarget);
        // The targets are shown exactly as the session stores them, with no formatting.
        saleTargetView.setText(appSession.getSaleTarget());
        remainingTargetView.setText(appSession.getRemainingTarget());
        try {


            rechargeProviderView = rootView.findViewById(R.id.recharge_provider);
            rechargeProviderView.setText(appSession.getLastRechargeProvider());

            rechargeMobileView = rootView.findViewById(R.id.recharge_mn);
            rechargeMobileView.setText(appSession.getLastRechargeNumber());

            rechargeAmountView = rootView.findViewById(R.id.recharge_amount);
            // The currency prefix is joined to the stored amount string. For example, CURRENCY
            // followed by "100" shows as CURRENCY+"100".
            rechargeAmountView.setText(AppConfig.CURRENCY + appSession.getLastRechargeAmount());


            rechargeTimeView = rootView.findViewById(R.id.recharge_time);
            rechargeStatusView = rootView.findViewById(R.id.recharge_status);

            // The literal text "null" and the empty string both count as no time and show nothing.
            // Any other value is parsed with yyyy-MM-dd'T'HH:mm:ss and shown as weekday, day, full
            // month name, year, then a 24-hour HH:mm and an AM/PM marker. parse reads only a
            // leading match, so extra text after the seconds is ignored. A value that does not
            // match from the start throws, and the catch shows the raw string instead.
            if (!appSession.getLastRechargeTime().equals("null") && appSession.getLastRechargeTime().length() > 0) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                final Date date = sdf.parse(appSession.getLastRechargeTime());
                final SimpleDateFormat dateformat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                rechargeTimeView.setText(dateformat.format(date));
            } else {
                rechargeTimeView.setText("");
            }


            // Only the exact status "FAILED" turns red. Every other status, including an empty
            // one, uses the parsed fixed colour.
            if (appSession.getLastRechargeStatus().equals("FAILED")) {
                rechargeStatusView.setTextColor(Color.RED);
                rechargeStatusView.setText(appSession.getLastRechargeStatus());
            } else {
                rechargeStatusView.setTextColor(Color.parseColor("#259b24"));
                rechargeStatusView.setText(appSession.getLastRechargeStatus());
            }
        } catch (Exception ex) {
            // The time view is assigned before any step in this try that can throw, so on a parse
            // failure it can still show the unformatted time string.
            rechargeTimeView.setText(appSession.getLastRechargeTime());
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        rootView.findViewById(R.id.refresh_fab).setOnClickListener(this);
        rootView.findViewById(R.id.fab_report).setOnClickListener(this);


        return rootView;
    }

    /**
     * Handles the replies of all four request managers. Each call first hides the indicator,
     * re-enables touches and dismisses the progress dialog, so any reply ends the blocking state
     * whatever its result. The branch is then chosen by the exact result string.
     */
    @Override
    public void onResult(String result, String response) {
        try {
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            dismissProgress();
            // "SUCCESS" comes after a session refresh. The grid is rebuilt so that changed flags
            // take effect. Unlike onCreateView, the news is read as HTML without the length check.
            if (result.equals("SUCCESS")) {
                setupTabGrid();
                marqueeTextView.setText(Html.fromHtml(appSession.getNews()));
                marqueeTextView.setSingleLine(true);
                marqueeTextView.setSelected(true);

                rechargeProviderView.setText(appSession.getLastRechargeProvider());
                rechargeMobileView.setText(appSession.getLastRechargeNumber());
                rechargeAmountView.setText(AppConfig.CURRENCY + appSession.getLastRechargeAmount());

                try {
                    // Same time and status rules as in onCreateView. A time that cannot be parsed
                    // falls back to the raw string in the catch below.
                    if (!appSession.getLastRechargeTime().equals("null") && appSession.getLastRechargeTime().length() > 0) {
                        final SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss");
                        final Date date = sdf.parse(appSession.getLastRechargeTime());
                        final SimpleDateFormat dateformat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                        rechargeTimeView.setText(dateformat.format(date));
                    } else {
                        rechargeTimeView.setText("");
                    }
                    if (appSession.getLastRechargeStatus().equals("FAILED")) {
                        rechargeStatusView.setTextColor(Color.RED);
                        rechargeStatusView.setText(appSession.getLastRechargeStatus());
                    } else {
                        rechargeStatusView.setTextColor(Color.parseColor("#259b24"));
                        rechargeStatusView.setText(appSession.getLastRechargeStatus());
                    }
                } catch (Exception ex) {
                    rechargeTimeView.setText(appSession.getLastRechargeTime());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }

                // The parent receives a null recharge bean. This class's onSessionUpdated starts a
                // refresh only when the bean is not null, so this call cannot loop back into a
                // refresh through that method.
                if (parentListener != null) {
                    parentListener.onSessionUpdated(appSession, null, "1", "2");
                }
            } else if (result.equals("LOGINOTP")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent otpIntent = new Intent(getActivity(), OTPActivity.class);
                startActivity(otpIntent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (result.equals("899")) {
                loadBanners();

            } else if (result.equals("CALL")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(result)
                        .setContentText(response).show();
            } else if (result.equals("LOGOUT")) {
                appSession.setLoginDetails(AppConfig.DEFAULT_USER, AppConfig.DEFAULT_PASSWORD, AppConfig.DEFAULT_PASSWORD);
                Intent logoutIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(logoutIntent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(getActivity(), "" + response, Toast.LENGTH_LONG).show();
            } else if (result.equals("101")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response).show();
            } else if (result.equals("MOVE")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response).show();
                fetchLatestRecharge();
            } else if (result.equals("FAILED")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent logoutIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(logoutIntent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (result.equals("ERROR")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response).show();
            } else {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception ex) {
            // If a branch throws, the blocking state is cleared again, so a failed update cannot
            // leave the screen untouchable.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

}
