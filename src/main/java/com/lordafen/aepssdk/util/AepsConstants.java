/*
 * Collects intent action names, activity request codes and extra key names in one place. They are
 * reachable both as static fields and through getters on a singleton INSTANCE. The fields are
 * static but not final, so each getter returns whatever value was last assigned.
 */
package com.lordafen.aepssdk.util;

public final class AepsConstants {
    /**
     * The instance carries no state, because every field is static; it exists only to reach the
     * getters.
     */
    public static final AepsConstants INSTANCE = new AepsConstants();

    /**
     * Implicit intent actions must match exactly the action the receiving app declares, or no
     * activity resolves.
     */
    public static String infoAction = "in.gov.uidai.rdservice.fp.INFO";
    public static String captureAction = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static String pidOptions = "PID_OPTIONS";
    /**
     * Each request code must differ from the others so a result handler can tell which launch a
     * reply belongs to; 10201, 11201, 11202, 310 and 312 are all distinct.
     */
    public static int scanRequestCode = 10201;
    public static int infoRequestCode = 11201;
    public static int captureRequestCode = 11202;
    public static int locationRequestCode = 310;
    /**
     * resolutionRequestCode and pidOptions have no getters; LocationHelper reads
     * resolutionRequestCode through the static field when it starts the settings resolution.
     */
    public static int resolutionRequestCode = 312;

    // Getters
    public final String getCaptureAction() {
        return captureAction;
    }

    public final String getInfoAction() {
        return infoAction;
    }

    public final int getScanRequestCode() {
        return scanRequestCode;
    }

    public final int getLocationRequestCode() {
        return locationRequestCode;
    }

    public final int getCaptureRequestCode() {
        return captureRequestCode;
    }

    public final int getInfoRequestCode() {
        return infoRequestCode;
    }

    /**
     * Key strings for name/value pairs: the writer and the reader of a value must use the
     * identical key. Values mix snake_case and camelCase, and only the exact string matters, so
     * change one only together with every place that uses it.
     */
    public static final class  IntentExtras {
        /**
         * Like the outer INSTANCE, this only gives access to the getters.
         */
        public static final  IntentExtras INSTANCE = new  IntentExtras();

        public static String miniStatementDataKey = "mini_statement_data";
        public static String actionKey = "action";
        public static String messageKey = "message";
        public static String printActionKey = "print_action";
        public static String hasExtraActionKey = "has_extra_action";
        public static String pdfActionKey = "pdf_action";
        public static String deviceNameKey = "deviceName";
        public static String selectedModeKey = "selectedMode";
        public static String selectedBankKey = "selectedBank";
        public static String customerMobileKey = "customerMobile";
        public static String customerAadharKey = "customerAadhar";
        public static String enteredAmountKey = "enteredAmount";
        public static String transactionTypeKey = "transactionType";
        public static String processSuccessMessageKey = "processSuccessMessage";
        public static String processCancelMessageKey = "processCancelMessage";
        public static String processTransactionTypeKey = "processTransactionType";

        // Getters
        public final String getMiniStatementDataKey() {
            return miniStatementDataKey;
        }

        public final String getActionKey() {
            return actionKey;
        }

        public final String getMessageKey() {
            return messageKey;
        }

        public final String getPrintActionKey() {
            return printActionKey;
        }

        public final String getHasExtraActionKey() {
            return hasExtraActionKey;
        }

        public final String getPdfActionKey() {
            return pdfActionKey;
        }

         public final String getDeviceNameKey() {
            return deviceNameKey;
        }
         public final String getSelectedModeKey() {
            return selectedModeKey;
        }
        public final String getSelectedBankKey() {
            return selectedBankKey;
        }
        public final String getCustomerMobileKey() {
            return customerMobileKey;
        }
        public final String getCustomerAadharKey() {
            return customerAadharKey;
        }
        public final String getEnteredAmountKey() {
            return enteredAmountKey;
        }
        public final String getTransactionTypeKey() {
            return transactionTypeKey;
        }
        public final String getProcessSuccessMessageKey() {
            return processSuccessMessageKey;
        }
        public final String getProcessCancelMessageKey() {
            return processCancelMessageKey;
        }
        public final String getProcessTransactionTypeKey() {
            return processTransactionTypeKey;
        }
    }
}
