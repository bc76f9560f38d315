/*
 * Drives the app's money screens through Robolectric against the local StubServer, which is
 * started once per class before any test. Each test logs in as the seeded retailer through home(),
 * opens a screen from a home grid tile, fills fields and clicks, then waits with await for the
 * asynchronous replies. It then checks dialogs, started activities and session balances. dialogOf
 * ties a click to the SweetAlertDialog it produces, and payAtTheGateway calls the server directly
 * to mark a load-money order paid between two status checks.
 */
package com.zennorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.ekodmr.eko.MoneyActivity;
import com.zennorel.ipaydmr.activity.IPayCreateSenderActCodeActivity;
import com.zennorel.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.zennorel.ipaydmr.activity.MoneyIPayActivity;
import com.zennorel.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** IPay remitter, Eko transfer and load money, as the seeded retailer, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Delegates to LoginFlowTest.await; the tests here pass it both suppliers of objects and
     * boolean conditions on view state.
     */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        return LoginFlowTest.await(what);
    }

    /**
     * Each call logs in again with the seeded retailer's credentials. The tests call it a second
     * time before they read balances from the session.
     */
    static CustomActivity home() throws InterruptedException {
        return LoginFlowTest.home("9876543210", "retail123");
    }

    /** Taps the home tile; the screen it starts. */
    static <T extends Activity> T tile(CustomActivity home, int id, Class<T> screen) {
        GridView tiles = home.findViewById(R.id.gridviewtab);
        // Adapter positions are scanned until the item id equals the tile id, because a tile's
        // position in the grid need not match its id; for example, tile 54 is found by its id
        // wherever it sits.
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != id) position++;
        // A null view is passed, so the item click is driven by position and id alone.
        tiles.performItemClick(null, position, id);
        // Robolectric records the started intent instead of launching it, and the assertion fails
        // if the tile opened any other screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the recorded intent carries over whatever extras the tile put
        // on it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * A new AppSession on the test Application is built on each call.
     */
    static AppSession session() {
        return new AppSession(RuntimeEnvironment.getApplication());
    }

    /** Clicks the view and waits for the SweetAlertDialog that follows. */
    static SweetAlertDialog dialogOf(View view) throws InterruptedException {
        // The dialogs already shown are counted before the click, so a SweetAlertDialog left from
        // an earlier step is never returned; only dialogs from index shown onward are searched.
        int shown = ShadowDialog.getShownDialogs().size();
        view.performClick();
        return await(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Returns the first SweetAlertDialog among the new dialogs and skips other dialog
            // types; it returns null while none has appeared yet.
            for (int i = shown; i < dialogs.size(); i++) if (dialogs.get(i) instanceof SweetAlertDialog) return (SweetAlertDialog) dialogs.get(i);
            return null;
        });
    }

    /**
     * The view is cast to EditText, so the id must name an EditText or a ClassCastException
     * follows.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void remitterIsRegisteredAndGetsItsOtp() throws Exception {
        // Tile 13 must open MoneyIPayActivity. Clicking the first child of its plain_content list
        // is what starts the remitter form.
        MoneyIPayActivity money = tile(home(), 13, MoneyIPayActivity.class);
        ((ViewGroup) money.findViewById(R.id.plain_content)).getChildAt(0).performClick();
        Intent form = shadowOf(money).getNextStartedActivity();
        IPayCreateSenderActCodeActivity remitter = Robolectric.buildActivity(IPayCreateSenderActCodeActivity.class, form).setup().get();
        // The first name is already filled when the form opens, before anything is typed.
        assertEquals("Ravi", ((EditText) remitter.findViewById(R.id.input_first)).getText().toString());
        type(remitter, R.id.input_address, "110001");
        remitter.findViewById(R.id.btn_sendotp).performClick();
        // The next screen starts only after the server answers the OTP request, hence the wait
        // instead of a direct read.
        Intent next = await(() -> shadowOf(remitter).getNextStartedActivity());
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), next.getComponent().getClassName());
        // The server must have recorded an OTP for the retailer's mobile number.
        assertNotNull(StubServer.lastOtp("9876543210"));
    }

    @Test
    public void ekoSenderRegistersSendsWithinItsLimitAndGetsARefund() throws Exception {
        MoneyActivity eko = tile(home(), 14, MoneyActivity.class);
        // The DMR balance is captured before any transfer so that the net effect of the whole test
        // can be checked at the end.
        double dmrBefore = Double.parseDouble(session().getDmrBalance());
        TextView sender = eko.findViewById(R.id.eko_sender);
        ViewGroup list = eko.findViewById(R.id.eko_list);
        type(eko, R.id.eko_mobile, "9000000001");
        // Checking an unknown mobile number reveals the registration row. Each later step waits
        // for the next row to become visible because the replies arrive asynchronously.
        eko.findViewById(R.id.eko_check).performClick();
        await(() -> eko.findViewById(R.id.eko_register_row).getVisibility() == View.VISIBLE);
        type(eko, R.id.eko_name, "Asha Verma");
        eko.findViewById(R.id.eko_register).performClick();
        await(() -> eko.findViewById(R.id.eko_otp_row).getVisibility() == View.VISIBLE);
        // The OTP is read from the server's record for the new sender, so the test never needs to
        // know its value.
        type(eko, R.id.eko_otp, StubServer.lastOtp("9000000001"));
        eko.findViewById(R.id.eko_verify).performClick();
        await(() -> eko.findViewById(R.id.eko_transfer_row).getVisibility() == View.VISIBLE);
        // The sender line must show the name and the remaining IMPS limit, which is 25000.00 for a
        // sender who has just registered.
        assertTrue(sender.getText().toString(), sender.getText().toString().matches("Asha Verma\nIMPS: .*25000.00 left"));

        type(eko, R.id.eko_account, "50100011112222");
        type(eko, R.id.eko_ifsc, "HDFC0001234");
        type(eko, R.id.eko_amount, "1000");
        // A transfer of 1000 succeeds and adds one row to the list, which starts with the account
        // number followed by the bank name the IFSC resolves to.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialogOf(eko.findViewById(R.id.eko_send)).getAlertType());
        await(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("50100011112222 HDFC Bank"));

        type(eko, R.id.eko_amount, "24500"); // 24000 of the 25000 left this month
        // An amount above the remaining limit is refused with a warning dialog that mentions the
        // limit.
        SweetAlertDialog refused = dialogOf(eko.findViewById(R.id.eko_send));
        assertEquals(SweetAlertDialog.WARNING_TYPE, refused.getAlertType());
        assertTrue(refused.getContentText().contains("limit"));

        type(eko, R.id.eko_ifsc, "HDFC1"); // the bank cannot credit it: pending, then refunded
        type(eko, R.id.eko_amount, "500");
        // This transfer's result dialog is not checked. The state is read through the transactions
        // list instead, where the newest entry is at index 0.
        dialogOf(eko.findViewById(R.id.eko_send));
        eko.findViewById(R.id.eko_transactions).performClick();
        await(() -> list.getChildCount() == 2);
        // Tapping the entry shows its status dialog, which reports 510.00 refunded for a 500
        // transfer; afterwards the row text changes to FAILED.
        assertTrue(dialogOf(list.getChildAt(0)).getContentText().contains("510.00 refunded"));
        await(() -> ((TextView) list.getChildAt(0)).getText().toString().contains("FAILED"));

        home();
        // The expected net drop of 1010 is the 1000 that went through plus 10, the same excess
        // over the amount that the 510.00 refund of a 500 transfer shows; the refunded transfer
        // itself leaves no net change.
        assertEquals(dmrBefore - 1010, Double.parseDouble(session().getDmrBalance()), 0.001);
    }

    /** The customer pays the order at the gateway: a test's own call on the server stand-in. */
    static void payAtTheGateway(RLoadMoneyActivity screen) throws Exception {
        // The reply body must be exactly "paid". orderId is read from the screen, so this may only
        // be called after the screen has created its order.
        try (InputStream in = new URL(AppConfig.BASE_URL + "/stub/pay?order=" + screen.orderId).openStream()) {
            assertEquals("paid", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void loadMoneyOrderIsCreditedOnceWhenPaid() throws Exception {
        // Tile 54 opens the order-based load screen, and the balance compared is the session's
        // main balance, not the DMR one.
        RLoadMoneyActivity load = tile(home(), 54, RLoadMoneyActivity.class);
        double before = Double.parseDouble(session().getBalance());
        type(load, R.id.load_amount, "1000");
        load.findViewById(R.id.load_pay).performClick();
        await(() -> load.findViewById(R.id.load_status).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) load.findViewById(R.id.load_order)).getText().toString().startsWith("Order order_"));
        // Asking for the status before paying must give a warning that the order is not paid.
        SweetAlertDialog unpaid = dialogOf(load.findViewById(R.id.load_status));
        assertEquals(SweetAlertDialog.WARNING_TYPE, unpaid.getAlertType());
        assertTrue(unpaid.getContentText().contains("not paid"));
        payAtTheGateway(load);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialogOf(load.findViewById(R.id.load_status)).getAlertType());
        // A second status check after payment still reports success. The later check of exactly
        // 1000 more shows that checking twice did not credit twice.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialogOf(load.findViewById(R.id.load_status)).getAlertType());
        // Tile 540 opens the second load screen, and the session balance is read only after home()
        // has run again.
        LoadMoneyPActivity pg = tile(home(), 540, LoadMoneyPActivity.class);
        assertEquals(before + 1000, Double.parseDouble(session().getBalance()), 0.001);
        type(pg, R.id.load_amount, "50"); // below the user's pgminamt
        // An amount under the minimum gets a warning as soon as Pay is clicked.
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialogOf(pg.findViewById(R.id.load_pay)).getAlertType());
        type(pg, R.id.load_amount, "500");
        pg.findViewById(R.id.load_pay).performClick();
        await(() -> pg.findViewById(R.id.load_status).getVisibility() == View.VISIBLE);
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialogOf(pg.findViewById(R.id.load_status)).getAlertType());
        payAtTheGateway(pg);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialogOf(pg.findViewById(R.id.load_status)).getAlertType());
        home();
        // Both loads add up: 1000 from the first screen and 500 from the second give before plus
        // 1500.
        assertEquals(before + 1500, Double.parseDouble(session().getBalance()), 0.001);
    }
}
