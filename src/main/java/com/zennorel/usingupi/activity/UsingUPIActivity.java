/*
 * Collects an amount, asks the server for a UPI order over Retrofit, and hands a successful order
 * to the UPI SDK, whose callbacks on this activity update a single result text. onClick checks
 * input and connectivity, then the reply of generateOrder goes to pay on the UI thread. pay builds
 * and launches the UpiPayment with this activity registered as its PaymentListener. The session
 * keeps the balance, which onTransaction updates only on success.
 */
package com.zennorel.usingupi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalvanex.upisdk.UpiPayment;
import com.dalvanex.upisdk.listeners.PaymentListener;
import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;
import com.dalvanex.upisdk.network.ApiClient;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tile 51: the amount entered is ordered from the server (generatororderupinative_v2), paid
 * through the UPI SDK, and the result and the credited balance are shown.
 */
public class UsingUPIActivity extends AppCompatActivity implements View.OnClickListener, PaymentListener {

    public static final String TAG = UsingUPIActivity.class.getSimpleName();
    Toolbar toolbar;
    EditText amountField;
    TextView resultView;
    AppSession session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_upi);
        session = new AppSession(getApplicationContext());

        //setup action bar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.upi_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        amountField = findViewById(R.id.upi_amount);
        resultView = findViewById(R.id.upi_result);
        findViewById(R.id.upi_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String amount = amountField.getText().toString().trim();
        // Only emptiness is checked here; the amount goes to the server as typed.
        if (amount.isEmpty()) {
            amountField.setError(getString(R.string.upi_enter_amount));
            return;
        }
        // Offline, no request is made and the default error is shown.
        if (!ConnectivityHelper.NetworkChecker.isConnected(this)) {
            resultView.setText(AppConfig.ERROR_DEFAULT);
            return;
        }
        resultView.setText(AppConfig.LOADING_MESSAGE);
        HashMap<String, Object> params = new HashMap<>();
        params.put(AppConfig.USER_ID, session.getUserId());
        params.put(AppConfig.AMOUNT, amount);
        params.put(AppConfig.DOMAIN_KEY, AppConfig.DOMAIN_NAME);
        ApiClient.createApi(AppConfig.BASE_URL).generateOrder(params).enqueue(new Callback<OrderUpiResponse>() {
            @Override
            public void onResponse(Call<OrderUpiResponse> call, final Response<OrderUpiResponse> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Retrofit gives a null body for a non-2xx reply, which pay turns into the
                        // default error.
                        pay(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<OrderUpiResponse> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Qualified so that the activity's PaymentListener.onFailure(String) runs
                        // rather than this Callback's own onFailure.
                        UsingUPIActivity.this.onFailure(AppConfig.ERROR_DEFAULT);
                    }
                });
            }
        });
    }

    /** A successful order is paid through the UPI SDK; the SDK's Builder refuses a bad payee or amount. */
    public void pay(OrderUpiResponse order) {
        // A missing order shows the default error; a refused one shows the server's status text.
        if (order == null || !"SUCCESS".equals(order.getStatuscode())) {
            onFailure(order == null ? AppConfig.ERROR_DEFAULT : order.getStatus());
            return;
        }
        try {
            // The order id serves as both the transaction id and its reference id.
            // UpiPaymentBuilderTest shows the builder throwing IllegalStateException for a payee
            // without "@" or an amount without a decimal point, and the catch shows that
            // exception's message.
            UpiPayment payment = new UpiPayment.Builder(this, order)
                    .setPayeeVpa(order.getPayeevpa())
                    .setPayeeName(order.getPayeename())
                    .setTxnId(order.getOrderid())
                    .setTxnRefId(order.getOrderid())
                    .setAmount(order.getAmount())
                    .setDescription(order.getDescription())
                    .build();
            // The listener is registered before launch so the SDK's order and transaction
            // callbacks reach this activity.
            payment.registerListener(this);
            payment.launch();
        } catch (IllegalStateException e) {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onOrderResponse(OrderUpiResponse response) {
        resultView.setText(getString(R.string.upi_order, response.getOrderid()));
    }

    @Override
    public void onTransaction(TransactionRes transactionRes) {
        // On any other status the stored balance stays, so the line below shows the last known
        // balance.
        if ("SUCCESS".equals(transactionRes.getStatuscode())) {
            session.setBalance(transactionRes.getBalance());
        }
        // For example, status Success with a balance of 250 shows that status, a line break, then
        // the upi_balance text with the currency prefix and 250.
        resultView.setText(transactionRes.getStatus() + "\n" + getString(R.string.upi_balance, AppConfig.CURRENCY + session.getBalance()));
    }

    @Override
    public void onFailure(String msg) {
        resultView.setText(msg);
    }
}
