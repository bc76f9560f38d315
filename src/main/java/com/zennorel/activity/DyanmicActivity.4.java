package com.zennorel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.NetworkChecker;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.RechargeBean;
import com.zennorel.requestmanager.RechargeRequestManager;
import com.zennorel.secure.SecureCallback;
import com.zennorel.secure.TransactionPinActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that collects a number, an amount and up to ten extra service fields, validates them, and
 * submits a recharge. The request goes either through TransactionPinActivity or directly through
 * RechargeRequestManager.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public EditText bankSearchInput;
    public EditText field10TextboxInput;
    public EditText field10MultilineInput;
    public EditText field10DropdownInput;
    public TextView balanceLabel;
    public Context context;
    public EditText editSearch;
    public ProgressDialog progressDialog;
    public AppSession appSession;
    public EditText editAmount;
    public EditText editName;
    public TextView infoText;
    public AmountListener actionListener;
    public LinearLayout field4DropdownContainer;
    public EditText customerNumberInput;
    public EditText field4DropdownInput;
    public TextView customerNumberError;
    public EditText field2MultilineInput;
    public String lastValue;
    public ArrayList<String> fieldFourItems;
    public EditText editField;
    public ListView contactListView;
    public EditText mobileInput;
    public ArrayAdapter<String> contactListAdapter;
    public TextView errorLabel;
    public LinearLayout amountContainer;
    public TextView amountWarning;
    public ImageView operatorImage;
    public EditText amountInput2;
    public LinearLayout extraLayout;
    public TextView titleText;
    public TextView amountErrorText;
    public EditText field5TextboxInput;
    public EditText field5MultilineInput;
    public EditText confirmAmountInput;
    public EditText couponInputField;
    public EditText field3MultilineInput;
    public EditText field1TextboxInput;
    public EditText confirmInput;
    public EditText field1MultilineInput;
    /**
     * Sent as TRANSACTION_TYPE. The value "Electricity" also turns on the customer-number check.
     */
    public String actionType = "Recharge";
    public String operatorCode = "";
    public String operatorCode2 = "";
    public String iconUrl = "";
    /**
     * minAmount and maxLength are the allowed length range of mobileInput, as used by
     * validateNumber.
     */
    public int minAmount = 1;
    public int maxLength = 9;
    public String invalidAmountMessage = "invalid ";
    /**
     * minAmount2 and maxAmount are the inclusive numeric range for amountInput2, as used by
     * validateAmount.
     */
    public int minAmount2 = 1;
    public int maxAmount = 100000;
    public String amountErrorMessage = "invalid ";
    public boolean amountValid = false;
    public boolean field1IsTextbox = false;
    public boolean cardValid = false;
    public boolean cvvValid = false;
    public boolean expiryValid = false;
    public String field1ErrorMessage = "invalid ";
    public String firstPath = null;
    public boolean bankSelected = false;
    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2Mandatory = false;
    public String field2ErrorMessage = "invalid ";
    public String groupDSpinnerValue = null;
    public boolean confirmed = false;
    public boolean emailValid = false;
    public boolean field3IsTextbox = false;
    public boolean busy = false;
    public boolean field3IsDropdown = false;
    public boolean enabled = false;
    public String field3ErrorMessage = "invalid ";
    public String groupESpinnerValue = null;
    public boolean field3Mandatory = false;
    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean dirty = false;
    public boolean field4Mandatory = false;
    public String field4ErrorMessage = "invalid ";
    public String couponInput = "";
    public String fourthPath = null;
    public boolean checking = false;
    public boolean field5IsMultiline = false;
    public boolean amountEntered = false;
    public boolean field5Shown = false;
    public boolean cardVisible = false;
    public boolean dateChosen = false;
    public String defaultError = "invalid ";
    public String fifthPath = null;
    public boolean field5Mandatory = false;
    public boolean field10Shown = false;
    public boolean isHelpVisible = false;
    public boolean isAdvanced = false;
    public boolean isCollapsed = false;
    public boolean isMuted = false;
    public String invalidBranchMessage = "invalid ";
    public String selectedBranchName = null;
    public boolean isCheckoutPending = false;

    /**
     * Nothing is sent while offline. Any exception is logged to Crashlytics and swallowed, so the
     * caller is not told about it.
     */
    public final void submitRecharge(String customerNumberValue, String amountValue, String serviceCode, String numField, String OTP, String
            lastPattern, String referenceValue, String invoicePeriod, String quickPayPaymentMode, String cardType, String cardHolderName,
                                String cardNumber, String cvvNumber) {

        try {
            if (NetworkChecker.Companion.isConnected(context)) {

                // With the transaction PIN enabled the request is completed from the PIN screen
                if (appSession.getPinEnabled().equals("true")) {

                    // This summary uses operatorCode, not operatorCode2, which validateOperator
                    // looks at.
                    final String message = "Operator : " + operatorCode + "\nNumber : " + customerNumberValue + "\nAmount " + AppConfig.CURRENCY + amountValue;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(AppConfig.TRANSACTION_TYPE, actionType);
                    intent.putExtra(AppConfig.NUMBER, customerNumberValue);
                    intent.putExtra(AppConfig.SERVICE_CODE, serviceCode);
                    intent.putExtra(AppConfig.AMOUNT, amountValue);
                    // CUSTOMER_NUMBER comes from the input field, not from the customerNumberValue
                    // argument, which goes under NUMBER. Whatever validateCustomerNumber left in
                    // the field is what gets sent.
                    intent.putExtra(AppConfig.CUSTOMER_NUMBER, customerNumberInput.getText().toString().trim());
                    intent.putExtra(AppConfig.FIELD_1, numField);
                    intent.putExtra(AppConfig.FIELD_2, OTP);
                    intent.putExtra(AppConfig.FIELD_3, lastPattern);
                    intent.putExtra(AppConfig.FIELD_4, referenceValue);
                    intent.putExtra(AppConfig.FIELD_5, invoicePeriod);
                    intent.putExtra(AppConfig.FIELD_6, quickPayPaymentMode);
                    intent.putExtra(AppConfig.FIELD_7, cardType);
                    intent.putExtra(AppConfig.FIELD_8, cardHolderName);
                    intent.putExtra(AppConfig.FIELD_9, cardNumber);
                    intent.putExtra(AppConfig.FIELD_10, cvvNumber);
                    intent.putExtra(AppConfig.ICON_URL, iconUrl);
                    intent.putExtra(AppConfig.CONFIRM_MESSAGE, message);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The inputs are cleared right after the PIN screen is started, before any
                    // result is known. Going back from the PIN screen means entering the number
                    // and amount again.
                    mobileInput.setText("");
                    amountInput2.setText("");
                    updateOperatorFields();

                } else {
                    progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
                    // showProgress skips show() if the dialog is already up, so repeated submits
                    // do not stack dialogs.
                    showProgress();
                    Map<String, String> params = new HashMap<>();
                    // Only the direct request carries the session id. The PIN-screen extras above
                    // do not include it.
                    params.put(AppConfig.SESSION_ID, appSession.getSessionId());
                    params.put(AppConfig.NUMBER, customerNumberValue);
                    params.put(AppConfig.SERVICE_CODE, serviceCode);
                    params.put(AppConfig.AMOUNT, amountValue);
                    params.put(AppConfig.CUSTOMER_NUMBER, customerNumberInput.getText().toString().trim());
                    params.put(AppConfig.FIELD_1, numField);
                    params.put(AppConfig.FIELD_2, OTP);
                    params.put(AppConfig.FIELD_3, lastPattern);
                    params.put(AppConfig.FIELD_4, referenceValue);
                    params.put(AppConfig.FIELD_5, invoicePeriod);
                    params.put(AppConfig.FIELD_6, quickPayPaymentMode);
                    params.put(AppConfig.FIELD_7, cardType);
                    params.put(AppConfig.FIELD_8, cardHolderName);
                    params.put(AppConfig.FIELD_9, cardNumber);
                    params.put(AppConfig.FIELD_10, cvvNumber);
                    params.put(AppConfig.REQUEST_FORMAT, AppConfig.REQUEST_FORMAT_VALUE);
                    // The reply is delivered to actionListener, not to this activity. The progress
                    // dialog shown above stays up until something calls dismissProgress.
                    RechargeRequestManager.getInstance(context).requestRecharge(actionListener, AppConfig.RECHARGE_URL, params);

                }
            } else {
                new sweet.c(context, 3).p(getString(R.string.oops)).n(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Any exception while starting the picker is printed and recorded to Crashlytics. The caller
     * gets no signal.
     */
    public void openImagePicker(int requestCode) {
        try {
            com.imagepicker.a.b(this).g().e().f(1024).m(1080, 1080).n(getExternalFilesDir(null)).n(getExternalFilesDir(Environment.DIRECTORY_DCIM)).n(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).n(getExternalFilesDir(Environment.DIRECTORY_PICTURES)).n(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker")).n(getExternalFilesDir("ImagePicker")).n(new File(getExternalCacheDir(), "ImagePicker")).n(new File(getCacheDir(), "ImagePicker")).n(new File(getFilesDir(), "ImagePicker")).r(requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public final void focusAndShowInput(View inputField) {
        // The keyboard is forced visible only when the view actually took focus.
        if (inputField.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        // This guard keeps a second show() off a dialog that is already showing.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final boolean validateAmount() {
        try {

            if (amountInput2.getText().toString().trim().length() > 0) {
                // The amount is parsed as a double and must lie in the inclusive range
                // minAmount2..maxAmount. With the defaults 1..100000, "0.5" and "100000.01" are
                // rejected, while "1" and "100000" pass.
                if (Double.parseDouble(amountInput2.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount2))) {
                    amountErrorText.setText(amountErrorMessage);
                    amountErrorText.setVisibility(View.VISIBLE);
                    focusAndShowInput(amountInput2);
                    return false;
                }else if (Double.parseDouble(amountInput2.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxAmount))) {
                    amountErrorText.setText(amountErrorMessage);
                    amountErrorText.setVisibility(View.VISIBLE);
                    focusAndShowInput(amountInput2);
                    return false;
                } else {
                    amountErrorText.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // Empty or whitespace-only text is rejected with the same message as an
                // out-of-range value.
                amountErrorText.setText(amountErrorMessage);
                amountErrorText.setVisibility(View.VISIBLE);
                focusAndShowInput(amountInput2);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
    }

    public final boolean validateCustomerNumber() {
        try {
            if (appSession.getCustomerNumberEnabled().equals("true") && actionType.equals("Electricity")) {
                if (customerNumberInput.getText().toString().trim().length() < 1) {
                    customerNumberError.setText(getString(R.string.err_msg_cust_number));
                    customerNumberError.setVisibility(View.VISIBLE);
                    focusAndShowInput(customerNumberInput);
                    return false;
                } else if (customerNumberInput.getText().toString().trim().length() <= 9) {
                    customerNumberError.setText(getString(R.string.err_msg_cust_numberp));
                    customerNumberError.setVisibility(View.VISIBLE);
                    focusAndShowInput(customerNumberInput);
                    return false;
                } else {
                    customerNumberError.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // In every other case the field is emptied and the check passes. submitRecharge
                // reads this field directly for CUSTOMER_NUMBER, so clearing it keeps stale text
                // out of the request.
                customerNumberInput.setText("");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            // An exception blocks submission here, unlike validateAmount and validateNumber, which
            // return true from their catch blocks.
            return false;
        }
    }

    public final boolean validateNumber() {
        try {
            // Here minAmount and maxLength bound the trimmed character count, not a numeric value.
            // With the defaults 1 and 9, an empty field or a 10-character number is rejected.
            if (mobileInput.getText().toString().trim().length() < minAmount) {
                errorLabel.setText(invalidAmountMessage);
                errorLabel.setVisibility(View.VISIBLE);
                focusAndShowInput(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() > maxLength) {
                errorLabel.setText(invalidAmountMessage);
                errorLabel.setVisibility(View.VISIBLE);
                focusAndShowInput(mobileInput);
                return false;
            } else {
                errorLabel.setVisibility(View.GONE);
                // Focus and the keyboard are requested on success as well as on failure.
                focusAndShowInput(mobileInput);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
    }

    public final boolean validateOperator() {
        try {

            if (operatorCode2.equals("") && operatorCode2.equals(null) && operatorCode2 == null) {
                new sweet.c(context, 3)
                        .p(context.getResources().getString(R.string.oops))
                        .n(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean validateGroupB() {
        try {
            // Field 1 is checked only when both amountValid and bankSelected are set. The first
            // true flag in field1IsTextbox, cardValid, cvvValid, expiryValid picks the one input
            // that must be non-empty, and later flags are ignored.
            if (amountValid && bankSelected) {
                if (field1IsTextbox) {
                    if (field1TextboxInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field1ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (cardValid) {
                    if (field1MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field1ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (cvvValid) {
                    if (bankSearchInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field1ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (expiryValid) {
                    // firstPath starts as null. In that state length() throws, and the catch
                    // returns false, so the check fails without showing the field1ErrorMessage
                    // dialog.
                    if (firstPath.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field1ErrorMessage)
                                .show();
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }


    public final boolean validateServiceInputs() {
        try {

            // Same pattern for field 10: field10Shown and isCheckoutPending gate the check, and
            // the first true flag of isHelpVisible, isAdvanced, isCollapsed, isMuted chooses the
            // input. A null selectedBranchName ends in the catch and returns false.
            if (field10Shown && isCheckoutPending) {
                if (isHelpVisible) {
                    if (field10TextboxInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidBranchMessage)
                                .show();
                        return false;
                    }
                } else if (isAdvanced) {
                    if (field10MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidBranchMessage)
                                .show();
                        return false;
                    }
                } else if (isCollapsed) {
                    if (field10DropdownInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidBranchMessage)
                                .show();
                        return false;
                    }
                } else if (isMuted) {
                    if (selectedBranchName.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(invalidBranchMessage)
                                .show();
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }


    public final boolean validateGroupD() {
        try {
            // Field 2 is gated by field2Shown and confirmed. The first true flag chooses between
            // the text box, the multiline box, the dropdown text and groupDSpinnerValue. A null
            // spinner value throws and falls through to return false.
            if (field2Shown && confirmed) {
                if (field2IsTextbox) {
                    if (editName.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field2ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field2IsMultiline) {
                    if (field2MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field2ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field2IsDropdown) {
                    if (editField.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field2ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field2Mandatory) {
                    if (groupDSpinnerValue.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field2ErrorMessage)
                                .show();
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // This return is reached only from the catch, so any exception counts as a failed check.
        return false;
    }

    public final boolean validateGroupE() {
        try {
            // Field 3 is gated by emailValid and field3Mandatory. The first true flag of
            // field3IsTextbox, busy, field3IsDropdown, enabled selects the input. A null
            // groupESpinnerValue ends in the catch and returns false.
            if (emailValid && field3Mandatory) {
                if (field3IsTextbox) {
                    if (confirmAmountInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field3ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (busy) {
                    if (field3MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field3ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field3IsDropdown) {
                    if (confirmInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field3ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (enabled) {
                    if (groupESpinnerValue.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field3ErrorMessage)
                                .show();
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    public final boolean validateGroupF() {
        try {
            // Field 4 is gated by field4Shown and checking. The first true flag of
            // field4IsTextbox, field4IsMultiline, dirty, field4Mandatory selects the input. A null
            // fourthPath throws and returns false.
            if (field4Shown && checking) {
                if (field4IsTextbox) {
                    if (editSearch.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field4ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field4IsMultiline) {
                    if (editAmount.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field4ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (dirty) {
                    if (field4DropdownInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field4ErrorMessage)
                                .show();
                        return false;
                    }
                } else if (field4Mandatory) {
                    if (fourthPath.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(field4ErrorMessage)
                                .show();
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateGroupC() {
        try {
            // Field 5 is gated by field5IsMultiline and field5Mandatory. The first true flag of
            // amountEntered, field5Shown, cardVisible, dateChosen selects the input. A null
            // fifthPath throws and returns false.
            if (field5IsMultiline && field5Mandatory) {
                if (amountEntered) {
                    if (field5TextboxInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(defaultError)
                                .show();
                        return false;
                    }
                } else if (field5Shown) {
                    if (field5MultilineInput.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(defaultError)
                                .show();
                        return false;
                    }
                } else if (cardVisible) {
                    if (couponInputField.getText().toString().trim().length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(defaultError)
                                .show();
                        return false;
                    }
                } else if (dateChosen) {
                    if (fifthPath.length() < 1) {
                        new sweet.c(context, 3)
                                .p(context.getResources().getString(R.string.oops))
                                .n(defaultError)
                                .show();
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onBalanceFetched(AppSession session, String balance, String currency, Map<String, String> meta) {
        try {

            // The balance and currency arguments are not used. The label is always built from
            // session.getBalance().
            balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(session.getBalance()).toString());

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public void onRechargeResponse(String success, String errorMessage, RechargeBean responseBean) {
        try {
            // The progress dialog is dismissed first so it closes on every outcome, including the
            // error branches and an exception further down.
            dismissProgress();

            // A null success string throws here. The catch only logs it, so no dialog is shown in
            // that case.
            if (success.equals("RECHARGE") && responseBean != null) {

                if (responseBean.getStatus().equals("SUCCESS")) {

                    // On SUCCESS only the stored balance is updated. PENDING and FAILED also
                    // rewrite balanceLabel from the stored value.
                    appSession.setBalance(responseBean.getBalance());
                    new sweet.c(context, 2)
                            .p(responseBean.getStatus())
                            .n(responseBean.getRemark())
                            .show();

                } else if (responseBean.getStatus().equals("PENDING")) {
                    appSession.setBalance(responseBean.getBalance());
                    // PENDING and FAILED replies also carry a balance, which replaces the stored
                    // one before the label is refreshed.
                    balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
                    new sweet.c(context, 2)
                            .p(getString(R.string.pending))
                            .n(responseBean.getRemark())
                            .show();
                } else if (responseBean.getStatus().equals("FAILED")) {
                    appSession.setBalance(responseBean.getBalance());
                    balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
                    new sweet.c(context, 1)
                            .p(responseBean.getStatus())
                            .n(responseBean.getRemark())
                            .show();
                } else {
                    // Any status other than SUCCESS, PENDING or FAILED leaves the stored balance
                    // unchanged.
                    new sweet.c(context, 1)
                            .p(responseBean.getStatus())
                            .n(responseBean.getRemark())
                            .show();
                }
                // The inputs are cleared only after a RECHARGE reply. On ERROR or an unknown reply
                // they are kept so the same values can be sent again.
                mobileInput.setText("");
                amountInput2.setText("");
                updateOperatorFields();
            } else if (success.equals("ERROR")) {
                new sweet.c(context, 3)
                        .p(getString(R.string.oops))
                        .n(errorMessage)
                        .show();
            } else {
                new sweet.c(context, 3)
                        .p(getString(R.string.oops))
                        .n(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
