/*
 * Exercises the recharge and bill payment screens end to end in Robolectric against the local
 * StubServer. Before each test the seeded retailer logs in through LoginRequestManager directly. A
 * test then reaches an operator's DyanmicActivity, either from a home tile or by starting
 * OperatorsActivity with a service type, and pay fills the number and amount, clicks Pay and
 * confirms. Results are read from the SweetAlertDialog that sweet returns, from the balance field,
 * from the home wallet text or from a history request. The PIN, bill fetch, photo, dropdown and
 * validation cases each change one step of that path.
 */
package com.zennorel.activity;

import static com.zennorel.activity.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.requestmanager.HistoryRequestManager;
import com.zennorel.requestmanager.LoginRequestManager;
import com.zennorel.secure.TransactionPinActivity;
import com.zennorel.stubserver.StubServer;
import com.zennorel.utils.AppUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import fancydialog.FancyAlertDialog;

/** Recharge and bill payment: operators of a tile, the payment screen, the bill, the transaction PIN. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }


    /** The dialog on top once it is a SweetAlertDialog with a title. */
    static SweetAlertDialog sweet() {
        // Only the latest dialog is considered. It counts only while it is showing and once its
        // title is set, so a dialog not yet titled or already dismissed yields null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing() && ((SweetAlertDialog) d).getTitleText() != null ? (SweetAlertDialog) d : null;
    }

    static View withText(View view, String text) {
        // This is a depth-first search for the first TextView whose text equals text exactly.
        // Button is a TextView subclass, so dialog buttons are found by their label this way.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when no view in the subtree carries the text.
        return null;
    }

    @Before
    public void login() throws InterruptedException {
        // Every test starts logged in as the seeded retailer; a test that needs another user logs
        // in again on top of this.
        login("9876543210", "retail123");
    }

    static void login(String username, String password) throws InterruptedException {
        // A one-element array holds the reply code because a lambda can only capture effectively
        // final locals.
        String[] result = new String[1];
        // Only the code is kept, and the message is ignored.
        ResponseListener listener = (code, message) -> result[0] = code;
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.USERNAME, username);
        params.put(AppConfig.PASSWORD, password);
        params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
        // The params map is sent together with the username and password, which are also passed
        // separately.
        LoginRequestManager.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest(listener, username, password, true, AppConfig.LOGIN_URL, params);
        // Waits for the listener to set a code and fails unless that code is SUCCESS.
        assertEquals("SUCCESS", await(() -> result[0]));
    }

    /** The operators screen a home tile starts; a tap on the operator opens its payment screen. */
    static DyanmicActivity payScreen(Intent tile, String operator) throws InterruptedException {
        OperatorsActivity operators = Robolectric.buildActivity(OperatorsActivity.class, tile).setup().get();
        ListView list = operators.findViewById(R.id.operator_list);
        // The operator list fills asynchronously, so the wait for a non-empty adapter must come
        // before the search.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int position = 0;
        while (!list.getAdapter().getItem(position).equals(operator)) position++;
        shadowOf(list).performItemClick(position);
        Intent started = shadowOf(operators).getNextStartedActivity();
        // The tap must start DyanmicActivity, which is then built from that intent so the chosen
        // operator travels with it.
        assertEquals(DyanmicActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DyanmicActivity.class, started).setup().get();
    }

    static DyanmicActivity payScreen(String type, String operator) throws InterruptedException {
        // Builds the OperatorsActivity intent directly with a title and the service type, without
        // going through a home tile.
        return payScreen(new Intent(RuntimeEnvironment.getApplication(), OperatorsActivity.class)
                .putExtra(AppConfig.EXTRA_TITLE, "Pay").putExtra(AppConfig.EXTRA_TYPE, type), operator);
    }

    /** Taps Pay and then Continue in the confirm dialog. */
    static void pay(DyanmicActivity screen, String number, String amount) {
        ((EditText) screen.findViewById(R.id.mnlabel)).setText(number);
        // A null amount leaves the field as it is, and the bill test relies on this to pay the
        // amount the bill fetch filled in.
        if (amount != null) ((EditText) screen.findViewById(R.id.input_amount)).setText(amount);
        screen.findViewById(R.id.recharge).performClick();
        // The confirm dialog must already be the latest dialog right after the click, as a
        // FancyAlertDialog; its Continue button is found by label in the dialog's window and
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof FancyAlertDialog);
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.Continue)).performClick();
    }

    /** Opens field 1's dropdown list and taps the entry at position. */
    static void pick(DyanmicActivity screen, int position) {
        screen.findViewById(R.id.showfield1_dropdown_search).performClick();
        // Field 1's dropdown opens a dialog whose banklist ListView holds the entries, and
        // position counts within that list as currently shown.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        shadowOf(list).performItemClick(position);
    }

    static double balance(DyanmicActivity screen) {
        // The balance text is the CURRENCY prefix followed by the number, so the prefix's length
        // is cut off before parsing; for example, the prefix followed by 500.0 parses to 500.0.
        return Double.parseDouble(((TextView) screen.findViewById(R.id.balance)).getText().toString().substring(AppConfig.CURRENCY.length()));
    }

    @Test
    public void mobileTileRechargeLowersTheBalanceHereAndOnHomeAndShowsInHistory() throws Exception {
        CustomActivity home = LoginFlowTest.home("9876543210", "retail123");
        GridView tiles = home.findViewById(R.id.gridviewtab);
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != 1) position++;
        tiles.performItemClick(null, position, 1);
        DyanmicActivity screen = payScreen(shadowOf(home).getNextStartedActivity(), "Airtel");
        double before = balance(screen);
        pay(screen, "9811112222", "149");
        SweetAlertDialog result = await(PaymentFlowTest::sweet);
        assertEquals("SUCCESS", result.getTitleText());
        // The payment screen's balance must drop by exactly the amount paid.
        assertEquals(before - 149, balance(screen), 0.001);
        // The expected text concatenates a double, so a before of 5000.0 gives "Wallet ", the
        // prefix, then 4851.0. The home text must match this exactly, and the wait lets the home
        // screen update later.
        String wallet = "Wallet " + AppConfig.CURRENCY + (before - 149);
        await(() -> ((TextView) home.findViewById(R.id.bal)).getText().toString().equals(wallet));

        String[] history = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.USER_ID, new AppSession(screen).getUserId());
        // Today's date in the app's DATE_FORMAT is used as both start and end, so the query covers
        // only today.
        String today = new SimpleDateFormat(AppConfig.DATE_FORMAT).format(new Date());
        params.put(AppConfig.KEY_START_DATE, today);
        params.put(AppConfig.KEY_END_DATE, today);
        // Filtering on the recharged number keeps payments to other numbers out of the result.
        params.put(AppConfig.KEY_NUMBER, "9811112222");
        HistoryRequestManager.getInstance(screen).sendRequest((code, message) -> history[0] = code, AppConfig.URL_HISTORY, params);
        assertEquals("HISTORY", await(() -> history[0]));
        // The reply is stored in the static AppUtils.historyList, which must then hold exactly one
        // entry with status SUCCESS.
        assertEquals(1, AppUtils.historyList.size());
        assertEquals("SUCCESS", AppUtils.historyList.get(0).getStatus());
    }

    @Test
    public void withThePinEnabledThePinScreenSendsThePayment() throws Exception {
        // A second seeded user, for whom confirming a payment opens the PIN screen instead of
        // sending the payment.
        login("9876543214", "pin12345");
        DyanmicActivity screen = payScreen(AppConfig.TYPE_PREPAID, "Jio");
        double before = balance(screen);
        pay(screen, "9822223333", "239");
        // Continue starts TransactionPinActivity and passes the amount as a string extra.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionPinActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("239", started.getStringExtra(AppConfig.AMOUNT));
        TransactionPinActivity pin = Robolectric.buildActivity(TransactionPinActivity.class, started).setup().get();
        ((EditText) pin.findViewById(R.id.input_pin)).setText("0000");
        pin.findViewById(R.id.pin_submit).performClick();
        // A wrong PIN gets a dialog with the PIN error, and the same screen is then reused for the
        // correct PIN.
        assertEquals("Wrong transaction PIN", await(PaymentFlowTest::sweet).getContentText());
        ((EditText) pin.findViewById(R.id.input_pin)).setText("1234");
        pin.findViewById(R.id.pin_submit).performClick();
        // sweet() is polled until it returns a dialog titled SUCCESS, because the wrong-PIN dialog
        // may still be the latest one.
        await(() -> sweet() != null && "SUCCESS".equals(sweet().getTitleText()));
        // The balance is read on the payment screen, which stays behind the PIN screen, and must
        // reflect the 239 taken.
        assertEquals(before - 239, balance(screen), 0.001);
    }

    @Test
    public void anElectricityBillIsFetchedThenPaid() throws Exception {
        DyanmicActivity screen = payScreen(AppConfig.TYPE_ELECTRICITY, "BSES Rajdhani");
        // A bill operator shows the fetch button and hides Pay until a bill has been fetched.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_bill).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recharge).getVisibility());
        double before = balance(screen);
        ((EditText) screen.findViewById(R.id.mnlabel)).setText("100234567");
        // Entering the account number reveals the customer number field, which is filled next.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.show_cust_no).getVisibility());
        ((EditText) screen.findViewById(R.id.mnno)).setText("9812345678");
        // The first dropdown entry is chosen before the fetch.
        pick(screen, 0);
        screen.findViewById(R.id.view_bill).performClick();
        // The details area becomes visible once the reply arrives. The reply brings the customer
        // name, puts the due amount of 1340.00 into the amount field, and only then is Pay shown.
        await(() -> screen.findViewById(R.id.txt).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", ((TextView) screen.findViewById(R.id.bill_cust_name)).getText().toString());
        assertEquals("1340.00", ((EditText) screen.findViewById(R.id.input_amount)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recharge).getVisibility());
        // The amount is left as fetched, so the balance falls by 1340.
        pay(screen, "100234567", null);
        assertEquals("SUCCESS", await(PaymentFlowTest::sweet).getTitleText());
        assertEquals(before - 1340, balance(screen), 0.001);
    }

    /** Real images (native graphics): the picker's JPEG is decoded into the field's preview and sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoFieldTakesTheImagePickedInTheGalleryAndPays() throws Exception {
        DyanmicActivity screen = payScreen(AppConfig.TYPE_GAS, "Maharashtra Natural Gas");
        // This operator's field 1 takes a photo, so its file row is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showfield1_1_file).getVisibility());
        screen.findViewById(R.id.showfield1_image_search).performClick();
        // The screen starts the picker for a result, and that intent is replayed into a built
        // ImagePickerActivity so the library's own code runs.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImagePickerActivity pickerScreen = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        File photo = new File(screen.getCacheDir(), "meter.png"); // the photo in the device's gallery
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG is written, and native graphics mode makes compress produce real
            // image bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker in turn asks the gallery for a result, which is answered here with RESULT_OK
        // and the photo file's URI.
        Intent gallery = shadowOf(pickerScreen).getNextStartedActivityForResult().intent;
        shadowOf(pickerScreen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker's result code and intent are handed back to the payment screen, as Android
        // does when a started activity returns.
        shadowOf(screen).receiveResult(picker, shadowOf(pickerScreen).getResultCode(), shadowOf(pickerScreen).getResultIntent());
        // Although a PNG was written, the field holds JPEG data, so the value comes from the
        // picker's processed output rather than from the file as written.
        assertTrue(screen.getFieldOneValue().startsWith("/9j/")); // a JPEG, base64
        double before = balance(screen);
        pay(screen, "MH1234567", "640");
        assertEquals("SUCCESS", await(PaymentFlowTest::sweet).getTitleText());
        assertEquals(before - 640, balance(screen), 0.001);
    }

    @Test
    public void aRequiredPhotoLeftEmptyIsRefusedWithItsMessage() throws Exception {
        DyanmicActivity screen = payScreen(AppConfig.TYPE_GAS, "Maharashtra Natural Gas");
        double before = balance(screen);
        ((EditText) screen.findViewById(R.id.mnlabel)).setText("MH1234567");
        ((EditText) screen.findViewById(R.id.input_amount)).setText("640");
        screen.findViewById(R.id.recharge).performClick();
        // Without a photo, the Pay click is refused synchronously, so sweet() is read without
        // waiting.
        SweetAlertDialog refused = sweet();
        // The message is the word "invalid" followed by the field's label.
        assertEquals("invalid Photo of the gas meter", refused.getContentText());
        // No confirm dialog opens, and the balance stays unchanged.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);
        assertEquals(before, balance(screen), 0.001);
    }

    @Test
    public void aPaymentPastTheBalanceFails() throws Exception {
        DyanmicActivity screen = payScreen(AppConfig.TYPE_DTH, "Tata Play");
        double before = balance(screen);
        // 9999 exceeds the retailer's balance, so the server answers FAILED with the balance error
        // and nothing is deducted.
        pay(screen, "1234567890", "9999");
        SweetAlertDialog result = await(PaymentFlowTest::sweet);
        assertEquals("FAILED", result.getTitleText());
        assertEquals("Insufficient balance", result.getContentText());
        assertEquals(before, balance(screen), 0.001);
    }

    @Test
    public void anEmptyNumberIsRefusedOnScreen() throws Exception {
        DyanmicActivity screen = payScreen(AppConfig.TYPE_PREPAID, "Vi");
        ((EditText) screen.findViewById(R.id.input_amount)).setText("50");
        // Only the amount is set, so Pay is clicked with an empty number.
        screen.findViewById(R.id.recharge).performClick();
        TextView error = screen.findViewById(R.id.errormnlabel);
        // The refusal appears inline in the field's error view rather than in a dialog, and
        // neither the confirm dialog nor any new screen appears.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("invalid Mobile Number", error.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof FancyAlertDialog);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDropdownFieldListsItsEntriesAndSetsTheValue() throws Exception {
        DyanmicActivity screen = payScreen(AppConfig.TYPE_ELECTRICITY, "BSES Rajdhani");
        screen.findViewById(R.id.showfield1_dropdown_search).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        // This operator's dropdown lists three entries.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("North Delhi", list.getAdapter().getItem(0));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.search_field)).setText("WEST");
        // The list is filtered as the search text changes. "WEST" matches one entry written in a
        // different case, so the filter ignores case.
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 now refers to the filtered list, not the full one.
        shadowOf(list).performItemClick(0);
        // The visible field shows the entry's name, while getFieldOneValue returns its code, W03.
        assertEquals("West Delhi", ((EditText) screen.findViewById(R.id.showfield1_dropdown)).getText().toString());
        assertEquals("W03", screen.getFieldOneValue());
    }
}
