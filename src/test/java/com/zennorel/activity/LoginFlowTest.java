/*
 * Tests login to the home screen, with and without OTP, and what the home screen does with the
 * server afterwards: tile names from settings, the contact and about pages, the call-me tile,
 * refresh and logout. It also holds await, the polling helper the other screen tests import, which
 * idles the Robolectric main looper and sleeps between checks until a supplier gives a value that
 * is neither null nor false. home drives LoginActivity and then builds CustomActivity from the
 * intent it started, since Robolectric does not launch started screens. Several tests edit
 * AppSession directly or call listener methods to act as changes the server would bring.
 */
package com.zennorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.fragments.HomeFragment;
import com.zennorel.model.HomeTabBean;
import com.zennorel.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The start: log in (with and without OTP) to the home screen, and what the home screen does with the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until what it asks for is there (not null, not false). */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        // A 30-second deadline for the whole wait.
        long end = System.currentTimeMillis() + 30_000;
        T value;
        // Treating Boolean.FALSE like null lets a boolean condition be awaited; any other value,
        // Boolean.TRUE included, is returned.
        while ((value = what.get()) == null || Boolean.FALSE.equals(value)) {
            // The message says only whether the latest dialog is a SweetAlertDialog, as true or
            // false.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last dialog: " + (ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
            // Idling runs work posted to the main thread, and the sleep gives background requests
            // time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value;
    }

    /**
     * Returns the latest dialog itself, not its text, or null so await keeps waiting until a
     * SweetAlertDialog appears.
     */
    static Object latestText() {
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? ShadowDialog.getLatestDialog() : null;
    }

    /** Logs in as the app does and opens the home screen it leads to. */
    public static CustomActivity home(String username, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        Intent started = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(CustomActivity.class.getName(), started.getComponent().getClassName());
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, started).setup().get();
        // Runs work the home screen posted during setup, such as its first loads.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void loginReachesHomeWithNameBalanceAndTiles() throws Exception {
        CustomActivity home = home("9876543210", "retail123");
        // The seeded retailer's name and wallet line must show in the header.
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.bal)).getText().toString().startsWith("Wallet " + AppConfig.CURRENCY));
        GridView tiles = home.findViewById(R.id.gridviewtab);
        assertTrue(tiles.getAdapter().getCount() > 2);
        // The home screen must have bound its location service connection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(home.locationConnection));
        // every tile is laid out in the page: the grid is no box that hides the last rows
        await(() -> tiles.getChildCount() == tiles.getAdapter().getCount());
    }

    /** The title of the home tile, or null while it has none. */
    static String tileTitle(GridView tiles, int id) {
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            HomeTabBean tile = (HomeTabBean) tiles.getAdapter().getItem(i);
            // An empty title counts as none, so await keeps polling until settings give the tile a
            // name. An unknown id also returns null.
            if (tile.id == id) return tile.title.isEmpty() ? null : tile.title;
        }
        return null;
    }

    /** Starts the tile of the services grid. */
    static TextView servicePage(ReportServicesActivity services, int id, Class<? extends PlainActivity> screen) {
        GridView tiles = services.findViewById(R.id.gridviewtabmore);
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != id) position++;
        tiles.performItemClick(null, position, id);
        // Builds the started screen from its intent and returns its page_text view for the caller
        // to read.
        return Robolectric.buildActivity(screen, shadowOf(services).getNextStartedActivity()).setup().get().findViewById(R.id.page_text);
    }

    @Test
    public void settingsNameTheMoneyTransferTilesAndShowInContactAndAboutUs() throws Exception {
        CustomActivity home = home("9876543210", "retail123");
        GridView tiles = home.findViewById(R.id.gridviewtab);
        // as on a first login where the grid is built before the settings come: they name the tiles when they do
        new AppSession(home).put(new String[]{"ipaydmrname", "ekodmrname"}, new String[]{"", ""});
        ((HomeFragment) AppConfig.updateListener).setupTabGrid();
        assertNull(tileTitle(tiles, 13));
        // loadConfig fetches the settings again; the tiles must take the new names without another
        // rebuild.
        home.loadConfig();
        assertEquals("InstantPay DMR", await(() -> tileTitle(tiles, 13)));
        assertEquals("Eko DMR", tileTitle(tiles, 14));
        home.findViewById(R.id.fab_report).performClick();
        ReportServicesActivity services = Robolectric.buildActivity(ReportServicesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String contact = servicePage(services, 19, ContactUsActivity.class).getText().toString();
        // Passing contact as the message shows the page text if the check fails.
        assertTrue(contact, contact.contains("9000000000") && contact.contains("support@example.com") && contact.contains("10:00 AM - 7:00 PM"));
        assertEquals("Zennorel\nWebsite: Zennorel", servicePage(services, 18, AboutUsActivity.class).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // An empty form must put the required error on the username and send nothing.
        assertEquals(login.getString(R.string.required), ((EditText) login.findViewById(R.id.username)).getError().toString());
        ((EditText) login.findViewById(R.id.username)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // The wrong password must bring up a SweetAlertDialog, and no screen may start.
        await(LoginFlowTest::latestText);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpLoginAsksForTheCodeThenOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("9876543211");
        ((EditText) login.findViewById(R.id.password)).setText("otpuser123");
        login.findViewById(R.id.login).performClick();
        // This user's login must lead to the OTP screen rather than home.
        Intent started = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(OTPActivity.class.getName(), started.getComponent().getClassName());
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, started).setup().get();
        ((EditText) otp.findViewById(R.id.otp)).setText(StubServer.lastOtp("9876543211"));
        otp.findViewById(R.id.verify).performClick();
        Intent home = await(() -> shadowOf(otp).getNextStartedActivity());
        assertEquals(CustomActivity.class.getName(), home.getComponent().getClassName());
        // A user id other than "0" shows the OTP check wrote a logged-in session.
        assertNotEquals("0", new AppSession(otp).getUserId());
    }

    @Test
    public void callMeShowsTheServersAnswer() throws Exception {
        CustomActivity home = home("9876543210", "retail123");
        GridView tiles = home.findViewById(R.id.gridviewtab);
        // Scans for tile 1000; if it is missing, the scan runs past the end.
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != 1000) position++;
        // the tile on screen answers, though a service flag changed since the grid was built
        new AppSession(home).put(new String[]{"enablemobile"}, new String[]{"false"});
        tiles.performItemClick(null, position, 1000);
        SweetAlertDialog dialog = (SweetAlertDialog) await(LoginFlowTest::latestText);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void refreshLogsInAgainAndRedrawsTheHeader() throws Exception {
        CustomActivity home = home("9876543210", "retail123");
        TextView balance = home.findViewById(R.id.bal);
        String shown = balance.getText().toString();
        // Writes a false balance into the session; onSessionUpdated with empty arguments redraws
        // the header from it.
        new AppSession(home).setBalance("1.0");
        home.onSessionUpdated(null, null, "", "");
        assertEquals("Wallet " + AppConfig.CURRENCY + "1.0", balance.getText().toString());
        home.findViewById(R.id.refresh_fab).performClick();
        // Refresh logs in again, and the header must return to the server's balance shown at
        // first.
        await(() -> balance.getText().toString().equals(shown));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        CustomActivity home = home("9876543210", "retail123");
        // Passing "log" as the third argument must end the session and open the login screen.
        AppConfig.updateListener.onSessionUpdated(null, null, "log", "");
        Intent started = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // After logout the session's username is back to AppConfig.DEFAULT_USER.
        assertEquals(AppConfig.DEFAULT_USER, new AppSession(home).getUsername());
    }
}
