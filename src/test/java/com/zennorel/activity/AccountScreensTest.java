/*
 * Tests the account screens under Robolectric against the stub server, reading what each screen
 * shows after its requests finish. Every test logs in through the real login screen first, because
 * the screens read the session that login writes. Screens are built with a user-type extra, and
 * their list adapters are flattened into "title | detail" strings that assertions search by
 * substring. Money checks read the retailer's balance from the member list before and after an
 * action and compare the two, so they hold whatever balance the server starts with. All waiting
 * goes through LoginFlowTest.await, which idles the main looper until a condition holds.
 */
package com.zennorel.activity;

import static com.zennorel.activity.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The account screens of a seeded distributor (SDealer) and its retailer, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The two seeded logins, also used as the text that picks the member in spinners and list
     * rows.
     */
    static final String DEALER = "9876543212", RETAILER = "9876543210";

    /**
     * Runs once for the class, before any test, so every test's requests find the server up.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Logs in as the app does (LoginActivity, LoginRequestManager), which writes the session. */
    static void login(String username, String password) throws Exception {
        // setup() takes the screen through create, start and resume, so its views exist before
        // they are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Polls until the login screen starts another screen or shows an error.
        Intent home = await(() -> {
            // A SweetAlertDialog as the latest dialog is taken as a refused login, and its content
            // text becomes the failure message instead of waiting out the timeout.
            if (ShadowDialog.getLatestDialog() instanceof SweetAlertDialog) {
                throw new AssertionError(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
            }
            // This stays null until the login starts a screen, which keeps await looping.
            return shadowOf(login).getNextStartedActivity();
        });
        // Only a login that leads straight to the home screen passes; one that opens another
        // screen, such as the OTP screen, fails here.
        assertEquals(CustomActivity.class.getName(), home.getComponent().getClassName());
    }

    /** Opens the screen and waits for the answer to its first request. */
    static <T extends AccountActivity> T open(Class<T> screen, String userType) throws Exception {
        // Callers that need no user type pass null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConfig.EXTRA_USER_TYPE, userType);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup() fires the screen's first request, and answered blocks until that request has
        // been handled.
        return answered(activity);
    }

    /**
     * Relies on the screen's progressDialog having been shown when the request started, so that a
     * hidden dialog means the answer is in. The same helper is reused after a later click that
     * sends a new request.
     */
    static <T extends AccountActivity> T answered(T activity) throws Exception {
        await(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    /** The rows on screen, each as "title | detail". */
    static List<String> rows(AccountActivity activity) {
        // An unset adapter gives an empty list rather than an exception.
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = activity.listView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each item must be a Map with "title" and "detail" keys; a missing key prints as
            // "null" in the row.
            Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
            rows.add(row.get("title") + " | " + row.get("detail"));
        }
        return rows;
    }

    static String row(AccountActivity activity, String part) {
        // Returns the first row containing the text, or null when none does.
        for (String row : rows(activity)) if (row.contains(part)) return row;
        return null;
    }

    /** The member's wallet balance as the member list shows it. */
    static double balance(String username) throws Exception {
        // The username in brackets picks the member's row in a freshly opened Vendor list, so each
        // call shows the server's current figure. If no row matches, row is null and the next line
        // throws.
        String row = row(open(UserListActivity.class, "Vendor"), "(" + username + ")");
        // Takes the text between the currency sign and the first run of three spaces. For example,
        // a row holding CURRENCY + "1500.50   ..." gives "1500.50", which parses to 1500.5.
        return Double.parseDouble(row.substring(row.indexOf(AppConfig.CURRENCY) + AppConfig.CURRENCY.length(), row.indexOf("   ")));
    }

    static void choose(AccountActivity activity, int spinner, String part) {
        Spinner view = activity.findViewById(spinner);
        // Every matching item is selected in turn, so the last match wins. The assertion fails if
        // nothing matched.
        for (int i = 0; i < view.getCount(); i++) if (view.getItemAtPosition(i).toString().contains(part)) view.setSelection(i);
        assertTrue(view.getSelectedItem().toString().contains(part));
    }

    static void type(AccountActivity activity, int input, String text) {
        ((EditText) activity.findViewById(input)).setText(text);
    }

    /** Submits the form and returns the dialog with the server's answer. */
    static SweetAlertDialog submit(AccountActivity activity) throws Exception {
        // Clears the dialogs seen so far, so the dialog returned comes from this submit and not
        // from an earlier screen.
        ShadowDialog.reset();
        activity.findViewById(R.id.submit).performClick();
        return (SweetAlertDialog) await(() -> {
            // Returns the first shown SweetAlertDialog; null keeps await waiting.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof SweetAlertDialog) return dialog;
            return null;
        });
    }

    /** Taps the request, presses Accept (confirm) or Reject (cancel) and waits for the list without it. */
    static void answer(UserPaymentRequestActivity requests, String part, int button) throws Exception {
        // Finds the request's position from its row text, then clicks it with the position as the
        // item id.
        int position = rows(requests).indexOf(row(requests, part));
        requests.listView.performItemClick(null, position, position);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Waits both for the row to leave the list and for the progress dialog to close, so the
        // list has been reloaded after the answer.
        await(() -> row(requests, part) == null && !requests.progressDialog.isShowing());
    }

    @Test
    public void reportsTransactionsAndCommissionShowTheServersFigures() throws Exception {
        login(DEALER, "dealer123");
        ReportActivity report = open(ReportActivity.class, null);
        assertEquals(12, rows(report).size());
        assertEquals("Role | SDealer", rows(report).get(1));
        // The closing balance must match the balance the session stored at login.
        assertEquals("Closing balance | " + new AppSession(report).getBalance(), rows(report).get(9));
        assertEquals("Difference | 0.00", rows(report).get(11));
        assertEquals(12, rows(open(DMRAccountFillsActivity.class, null)).size());
        assertNotNull(row(open(AccountFillsActivity.class, null), "Fund Transfer"));

        // The commission screen is an expandable list: three groups, the third titled Electricity,
        // with a slab line in its first child.
        ExpandableSocialListViewActivity commission = open(ExpandableSocialListViewActivity.class, null);
        ExpandableListAdapter chart = ((ExpandableListView) commission.findViewById(R.id.groups)).getExpandableListAdapter();
        assertEquals(3, chart.getGroupCount());
        assertEquals("Electricity", ((Map<?, ?>) chart.getGroup(2)).get("title"));
        assertTrue(((Map<?, ?>) chart.getChild(2, 0)).get("detail").toString().contains("1001 - 50000: 0.2 %"));
    }

    @Test
    public void creditMovesBalanceToTheMemberAndBothSidesSeeIt() throws Exception {
        login(DEALER, "dealer123");
        double before = balance(RETAILER);
        CreditandDebitActivity credit = open(CreditandDebitActivity.class, null);
        choose(credit, R.id.spinner, RETAILER);
        type(credit, R.id.amount, "100");
        type(credit, R.id.remark, "Top up");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, submit(credit).getAlertType());
        // The 0.001 tolerance absorbs rounding when the parsed balances are compared.
        assertEquals(before + 100, balance(RETAILER), 0.001);
        assertTrue(row(open(FundTransferActivity.class, null), "Top up").contains("CR 100.00"));
        DownActivity down = open(DownActivity.class, null);
        choose(down, R.id.spinner, RETAILER);
        down.findViewById(R.id.submit).performClick();
        // The submit click sends a new request, so answered waits for it before the first row is
        // read.
        assertTrue(rows(answered(down)).get(0).startsWith("Fund Received  " + DEALER + "  " + AppConfig.CURRENCY + "100.00"));

        // Logging in again replaces the session, so the screens that follow show the retailer's
        // side.
        login(RETAILER, "retail123");
        assertTrue(row(open(FundReceivedActivity.class, null), "Top up").startsWith("Arjun Mehta (" + DEALER + ")  Credit | CR 100.00"));
        // The wallet credit must not appear among the DMR credits; the DMR lists check separate
        // seeded entries.
        assertNull(row(open(DMRFundReceivedActivity.class, null), "Top up"));
        assertTrue(row(open(DMRFundReceivedActivity.class, null), "DMR balance").startsWith("Arjun Mehta (" + DEALER + ")  Credit | CR 3000.00"));
        assertTrue(row(open(DMRFundTransferActivity.class, null), "DMR balance").contains("(9876543213)  Credit | CR 500.00"));
    }

    @Test
    public void emptyAmountAndDebitAboveTheMembersBalanceAreRefused() throws Exception {
        login(DEALER, "dealer123");
        double before = balance(RETAILER);
        CreditandDebitActivity debit = open(CreditandDebitActivity.class, null);
        choose(debit, R.id.spinner, RETAILER);
        debit.findViewById(R.id.submit).performClick();
        assertEquals(debit.getString(R.string.required), ((EditText) debit.findViewById(R.id.amount)).getError().toString());
        // No progress dialog means no request was sent for the empty amount.
        assertFalse(debit.progressDialog.isShowing());

        ((RadioButton) debit.findViewById(R.id.debit)).setChecked(true);
        // One more than the member holds; for example, a balance of 500.0 gives "501.0".
        type(debit, R.id.amount, String.valueOf(before + 1));
        SweetAlertDialog refused = submit(debit);
        assertEquals(SweetAlertDialog.WARNING_TYPE, refused.getAlertType());
        // The unchanged balance shows the refused debit moved nothing.
        assertEquals(before, balance(RETAILER), 0.001);
    }

    @Test
    public void createdUserIsListedAndCanLogIn() throws Exception {
        login(DEALER, "dealer123");
        CreateUserActivity create = open(CreateUserActivity.class, null);
        type(create, R.id.name, "Kiran Rao");
        type(create, R.id.mobile, "9811111111");
        choose(create, R.id.spinner, "Vendor");
        choose(create, R.id.spinner2, "Retail Standard");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, submit(create).getAlertType());
        assertNotNull(row(open(UserListActivity.class, "Vendor"), "Kiran Rao (9811111111)"));

        // Logs in with the code the stub server recorded for the new number as the password, which
        // must lead straight to the home screen.
        login("9811111111", StubServer.lastOtp("9811111111"));
        assertEquals("Vendor", new AppSession(RuntimeEnvironment.getApplication()).getUserRole());
    }

    @Test
    public void acceptedPaymentRequestCreditsTheRequesterRejectedOneDoesNot() throws Exception {
        login(RETAILER, "retail123");
        PaymentRequestActivity request = open(PaymentRequestActivity.class, null);
        choose(request, R.id.spinner, "UPI");
        type(request, R.id.amount, "250");
        type(request, R.id.account, "UPI-REF-77");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, submit(request).getAlertType());

        login(DEALER, "dealer123");
        double before = balance(RETAILER);
        UserPaymentRequestActivity requests = open(UserPaymentRequestActivity.class, null);
        answer(requests, "UPI-REF-77", SweetAlertDialog.BUTTON_CONFIRM);
        answer(requests, "UTR4471203", SweetAlertDialog.BUTTON_CANCEL);
        assertEquals(before + 250, balance(RETAILER), 0.001);
    }
}
