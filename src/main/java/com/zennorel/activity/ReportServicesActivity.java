/*
 * Shows a grid of service tiles and opens the screen that each tile stands for. onCreate sets up
 * the toolbar and the session, then setupTabs asks buildTabs for the tiles, hands them to a
 * HomeTabAdapter and attaches a click handler that switches on each tile's numeric id. buildTabs
 * reads the AppSession role and flags that must equal "true", so which tiles appear, and in what
 * order, depends on the session when the grid is built. Some branches of the handler read the
 * session again at tap time. Most taps start another activity with a slide transition; the two
 * logout tiles instead send a command to the listener held in AppConfig.updateListener and close
 * this screen.
 */
package com.zennorel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennorel.R;
import com.zennorel.adapter.HomeTabAdapter;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.ipaykyc.KYCIPayActivity;
import com.zennorel.listener.RechargeUpdateListener;
import com.zennorel.model.HomeTabBean;
import com.zennorel.secure.ForgotMpinActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Holds the session and views that setupTabs and the click handler share; onCreate fills all of
 * them before setupTabs runs.
 */
public class ReportServicesActivity extends AppCompatActivity {

    /**
     * Logged to Crashlytics just before each recorded exception, so failures from setupTabs and
     * buildTabs can be traced to this screen.
     */
    public static final String TAG = "ReportServicesActivity";
    /**
     * Set to this activity in onCreate, which is why the click handler can cast it to Activity for
     * startActivity, finish and overridePendingTransition.
     */
    public Context context;
    public String emptyText = "", defaultTitle = "Recharge";
    public GridView gridView;
    public Toolbar toolbar;
    public HomeTabAdapter adapter;
    /**
     * Read by buildTabs to choose the tiles, and read again at tap time by the KYC and profile
     * branches.
     */
    public AppSession appSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_reportservices);

        // context and appSession must be set before setupTabs runs. With a null session, buildTabs
        // would throw on its first getter, catch the exception and return an empty list, so
        // setupTabs would leave the grid with no adapter and no click handler.
        context = this;
        appSession = new AppSession(context);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.SERVICES));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The back arrow goes through onBackPressed, so the arrow and the system back button both
        // just finish this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The grid must be looked up before setupTabs, which sets its adapter and item listener.
        gridView = findViewById(R.id.gridviewtabmore);
        setupTabs();
    }

    /**
     * Fills the grid only when buildTabs returns at least one tile. buildTabs is called twice,
     * once for the size check and once for the adapter, so the session is read twice and the
     * adapter holds the second list. Exceptions thrown while wiring the grid are printed and
     * recorded to Crashlytics. Exceptions thrown later inside onItemClick happen outside this try
     * and are not caught here.
     */
    public final void setupTabs() {
        try {
            if (buildTabs().size() > 0) {
                adapter = new HomeTabAdapter(context, buildTabs(), "");
                gridView.setAdapter(adapter);
                // The handler dispatches on the tile's id rather than its position, because tiles
                // shift with role and flags. For example, the first tile is 101 for a dealer role
                // but 0 for any other role.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        // Position indexes the adapter's list, the tiles on screen, so a change to
                        // the session flags since the grid was built opens the tile that was tapped.
                        int tabId = adapter.getItem(position).getId();
                        // An id that matches no case falls through the switch, and the tap does
                        // nothing.
                        switch (tabId) {
                            // Tile 0 is always built, and it opens ReportActivity. Like most
                            // cases, it starts the activity and then overrides the transition so
                            // slide_right plays on entry.
                            case 0:

                                Intent reportIntent = new Intent(context, ReportActivity.class);
                                ((Activity) context).startActivity(reportIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 1 exists only when KYC is enabled in the session.
                            case 1:

                                // An approved KYC only shows its status instead of opening the KYC screen
                                if (appSession.getKycStatus().equals("APPROVED")) {
                                    // The match is exact and case-sensitive. A status of
                                    // "APPROVED" shows a success dialog titled APPROVED with the
                                    // text "KYC APPROVED". "approved", "PENDING" or any other
                                    // value opens KYCIPayActivity. The status is read when the
                                    // tile is tapped, not when the grid was built.
                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(appSession.getKycStatus()).setContentText("KYC " + appSession.getKycStatus()).show();
                                } else {
                                    Intent kycIntent = new Intent(context, KYCIPayActivity.class);
                                    ((Activity) context).startActivity(kycIntent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }

                                break;
                            // Tile 2 is always built and opens HistoryActivity.
                            case 2:

                                Intent historyIntent = new Intent(context, HistoryActivity.class);
                                ((Activity) context).startActivity(historyIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 3 is built only when the DMR flag is "true"; it is the DMR twin
                            // of tile 2.
                            case 3:

                                Intent dmrhistintent = new Intent(context, DMRHistoryActivity.class);
                                ((Activity) context).startActivity(dmrhistintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tile 6 is built only when payment requests are enabled.
                            case 6:

                                Intent paintent = new Intent(context, PaymentRequestActivity.class);
                                ((Activity) context).startActivity(paintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tile 7 is always built; its DMR twin is tile 8.
                            case 7:

                                Intent accntintent = new Intent(context, AccountFillsActivity.class);
                                ((Activity) context).startActivity(accntintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 8 is built only with the DMR flag.
                            case 8:

                                Intent dmraccntintent = new Intent(context, DMRAccountFillsActivity.class);
                                ((Activity) context).startActivity(dmraccntintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tile 9 is always built; its DMR twin is tile 10.
                            case 9:

                                Intent fundtransfer = new Intent(context, FundTransferActivity.class);
                                ((Activity) context).startActivity(fundtransfer);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 10 is built only with the DMR flag.
                            case 10:

                                Intent dmrfundtransfer = new Intent(context, DMRFundTransferActivity.class);
                                ((Activity) context).startActivity(dmrfundtransfer);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 11 is always built; its DMR twin is tile 12.
                            case 11:

                                Intent fundreceiveintent = new Intent(context, FundReceivedActivity.class);
                                ((Activity) context).startActivity(fundreceiveintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 12 is built only with the DMR flag.
                            case 12:

                                Intent dmrfundreceiveintent = new Intent(context, DMRFundReceivedActivity.class);
                                ((Activity) context).startActivity(dmrfundreceiveintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tiles 101 to 107 are built only for the SDealer, MDealer and Dealer
                            // roles, so other roles never reach these cases.
                            case 101:

                                Intent adduserintent = new Intent(context, CreateUserActivity.class);
                                ((Activity) context).startActivity(adduserintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tile 102 opens the same screen whether its label reads CR_DR or CR;
                            // only the label reflects the debit flag.
                            case 102:

                                Intent crdrintent = new Intent(context, CreditandDebitActivity.class);
                                ((Activity) context).startActivity(crdrintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            // Tiles 103, 104 and 105 all open UserListActivity and differ only in
                            // the EXTRA_USER_TYPE value: "MDealer", "Dealer" or "Vendor". They
                            // call this activity's own startActivity, which is the same object as
                            // context, and slide in with abc_anim_android_rl.
                            case 103:

                                Intent mdealerintent = new Intent(context, UserListActivity.class);
                                mdealerintent.putExtra(AppConfig.EXTRA_USER_TYPE, "MDealer");
                                startActivity(mdealerintent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                break;
                            // Tile 104 is built for SDealer and MDealer only.
                            case 104:

                                Intent dealerintent = new Intent(context, UserListActivity.class);
                                dealerintent.putExtra(AppConfig.EXTRA_USER_TYPE, "Dealer");
                                startActivity(dealerintent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                break;

                            // Tile 105 can appear for all three dealer roles when the vendor list
                            // flag is "true".
                            case 105:

                                Intent vendorintent = new Intent(context, UserListActivity.class);
                                vendorintent.putExtra(AppConfig.EXTRA_USER_TYPE, "Vendor");
                                startActivity(vendorintent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                break;

                            // Tile 106 is built for the dealer roles when user payment requests
                            // are enabled.
                            case 106:

                                Intent uparequestIntent = new Intent(context, UserPaymentRequestActivity.class);
                                ((Activity) context).startActivity(uparequestIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tile 107 is built for every dealer role, whatever the flags say.
                            case 107:

                                Intent downlintent = new Intent(context, DownActivity.class);
                                ((Activity) context).startActivity(downlintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tiles 4 and 5 are always built. Their position in the switch has no
                            // effect, since dispatch goes by id.
                            case 4:

                                Intent commissionintent = new Intent(context, ExpandableSocialListViewActivity.class);
                                ((Activity) context).startActivity(commissionintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            case 5:

                                Intent bankintent = new Intent(context, BankDetailsActivity.class);
                                ((Activity) context).startActivity(bankintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            // Tile 13 is always built and opens NotificationsActivity.
                            case 13:

                                Intent notifyintent = new Intent(context, NotificationsActivity.class);
                                ((Activity) context).startActivity(notifyintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;


                            case 14:

                                // Only a profile that is both completed and verified, each exactly
                                // "true", opens ProfileActivity. For example, completed "true"
                                // with verified "false" opens MainProfileActivity. Both flags are
                                // read at tap time.
                                if (appSession.getProfileCompleted().equals("true") && appSession.getProfileVerified().equals("true")) {
                                    startActivity(new Intent(context, ProfileActivity.class));
                                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                } else {
                                    startActivity(new Intent(context, MainProfileActivity.class));
                                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                }
                                break;
                            // Tiles 15 to 19 are always built and each opens its own screen
                            // without any condition.
                            case 15:

                                Intent cpassword = new Intent(context, ChangePasswordActivity.class);
                                ((Activity) context).startActivity(cpassword);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 16:

                                Intent dthintent = new Intent(context, DthTollfreeActivity.class);
                                ((Activity) context).startActivity(dthintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            case 17:

                                Intent feedbackintent = new Intent(context, FeedbackActivity.class);
                                ((Activity) context).startActivity(feedbackintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            case 18:

                                Intent aboutintent = new Intent(context, AboutUsActivity.class);
                                ((Activity) context).startActivity(aboutintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;

                            case 19:

                                Intent contactintent = new Intent(context, ContactUsActivity.class);
                                ((Activity) context).startActivity(contactintent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                break;
                            case 20:

                                // Logout is handled by the registered listener
                                RechargeUpdateListener logoutListener = AppConfig.updateListener;
                                // With no listener registered, the tap does nothing and this
                                // screen stays open. finish runs only after onSessionUpdated
                                // returns, so the command is delivered before the screen closes.
                                if (logoutListener != null) {
                                    // The listener receives two nulls, the command "log" and an
                                    // empty string. Tile 200 sends "logall" the same way.
                                    logoutListener.onSessionUpdated(null, null, "log", "");
                                    ((Activity) context).finish();
                                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                }

                                break;
                            // Tile 200 is always built, right after tile 20 at the end of the
                            // grid.
                            case 200:

                                RechargeUpdateListener logoutAllListener = AppConfig.updateListener;
                                if (logoutAllListener != null) {
                                    logoutAllListener.onSessionUpdated(null, null, "logall", "");
                                    ((Activity) context).finish();
                                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                }

                                break;

                            case 21:

                                // Tiles 21 to 23 reuse PolicyActivity. Each passes a title string
                                // and a page URL built from AppConfig.BASE_URL; for example, tile
                                // 21 sends BASE_URL followed by "/terms-conditions".
                                Intent termsIntent = new Intent(context, PolicyActivity.class);
                                termsIntent.putExtra(AppConfig.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_term));
                                termsIntent.putExtra(AppConfig.EXTRA_URL, AppConfig.BASE_URL + "/terms-conditions");
                                ((Activity) context).startActivity(termsIntent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                break;

                            case 22:

                                // Same pattern as tile 21, with the privacy-policy title and the
                                // "/privacy-policy" path.
                                Intent privacyIntent = new Intent(context, PolicyActivity.class);
                                privacyIntent.putExtra(AppConfig.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_privacy_policy));
                                privacyIntent.putExtra(AppConfig.EXTRA_URL, AppConfig.BASE_URL + "/privacy-policy");
                                ((Activity) context).startActivity(privacyIntent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                break;

                            case 23:

                                // Same pattern again, with the refund-policy title and the
                                // "/refund-policy" path.
                                Intent refundIntent = new Intent(context, PolicyActivity.class);
                                refundIntent.putExtra(AppConfig.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_refund_policy));
                                refundIntent.putExtra(AppConfig.EXTRA_URL, AppConfig.BASE_URL + "/refund-policy");
                                ((Activity) context).startActivity(refundIntent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                break;

                            case 24:

                                Intent paymentIntent = new Intent(context, PolicyActivity.class);
                                paymentIntent.putExtra(AppConfig.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_payment_terms));
                                paymentIntent.putExtra(AppConfig.EXTRA_URL, AppConfig.BASE_URL + "/payment-terms");
                                ((Activity) context).startActivity(paymentIntent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                break;

                            case 25:

                                Intent forgotpinIntent = new Intent(context, ForgotMpinActivity.class);
                                ((Activity) context).startActivity(forgotpinIntent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                break;
                        }
                    }
                });

            }
        } catch (Exception e) {
            // The stack trace is printed, TAG is logged and the exception is recorded, so a
            // failure while building or wiring the grid reaches Crashlytics without crashing the
            // screen.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the tiles for the current session on every call. Role tiles come first, then the
     * shared ones, in insertion order. Example: a Dealer with every flag "true" gets 5 role tiles
     * plus 25 shared ones, 30 in all. With no matching role and no flags set, there are 19 tiles.
     */
    public List<HomeTabBean> buildTabs() {
        // Created before the try so that the catch still falls through to the return. An exception
        // part-way through leaves the list holding only the tiles added before it.
        List<HomeTabBean> homeTabBeans = new ArrayList<>();
        try {

            // The three role checks are separate ifs, but a role equals at most one of these
            // strings, so at most one block adds tiles. The match is exact, so a role such as
            // "sdealer" adds none. SDealer can get up to 7 tiles: 101 to 107.
            if (appSession.getUserRole().equals("SDealer")) {
                // Tiles 101 and 107 are added for the role whatever the flags say; each of the
                // others needs its flag to be exactly "true".
                homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS) + "\n", "101"));
                // Tile 102 needs credit to be enabled; debit only picks the label. Credit "true"
                // with debit "false" gives CR, both "true" gives CR_DR, and credit not "true"
                // gives no tile whatever debit says.
                if (appSession.getCreditEnabled().equals("true")) {
                    if (appSession.getDebitEnabled().equals("true")) {
                        // Most labels carry a trailing newline; the labels of tiles 102 to 107 do
                        // not.
                        homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                    } else {
                        homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                    }
                }

                // Only SDealer can get the MDealer list tile 103.
                if (appSession.getMDealerListEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(103, R.drawable.team, getResources().getString(R.string.MDEALER_LIST), "103"));
                }

                if (appSession.getDealerListEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(104, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "104"));
                }

                if (appSession.getVendorListEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));
                }

                if (appSession.getUserPaymentRequestEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));
                }

                homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

            }

            // MDealer gets the SDealer set without tile 103, so at most 6 tiles.
            if (appSession.getUserRole().equals("MDealer")) {
                homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS) + "\n", "101"));
                if (appSession.getCreditEnabled().equals("true")) {
                    if (appSession.getDebitEnabled().equals("true")) {
                        homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                    } else {
                        homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                    }
                }

                if (appSession.getDealerListEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(104, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "104"));
                }

                if (appSession.getVendorListEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));
                }

                if (appSession.getUserPaymentRequestEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));
                }

                homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

            }


            // Dealer also loses the dealer list tile 104, leaving at most 5: 101, 102, 105, 106
            // and 107.
            if (appSession.getUserRole().equals("Dealer")) {
                homeTabBeans.add(new HomeTabBean(101, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS) + "\n", "101"));
                if (appSession.getCreditEnabled().equals("true")) {
                    if (appSession.getDebitEnabled().equals("true")) {
                        homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "102"));
                    } else {
                        homeTabBeans.add(new HomeTabBean(102, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "102"));
                    }
                }

                if (appSession.getVendorListEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(105, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "105"));
                }

                if (appSession.getUserPaymentRequestEnabled().equals("true")) {
                    homeTabBeans.add(new HomeTabBean(106, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "106"));
                }

                homeTabBeans.add(new HomeTabBean(107, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "107"));

            }

            // Shared tiles follow the role tiles. With every Dealer flag "true", tile 0 sits at
            // index 5, after the five role tiles.
            homeTabBeans.add(new HomeTabBean(0, R.drawable.ic_clock, getResources().getString(R.string.title_nav_account) + "\n", "0"));

            // When present, the KYC tile still checks the KYC status on each tap before opening
            // anything.
            if (appSession.getKycEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(1, R.drawable.ic_identification_documents, getResources().getString(R.string.title_nav_kyc) + "\n", "1"));
            }

            homeTabBeans.add(new HomeTabBean(2, R.drawable.ic_event_note, getResources().getString(R.string.title_nav_reports) + "\n", "2"));

            // The single DMR flag gates four tiles, each placed right after its non-DMR twin: 3
            // follows 2, 10 follows 9, 12 follows 11 and 8 follows 7.
            if (appSession.getDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(3, R.drawable.ic_money_four, getResources().getString(R.string.title_nav_dmr_history) + "\n", "3"));
            }

            // Tile 6 depends on its own payment-request flag, separate from the user payment
            // request flag used by tile 106.
            if (appSession.getPaymentRequestEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(6, R.drawable.ic_payment_request, getResources().getString(R.string.PAYMENT_REQUEST) + "\n", "6"));
            }

            homeTabBeans.add(new HomeTabBean(9, R.drawable.ic_phone_menu, getResources().getString(R.string.title_nav_fund_transfer) + "\n", "9"));

            if (appSession.getDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(10, R.drawable.ic_phone_menu, getResources().getString(R.string.title_nav_dmr_fund_transfer) + "\n", "10"));
            }

            homeTabBeans.add(new HomeTabBean(11, R.drawable.ic_credit_debit_new, getResources().getString(R.string.title_nav_fund_recv) + "\n", "11"));


            if (appSession.getDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(12, R.drawable.ic_credit_debit_new,
                        getResources().getString(R.string.title_nav_dmr_fund_recv) + "\n", "12"));
            }

            // Screen order follows insertion order, not id order, so tile 7 comes after the
            // fund-receive tiles.
            homeTabBeans.add(new HomeTabBean(7, R.drawable.trans_account_fill, getResources().getString(R.string.title_nav_account_fills) + "\n", "7"));

            if (appSession.getDmrEnabled().equals("true")) {
                homeTabBeans.add(new HomeTabBean(8, R.drawable.trans_account_fill_dmr, getResources().getString(R.string.title_nav_dmr_account_fills) + "\n", "8"));
            }

            // From here on every tile is unconditional: 4, 5, 13 to 16 and 19, then the three
            // policy pages, then 18, 17 and the two logout tiles last.
            homeTabBeans.add(new HomeTabBean(4, R.drawable.ic_insert_chart, getResources().getString(R.string.title_nav_comm) + "\n", "4"));
            homeTabBeans.add(new HomeTabBean(5, R.drawable.ic_banksvg, getResources().getString(R.string.title_nav_bank) + "\n", "5"));
            homeTabBeans.add(new HomeTabBean(13, R.drawable.ic_menu_notifications, getResources().getString(R.string.title_nav_notification) + "\n", "13"));
            homeTabBeans.add(new HomeTabBean(14, R.drawable.ic_teacher, getResources().getString(R.string.title_nav_edit_profile) + "\n", "14"));
            homeTabBeans.add(new HomeTabBean(15, R.drawable.ic_menu_password_red, getResources().getString(R.string.title_nav_change_password) + "\n", "15"));
            homeTabBeans.add(new HomeTabBean(16, R.drawable.ic_customer_care, getResources().getString(R.string.title_nav_dth_tollfree) + "\n", "16"));
            homeTabBeans.add(new HomeTabBean(19, R.drawable.ic_menu_contactus, getResources().getString(R.string.title_nav_contact_us) + "\n", "19"));

            homeTabBeans.add(new HomeTabBean(21, R.drawable.ic_shield, getResources().getString(R.string.title_nav_term) + "\n", "21"));
            homeTabBeans.add(new HomeTabBean(22, R.drawable.ic_shield, getResources().getString(R.string.title_nav_privacy_policy) + "\n", "22"));
            homeTabBeans.add(new HomeTabBean(23, R.drawable.ic_shield, getResources().getString(R.string.title_nav_refund_policy) + "\n", "23"));

            homeTabBeans.add(new HomeTabBean(18, R.drawable.ic_menu_aboutus, getResources().getString(R.string.title_nav_about_us) + "\n", "18"));
            homeTabBeans.add(new HomeTabBean(17, R.drawable.ic_menu_feedback, getResources().getString(R.string.title_nav_share_feedback) + "\n", "17"));
            // Both logout tiles are always the last two in the grid, whatever the role.
            homeTabBeans.add(new HomeTabBean(20, R.drawable.ic_logout, getResources().getString(R.string.title_nav_logout) + "\n", "20"));
            homeTabBeans.add(new HomeTabBean(200, R.drawable.ic_logout, getResources().getString(R.string.title_nav_logoutall) + "\n", "200"));

        } catch (Exception e) {
            // Same logging as in setupTabs; the partial list is still returned below.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Never null. The list is empty only if an exception hits before the first add, in which
        // case setupTabs leaves the grid without an adapter.
        return homeTabBeans;
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super and without overriding the transition; the toolbar arrow
        // ends here too.
        finish();


    }

}
