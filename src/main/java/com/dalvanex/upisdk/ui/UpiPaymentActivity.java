package com.dalvanex.upisdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvanex.upisdk.R;
import com.dalvanex.upisdk.listeners.ListenerHolder;
import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;
import com.dalvanex.upisdk.model.TransactionResponse;
import com.dalvanex.upisdk.model.Upi;
import com.dalvanex.upisdk.network.ApiClient;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started by UpiPayment.launch() with the extras "upi" and "orderUpi". It opens the UPI app with a
 * upi://pay intent, sends the app's answer to the order's callback.ashx with the order's key as
 * "response-hash", reports the outcome to the listener in ListenerHolder and finishes.
 */
public class UpiPaymentActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks, so a result from any other request counts as
     * cancelled.
     */
    public static final int UPI_PAYMENT = 2101;

    public OrderUpiResponse orderUpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        Upi upi = (Upi) getIntent().getSerializableExtra("upi");
        orderUpi = (OrderUpiResponse) getIntent().getSerializableExtra("orderUpi");
        // When the activity is recreated, the UPI app was already started, so the link is not sent
        // again. The order is still re-read from the intent above, because onActivityResult needs
        // it.
        if (savedInstanceState != null)
            return;

        Uri.Builder uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", upi.getVpa())
                .appendQueryParameter("pn", upi.getName())
                .appendQueryParameter("am", upi.getAmount())
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("tn", upi.getDescription());
        // Optional ids are added only when set, so a null never becomes a parameter value.
        if (upi.getTxnId() != null)
            uri.appendQueryParameter("tid", upi.getTxnId());
        if (upi.getTxnRefId() != null)
            uri.appendQueryParameter("tr", upi.getTxnRefId());
        try {
            // This throws ActivityNotFoundException when no installed app handles the upi scheme.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, uri.build()), UPI_PAYMENT);
            // The listener gets the order as soon as the UPI app opens, before the payment has any
            // outcome.
            ListenerHolder.getInstance().getListener().onOrderResponse(orderUpi);
        } catch (ActivityNotFoundException e) {
            ListenerHolder.getInstance().getListener().onFailure(getString(R.string.upi_no_app));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or a missing "response" extra, as when the user backs out of the UPI
        // app, is reported as a cancellation.
        String response = data == null ? null : data.getStringExtra("response");
        if (requestCode != UPI_PAYMENT || response == null) {
            ListenerHolder.getInstance().getListener().onFailure(getString(R.string.upi_cancelled));
            finish();
            return;
        }
        // The answer is "key=value" pairs joined by "&"; apps differ in the keys' case.
        TransactionResponse transaction = new TransactionResponse();
        for (String pair : response.split("&")) {
            // The limit of 2 keeps any further "=" inside the value. A pair with no "=" gets an
            // empty value.
            String[] keyValue = pair.split("=", 2);
            String value = keyValue.length > 1 ? keyValue[1] : "";
            // Keys are lowercased with Locale.ROOT so that "Status" and "status" match under any
            // device locale. For example, "txnId=AB1&Status=SUCCESS&x" sets txnId to "AB1" and
            // status to "SUCCESS", and ignores "x". Unknown keys are skipped, and a repeated key
            // keeps its last value.
            switch (keyValue[0].toLowerCase(Locale.ROOT)) {
                case "txnid": transaction.txnId = value; break;
                case "responsecode": transaction.responseCode = value; break;
                case "status": transaction.status = value; break;
                case "txnref": transaction.txnRef = value; break;
                case "approvalrefno": transaction.approvalRefNo = value; break;
            }
        }
        // The order's hash goes with the request as the "response-hash" value that the callback
        // expects.
        ApiClient.createRawApi(orderUpi.getCallbackurl()).sendCallback(transaction, orderUpi.getHash())
                .enqueue(new Callback<TransactionRes>() {
                    @Override
                    public void onResponse(Call<TransactionRes> call, Response<TransactionRes> reply) {
                        // Retrofit gives a null body for a non-2xx reply, so report then fails
                        // with the code and message, such as "500 Internal Server Error".
                        report(reply.body(), reply.code() + " " + reply.message());
                    }

                    @Override
                    public void onFailure(Call<TransactionRes> call, Throwable t) {
                        // The throwable's message may be null, in which case the listener's
                        // onFailure receives null.
                        report(null, t.getMessage());
                    }
                });
    }

    /** The listener hears the server's answer, or else the failure, on the main thread. */
    public void report(final TransactionRes transactionRes, final String failure) {
        // Retrofit callbacks may arrive off the main thread, so the listener call and finish are
        // posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (transactionRes != null)
                    ListenerHolder.getInstance().getListener().onTransaction(transactionRes);
                else
                    ListenerHolder.getInstance().getListener().onFailure(failure);
                finish();
            }
        });
    }
}
