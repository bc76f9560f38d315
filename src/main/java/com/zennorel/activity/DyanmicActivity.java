/*
 * Shows one payment form whose inputs are set up at runtime from the operator record that matches
 * the operator code in the launching intent. onCreate binds the fixed views and then calls
 * updateOperatorFields, which applies that record's limits, labels and input types and sets up to
 * ten extra fields as a textbox, multiline box, searchable dropdown or file picker. Button clicks
 * run the validators in a fixed order. View-bill posts through submitForm and its reply arrives in
 * onResult. Recharge asks for confirmation, and submitRecharge then either opens the PIN screen or
 * posts the request and waits for onAmountResult. Dialog picks and picker results fill per-field
 * state, which the getters and validators then read.
 */
package com.zennorel.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.AppConfig2;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.FieldContent;
import com.zennorel.model.GetOperatorBean;
import com.zennorel.model.RechargeBean;
import com.zennorel.requestmanager.RechargeRequestManager;
import com.zennorel.requestmanager.RequestManager;
import com.zennorel.secure.SecureCallback;
import com.zennorel.secure.TransactionPinActivity;
import com.zennorel.utils.AppUtils;
import com.zennorel.utils.ImageLoader;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import fancydialog.FancyAlertDialog;
import fancydialog.FancyDialogListener;


/**
 * The activity implements its own listener interfaces. onCreate stores this instance in
 * responseListener, amountListener and secureCallback, so the request managers that receive those
 * references call back into this same object.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {

    /**
     * Also used as the message prefix when failures are logged to Crashlytics.
     * In each catch, the suffix added to TAG (" BILL ST", " ONST", " VDO") tells the blocks apart.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Refers to the recharge button. FieldTextWatcher rewrites its label with the typed amount,
     * while updateOperatorFields and onResult change its visibility through the same view id.
     */
    public Button submitButton;
    /**
     * Set from the matched record's isEnablefetchbill. While it is true, the view-bill button
     * shows and the amount input, its error line and the recharge button stay hidden until
     * onResult finds a bill amount.
     */
    public boolean fetchBillEnabled = false;
    /**
     * Receives the customer name of the first loaded bill in onResult, or "N/A" when that name is
     * null or empty.
     */
    public TextView customerNameView;
    /**
     * Only its hint is set from the operator's note. Its text is not written anywhere in this
     * class.
     */
    public TextView noteText;
    /**
     * The current drawable of this view becomes the icon of the recharge confirmation dialog, so
     * whatever was loaded for iconUrl at that moment is what the dialog shows.
     */
    public ImageView iconView;
    /**
     * Every validator reads resources through this context, so it must be set before any
     * validateField method runs. If it is still null, the call throws, the catch reports it, and
     * the validator returns false.
     */
    public Context context;
    /**
     * Created as non-cancelable in onCreate. showProgress and dismissProgress use it without a
     * null check, so neither may run before onCreate has assigned it.
     */
    public ProgressDialog progressDialog;
    /**
     * Supplies the user id sent with every request, the balance shown in balanceLabel, the PIN and
     * customer-number flags (compared against the string "true") and the news text for the
     * marquee.
     */
    public AppSession appSession;
    /**
     * Constructed in onCreate with the activity context, after appSession.
     */
    public AppConfig2 appConfig;
    /**
     * Assigned this activity in onCreate. submitForm hands it to RequestManager, which is how
     * bill-fetch replies reach onResult.
     */
    public ResponseListener responseListener;
    /**
     * Assigned this activity in onCreate. submitRecharge hands it to RechargeRequestManager, which
     * is how recharge replies reach onAmountResult.
     */
    public AmountListener amountListener;
    /**
     * Compared against "Electricity" when deciding whether to show the customer-number row.
     * Sent as TRANSACTION_TYPE. The value "Electricity" also turns on the customer-number check.
     */
    public String actionType = "Recharge";
    /**
     * Display name from the intent. It appears in operatorNameText, in the confirmation dialog and
     * in the PIN screen's summary, and it plays no part in matching the operator record.
     */
    public String operatorName = "";
    /**
     * Operator code from the intent. updateOperatorFields compares it with each record's provider
     * code, onCreate copies it into currentId for the dropdown filters, and both submit paths send
     * it as the service code.
     */
    public String operatorCode = "";
    /**
     * Icon address from the intent. It is loaded into iconView in onCreate and forwarded to the
     * PIN screen under ICON_URL.
     */
    public String iconUrl = "";
    /**
     * Toolbar title. If the intent has extras but no title key, the lookup yields null and this
     * default is overwritten.
     */
    public String screenTitle = "Pay";
    /**
     * Main number input. Its hint and input type come from the matched record, and validateNumber
     * checks its trimmed length against minLength and maxLength.
     */
    public EditText mobileInput;
    /**
     * Error line under mobileInput. validateNumber fills it with invalidNumberMessage, and
     * FieldTextWatcher hides it when the input becomes empty.
     */
    public TextView errorLabel;
    /**
     * Default length range for the number input, 1 to 9 characters, until set otherwise.
     * minLength and maxLength are the allowed length range of mobileInput, as used by
     * validateNumber.
     */
    public int minLength = 1;
    public int maxLength = 9;
    /**
     * Text shown in errorLabel. updateOperatorFields rebuilds it as "invalid " plus the record's
     * number label, so a label "Mobile Number" gives "invalid Mobile Number". Before any match
     * only the bare prefix is shown.
     */
    public String invalidNumberMessage = "invalid ";
    /**
     * Amount input. A fixed-price record fills and locks it, a fetched bill fills it, and every
     * change passes through FieldTextWatcher, which validates the amount and relabels
     * submitButton.
     */
    public EditText amountInput;
    /**
     * Error line under amountInput. validateAmount shows it on failure and hides it on success,
     * and FieldTextWatcher hides it when the amount is emptied.
     */
    public TextView amountErrorText;
    /**
     * Shows "Bill Period : " followed by the first bill's period, or "N/A" after the same prefix.
     */
    public TextView billPeriodView;
    /**
     * Default amount range is 1 to 100000 until set otherwise.
     * minAmount and maxAmount are the inclusive numeric range for amountInput, as used by
     * validateAmount.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    /**
     * Text shown in amountErrorText, rebuilt by updateOperatorFields as "invalid " plus the
     * record's amount label.
     */
    public String amountErrorMessage = "invalid ";
    /**
     * Holds the builder of whichever dropdown dialog was opened last. Each showField...Dialog
     * method replaces it just before creating and showing the dialog.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Shared by every picker dialog. Each showField...Dialog call reassigns these two, so they
     * always point at the most recently opened dialog.
     */
    public EditText searchField;
    public TextView ifscSelectText;

    // Each dynamic field is shown either as a textbox, a multiline box, a searchable dropdown or a file picker.
    public boolean field1Shown = false;
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    /**
     * Text of the warning dialog that validateFieldOne shows. It is rebuilt as "invalid " plus the
     * field 1 label, and string concatenation turns a null label into "invalid null".
     */
    public String field1InvalidMessage = "invalid ";
    /**
     * Container that is made visible for the textbox kind. It and the views inside it are looked
     * up again on every updateOperatorFields call.
     */
    public LinearLayout field1TextboxContainer;
    public EditText field1TextboxInput;
    public TextView field1ErrorTextbox;
    public LinearLayout field1MultilineContainer;
    public EditText field1MultilineInput;
    public TextView field1ErrorMultiline;
    /**
     * Dropdown row. Its search button opens showFieldOneDialog, and field1DropdownInput inside it
     * shows the name of the picked item.
     */
    public LinearLayout field1DropdownSection;
    public EditText field1DropdownInput;
    /**
     * Value of the picked dropdown entry, which is separate from the name shown in
     * field1DropdownInput. updateOperatorFields resets it to null, and a tap in the field 1 dialog
     * sets it through setFieldOneValue.
     */
    public String field1DropdownValue;
    /**
     * Field 1 label, used as the hint of both field1DropdownInput and the dialog's search box.
     */
    public String field1DropdownLabel = "";
    /**
     * Names listed by the field 1 dialog. The loader and the search filter both assign a new list
     * here instead of editing the old one, and a row tap indexes whichever list is current.
     */
    public ArrayList<String> fieldOneItems;
    /**
     * List view of the field 1 dialog opened last, bound from that dialog's layout each time it
     * opens.
     */
    public ListView fieldOneListView;
    /**
     * Adapter built when the dialog opens, over the list loaded at that moment. Searches put new
     * adapters on the list view and do not refill this one.
     */
    public ArrayAdapter<String> fieldOneAdapter;
    public LinearLayout field1FileContainer;
    /**
     * Shows the display name of the picked file. Until a file is picked, its hint carries the
     * field label.
     */
    public TextView field1FileMessage;
    /**
     * Image preview. updateOperatorFields hides it, and only an image result with request code 101
     * makes it visible.
     */
    public ImageView field1FilePreview;
    /**
     * Encoded attachment of each field (field1FileValue to field10FileValue), null until a pick
     * succeeds.
     */
    public String field1FileValue = null;
    /**
     * Copied from the matched record. When it is false, validateFieldOne accepts field 1 even if
     * it is empty.
     */
    public boolean field1Mandatory = false;

    /**
     * Field 2 state, with the same roles as the field 1 members. Its image pick returns with
     * request code 102 and its document pick with 112.
     */
    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2InvalidMessage = "invalid ";
    public LinearLayout field2TextboxContainer;
    public EditText field2TextboxInput;
    public TextView field2ErrorTextbox;
    public LinearLayout field2MultilineContainer;
    public EditText field2MultilineInput;
    public TextView field2ErrorMultiline;
    public LinearLayout field2DropdownSection;
    public EditText field2DropdownInput;
    public String field2DropdownValue;
    public String field2DropdownLabel = "";
    public ArrayList<String> fieldTwoItems;
    public ListView fieldTwoListView;
    public ArrayAdapter<String> fieldTwoAdapter;
    public LinearLayout field2FileContainer;
    public TextView field2FileMessage;
    public ImageView field2FilePreview;
    public String field2FileValue = null;
    public boolean field2Mandatory = false;

    /**
     * Field 3 state, with the same roles as field 1. Image results use request code 103 and
     * document results 113.
     */
    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3InvalidMessage = "invalid ";
    public LinearLayout field3TextboxContainer;
    public EditText field3TextboxInput;
    public TextView field3ErrorTextbox;
    public LinearLayout field3MultilineContainer;
    public EditText field3MultilineInput;
    public TextView field3ErrorMultiline;
    public LinearLayout field3DropdownSection;
    public EditText field3DropdownInput;
    public String field3DropdownValue;
    public String field3DropdownLabel = "";
    public ArrayList<String> fieldThreeItems;
    public ListView fieldThreeListView;
    public ArrayAdapter<String> fieldThreeAdapter;
    public LinearLayout field3FileContainer;
    public TextView field3FileMessage;
    public ImageView field3FilePreview;
    public String field3FileValue = null;
    public boolean field3Mandatory = false;

    /**
     * Field 4 state, with the same roles as field 1. Image results use request code 104 and
     * document results 114.
     */
    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4InvalidMessage = "invalid ";
    public LinearLayout field4TextboxContainer;
    public EditText field4TextboxInput;
    public TextView field4ErrorTextbox;
    public LinearLayout field4MultilineContainer;
    public EditText field4MultilineInput;
    public TextView field4ErrorMultiline;
    public LinearLayout field4DropdownSection;
    public EditText field4DropdownInput;
    public String field4DropdownValue;
    public String field4DropdownLabel = "";
    public ArrayList<String> fieldFourItems;
    public ListView fieldFourListView;
    public ArrayAdapter<String> fieldFourAdapter;
    public LinearLayout field4FileContainer;
    public TextView field4FileMessage;
    public ImageView field4FilePreview;
    public String field4FileValue = null;
    public boolean field4Mandatory = false;

    /**
     * Field 5 state, with the same roles as field 1. Image results use request code 105 and
     * document results 115.
     */
    public boolean field5Shown = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5InvalidMessage = "invalid ";
    public LinearLayout field5TextboxContainer;
    public EditText field5TextboxInput;
    public TextView field5ErrorTextbox;
    public LinearLayout field5MultilineContainer;
    public EditText field5MultilineInput;
    public TextView field5ErrorMultiline;
    public LinearLayout field5DropdownSection;
    public EditText field5DropdownInput;
    public String field5DropdownValue;
    public String field5DropdownLabel = "";
    public ArrayList<String> fieldFiveItems;
    public ListView fieldFiveListView;
    public ArrayAdapter<String> fieldFiveAdapter;
    public LinearLayout field5FileContainer;
    public TextView field5FileMessage;
    public ImageView field5FilePreview;
    public String field5FileValue = null;
    public boolean field5Mandatory = false;

    /**
     * Field 6 state, with the same roles as field 1. Image results use request code 106 and
     * document results 116. Its dialog writes these members directly rather than through the
     * static setters.
     */
    public boolean field6Shown = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6InvalidMessage = "invalid ";
    public LinearLayout field6TextboxContainer;
    public EditText field6TextboxInput;
    public TextView field6ErrorTextbox;
    public LinearLayout field6MultilineContainer;
    public EditText field6MultilineInput;
    public TextView field6ErrorMultiline;
    public LinearLayout field6DropdownSection;
    public EditText field6DropdownInput;
    public String field6DropdownValue;
    public String field6DropdownLabel = "";
    public ArrayList<String> fieldSixItems;
    public ListView fieldSixListView;
    public ArrayAdapter<String> fieldSixAdapter;
    public LinearLayout field6FileContainer;
    public TextView field6FileMessage;
    public ImageView field6FilePreview;
    /**
     * Field 6 attachment; validateFieldSix checks it when field6IsFile is the active mode.
     */
    public String field6FileValue = null;
    public boolean field6Mandatory = false;

    /**
     * Field 7 state, with the same roles as field 1. Image results use request code 107 and
     * document results 117.
     */
    public boolean field7Shown = false;
    public boolean field7IsTextbox = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7InvalidMessage = "invalid ";
    public LinearLayout field7TextboxContainer;
    public EditText field7TextboxInput;
    public TextView field7ErrorTextbox;
    public LinearLayout field7MultilineContainer;
    public EditText field7MultilineInput;
    public TextView field7ErrorMultiline;
    public LinearLayout field7DropdownSection;
    public EditText field7DropdownInput;
    public String field7DropdownValue;
    public String field7DropdownLabel = "";
    public ArrayList<String> fieldSevenItems;
    public ListView fieldSevenListView;
    public ArrayAdapter<String> fieldSevenAdapter;
    public LinearLayout field7FileContainer;
    public TextView field7FileMessage;
    public ImageView field7FilePreview;
    /**
     * Starts as null. getFieldSevenValue returns it unchanged, so callers of a file field can get
     * null.
     * Field 7 attachment; validateFieldSeven checks it when field7IsFile is the active mode.
     */
    public String field7FileValue = null;
    public boolean field7Mandatory = false;

    /**
     * Field 8 state, with the same roles as field 1. Image results use request code 108 and
     * document results 118.
     */
    public boolean field8Shown = false;
    public boolean field8IsTextbox = false;
    public boolean field8IsMultiline = false;
    public boolean field8IsDropdown = false;
    public boolean field8IsFile = false;
    public String field8InvalidMessage = "invalid ";
    public LinearLayout field8TextboxContainer;
    public EditText field8TextboxInput;
    public TextView field8ErrorTextbox;
    public LinearLayout field8MultilineContainer;
    public EditText field8MultilineInput;
    public TextView field8ErrorMultiline;
    public LinearLayout field8DropdownSection;
    public EditText field8DropdownInput;
    public String field8DropdownValue;
    public String field8DropdownLabel = "";
    public ArrayList<String> fieldEightItems;
    public ListView fieldEightListView;
    public ArrayAdapter<String> fieldEightAdapter;
    public LinearLayout field8FileContainer;
    public TextView field8FileMessage;
    public ImageView field8FilePreview;
    /**
     * Field 8 attachment; validateFieldEight checks it when field8IsFile is the active mode.
     */
    public String field8FileValue = null;
    public boolean field8Mandatory = false;

    /**
     * Field 9 state, with the same roles as field 1. Image results use request code 109 and
     * document results 119.
     */
    public boolean field9Shown = false;
    public boolean field9IsTextbox = false;
    public boolean field9IsMultiline = false;
    public boolean field9IsDropdown = false;
    public boolean field9IsFile = false;
    public String field9InvalidMessage = "invalid ";
    public LinearLayout field9TextboxContainer;
    public EditText field9TextboxInput;
    public TextView field9ErrorTextbox;
    public LinearLayout field9MultilineContainer;
    public EditText field9MultilineInput;
    public TextView field9ErrorMultiline;
    public LinearLayout field9DropdownSection;
    public EditText field9DropdownInput;
    public String field9DropdownValue;
    public String field9DropdownLabel = "";
    public ArrayList<String> fieldNineItems;
    public ListView fieldNineListView;
    public ArrayAdapter<String> fieldNineAdapter;
    public LinearLayout field9FileContainer;
    public TextView field9FileMessage;
    public ImageView field9FilePreview;
    /**
     * Field 9 attachment; validateFieldNine checks it when field9IsFile is the active mode.
     */
    public String field9FileValue = null;
    public boolean field9Mandatory = false;

    /**
     * Field 10 state, with the same roles as field 1. Its request codes break the pattern: 1010
     * for an image and 1110 for a document.
     */
    public boolean field10Shown = false;
    public boolean field10IsTextbox = false;
    public boolean field10IsMultiline = false;
    public boolean field10IsDropdown = false;
    public boolean field10IsFile = false;
    public String field10InvalidMessage = "invalid ";
    public LinearLayout field10TextboxContainer;
    public EditText field10TextboxInput;
    public TextView field10ErrorTextbox;
    public LinearLayout field10MultilineContainer;
    public EditText field10MultilineInput;
    public TextView field10ErrorMultiline;
    public LinearLayout field10DropdownSection;
    public EditText field10DropdownInput;
    public String field10DropdownValue;
    public String field10DropdownLabel = "";
    public ArrayList<String> fieldTenItems;
    public ListView fieldTenListView;
    public ArrayAdapter<String> fieldTenAdapter;
    public LinearLayout field10FileContainer;
    public TextView field10FileMessage;
    public ImageView field10FilePreview;
    public String field10FileValue = null;
    public boolean field10Mandatory = false;
    /**
     * Assigned this activity in onCreate, alongside the two listener fields.
     */
    public SecureCallback secureCallback = null;

    /**
     * Its trimmed text is sent as CUSTOMER_NUMBER by both submitForm and submitRecharge. When the
     * customer-number row is not required, validateCustomerNumber empties it, so no stale text is
     * sent.
     */
    public EditText customerNumberInput;
    /**
     * Hidden by onResult each time a bill is shown. Nothing in this class puts text into it.
     */
    public TextView billStatusView;
    /**
     * Operator id used to filter every dropdown list. onCreate copies operatorCode into it, and
     * each load method keeps only the content entries whose id equals it.
     */
    public String currentId = "";

    /**
     * Shows CURRENCY followed by the session balance parsed as a double, so a stored "250" is
     * displayed as CURRENCY plus "250.0". onCreate, updateOperatorFields, onBalanceFetched and
     * onAmountResult all redraw it.
     */
    public TextView balanceLabel;

    /**
     * Error line under customerNumberInput, filled by validateCustomerNumber with one of two
     * string resources.
     */
    public TextView customerNumberError;

    /**
     * Shows the first bill's due date with the prefix "Bill Due Date : ". onResult empties and
     * hides it when no usable date arrives.
     */
    public TextView dueDateView;
    /**
     * News line. onCreate renders it from HTML on a single line and selects it, which starts its
     * marquee scrolling.
     */
    public TextView marqueeText;
    public TextView caLabel;
    /**
     * Shows operatorName. It is set once in onCreate.
     */
    public TextView operatorNameText;
    public String amount;
    /**
     * Shows "Bill Date : " followed by the first bill's date, or "N/A".
     */
    public TextView billDateView;
    /**
     * Hidden by onResult whenever a bill is shown.
     */
    public TextView paymentDateView;

    /**
     * Shows "Max Bill Amt : " with the first bill's maximum amount, or is emptied and hidden when
     * none is given.
     */
    public TextView maxAmountText;
    /**
     * Hidden by onResult whenever a bill is shown.
     */
    public TextView partialPaymentView;
    /**
     * Shows "Bill Number : " followed by the first bill's number, or "N/A".
     */
    public TextView billNumberView;
    /**
     * Shows the first bill's amount with CURRENCY in front, or "N/A" when no amount came back.
     */
    public TextView billAmountView;

    /**
     * Reads the file at path and returns its bytes as single-line Base64. Any IOException, for
     * example a missing file, is printed and turns the result into "".
     */
    public static String encodeFileBase64(String path) {
        String encString;
        try {
            File file = new File(path);
            // The buffer is 100 bytes larger than the reported length. Only the first bytesRead
            // bytes are encoded, so the extra room never reaches the output.
            byte[] byteData = new byte[(int) file.length() + 100];
            FileInputStream fis = new FileInputStream(file);
            // A single read call fills the buffer from the start. For a 3-byte file, bytesRead is
            // 3 and the result is a 4-character Base64 string.
            int bytesRead = fis.read(byteData);
            // NO_WRAP keeps the output on one line, with no line breaks inside the value placed in
            // the request.
            encString = Base64.encodeToString(byteData, 0, bytesRead, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // The empty string is what validateFieldN sees as missing, so a failed read makes a
            // mandatory file field fail its check.
            encString = "";
        }
        return encString;
    }

    /**
     * Picks field 7's value from its kind flags in the order textbox, multiline, dropdown, file.
     * The first three return at once. The file case only assigns input, which is returned after
     * the try, so a hidden field or one with no kind flag yields "".
     */
    public final String getFieldSevenValue() {
        String input = "";
        try {
            if (field7Shown) {
                if (field7IsTextbox) {
                    // Typed text is trimmed, so "  12 " is returned as "12".
                    return field7TextboxInput.getText().toString().trim();
                } else if (field7IsMultiline) {
                    return field7MultilineInput.getText().toString().trim();
                } else if (field7IsDropdown) {
                    // Null until a dialog tap sets it, so an unpicked optional dropdown passes
                    // null on to the request parameters.
                    return field7DropdownValue;
                } else if (field7IsFile) {
                    input = field7FileValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The " VDO" suffix is shared by every field getter and validator, so the log line
            // does not say which field failed.
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return input;
    }

    /**
     * Opens the field 7 picker. It loads the names for currentId, binds a search box that filters
     * them case-insensitively, and maps a tapped name back to its content value. It also reassigns
     * the shared ifscSelectText, searchField and dialogBuilder.
     */
    public void showFieldSevenDialog(final Context context) {
        try {
            // The layout is inflated without a parent. It becomes the dialog's content view when
            // the builder below is created.
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Items are loaded before the adapter is built, so the adapter wraps the loaded
            // fieldSevenItems.
            loadFieldSevenItems();
            // After this assignment the shared ifscSelectText points into the field 7 dialog, and
            // a row tap writes the picked value there.
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldSevenListView = view.findViewById(R.id.banklist);
            // The adapter wraps the list object that loadFieldSevenItems just created. The search
            // code later replaces that list, so this adapter keeps the opening contents.
            fieldSevenAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldSevenItems);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(field7DropdownLabel);
            // Each edit of the search box runs the watcher below once. Only onTextChanged does any
            // work.
            searchField.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Every query filters a freshly reloaded full list, so filters never pile up.
                    // With items "Savings", "Current" and "Salary", the query "sa" leaves
                    // "Savings" and "Salary", and deleting it brings all three back.
                    if (text.length() != 0) {
                        DyanmicActivity.reloadFieldSevenItems(DyanmicActivity.this);
                        // The capacity is only the upper bound for the matches. The new list
                        // starts empty and grows as names match.
                        List<String> filteredList = new ArrayList(DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).size());
                        for (int i = 0; i < DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).size(); i++) {
                            String item = DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(text.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        // Clearing happens after the matches are copied out, so they are not lost.
                        // setFieldSevenItems then makes the filtered list the one that row taps
                        // index.
                        DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).clear();
                        // The cast turns the List into the raw ArrayList type that the setter
                        // expects. The object is already an ArrayList, so the cast always
                        // succeeds.
                        DyanmicActivity.setFieldSevenItems(DyanmicActivity.this, (ArrayList) filteredList);
                        // A new adapter is set on each change. fieldSevenAdapter itself is never
                        // replaced.
                        DyanmicActivity.getFieldSevenListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldSevenItems(DyanmicActivity.this)));
                    } else {
                        // An empty query, for example after the last character is deleted, reloads
                        // the full list for this operator and shows it unfiltered.
                        DyanmicActivity.reloadFieldSevenItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldSevenListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldSevenItems(DyanmicActivity.this)));
                    }
                    // Notifies the adapter created when the dialog opened. The list view is
                    // already showing the new adapter that was set just above.
                    DyanmicActivity.getFieldSevenAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable editable) {
                }
            });
            // Shows every name for the operator before anything is typed.
            fieldSevenListView.setAdapter(fieldSevenAdapter);
            fieldSevenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Looks up the tapped row's name in the whole fieldSevenContents list, not
                    // only the entries for currentId. The first entry with an equal name supplies
                    // the stored value.
                    if (!(AppUtils.fieldSevenContents == null || AppUtils.fieldSevenContents.size() <= 0)) {
                        int i = 0;
                        while (true) {
                            if (i >= AppUtils.fieldSevenContents.size()) {
                                break;
                            } else if (AppUtils.fieldSevenContents.get(i).getName().equals(DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).get(position))) {
                                // The visible input gets the name, and setFieldSevenValue stores
                                // the entry's value, which getFieldSevenValue later returns for
                                // the dropdown kind.
                                DyanmicActivity.getFieldSevenInput(DyanmicActivity.this).setText(AppUtils.fieldSevenContents.get(i).getName());
                                DyanmicActivity.setFieldSevenValue(DyanmicActivity.this, AppUtils.fieldSevenContents.get(i).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this).setText(AppUtils.fieldSevenContents.get(i).getValue());
                                // Stops at the first match, so if two entries share a name, the
                                // one earlier in fieldSevenContents wins whatever its id.
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                }
            });
            // Both buttons only let the dialog close. The choice is made by tapping a row, so
            // closing with either button keeps any pick already made.
            DyanmicActivity.this.dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // A new dialog is created on every call. Earlier dialogs are not reused.
            DyanmicActivity.this.dialogBuilder.create().show();
        } catch (Exception e) {
            // Any failure while building the dialog is logged and no dialog is shown. The field
            // keeps its previous value.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same selection order as getFieldSevenValue, for field 8: trimmed text for the two text
     * kinds, the stored dropdown value, or the encoded attachment. A hidden field or a thrown
     * exception yields "".
     */
    public final String getFieldEightValue() {
        String input = "";
        try {
            if (field8Shown) {
                if (field8IsTextbox) {
                    return field8TextboxInput.getText().toString().trim();
                } else if (field8IsMultiline) {
                    return field8MultilineInput.getText().toString().trim();
                } else if (field8IsDropdown) {
                    // Null until a tap in showFieldEightDialog calls setFieldEightValue.
                    return field8DropdownValue;
                } else if (field8IsFile) {
                    input = field8FileValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return input;
    }

    /**
     * Same flow as showFieldSevenDialog, using the field 8 list, adapter, items and
     * AppUtils.fieldEightContents. It also reassigns the shared searchField, ifscSelectText and
     * dialogBuilder.
     */
    public void showFieldEightDialog(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Loading comes before the adapter so that the adapter wraps this operator's names.
            // Loading also discards any filtered list left by an earlier search.
            loadFieldEightItems();
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldEightListView = view.findViewById(R.id.banklist);
            fieldEightAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fieldEightItems);
            searchField = view.findViewById(R.id.search_field);
            // The search box hint is the field 8 label, the same text used as the dropdown input's
            // hint.
            searchField.setHint(field8DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // A non-empty query keeps the names that contain it case-insensitively, taken
                    // from a freshly reloaded list. An empty query shows the full reloaded list.
                    if (text.length() != 0) {
                        DyanmicActivity.reloadFieldEightItems(DyanmicActivity.this);
                        List<String> filteredList = new ArrayList(DyanmicActivity.getFieldEightItems(DyanmicActivity.this).size());
                        for (int i = 0; i < DyanmicActivity.getFieldEightItems(DyanmicActivity.this).size(); i++) {
                            String item = DyanmicActivity.getFieldEightItems(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(text.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        // The filtered copy is already built, so clearing the old list cannot
                        // empty it. The setter then puts the copy in place for row taps.
                        DyanmicActivity.getFieldEightItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldEightItems(DyanmicActivity.this, (ArrayList) filteredList);
                        DyanmicActivity.getFieldEightListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldEightItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldEightItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldEightListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldEightItems(DyanmicActivity.this)));
                    }
                    DyanmicActivity.getFieldEightAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable editable) {
                }
            });
            fieldEightListView.setAdapter(fieldEightAdapter);
            fieldEightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Row taps resolve names through fieldEightContents. A list that is null or
                    // empty at that moment makes the tap do nothing.
                    if (!(AppUtils.fieldEightContents == null || AppUtils.fieldEightContents.size() <= 0)) {
                        int i = 0;
                        while (true) {
                            if (i >= AppUtils.fieldEightContents.size()) {
                                break;
                            } else if (AppUtils.fieldEightContents.get(i).getName().equals(DyanmicActivity.getFieldEightItems(DyanmicActivity.this).get(position))) {
                                // Writes the display name into field8DropdownInput, which
                                // validateFieldEight checks for non-empty text.
                                DyanmicActivity.getFieldEightInput(DyanmicActivity.this).setText(AppUtils.fieldEightContents.get(i).getName());
                                DyanmicActivity.setFieldEightValue(DyanmicActivity.this, AppUtils.fieldEightContents.get(i).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this).setText(AppUtils.fieldEightContents.get(i).getValue());
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                }
            });
            // The buttons only close the dialog, so the selection is whatever row was last tapped.
            DyanmicActivity.this.dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            DyanmicActivity.this.dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Field 9 value, chosen in the same order as the other getters. The file kind returns
     * field9FileValue after the try, and an exception yields "".
     */
    public final String getFieldNineValue() {
        String input = "";
        try {
            if (field9Shown) {
                if (field9IsTextbox) {
                    return field9TextboxInput.getText().toString().trim();
                } else if (field9IsMultiline) {
                    return field9MultilineInput.getText().toString().trim();
                } else if (field9IsDropdown) {
                    // Returns the content value stored by a dialog tap, which differs from the
                    // name the user sees in field9DropdownInput.
                    return field9DropdownValue;
                } else if (field9IsFile) {
                    input = field9FileValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return input;
    }

    /**
     * Opens the field 9 picker with the same search and tap behaviour as the other dropdown
     * dialogs, reading names from fieldNineItems and values from fieldNineContents.
     */
    public void showFieldNineDialog(final Context context) {
        try {
            // The annotation silences the lint warning about inflating with a null parent. The
            // view gets its parent when the dialog sets it as its content.
            @SuppressLint("InflateParams") View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // This must run before the adapter below is built, because loading assigns a new
            // fieldNineItems list and the adapter wraps whichever list exists at that moment.
            loadFieldNineItems();

            // Reassigns the shared ifscSelectText to this dialog's copy, where a row tap writes
            // the picked value.
            ifscSelectText = dialogView.findViewById(R.id.ifsc_select);
            // Must be bound before the watcher fires, because the watcher sets adapters on this
            // list view through getFieldNineListView.
            fieldNineListView = dialogView.findViewById(R.id.banklist);

            // Wraps the list that loadFieldNineItems has just built.
            fieldNineAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldNineItems);
            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field9DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query puts the whole fieldNineItems list back on the list view.
                    if (s.length() == 0) {
                        // Reloading replaces fieldNineItems with a new full list, so the next tap
                        // indexes the unfiltered names that are now on screen.
                        DyanmicActivity.reloadFieldNineItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldNineListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldNineItems(DyanmicActivity.this)));
                    } else {
                        // Every query starts from the full list, so typing "ba" and then "ban"
                        // filters the full list twice rather than filtering the earlier result.
                        DyanmicActivity.reloadFieldNineItems(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(DyanmicActivity.getFieldNineItems(DyanmicActivity.this).size());
                        for (int i = 0; i < DyanmicActivity.getFieldNineItems(DyanmicActivity.this).size(); i++) {
                            String item = DyanmicActivity.getFieldNineItems(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        // Clearing the old list after the matches were copied keeps the filtered
                        // result intact.
                        DyanmicActivity.getFieldNineItems(DyanmicActivity.this).clear();
                        // From here on row positions refer to the filtered names, matching the
                        // adapter set below.
                        DyanmicActivity.setFieldNineItems(DyanmicActivity.this, filteredList);
                        DyanmicActivity.getFieldNineListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldNineItems(DyanmicActivity.this)));
                    }
                    // The notified adapter is the one built when the dialog opened. The list view
                    // already holds the new adapter set above.
                    DyanmicActivity.getFieldNineAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            fieldNineListView.setAdapter(fieldNineAdapter);

            fieldNineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against a null or empty content list. Without a match nothing is
                    // written, and the field keeps its earlier pick.
                    if (AppUtils.fieldNineContents != null && AppUtils.fieldNineContents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldNineContents.size(); i++) {
                            // Compares names exactly, including case, against the tapped row's
                            // text.
                            if (AppUtils.fieldNineContents.get(i).getName().equals(DyanmicActivity.getFieldNineItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldNineInput(DyanmicActivity.this).setText(AppUtils.fieldNineContents.get(i).getName());
                                // The entry's value is stored as the field value and also shown
                                // as the IFSC text, so both always hold the same value.
                                DyanmicActivity.setFieldNineValue(DyanmicActivity.this, AppUtils.fieldNineContents.get(i).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this).setText(AppUtils.fieldNineContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // A new builder replaces the shared dialogBuilder. Both buttons do nothing beyond
            // closing.
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            dialogBuilder.create().show();

        } catch (Exception e) {
            // A failure here leaves the field unchanged and only logs.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the list of names that the field 1 dialog shows. It is rebuilt from scratch on each
     * call and holds only entries whose id equals currentId, in source order.
     */
    public final void loadFieldOneItems() {
        // A new list object is assigned on every call, so any adapter built over the old list
        // keeps the old contents.
        fieldOneItems = new ArrayList<>();

        // A null or empty content list leaves fieldOneItems empty, and the dialog then lists
        // nothing.
        if (AppUtils.fieldOneContents != null && AppUtils.fieldOneContents.size() > 0) {
            // j counts the names added so far and always equals the list size, so add(j, ...)
            // appends.
            int j = 0;
            for (int i = 0; i < AppUtils.fieldOneContents.size(); i++) {
                // With contents (id "A", name "X"), (id "B", name "Y"), (id "A", name "Z") and
                // currentId "A", the result is ["X", "Z"]. A null currentId matches nothing,
                // because equals(null) is false.
                if (AppUtils.fieldOneContents.get(i).getId().equals(currentId)) {
                    fieldOneItems.add(j, AppUtils.fieldOneContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 10 counterpart of loadFieldOneItems. It keeps the fieldTenContents names whose id
     * equals currentId and assigns a fresh list.
     */
    public final void loadFieldTenItems() {
        fieldTenItems = new ArrayList<>();

        if (AppUtils.fieldTenContents != null && AppUtils.fieldTenContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldTenContents.size(); i++) {
                // Names from other operators are skipped, so only this operator's entries can be
                // searched in the field 10 dialog.
                if (AppUtils.fieldTenContents.get(i).getId().equals(currentId)) {
                    fieldTenItems.add(j, AppUtils.fieldTenContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 2 counterpart. It rebuilds fieldTwoItems from fieldTwoContents, filtered by currentId,
     * in source order.
     */
    public final void loadFieldTwoItems() {
        fieldTwoItems = new ArrayList<>();

        if (AppUtils.fieldTwoContents != null && AppUtils.fieldTwoContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldTwoContents.size(); i++) {
                if (AppUtils.fieldTwoContents.get(i).getId().equals(currentId)) {
                    fieldTwoItems.add(j, AppUtils.fieldTwoContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 3 counterpart. It rebuilds fieldThreeItems from fieldThreeContents, filtered by
     * currentId.
     */
    public final void loadFieldThreeItems() {
        fieldThreeItems = new ArrayList<>();

        if (AppUtils.fieldThreeContents != null && AppUtils.fieldThreeContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldThreeContents.size(); i++) {
                if (AppUtils.fieldThreeContents.get(i).getId().equals(currentId)) {
                    fieldThreeItems.add(j, AppUtils.fieldThreeContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 4 counterpart. It rebuilds fieldFourItems from fieldFourContents, filtered by
     * currentId.
     */
    public final void loadFieldFourItems() {
        fieldFourItems = new ArrayList<>();

        if (AppUtils.fieldFourContents != null && AppUtils.fieldFourContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldFourContents.size(); i++) {
                if (AppUtils.fieldFourContents.get(i).getId().equals(currentId)) {
                    fieldFourItems.add(j, AppUtils.fieldFourContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 5 counterpart. It rebuilds fieldFiveItems from fieldFiveContents, filtered by
     * currentId.
     */
    public final void loadFieldFiveItems() {
        fieldFiveItems = new ArrayList<>();

        if (AppUtils.fieldFiveContents != null && AppUtils.fieldFiveContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldFiveContents.size(); i++) {
                if (AppUtils.fieldFiveContents.get(i).getId().equals(currentId)) {
                    fieldFiveItems.add(j, AppUtils.fieldFiveContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 6 counterpart. showFieldSixDialog calls it directly, both on opening and on every
     * search keystroke.
     */
    public final void loadFieldSixItems() {
        fieldSixItems = new ArrayList<>();

        if (AppUtils.fieldSixContents != null && AppUtils.fieldSixContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldSixContents.size(); i++) {
                if (AppUtils.fieldSixContents.get(i).getId().equals(currentId)) {
                    fieldSixItems.add(j, AppUtils.fieldSixContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 7 counterpart. It is called when the dialog opens and again through
     * reloadFieldSevenItems before each search.
     */
    public final void loadFieldSevenItems() {
        fieldSevenItems = new ArrayList<>();

        if (AppUtils.fieldSevenContents != null && AppUtils.fieldSevenContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldSevenContents.size(); i++) {
                if (AppUtils.fieldSevenContents.get(i).getId().equals(currentId)) {
                    fieldSevenItems.add(j, AppUtils.fieldSevenContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Field 8 counterpart. It rebuilds fieldEightItems from fieldEightContents, filtered by
     * currentId.
     */
    public final void loadFieldEightItems() {
        fieldEightItems = new ArrayList<>();

        if (AppUtils.fieldEightContents != null && AppUtils.fieldEightContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldEightContents.size(); i++) {
                if (AppUtils.fieldEightContents.get(i).getId().equals(currentId)) {
                    fieldEightItems.add(j, AppUtils.fieldEightContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Same filter, but the result goes into fieldNineItems, the list the selection dialog shows and
     * searches.
     */
    public final void loadFieldNineItems() {
        // A fresh list each time, so a search filter left over from an earlier dialog does not
        // survive reopening.
        fieldNineItems = new ArrayList<>();

        if (AppUtils.fieldNineContents != null && AppUtils.fieldNineContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldNineContents.size(); i++) {
                // Ids are compared with equals against currentId, so "A1" and "a1" are different
                // operators.
                if (AppUtils.fieldNineContents.get(i).getId().equals(currentId)) {
                    fieldNineItems.add(j, AppUtils.fieldNineContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Returns a display name for a picked Uri. A content Uri is asked for its DISPLAY_NAME column,
     * and a file Uri gives the decoded last path segment. Any other scheme, or any failure, gives
     * "".
     */
    public String getFileName(Uri uri) {
        String result = "";

        try {
            // The scheme is checked by string prefix on the full Uri text.
            String uriString = uri.toString();
            // Built from the whole Uri string only so that getName can take the text after the
            // last slash.
            File myFile = new File(uriString);
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    // Queries every column of the content Uri. Only DISPLAY_NAME is read from the
                    // first row.
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    // An empty cursor leaves result as "", so the caller shows a blank name.
                    if (cursor != null && cursor.moveToFirst()) {
                        // If the provider has no DISPLAY_NAME column, the index is -1 and
                        // getString throws into the outer catch, which returns "".
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // Runs even when the query or read throws, so the cursor is released before
                    // the outer catch returns.
                    cursor.close();
                }
            } else if (uriString.startsWith("file://")) {
                result = URLDecoder.decode(myFile.getName(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception, such as a failed query, makes the result "" rather than a partial
            // name.
            return "";
        }

        return result;
    }

    /**
     * Encodes a bitmap as single-line Base64 of its JPEG bytes. A null bitmap or any failure while
     * compressing gives "".
     */
    public String encodeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Quality 80 re-encodes the pixels, so the result is a fresh JPEG of the preview,
                // not the bytes of the picked file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                byte[] bytes = bos.toByteArray();
                // NO_WRAP keeps the value on one line, so it can be put into a request parameter
                // as is.
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Reached only after the catch, so a failed compression still returns a non-null empty
            // string.
            return "";
        } else {
            // A null bitmap is treated like a failure, and validators read the "" as a missing
            // file.
            return "";
        }
    }

    /**
     * Posts the form only when a network connection is present. Otherwise it shows an error dialog
     * and sends nothing. The reply goes to responseListener, not to this activity.
     */
    public final void submitForm(final String number, final String serviceCode,
                            final String field1, final String field2,
                            final String field3, final String field4,
                            final String field5, final String field6, final String field7,
                            final String field8, final String field9, final String field10) {

        // The whole request is wrapped so that a failure while building it is logged under "
        // GETALOP" rather than ending the click.
        try {
            // The connectivity check comes first, so the progress dialog is only shown when a
            // request is actually sent.
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {
                // The message is set before showing, so the dialog never shows a stale message
                // from an earlier request.
                progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
                // The dialog stays up until onResult calls dismissProgress.
                showProgress();
                // The keys differ from those in submitRecharge. Here the extra fields go under
                // named AppConfig keys, in field order from BANK_NAME through BRANCH_NAME. Values
                // may be null, for example an unpicked optional dropdown.
                Map<String, String> params = new HashMap<>();
                // Every request carries the session's user id under SESSION_ID.
                params.put(AppConfig.SESSION_ID, appSession.getUserId());
                // The number argument goes under ACCOUNT_NUMBER, and the operator code passed as
                // serviceCode goes under CONTACT_NUMBER.
                params.put(AppConfig.ACCOUNT_NUMBER, number);
                params.put(AppConfig.CONTACT_NUMBER, serviceCode);
                // Reads the customer number directly from its input rather than from an argument,
                // so whatever validateCustomerNumber left there is sent.
                params.put(AppConfig.CUSTOMER_NUMBER, customerNumberInput.getText().toString().trim());
                // Field 1 value under BANK_NAME, and so on in order: field 2 under ACCOUNT_TYPE,
                // field 3 under IFSC, and onward to field 10 under BRANCH_NAME.
                params.put(AppConfig.BANK_NAME, field1);
                params.put(AppConfig.ACCOUNT_TYPE, field2);
                params.put(AppConfig.IFSC, field3);
                params.put(AppConfig.TRANSFER_TYPE, field4);
                params.put(AppConfig.BNB_FLAG, field5);
                params.put(AppConfig.CUSTOMER_ID, field6);
                params.put(AppConfig.ACTION, field7);
                params.put(AppConfig.ACTION_AMOUNT, field8);
                params.put(AppConfig.PERSON_NAME, field9);
                params.put(AppConfig.BRANCH_NAME, field10);
                // CLIENT_TYPE carries a fixed value from AppConfig on every bill request.
                params.put(AppConfig.CLIENT_TYPE, AppConfig.CLIENT_TYPE_VALUE);
                // The request goes to FETCH_BILL_URL, and its result arrives through
                // responseListener, which onCreate sets to this activity.
                RequestManager.getInstance(context).request(responseListener, AppConfig.FETCH_BILL_URL, params);
            } else {
                // With no connection the user sees a warning built from string resources, and
                // nothing is sent.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Only exceptions thrown while building the request land here. Network failures come
            // back through onResult.
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Dismisses the progress dialog only if it is showing, so onResult and onAmountResult can call
     * it whatever the dialog's state.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /*
     * Payment form whose layout is driven by the selected operator's settings: number and amount
     * limits, a fixed price, a fetch-bill mode, and up to ten extra fields. Each extra field can be a
     * textbox, multiline textbox, dropdown or file picker. All three kinds of search button on every
     * field send their clicks to this activity.
     */
    // Configures the input form (number, amount and up to ten extra fields) from the selected operator's settings.
    public final void updateOperatorFields() {
        // Any exception stops configuration at that point and is logged under "UI", so fields
        // after the failing step keep their previous setup.
        try {
            // Runs before anything else, so a balance that Double.valueOf cannot parse throws into
            // the catch before any field is configured.
            balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
            // A null or empty operator list skips all field setup. Only the customer-number row
            // below is still decided.
            List<GetOperatorBean> operators = AppUtils.operatorList;
            if (operators != null && operators.size() > 0) {
                // The loop does not stop at the first match. If two enabled records share the
                // code, the later one's settings overwrite the earlier one's.
                for (int i = 0; i < AppUtils.operatorList.size(); i++) {
                    // Both the provider code and the enabled flag must match. The flag is compared
                    // as the string "true", so "TRUE" or "1" would skip the record.
                    if (AppUtils.operatorList.get(i).getProvidercode().equals(operatorCode) &&
                            AppUtils.operatorList.get(i).getIsenabled().equals("true")) {
                        // The number input's hint becomes the record's number label, which is also
                        // used in invalidNumberMessage below.
                        mobileInput.setHint(AppUtils.operatorList.get(i).getMnlabel());
                        // These bounds are character counts for validateNumber. A record with 10
                        // and 10 accepts exactly 10 characters.
                        minLength = AppUtils.operatorList.get(i).getMnlengthmin();
                        maxLength = AppUtils.operatorList.get(i).getMnlengthmax();
                        // Only the exact strings "ALPHANUMERIC" and "NUMERIC" change the input
                        // type. Any other value leaves the type the number input already had,
                        // unlike the extra textboxes below, which fall back to plain text.
                        if (AppUtils.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            mobileInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppUtils.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                            mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        // The amount hint is the record's amount label, which is also the source
                        // of amountErrorMessage.
                        amountInput.setHint(AppUtils.operatorList.get(i).getAmtlabel());
                        // Inclusive bounds for validateAmount. A record with 10 and 500 rejects
                        // 9.99 and accepts 500.
                        minAmount = AppUtils.operatorList.get(i).getMinamt();
                        maxAmount = AppUtils.operatorList.get(i).getMaxamt();
                        // A fixed-price record fills the amount from the record and makes the
                        // input read-only. Nothing in this method unlocks it again, so later calls
                        // leave it locked.
                        if (AppUtils.operatorList.get(i).getIsfixedprice().equals("true")) {
                            // Setting the text fires FieldTextWatcher, which validates the price
                            // and puts it into the recharge button's label.
                            amountInput.setText(AppUtils.operatorList.get(i).getPrice());
                            amountInput.setFocusable(false);
                            amountInput.setEnabled(false);
                            amountInput.setCursorVisible(false);
                            // Removing the key listener stops typing even if the view regains
                            // focus.
                            amountInput.setKeyListener(null);
                            amountInput.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // The note goes into the hint, so it only shows while noteText is empty.
                        noteText.setHint(AppUtils.operatorList.get(i).getNote());

                        // Every field's views are looked up and cleared on each call. A call after
                        // a recharge therefore also empties text, dropdown picks and attachments.
                        field1TextboxContainer = findViewById(R.id.showfield1_1_textbox);
                        field1TextboxInput = findViewById(R.id.showfield1_textbox);
                        // Text is cleared even if the field is about to be hidden, so no old input
                        // stays behind in a hidden box.
                        field1TextboxInput.setText("");
                        field1ErrorTextbox = findViewById(R.id.error_showfield1_textbox);
                        field1MultilineContainer = findViewById(R.id.showfield1_1_textboxmultiline);
                        field1MultilineInput = findViewById(R.id.showfield1_textboxmultiline);
                        field1MultilineInput.setText("");
                        field1ErrorMultiline = findViewById(R.id.error_showfield1_textboxmultiline);
                        field1DropdownSection = findViewById(R.id.showfield1_1_dropdown);
                        field1DropdownInput = findViewById(R.id.showfield1_dropdown);
                        // Both the visible dropdown name and the stored dropdown value are reset,
                        // so getFieldOneValue returns null until a new pick is made.
                        field1DropdownInput.setText("");
                        field1DropdownValue = null;
                        // All three search buttons of field 1 route to onClick, whichever kind the
                        // field ends up with.
                        findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                        field1FileContainer = findViewById(R.id.showfield1_1_file);
                        field1FileMessage = findViewById(R.id.showfield1_file);
                        field1FileMessage.setText("");
                        // Any earlier attachment is discarded, so a mandatory file field must be
                        // picked again after each reset.
                        field1FileValue = null;
                        findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                        field1FilePreview = findViewById(R.id.field1_file);
                        // The kinds are tried in the order textbox, multiline, dropdown, file, and
                        // each needs showfield1 to be "true". A record with a show flag of "true"
                        // and an unknown type falls to the hidden branch.
                        if (AppUtils.operatorList.get(i).getShowfield1().equals("true") &&
                                AppUtils.operatorList.get(i).getField1type().equals("textbox")) {
                            field1Shown = true;
                            field1IsTextbox = true;
                            field1TextboxContainer.setVisibility(View.VISIBLE);
                            field1TextboxInput.setHint(AppUtils.operatorList.get(i).getField1label());
                            // The textbox kind is the only one that reads the field's data type.
                            if (AppUtils.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppUtils.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                field1TextboxInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                // Any data type other than the two known strings gives plain text,
                                // so a missing or misspelt value still produces a usable text box.
                                field1TextboxInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            // The mandatory flag is read as a boolean from the record, unlike the
                            // show and enabled flags, which are compared as strings.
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
                            // The label is kept in a member because showFieldOneDialog later uses
                            // it as the search box hint.
                            field1DropdownLabel = AppUtils.operatorList.get(i).getField1label();
                            field1DropdownInput.setHint(field1DropdownLabel);
                            // Prefills fieldOneItems for this operator. The dialog reloads the
                            // list anyway when it opens.
                            loadFieldOneItems();
                            field1Mandatory = AppUtils.operatorList.get(i).isField1ismandatory();
                        } else if (AppUtils.operatorList.get(i).getShowfield1().equals("true") &&
                                AppUtils.operatorList.get(i).getField1type().equals("file")) {
                            field1Shown = true;
                            field1IsFile = true;
                            field1FileContainer.setVisibility(View.VISIBLE);
                            field1FileMessage.setHint(AppUtils.operatorList.get(i).getField1label());
                            // The preview stays hidden until an image result for request code 101
                            // makes it visible.
                            field1FilePreview.setVisibility(View.GONE);
                            field1Mandatory = AppUtils.operatorList.get(i).isField1ismandatory();
                        } else {
                            // The hidden branch is the only place that clears all four kind flags
                            // and hides all four containers for field 1.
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

                        // Field 2 repeats field 1's steps with the showfield2 ids: find its
                        // containers and inputs, clear their text and stored values, reattach its
                        // three search buttons, then choose a kind from the record.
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
                        field2DropdownValue = null;
                        findViewById(R.id.showfield2_dropdown_search).setOnClickListener(this);
                        field2FileContainer = findViewById(R.id.showfield2_2_file);
                        field2FileMessage = findViewById(R.id.showfield2_file);
                        field2FileMessage.setText("");
                        field2FileValue = null;
                        findViewById(R.id.showfield2_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield2_file_search).setOnClickListener(this);
                        field2FilePreview = findViewById(R.id.field2_file);
                        // With showfield2 "true" and field2type "dropdown", the first two tests
                        // fail and the third sets field2Shown and field2IsDropdown, shows the
                        // dropdown row and loads fieldTwoItems.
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
                            // Fills fieldTwoItems for the current operator. showFieldTwoDialog
                            // repeats this when it opens.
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

                        // Field 3 setup. Because the inputs are cleared on every call, a call
                        // after a completed recharge also wipes any text, pick or attachment the
                        // user entered for this field.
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
                        field3DropdownValue = null;
                        findViewById(R.id.showfield3_dropdown_search).setOnClickListener(this);
                        field3FileContainer = findViewById(R.id.showfield3_3_file);
                        field3FileMessage = findViewById(R.id.showfield3_file);
                        field3FileMessage.setText("");
                        field3FileValue = null;
                        findViewById(R.id.showfield3_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield3_file_search).setOnClickListener(this);
                        field3FilePreview = findViewById(R.id.field3_file);
                        // Type strings are compared exactly: "textbox", "textboxmultiline",
                        // "dropdown" and "file". A record with showfield3 "true" and type
                        // "Dropdown" takes the hidden branch.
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

                        // Field 4 setup. Its error text views are looked up here, but its
                        // validator reports problems through a warning dialog built from
                        // field4InvalidMessage.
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
                        field4DropdownValue = null;
                        findViewById(R.id.showfield4_dropdown_search).setOnClickListener(this);
                        field4FileContainer = findViewById(R.id.showfield4_4_file);
                        field4FileMessage = findViewById(R.id.showfield4_file);
                        field4FileMessage.setText("");
                        field4FileValue = null;
                        findViewById(R.id.showfield4_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield4_file_search).setOnClickListener(this);
                        field4FilePreview = findViewById(R.id.field4_file);
                        // Field 4 chooses its kind by the same ordered tests, each gated on
                        // showfield4 being "true".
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

                        // Field 5 setup. The dropdown items are loaded here only for the dropdown
                        // kind, and showFieldFiveDialog loads them again each time it opens.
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
                        field5DropdownValue = null;
                        findViewById(R.id.showfield5_dropdown_search).setOnClickListener(this);
                        field5FileContainer = findViewById(R.id.showfield5_5_file);
                        field5FileMessage = findViewById(R.id.showfield5_file);
                        field5FileMessage.setText("");
                        field5FileValue = null;
                        findViewById(R.id.showfield5_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield5_file_search).setOnClickListener(this);
                        field5FilePreview = findViewById(R.id.field5_file);
                        // The four branches set exactly one field5 kind flag to true. Clearing the
                        // others happens only in the final hidden branch.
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

                        // Field 6 setup. Picks for this field are handled in showFieldSixDialog,
                        // which writes field6DropdownValue directly rather than through a static
                        // setter.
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
                        field6DropdownValue = null;
                        findViewById(R.id.showfield6_dropdown_search).setOnClickListener(this);
                        field6FileContainer = findViewById(R.id.showfield6_6_file);
                        field6FileMessage = findViewById(R.id.showfield6_file);
                        field6FileMessage.setText("");
                        field6FileValue = null;
                        findViewById(R.id.showfield6_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield6_file_search).setOnClickListener(this);
                        field6FilePreview = findViewById(R.id.field6_file);
                        // Field 6 chooses its kind by the same ordered string tests as the other
                        // fields.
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

                        // Field 7 setup. getFieldSevenValue, validateFieldSeven and
                        // showFieldSevenDialog read the flags and views assigned in this block.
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
                        field7DropdownValue = null;
                        findViewById(R.id.showfield7_dropdown_search).setOnClickListener(this);
                        field7FileContainer = findViewById(R.id.showfield7_7_file);
                        field7FileMessage = findViewById(R.id.showfield7_file);
                        field7FileMessage.setText("");
                        field7FileValue = null;
                        findViewById(R.id.showfield7_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield7_file_search).setOnClickListener(this);
                        field7FilePreview = findViewById(R.id.field7_file);
                        // Field 7 chooses its kind by the same ordered string tests, gated on
                        // showfield7.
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

                        // Field 8 setup. The same view-lookup and reset sequence runs with the
                        // showfield8 ids.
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
                        field8DropdownValue = null;
                        findViewById(R.id.showfield8_dropdown_search).setOnClickListener(this);
                        field8FileContainer = findViewById(R.id.showfield8_8_file);
                        field8FileMessage = findViewById(R.id.showfield8_file);
                        field8FileMessage.setText("");
                        field8FileValue = null;
                        findViewById(R.id.showfield8_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield8_file_search).setOnClickListener(this);
                        field8FilePreview = findViewById(R.id.field8_file);
                        // Field 8 chooses its kind by the same ordered string tests, gated on
                        // showfield8.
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

                        // Field 9 setup. The same view-lookup and reset sequence runs with the
                        // showfield9 ids.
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
                        field9DropdownValue = null;
                        findViewById(R.id.showfield9_dropdown_search).setOnClickListener(this);
                        field9FileContainer = findViewById(R.id.showfield9_9_file);
                        field9FileMessage = findViewById(R.id.showfield9_file);
                        field9FileMessage.setText("");
                        field9FileValue = null;
                        findViewById(R.id.showfield9_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield9_file_search).setOnClickListener(this);
                        field9FilePreview = findViewById(R.id.field9_file);
                        // Field 9 chooses its kind by the same ordered string tests, gated on
                        // showfield9.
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

                        // Field 10 setup. Its request codes break the pattern of the others: 1010
                        // for an image and 1110 for a document, both matched in onActivityResult.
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
                        field10DropdownValue = null;
                        findViewById(R.id.showfield10_dropdown_search).setOnClickListener(this);
                        field10FileContainer = findViewById(R.id.showfield10_10_file);
                        field10FileMessage = findViewById(R.id.showfield10_file);
                        field10FileMessage.setText("");
                        field10FileValue = null;
                        findViewById(R.id.showfield10_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield10_file_search).setOnClickListener(this);
                        field10FilePreview = findViewById(R.id.field10_file);
                        // For field 10 the copy rule in onActivityResult treats 1010 specially: it
                        // is the only code above 110 that skips copyToCache, so the image picker's
                        // Uri is used as returned.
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

                        // All twelve messages are rebuilt from the record even for hidden fields.
                        // A null label makes the message "invalid null".
                        invalidNumberMessage = "invalid " + AppUtils.operatorList.get(i).getMnlabel();
                        amountErrorMessage = "invalid " + AppUtils.operatorList.get(i).getAmtlabel();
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
                        // Switches between the two flows. With fetch-bill on, the user must press
                        // view-bill before the recharge button appears.
                        if (fetchBillEnabled) {
                            findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                            // Hiding the error line too keeps a stale amount error from showing
                            // while the amount input is hidden.
                            findViewById(R.id.Amt).setVisibility(View.GONE);
                            findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                            // onResult makes this button visible again once a fetched bill carries
                            // an amount.
                            findViewById(R.id.recharge).setVisibility(View.GONE);
                        } else {
                            // Without fetch-bill the amount and recharge button show at once and
                            // the view-bill button is hidden.
                            findViewById(R.id.view_bill).setVisibility(View.GONE);
                            findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                            findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Decided outside the loop, so it runs even when no record matched. The row shows only
            // when the session flag is "true" and actionType is "Electricity".
            if (appSession.getShowCustomerNo().equals("true") && actionType.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The "UI" suffix marks failures in this method. Any views configured before the
            // failure keep their new state.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends a confirmed recharge. With the PIN enabled, every value goes to TransactionPinActivity
     * and the form is reset at once. Otherwise the values are posted and the reply arrives in
     * onAmountResult. Without a connection only a warning is shown.
     */
    public final void submitRecharge(String number, String amountValue, String serviceCode, String field1, String field2, String
            field3, String field4, String field5, String field6, String field7, String field8,
                                String field9, String field10) {

        // Failures are logged under "  oRC". Neither the PIN screen nor the request is started
        // once an exception occurs.
        try {
            // Checked before either path, so the PIN screen also needs a connection to open.
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {

                // With the transaction PIN enabled the request is completed from the PIN screen
                if (appSession.getPinEnabled().equals("true")) {

                    // This summary uses operatorName, not operatorCode, which validateOperator
                    // looks at.
                    final String message = "Operator : " + operatorName + "\nNumber : " + number + "\nAmount " + AppConfig.CURRENCY + amountValue;
                    // context is this activity, set in onCreate, so the casts below succeed.
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    // actionType travels with the request, so the PIN screen receives the same
                    // transaction type the form was opened with.
                    intent.putExtra(AppConfig.TRANSACTION_TYPE, actionType);
                    // The same keys as the direct request, NUMBER, SERVICE_CODE, AMOUNT and
                    // FIELD_1 to FIELD_10, so both paths hand over the same set of values.
                    intent.putExtra(AppConfig.NUMBER, number);
                    intent.putExtra(AppConfig.SERVICE_CODE, serviceCode);
                    intent.putExtra(AppConfig.AMOUNT, amountValue);
                    // CUSTOMER_NUMBER comes from the input field, not from the number
                    // argument, which goes under NUMBER. Whatever validateCustomerNumber left in
                    // the field is what gets sent.
                    intent.putExtra(AppConfig.CUSTOMER_NUMBER, customerNumberInput.getText().toString().trim());
                    intent.putExtra(AppConfig.FIELD_1, field1);
                    intent.putExtra(AppConfig.FIELD_2, field2);
                    intent.putExtra(AppConfig.FIELD_3, field3);
                    intent.putExtra(AppConfig.FIELD_4, field4);
                    intent.putExtra(AppConfig.FIELD_5, field5);
                    intent.putExtra(AppConfig.FIELD_6, field6);
                    intent.putExtra(AppConfig.FIELD_7, field7);
                    intent.putExtra(AppConfig.FIELD_8, field8);
                    intent.putExtra(AppConfig.FIELD_9, field9);
                    intent.putExtra(AppConfig.FIELD_10, field10);
                    // The icon address lets the PIN screen show the same operator icon.
                    intent.putExtra(AppConfig.ICON_URL, iconUrl);
                    // The summary built above reaches the PIN screen under CONFIRM_MESSAGE.
                    intent.putExtra(AppConfig.CONFIRM_MESSAGE, message);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The form is reset right after the PIN screen starts, without waiting for its
                    // result. The values already sit in the intent, so clearing cannot change
                    // them.
                    mobileInput.setText("");
                    amountInput.setText("");
                    // Reapplies the operator settings. For a fixed-price record this puts the
                    // price back into the amount just cleared.
                    updateOperatorFields();

                } else {
                    // The direct path shows progress until onAmountResult dismisses it.
                    progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
                    showProgress();
                    // The parameter keys mirror the PIN intent's extras, plus SESSION_ID and
                    // REQUEST_FORMAT.
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.SESSION_ID, appSession.getUserId());
                    params.put(AppConfig.NUMBER, number);
                    params.put(AppConfig.SERVICE_CODE, serviceCode);
                    params.put(AppConfig.AMOUNT, amountValue);
                    params.put(AppConfig.CUSTOMER_NUMBER, customerNumberInput.getText().toString().trim());
                    params.put(AppConfig.FIELD_1, field1);
                    params.put(AppConfig.FIELD_2, field2);
                    params.put(AppConfig.FIELD_3, field3);
                    params.put(AppConfig.FIELD_4, field4);
                    params.put(AppConfig.FIELD_5, field5);
                    params.put(AppConfig.FIELD_6, field6);
                    params.put(AppConfig.FIELD_7, field7);
                    params.put(AppConfig.FIELD_8, field8);
                    params.put(AppConfig.FIELD_9, field9);
                    params.put(AppConfig.FIELD_10, field10);
                    // REQUEST_FORMAT takes a fixed value from AppConfig on every direct recharge.
                    params.put(AppConfig.REQUEST_FORMAT, AppConfig.REQUEST_FORMAT_VALUE);
                    // The reply is delivered to amountListener, not to this activity. The progress
                    // dialog shown above stays up until something calls dismissProgress.
                    RechargeRequestManager.getInstance(context).requestRecharge(amountListener, AppConfig.RECHARGE_URL, params);

                }
            } else {
                // Offline, the user sees the network warning, and the form keeps its contents.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Starts the library's gallery picker with crop and a size limit. requestCode comes back in
     * onActivityResult: 101 to 109 for fields 1 to 9 and 1010 for field 10.
     */
    public void openImagePicker(int requestCode) {
        try {
            // The picker result is handled by onActivityResult under the same request code, where
            // the image branches encode the preview bitmap.
            ImagePicker.with(this).galleryOnly().crop().compress(1024).maxResultSize(1080, 1080).saveDir(getExternalFilesDir(null)).saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM)).saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES)).saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker")).saveDir(getExternalFilesDir("ImagePicker")).saveDir(new File(getExternalCacheDir(), "ImagePicker")).saveDir(new File(getCacheDir(), "ImagePicker")).saveDir(new File(getFilesDir(), "ImagePicker")).start(requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Asks the view for focus. Only if focus is granted does it set the window's soft input mode
     * to always visible.
     */
    public final void focusAndShowInput(View inputField) {
        // requestFocus returns false for a view that cannot take focus, such as the locked
        // fixed-price amount. In that case the keyboard mode is left unchanged.
        if (inputField.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shows the dialog only if it is not already up, so two requests in a row do not stack
     * dialogs.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Checks that the trimmed amount is present and parses to a value inside minAmount to
     * maxAmount. On failure it shows amountErrorMessage and focuses the amount input. Both the
     * recharge click and FieldTextWatcher call it.
     */
    public final boolean validateAmount() {
        try {

            // Blank or whitespace-only text goes to the final else and fails with the same
            // message.
            if (amountInput.getText().toString().trim().length() > 0) {
                // The amount is parsed as a double and must lie in the inclusive range
                // minAmount..maxAmount. With the defaults 1..100000, "0.5" and "100000.01" are
                // rejected, while "1" and "100000" pass.
                if (Double.parseDouble(amountInput.getText().toString().trim()) < minAmount) {
                    amountErrorText.setText(amountErrorMessage);
                    amountErrorText.setVisibility(View.VISIBLE);
                    focusAndShowInput(amountInput);
                    return false;
                }else if (Double.parseDouble(amountInput.getText().toString().trim()) > maxAmount) {
                    amountErrorText.setText(amountErrorMessage);
                    amountErrorText.setVisibility(View.VISIBLE);
                    focusAndShowInput(amountInput);
                    return false;
                } else {
                    // A valid amount hides any error left from an earlier keystroke.
                    amountErrorText.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // An empty amount fails here. FieldTextWatcher does not call this for empty text,
                // so this branch is reached from the recharge click.
                amountErrorText.setText(amountErrorMessage);
                amountErrorText.setVisibility(View.VISIBLE);
                focusAndShowInput(amountInput);
                return false;
            }
        } catch (Exception e) {
            // Failures are logged under "  validateAmount".
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Checks the customer number only when the session flag is "true" and actionType is
     * "Electricity". It then needs at least 10 trimmed characters. In every other case it empties
     * the input and passes.
     */
    public final boolean validateCustomerNumber() {
        try {
            if (appSession.getShowCustomerNo().equals("true") && actionType.equals("Electricity")) {
                // An empty customer number gets err_msg_cust_number, a different message from the
                // short-number case.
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
                    // A valid number hides any error left from earlier typing.
                    customerNumberError.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // Emptying the input when the row is not required means submit sends "" as
                // CUSTOMER_NUMBER. The change also fires FieldTextWatcher, which hides the error
                // line.
                customerNumberInput.setText("");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            // A failure here counts as invalid, so the form cannot be submitted past it.
            return false;
        }
    }

    /**
     * Checks the trimmed length of the number against minLength and maxLength, shows
     * invalidNumberMessage on failure and focuses the number input.
     */
    public final boolean validateNumber() {
        try {
            // Here minLength and maxLength bound the trimmed character count, not a numeric value.
            // With the defaults 1 and 9, an empty field or a 10-character number is rejected.
            if (mobileInput.getText().toString().trim().length() < minLength) {
                errorLabel.setText(invalidNumberMessage);
                errorLabel.setVisibility(View.VISIBLE);
                focusAndShowInput(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() > maxLength) {
                errorLabel.setText(invalidNumberMessage);
                errorLabel.setVisibility(View.VISIBLE);
                focusAndShowInput(mobileInput);
                return false;
            } else {
                errorLabel.setVisibility(View.GONE);
                // Focus is requested on success too, so every keystroke routed here through
                // FieldTextWatcher keeps focus on the number input.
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

    /**
     * Fails with a warning when operatorCode is null or empty, for example when the intent lacked
     * the operator key.
     */
    public final boolean validateOperator() {
        try {

            // The null test comes first, so equals is never called on a null code.
            if (operatorCode == null || operatorCode.equals("")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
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

    /**
     * Shows field1InvalidMessage in a warning dialog and returns false when mandatory field 1 is
     * empty. Otherwise it returns true, and any exception also returns false.
     */
    public final boolean validateFieldOne() {
        try {
            // Field 1 is checked only when both field1Shown and field1Mandatory are set. The first
            // true flag in field1IsTextbox, field1IsMultiline, field1IsDropdown, field1IsFile picks the one input
            // that must be non-empty, and later flags are ignored.
            if (field1Shown && field1Mandatory) {
                if (field1IsTextbox) {
                    if (field1TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field1IsMultiline) {
                    if (field1MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field1IsDropdown) {
                    if (field1DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field1IsFile) {
                    // field1FileValue stays null until a pick succeeds; null counts as empty.
                    if (field1FileValue == null || field1FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field1InvalidMessage)
                                .show();
                        return false;
                    }
                }
            }
            // Reached when field 1 is hidden, optional, filled, or has no kind flag set.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            // Thrown exceptions count as invalid, so a broken view reference blocks submission
            // rather than letting it through.
            return false;
        }
    }


    /**
     * Field 10 check in the same shape as validateFieldOne. On failure it shows
     * field10InvalidMessage in a warning dialog.
     */
    public final boolean validateFieldTen() {
        try {

            // Same pattern for field 10: field10Shown and field10Mandatory gate the check, and
            // the first true flag of field10IsTextbox, field10IsMultiline, field10IsDropdown, field10IsFile chooses the
            // input. A null field10FileValue counts as empty.
            if (field10Shown && field10Mandatory) {
                if (field10IsTextbox) {
                    if (field10TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field10IsMultiline) {
                    if (field10MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field10IsDropdown) {
                    if (field10DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field10IsFile) {
                    if (field10FileValue == null || field10FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field10InvalidMessage)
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


    /**
     * Field 2 check. The end result matches the others, but here the catch falls through to the
     * final return false instead of returning inside the catch.
     */
    public final boolean validateFieldTwo() {
        try {
            // Field 2 is gated by field2Shown and field2Mandatory. The first true flag chooses between
            // the text box, the multiline box, the dropdown text and field2FileValue. A null
            // spinner value counts as empty.
            if (field2Shown && field2Mandatory) {
                if (field2IsTextbox) {
                    if (field2TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field2IsMultiline) {
                    if (field2MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field2IsDropdown) {
                    if (field2DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field2IsFile) {
                    if (field2FileValue == null || field2FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field2InvalidMessage)
                                .show();
                        return false;
                    }
                }
            }
            // All passing cases leave through this return, so the trailing return false is reached
            // only after an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Only reachable from the catch above.
        return false;
    }

    /**
     * Field 3 check, with the catch falling through to return false like validateFieldTwo.
     */
    public final boolean validateFieldThree() {
        try {
            // Field 3 is gated by field3Shown and field3Mandatory. The first true flag of
            // field3IsTextbox, field3IsMultiline, field3IsDropdown, field3IsFile selects the input. A null
            // field3FileValue counts as empty.
            if (field3Shown && field3Mandatory) {
                if (field3IsTextbox) {
                    if (field3TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field3IsMultiline) {
                    if (field3MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field3IsDropdown) {
                    if (field3DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field3IsFile) {
                    if (field3FileValue == null || field3FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field3InvalidMessage)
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
        // Only reachable after the catch has logged an exception.
        return false;
    }


    /**
     * Field 4 check, with the same fall-through structure.
     */
    public final boolean validateFieldFour() {
        try {
            // Field 4 is gated by field4Shown and field4Mandatory. The first true flag of
            // field4IsTextbox, field4IsMultiline, field4IsDropdown, field4IsFile selects the input. A null
            // field4FileValue counts as empty.
            if (field4Shown && field4Mandatory) {
                if (field4IsTextbox) {
                    if (field4TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field4IsMultiline) {
                    if (field4MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field4IsDropdown) {
                    if (field4DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field4IsFile) {
                    if (field4FileValue == null || field4FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field4InvalidMessage)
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

    /**
     * Field 5 check, with the same fall-through structure. It is the last of the fall-through
     * style before validateFieldSix.
     */
    public final boolean validateFieldFive() {
        try {
            // Field 5 is gated by field5Shown and field5Mandatory. The first true flag of
            // field5IsTextbox, field5IsMultiline, field5IsDropdown, field5IsFile selects the input. A null
            // field5FileValue counts as empty.
            if (field5Shown && field5Mandatory) {
                if (field5IsTextbox) {
                    if (field5TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field5IsMultiline) {
                    if (field5MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field5IsDropdown) {
                    if (field5DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field5IsFile) {
                    if (field5FileValue == null || field5FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field5InvalidMessage)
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

    /**
     * Redraws the balance label from the session object passed in. The balance, currency and meta
     * arguments are not read.
     */
    @Override
    public void onBalanceFetched(AppSession session, String balance, String currency, Map<String, String> meta) {
        try {

            // Parses the session balance as a double, so "99" is shown as CURRENCY plus "99.0".
            balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(session.getBalance()).toString());

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Handles the recharge reply. It dismisses progress, shows a dialog chosen by code and status,
     * and after a RECHARGE reply stores the returned balance and resets the form.
     */
    @Override
    public void onAmountResult(String code, String message, RechargeBean responseBean) {
        try {
            // Dismissed first, so the progress dialog closes even if something below throws.
            dismissProgress();

            // A null code throws here. The catch only logs it, so no dialog is shown in
            // that case.
            if (code.equals("RECHARGE") && responseBean != null) {

                // Status strings are compared exactly: "SUCCESS", "PENDING" and "FAILED". Any
                // other status gets an error dialog and leaves the stored balance unchanged.
                if (responseBean.getStatus().equals("SUCCESS")) {

                    // SUCCESS stores the returned balance. The label is redrawn from the session
                    // when updateOperatorFields runs below.
                    appSession.setBalance(responseBean.getBalance());
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(responseBean.getStatus())
                            .setContentText(responseBean.getRemark())
                            .show();

                } else if (responseBean.getStatus().equals("PENDING")) {
                    // PENDING also stores the returned balance and redraws the label right away,
                    // then shows a success-style dialog with the pending title.
                    appSession.setBalance(responseBean.getBalance());
                    balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(responseBean.getRemark())
                            .show();
                } else if (responseBean.getStatus().equals("FAILED")) {
                    // FAILED stores the returned balance as well, since it may have changed, and
                    // shows an error dialog with the server's remark.
                    appSession.setBalance(responseBean.getBalance());
                    balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(responseBean.getStatus())
                            .setContentText(responseBean.getRemark())
                            .show();
                } else {
                    // Unknown statuses show the raw status as the title with the remark as
                    // content.
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(responseBean.getStatus())
                            .setContentText(responseBean.getRemark())
                            .show();
                }
                // After any RECHARGE reply the number and amount are cleared, and the watcher
                // resets the button label.
                mobileInput.setText("");
                amountInput.setText("");
                // Rebuilds the whole form, which also redraws balanceLabel from the balance just
                // stored.
                updateOperatorFields();
            } else if (code.equals("ERROR")) {
                // For code "ERROR" the message argument is shown as is.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any other code, or RECHARGE with a null bean, shows the generic server string.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Routes picker results to the field they belong to by request code. Image codes 101 to 109
     * and 1010 store an encoded preview bitmap. Document codes 111 to 119 and 1110 store the
     * Base64 of a cached copy of the file. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the superclass before handling it.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here with nothing changed, so the field keeps its previous
        // attachment.
        if (resultCode == RESULT_OK) {
            // The returned Uri can be a content or file Uri. getFileName handles both forms.
            Uri selectedImageUri = data.getData();
            // A document picker hands back a content:// Uri, which is no file path: the file
            // branches below read a copy of it.
            if (requestCode > 110 && requestCode != 1010) selectedImageUri = copyToCache(selectedImageUri);

            super.onActivityResult(requestCode, resultCode, data);
            //comment for field no 1
            if (requestCode == 101)

            {
                // Any failure below leaves field1FileValue unchanged and only records the
                // exception.
                try {
                    // The label shows the picked name, which getFileName takes from the resolver
                    // or from the file path.
                    String fileName = getFileName(selectedImageUri);
                    field1FileMessage.setText(fileName);
                    // The preview decodes the image from the Uri. The bitmap encoded below is
                    // taken from this preview.
                    field1FilePreview.setImageURI(selectedImageUri);
                    field1FilePreview.setVisibility(View.VISIBLE);
                    // The cast needs a BitmapDrawable. Any other drawable throws into the catch.
                    // By then the label and preview already show the new pick, but field1FileValue keeps
                    // its earlier value.
                    Bitmap photo = ((BitmapDrawable) field1FilePreview.getDrawable()).getBitmap();
                    // The stored value is a JPEG re-encoding of the preview bitmap, not the raw
                    // bytes of the picked file.
                    field1FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 111)
                ///file Manager 111
            {
                // Always true here, because the outer test already required RESULT_OK.
                if (resultCode == RESULT_OK) {
                    try {

                        String displayName = getFileName(selectedImageUri);
                        field1FileMessage.setText(displayName);
                        // getPath of the cached copy's file Uri gives the local path. If reading
                        // fails, encodeFileBase64 returns "", which the validator treats as
                        // missing.
                        field1FileValue = encodeFileBase64(selectedImageUri.getPath());

                        // Shows the picked file's name so the user can confirm which document was
                        // attached.
                        Toast.makeText(this, field1FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else
                    Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
            //comment for field no 2
            if (requestCode == 102)

            {
                // Field 2 image result: label, preview, then encoded preview bitmap, as for field
                // 1.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field2FileMessage.setText(fileName);
                    field2FilePreview.setImageURI(selectedImageUri);
                    field2FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field2FilePreview.getDrawable()).getBitmap();
                    // Field 2's attachment is stored in field2FileValue.
                    field2FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 112)
                ///file Manager 112
            {
                // Field 2 document result, read from the cached copy made at the top of this
                // method.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field2FileMessage.setText(fileName);
                    // Stores the Base64 of the copied document's bytes, or "" if reading it
                    // failed.
                    field2FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field2FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 3
            if (requestCode == 103)

            {
                // Field 3 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field3FileMessage.setText(fileName);
                    field3FilePreview.setImageURI(selectedImageUri);
                    field3FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field3FilePreview.getDrawable()).getBitmap();
                    field3FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 113)
                ///file Manager 113
            {
                // Field 3 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field3FileMessage.setText(fileName);
                    field3FileValue = encodeFileBase64(selectedImageUri.getPath());

                    Toast.makeText(this, field3FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 4
            if (requestCode == 104)

            {
                // Field 4 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field4FileMessage.setText(fileName);
                    field4FilePreview.setImageURI(selectedImageUri);
                    field4FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field4FilePreview.getDrawable()).getBitmap();
                    field4FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 114)
                ///file Manager 114
            {
                // Field 4 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field4FileMessage.setText(fileName);
                    field4FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field4FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 5
            if (requestCode == 105)

            {
                // Field 5 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field5FileMessage.setText(fileName);
                    field5FilePreview.setImageURI(selectedImageUri);
                    field5FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field5FilePreview.getDrawable()).getBitmap();
                    field5FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 115)
                ///file Manager 115
            {
                // Field 5 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field5FileMessage.setText(fileName);
                    field5FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field5FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 6
            if (requestCode == 106)

            {
                // Field 6 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field6FileMessage.setText(fileName);
                    field6FilePreview.setImageURI(selectedImageUri);
                    field6FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field6FilePreview.getDrawable()).getBitmap();
                    // Field 6's attachment is stored in field6FileValue, which validateFieldSix
                    // reads in file mode.
                    field6FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 116)
                ///file Manager 116
            {
                // Field 6 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field6FileMessage.setText(fileName);
                    field6FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field6FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 7
            if (requestCode == 107)

            {
                // Field 7 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field7FileMessage.setText(fileName);
                    field7FilePreview.setImageURI(selectedImageUri);
                    field7FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field7FilePreview.getDrawable()).getBitmap();
                    // Field 7's attachment is stored in field7FileValue, which
                    // validateFieldSeven reads in file mode.
                    field7FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 117)
                ///file Manager 117
            {
                // Field 7 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field7FileMessage.setText(fileName);
                    field7FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field7FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 8
            if (requestCode == 108)

            {
                // Field 8 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field8FileMessage.setText(fileName);
                    field8FilePreview.setImageURI(selectedImageUri);
                    field8FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field8FilePreview.getDrawable()).getBitmap();
                    // Field 8's attachment is stored in field8FileValue, which validateFieldEight reads
                    // in file mode.
                    field8FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 118)
                ///file Manager 118
            {
                // Field 8 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field8FileMessage.setText(fileName);
                    field8FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field8FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 9
            if (requestCode == 109)

            {
                // Field 9 image result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field9FileMessage.setText(fileName);
                    field9FilePreview.setImageURI(selectedImageUri);
                    field9FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field9FilePreview.getDrawable()).getBitmap();
                    // Field 9's attachment is stored in field9FileValue, which validateFieldNine
                    // reads in file mode.
                    field9FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 119)
                ///file Manager 119
            {
                // Field 9 document result, handled like field 1's.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field9FileMessage.setText(fileName);
                    field9FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field9FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            //comment for field no 10
            if (requestCode == 1010)

            {
                // Field 10 image result. Code 1010 was kept out of the copy step, so the preview
                // loads the Uri as returned.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field10FileMessage.setText(fileName);
                    field10FilePreview.setImageURI(selectedImageUri);
                    field10FilePreview.setVisibility(View.VISIBLE);
                    Bitmap photo = ((BitmapDrawable) field10FilePreview.getDrawable()).getBitmap();
                    // Field 10's attachment is stored in field10FileValue.
                    field10FileValue = encodeBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (requestCode == 1110)
                ///file Manager 1110
            {
                // Field 10 document result. Code 1110 is above 110 and is not 1010, so its Uri was
                // copied into the cache first.
                try {
                    String fileName = getFileName(selectedImageUri);
                    field10FileMessage.setText(fileName);
                    // Stores the Base64 of the cached copy, or "" when the read fails.
                    field10FileValue = encodeFileBase64(selectedImageUri.getPath());
                    Toast.makeText(this, field10FileMessage.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }


    }

    /**
     * Field 6 check with the same rules as the others. Here the catch returns false itself, and
     * success falls out of the try to the final return true.
     */
    public final boolean validateFieldSix() {
        try {
            if (field6Shown && field6Mandatory) {
                // The == true comparisons act the same as testing the flags directly. The first
                // true kind decides which input is checked.
                if (field6IsTextbox == true) {
                    if (field6TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field6InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field6IsMultiline == true) {
                    if (field6MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText( field6InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field6IsDropdown == true) {

                    if (field6DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field6InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field6IsFile == true) {

                    // A file never picked leaves field6FileValue null, which counts as empty.
                    if (field6FileValue == null || field6FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field6InvalidMessage)
                                .show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        // Reached when field 6 is hidden, optional, filled, or has no kind set.
        return true;
    }


    /**
     * Same rules as validateFieldSix, for field 7: gated by field7Shown and field7Mandatory, and
     * shows field7InvalidMessage.
     */
    public final boolean validateFieldSeven() {
        try {
            // Nothing is checked unless field 7 is both shown and mandatory.
            if (field7Shown && field7Mandatory) {
                if (field7IsTextbox == true) {
                    if (field7TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field7IsMultiline == true) {

                    if (field7MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field7IsDropdown == true) {

                    if (field7DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field7IsFile == true) {

                    // A null field7FileValue counts as empty.
                    if (field7FileValue == null || field7FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field7InvalidMessage)
                                .show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        // Reached when field 7 passes or is not checked at all.
        return true;
    }

    /**
     * Same rules for field 8: gated by field8Shown and field8Mandatory, and shows
     * field8InvalidMessage.
     */
    public final boolean validateFieldEight() {
        try {
            // Nothing is checked unless field 8 is both shown and mandatory.
            if (field8Shown && field8Mandatory) {
                // The first true mode among textbox, multiline, dropdown and file decides. If none is set,
                // the group passes.
                if (field8IsTextbox == true) {
                    if (field8TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field8InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field8IsMultiline == true) {
                    if (field8MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field8InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field8IsDropdown == true) {
                    if (field8DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field8InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field8IsFile == true) {
                    // A null field8FileValue counts as empty.
                    if (field8FileValue == null || field8FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field8InvalidMessage)
                                .show();

                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rules for field 9: gated by field9Shown and field9Mandatory, and shows
     * field9InvalidMessage.
     */
    public final boolean validateFieldNine() {
        try {
            // Nothing is checked unless field 9 is both shown and mandatory. The first true kind
            // flag picks the input.
            if (field9Shown && field9Mandatory) {
                if (field9IsTextbox == true) {
                    if (field9TextboxInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field9InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field9IsMultiline == true) {
                    if (field9MultilineInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field9InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field9IsDropdown == true) {
                    if (field9DropdownInput.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText( field9InvalidMessage)
                                .show();
                        return false;
                    }
                } else if (field9IsFile == true) {
                    // A null field9FileValue counts as empty.
                    if (field9FileValue == null || field9FileValue.length() < 1) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(field9InvalidMessage)
                                .show();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Single click handler for the recharge, view-bill and all thirty search buttons. Each case
     * has its own try, so one failing case does not affect the others.
     */
    @Override
    public void onClick(View v) {
        try {
            // The switch is keyed on resource ids, so each button needs a matching case to do
            // anything.
            switch (v.getId()) {

                // Recharge runs every check, then asks for confirmation. The actual send happens
                // only from the dialog's positive button.
                case R.id.recharge:
                    try {
                        // && stops at the first failing check, so only one error is shown per
                        // click. The amount is checked last.
                        if (validateOperator() && validateNumber() &&
                                validateCustomerNumber() &&
                                validateFieldOne() &&
                                validateFieldTwo() &&
                                validateFieldThree() &&
                                validateFieldFour() &&
                                validateFieldFive() &&
                                validateFieldSix() &&
                                validateFieldSeven() &&
                                validateFieldEight() &&
                                validateFieldNine() &&
                                validateFieldTen() &&
                                validateAmount()) {
                            // The confirmation dialog is built only after every check passes. It
                            // receives the trimmed amount with CURRENCY in front, the
                            // operator name and the trimmed mobile number.
                            new FancyAlertDialog.Builder(DyanmicActivity.this)
                                    .setIcon(iconView.getDrawable())
                                    .setAmount(AppConfig.CURRENCY + amountInput.getText().toString().trim())
                                    .setOperator(operatorName)
                                    .setNumber(mobileInput.getText().toString().trim())
                                    .setNegativeBtnBackground(R.color.red)
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .onNegativeClicked(new FancyDialogListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            // Cancelling also clears the number and amount, so the
                                            // user starts those two over. The extra fields keep
                                            // their contents.
                                            dialog.dismiss();
                                            getMobileInput(DyanmicActivity.this).setText("");
                                            getAmountField(DyanmicActivity.this).setText("");
                                        }
                                    })
                                    .setPositiveBtnText(getResources().getString(R.string.Continue))
                                    .setPositiveBtnBackground(R.color.green)
                                    .onPositiveClicked(new FancyDialogListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            // The dialog is dismissed before sending, so it is
                                            // gone while the request or PIN screen starts.
                                            dialog.dismiss();
                                            // Values are read when Continue is tapped, not when
                                            // the dialog was built. Edits made while the dialog
                                            // was open would therefore be sent.
                                            submitPayment(
                                                    DyanmicActivity.this,
                                                    getMobileInput(DyanmicActivity.this).getText().toString().trim(),
                                                    getAmountField(DyanmicActivity.this).getText().toString().trim(),
                                                    getOperatorCode(DyanmicActivity.this),
                                                    getFieldOneValue(DyanmicActivity.this),
                                                    getFieldTwoValue(DyanmicActivity.this),
                                                    getFieldThreeValue(DyanmicActivity.this),
                                                    getFieldFourValue(DyanmicActivity.this),
                                                    getFieldFiveValue(DyanmicActivity.this),
                                                    getFieldSixValue(DyanmicActivity.this),
                                                    getFieldSevenValue(DyanmicActivity.this),
                                                    getFieldEightValue(DyanmicActivity.this),
                                                    getFieldNineValue(DyanmicActivity.this),
                                                    getFieldTenValue(DyanmicActivity.this)
                                            );
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        // The keyboard is hidden after every recharge click, whether or not the
                        // checks passed.
                        InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        // Keeps the keyboard hidden when focus moves, overriding the
                        // always-visible mode that failed checks set through focusAndShowInput.
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                    break;

                // View-bill runs the same checks as recharge except the amount, since the amount
                // comes from the fetched bill.
                case R.id.view_bill:
                    try {
                        // A single failure stops the chain and shows that check's message, as in
                        // the recharge case.
                        if (validateOperator() && validateNumber() && validateCustomerNumber() &&
                                validateFieldOne() &&
                                validateFieldTwo() &&
                                validateFieldThree() &&
                                validateFieldFour() &&
                                validateFieldFive() &&
                                validateFieldSix() &&
                                validateFieldSeven() &&
                                validateFieldEight() &&
                                validateFieldNine() &&
                                validateFieldTen()
                        ) {

                            // The arguments are positional: the mobile number, then operatorCode,
                            // then one value per field in field order.
                            submitForm(
                                    mobileInput.getText().toString().trim(),
                                    operatorCode,
                                    getFieldOneValue(),
                                    getFieldTwoValue(),
                                    getFieldThreeValue(),
                                    getFieldFourValue(),
                                    getFieldFiveValue(),
                                    getFieldSixValue(),
                                    getFieldSevenValue(),
                                    getFieldEightValue(),
                                    getFieldNineValue(),
                                    getFieldTenValue()
                            );
                        }
                        InputMethodManager keyboard = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard using the number input's window, whether or not the
                        // bill request was sent.
                        keyboard.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        );
                    } catch (Exception e) {
                        // Exceptions in this case are only printed, not sent to Crashlytics.
                        e.printStackTrace();

                    }
                    break;

                // Dropdown search buttons open their dialog only when the field's content list is
                // non-null and non-empty. Otherwise the tap does nothing.
                case R.id.showfield1_dropdown_search:
                    try {
                        if (AppUtils.fieldOneContents != null && AppUtils.fieldOneContents.size() > 0) {
                            // Passes the activity context stored in onCreate, which the dialog
                            // uses for inflation and for its adapter.
                            showFieldOneDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield2_dropdown_search:
                    try {
                        if (AppUtils.fieldTwoContents != null && AppUtils.fieldTwoContents.size() > 0) {
                            showFieldTwoDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield3_dropdown_search:
                    try {
                        if (AppUtils.fieldThreeContents != null && AppUtils.fieldThreeContents.size() > 0) {
                            showFieldThreeDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_dropdown_search:
                    try {
                        if (AppUtils.fieldFourContents != null && AppUtils.fieldFourContents.size() > 0) {
                            showFieldFourDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_dropdown_search:
                    try {
                        if (AppUtils.fieldFiveContents != null && AppUtils.fieldFiveContents.size() > 0) {
                            showFieldFiveDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.showfield6_dropdown_search:
                    try {
                        if (AppUtils.fieldSixContents != null && AppUtils.fieldSixContents.size() > 0) {
                            showFieldSixDialog(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_dropdown_search:
                    try {
                        if (AppUtils.fieldSevenContents != null && AppUtils.fieldSevenContents.size() > 0) {
                            showFieldSevenDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_dropdown_search:
                    try {
                        if (AppUtils.fieldEightContents != null && AppUtils.fieldEightContents.size() > 0) {
                            showFieldEightDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_dropdown_search:
                    try {
                        if (AppUtils.fieldNineContents != null && AppUtils.fieldNineContents.size() > 0) {
                            showFieldNineDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_dropdown_search:
                    try {
                        if (AppUtils.fieldTenContents != null && AppUtils.fieldTenContents.size() > 0) {
                            showFieldTenDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Document search buttons open a system content chooser limited to PDF files. The
                // request codes 111 to 119 and 1110 are matched in onActivityResult.
                case R.id.showfield1_file_search:
                    try {
                        Intent intent = new Intent();
                        // ACTION_GET_CONTENT returns a Uri to the chosen document, which
                        // onActivityResult copies into the cache before reading.
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // The MIME type limits the chooser to PDF documents.
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 111);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 112);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 113);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 114);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 115);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 116);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 117);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 118);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        startActivityForResult(intent, 119);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_file_search:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        // Field 10 uses 1110, which onActivityResult pairs with the field 10 image
                        // code 1010.
                        startActivityForResult(intent, 1110);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Image search buttons start the gallery picker with one request code per field:
                // 101 to 109, and 1010 for field 10.
                case R.id.showfield1_image_search:
                    try {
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
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Sets up the screen. It reads the operator details from the intent, binds every fixed view
     * and watcher, wires the buttons, then configures the operator-driven fields last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_dyanmic);
        try {
            /***
             * Activity Context
             */
            context = DyanmicActivity.this;
            // The listener fields point at this activity, so replies from the request managers
            // come back here.
            responseListener = this;
            amountListener = this;
            secureCallback = this;
            // Publishes this instance through a static field of AppConfig, where other classes can
            // reach the current screen.
            AppConfig.CURRENT_ACTIVITY = this;

            /***
             * Get value from previous activity
             */
            Bundle extras = getIntent().getExtras();
            // Without extras every member keeps its default, including the empty operatorCode,
            // which validateOperator later rejects.
            if (extras != null) {
                // Each lookup is cast to String. A missing key stores null in its member,
                // replacing the default.
                actionType = (String) extras.get(AppConfig.INTENT_TYPE);
                operatorCode = (String) extras.get(AppConfig.INTENT_OPERATOR);
                iconUrl = (String) extras.get(AppConfig.INTENT_ICON);
                operatorName = (String) extras.get(AppConfig.INTENT_OPERATOR_NAME);
                screenTitle = (String) extras.get(AppConfig.INTENT_TITLE);
            }
            // The dropdown lists keep the field contents of this operator.
            currentId = operatorCode;

            // The session is created before anything reads the balance, news or flags from it.
            appSession = new AppSession(context);
            appConfig = new AppConfig2(context);

            // The dialog is created before updateOperatorFields and before any request can be
            // sent.
            progressDialog = new ProgressDialog(DyanmicActivity.this);
            // Non-cancelable, so only dismissProgress closes it.
            progressDialog.setCancelable(false);
            coordinatorLayout = findViewById(R.id.coordinatorprepaid);

            /**
             * Toolbar
             */
            toolbar = findViewById(R.id.toolbar);
            // The title comes from the intent. A null title simply shows none.
            toolbar.setTitle(screenTitle);
            setSupportActionBar(toolbar);
            // Adds the up arrow to the toolbar just installed as the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            /***
             * set the value to each text view
             */
            marqueeText = findViewById(R.id.marqueetext);
            marqueeText.setSingleLine(true);
            // The session news is rendered as HTML. Single-line mode plus selection lets the text
            // scroll as a marquee.
            marqueeText.setText(Html.fromHtml(appSession.getNews()));
            marqueeText.setSelected(true);

            // Load Balance
            balanceLabel = findViewById(R.id.balance);
            // Shows the balance as CURRENCY plus the parsed double, for example "120.0" for a
            // stored "120".
            balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
            iconView = findViewById(R.id.icon);
            ImageLoader.load(iconView, iconUrl, null);
            operatorNameText = findViewById(R.id.input_op);
            // The operator name is set once here and is not changed by updateOperatorFields.
            operatorNameText.setText(operatorName);

            /***
             * Show EditText and set the focus
             */
            mobileInput = findViewById(R.id.mnlabel);
            // Asks for focus on the number input. The soft input mode set later in this method
            // decides whether the keyboard actually appears.
            focusAndShowInput(mobileInput);
            /**
             * EditText label & error update
             */
            errorLabel = findViewById(R.id.errormnlabel);
            // Each watched input shares one FieldTextWatcher class, which switches on the watched
            // view's id.
            mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));

            amountInput = findViewById(R.id.input_amount);
            amountErrorText = findViewById(R.id.errorinputAmount);
            noteText = findViewById(R.id.note);
            // The amount watcher also rewrites the recharge button's label on every change.
            amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));

            /***
             * Show EditText and set the focus
             */
            customerNumberInput = findViewById(R.id.mnno);
            // Focus moves to the customer-number input after the number input, so this request is
            // the later of the two.
            focusAndShowInput(customerNumberInput);
            /**
             * EditText label & error update
             */
            customerNumberError = findViewById(R.id.errormnno);
            // Validates the customer number while it is typed, using the same rules as the submit
            // checks.
            customerNumberInput.addTextChangedListener(new FieldTextWatcher(customerNumberInput));

            /***
             * Button for Recharge and CallBack from button click
             */
            submitButton = findViewById(R.id.recharge);
            // Both the recharge and view-bill buttons send their clicks to onClick, which
            // dispatches by view id.
            findViewById(R.id.recharge).setOnClickListener(this);

            findViewById(R.id.view_bill).setOnClickListener(this);

            // Set after the focus requests above, so the keyboard stays hidden when the screen
            // opens.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            /***
             * Bill Fetch Binding from xml
             */
            caLabel = findViewById(R.id.ca_text);
            customerNameView = findViewById(R.id.bill_cust_name);
            billNumberView = findViewById(R.id.bill_number);
            billAmountView = findViewById(R.id.b_amt);
            billDateView = findViewById(R.id.billdate);
            billPeriodView = findViewById(R.id.billperiod);
            billStatusView = findViewById(R.id.b_status);
            dueDateView = findViewById(R.id.b_due);
            maxAmountText = findViewById(R.id.b_max);
            paymentDateView = findViewById(R.id.ac_pay);
            partialPaymentView = findViewById(R.id.ac_part_ment);
            findViewById(R.id.view_bill).setOnClickListener(this);
            // The bill details block stays hidden until onResult shows a fetched bill.
            findViewById(R.id.txt).setVisibility(View.GONE);

            // Runs last because it needs the balance label, the number and amount inputs and the
            // note view bound above.
            updateOperatorFields();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /***
     * Bill Fetch Response
     * @param tag
     * @param response
     */
    @Override
    public void onResult(String tag, String response) {
        // Handles the bill-fetch reply. Tag "BILL" with response "true" fills the bill views from
        // the first bill in AppUtils.viewBillBeans. "false" shows that bill's status message.
        // Other tags show the response text.
        try {

            // Progress is dismissed first, whatever the reply.
            dismissProgress();
            // Tags are compared exactly. "BILL" handles the fetch, and everything else shows the
            // response text as a warning.
            if (tag.equals("BILL")) {
                try {
                    // The response is the string "true" or "false". Any other value shows the
                    // generic "something" message.
                    if (response.equals("true")) {

                        // A "true" reply with no bills dismisses progress and shows nothing else.
                        if (AppUtils.viewBillBeans != null && AppUtils.viewBillBeans.size() > 0) {

                            /***
                             * Bill Form shown
                             */
                            findViewById(R.id.txt).setVisibility(View.VISIBLE);

                            /***
                             * Name
                             */
                            if (AppUtils.viewBillBeans.get(0).getCustomername() != null && AppUtils.viewBillBeans.get(0).getCustomername().length() > 0) {
                                // Only the first bill in the list is displayed.
                                customerNameView.setText(AppUtils.viewBillBeans.get(0).getCustomername());
                            } else {
                                // A null or empty name is shown as "N/A".
                                customerNameView.setText("N/A");
                            }

                            /***
                             * Bill Number
                             */
                            if (AppUtils.viewBillBeans.get(0).getBillnumber() != null && AppUtils.viewBillBeans.get(0).getBillnumber().length() > 0) {
                                billNumberView.setText("Bill Number : " + AppUtils.viewBillBeans.get(0).getBillnumber());
                            } else {
                                billNumberView.setText("Bill Number : N/A");
                            }
                            /**
                             * Bill Amount
                             */
                            if (AppUtils.viewBillBeans.get(0).getBillAmount() != null && AppUtils.viewBillBeans.get(0).getBillAmount().length() > 0) {
                                // A bill amount is shown with the currency and also copied into
                                // the amount input, so the user pays that amount unless they edit
                                // it.
                                billAmountView.setText(AppConfig.CURRENCY + AppUtils.viewBillBeans.get(0).getBillAmount());
                                // Setting the text fires FieldTextWatcher, which validates it
                                // against the operator's limits and puts it into the recharge
                                // label.
                                amountInput.setText(AppUtils.viewBillBeans.get(0).getBillAmount());
                                // Places the cursor after the last character of the filled amount.
                                amountInput.setSelection(AppUtils.viewBillBeans.get(0).getBillAmount().length());
                                focusAndShowInput(amountInput);
                                // Shows the recharge button that the fetch-bill setup hid, so the
                                // bill can now be paid.
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            } else {
                                // Without an amount the bill cannot be paid here: the amount is
                                // cleared and the recharge button is hidden.
                                billAmountView.setText("N/A");
                                amountInput.setText("");
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            }

                            /**
                             * Bill Date
                             */
                            if (AppUtils.viewBillBeans.get(0).getBilldate() != null && AppUtils.viewBillBeans.get(0).getBilldate().length() > 0) {
                                // A missing date shows "Bill Date : N/A" rather than hiding the
                                // line.
                                billDateView.setText("Bill Date : " + AppUtils.viewBillBeans.get(0).getBilldate());
                            } else {
                                billDateView.setText("Bill Date : N/A");
                            }
                            /**
                             * Bill Period
                             */
                            if (AppUtils.viewBillBeans.get(0).getBillperiod() != null && AppUtils.viewBillBeans.get(0).getBillperiod().length() > 0) {
                                billPeriodView.setText("Bill Period : " + AppUtils.viewBillBeans.get(0).getBillperiod());
                            } else {
                                billPeriodView.setText("Bill Period : N/A");
                            }
                            /**
                             * Bill Status
                             */
                            billStatusView.setVisibility(View.GONE);

                            /**
                             * Bill Due Date
                             */
                            if (AppUtils.viewBillBeans.get(0).getDueDate() != null && !AppUtils.viewBillBeans.get(0).getDueDate().equals("NA") && AppUtils.viewBillBeans.get(0).getDueDate().length() > 0) {
                                // A due date that is null, empty or the literal "NA" hides this
                                // line. Nothing here sets dueDateView visible again, so once
                                // hidden it stays hidden for later fetches in this activity.
                                dueDateView.setText("Bill Due Date : " + AppUtils.viewBillBeans.get(0).getDueDate());
                            } else {
                                // The line is emptied and hidden together, so a hidden due date
                                // never shows stale text.
                                dueDateView.setText("");
                                dueDateView.setVisibility(View.GONE);
                            }
                            /**
                             * Max Bill Amount
                             */
                            // As with the due date, a null or empty maximum hides the line, and
                            // nothing here makes it visible again.
                            if (AppUtils.viewBillBeans.get(0).getMaxBillAmount() != null && AppUtils.viewBillBeans.get(0).getMaxBillAmount().length() > 0) {

                                // Shows the maximum payable amount exactly as the server sent it,
                                // without a currency prefix.
                                maxAmountText.setText("Max Bill Amt : " + AppUtils.viewBillBeans.get(0).getMaxBillAmount());
                            } else {
                                maxAmountText.setText("");
                                maxAmountText.setVisibility(View.GONE);
                            }
                            /**
                             * Payment Date
                             */
                            paymentDateView.setVisibility(View.GONE);
                            /**
                             * Partial Payment
                             */
                            partialPaymentView.setVisibility(View.GONE);

                        }

                    } else if (response.equals("false")) {
                        // A "false" reply shows the status message of the first bill, so the list
                        // must hold at least one entry.
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                                .setContentText(AppUtils.viewBillBeans.get(0).getStatusMessage()).show();
                    } else {
                        // Shows the generic "something" message for an unexpected response string.
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.something)).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (tag.equals("ERROR")) {
                // The "ERROR" tag and any unknown tag both show the raw response text as the
                // warning content.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(response).show();
            } else {
                /**
                 * Show Error Message
                 */
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(response).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Value of the active field-ten input, chosen by the input-type flags
    public final String getFieldTenValue() {
        // The result is "" unless field10Shown is set. The first true flag wins, in the order
        // field10IsTextbox, field10IsMultiline, field10IsDropdown, field10IsFile. The last two return fields that start
        // as null, and an exception also yields "".
        String result = "";
        // A thrown exception leaves result at "", which the caller sends unchanged.
        try {
            if (field10Shown) {
                if (field10IsTextbox) {
                    result = field10TextboxInput.getText().toString().trim();
                } else if (field10IsMultiline) {
                    result = field10MultilineInput.getText().toString().trim();
                } else if (field10IsDropdown) {
                    result = field10DropdownValue;
                } else if (field10IsFile) {
                    // The file kind returns the encoded attachment, which stays null until a pick
                    // succeeds.
                    result = field10FileValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Opens a searchable list over the field-one items. Picking an item fills the dropdown input,
     * the field value and the IFSC text from the first fieldOneContents entry whose name
     * matches.
     */
    public void showFieldOneDialog(Context context) {
        try {
            // Inflate the Custom Dialog
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // This runs before the adapter below is built over fieldOneItems.
            loadFieldOneItems();

            // Initialize Views
            ifscSelectText = dialogView.findViewById(R.id.ifsc_select);

            // Bound from the dialog's own layout, so each opening gets a new list view.
            fieldOneListView = dialogView.findViewById(R.id.banklist);
            // The adapter wraps the list that loadFieldOneItems has just assigned.
            fieldOneAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldOneItems);

            // Search Field
            searchField = dialogView.findViewById(R.id.search_field);
            // The search box shows the field 1 label as its hint.
            searchField.setHint(field1DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void afterTextChanged(Editable s) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // For an empty query the list is rebuilt from getFieldOneItems after reloadFieldOneItems,
                    // with no filtering.
                    if (s.length() == 0) {
                        // Reloading replaces fieldOneItems with the full list before it is shown
                        // again.
                        reloadFieldOneItems(DyanmicActivity.this);
                        getFieldOneListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldOneItems(DyanmicActivity.this)));
                    } else {
                        // Every search starts from the full list, so narrowing and widening the
                        // query both work.
                        reloadFieldOneItems(DyanmicActivity.this);
                        // The filtered list is sized to the full list. Only matching names are
                        // added.
                        ArrayList<String> filteredList = new ArrayList<>(getFieldOneItems(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldOneItems(DyanmicActivity.this).size(); i++) {
                            String item = getFieldOneItems(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        // The filtered copy is a separate list built before this clear, so
                        // clearing the item list leaves the matches intact; setFieldOneItems
                        // then puts them in its place. Example: "North Branch" and "South Branch"
                        // with the query "NOR" leave only "North Branch".
                        getFieldOneItems(DyanmicActivity.this).clear();
                        // Taps then index the filtered list, which matches the adapter set next.
                        setFieldOneItems(DyanmicActivity.this, filteredList);
                        getFieldOneListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldOneItems(DyanmicActivity.this))); // Update ListView
                    }
                    // Notifies the adapter built when the dialog opened. The list view already
                    // holds the newer adapter.
                    getFieldOneAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            // Set Adapters
            fieldOneListView.setAdapter(fieldOneAdapter);

            // Handle ListView item clicks
            fieldOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A null or empty content list makes taps do nothing.
                    if (AppUtils.fieldOneContents != null && AppUtils.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldOneContents.size(); i++) {
                            // Matches the tapped name exactly against the names in
                            // fieldOneContents. The first entry with that name wins, whatever its
                            // id.
                            if (AppUtils.fieldOneContents.get(i).getName().equals(getFieldOneItems(DyanmicActivity.this).get(position))) {
                                getFieldOneInput(DyanmicActivity.this).setText(AppUtils.fieldOneContents.get(i).getName());
                                // Stores the entry's value, which getFieldOneValue returns for the
                                // dropdown kind.
                                setFieldOneValue(DyanmicActivity.this, AppUtils.fieldOneContents.get(i).getValue());
                                getSelectedValueText(DyanmicActivity.this).setText(AppUtils.fieldOneContents.get(i).getValue());
                                // The loop ends at the first match.
                                break;
                            }
                        }
                    }
                }
            });

            // Build the Dialog
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            // The dialog is created from the shared builder and shown at once. It is not stored
            // anywhere.
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Value of the active field-one input, chosen by the input-type flags
    public final String getFieldOneValue() {
        // The result is "" unless field1Shown is set. The first true flag wins, in the order
        // field1IsTextbox, field1IsMultiline, field1IsDropdown, field1IsFile. field1DropdownValue and field1FileValue start as
        // null, so null can be returned, and an exception yields "".
        String result = "";
        // Any exception is logged under " VDO" and the method returns "".
        try {
            if (field1Shown) {
                if (field1IsTextbox) {
                    result = field1TextboxInput.getText().toString().trim();
                } else if (field1IsMultiline) {
                    result = field1MultilineInput.getText().toString().trim();
                } else if (field1IsDropdown) {
                    result = field1DropdownValue;
                } else if (field1IsFile) {
                    result = field1FileValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * This is the field-ten counterpart of showFieldOneDialog, working over fieldTenItems and
     * fieldTenContents. A pick fills the dropdown input and the field value.
     */
    public void showFieldTenDialog(Context context) {
        try {
            // Inflate the Custom Dialog
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // Loads the field 10 names for currentId before the adapter is built over them.
            loadFieldTenItems();

            // Initialize Views
            ifscSelectText = dialogView.findViewById(R.id.ifsc_select);

            // Bound from this dialog's layout, replacing any list view from an earlier field 10
            // dialog.
            fieldTenListView = dialogView.findViewById(R.id.banklist);
            fieldTenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTenItems);

            // Search Field
            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(field10DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void afterTextChanged(Editable s) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query rebuilds the list from getFieldTenItems after reloadFieldTenItems.
                    // Otherwise only the case-insensitive substring matches are kept, built into a
                    // new list before the old one is cleared.
                    if (s.length() == 0) {
                        // An empty query restores the full list for this operator.
                        reloadFieldTenItems(DyanmicActivity.this);
                        getFieldTenListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldTenItems(DyanmicActivity.this)));
                    } else {
                        // Each keystroke reloads before filtering, so the filter always applies to
                        // the full set of names.
                        reloadFieldTenItems(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(getFieldTenItems(DyanmicActivity.this).size());
                        for (int i = 0; i < getFieldTenItems(DyanmicActivity.this).size(); i++) {
                            String item = getFieldTenItems(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        getFieldTenItems(DyanmicActivity.this).clear();
                        // From here on taps resolve against the filtered names.
                        setFieldTenItems(DyanmicActivity.this, filteredList);
                        getFieldTenListView(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getFieldTenItems(DyanmicActivity.this))); // Update ListView
                    }
                    getFieldTenAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            // Set Adapters
            fieldTenListView.setAdapter(fieldTenAdapter);

            // Handle ListView item clicks
            fieldTenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A tap with no content list available does nothing.
                    if (AppUtils.fieldTenContents != null && AppUtils.fieldTenContents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldTenContents.size(); i++) {
                            // Compares names exactly. The first equal name in fieldTenContents
                            // supplies the value.
                            if (AppUtils.fieldTenContents.get(i).getName().equals(getFieldTenItems(DyanmicActivity.this).get(position))) {
                                getFieldTenInput(DyanmicActivity.this).setText(AppUtils.fieldTenContents.get(i).getName());
                                // Stores the content value, which getFieldTenValue returns for the
                                // dropdown kind.
                                setFieldTenValue(DyanmicActivity.this, AppUtils.fieldTenContents.get(i).getValue());
                                getSelectedValueText(DyanmicActivity.this).setText(AppUtils.fieldTenContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // Build the Dialog
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            // Each opening builds and shows a new dialog.
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*
     * Fields two to five each take their value from a text box, a multiline box, a dropdown picked in
     * a search dialog, or a file. The fieldNShown and fieldNIs... flags above choose which applies.
     */
    // Returns the value of field two according to its input type, or "" when it is not shown
    public final String getFieldTwoValue() {
        // The flags are checked in the order textbox, multiline, dropdown, fixed, so if more than
        // one is set the earliest wins. Typed text is trimmed. A dropdown returns
        // field2DropdownValue as stored, which is null unless something has assigned it. A fixed
        // field returns field2FileValue, which starts as null. The result is "" when the field
        // is hidden or no type flag is set.
        String value = "";
        // Any exception from the views is caught and returns "".
        try {
            if (field2Shown) {
                if (field2IsTextbox) {
                    return field2TextboxInput.getText().toString().trim();
                }
                if (field2IsMultiline) {
                    return field2MultilineInput.getText().toString().trim();
                }
                if (field2IsDropdown) {
                    return field2DropdownValue;
                }
                if (field2IsFile) {
                    value = field2FileValue;
                }
            }
            // A hidden field or one with no kind flag returns the initial "".
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            // The " VDO" log and the "" result match the other field getters.
            return "";
        }
    }

    // Shows a searchable list dialog with the options of field two
    public void showFieldTwoDialog(Context context) {
        try {
            // All four dialogs inflate the same layout and store into the shared searchField,
            // ifscSelectText and dialogBuilder fields, so those refer to the dialog opened last.
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Loading must come before the adapter, which wraps whichever list exists at that
            // moment.
            loadFieldTwoItems();
            // Reassigns the shared ifscSelectText to this dialog's view.
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldTwoListView = view.findViewById(R.id.banklist);
            // The adapter shows the field 2 names for the current operator.
            fieldTwoAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTwoItems);
            (searchField = view.findViewById(R.id.search_field)).setHint(field2DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // An empty query shows the full reloaded list.
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldTwoItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldTwoListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldTwoItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldTwoItems(DyanmicActivity.this);
                        // A raw ArrayList collects the matching names. It is then installed as
                        // fieldTwoItems.
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).size(); index++) {
                            String item = DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        // Cleared after the copy, so the matches survive.
                        DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).clear();
                        // Taps index this filtered list from now on.
                        DyanmicActivity.setFieldTwoItems(DyanmicActivity.this, list);
                        DyanmicActivity.getFieldTwoListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldTwoItems(DyanmicActivity.this)));
                    }
                    // Refreshes the adapter that wraps the list from when the dialog opened.
                    DyanmicActivity.getFieldTwoAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            });
            fieldTwoListView.setAdapter(fieldTwoAdapter);
            fieldTwoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The list is read once into a local for the null and size test. The loop then
                    // reads AppUtils.fieldTwoContents directly.
                    List<FieldContent> contents = AppUtils.fieldTwoContents;
                    if (contents != null && contents.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldTwoContents.size(); index++) {
                            if (AppUtils.fieldTwoContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldTwoInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldTwoContents.get(index).getName());
                                // Stores the entry's value, not its name, as field 2's dropdown
                                // value.
                                DyanmicActivity.setFieldTwoValue(DyanmicActivity.this, AppUtils.fieldTwoContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldTwoContents.get(index).getValue());
                                // Returns at the first match, so later entries with the same name
                                // are ignored.
                                return;
                            }
                        }
                        // No matching name means nothing is written.
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            })).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Returns the value of field three according to its input type, or "" when it is not shown
    public final String getFieldThreeValue() {
        // Starts as "", the result when field 3 is hidden or has no kind set.
        String value = "";
        try {
            if (field3Shown) {
                if (field3IsTextbox) {
                    return field3TextboxInput.getText().toString().trim();
                }
                if (field3IsMultiline) {
                    return field3MultilineInput.getText().toString().trim();
                }
                if (field3IsDropdown) {
                    return field3DropdownValue;
                }
                if (field3IsFile) {
                    // The file kind returns field3FileValue, which stays null until a pick
                    // succeeds.
                    value = field3FileValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any failure while reading the views gives "".
            return "";
        }
    }

    // Shows a searchable list dialog with the options of field three
    public void showFieldThreeDialog(Context context) {
        try {
            // Opens field 3's picker, built the same way as field 2's.
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Fills fieldThreeItems for the current operator before the adapter is created over
            // it.
            loadFieldThreeItems();
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldThreeListView = view.findViewById(R.id.banklist);
            fieldThreeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldThreeItems);
            (searchField = view.findViewById(R.id.search_field)).setHint(field3DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldThreeItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldThreeListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldThreeItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldThreeItems(DyanmicActivity.this);
                        // Collects case-insensitive substring matches from the freshly reloaded
                        // list.
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).size(); index++) {
                            String item = DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldThreeItems(DyanmicActivity.this, list);
                        DyanmicActivity.getFieldThreeListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldThreeItems(DyanmicActivity.this)));
                    }
                    DyanmicActivity.getFieldThreeAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            });
            fieldThreeListView.setAdapter(fieldThreeAdapter);
            fieldThreeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The tap is ignored unless field 3 has content entries.
                    List<FieldContent> contents = AppUtils.fieldThreeContents;
                    if (contents != null && contents.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldThreeContents.size(); index++) {
                            if (AppUtils.fieldThreeContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldThreeInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldThreeContents.get(index).getName());
                                // Stores the content value for getFieldThreeValue.
                                DyanmicActivity.setFieldThreeValue(DyanmicActivity.this, AppUtils.fieldThreeContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldThreeContents.get(index).getValue());
                                return;
                            }
                        }
                        // No matching name leaves the earlier pick in place.
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            })).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Returns the value of field four according to its input type, or "" when it is not shown
    public final String getFieldFourValue() {
        // "" unless field 4 is shown with a kind flag set.
        String value = "";
        try {
            if (field4Shown) {
                if (field4IsTextbox) {
                    return field4TextboxInput.getText().toString().trim();
                }
                if (field4IsMultiline) {
                    return field4MultilineInput.getText().toString().trim();
                }
                if (field4IsDropdown) {
                    return field4DropdownValue;
                }
                if (field4IsFile) {
                    // The file kind returns the stored attachment, which is null before any pick.
                    value = field4FileValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    // Shows a searchable list dialog with the options of field four
    public void showFieldFourDialog(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Loads field 4's names for currentId, then builds the adapter over them.
            loadFieldFourItems();
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldFourListView = view.findViewById(R.id.banklist);
            fieldFourAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFourItems);
            (searchField = view.findViewById(R.id.search_field)).setHint(field4DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldFourItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldFourListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFourItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldFourItems(DyanmicActivity.this);
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldFourItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldFourItems(DyanmicActivity.this).size(); index++) {
                            String item = DyanmicActivity.getFieldFourItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        // The old list is cleared only after the matches were copied, so they
                        // survive.
                        DyanmicActivity.getFieldFourItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldFourItems(DyanmicActivity.this, list);
                        DyanmicActivity.getFieldFourListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFourItems(DyanmicActivity.this)));
                    }
                    DyanmicActivity.getFieldFourAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            });
            fieldFourListView.setAdapter(fieldFourAdapter);
            fieldFourListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // A null or empty fieldFourContents list makes the tap a no-op.
                    List<FieldContent> list = AppUtils.fieldFourContents;
                    if (list != null && list.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldFourContents.size(); index++) {
                            if (AppUtils.fieldFourContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldFourItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldFourInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFourContents.get(index).getName());
                                DyanmicActivity.setFieldFourValue(DyanmicActivity.this, AppUtils.fieldFourContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFourContents.get(index).getValue());
                                // The first matching name wins, and the method returns.
                                return;
                            }
                        }
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            })).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Returns the value of field five according to its input type, or "" when it is not shown
    public final String getFieldFiveValue() {
        // "" unless field 5 is shown with a kind flag set. Exceptions also give "".
        String value = "";
        try {
            if (field5Shown) {
                if (field5IsTextbox) {
                    return field5TextboxInput.getText().toString().trim();
                }
                if (field5IsMultiline) {
                    return field5MultilineInput.getText().toString().trim();
                }
                if (field5IsDropdown) {
                    return field5DropdownValue;
                }
                if (field5IsFile) {
                    value = field5FileValue;
                }
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    // Shows a searchable list dialog with the options of field five
    public void showFieldFiveDialog(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Loads field 5's names for currentId before the adapter is built.
            loadFieldFiveItems();
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldFiveListView = view.findViewById(R.id.banklist);
            fieldFiveAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFiveItems);
            (searchField = view.findViewById(R.id.search_field)).setHint(field5DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldFiveItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldFiveListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFiveItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldFiveItems(DyanmicActivity.this);
                        // Builds the list of names that contain the query, ignoring case.
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).size(); index++) {
                            String item = DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldFiveItems(DyanmicActivity.this, list);
                        DyanmicActivity.getFieldFiveListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFiveItems(DyanmicActivity.this)));
                    }
                    DyanmicActivity.getFieldFiveAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            });
            fieldFiveListView.setAdapter(fieldFiveAdapter);
            fieldFiveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    List<FieldContent> list = AppUtils.fieldFiveContents;
                    if (list != null && list.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldFiveContents.size(); index++) {
                            if (AppUtils.fieldFiveContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldFiveInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFiveContents.get(index).getName());
                                // Stores the picked entry's value for getFieldFiveValue.
                                DyanmicActivity.setFieldFiveValue(DyanmicActivity.this, AppUtils.fieldFiveContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFiveContents.get(index).getValue());
                                return;
                            }
                        }
                        // Reached when no content name equals the tapped row.
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            })).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the value of field 6 from whichever input its kind uses. The kind flags are checked
     * in the order textbox, multiline, dropdown, file, so the first true flag wins if several are
     * set. If field 6 is hidden or has no kind flag set, the empty string is returned. The file
     * kind returns field6FileValue, which starts as null.
     */
    public final String getFieldSixValue() {
        // Stays "" when field 6 is hidden, has no kind flag, or reading a view throws.
        String value = "";
        try {
            if (field6Shown) {
                if (field6IsTextbox) {
                    return field6TextboxInput.getText().toString().trim();
                } else if (field6IsMultiline) {
                    return field6MultilineInput.getText().toString().trim();
                } else if (field6IsDropdown) {
                    return field6DropdownValue;
                } else if (field6IsFile) {
                    // The file kind returns the attachment directly. It is null before any pick.
                    return field6FileValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached only when no branch returned, including after an exception.
        return value;
    }



    /**
     * Builds a searchable list dialog over the field-six names. Tapping a row writes its name into
     * field6DropdownInput and its value into field6DropdownValue and ifscSelectText. The dialog buttons
     * do nothing extra.
     */
    public void showFieldSixDialog(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // fieldSixItems must be filled before the adapter below is built over it.
            loadFieldSixItems();
            // Points the shared ifscSelectText at this dialog's view, where a tap writes the
            // picked value.
            ifscSelectText = view.findViewById(R.id.ifsc_select);
            fieldSixListView = view.findViewById(R.id.banklist);
            // Wraps the field 6 names that loadFieldSixItems assigned just before.
            fieldSixAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldSixItems);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(field6DropdownLabel);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query reloads and shows the full list for this operator.
                    if (s.length() == 0) {
                        // Calls the loader directly rather than through a static wrapper. The
                        // result is the same fresh list.
                        loadFieldSixItems();
                        fieldSixListView.setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, fieldSixItems));
                    } else {
                        // Reload the full list, then keep only the names that contain the query
                        loadFieldSixItems();
                        // The matches are collected before fieldSixItems is cleared below.
                        ArrayList<String> searchResults = new ArrayList<>(fieldSixItems.size());
                        for (int i = 0; i < fieldSixItems.size(); i++) {
                            String text = fieldSixItems.get(i);
                            if (text.toLowerCase().contains(s.toString().toLowerCase())) {
                                searchResults.add(text);
                            }
                        }
                        fieldSixItems.clear();
                        // The filtered list replaces fieldSixItems because onItemClick indexes
                        // fieldSixItems by row position. This keeps a tapped row matched to the name
                        // shown on screen.
                        fieldSixItems = searchResults;
                        fieldSixListView.setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, fieldSixItems));
                    }
                    // Notifies the adapter made when the dialog opened. The list view already
                    // shows the new one.
                    fieldSixAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            fieldSixListView.setAdapter(fieldSixAdapter);
            fieldSixListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    List<FieldContent> contents = AppUtils.fieldSixContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldSixContents.size(); i++) {
                            // Matches the tapped row's name against every fieldSixContents entry,
                            // whatever its id.
                            if (AppUtils.fieldSixContents.get(i).getName().equals(fieldSixItems.get(position))) {
                                field6DropdownInput.setText(AppUtils.fieldSixContents.get(i).getName());
                                // Stores the entry's value, which getFieldSixValue returns for the
                                // dropdown kind.
                                field6DropdownValue = AppUtils.fieldSixContents.get(i).getValue();
                                ifscSelectText.setText(AppUtils.fieldSixContents.get(i).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            // The builder is configured step by step and kept in the shared dialogBuilder before
            // the dialog is created.
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(view);
            dialogBuilder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Validates the amount, mobile and customer-number inputs as they change
    public class FieldTextWatcher implements TextWatcher {
        /**
         * The input this watcher was attached to. onTextChanged switches on its id.
         */
        public View view;

        /**
         * Each watched input gets its own instance holding a reference to that input.
         */
        public FieldTextWatcher(View v) {
            view = v;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Ids without a case, such as any future input, are ignored.
            switch (view.getId()) {

                // For the amount, a non-empty value is validated at once and shown in the recharge
                // button's label.
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {

                        // Runs before the zero test below, so "0" first shows the amount error and
                        // is then cleared.
                        validateAmount();
                        if (amountInput.getText().toString().trim().equals("0")) {
                            // Clearing "0" fires this watcher again with empty text, which hides
                            // the error and resets the button label.
                            amountInput.setText("");
                        } else {
                            // For "500" the button reads the rech_pay string, two spaces, CURRENCY
                            // and "500".
                            submitButton.setText(getString(R.string.rech_pay) + "  " + AppConfig.CURRENCY + amountInput.getText().toString().trim());
                        }
                    } else {
                        // An empty amount hides the error and resets the label to plain rech_pay.
                        amountErrorText.setVisibility(View.GONE);
                        submitButton.setText(getString(R.string.rech_pay));
                    }

                    break;

                // The number is validated while typing, with the same length rules as the submit
                // check.
                case R.id.mnlabel:
                    try {

                        // An empty mobile number skips validation and hides errorLabel.
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorLabel.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // The customer number is validated while typing. When the row is not required,
                // validation empties the input, which fires this case again with empty text.
                case R.id.mnno:
                    try {

                        // An empty customer number skips validation and hides customerNumberError.
                        if (!customerNumberInput.getText().toString().trim().isEmpty()) {
                            validateCustomerNumber();
                        } else {
                            customerNumberError.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Copies a picked document into the cache under its display name, so that encodeFileBase64 can
     * read it by path. On failure the Uri is returned as it came.
     */
    public Uri copyToCache(Uri uri) {
        try {
            // The display name comes from the content resolver, so the cached copy keeps the name
            // the user saw.
            String name = getFileName(uri);
            // A nameless document is saved as "attachment". Two picks with the same name overwrite
            // the same cache file.
            File copy = new File(getCacheDir(), name.length() > 0 ? name : "attachment");
            // The resolver opens the content Uri for reading. Its bytes are copied to the cache
            // file below.
            InputStream in = getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream with -1.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // Both streams are closed after a complete copy, before the new Uri is built.
            in.close();
            out.close();
            // Returns a file Uri, so getFileName decodes its last segment and getPath gives the
            // local path that encodeFileBase64 opens.
            return Uri.fromFile(copy);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // On any failure the original Uri is returned. Its path is then given to
            // encodeFileBase64.
            return uri;
        }
    }

    // Accessors used by the listeners and dialogs above.
    public static TextView getSelectedValueText(DyanmicActivity a) { return a.ifscSelectText; }
    /**
     * The static accessors take the activity explicitly. The anonymous listeners call them with
     * DyanmicActivity.this to reach its members.
     */
    public static EditText getMobileInput(DyanmicActivity a) { return a.mobileInput; }
    /**
     * Returns the amount input that the confirmation dialog clears on cancel and reads on
     * Continue.
     */
    public static EditText getAmountField(DyanmicActivity a) { return a.amountInput; }
    /**
     * Calls the instance loader, which assigns a new list. References to the old list then no
     * longer reflect the field's items.
     */
    public static void reloadFieldOneItems(DyanmicActivity a) { a.loadFieldOneItems(); }
    public static ListView getFieldOneListView(DyanmicActivity a) { return a.fieldOneListView; }
    /**
     * Returns the list currently in place, which after a search is the filtered one.
     */
    public static ArrayList<String> getFieldOneItems(DyanmicActivity a) { return a.fieldOneItems; }
    /**
     * Replaces the list reference. An adapter built over the earlier list keeps showing that list.
     */
    public static void setFieldOneItems(DyanmicActivity a, ArrayList<String> items) { a.fieldOneItems = items; }
    public static ArrayAdapter<String> getFieldOneAdapter(DyanmicActivity a) { return a.fieldOneAdapter; }
    /**
     * Returns the dropdown input that shows the picked name, not the stored value.
     */
    public static EditText getFieldOneInput(DyanmicActivity a) { return a.field1DropdownInput; }
    /**
     * Sets the value that getFieldOneValue returns for the dropdown kind.
     */
    public static void setFieldOneValue(DyanmicActivity a, String value) { a.field1DropdownValue = value; }
    /**
     * Field 2 counterparts of the field 1 accessors, with the same replace-not-edit behaviour for
     * the item list.
     */
    public static void reloadFieldTwoItems(DyanmicActivity a) { a.loadFieldTwoItems(); }
    public static ListView getFieldTwoListView(DyanmicActivity a) { return a.fieldTwoListView; }
    public static ArrayList<String> getFieldTwoItems(DyanmicActivity a) { return a.fieldTwoItems; }
    public static void setFieldTwoItems(DyanmicActivity a, ArrayList<String> items) { a.fieldTwoItems = items; }
    public static ArrayAdapter<String> getFieldTwoAdapter(DyanmicActivity a) { return a.fieldTwoAdapter; }
    public static EditText getFieldTwoInput(DyanmicActivity a) { return a.field2DropdownInput; }
    public static void setFieldTwoValue(DyanmicActivity a, String value) { a.field2DropdownValue = value; }
    public static void reloadFieldThreeItems(DyanmicActivity a) { a.loadFieldThreeItems(); }
    public static ListView getFieldThreeListView(DyanmicActivity a) { return a.fieldThreeListView; }
    public static ArrayList<String> getFieldThreeItems(DyanmicActivity a) { return a.fieldThreeItems; }
    public static void setFieldThreeItems(DyanmicActivity a, ArrayList<String> items) { a.fieldThreeItems = items; }
    public static ArrayAdapter<String> getFieldThreeAdapter(DyanmicActivity a) { return a.fieldThreeAdapter; }
    public static EditText getFieldThreeInput(DyanmicActivity a) { return a.field3DropdownInput; }
    public static void setFieldThreeValue(DyanmicActivity a, String value) { a.field3DropdownValue = value; }
    public static void reloadFieldFourItems(DyanmicActivity a) { a.loadFieldFourItems(); }
    public static ListView getFieldFourListView(DyanmicActivity a) { return a.fieldFourListView; }
    public static ArrayList<String> getFieldFourItems(DyanmicActivity a) { return a.fieldFourItems; }
    public static void setFieldFourItems(DyanmicActivity a, ArrayList<String> items) { a.fieldFourItems = items; }
    public static ArrayAdapter<String> getFieldFourAdapter(DyanmicActivity a) { return a.fieldFourAdapter; }
    public static EditText getFieldFourInput(DyanmicActivity a) { return a.field4DropdownInput; }
    public static void setFieldFourValue(DyanmicActivity a, String value) { a.field4DropdownValue = value; }
    public static void reloadFieldFiveItems(DyanmicActivity a) { a.loadFieldFiveItems(); }
    public static ListView getFieldFiveListView(DyanmicActivity a) { return a.fieldFiveListView; }
    public static ArrayList<String> getFieldFiveItems(DyanmicActivity a) { return a.fieldFiveItems; }
    public static void setFieldFiveItems(DyanmicActivity a, ArrayList<String> items) { a.fieldFiveItems = items; }
    public static ArrayAdapter<String> getFieldFiveAdapter(DyanmicActivity a) { return a.fieldFiveAdapter; }
    public static EditText getFieldFiveInput(DyanmicActivity a) { return a.field5DropdownInput; }
    public static void setFieldFiveValue(DyanmicActivity a, String value) { a.field5DropdownValue = value; }
    /**
     * Field 7 accessors. The loader assigns a new list, and the setter replaces the reference.
     */
    public static void reloadFieldSevenItems(DyanmicActivity a) { a.loadFieldSevenItems(); }
    public static ArrayList<String> getFieldSevenItems(DyanmicActivity a) { return a.fieldSevenItems; }
    public static void setFieldSevenItems(DyanmicActivity a, ArrayList<String> items) { a.fieldSevenItems = items; }
    public static ListView getFieldSevenListView(DyanmicActivity a) { return a.fieldSevenListView; }
    public static ArrayAdapter<String> getFieldSevenAdapter(DyanmicActivity a) { return a.fieldSevenAdapter; }
    public static EditText getFieldSevenInput(DyanmicActivity a) { return a.field7DropdownInput; }
    public static void setFieldSevenValue(DyanmicActivity a, String value) { a.field7DropdownValue = value; }
    public static void reloadFieldEightItems(DyanmicActivity a) { a.loadFieldEightItems(); }
    public static ArrayList<String> getFieldEightItems(DyanmicActivity a) { return a.fieldEightItems; }
    public static void setFieldEightItems(DyanmicActivity a, ArrayList<String> items) { a.fieldEightItems = items; }
    public static ListView getFieldEightListView(DyanmicActivity a) { return a.fieldEightListView; }
    public static ArrayAdapter<String> getFieldEightAdapter(DyanmicActivity a) { return a.fieldEightAdapter; }
    public static EditText getFieldEightInput(DyanmicActivity a) { return a.field8DropdownInput; }
    public static void setFieldEightValue(DyanmicActivity a, String value) { a.field8DropdownValue = value; }
    public static void reloadFieldNineItems(DyanmicActivity a) { a.loadFieldNineItems(); }
    public static ListView getFieldNineListView(DyanmicActivity a) { return a.fieldNineListView; }
    public static ArrayList<String> getFieldNineItems(DyanmicActivity a) { return a.fieldNineItems; }
    public static void setFieldNineItems(DyanmicActivity a, ArrayList<String> items) { a.fieldNineItems = items; }
    public static ArrayAdapter<String> getFieldNineAdapter(DyanmicActivity a) { return a.fieldNineAdapter; }
    public static EditText getFieldNineInput(DyanmicActivity a) { return a.field9DropdownInput; }
    public static void setFieldNineValue(DyanmicActivity a, String value) { a.field9DropdownValue = value; }
    public static void reloadFieldTenItems(DyanmicActivity a) { a.loadFieldTenItems(); }
    public static ListView getFieldTenListView(DyanmicActivity a) { return a.fieldTenListView; }
    public static ArrayList<String> getFieldTenItems(DyanmicActivity a) { return a.fieldTenItems; }
    public static void setFieldTenItems(DyanmicActivity a, ArrayList<String> items) { a.fieldTenItems = items; }
    public static ArrayAdapter<String> getFieldTenAdapter(DyanmicActivity a) { return a.fieldTenAdapter; }
    public static EditText getFieldTenInput(DyanmicActivity a) { return a.field10DropdownInput; }
    public static void setFieldTenValue(DyanmicActivity a, String value) { a.field10DropdownValue = value; }
    /**
     * Gives the Continue handler the operator code, which submitRecharge sends as the service
     * code.
     */
    public static String getOperatorCode(DyanmicActivity a) { return a.operatorCode; }
    /**
     * Static bridges to the instance getters, used by the confirmation dialog's Continue handler.
     */
    public static String getFieldOneValue(DyanmicActivity a) { return a.getFieldOneValue(); }
    public static String getFieldTwoValue(DyanmicActivity a) { return a.getFieldTwoValue(); }
    public static String getFieldThreeValue(DyanmicActivity a) { return a.getFieldThreeValue(); }
    public static String getFieldFourValue(DyanmicActivity a) { return a.getFieldFourValue(); }
    public static String getFieldFiveValue(DyanmicActivity a) { return a.getFieldFiveValue(); }
    public static String getFieldSixValue(DyanmicActivity a) { return a.getFieldSixValue(); }
    public static String getFieldSevenValue(DyanmicActivity a) { return a.getFieldSevenValue(); }
    public static String getFieldEightValue(DyanmicActivity a) { return a.getFieldEightValue(); }
    public static String getFieldNineValue(DyanmicActivity a) { return a.getFieldNineValue(); }
    public static String getFieldTenValue(DyanmicActivity a) { return a.getFieldTenValue(); }

    /**
     * Static entry point that the confirmation dialog uses to reach submitRecharge on the given
     * activity. The arguments pass through in the same order.
     */
    public static void submitPayment(DyanmicActivity a, String number, String amount, String serviceCode, String field1,
                                     String field2, String field3, String field4, String field5, String field6,
                                     String field7, String field8, String field9, String field10) {
        // Delegates directly. The connectivity check and the choice between the PIN screen and a
        // direct request happen inside submitRecharge.
        a.submitRecharge(number, amount, serviceCode, field1, field2, field3, field4, field5, field6, field7, field8,
                field9, field10);
    }
}
