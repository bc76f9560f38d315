package stub.upi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for a UPI payment app (a host on a device): it answers the upi://pay VIEW intent as a
 * UPI app does, with the extra "response" = "txnId=..&responseCode=..&Status=..&txnRef=..&ApprovalRefNo=..",
 * built from the intent's pa (payee address), am (amount), tid and tr. It is a billing stand-in: every
 * request is declined (FAILURE, code ZD), unless a test's own call set {@link #payNext}; then the next
 * request with a payee address with "@" and an amount above zero is paid (SUCCESS, code 00).
 */
public class UpiAppActivity extends Activity {
    /** Set only by a test: the next well-formed request is paid. */
    public static boolean payNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String payee = uri.getQueryParameter("pa");
        String amount = uri.getQueryParameter("am");
        boolean paid;
        try {
            paid = payNext && payee != null && payee.contains("@") && Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            paid = false;
        }
        payNext = false;
        String txnId = uri.getQueryParameter("tid") != null ? uri.getQueryParameter("tid") : "T" + System.currentTimeMillis();
        String response = "txnId=" + txnId
                + "&responseCode=" + (paid ? "00" : "ZD")
                + "&Status=" + (paid ? "SUCCESS" : "FAILURE")
                + "&txnRef=" + uri.getQueryParameter("tr")
                + "&ApprovalRefNo=" + (paid ? String.valueOf(System.nanoTime() % 1000000000000L) : "");
        setResult(RESULT_OK, new Intent().putExtra("response", response));
        finish();
    }
}
