package com.zennorel.activity;

import com.zennorel.config.AppConfig;
import com.zennorel.requestmanager.OrderStatusRequest;

/** Load money through the main payment gateway: the server's order for the amount (ORDERID) is shown. */
public class LoadMoneyPActivity extends RLoadMoneyActivity {
    @Override
    public void order(String amount) {
        OrderStatusRequest.getInstance(this).sendRequest(this, AppConfig.LOAD_ORDER_URL, params(AppConfig.AMOUNT, amount));
    }
}
