/*
 * Holds the app's fixed strings: server endpoints, request parameter names and values, intent
 * extra keys, operator type codes and user-facing texts, along with a few mutable static fields
 * that screens share. Every endpoint is built by string concatenation when the class is first
 * loaded, from a BASE_URL read once from a system property, so changing the property later has no
 * effect on the URLs. Many request-key constants are aliases that resolve to the same text, so
 * changing one shared value changes every request that uses any of its names.
 */
package com.zennorel.config;

import android.app.Activity;

import com.zennorel.listener.RechargeUpdateListener;

/**
 * App-wide constants, request keys, server URLs and the static listener slots.
 * The server is found through the system property "zennorel.server" (default: this machine),
 * the AEPS host through "zennorel.aeps.host".
 */
public class AppConfig {
    /**
     * Public and non-final, so any caller can change it at run time.
     */
    public static boolean DEBUG = false;

    // server
    public static final String BASE_URL = System.getProperty("zennorel.server", "http://localhost:8080");
    /**
     * Every /api/ endpoint below is this plus a path, so with the default base LOGIN_URL is the
     * base, then /api/, then login.
     */
    public static final String API = BASE_URL + "/api/";
    public static final String LOGIN_URL = API + "login";
    public static final String PROFILE_URL = API + "profile";
    public static final String CONFIG_URL = API + "config";
    public static final String DASHBOARD_URL = API + "dashboard";
    public static final String BANNER_URL = API + "banners";
    /**
     * The base URL with a trailing slash and without the /api/ part.
     */
    public static final String BANNER_URL_PREFIX = BASE_URL + "/";
    public static final String CALL_ME_URL = API + "callme";
    public static final String LOGOUT_URL = API + "logout";
    public static final String LOGOUT_ALL_URL = API + "logoutall";
    public static final String RECHARGE_URL = API + "recharge";
    public static final String FETCH_BILL_URL = API + "fetchbill";
    public static final String OPERATORS_URL = API + "operators";
    public static final String CHECK_PIN_URL = API + "checkpin";
    public static final String URL_HISTORY = API + "history";
    public static final String DMR_HISTORY_URL = API + "dmrhistory";
    /**
     * The ipay endpoints sit one path level deeper, under api/ipay/.
     */
    public static final String REQUEST_SEND_OTP = API + "ipay/sendotp";
    public static final String REQUEST_REGISTER_REMITTER = API + "ipay/registerremitter";
    public static final String REPORT_URL = API + "report";
    public static final String DMR_REPORT_URL = API + "dmrreport";
    public static final String TRANSACTIONS_URL = API + "transactions";
    public static final String FUND_TRANSFER_URL = API + "fundtransfer";
    public static final String FUND_RECEIVED_URL = API + "fundreceived";
    public static final String DMR_FUND_TRANSFER_URL = API + "dmrfundtransfer";
    public static final String DMR_FUND_RECEIVED_URL = API + "dmrfundreceived";
    public static final String USER_LIST_URL = API + "users";
    public static final String PACKAGE_URL = API + "packages";
    public static final String CREATE_USER_URL = API + "createuser";
    public static final String CREDIT_DEBIT_URL = API + "creditdebit";
    public static final String PAYMENT_MODES_URL = API + "paymentmodes";
    public static final String PAYMENT_REQUEST_URL = API + "paymentrequest";
    public static final String PAYMENT_REQUESTS_URL = API + "paymentrequests";
    public static final String ACCEPT_REQUEST_URL = API + "acceptrequest";
    public static final String REJECT_REQUEST_URL = API + "rejectrequest";
    public static final String DOWNLINE_URL = API + "downline";
    public static final String COMMISSION_URL = API + "commission";
    /**
     * A fixed external address, not built from BASE_URL, with the literal text TEXT as its phone
     * value.
     */
    public static final String WHATSAPP_URL = "https://api.whatsapp.com/send?phone=TEXT";
    /**
     * Read once at class load from zennorel.aeps.host, and the value is a host and port with no
     * scheme.
     */
    public static final String AEPS_PIN_HOST = System.getProperty("zennorel.aeps.host", "localhost:8443");
    /**
     * Read once at class load from zennorel.aeps.pin in the sha256/ prefixed form, and setting the
     * property replaces the built-in default.
     */
    public static final String AEPS_PIN_HASH = System.getProperty("zennorel.aeps.pin", "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");

    // request keys and fixed values
    public static final String DOMAIN_KEY = "domain";
    /**
     * DOMAIN_VALUE points at this, so both send the same text.
     */
    public static final String DOMAIN_NAME = "zennorel";
    public static final String DOMAIN_VALUE = DOMAIN_NAME;
    /**
     * DEFAULT_PARAM_VALUE, VALUE_SOURCE and CLIENT_TYPE_VALUE all carry the text android, and the
     * first two go under the same key, source.
     */
    public static final String DEFAULT_PARAM_KEY = "source";
    public static final String DEFAULT_PARAM_VALUE = "android";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String DEVICE_TOKEN = "devicetoken";
    public static final String DEVICE_ID = "deviceid";
    public static final String OTP = "otp";
    public static final String PIN = "pin";
    /**
     * The session token key, which SESSION_ID, KEY_SESSION, KEY_USER_ID and PARAM_USER_TOKEN share
     * and which AppSession uses to store the token. PARAM_USER_ID is a different key, userid.
     */
    public static final String USER_ID = "apitoken";
    public static final String SESSION_ID = USER_ID;
    public static final String KEY_SESSION = USER_ID;
    public static final String KEY_USER_ID = USER_ID;
    public static final String PARAM_USER_TOKEN = USER_ID;
    /**
     * KEY_ACTION, ACTION and PARAM_MODE all name the action parameter, and AppSession also keeps a
     * login value under this same key.
     */
    public static final String KEY_ACTION = "action";
    public static final String VALUE_ACTION = "remitter";
    public static final String ACTION_HISTORY = "history";
    public static final String TYPE_HISTORY = "recharge";
    public static final String KEY_TYPE = "type";
    public static final String KEY_START_DATE = "fromdate";
    public static final String KEY_END_DATE = "todate";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SOURCE = "source";
    public static final String VALUE_SOURCE = "android";
    /**
     * The PARAM_* names reuse the KEY_* strings, so PARAM_FROM sends fromdate and PARAM_TO sends
     * todate.
     */
    public static final String PARAM_MODE = KEY_ACTION;
    public static final String PARAM_SEARCH_TYPE = KEY_TYPE;
    public static final String PARAM_FROM = KEY_START_DATE;
    public static final String PARAM_TO = KEY_END_DATE;
    public static final String PARAM_FILTER = KEY_NUMBER;
    public static final String PARAM_STATUS = KEY_STATUS;
    /**
     * PARAM_FORMAT with RESPONSE_FORMAT and REQUEST_FORMAT with REQUEST_FORMAT_VALUE are two names
     * for the same pair, format=json.
     */
    public static final String PARAM_FORMAT = "format";
    public static final String RESPONSE_FORMAT = "json";
    /**
     * Paired with PARAM_MODE and PARAM_SEARCH_TYPE, these give action=history and type=dmr.
     */
    public static final String DEFAULT_MODE = "history";
    public static final String DEFAULT_SEARCH_TYPE = "dmr";
    public static final String NUMBER = "number";
    public static final String SERVICE_CODE = "servicecode";
    public static final String AMOUNT = "amount";
    public static final String CUSTOMER_NUMBER = "customernumber";
    /**
     * Ten generic field keys, field1 to field10, numbered without gaps.
     */
    public static final String FIELD_1 = "field1";
    public static final String FIELD_2 = "field2";
    public static final String FIELD_3 = "field3";
    public static final String FIELD_4 = "field4";
    public static final String FIELD_5 = "field5";
    public static final String FIELD_6 = "field6";
    public static final String FIELD_7 = "field7";
    public static final String FIELD_8 = "field8";
    public static final String FIELD_9 = "field9";
    public static final String FIELD_10 = "field10";
    public static final String REQUEST_FORMAT = "format";
    public static final String REQUEST_FORMAT_VALUE = "json";
    public static final String ACCOUNT_NUMBER = "accountnumber";
    public static final String CONTACT_NUMBER = "contactnumber";
    public static final String BANK_NAME = "bankname";
    public static final String ACCOUNT_TYPE = "accounttype";
    public static final String IFSC = "ifsc";
    public static final String TRANSFER_TYPE = "transfertype";
    public static final String BNB_FLAG = "bnbflag";
    /**
     * The same key AppSession stores the Eko sender under.
     */
    public static final String CUSTOMER_ID = "customerid";
    public static final String ACTION = "action";
    public static final String ACTION_AMOUNT = "actionamount";
    public static final String PERSON_NAME = "personname";
    public static final String BRANCH_NAME = "branchname";
    public static final String CLIENT_TYPE = "clienttype";
    public static final String CLIENT_TYPE_VALUE = "android";
    public static final String NAME = "name";
    public static final String ROLE = "role";
    public static final String PACKAGE_ID = "packageid";
    public static final String PARAM_USER_ID = "userid";
    public static final String REMARK = "remark";
    public static final String PAYMENT_MODE_ID = "paymentmodeid";
    public static final String PRID = "prid";
    public static final String DEFAULT_USER = "";
    public static final String DEFAULT_PASSWORD = "";

    // intent extras
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_USER_TYPE = "extra_user_type";
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_OPERATOR = "intent_operator";
    public static final String INTENT_ICON = "intent_icon";
    public static final String INTENT_OPERATOR_NAME = "intent_operator_name";
    public static final String INTENT_TITLE = "intent_title";
    public static final String TRANSACTION_TYPE = "transaction_type";
    public static final String ICON_URL = "icon_url";
    public static final String CONFIRM_MESSAGE = "confirm_message";

    // operator types
    public static final String TYPE_PREPAID = "prepaid";
    public static final String TYPE_DTH = "dth";
    public static final String TYPE_POSTPAID = "postpaid";
    public static final String TYPE_BROADBAND = "broadband";
    public static final String TYPE_LANDLINE = "landline";
    public static final String TYPE_DATACARD = "datacard";
    public static final String TYPE_DTH_CONNECTION = "dthconnection";
    /**
     * The only type code with a capital letter, so a case-sensitive comparison against electricity
     * does not match it.
     */
    public static final String TYPE_ELECTRICITY = "Electricity";
    public static final String TYPE_GAS = "gas";
    public static final String TYPE_WATER = "water";
    public static final String TYPE_INSURANCE = "insurance";
    public static final String TYPE_UTILITIES = "utilities";
    public static final String TYPE_WALLET = "wallet";
    public static final String TYPE_LOAN = "loan";
    public static final String TYPE_FASTAG = "fastag";
    public static final String TYPE_CABLE_TV = "cabletv";
    public static final String TYPE_CLUBS_AND_ASSOCIATIONS = "clubsandassociations";
    public static final String TYPE_CREDIT_CARD = "creditcard";
    public static final String TYPE_EDUCATION_FEES = "educationfees";
    public static final String TYPE_HEALTH_INSURANCE = "healthinsurance";
    public static final String TYPE_HOSPITAL = "hospital";
    public static final String TYPE_HOUSING_SOCIETY = "housingsociety";
    public static final String TYPE_LIFE_INSURANCE = "lifeinsurance";
    public static final String TYPE_LPG_GAS = "lpggas";
    public static final String TYPE_MUNICIPAL_SERVICES = "municipalservices";
    public static final String TYPE_MUNICIPAL_TAXES = "municipaltaxes";
    public static final String TYPE_MUTUAL_FUND = "mutualfund";
    public static final String TYPE_SUBSCRIPTION_FEES = "subscriptionfees";

    // texts
    public static final String CURRENCY = "\u20B9 ";
    public static final String DMR_LABEL = "DMR ";
    /**
     * ConnectivityHelper.InputValidator.isValidDate parses with this pattern, leniency off, and
     * requires the text to format back exactly, so a month or day written without its leading zero
     * is rejected.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TITLE_HISTORY = "History";
    public static final String DMR_HISTORY_TITLE = "DMR History";
    public static final String LOADING_MESSAGE = "Please wait...";
    /**
     * Texts named after HTTP status codes 404, 500, 503 and 504, while ERROR_DEFAULT is a
     * connection message with no code.
     */
    public static final String ERROR_404 = "Requested resource not found";
    public static final String ERROR_500 = "Something went wrong at server end";
    public static final String ERROR_503 = "Service unavailable, please try again later";
    public static final String ERROR_504 = "Request timed out, please try again";
    public static final String ERROR_DEFAULT = "Please Check The Internet Connection.. Internet Connection is slow.";

    // screen state and the static listener slots
    public static boolean SHOW_PROGRESS = true;
    public static Activity CURRENT_ACTIVITY;
    /**
     * Two separate listener slots of the same type, so setting one does not change the other.
     */
    public static RechargeUpdateListener updateListener;
    public static RechargeUpdateListener currentListener;

    // money transfer (Eko) and load money
    public static final String EKO_SENDER_URL = API + "eko/sender";
    public static final String EKO_REGISTER_URL = API + "eko/register";
    public static final String EKO_OTP_URL = API + "eko/otp";
    public static final String EKO_VERIFY_URL = API + "eko/verify";
    public static final String EKO_TRANSFER_URL = API + "eko/transfer";
    public static final String EKO_REFUND_URL = API + "eko/refund";
    public static final String EKO_TRANSACTIONS_URL = API + "eko/transactions";
    public static final String LOAD_ORDER_URL = API + "pg/order";
    public static final String LOAD_STATUS_URL = API + "pg/status";
    /**
     * The same text as the key AppSession stores the username under.
     */
    public static final String MOBILE = "mobile";
    /**
     * The transaction id key is the short text tid.
     */
    public static final String TRANSACTION_ID = "tid";
    public static final String ORDER_ID = "orderid";

    // profile, password, MPIN, feedback, KYC and bank details: URLs and request keys
    public static final String CHANGE_PASSWORD_URL = API + "changepassword";
    /**
     * The path is resetmpin, not forgotmpin.
     */
    public static final String FORGOT_MPIN_URL = API + "resetmpin";
    public static final String FEEDBACK_URL = API + "feedback";
    public static final String UPDATE_PROFILE_URL = API + "updateprofile";
    public static final String KYC_URL = API + "kyc";
    public static final String BANK_DETAILS_URL = API + "bankdetails";
    public static final String OLD_PASSWORD = "oldpassword";
    public static final String NEW_PASSWORD = "newpassword";
    public static final String MPIN = "mpin";
    public static final String MESSAGE = "message";
    /**
     * These profile keys match the names AppSession uses for the same login values, such as
     * firstname, aadhaarnumber and gstin.
     */
    public static final String FIRST_NAME = "firstname";
    public static final String LAST_NAME = "lastname";
    public static final String EMAIL = "email";
    public static final String DOB = "dob";
    public static final String AADHAAR_NUMBER = "aadhaarnumber";
    public static final String PAN_CARD = "pancard";
    public static final String GSTIN = "gstin";
}
