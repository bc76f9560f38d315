/*
 * Collects payee and payment details through a validating builder, then starts UpiPaymentActivity
 * with those details and an order response as Intent extras. The Builder setters all write into
 * one Upi object, and build() checks that the required fields are present before wrapping that
 * object in a UpiPayment. registerListener stores the callback in the process-wide ListenerHolder
 * rather than on this object, so a later registration from any UpiPayment replaces it.
 */
package com.dalvanex.upisdk;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvanex.upisdk.listeners.ListenerHolder;
import com.dalvanex.upisdk.listeners.PaymentListener;
import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TRANSACTION_MODE;
import com.dalvanex.upisdk.model.Upi;
import com.dalvanex.upisdk.ui.UpiPaymentActivity;

public class UpiPayment {
    public AppCompatActivity activity;
    public Upi upiDetails;
    public OrderUpiResponse orderResponse;

    /**
     * Stores the given references as they are, so the Upi filled by a Builder stays shared: setter
     * calls on that builder after build() still change this payment's details.
     */
    public UpiPayment(AppCompatActivity activity, Upi details, OrderUpiResponse orderResponse) {
        this.activity = activity;
        this.upiDetails = details;
        this.orderResponse = orderResponse;
    }

    public void registerListener(PaymentListener listener) {
        ListenerHolder.getInstance().setListener(listener);
    }

    /**
     * The extra keys "upi" and "orderUpi" are the names the receiving activity has to use to read
     * the values back. For these putExtra calls to compile, Upi and OrderUpiResponse must be
     * Parcelable or Serializable.
     */
    public void launch() {
        Intent intent = new Intent(activity, UpiPaymentActivity.class);
        intent.putExtra("upi", upiDetails);
        intent.putExtra("orderUpi", orderResponse);
        activity.startActivity(intent);
    }

    public static final class Builder {
        public AppCompatActivity activity;
        public Upi upiDetails;
        public OrderUpiResponse orderResponse;

        public Builder(AppCompatActivity activity, OrderUpiResponse orderUpiResponse) {
            this.activity = activity;
            this.upiDetails = new Upi();
            this.orderResponse = orderUpiResponse;
        }

        /**
         * The only format check is that the text contains "@", so "a@b" and even "@" pass. A null
         * argument throws NullPointerException before this check can report anything.
         */
        public Builder setPayeeVpa(String val) {
            if (!val.contains("@"))
                throw new IllegalStateException("Payee VPA address should be valid (For e.g. example@vpa)");
            upiDetails.setVpa(val);
            return this;
        }

        public Builder setPayeeName(String val) {
            if (val.trim().length() == 0)
                throw new IllegalStateException("Payee Name Should be Valid!");
            upiDetails.setName(val);
            return this;
        }

        public Builder setTxnId(String val) {
            if (val.trim().length() == 0)
                throw new IllegalStateException("Transaction ID Should be Valid!");
            upiDetails.setTxnId(val);
            return this;
        }

        public Builder setTxnRefId(String val) {
            if (val.trim().length() == 0)
                throw new IllegalStateException("RefId Should be Valid!");
            upiDetails.setTxnRefId(val);
            return this;
        }


        /**
         * Payee VPA, name, amount and description are required and are checked in that order, so
         * only the first missing one is reported. Transaction ID, reference ID, mode and the order
         * response are not checked.
         */
        public UpiPayment build() {
            if (activity == null)
                throw new IllegalStateException("Activity must be specified using with() call before build()");
            if (upiDetails == null)
                throw new IllegalStateException("Payment Details must be initialized before build()");
            if (upiDetails.getVpa() == null)
                throw new IllegalStateException("Must call setPayeeVpa() before build().");
            if (upiDetails.getName() == null)
                throw new IllegalStateException("Must call setPayeeName() before build().");
            if (upiDetails.getAmount() == null)
                throw new IllegalStateException("Must call setAmount() before build().");
            if (upiDetails.getDescription() == null)
                throw new IllegalStateException("Must call setDescription() before build().");

            // Optional merchant fields are checked only when set. Organization ID must be exactly
            // 6 characters, while merchant, store and terminal IDs may have up to 20, so a
            // 21-character merchant ID fails.
            if (upiDetails.getOrganizationId() != null && upiDetails.getOrganizationId().length() != 6)
                throw new IllegalStateException("Organization ID should be less than 20 digit");
            if (upiDetails.getMerchantId() != null && upiDetails.getMerchantId().length() > 20)
                throw new IllegalStateException("Merchant ID should be less than 20 digit");
            if (upiDetails.getMerchantStoreId() != null && upiDetails.getMerchantStoreId().length() > 20)
                throw new IllegalStateException("Merchant Store ID should be less than 20 digit");
            if (upiDetails.getMerchantTerminalId() != null && upiDetails.getMerchantTerminalId().length() > 20)
                throw new IllegalStateException("Merchant Terminal ID should be less than 20 digit");
            return new UpiPayment(activity, upiDetails, orderResponse);
        }

        /**
         * Accepts any text containing a dot: "100.00" and "1.5" pass, while "100" is rejected. The
         * digits themselves are not checked.
         */
        public Builder setAmount(String amount) {
            if (!amount.contains("."))
                throw new IllegalStateException("Amount should be in decimal format XX.XX (For e.g. 100.00)");
            upiDetails.setAmount(amount);
            return this;
        }

        public Builder setDescription(String description) {
            if (description.trim().length() == 0)
                throw new IllegalStateException("Description Should be Valid!");
            upiDetails.setDescription(description);
            return this;
        }

        public Builder setMode(TRANSACTION_MODE mode) {
            upiDetails.setMode(mode);
            return this;
        }
    }
}
