package com.dalvanex.upisdk.model;

import java.io.Serializable;

/**
 * The payment details that UpiPayment.Builder fills in and UpiPaymentActivity turns into the
 * upi://pay intent. The organization, merchant, store and terminal IDs have no setters and stay null.
 */
public class Upi implements Serializable {
    /**
     * Amount is kept as text and copied into the link's am parameter unchanged, so its format is
     * whatever the caller set.
     */
    private String vpa, name, txnId, txnRefId, amount, description;
    private String organizationId, merchantId, merchantStoreId, merchantTerminalId;
    private TRANSACTION_MODE mode;

    public String getVpa() { return vpa; }
    public void setVpa(String vpa) { this.vpa = vpa; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * txnId and txnRefId may stay null; the activity then leaves the tid and tr parameters out of
     * the link.
     */
    public String getTxnId() { return txnId; }
    public void setTxnId(String txnId) { this.txnId = txnId; }
    public String getTxnRefId() { return txnRefId; }
    public void setTxnRefId(String txnRefId) { this.txnRefId = txnRefId; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setMode(TRANSACTION_MODE mode) { this.mode = mode; }
    public String getOrganizationId() { return organizationId; }
    public String getMerchantId() { return merchantId; }
    public String getMerchantStoreId() { return merchantStoreId; }
    public String getMerchantTerminalId() { return merchantTerminalId; }
}
