/*
 * Walks the AEPS SDK as a user would: a seeded retailer logs in through LoginFlowTest.home, taps a
 * home tile, passes the SDK's splash and reaches its menu, then fills and submits transaction
 * forms. Each helper follows the intents the previous screen recorded as started and builds the
 * next activity from them, so the helpers must run in the order the screens open. transact carries
 * a form through ScanFingerPrintActivity and two answers from RdServiceActivity. StubServer starts
 * once for the class, and AepsSdk.AepsAppHolder holds the banks and configuration the screens
 * read.
 */
package com.lordafen.aepssdk;

import static com.zennorel.activity.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lordafen.aepssdk.app.AepsSdk;
import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.network.ApiClientFactory;
import com.lordafen.aepssdk.network.ConnectivityChecker;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.main.MainActivity;
import com.lordafen.aepssdk.ui.main.MainActivityViewModel;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.scan.ScanState;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity;
import com.lordafen.aepssdk.util.AepsConstants;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.lordafen.aepssdk.util.security.SslPinningChecker;
import com.zennorel.activity.CustomActivity;
import com.zennorel.activity.LoginFlowTest;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer;

import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.net.ssl.SSLPeerUnverifiedException;

import stub.rdservice.RdServiceActivity;

/**
 * The AEPS SDK from its start, against the server stand-in over https and the RD service stand-in. The JDK's own TLS
 * (which trusts the stand-in's certificate) rather than Robolectric's Conscrypt.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AepsSdkTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so every test talks to the same server.
        StubServer.start();
    }


    /** The next intent started (Robolectric records them all, in order) that matches, skipping the others. */
    static Intent started(Activity from, Predicate<Intent> matches) throws InterruptedException {
        return await(() -> {
            ShadowActivity.IntentForResult i;
            while ((i = shadowOf(from).getNextStartedActivityForResult()) != null) if (matches.test(i.intent)) return i.intent;
            // Null when no matching intent has been recorded yet.
            return null;
        });
    }

    /** The activity of type that from started next (skipping the store page it may open first). */
    static <A extends Activity> A next(Activity from, Class<A> type) throws InterruptedException {
        // setup takes the activity through resume and makes it visible, using the found intent.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static Intent started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // Implicit intents, such as a store page, have no component and never match.
        return started(from, s -> s.getComponent() != null && s.getComponent().getClassName().equals(type.getName()));
    }

    /** Takes the intents started so far; none of them is of type. */
    static void noneStarted(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult i;
        // Drains the whole queue, so later calls to started see only intents recorded after this
        // one.
        while ((i = shadowOf(from).getNextStartedActivityForResult()) != null)
            assertNotEquals(type.getName(), i.intent.getComponent() == null ? null : i.intent.getComponent().getClassName());
    }

    /** The intent of the AEPS menu that the seeded retailer's home screen starts from its tile, past the splash's check. */
    static Intent tile(int id) throws Exception {
        // Granted first so the splash's location check lets the flow through to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        CustomActivity home = LoginFlowTest.home("9876543210", "retail123");
        GridView tiles = home.findViewById(com.zennorel.R.id.gridviewtab);
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != id) position++;
        // A null view is enough: performItemClick hands the position and id to the grid's click
        // listener.
        tiles.performItemClick(null, position, id);
        // The splash is built from the intent home started; its own MainActivity intent is
        // returned unbuilt, so callers choose how to create the menu.
        return started(next(home, SplashActivity.class), MainActivity.class);
    }

    /** The AEPS menu as the seeded retailer's home screen opens it from its tile, once its banks are in. */
    static MainActivity menu() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, tile(52)).setup().get();
        // The banks arrive from the server after setup, and form needs them to find a bank by
        // name.
        await(() -> !AepsSdk.AepsAppHolder.getInstance().getBanks().isEmpty());
        return menu;
    }

    static void click(RecyclerView list, int position) throws InterruptedException {
        // Waits until the list has bound a holder at that position, then idles the main looper so
        // the click's handling runs.
        await(() -> list.findViewHolderForAdapterPosition(position)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The transaction form of the menu item, filled in: bank, Aadhaar, mobile, amount (when shown) and scanner. */
    static ActionActivity form(MainActivity menu, int item, String bank, String aadhaar) throws Exception {
        click(menu.findViewById(R.id.menuRecyclerView), item);
        ActionActivity form = next(menu, ActionActivity.class);
        // The form shows its bank sheet on its own, tagged select_bank, so no click is needed to
        // open it.
        DialogFragment banks = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("select_bank");
        RecyclerView bankList = banks.requireView().findViewById(R.id.bankRecyclerView);
        int position = 0;
        while (!AepsSdk.AepsAppHolder.getInstance().getBanks().get(position).getBank_name().equals(bank)) position++;
        click(bankList, position);
        text(form, R.id.aadharTextField, aadhaar);
        text(form, R.id.mobileTextField, "9811112222");
        text(form, R.id.amountTextField, "1000");
        form.findViewById(R.id.deviceSelectionLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment devices = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("select_device");
        // The device sheet reuses the bankRecyclerView id for its list.
        click(devices.requireView().findViewById(R.id.bankRecyclerView), 0);
        return form;
    }

    static void text(Activity a, int field, String value) {
        EditText edit = ((TextInputLayout) a.findViewById(field)).getEditText();
        // isShown also checks ancestors, so a field hidden by its parent is left empty and the
        // same call serves every form.
        if (edit.isShown()) edit.setText(value);
    }

    /** Lets the RD service stand-in that the scan screen's request resolves to answer it. */
    static void rdService(ScanFingerPrintActivity scan) throws InterruptedException {
        // The scan screen's request is implicit, with an RD service action, so it is found by that
        // action prefix rather than by class.
        Intent request = started(scan, i -> String.valueOf(i.getAction()).startsWith("in.gov.uidai.rdservice.fp."));
        ResolveInfo rd = scan.getPackageManager().resolveActivity(request, 0);
        // Checks that the manifest resolves that action to RdServiceActivity before answering.
        assertEquals(RdServiceActivity.class.getName(), rd.activityInfo.name);
        // Only create is needed: the result code and intent are read straight from the shadow
        // after onCreate.
        RdServiceActivity device = Robolectric.buildActivity(RdServiceActivity.class, new Intent(request)).create().get();
        // Delivers that result to the scan screen as onActivityResult for the same request.
        shadowOf(scan).receiveResult(request, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
    }

    /** Proceeds from the form through the scan screen and the RD service; the message the form then shows. */
    static String transact(ActionActivity form) throws Exception {
        form.findViewById(R.id.proceedButton).performClick();
        ScanFingerPrintActivity scan = next(form, ScanFingerPrintActivity.class);
        // The scan screen sends two RD requests in turn, each answered the same way by a fresh
        // RdServiceActivity.
        rdService(scan);
        rdService(scan);
        // The scan screen finishes on its own after the second answer, and its result then goes
        // back to the form.
        await(scan::isFinishing);
        shadowOf(form).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("displayMessageDialog");
        // Null when the form shows no message dialog, as for a mini statement, which opens its own
        // screen instead.
        return dialog == null ? null : ((TextView) dialog.requireView().findViewById(R.id.messageTextView)).getText().toString();
    }

    @Test
    public void menuLoadsTheServersBanks() throws Exception {
        MainActivity menu = menu();
        // The menu lists four transaction items; in the tests below items 0, 2 and 3 are
        // withdrawal, balance enquiry and mini statement.
        assertEquals(4, ((RecyclerView) menu.findViewById(R.id.menuRecyclerView)).getAdapter().getItemCount());
        Bank first = AepsSdk.AepsAppHolder.getInstance().getBanks().get(0);
        // The first bank is the first entry of the server's bank list, with its IIN.
        assertEquals("State Bank of India", first.getBank_name());
        assertEquals("607094", first.getBank_iin());
    }

    @Test
    public void withdrawalDebitsTheCustomersBankAndShowsTheNewBalance() throws Exception {
        String message = transact(form(menu(), 0, "State Bank of India", "234567890123"));
        assertTrue(message, message.contains("Cash Withdrawal"));
        assertTrue(message, message.contains("Bank Balance \u20B9 14000.00"));
    }

    @Test
    public void balanceEnquiryShowsTheServersBalance() throws Exception {
        String message = transact(form(menu(), 2, "Punjab National Bank", "345678901234"));
        assertTrue(message, message.contains("Bank Balance\n\n\u20B9 800.00"));
    }

    @Test
    public void miniStatementOpensItsScreenWithTheServersEntries() throws Exception {
        ActionActivity form = form(menu(), 3, "Punjab National Bank", "345678901234");
        // A null message means no dialog: the result opens DisplayMiniStatementActivity from the
        // form instead.
        assertNull(transact(form));
        DisplayMiniStatementActivity statement = next(form, DisplayMiniStatementActivity.class);
        assertEquals("\u20B9800.00", ((TextView) statement.findViewById(R.id.closingAmountTextView)).getText().toString());
        RecyclerView rows = statement.findViewById(R.id.statementRecyclerView);
        View row = await(() -> rows.findViewHolderForAdapterPosition(0)).itemView;
        assertEquals("CASH DEPOSIT BRANCH", ((TextView) row.findViewById(R.id.narrationTextView)).getText().toString());
    }

    @Test
    public void elevenDigitAadhaarIsRefused() throws Exception {
        ActionActivity form = form(menu(), 0, "State Bank of India", "23456789012");
        form.findViewById(R.id.proceedButton).performClick();
        // An 11-digit Aadhaar number is stopped by a toast on the form, and the loop checks that
        // the scan screen was never started.
        assertEquals(form.getString(R.string.aeps_error_enter_aadhar), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult i;
        while ((i = shadowOf(form).getNextStartedActivityForResult()) != null)
            assertNotEquals(ScanFingerPrintActivity.class.getName(),
                    i.intent.getComponent() == null ? null : i.intent.getComponent().getClassName());
    }

    @Test
    public void deviceNotConnectedIsReported() throws Exception {
        ActionActivity form = form(menu(), 0, "State Bank of India", "234567890123");
        form.findViewById(R.id.proceedButton).performClick();
        ScanFingerPrintActivity scan = next(form, ScanFingerPrintActivity.class);
        // Set after the scan screen exists but before its request is answered, and restored in
        // finally so later tests get a connected device.
        RdServiceActivity.connected = false;
        try {
            rdService(scan);
        } finally {
            RdServiceActivity.connected = true;
        }
        assertEquals(scan.getString(R.string.aeps_device_not_connected),
                ((TextView) scan.findViewById(R.id.deviceStatusTextView)).getText().toString());
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        // the home tile turns pinning on, with the stand-in's pin, which the menu's client and check passed
        menu();
        // menu() leaves pinning switched on, so the swap below is what makes the checks fail.
        assertTrue(AepsSdk.AepsAppHolder.getInstance().getConfiguration().getSslPinningConfiguration().getCheckSslPinning());
        SslPinningConfiguration wrong = new SslPinningConfiguration(true, AppConfig.AEPS_PIN_HOST,
                Collections.singletonList("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="));
        // The configuration is replaced by one pinning the same host to the pin list above.
        AepsSdk.AepsAppHolder.getInstance().setConfiguration(new AepsConfiguration.Builder().sslPinning(wrong).build());
        // the payment client
        Request banks = new Request.Builder().url("https://" + AppConfig.AEPS_PIN_HOST + "/ws/mobile/v5/getbanksaepsdynamic")
                .build();
        // A client the factory builds after the swap refuses the host with
        // SSLPeerUnverifiedException.
        assertThrows(SSLPeerUnverifiedException.class,
                () -> ApiClientFactory.INSTANCE.createHttpClient(false, true).newCall(banks).execute());
        // the check, from the main thread, leaves its thread policy as it was
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        // A thread policy that logs network use on the main thread is set first, so the check's
        // own policy handling can be compared against it.
        StrictMode.setThreadPolicy(policy);
        assertFalse(SslPinningChecker.SslPinningProvider.getInstance().checkPinning(wrong));
        assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
        // the splash shows its error, and OK on the dialog that a recreation restores only closes it
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> splash.get().getSupportFragmentManager().findFragmentByTag("sslPinningDialog"));
        splash.recreate();
        // Recreation restores the pinning dialog, which getFragments().get(0) then picks up.
        DialogFragment restored = (DialogFragment) splash.get().getSupportFragmentManager().getFragments().get(0);
        restored.requireView().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After that OK, the recreated splash shows the dialog again under the tag
        // sslPinningDialog.
        DialogFragment refused = await(() ->
                (DialogFragment) splash.get().getSupportFragmentManager().findFragmentByTag("sslPinningDialog"));
        refused.requireView().findViewById(R.id.okButton).performClick();
        // OK on this dialog finishes the splash, and no MainActivity intent is recorded.
        assertTrue(splash.get().isFinishing());
        noneStarted(splash.get(), MainActivity.class);
    }

    @Test
    public void recreatedMenuShowsNoStaleLoadingAndLaunchesTheDirectActionOnce() throws Exception {
        // Tile id 520 opens the menu with an action that starts ActionActivity by itself.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class, tile(520)).setup();
        MutableLiveData<ScanState> loading =
                new ViewModelProvider(menu.get()).get(MainActivityViewModel.class).getScanState();
        // Consumes the first launch of ActionActivity, so only a second one would be seen later.
        started(menu.get(), ActionActivity.class);
        // a fetch of the banks that ends after a rotation
        loading.setValue(ScanState.LOADING);
        menu.recreate();
        loading.setValue(ScanState.DISMISS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(menu.get().getSupportFragmentManager().findFragmentByTag("loadingDialog"));
        // A second recreation must not start the direct action again.
        menu.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        noneStarted(menu.get(), ActionActivity.class);
    }

    @Test
    public void recreatedFormsSheetsStillPick() throws Exception {
        MainActivity menu = menu();
        click(menu.findViewById(R.id.menuRecyclerView), 0);
        ActivityController<ActionActivity> form =
                Robolectric.buildActivity(ActionActivity.class, started(menu, ActionActivity.class)).setup();
        // Opening the device sheet while the bank sheet is still up leaves two sheets; after
        // recreation they come back in that order, bank first.
        form.get().findViewById(R.id.deviceSelectionLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.recreate();
        List<Fragment> sheets = form.get().getSupportFragmentManager().getFragments();
        click(sheets.get(0).requireView().findViewById(R.id.bankRecyclerView), 0);
        click(sheets.get(1).requireView().findViewById(R.id.bankRecyclerView), 0);
        // Both picks reach the recreated form's text views, so the restored sheets still call back
        // into it.
        assertEquals("State Bank of India", ((TextView) form.get().findViewById(R.id.bankNameTextView)).getText().toString());
        assertEquals("Mantra", ((TextView) form.get().findViewById(R.id.deviceNameTextView)).getText().toString());
    }

    @Test
    public void scanScreenUsesGpsOnlyWithPreciseLocationAndStopsItAtTheEnd() throws Exception {
        ActionActivity form = form(menu(), 0, "State Bank of India", "234567890123");
        form.findViewById(R.id.proceedButton).performClick();
        Intent request = started(form, ScanFingerPrintActivity.class);
        LocationManager location = form.getSystemService(LocationManager.class);
        // Denying fine location leaves only approximate location: no GPS listener is registered,
        // and the screen asks for permission with locationRequestCode.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanFingerPrintActivity approximate = Robolectric.buildActivity(ScanFingerPrintActivity.class, request).setup().get();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        assertEquals(AepsConstants.locationRequestCode, shadowOf(approximate).getLastRequestedPermission().requestCode);
        // With fine location granted, a fresh scan screen registers a listener.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ScanFingerPrintActivity> scan =
                Robolectric.buildActivity(ScanFingerPrintActivity.class, request).setup();
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        scan.get().findViewById(R.id.close).performClick();
        // Closing and destroying the screen removes every location listener.
        scan.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void offlineConnectivityCheckerPublishesTheNetworkComingBack() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the checker start offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ConnectivityChecker checker = new ConnectivityChecker();
        checker.connectivityManager = manager;
        checker.connectivityLiveData = new MutableLiveData<>();
        checker.startMonitoringConnectivity();
        // Calls onAvailable on each callback the checker registered, as the system would when a
        // network returns.
        for (ConnectivityManager.NetworkCallback c : shadowOf(manager).getNetworkCallbacks())
            c.onAvailable(ShadowNetwork.newInstance(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, checker.connectivityLiveData.getValue());
        // Stopping unregisters every callback, leaving the manager with none.
        checker.stopMonitoringConnectivity();
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }
}
