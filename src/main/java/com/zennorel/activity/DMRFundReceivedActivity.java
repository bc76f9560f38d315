package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.FundReceivedRequestManager;

/** Tile 12: the same list for the DMR balance (FundReceivedRequestManager, "FUND"). */
public class DMRFundReceivedActivity extends FundReceivedActivity {
    @Override
    public void load() {
        if (online()) {
            FundReceivedRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.DMR_FUND_RECEIVED_URL, params());
        }
    }
}
