/*
 * Tests the report services grid for each role, the recharge and DMR history screens, the date
 * check on the filter field and the policy page, all against the stub server. Login skips the
 * screens and calls LoginRequestManager.sendRequest directly with a callback that records the
 * result code, which lets the session be written without building an activity. History tests wait
 * for the screen's first adapter, change the filters, press search, then wait until a different
 * adapter object is in place. The fields holding the request managers are cleared before each test
 * so they are rebuilt for that test's Application.
 */
package com.zennorel.activity;

import static com.zennorel.activity.LoginFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.adapter.HistoryAdapter;
import com.zennorel.appsession.AppSession;
import com.zennorel.requestmanager.DmrHistoryManager;
import com.zennorel.requestmanager.HistoryRequestManager;
import com.zennorel.requestmanager.LoginRequestManager;
import com.zennorel.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The services grid by role, the history screens against the server, the date check and a policy page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    /**
     * Seeded logins for a retailer and a distributor.
     */
    static final String RETAILER = "9876543210", RETAILER_PASSWORD = "retail123";
    static final String SDEALER = "9876543212", SDEALER_PASSWORD = "dealer123";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** The managers keep the first Context they get; each test has a new Application. */
    @Before
    public void newManagers() {
        // Clearing the three fields drops the managers kept from an earlier test, whose
        // Application is gone.
        LoginRequestManager.instance = null;
        HistoryRequestManager.instance = null;
        DmrHistoryManager.instance = null;
    }


    /** Logs in through the login manager, which writes the session as the app's login does. */
    static void login(String username, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.USERNAME, username);
        params.put(AppConfig.PASSWORD, password);
        // Device token and id are sent empty, since no device registration happens in tests.
        params.put(AppConfig.DEVICE_TOKEN, "");
        params.put(AppConfig.DEVICE_ID, "");
        params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
        // A one-element array lets the lambda store the result code that await then polls.
        String[] code = new String[1];
        LoginRequestManager.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest((c, m) -> code[0] = c, username, password, true, AppConfig.LOGIN_URL, params);
        // await returns as soon as the callback sets a code; any code other than "SUCCESS" fails
        // the test.
        assertEquals("SUCCESS", await(() -> code[0]));
    }

    /**
     * Logs in, builds the services grid, and returns its item ids in grid order, so tests can
     * compare which tiles a role gets.
     */
    static List<Long> tiles(String username, String password) throws InterruptedException {
        login(username, password);
        ReportServicesActivity grid = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        ListAdapter adapter = ((GridView) grid.findViewById(R.id.gridviewtabmore)).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(adapter.getItemId(i));
        return ids;
    }

    static String daysAgo(int days) {
        // The L makes the product a long, so large day counts do not overflow an int. For example,
        // 7 days is 604,800,000 ms before now, formatted with the app's date format.
        return new SimpleDateFormat(AppConfig.DATE_FORMAT).format(System.currentTimeMillis() - days * 86_400_000L);
    }

    @Test
    public void gridShowsTheTilesOfTheRole() throws Exception {
        List<Long> dealer = tiles(SDEALER, SDEALER_PASSWORD);
        // The distributor's first eight tiles are fixed; the retailer's list begins with id 0,
        // includes 3 and lacks 101.
        assertEquals(List.of(101L, 102L, 103L, 104L, 105L, 106L, 107L, 0L), dealer.subList(0, 8));
        List<Long> retailer = tiles(RETAILER, RETAILER_PASSWORD);
        assertEquals(0L, (long) retailer.get(0));
        assertTrue(retailer.contains(3L));
        assertFalse(retailer.contains(101L));

        // a tap opens the tile on screen, though the session's DMR flag changed since the grid was built
        ReportServicesActivity grid = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        // The flag is set to false only after the grid was built, so the tap must still follow the
        // tile that is on screen.
        new AppSession(grid).put(new String[]{"enableclare"}, new String[]{"false"});
        ((GridView) grid.findViewById(R.id.gridviewtabmore)).performItemClick(null, retailer.indexOf(3L), 3);
        assertEquals(DMRHistoryActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsTheUsersRowsFilteredByNumberAndStatus() throws Exception {
        login(RETAILER, RETAILER_PASSWORD);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryAdapter first = await(() -> history.adapter);
        history.startDateField.setText(daysAgo(7));
        history.numberField.setText("98");
        // The position is an index into the status spinner's entries.
        history.statusSpinner.setSelection(3); // FAILED
        // Idling lets the spinner's selection callback run before the search reads the filters.
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.icon_search).performClick();
        // A new adapter object shows the search's answer has arrived; comparing identity ignores
        // the adapter from the first load.
        HistoryAdapter filtered = await(() -> history.adapter != first ? history.adapter : null);
        // The three filters together must leave one row, with the expected operator and status.
        assertEquals(1, filtered.getCount());
        assertEquals("Jio", filtered.getItem(0).getOpname());
        assertEquals("FAILED", filtered.getItem(0).getStatus());
    }

    @Test
    public void dmrHistoryShowsTheDmrRowsUnderDayHeaders() throws Exception {
        login(RETAILER, RETAILER_PASSWORD);
        DMRHistoryActivity history = Robolectric.buildActivity(DMRHistoryActivity.class).setup().get();
        HistoryAdapter first = await(() -> history.historyAdapter);
        // Only the start date changes here; the search then covers the last week.
        history.dateFromField.setText(daysAgo(7));
        history.findViewById(R.id.icon_search).performClick();
        HistoryAdapter rows = await(() -> history.historyAdapter != first ? history.historyAdapter : null);
        // Each index stays -1 if its account number is missing, and getItem then fails.
        int today = -1, twoDaysAgo = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i).getMn().equals("30012345678")) today = i;
            if (rows.getItem(i).getMn().equals("50100012345678")) twoDaysAgo = i;
        }
        assertTrue(rows.getItem(today).getOpname().startsWith("IMPS"));
        // Rows from different days must get different header ids, so they fall under separate day
        // headers.
        assertNotEquals(rows.getHeaderId(today), rows.getHeaderId(twoDaysAgo));
    }

    @Test
    public void aWrongDateIsRefused() throws Exception {
        login(RETAILER, RETAILER_PASSWORD);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryAdapter first = await(() -> history.adapter);
        // February has no 30th day, so the field must reject the date as soon as it is typed.
        history.startDateField.setText("2024-02-30");
        assertEquals(Color.RED, history.startDateField.getCurrentTextColor());
        history.findViewById(R.id.icon_search).performClick();
        // No progress dialog and the same adapter show that the search sent nothing.
        assertFalse(history.progressDialog.isShowing());
        assertEquals(first, history.adapter);
    }

    @Test
    public void policyTileOpensThePage() throws Exception {
        login(RETAILER, RETAILER_PASSWORD);
        ReportServicesActivity grid = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        GridView tiles = grid.findViewById(R.id.gridviewtabmore);
        int position = 0;
        while (tiles.getAdapter().getItemId(position) != 22) position++;
        tiles.performItemClick(null, position, 22);
        Intent started = shadowOf(grid).getNextStartedActivity();
        // Robolectric does not launch started screens, so the policy screen is built from the
        // intent the grid started.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, started).setup().get();
        assertEquals(grid.getString(R.string.title_nav_privacy_policy), policy.getSupportActionBar().getTitle());
        String url = shadowOf(policy.webView).getLastLoadedUrl();
        // Fetches the URL the web view loaded, to check that it serves a page with the expected
        // heading.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy Policy"));
        }
    }
}
