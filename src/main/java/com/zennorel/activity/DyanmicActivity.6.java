package com.zennorel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.config.AppConfig2;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.appsession.AppSession;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;

/**
 * Screen that builds one payment or bill request from up to ten configurable fields. One click
 * handler serves the submit buttons and each field's dropdown, PDF and image pickers.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {


    /**
     * Used as the prefix for the Crashlytics log lines written by the click handler.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public ListView bankListView;
    public ArrayAdapter<String> bankListAdapter;
    public LinearLayout bottomLayout;
    public TextView titleText;
    public TextView amountWarning;
    public TextView amountTitle;
    public TextView errorLabel;
    public TextView balanceText;
    public TextView feeText;
    public TextView errorLabel2;
    public TextView caLabel;
    public TextView codeLabel;
    public ImageView iconView;
    public Context context;
    public ProgressDialog progressDialog;
    public AppSession appSession;
    public LinearLayout bottomLayout2;
    public AppConfig2 appConfig2;
    public EditText confirmInput;
    public ArrayList<String> fieldFourItems;
    public ListView contactListView;
    public EditText mobileInput;
    public String amount;
    public ArrayAdapter<String> contactListAdapter;
    public TextView amountText;
    public LinearLayout amountContainer;
    public TextView balanceLabel;
    public ImageView previewImage;
    public TextView amountLabel;
    public EditText amountInput2;
    public TextView billDateView;
    public String accountNumber;
    public LinearLayout field3MultilineContainer;
    public EditText field3MultilineInput;
    public TextView dateText;
    public LinearLayout field3DropdownContainer;
    public EditText field4DropdownInput;
    public String mobile;
    public LinearLayout fixedContainer;
    public ArrayList<String> cardNamesList;
    /**
     * Empty until an operator is picked. The recharge confirmation uses this code, while the bill
     * request sends operatorCode2.
     */
    public String operatorCode = "";
    public String operatorCode2 = "";
    public boolean amountValid = false;
    public boolean field2IsTextbox = false;
    public boolean busy = false;
    public String isBalanceShown = "";
    public String fourthPath = null;
    public boolean field4Mandatory = false;
    public boolean field5Shown = false;
    public boolean amountEntered = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean cardVisible = false;
    public String defaultError = "invalid ";
    public boolean field7IsDropdown = false;


    /**
     * Dispatches on the clicked view's id. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        // Every case also has its own try. This outer catch only sees failures outside those, such
        // as v being null, and reports them to Crashlytics.
        try {
            switch (v.getId()) {

                case R.id.recharge:
                    try {
                        // The && chain stops at the first validator that returns false, so later
                        // validators do not run. Reordering changes which field's check runs first
                        // and therefore which one is reported when several fields are wrong.
                        // validateAmount runs last and only here, because bill viewing does not
                        // need an amount.
                        if (validateOperator() && validateNumber() &&
                                validateCustomerNumber() &&
                                validateGroupB() &&
                                validateGroupD() &&
                                validateGroupE() &&
                                validateGroupF() &&
                                validateGroupC() &&
                                validateGroupOne() &&
                                validateGroupTwo() &&
                                validateGroupThree() &&
                                validateGroupFour() &&
                                validateServiceInputs() &&
                                validateAmount()) {
                            // The confirmation dialog is built only after every check passes. It
                            // receives the trimmed amount with AMOUNT_PREFIX in front, the
                            // operator code and the trimmed mobile number.
                            new fancydialog.a.e(DyanmicActivity.this)
                                    .F(iconView.getDrawable())
                                    .P(AppConfig.AMOUNT_PREFIX + amountInput2.getText().toString().trim())
                                    .N(operatorCode)
                                    .E(mobileInput.getText().toString().trim())
                                    .H(R.color.red)
                                    .G(getResources().getString(R.string.cancel))
                                    .I(new fancydialog.a.f() {
                                        @Override
                                        public void a(View view, Dialog dialog) {
                                            // On this handler the dialog closes and both the
                                            // mobile and amount fields are cleared, so the user
                                            // starts the entry again.
                                            dialog.dismiss();
                                            getMobileInput(DyanmicActivity.this).setText("");
                                            getAmountField(DyanmicActivity.this).setText("");
                                        }
                                    })
                                    .L(getResources().getString(R.string.Continue))
                                    .M(R.color.green)
                                    .K(new fancydialog.a.g() {
                                        @Override
                                        public void a(View view, Dialog dialog) {
                                            // The values are read from the views again at the
                                            // moment this handler runs, not taken from what the
                                            // dialog was built with.
                                            dialog.dismiss();
                                            // The order of these arguments must match the
                                            // parameter order of submitPayment exactly. Most of
                                            // them are strings, so a swap would still compile.
                                            submitPayment(
                                                    DyanmicActivity.this,
                                                    getMobileInput(DyanmicActivity.this).getText().toString().trim(),
                                                    getAmountField(DyanmicActivity.this).getText().toString().trim(),
                                                    getPendingText(DyanmicActivity.this),
                                                    getPendingLabel(DyanmicActivity.this),
                                                    getValueLabel(DyanmicActivity.this),
                                                    getValueText(DyanmicActivity.this),
                                                    getPendingValue(DyanmicActivity.this),
                                                    getInputText(DyanmicActivity.this),
                                                    getInputValue(DyanmicActivity.this),
                                                    getTextA(DyanmicActivity.this),
                                                    getTextB(DyanmicActivity.this),
                                                    getTextC(DyanmicActivity.this),
                                                    getTextD(DyanmicActivity.this)
                                            );
                                        }
                                    })
                                    .a()
                                    .Q();
                        }
                        // Runs whether or not validation passed, so the keyboard is hidden even
                        // when a validator rejects the input. It is skipped only if something
                        // above throws.
                        InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(amountInput2.getWindowToken(), 0);
                        // ALWAYS_HIDDEN keeps the keyboard from reopening when the window gets
                        // focus back, for example after the dialog closes.
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        );
                    } catch (Exception e) {
                        // Unlike the view_bill case, failures here are also logged and recorded in
                        // Crashlytics.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                    break;

                // Uses the same validators in the same order as recharge, minus the amount check,
                // and submits directly with no confirmation dialog.
                case R.id.view_bill:
                    try {
                        if (validateOperator() && validateNumber() && validateCustomerNumber() &&
                                validateGroupB() &&
                                validateGroupD() &&
                                validateGroupE() &&
                                validateGroupF() &&
                                validateGroupC() &&
                                validateGroupOne() &&
                                validateGroupTwo() &&
                                validateGroupThree() &&
                                validateGroupFour() &&
                                validateServiceInputs()
                        ) {

                            // The arguments are positional: the mobile number, then operatorCode2,
                            // then one value per field in field order.
                            submitForm(
                                    mobileInput.getText().toString().trim(),
                                    operatorCode2,
                                    getEnteredValue(),
                                    getFieldTwoValue(),
                                    getFieldThreeValue(),
                                    getFieldFourValue(),
                                    getFieldFiveValue(),
                                    resolveInputValue(),
                                    getPrimaryInput(),
                                    getSecondaryInput(),
                                    getTertiaryInput(),
                                    getFieldTenValue()
                            );
                        }
                        InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        );
                    } catch (Exception e) {
                        // Failures here are only printed and never reach Crashlytics.
                        e.printStackTrace();

                    }
                    break;

                case R.id.showfield1_dropdown_search:
                    try {
                        // The option lists are static fields on AppUtils, shared by every instance
                        // of this screen. A click does nothing while a list is null or empty, so
                        // the dialog never opens with no options.
                        if (AppUtils.fieldOneList != null && AppUtils.fieldOneList.size() > 0) {
                            showFieldOneDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield2_dropdown_search:
                    try {
                        if (AppUtils.fieldTwoList != null && AppUtils.fieldTwoList.size() > 0) {
                            showFieldTwoDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield3_dropdown_search:
                    try {
                        if (AppUtils.fieldThreeList != null && AppUtils.fieldThreeList.size() > 0) {
                            showFieldThreeDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_dropdown_search:
                    try {
                        if (AppUtils.fieldFourList != null && AppUtils.fieldFourList.size() > 0) {
                            showFieldFourDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_dropdown_search:
                    try {
                        if (AppUtils.fieldFiveList != null && AppUtils.fieldFiveList.size() > 0) {
                            showFieldFiveDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield6_dropdown_search:
                    try {
                        if (AppUtils.fieldSixList != null && AppUtils.fieldSixList.size() > 0) {
                            // Field 6 opens showSelectionDialog2 and field 9 opens
                            // showSelectionDialog. These are not numbered like the other fields'
                            // pickers.
                            showSelectionDialog2(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_dropdown_search:
                    try {
                        if (AppUtils.fieldSevenList != null && AppUtils.fieldSevenList.size() > 0) {
                            showSevenFieldPicker(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_dropdown_search:
                    try {
                        if (AppUtils.fieldEightList != null && AppUtils.fieldEightList.size() > 0) {
                            showEightFieldPicker(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_dropdown_search:
                    try {
                        if (AppUtils.fieldNineList != null && AppUtils.fieldNineList.size() > 0) {
                            showSelectionDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_dropdown_search:
                    try {
                        if (AppUtils.fieldTenList != null && AppUtils.fieldTenList.size() > 0) {
                            showFieldTenDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Each file picker sends its field's own request code so the result can be routed
                // back to that field. The codes are 111 to 119 for fields 1 to 9. onActivityResult
                // must use the same numbers.
                case R.id.showfield1_file_search:
                    try {
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_GET_CONTENT);
                        // Restricts the picker to PDF documents.
                        intent1.setType("application/pdf");
                        // If no app can handle ACTION_GET_CONTENT, Android throws
                        // ActivityNotFoundException. The catch swallows it and nothing opens.
                        startActivityForResult(intent1, 111);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_file_search:
                    try {
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_GET_CONTENT);
                        intent2.setType("application/pdf");
                        startActivityForResult(intent2, 112);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_file_search:
                    try {
                        Intent intent3 = new Intent();
                        intent3.setAction(Intent.ACTION_GET_CONTENT);
                        intent3.setType("application/pdf");
                        startActivityForResult(intent3, 113);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_file_search:
                    try {
                        Intent intent4 = new Intent();
                        intent4.setAction(Intent.ACTION_GET_CONTENT);
                        intent4.setType("application/pdf");
                        startActivityForResult(intent4, 114);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_file_search:
                    try {
                        Intent intent5 = new Intent();
                        intent5.setAction(Intent.ACTION_GET_CONTENT);
                        intent5.setType("application/pdf");
                        startActivityForResult(intent5, 115);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_file_search:
                    try {
                        Intent intent6 = new Intent();
                        intent6.setAction(Intent.ACTION_GET_CONTENT);
                        intent6.setType("application/pdf");
                        startActivityForResult(intent6, 116);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_file_search:
                    try {
                        Intent intent7 = new Intent();
                        intent7.setAction(Intent.ACTION_GET_CONTENT);
                        intent7.setType("application/pdf");
                        startActivityForResult(intent7, 117);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_file_search:
                    try {
                        Intent intent8 = new Intent();
                        intent8.setAction(Intent.ACTION_GET_CONTENT);
                        intent8.setType("application/pdf");
                        startActivityForResult(intent8, 118);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_file_search:
                    try {
                        Intent intent9 = new Intent();
                        intent9.setAction(Intent.ACTION_GET_CONTENT);
                        intent9.setType("application/pdf");
                        startActivityForResult(intent9, 119);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_file_search:
                    try {
                        Intent intent10 = new Intent();
                        intent10.setAction(Intent.ACTION_GET_CONTENT);
                        intent10.setType("application/pdf");
                        // Field 10 uses 1110, not 120: the code is "11" followed by the field
                        // number. It does not overlap any other picker's code.
                        startActivityForResult(intent10, 1110);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_image_search:
                    try {
                        // Image picker request codes are 101 to 109 for fields 1 to 9, and 1010
                        // for field 10. They are separate from the file codes, so a result's code
                        // tells both the field and the kind of picker.
                        openImagePicker(101);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_image_search:
                    try {
                        openImagePicker(102);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_image_search:
                    try {
                        openImagePicker(103);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_image_search:
                    try {
                        openImagePicker(104);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_image_search:
                    try {
                        openImagePicker(105);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_image_search:
                    try {
                        openImagePicker(106);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_image_search:
                    try {
                        openImagePicker(107);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_image_search:
                    try {
                        openImagePicker(108);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_image_search:
                    try {
                        openImagePicker(109);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_image_search:
                    try {
                        openImagePicker(1010);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            // Reached only for failures outside the per-case try blocks. These are recorded with
            // the "onClk" log line.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

}
