package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.FundTransferRequestManager;

/** Tile 10: the same list for the DMR balance (FundTransferRequestManager, "FUND"). */
public class DMRFundTransferActivity extends FundTransferActivity {
    @Override
    public void load() {
        if (online()) {
            FundTransferRequestManager.getInstance(getApplicationContext()).sendRequest(this, AppConfig.DMR_FUND_TRANSFER_URL, params());
        }
    }
}
