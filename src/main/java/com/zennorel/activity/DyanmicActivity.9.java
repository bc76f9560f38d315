package com.zennorel.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.AppConfig2;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.FieldSixContent;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;

public class DyanmicActivity extends AppCompatActivity  implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public EditText field1DropdownInput;
    public ListView field3ListView;
    public String field1Value;
    public ArrayAdapter<String> field3Adapter;
    public TextView detailText;
    public ArrayList<String> field1Items;
    public TextView field3FileName;
    public TextView balanceLabel;
    public ListView field1ListView;
    public ImageView field3FileImage;
    public TextView commissionLabel;
    public ArrayAdapter<String> field1Adapter;
    public TextView commissionText;
    public LinearLayout field1FileLayout;
    public TextView amountLabel;
    public TextView field1FileName;
    public TextView balanceText;
    public ImageView field1FileImage;
    public EditText field10DropdownInput;
    public TextView amountText;
    public String field10Value;
    public TextView cashbackLabel;
    public EditText cardNumberInput2;
    public TextView cashbackText;
    public ArrayList<String> field10Items;
    public TextView feeText;
    public EditText field8DropdownInput;
    public ListView field10ListView;
    public ImageView badgeView;
    public EditText cvvInput;
    public String field8Value;
    public ArrayAdapter<String> field10Adapter;
    public Context context;
    public ProgressDialog progressDialog;
    public ArrayList<String> field8Items;
    public AppSession appSession;
    public EditText amountInput;
    public ListView field8ListView;
    public AppConfig2 appConfig;
    public LinearLayout field2TextboxLayout;
    public String selectedOperatorCode;
    public ArrayAdapter<String> field8Adapter;
    public ResponseListener responseListener;
    public EditText field2TextboxInput;
    public AmountListener actionListener;
    public TextView field2TextboxError;
    public LinearLayout field4DropdownLayout;
    public ArrayList<String> bankNames;
    public EditText customerNumberInput;
    public LinearLayout field2MultilineLayout;
    public EditText field4DropdownInput;
    public ListView bankListAlt;
    public TextView titleText;
    public EditText field2MultilineInput;
    public String field4Value;
    public ArrayAdapter<String> offerListAdapter;
    public TextView field2MultilineError;
    public LinearLayout field2DropdownLayout;
    public ArrayList<String> field4Items;
    public EditText field2DropdownInput;
    public ListView field4ListView;
    public EditText mobileInput;
    public String field2Value;
    public ArrayAdapter<String> field4Adapter;
    public Toolbar toolbar;
    public TextView amountWarning;
    public ArrayList<String> field2Items;
    public Button submitButton;
    public ListView field2ListView;
    public ArrayAdapter<String> field2Adapter;
    public EditText amountInput2;
    public LinearLayout field2FileLayout;
    public TextView titleMain;
    public TextView field3ErrorTextbox;
    public TextView field2FileName;
    public TextView amountTitle;
    public ImageView field2FileImage;
    public TextView serialText;
    public AlertDialog.Builder dialogBuilder;
    public EditText field9DropdownInput;
    public EditText searchField;
    public String field9Value;
    public TextView ifscSelectText;
    public ArrayList<String> field9Items;
    public EditText field7DropdownInput;
    public ListView field9ListView;
    public LinearLayout field3TextboxLayout;
    public String field7Value;
    public ArrayAdapter<String> field9Adapter;
    public EditText field3TextboxInput;
    public TextView field3TextboxError;
    public ArrayList<String> field7Items;
    public LinearLayout field3DropdownLayout;
    public EditText field5DropdownInput;
    public ListView field7ListView;
    public LinearLayout field1TextboxLayout;
    public String field5Value;
    public ArrayAdapter<String> field7Adapter;
    public EditText field1TextboxInput;
    public TextView field1TextboxError;
    public ArrayList<String> field5Items;
    public LinearLayout field1MultilineContainer;
    public EditText field3DropdownInput;
    public ListView field5ListView;
    public EditText field1MultilineInput;
    public String field3Value;
    public ArrayAdapter<String> field5Adapter;
    public LinearLayout field1DropdownLayout;
    public ArrayList<String> field3Items;
    public String rechargeTitle = "Recharge";
    public String gpResult = "";
    public String siNumber = "";
    public String ifs = "";
    public String payMessage = "Pay";
    public int minAmount = 1;
    public int maxLength = 9;
    public String invalidAmountMessage = "invalid ";
    public int minAmount2 = 1;
    public int maxAmount = 100000;
    public String amountErrorMessage = "invalid ";
    public boolean amountValid = false;
    public boolean emailValid = false;
    public boolean cardValid = false;
    public boolean mobileValid = false;
    public boolean cvvValid = false;
    public String validationErrorMessage = "invalid ";
    public String field1Label = "";
    public String field1FilePath = null;
    public boolean field1Shown = false;
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public boolean field1Mandatory = false;
    public String field1ErrorMessage = "invalid ";
    public String field2Label = "";
    public String field2FilePath = null;
    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public boolean field2Mandatory = false;
    public String field2ErrorMessage = "invalid ";
    public String field3FilePath = null;
    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public boolean field3Mandatory = false;
    public String field3ErrorMessage = "invalid ";
    public boolean field6Mandatory = false;
    public boolean field6Shown = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6Label = "";
    public String fallbackValue = null;

    /**
     * Returns the value of field 6 from whichever input its kind uses. The kind flags are checked
     * in the order textbox, multiline, dropdown, file, so the first true flag wins if several are
     * set. If field 6 is hidden or has no kind flag set, the empty string is returned. The file
     * kind returns fallbackValue, which starts as null.
     */
    public final String getInputValue() {
        String password = "";
        try {
            if (field6Shown) {
                if (field6IsTextbox) {
                    return cardNumberInput2.getText().toString().trim();
                } else if (field6IsMultiline) {
                    return cvvInput.getText().toString().trim();
                } else if (field6IsDropdown) {
                    return selectedOperatorCode;
                } else if (field6IsFile) {
                    return fallbackValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return password;
    }



    /**
     * Builds a searchable list dialog over the field-six names. Tapping a row writes its name into
     * amountInput and its value into selectedOperatorCode and ifscSelectText. The dialog buttons
     * do nothing extra.
     */
    public void showSelectionDialog2(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // bankNames must be filled before the adapter below is built over it.
            loadFieldSixItems();
            ifscSelectText = (TextView) view.findViewById(R.id.ifsc_select);
            bankListAlt = (ListView) view.findViewById(R.id.banklist);
            offerListAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNames);
            searchField = (EditText) view.findViewById(R.id.search_field);
            searchField.setHint(field6Label);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query rebuilds the adapter over the full list.
                    if (s.length() == 0) {
                        loadFieldSixItems();
                        bankListAlt.setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, bankNames));
                    } else {
                        // Reload the full list, then keep only the names that contain the query
                        loadFieldSixItems();
                        // The match is a case-insensitive substring test, so "sb" keeps "ASBC" and
                        // "Sbx".
                        ArrayList<String> searchResults = new ArrayList<>(bankNames.size());
                        for (int i = 0; i < bankNames.size(); i++) {
                            String text = bankNames.get(i);
                            if (text.toLowerCase().contains(s.toString().toLowerCase())) {
                                searchResults.add(text);
                            }
                        }
                        bankNames.clear();
                        // The filtered list replaces bankNames because onItemClick indexes
                        // bankNames by row position. This keeps a tapped row matched to the name
                        // shown on screen.
                        bankNames = searchResults;
                        bankListAlt.setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, bankNames));
                    }
                    offerListAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            bankListAlt.setAdapter(offerListAdapter);
            bankListAlt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The tapped name is looked up in AppUtils.fieldSixContents. If two entries
                    // share a name, the first one wins. If nothing matches, or the list is null or
                    // empty, no field changes.
                    List<FieldSixContent> bankList6 = AppUtils.fieldSixContents;
                    if (bankList6 != null && bankList6.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldSixContents.size(); i++) {
                            if (AppUtils.fieldSixContents.get(i).getName().equals(bankNames.get(position))) {
                                amountInput.setText(AppUtils.fieldSixContents.get(i).getName());
                                selectedOperatorCode = AppUtils.fieldSixContents.get(i).getValue();
                                ifscSelectText.setText(AppUtils.fieldSixContents.get(i).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(view);
            // Both button handlers are empty. The choice is already applied when a row is tapped,
            // not when a button is pressed.
            dialogBuilder.n("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.i("Cancel", new DialogInterface.OnClickListener() {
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
    public class InputTextWatcher implements TextWatcher {
        public View view;

        /**
         * One instance is attached per input view. onTextChanged branches on that view's id, and
         * ids not handled in the switch are ignored.
         */
        public InputTextWatcher(View v) {
            view = v;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            switch (view.getId()) {

                case R.id.input_amount:
                    // An empty amount hides the amount error and restores the plain pay label on
                    // the submit button.
                    if (!amountInput2.getText().toString().trim().isEmpty()) {

                        // Validation runs before the "0" check below, so a lone zero is still
                        // validated once before it is cleared.
                        validateAmount();
                        // Only exactly "0" is cleared; "00" or "05" stay. Calling setText from
                        // inside onTextChanged fires this watcher again with empty text. That
                        // second pass takes the else branch, which hides the error and resets the
                        // button label.
                        if (amountInput2.getText().toString().trim().equals("0")) {
                            amountInput2.setText("");
                        } else {
                            // The label is the pay string, two spaces, the currency symbol, then
                            // the trimmed amount. Typing 250 appends the symbol followed by 250.
                            submitButton.setText(getString(R.string.rech_pay) + "  " + AppConfig.CURRENCY_SYMBOL + amountInput2.getText().toString().trim());
                        }
                    } else {
                        field3ErrorTextbox.setVisibility(View.GONE);
                        submitButton.setText(getString(R.string.rech_pay));
                    }

                    break;

                case R.id.mnlabel:
                    try {

                        // An empty mobile number skips validation and hides amountWarning.
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            amountWarning.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mnno:
                    try {

                        // An empty customer number skips validation and hides titleText.
                        if (!customerNumberInput.getText().toString().trim().isEmpty()) {
                            validateCustomerNumber();
                        } else {
                            titleText.setVisibility(View.GONE);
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

}
