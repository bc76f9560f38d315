/*
 * Runs request managers against a local HttpServer whose reply status and body each test sets,
 * then checks the code and message that reach the listener. The server answers every request with
 * the volatile status and body fields. reply() sets those fields and clears result. await() pumps
 * the Robolectric main looper until the listener has filled result or ten seconds pass. The
 * listener stores a two-element array of code and message, so each assertion reads result[0] and
 * result[1] after await() returns. Setup also puts USER_ID into the shared params map before each
 * test.
 */
package com.zennorel.requestmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ResponseListener;
import com.zennorel.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The rules that differ between managers: HTTP error mapping, a failure with no HTTP response, empty reply, parse
 * failure, a list loader, what crash reports carry of a request.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagersTest {

    private HttpServer server;
    private String url;
    /**
     * Volatile because the server's handler thread reads status and body while the test thread
     * writes them through reply().
     */
    private volatile int status = 200;
    private volatile String body = "";
    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<String, String> params = new HashMap<>();
    /**
     * Stays null until a listener fires, and await() loops on that null check, so every request
     * must clear it first.
     */
    private String[] result;
    private final ResponseListener listener = (code, message) -> result = new String[]{code, message};

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back below to build
        // url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers every post with the status and body that the test set
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count. With the default empty body it is 0, which makes
            // HttpServer send a chunked response rather than one of fixed length.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            // Closing the exchange ends the response so that the client's read completes.
            ex.close();
        });
        server.start();
        // The /api path is served by the "/" context, so any path on this port gets the same
        // reply.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        params.put("USER_ID", "u1");
    }

    @After
    public void stopServer() {
        // Stops with no delay so that tests do not wait for open exchanges to drain.
        server.stop(0);
    }

    /**
     * Clearing result here means a value left by the previous request cannot satisfy the next
     * await().
     */
    private void reply(int status, String body) {
        this.status = status;
        this.body = body;
        result = null;
    }

    /**
     * Polls every 10 ms. Idling the main looper runs the callbacks queued on it, so a listener
     * called through the main thread can fire during the wait. The deadline turns a request that
     * never answers into a failure instead of a hang.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (result == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no result");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void httpErrorsMapToOneMessageFamily() throws Exception {
        // The 404 and 500 checks use two different managers, and both expect the same ERROR code
        // with the matching AppConfig text.
        reply(404, "x");
        StatusRequester.getInstance(context).sendRequest(listener, url, params);
        await();
        assertEquals("ERROR", result[0]);
        assertEquals(AppConfig.ERROR_404, result[1]);

        reply(500, "x");
        HistoryRequestManager.getInstance(context).sendRequest(listener, url, params);
        await();
        assertEquals("ERROR", result[0]);
        assertEquals(AppConfig.ERROR_500, result[1]);
    }

    @Test
    public void failureWithoutResponseReachesTheListener() throws Exception {
        // Binding port 0 and then closing the socket gives a port with nothing listening, so the
        // connection is refused and no HTTP response exists.
        ServerSocket socket = new ServerSocket(0);
        String dead = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
        socket.close(); // connection refused: an error with no network response
        // Each manager is sent to the dead url in turn and must report ERROR with
        // AppConfig.ERROR_DEFAULT. RechargeRequestManager takes a three-argument callback, so its
        // lambda ignores the bean and fills result in the same shape.
        for (Runnable send : Arrays.<Runnable>asList(
                () -> AcceptRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> BannerRequester.getInstance(context).sendRequest(listener, dead, params),
                () -> CommissionRequestManager.getInstance(context).requestCommissions(listener, dead, params),
                () -> DmrHistoryManager.getInstance(context).sendRequest(listener, dead, params),
                () -> DmrReportRequestManager.getInstance(context).requestDmrReport(listener, dead, params),
                () -> DownLineManager.getInstance(context).sendRequest(listener, dead, params),
                () -> DownLineUserRequester.getInstance(context).sendRequest(listener, dead, params),
                () -> FundReceivedRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> FundTransferRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> HistoryRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> ProfileRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> LoginRequestManager.getInstance(context).sendRequest(listener, "m", "p", true, dead, params),
                () -> PackageListRequest.getInstance(context).sendRequest(listener, dead, params),
                () -> PaymentModeRequest.getInstance(context).sendRequest(listener, dead, params),
                () -> PaymentStatusRequest.getInstance(context).sendRequest(listener, dead, params),
                () -> RazorOrderRequestManager.getInstance(context).requestRazorOrder(listener, dead, params),
                () -> RechargeRequestManager.getInstance(context).requestRecharge(
                        (code, message, bean) -> result = new String[]{code, message}, dead, params),
                () -> RejectRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> ReportManager.getInstance(context).sendRequest(listener, dead, params),
                () -> RequestsListManager.getInstance(context).sendRequest(listener, dead, params),
                () -> SettingsRequester.getInstance(context).sendRequest(listener, dead, params),
                () -> StatusCheckRequest.getInstance(context).sendRequest(listener, dead, params),
                () -> StatusManager.getInstance(context).sendRequest(listener, dead, params),
                () -> StatusRequest.getInstance(context).sendRequest(listener, dead, params),
                () -> StatusRequestManager.getInstance(context).requestStatus(listener, dead, params),
                () -> CreditDebitRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> ChangePasswordRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> StatusRequester.getInstance(context).sendRequest(listener, dead, params),
                () -> StatusUpdateRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> TransactionRequester.getInstance(context).sendRequest(listener, dead, params),
                () -> TransactionStatusRequestManager.getInstance(context).requestTransactionStatus(listener, dead, params),
                () -> UpdateRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> UserListRequestManager.getInstance(context).sendRequest(listener, dead, params),
                () -> UserListRequestManager2.getInstance(context).sendRequest(listener, dead, params))) {
            // These sends bypass reply(), so result is cleared here to make each pass wait for its
            // own manager's answer.
            result = null;
            send.run();
            await();
            assertEquals("ERROR", result[0]);
            assertEquals(AppConfig.ERROR_DEFAULT, result[1]);
        }
    }

    @Test
    public void crashReportsCarryNoParameterValues() throws Exception {
        // The password is stored under AppConfig.PASSWORD so the checks below can look for its
        // value in lastRequest.
        params.put(AppConfig.PASSWORD, "secret1");
        // A 200 with an unparsable body and, after it, a 500 take two different failure paths. In
        // both, lastRequest must not contain the password value.
        reply(200, "oops");
        StatusRequester.getInstance(context).sendRequest(listener, url, params);
        await();
        assertFalse(StatusRequester.getInstance(context).lastRequest.contains("secret1"));

        reply(500, "x");
        RejectRequestManager.getInstance(context).sendRequest(listener, url, params);
        await();
        assertFalse(RejectRequestManager.getInstance(context).lastRequest.contains("secret1"));
    }

    @Test
    public void emptyReplyGivesElse() throws Exception {
        // An empty JSON array with status 200 gives ELSE rather than ERROR.
        reply(200, "[]");
        UserListRequestManager2.getInstance(context).sendRequest(listener, url, params);
        await();
        assertEquals("ELSE", result[0]);
    }

    @Test
    public void unparsableReplyGivesError() throws Exception {
        // A 200 whose body is not JSON gives ERROR with a fixed message, not one of the AppConfig
        // error texts.
        reply(200, "oops");
        StatusManager.getInstance(context).sendRequest(listener, url, params);
        await();
        assertEquals("ERROR", result[0]);
        assertEquals("Something wrong happening!!", result[1]);
    }

    @Test
    public void dmrHistoryFillsTheListTheScreensRead() throws Exception {
        // One row with every field given as a JSON string. The reply below holds it twice, so two
        // entries are expected.
        String row = "{\"summary\":\"s\",\"deduction\":\"1\",\"amt\":\"10\",\"balance\":\"90\",\"status\":\"SUCCESS\","
                + "\"timestamp\":\"t\",\"isrefundrequest\":\"false\",\"isrefundprocessed\":\"false\",\"opname\":\"op\","
                + "\"mn\":\"9999999999\",\"tranid\":\"1\",\"optranid\":\"2\"}";
        reply(200, "[" + row + "," + row + "]");
        DmrHistoryManager.getInstance(context).sendRequest(listener, url, params);
        await();
        assertEquals("HISTORY", result[0]);
        // The rows are checked through the static AppUtils.historyList, since the listener only
        // receives the HISTORY code.
        assertEquals(2, AppUtils.historyList.size());
    }
}
