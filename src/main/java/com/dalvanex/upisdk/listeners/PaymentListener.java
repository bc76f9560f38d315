/*
 * Callbacks a client implements to receive the order response, the transaction result, or a
 * failure message.
 */
package com.dalvanex.upisdk.listeners;

import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;

public interface PaymentListener {
    void onOrderResponse(OrderUpiResponse response);

    void onTransaction(TransactionRes transactionRes);

    void onFailure(String msg);
}
