package com.zennorel.activity;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.GetOperatorBean;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.List;

/**
 * Payment form whose layout is driven by the selected operator's settings: number and amount
 * limits, a fixed price, a fetch-bill mode, and up to ten extra fields. Each extra field can be a
 * textbox, multiline textbox, dropdown or file picker. All three kinds of search button on every
 * field send their clicks to this activity.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {

    /**
     * The simple class name, used as the prefix of the Crashlytics log line.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public EditText field1DropdownInput;
    public ImageView field5FilePreview;
    public LinearLayout field10TextboxContainer;
    public LinearLayout field3FileContainer;
    public EditText field10TextboxInput;
    public TextView field3FileMessage;
    public TextView field10ErrorTextbox;
    public ImageView field3FilePreview;
    public LinearLayout field10MultilineContainer;
    public LinearLayout field8TextboxContainer;
    public EditText field10MultilineInput;
    public LinearLayout field1FileContainer;
    public EditText field8TextboxInput;
    public TextView field10ErrorMultiline;
    public TextView field1FileMessage;
    public TextView field8ErrorTextbox;
    public LinearLayout field10DropdownSection;
    public ImageView field1FilePreview;
    public LinearLayout field8MultilineContainer;
    public EditText field10DropdownInput;
    public LinearLayout field6TextboxContainer;
    public EditText field8MultilineInput;
    public EditText field6TextboxInput;
    public TextView field8ErrorMultiline;
    public TextView balanceLabel;
    public TextView field6ErrorTextbox;
    public LinearLayout field8DropdownSection;
    public LinearLayout field6MultilineContainer;
    public EditText field8DropdownInput;
    public LinearLayout field4TextboxContainer;
    public EditText field6MultilineInput;
    public EditText field4TextboxInput;
    public TextView field6ErrorMultiline;
    public LinearLayout field10FileContainer;
    public TextView field4ErrorTextbox;
    public LinearLayout field6DropdownSection;
    public TextView field10FileMessage;
    public AppSession appSession;
    public LinearLayout field4MultilineContainer;
    public EditText field6DropdownInput;
    public ImageView field10FilePreview;
    public LinearLayout field2TextboxContainer;
    public EditText field4MultilineInput;
    public EditText field2TextboxInput;
    public TextView field4ErrorMultiline;
    public LinearLayout field8FileContainer;
    public TextView field2ErrorTextbox;
    public LinearLayout field4DropdownSection;
    public TextView field8FileMessage;
    public LinearLayout field2MultilineContainer;
    public EditText field4DropdownInput;
    public ImageView field8FilePreview;
    public EditText field2MultilineInput;
    public TextView field2ErrorMultiline;
    public LinearLayout field6FileContainer;
    public LinearLayout field2DropdownSection;
    public TextView field6FileMessage;
    public EditText field2DropdownInput;
    public ImageView field6FilePreview;
    public EditText mobileInput;
    public LinearLayout field4FileContainer;
    public TextView field4FileMessage;
    public ImageView field4FilePreview;
    public ArrayAdapter<String> adapter;
    public LinearLayout field9TextboxContainer;
    public EditText amountInput;
    public LinearLayout field2FileContainer;
    public EditText field9TextboxInput;
    public TextView titleText;
    public TextView field2FileMessage;
    public TextView field9ErrorTextbox;
    public TextView noteText;
    public ImageView field2FilePreview;
    public LinearLayout field9MultilineContainer;
    public LinearLayout field7TextboxContainer;
    public EditText field9MultilineInput;
    public EditText field7TextboxInput;
    public TextView field9ErrorMultiline;
    public TextView field7ErrorTextbox;
    public LinearLayout field9DropdownSection;
    public LinearLayout field7MultilineContainer;
    public EditText field9DropdownInput;
    public LinearLayout field5TextboxContainer;
    public EditText field7MultilineInput;
    public EditText field5TextboxInput;
    public TextView field7ErrorMultiline;
    public TextView field5ErrorTextbox;
    public LinearLayout field7DropdownSection;
    public LinearLayout field5MultilineContainer;
    public EditText field7DropdownInput;
    public LinearLayout field3TextboxContainer;
    public EditText field5MultilineInput;
    public EditText field3TextboxInput;
    public TextView field5ErrorMultiline;
    public LinearLayout field9FileContainer;
    public TextView field3ErrorTextbox;
    public LinearLayout field5DropdownSection;
    public TextView field9FileMessage;
    public LinearLayout field3MultilineContainer;
    public EditText field5DropdownInput;
    public ImageView field9FilePreview;
    public LinearLayout field1TextboxContainer;
    public EditText field3MultilineInput;
    public EditText field1TextboxInput;
    public TextView field3ErrorMultiline;
    public LinearLayout field7FileContainer;
    public TextView field1ErrorTextbox;
    public LinearLayout field3DropdownSection;
    public TextView field7FileMessage;
    public LinearLayout field1MultilineContainer;
    public EditText field3DropdownInput;
    public ImageView field7FilePreview;
    public EditText field1MultilineInput;
    public TextView field1ErrorMultiline;
    public LinearLayout field5FileContainer;
    public LinearLayout field1DropdownSection;
    public TextView field5FileMessage;
    /**
     * These defaults apply until an operator entry matches: number length 1 to 9, amount 1 to
     * 100000, and messages that read "invalid " with no label.
     */
    public boolean fetchBillEnabled = false;
    /**
     * Compared against "Electricity" when deciding whether to show the customer-number row.
     */
    public String actionType = "Recharge";
    public String operatorCode = "";
    public int minLength = 1;
    public int maxLength = 9;
    public String invalidNumberMessage = "invalid ";
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String invalidAmountMessage = "invalid ";
    public boolean field1Shown = false;
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String field1InvalidMessage = "invalid ";
    public String field1DropdownLabel = "";
    public boolean field1Mandatory = false;
    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2InvalidMessage = "invalid ";
    public String field2DropdownLabel = "";
    public boolean field2Mandatory = false;
    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3InvalidMessage = "invalid ";
    public String field3DropdownLabel = "";
    public String field3Value = null;
    public boolean field3Mandatory = false;
    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4InvalidMessage = "invalid ";
    public String field4DropdownLabel = "";
    public boolean field4Mandatory = false;
    public boolean field5Shown = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5InvalidMessage = "invalid ";
    public String field5DropdownLabel = "";
    public boolean field5Mandatory = false;
    public boolean field6Shown = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6InvalidMessage = "invalid ";
    public String field6DropdownLabel = "";
    public boolean field6Mandatory = false;
    public boolean field7Shown = false;
    public boolean field7IsTextbox = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;

    // Configures the input form (number, amount and up to ten extra fields) from the selected operator's settings.
    public final void updateOperatorFields() {
        // Call this only after the content view is set and on the main thread, because it looks up
        // and changes views. Everything runs inside one try block, so an exception at any step
        // skips all later steps and can leave the form partly configured.
        try {
            // The balance goes through Double.valueOf and then toString, so it is shown in Java's
            // double format: a balance of 250 prints as "250.0", with the prefix in front.
            balanceLabel.setText(AppConfig.BALANCE_PREFIX + Double.valueOf(appSession.getBalance()).toString());
            List<GetOperatorBean> operators = AppUtils.operatorList;
            // A null or empty operator list skips all per-operator setup. Length, amount and
            // message defaults and the extra-field visibilities stay as they were, and only the
            // customer-number row below is still updated.
            if (operators != null && operators.size() > 0) {
                for (int i = 0; i < AppUtils.operatorList.size(); i++) {
                    // There is no break after a match: every enabled entry with this provider code
                    // is applied in turn, so if the list holds duplicates, the last matching entry
                    // decides the whole form. Both tests are exact, case-sensitive string
                    // comparisons, and an entry whose isenabled is anything other than "true" is
                    // skipped entirely.
                    if (AppUtils.operatorList.get(i).getProvidercode().equals(operatorCode) &&
                            AppUtils.operatorList.get(i).getIsenabled().equals("true")) {
                        mobileInput.setHint(AppUtils.operatorList.get(i).getMnlabel());
                        // These limits replace the defaults of 1 and 9 for the selected operator.
                        minLength = AppUtils.operatorList.get(i).getMnlengthmin();
                        maxLength = AppUtils.operatorList.get(i).getMnlengthmax();
                        // Unlike the extra textboxes, the number input has no fallback. A datatype
                        // other than "ALPHANUMERIC" or "NUMERIC" keeps whatever input type the
                        // view already had.
                        if (AppUtils.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            mobileInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppUtils.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                            mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        amountInput.setHint(AppUtils.operatorList.get(i).getAmtlabel());
                        // These limits replace the defaults of 1 and 100000 for the selected
                        // operator.
                        minAmount = AppUtils.operatorList.get(i).getMinamt();
                        maxAmount = AppUtils.operatorList.get(i).getMaxamt();
                        // For fixed-price operators, the operator's price is written into the
                        // amount before the input is locked, so the user cannot change the amount
                        // that will be charged.
                        if (AppUtils.operatorList.get(i).getIsfixedprice().equals("true")) {
                            amountInput.setText(AppUtils.operatorList.get(i).getPrice());
                            // Four steps together make the field read-only. Removing focus and
                            // disabling block interaction, a null key listener stops keyboard
                            // input, and the transparent background makes it look like a label
                            // instead of an input box.
                            amountInput.setFocusable(false);
                            amountInput.setEnabled(false);
                            amountInput.setCursorVisible(false);
                            amountInput.setKeyListener(null);
                            amountInput.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // The operator note is shown as a hint, so it disappears once the note
                        // field holds text.
                        noteText.setHint(AppUtils.operatorList.get(i).getNote());

                        // Views for field 1 are looked up again on every call, and all four inputs
                        // are cleared, so values typed for a previous operator do not carry over
                        // to this one.
                        field1TextboxContainer = findViewById(R.id.showfield1_1_textbox);
                        field1TextboxInput = findViewById(R.id.showfield1_textbox);
                        field1TextboxInput.setText("");
                        field1ErrorTextbox = findViewById(R.id.error_showfield1_textbox);
                        field1MultilineContainer = findViewById(R.id.showfield1_1_textboxmultiline);
                        field1MultilineInput = findViewById(R.id.showfield1_textboxmultiline);
                        field1MultilineInput.setText("");
                        field1ErrorMultiline = findViewById(R.id.error_showfield1_textboxmultiline);
                        field1DropdownSection = findViewById(R.id.showfield1_1_dropdown);
                        field1DropdownInput = findViewById(R.id.showfield1_dropdown);
                        field1DropdownInput.setText("");
                        // The dropdown, image and file search buttons are all wired to this
                        // activity. setOnClickListener replaces any earlier listener, so repeated
                        // calls do not stack handlers.
                        findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                        field1FileContainer = findViewById(R.id.showfield1_1_file);
                        field1FileMessage = findViewById(R.id.showfield1_file);
                        field1FileMessage.setText("");
                        findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                        field1FilePreview = findViewById(R.id.field1_file);
                        // A field is shown only when showfieldN is exactly "true" and its type is
                        // one of "textbox", "textboxmultiline", "dropdown" or "file". Any other
                        // combination, including an unknown type, falls through to the hide
                        // branch. A show branch sets one type flag and one container; only the
                        // hide branch resets all four.
                        if (AppUtils.operatorList.get(i).getShowfield1().equals("true") &&
                                AppUtils.operatorList.get(i).getField1type().equals("textbox")) {
                            field1Shown = true;
                            field1IsTextbox = true;
                            field1TextboxContainer.setVisibility(View.VISIBLE);
                            field1TextboxInput.setHint(AppUtils.operatorList.get(i).getField1label());
                            // For the single-line textbox, only "NUMERIC" switches to the number
                            // keypad. "ALPHANUMERIC" and any other or unknown datatype get plain
                            // text input. TYPE_CLASS_NUMBER without variation flags accepts digits
                            // only, with no sign or decimal point.
                            if (AppUtils.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                field1TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field1Mandatory = AppUtils.operatorList.get(i).isField1ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield1().equals("true") &&
                                AppUtils.operatorList.get(i).getField1type().equals("textboxmultiline")) {
                            field1Shown = true;
                            field1IsMultiline = true;
                            field1MultilineContainer.setVisibility(View.VISIBLE);
                            field1MultilineInput.setHint(AppUtils.operatorList.get(i).getField1label());
                            field1Mandatory = AppUtils.operatorList.get(i).isField1ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield1().equals("true") &&
                                AppUtils.operatorList.get(i).getField1type().equals("dropdown")) {
                            field1Shown = true;
                            field1IsDropdown = true;
                            field1DropdownSection.setVisibility(View.VISIBLE);
                            // The dropdown label is kept in a field as well as set as the hint.
                            // The item list is loaded only when the field is a dropdown, once per
                            // call.
                            field1DropdownLabel = AppUtils.operatorList.get(i).getField1label();
                            field1DropdownInput.setHint(field1DropdownLabel);
                            loadFieldOneItems();
                            field1Mandatory = AppUtils.operatorList.get(i).isField1ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield1().equals("true") &&
                                AppUtils.operatorList.get(i).getField1type().equals("file")) {
                            field1Shown = true;
                            field1IsFile = true;
                            field1FileContainer.setVisibility(View.VISIBLE);
                            // File fields show their label as a hint on the message view, not on
                            // an input.
                            field1FileMessage.setHint(AppUtils.operatorList.get(i).getField1label());
                            // The preview stays hidden until a file has been chosen for this
                            // field.
                            field1FilePreview.setVisibility(View.GONE);
                            field1Mandatory = AppUtils.operatorList.get(i).isField1ismandatory();
                        } else {
                            field1Shown = false;
                            field1IsTextbox = false;
                            field1TextboxContainer.setVisibility(View.GONE);
                            field1IsMultiline = false;
                            field1MultilineContainer.setVisibility(View.GONE);
                            field1IsDropdown = false;
                            field1DropdownSection.setVisibility(View.GONE);
                            field1IsFile = false;
                            field1FileContainer.setVisibility(View.GONE);
                        }

                        // Field 2 follows the same rules as field 1, using the showfield2 view ids
                        // and loadFieldTwoItems for its dropdown.
                        field2TextboxContainer = findViewById(R.id.showfield2_2_textbox);
                        field2TextboxInput = findViewById(R.id.showfield2_textbox);
                        field2TextboxInput.setText("");
                        field2ErrorTextbox = findViewById(R.id.error_showfield2_textbox);
                        field2MultilineContainer = findViewById(R.id.showfield2_2_textboxmultiline);
                        field2MultilineInput = findViewById(R.id.showfield2_textboxmultiline);
                        field2MultilineInput.setText("");
                        field2ErrorMultiline = findViewById(R.id.error_showfield2_textboxmultiline);
                        field2DropdownSection = findViewById(R.id.showfield2_2_dropdown);
                        field2DropdownInput = findViewById(R.id.showfield2_dropdown);
                        field2DropdownInput.setText("");
                        findViewById(R.id.showfield2_dropdown_search).setOnClickListener(this);
                        field2FileContainer = findViewById(R.id.showfield2_2_file);
                        field2FileMessage = findViewById(R.id.showfield2_file);
                        field2FileMessage.setText("");
                        findViewById(R.id.showfield2_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield2_file_search).setOnClickListener(this);
                        field2FilePreview = findViewById(R.id.field2_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield2().equals("true") &&
                                AppUtils.operatorList.get(i).getField2type().equals("textbox")) {
                            field2Shown = true;
                            field2IsTextbox = true;
                            field2TextboxContainer.setVisibility(View.VISIBLE);
                            field2TextboxInput.setHint(AppUtils.operatorList.get(i).getField2label());
                            if (AppUtils.operatorList.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                field2TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField2datatype().equals("NUMERIC")) {
                                field2TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field2TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppUtils.operatorList.get(i).isField2ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield2().equals("true") &&
                                AppUtils.operatorList.get(i).getField2type().equals("textboxmultiline")) {
                            field2Shown = true;
                            field2IsMultiline = true;
                            field2MultilineContainer.setVisibility(View.VISIBLE);
                            field2MultilineInput.setHint(AppUtils.operatorList.get(i).getField2label());
                            field2Mandatory = AppUtils.operatorList.get(i).isField2ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield2().equals("true") &&
                                AppUtils.operatorList.get(i).getField2type().equals("dropdown")) {
                            field2Shown = true;
                            field2IsDropdown = true;
                            field2DropdownSection.setVisibility(View.VISIBLE);
                            field2DropdownLabel = AppUtils.operatorList.get(i).getField2label();
                            field2DropdownInput.setHint(field2DropdownLabel);
                            loadFieldTwoItems();
                            field2Mandatory = AppUtils.operatorList.get(i).isField2ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield2().equals("true") &&
                                AppUtils.operatorList.get(i).getField2type().equals("file")) {
                            field2Shown = true;
                            field2IsFile = true;
                            field2FileContainer.setVisibility(View.VISIBLE);
                            field2FileMessage.setHint(AppUtils.operatorList.get(i).getField2label());
                            field2FilePreview.setVisibility(View.GONE);
                            field2Mandatory = AppUtils.operatorList.get(i).isField2ismandatory();
                        } else {
                            field2Shown = false;
                            field2IsTextbox = false;
                            field2TextboxContainer.setVisibility(View.GONE);
                            field2IsMultiline = false;
                            field2MultilineContainer.setVisibility(View.GONE);
                            field2IsDropdown = false;
                            field2DropdownSection.setVisibility(View.GONE);
                            field2IsFile = false;
                            field2FileContainer.setVisibility(View.GONE);
                        }

                        // Field 3 follows the same rules as field 1, using the showfield3 view ids
                        // and loadFieldThreeItems for its dropdown.
                        field3TextboxContainer = findViewById(R.id.showfield3_3_textbox);
                        field3TextboxInput = findViewById(R.id.showfield3_textbox);
                        field3TextboxInput.setText("");
                        field3ErrorTextbox = findViewById(R.id.error_showfield3_textbox);
                        field3MultilineContainer = findViewById(R.id.showfield3_3_textboxmultiline);
                        field3MultilineInput = findViewById(R.id.showfield3_textboxmultiline);
                        field3MultilineInput.setText("");
                        field3ErrorMultiline = findViewById(R.id.error_showfield3_textboxmultiline);
                        field3DropdownSection = findViewById(R.id.showfield3_3_dropdown);
                        field3DropdownInput = findViewById(R.id.showfield3_dropdown);
                        field3DropdownInput.setText("");
                        findViewById(R.id.showfield3_dropdown_search).setOnClickListener(this);
                        field3FileContainer = findViewById(R.id.showfield3_3_file);
                        field3FileMessage = findViewById(R.id.showfield3_file);
                        field3FileMessage.setText("");
                        findViewById(R.id.showfield3_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield3_file_search).setOnClickListener(this);
                        field3FilePreview = findViewById(R.id.field3_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield3().equals("true") &&
                                AppUtils.operatorList.get(i).getField3type().equals("textbox")) {
                            field3Shown = true;
                            field3IsTextbox = true;
                            field3TextboxContainer.setVisibility(View.VISIBLE);
                            field3TextboxInput.setHint(AppUtils.operatorList.get(i).getField3label());
                            if (AppUtils.operatorList.get(i).getField3datatype().equals("ALPHANUMERIC")) {
                                field3TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField3datatype().equals("NUMERIC")) {
                                field3TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field3TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field3Mandatory = AppUtils.operatorList.get(i).isField3ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield3().equals("true") &&
                                AppUtils.operatorList.get(i).getField3type().equals("textboxmultiline")) {
                            field3Shown = true;
                            field3IsMultiline = true;
                            field3MultilineContainer.setVisibility(View.VISIBLE);
                            field3MultilineInput.setHint(AppUtils.operatorList.get(i).getField3label());
                            field3Mandatory = AppUtils.operatorList.get(i).isField3ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield3().equals("true") &&
                                AppUtils.operatorList.get(i).getField3type().equals("dropdown")) {
                            field3Shown = true;
                            field3IsDropdown = true;
                            field3DropdownSection.setVisibility(View.VISIBLE);
                            field3DropdownLabel = AppUtils.operatorList.get(i).getField3label();
                            field3DropdownInput.setHint(field3DropdownLabel);
                            loadFieldThreeItems();
                            field3Mandatory = AppUtils.operatorList.get(i).isField3ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield3().equals("true") &&
                                AppUtils.operatorList.get(i).getField3type().equals("file")) {
                            field3Shown = true;
                            field3IsFile = true;
                            field3FileContainer.setVisibility(View.VISIBLE);
                            field3FileMessage.setHint(AppUtils.operatorList.get(i).getField3label());
                            field3FilePreview.setVisibility(View.GONE);
                            field3Mandatory = AppUtils.operatorList.get(i).isField3ismandatory();
                        } else {
                            field3Shown = false;
                            field3IsTextbox = false;
                            field3TextboxContainer.setVisibility(View.GONE);
                            field3IsMultiline = false;
                            field3MultilineContainer.setVisibility(View.GONE);
                            field3IsDropdown = false;
                            field3DropdownSection.setVisibility(View.GONE);
                            field3IsFile = false;
                            field3FileContainer.setVisibility(View.GONE);
                        }

                        // Field 4 follows the same rules as field 1, using the showfield4 view ids
                        // and loadFieldFourItems for its dropdown.
                        field4TextboxContainer = findViewById(R.id.showfield4_4_textbox);
                        field4TextboxInput = findViewById(R.id.showfield4_textbox);
                        field4TextboxInput.setText("");
                        field4ErrorTextbox = findViewById(R.id.error_showfield4_textbox);
                        field4MultilineContainer = findViewById(R.id.showfield4_4_textboxmultiline);
                        field4MultilineInput = findViewById(R.id.showfield4_textboxmultiline);
                        field4MultilineInput.setText("");
                        field4ErrorMultiline = findViewById(R.id.error_showfield4_textboxmultiline);
                        field4DropdownSection = findViewById(R.id.showfield4_4_dropdown);
                        field4DropdownInput = findViewById(R.id.showfield4_dropdown);
                        field4DropdownInput.setText("");
                        findViewById(R.id.showfield4_dropdown_search).setOnClickListener(this);
                        field4FileContainer = findViewById(R.id.showfield4_4_file);
                        field4FileMessage = findViewById(R.id.showfield4_file);
                        field4FileMessage.setText("");
                        findViewById(R.id.showfield4_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield4_file_search).setOnClickListener(this);
                        field4FilePreview = findViewById(R.id.field4_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield4().equals("true") &&
                                AppUtils.operatorList.get(i).getField4type().equals("textbox")) {
                            field4Shown = true;
                            field4IsTextbox = true;
                            field4TextboxContainer.setVisibility(View.VISIBLE);
                            field4TextboxInput.setHint(AppUtils.operatorList.get(i).getField4label());
                            if (AppUtils.operatorList.get(i).getField4datatype().equals("ALPHANUMERIC")) {
                                field4TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField4datatype().equals("NUMERIC")) {
                                field4TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field4TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field4Mandatory = AppUtils.operatorList.get(i).isField4ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield4().equals("true") &&
                                AppUtils.operatorList.get(i).getField4type().equals("textboxmultiline")) {
                            field4Shown = true;
                            field4IsMultiline = true;
                            field4MultilineContainer.setVisibility(View.VISIBLE);
                            field4MultilineInput.setHint(AppUtils.operatorList.get(i).getField4label());
                            field4Mandatory = AppUtils.operatorList.get(i).isField4ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield4().equals("true") &&
                                AppUtils.operatorList.get(i).getField4type().equals("dropdown")) {
                            field4Shown = true;
                            field4IsDropdown = true;
                            field4DropdownSection.setVisibility(View.VISIBLE);
                            field4DropdownLabel = AppUtils.operatorList.get(i).getField4label();
                            field4DropdownInput.setHint(field4DropdownLabel);
                            loadFieldFourItems();
                            field4Mandatory = AppUtils.operatorList.get(i).isField4ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield4().equals("true") &&
                                AppUtils.operatorList.get(i).getField4type().equals("file")) {
                            field4Shown = true;
                            field4IsFile = true;
                            field4FileContainer.setVisibility(View.VISIBLE);
                            field4FileMessage.setHint(AppUtils.operatorList.get(i).getField4label());
                            field4FilePreview.setVisibility(View.GONE);
                            field4Mandatory = AppUtils.operatorList.get(i).isField4ismandatory();
                        } else {
                            field4Shown = false;
                            field4IsTextbox = false;
                            field4TextboxContainer.setVisibility(View.GONE);
                            field4IsMultiline = false;
                            field4MultilineContainer.setVisibility(View.GONE);
                            field4IsDropdown = false;
                            field4DropdownSection.setVisibility(View.GONE);
                            field4IsFile = false;
                            field4FileContainer.setVisibility(View.GONE);
                        }

                        // Field 5 follows the same rules as field 1, using the showfield5 view ids
                        // and loadFieldFiveItems for its dropdown.
                        field5TextboxContainer = findViewById(R.id.showfield5_5_textbox);
                        field5TextboxInput = findViewById(R.id.showfield5_textbox);
                        field5TextboxInput.setText("");
                        field5ErrorTextbox = findViewById(R.id.error_showfield5_textbox);
                        field5MultilineContainer = findViewById(R.id.showfield5_5_textboxmultiline);
                        field5MultilineInput = findViewById(R.id.showfield5_textboxmultiline);
                        field5MultilineInput.setText("");
                        field5ErrorMultiline = findViewById(R.id.error_showfield5_textboxmultiline);
                        field5DropdownSection = findViewById(R.id.showfield5_5_dropdown);
                        field5DropdownInput = findViewById(R.id.showfield5_dropdown);
                        field5DropdownInput.setText("");
                        findViewById(R.id.showfield5_dropdown_search).setOnClickListener(this);
                        field5FileContainer = findViewById(R.id.showfield5_5_file);
                        field5FileMessage = findViewById(R.id.showfield5_file);
                        field5FileMessage.setText("");
                        findViewById(R.id.showfield5_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield5_file_search).setOnClickListener(this);
                        field5FilePreview = findViewById(R.id.field5_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield5().equals("true") &&
                                AppUtils.operatorList.get(i).getField5type().equals("textbox")) {
                            field5Shown = true;
                            field5IsTextbox = true;
                            field5TextboxContainer.setVisibility(View.VISIBLE);
                            field5TextboxInput.setHint(AppUtils.operatorList.get(i).getField5label());
                            if (AppUtils.operatorList.get(i).getField5datatype().equals("ALPHANUMERIC")) {
                                field5TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField5datatype().equals("NUMERIC")) {
                                field5TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field5TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field5Mandatory = AppUtils.operatorList.get(i).isField5ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield5().equals("true") &&
                                AppUtils.operatorList.get(i).getField5type().equals("textboxmultiline")) {
                            field5Shown = true;
                            field5IsMultiline = true;
                            field5MultilineContainer.setVisibility(View.VISIBLE);
                            field5MultilineInput.setHint(AppUtils.operatorList.get(i).getField5label());
                            field5Mandatory = AppUtils.operatorList.get(i).isField5ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield5().equals("true") &&
                                AppUtils.operatorList.get(i).getField5type().equals("dropdown")) {
                            field5Shown = true;
                            field5IsDropdown = true;
                            field5DropdownSection.setVisibility(View.VISIBLE);
                            field5DropdownLabel = AppUtils.operatorList.get(i).getField5label();
                            field5DropdownInput.setHint(field5DropdownLabel);
                            loadFieldFiveItems();
                            field5Mandatory = AppUtils.operatorList.get(i).isField5ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield5().equals("true") &&
                                AppUtils.operatorList.get(i).getField5type().equals("file")) {
                            field5Shown = true;
                            field5IsFile = true;
                            field5FileContainer.setVisibility(View.VISIBLE);
                            field5FileMessage.setHint(AppUtils.operatorList.get(i).getField5label());
                            field5FilePreview.setVisibility(View.GONE);
                            field5Mandatory = AppUtils.operatorList.get(i).isField5ismandatory();
                        } else {
                            field5Shown = false;
                            field5IsTextbox = false;
                            field5TextboxContainer.setVisibility(View.GONE);
                            field5IsMultiline = false;
                            field5MultilineContainer.setVisibility(View.GONE);
                            field5IsDropdown = false;
                            field5DropdownSection.setVisibility(View.GONE);
                            field5IsFile = false;
                            field5FileContainer.setVisibility(View.GONE);
                        }

                        // Field 6 follows the same rules as field 1, using the showfield6 view ids
                        // and loadFieldSixItems for its dropdown.
                        field6TextboxContainer = findViewById(R.id.showfield6_6_textbox);
                        field6TextboxInput = findViewById(R.id.showfield6_textbox);
                        field6TextboxInput.setText("");
                        field6ErrorTextbox = findViewById(R.id.error_showfield6_textbox);
                        field6MultilineContainer = findViewById(R.id.showfield6_6_textboxmultiline);
                        field6MultilineInput = findViewById(R.id.showfield6_textboxmultiline);
                        field6MultilineInput.setText("");
                        field6ErrorMultiline = findViewById(R.id.error_showfield6_textboxmultiline);
                        field6DropdownSection = findViewById(R.id.showfield6_6_dropdown);
                        field6DropdownInput = findViewById(R.id.showfield6_dropdown);
                        field6DropdownInput.setText("");
                        findViewById(R.id.showfield6_dropdown_search).setOnClickListener(this);
                        field6FileContainer = findViewById(R.id.showfield6_6_file);
                        field6FileMessage = findViewById(R.id.showfield6_file);
                        field6FileMessage.setText("");
                        findViewById(R.id.showfield6_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield6_file_search).setOnClickListener(this);
                        field6FilePreview = findViewById(R.id.field6_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield6().equals("true") &&
                                AppUtils.operatorList.get(i).getField6type().equals("textbox")) {
                            field6Shown = true;
                            field6IsTextbox = true;
                            field6TextboxContainer.setVisibility(View.VISIBLE);
                            field6TextboxInput.setHint(AppUtils.operatorList.get(i).getField6label());
                            if (AppUtils.operatorList.get(i).getField6datatype().equals("ALPHANUMERIC")) {
                                field6TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField6datatype().equals("NUMERIC")) {
                                field6TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field6TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field6Mandatory = AppUtils.operatorList.get(i).isField6ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield6().equals("true") &&
                                AppUtils.operatorList.get(i).getField6type().equals("textboxmultiline")) {
                            field6Shown = true;
                            field6IsMultiline = true;
                            field6MultilineContainer.setVisibility(View.VISIBLE);
                            field6MultilineInput.setHint(AppUtils.operatorList.get(i).getField6label());
                            field6Mandatory = AppUtils.operatorList.get(i).isField6ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield6().equals("true") &&
                                AppUtils.operatorList.get(i).getField6type().equals("dropdown")) {
                            field6Shown = true;
                            field6IsDropdown = true;
                            field6DropdownSection.setVisibility(View.VISIBLE);
                            field6DropdownLabel = AppUtils.operatorList.get(i).getField6label();
                            field6DropdownInput.setHint(field6DropdownLabel);
                            loadFieldSixItems();
                            field6Mandatory = AppUtils.operatorList.get(i).isField6ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield6().equals("true") &&
                                AppUtils.operatorList.get(i).getField6type().equals("file")) {
                            field6Shown = true;
                            field6IsFile = true;
                            field6FileContainer.setVisibility(View.VISIBLE);
                            field6FileMessage.setHint(AppUtils.operatorList.get(i).getField6label());
                            field6FilePreview.setVisibility(View.GONE);
                            field6Mandatory = AppUtils.operatorList.get(i).isField6ismandatory();
                        } else {
                            field6Shown = false;
                            field6IsTextbox = false;
                            field6TextboxContainer.setVisibility(View.GONE);
                            field6IsMultiline = false;
                            field6MultilineContainer.setVisibility(View.GONE);
                            field6IsDropdown = false;
                            field6DropdownSection.setVisibility(View.GONE);
                            field6IsFile = false;
                            field6FileContainer.setVisibility(View.GONE);
                        }

                        // Field 7 follows the same rules as field 1, using the showfield7 view ids
                        // and loadFieldSevenItems for its dropdown.
                        field7TextboxContainer = findViewById(R.id.showfield7_7_textbox);
                        field7TextboxInput = findViewById(R.id.showfield7_textbox);
                        field7TextboxInput.setText("");
                        field7ErrorTextbox = findViewById(R.id.error_showfield7_textbox);
                        field7MultilineContainer = findViewById(R.id.showfield7_7_textboxmultiline);
                        field7MultilineInput = findViewById(R.id.showfield7_textboxmultiline);
                        field7MultilineInput.setText("");
                        field7ErrorMultiline = findViewById(R.id.error_showfield7_textboxmultiline);
                        field7DropdownSection = findViewById(R.id.showfield7_7_dropdown);
                        field7DropdownInput = findViewById(R.id.showfield7_dropdown);
                        field7DropdownInput.setText("");
                        findViewById(R.id.showfield7_dropdown_search).setOnClickListener(this);
                        field7FileContainer = findViewById(R.id.showfield7_7_file);
                        field7FileMessage = findViewById(R.id.showfield7_file);
                        field7FileMessage.setText("");
                        findViewById(R.id.showfield7_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield7_file_search).setOnClickListener(this);
                        field7FilePreview = findViewById(R.id.field7_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield7().equals("true") &&
                                AppUtils.operatorList.get(i).getField7type().equals("textbox")) {
                            field7Shown = true;
                            field7IsTextbox = true;
                            field7TextboxContainer.setVisibility(View.VISIBLE);
                            field7TextboxInput.setHint(AppUtils.operatorList.get(i).getField7label());
                            if (AppUtils.operatorList.get(i).getField7datatype().equals("ALPHANUMERIC")) {
                                field7TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField7datatype().equals("NUMERIC")) {
                                field7TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field7TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field7Mandatory = AppUtils.operatorList.get(i).isField7ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield7().equals("true") &&
                                AppUtils.operatorList.get(i).getField7type().equals("textboxmultiline")) {
                            field7Shown = true;
                            field7IsMultiline = true;
                            field7MultilineContainer.setVisibility(View.VISIBLE);
                            field7MultilineInput.setHint(AppUtils.operatorList.get(i).getField7label());
                            field7Mandatory = AppUtils.operatorList.get(i).isField7ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield7().equals("true") &&
                                AppUtils.operatorList.get(i).getField7type().equals("dropdown")) {
                            field7Shown = true;
                            field7IsDropdown = true;
                            field7DropdownSection.setVisibility(View.VISIBLE);
                            field7DropdownLabel = AppUtils.operatorList.get(i).getField7label();
                            field7DropdownInput.setHint(field7DropdownLabel);
                            loadFieldSevenItems();
                            field7Mandatory = AppUtils.operatorList.get(i).isField7ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield7().equals("true") &&
                                AppUtils.operatorList.get(i).getField7type().equals("file")) {
                            field7Shown = true;
                            field7IsFile = true;
                            field7FileContainer.setVisibility(View.VISIBLE);
                            field7FileMessage.setHint(AppUtils.operatorList.get(i).getField7label());
                            field7FilePreview.setVisibility(View.GONE);
                            field7Mandatory = AppUtils.operatorList.get(i).isField7ismandatory();
                        } else {
                            field7Shown = false;
                            field7IsTextbox = false;
                            field7TextboxContainer.setVisibility(View.GONE);
                            field7IsMultiline = false;
                            field7MultilineContainer.setVisibility(View.GONE);
                            field7IsDropdown = false;
                            field7DropdownSection.setVisibility(View.GONE);
                            field7IsFile = false;
                            field7FileContainer.setVisibility(View.GONE);
                        }

                        // Field 8 follows the same rules as field 1, using the showfield8 view ids
                        // and loadFieldEightItems for its dropdown.
                        field8TextboxContainer = findViewById(R.id.showfield8_8_textbox);
                        field8TextboxInput = findViewById(R.id.showfield8_textbox);
                        field8TextboxInput.setText("");
                        field8ErrorTextbox = findViewById(R.id.error_showfield8_textbox);
                        field8MultilineContainer = findViewById(R.id.showfield8_8_textboxmultiline);
                        field8MultilineInput = findViewById(R.id.showfield8_textboxmultiline);
                        field8MultilineInput.setText("");
                        field8ErrorMultiline = findViewById(R.id.error_showfield8_textboxmultiline);
                        field8DropdownSection = findViewById(R.id.showfield8_8_dropdown);
                        field8DropdownInput = findViewById(R.id.showfield8_dropdown);
                        field8DropdownInput.setText("");
                        findViewById(R.id.showfield8_dropdown_search).setOnClickListener(this);
                        field8FileContainer = findViewById(R.id.showfield8_8_file);
                        field8FileMessage = findViewById(R.id.showfield8_file);
                        field8FileMessage.setText("");
                        findViewById(R.id.showfield8_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield8_file_search).setOnClickListener(this);
                        field8FilePreview = findViewById(R.id.field8_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield8().equals("true") &&
                                AppUtils.operatorList.get(i).getField8type().equals("textbox")) {
                            field8Shown = true;
                            field8IsTextbox = true;
                            field8TextboxContainer.setVisibility(View.VISIBLE);
                            field8TextboxInput.setHint(AppUtils.operatorList.get(i).getField8label());
                            if (AppUtils.operatorList.get(i).getField8datatype().equals("ALPHANUMERIC")) {
                                field8TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField8datatype().equals("NUMERIC")) {
                                field8TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field8TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field8Mandatory = AppUtils.operatorList.get(i).isField8ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield8().equals("true") &&
                                AppUtils.operatorList.get(i).getField8type().equals("textboxmultiline")) {
                            field8Shown = true;
                            field8IsMultiline = true;
                            field8MultilineContainer.setVisibility(View.VISIBLE);
                            field8MultilineInput.setHint(AppUtils.operatorList.get(i).getField8label());
                            field8Mandatory = AppUtils.operatorList.get(i).isField8ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield8().equals("true") &&
                                AppUtils.operatorList.get(i).getField8type().equals("dropdown")) {
                            field8Shown = true;
                            field8IsDropdown = true;
                            field8DropdownSection.setVisibility(View.VISIBLE);
                            field8DropdownLabel = AppUtils.operatorList.get(i).getField8label();
                            field8DropdownInput.setHint(field8DropdownLabel);
                            loadFieldEightItems();
                            field8Mandatory = AppUtils.operatorList.get(i).isField8ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield8().equals("true") &&
                                AppUtils.operatorList.get(i).getField8type().equals("file")) {
                            field8Shown = true;
                            field8IsFile = true;
                            field8FileContainer.setVisibility(View.VISIBLE);
                            field8FileMessage.setHint(AppUtils.operatorList.get(i).getField8label());
                            field8FilePreview.setVisibility(View.GONE);
                            field8Mandatory = AppUtils.operatorList.get(i).isField8ismandatory();
                        } else {
                            field8Shown = false;
                            field8IsTextbox = false;
                            field8TextboxContainer.setVisibility(View.GONE);
                            field8IsMultiline = false;
                            field8MultilineContainer.setVisibility(View.GONE);
                            field8IsDropdown = false;
                            field8DropdownSection.setVisibility(View.GONE);
                            field8IsFile = false;
                            field8FileContainer.setVisibility(View.GONE);
                        }

                        // Field 9 follows the same rules as field 1, using the showfield9 view ids
                        // and loadFieldNineItems for its dropdown.
                        field9TextboxContainer = findViewById(R.id.showfield9_9_textbox);
                        field9TextboxInput = findViewById(R.id.showfield9_textbox);
                        field9TextboxInput.setText("");
                        field9ErrorTextbox = findViewById(R.id.error_showfield9_textbox);
                        field9MultilineContainer = findViewById(R.id.showfield9_9_textboxmultiline);
                        field9MultilineInput = findViewById(R.id.showfield9_textboxmultiline);
                        field9MultilineInput.setText("");
                        field9ErrorMultiline = findViewById(R.id.error_showfield9_textboxmultiline);
                        field9DropdownSection = findViewById(R.id.showfield9_9_dropdown);
                        field9DropdownInput = findViewById(R.id.showfield9_dropdown);
                        field9DropdownInput.setText("");
                        findViewById(R.id.showfield9_dropdown_search).setOnClickListener(this);
                        field9FileContainer = findViewById(R.id.showfield9_9_file);
                        field9FileMessage = findViewById(R.id.showfield9_file);
                        field9FileMessage.setText("");
                        findViewById(R.id.showfield9_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield9_file_search).setOnClickListener(this);
                        field9FilePreview = findViewById(R.id.field9_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield9().equals("true") &&
                                AppUtils.operatorList.get(i).getField9type().equals("textbox")) {
                            field9Shown = true;
                            field9IsTextbox = true;
                            field9TextboxContainer.setVisibility(View.VISIBLE);
                            field9TextboxInput.setHint(AppUtils.operatorList.get(i).getField9label());
                            if (AppUtils.operatorList.get(i).getField9datatype().equals("ALPHANUMERIC")) {
                                field9TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField9datatype().equals("NUMERIC")) {
                                field9TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field9TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field9Mandatory = AppUtils.operatorList.get(i).isField9ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield9().equals("true") &&
                                AppUtils.operatorList.get(i).getField9type().equals("textboxmultiline")) {
                            field9Shown = true;
                            field9IsMultiline = true;
                            field9MultilineContainer.setVisibility(View.VISIBLE);
                            field9MultilineInput.setHint(AppUtils.operatorList.get(i).getField9label());
                            field9Mandatory = AppUtils.operatorList.get(i).isField9ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield9().equals("true") &&
                                AppUtils.operatorList.get(i).getField9type().equals("dropdown")) {
                            field9Shown = true;
                            field9IsDropdown = true;
                            field9DropdownSection.setVisibility(View.VISIBLE);
                            field9DropdownLabel = AppUtils.operatorList.get(i).getField9label();
                            field9DropdownInput.setHint(field9DropdownLabel);
                            loadFieldNineItems();
                            field9Mandatory = AppUtils.operatorList.get(i).isField9ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield9().equals("true") &&
                                AppUtils.operatorList.get(i).getField9type().equals("file")) {
                            field9Shown = true;
                            field9IsFile = true;
                            field9FileContainer.setVisibility(View.VISIBLE);
                            field9FileMessage.setHint(AppUtils.operatorList.get(i).getField9label());
                            field9FilePreview.setVisibility(View.GONE);
                            field9Mandatory = AppUtils.operatorList.get(i).isField9ismandatory();
                        } else {
                            field9Shown = false;
                            field9IsTextbox = false;
                            field9TextboxContainer.setVisibility(View.GONE);
                            field9IsMultiline = false;
                            field9MultilineContainer.setVisibility(View.GONE);
                            field9IsDropdown = false;
                            field9DropdownSection.setVisibility(View.GONE);
                            field9IsFile = false;
                            field9FileContainer.setVisibility(View.GONE);
                        }

                        // Field 10 follows the same rules as field 1, using the showfield10 view
                        // ids and loadFieldTenItems for its dropdown.
                        field10TextboxContainer = findViewById(R.id.showfield10_10_textbox);
                        field10TextboxInput = findViewById(R.id.showfield10_textbox);
                        field10TextboxInput.setText("");
                        field10ErrorTextbox = findViewById(R.id.error_showfield10_textbox);
                        field10MultilineContainer = findViewById(R.id.showfield10_10_textboxmultiline);
                        field10MultilineInput = findViewById(R.id.showfield10_textboxmultiline);
                        field10MultilineInput.setText("");
                        field10ErrorMultiline = findViewById(R.id.error_showfield10_textboxmultiline);
                        field10DropdownSection = findViewById(R.id.showfield10_10_dropdown);
                        field10DropdownInput = findViewById(R.id.showfield10_dropdown);
                        field10DropdownInput.setText("");
                        findViewById(R.id.showfield10_dropdown_search).setOnClickListener(this);
                        field10FileContainer = findViewById(R.id.showfield10_10_file);
                        field10FileMessage = findViewById(R.id.showfield10_file);
                        field10FileMessage.setText("");
                        findViewById(R.id.showfield10_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield10_file_search).setOnClickListener(this);
                        field10FilePreview = findViewById(R.id.field10_file);
                        // The show and type tests, datatype fallback and hide behaviour are the
                        // same as for field 1.
                        if (AppUtils.operatorList.get(i).getShowfield10().equals("true") &&
                                AppUtils.operatorList.get(i).getField10type().equals("textbox")) {
                            field10Shown = true;
                            field10IsTextbox = true;
                            field10TextboxContainer.setVisibility(View.VISIBLE);
                            field10TextboxInput.setHint(AppUtils.operatorList.get(i).getField10label());
                            if (AppUtils.operatorList.get(i).getField10datatype().equals("ALPHANUMERIC")) {
                                field10TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField10datatype().equals("NUMERIC")) {
                                field10TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field10TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field10Mandatory = AppUtils.operatorList.get(i).isField10ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield10().equals("true") &&
                                AppUtils.operatorList.get(i).getField10type().equals("textboxmultiline")) {
                            field10Shown = true;
                            field10IsMultiline = true;
                            field10MultilineContainer.setVisibility(View.VISIBLE);
                            field10MultilineInput.setHint(AppUtils.operatorList.get(i).getField10label());
                            field10Mandatory = AppUtils.operatorList.get(i).isField10ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield10().equals("true") &&
                                AppUtils.operatorList.get(i).getField10type().equals("dropdown")) {
                            field10Shown = true;
                            field10IsDropdown = true;
                            field10DropdownSection.setVisibility(View.VISIBLE);
                            field10DropdownLabel = AppUtils.operatorList.get(i).getField10label();
                            field10DropdownInput.setHint(field10DropdownLabel);
                            loadFieldTenItems();
                            field10Mandatory = AppUtils.operatorList.get(i).isField10ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield10().equals("true") &&
                                AppUtils.operatorList.get(i).getField10type().equals("file")) {
                            field10Shown = true;
                            field10IsFile = true;
                            field10FileContainer.setVisibility(View.VISIBLE);
                            field10FileMessage.setHint(AppUtils.operatorList.get(i).getField10label());
                            field10FilePreview.setVisibility(View.GONE);
                            field10Mandatory = AppUtils.operatorList.get(i).isField10ismandatory();
                        } else {
                            field10Shown = false;
                            field10IsTextbox = false;
                            field10TextboxContainer.setVisibility(View.GONE);
                            field10IsMultiline = false;
                            field10MultilineContainer.setVisibility(View.GONE);
                            field10IsDropdown = false;
                            field10DropdownSection.setVisibility(View.GONE);
                            field10IsFile = false;
                            field10FileContainer.setVisibility(View.GONE);
                        }

                        // Messages are built for all ten fields, even hidden ones, by prefixing
                        // the operator label. For example, a label "Consumer Number" gives
                        // "invalid Consumer Number". A null label yields "invalid null" through
                        // Java string concatenation.
                        invalidNumberMessage = "invalid " + AppUtils.operatorList.get(i).getMnlabel();
                        invalidAmountMessage = "invalid " + AppUtils.operatorList.get(i).getAmtlabel();
                        field1InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField1label();
                        field2InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField2label();
                        field3InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField3label();
                        field4InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField4label();
                        field5InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField5label();
                        field6InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField6label();
                        field7InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField7label();
                        field8InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField8label();
                        field9InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField9label();
                        field10InvalidMessage = "invalid " + AppUtils.operatorList.get(i).getField10label();

                        // Operators that fetch the bill first hide the amount input until the bill is loaded.
                        fetchBillEnabled = AppUtils.operatorList.get(i).isEnablefetchbill();
                        // In fetch-bill mode, the bill button replaces both the amount row and the
                        // recharge button, so a payment can only go ahead once the bill has been
                        // fetched.
                        if (fetchBillEnabled) {
                            findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                            findViewById(R.id.Amt).setVisibility(View.GONE);
                            // The amount error view is only ever hidden here. The non-fetch branch
                            // leaves its visibility as it was.
                            findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                            findViewById(R.id.recharge).setVisibility(View.GONE);
                        } else {
                            // Without fetch-bill, the amount row and recharge button are shown
                            // directly and the bill button is hidden.
                            findViewById(R.id.view_bill).setVisibility(View.GONE);
                            findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                            findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // This runs whether or not an operator matched. The row appears only when the session
            // flag is exactly "true" and actionType is exactly "Electricity". Because actionType
            // defaults to "Recharge", it stays hidden unless something assigns "Electricity".
            if (appSession.getShowCustomerNo().equals("true") && actionType.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
