/*
 * Lists the payment requests of this user's members and lets each one be accepted or rejected.
 * load sets the row tap handler and fetches the list, and REQ builds the rows from
 * AppUtils.requestsList. A tap opens a dialog whose confirm button sends an accept and whose
 * cancel button sends a reject, each with the request's PRID. An ACCEPT or REJECT result shows the
 * server's message and calls load again, so the list reflects the change.
 */
package com.zennorel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.RequestsListBean;
import com.zennorel.requestmanager.AcceptRequestManager;
import com.zennorel.requestmanager.RejectRequestManager;
import com.zennorel.requestmanager.RequestsListManager;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Tile 106: the payment requests of this user's members (RequestsListManager, "REQ"); a tapped request is accepted
 * (AcceptRequestManager, "ACCEPT") or rejected (RejectRequestManager, "REJECT"), then the list is loaded again.
 */
public class UserPaymentRequestActivity extends AccountActivity implements AdapterView.OnItemClickListener {
    @Override
    public void load() {
        // The tap handler is set again on every load, including the reloads after accept or
        // reject. Setting it again just replaces the same listener.
        listView.setOnItemClickListener(this);
        if (online()) {
            RequestsListManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.PAYMENT_REQUESTS_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        if (code.equals("REQ")) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (RequestsListBean r : AppUtils.requestsList) {
                // Rows are built in the order of AppUtils.requestsList, so a tapped position in
                // onItemClick also indexes that list. The detail line puts mode, bank and account
                // on one line and the timestamp on the next.
                rows.add(row(r.getName() + " (" + r.getUsername() + ")  " + AppConfig.CURRENCY + r.getAmt(),
                        r.getPaymentmode() + "  " + r.getBank() + "  " + r.getAccountnumber() + "\n" + r.getTimestamp()));
            }
            rows(rows);
            return true;
        }
        if (!code.equals("ACCEPT") && !code.equals("REJECT")) return false;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Reloading runs a new REQ request. The list on screen keeps its old rows until that reply
        // arrives.
        load();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The request is taken at tap time and captured by both buttons, so the PRID sent belongs
        // to the row that was tapped even if the list reloads before a button is pressed.
        RequestsListBean request = AppUtils.requestsList.get(position);
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText(request.getName() + "  " + AppConfig.CURRENCY + request.getAmt())
                .setContentText(request.getPaymentmode() + "  " + request.getBank() + "  " + request.getAccountnumber())
                .setConfirmButton(getString(R.string.acct_accept), dialog -> {
                    // Each button closes the dialog first and then sends only when online.
                    // Offline, the dialog just closes.
                    dialog.dismissWithAnimation();
                    if (online()) AcceptRequestManager.getInstance(getApplicationContext()).sendRequest(this,
                            AppConfig.ACCEPT_REQUEST_URL, params(AppConfig.PRID, request.getPrid()));
                })
                .setCancelButton(getString(R.string.acct_reject), dialog -> {
                    dialog.dismissWithAnimation();
                    if (online()) RejectRequestManager.getInstance(getApplicationContext()).sendRequest(this,
                            AppConfig.REJECT_REQUEST_URL, params(AppConfig.PRID, request.getPrid()));
                })
                .show();
    }
}
