package com.zennorel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.AppConfig2;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.zennorel.utils.ImageLoader;
import com.google.firebase.crashlytics.g;
import java.util.ArrayList;

/**
 * This screen reads operator details from the intent, shows the balance and marquee, fills a bill
 * panel from a BILL response, and offers two searchable list dialogs. It implements its listener
 * interfaces itself.
 */
public class DyanmicActivity extends androidx.appcompat.app.d implements View.OnClickListener, AmountListener,
        ResponseListener, SecureCallback {

    /**
     * In each catch, the suffix added to TAG (" BILL ST", " ONST", " VDO") tells the blocks apart.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public String pendingNumber;
    public EditText field10TextboxInput;
    public TextView billDateView;
    public ArrayList<String> bankNamesList;
    public TextView extraLabel;
    public TextView amountLabel;
    public ListView listOne;
    public ImageView extraImage;
    public TextView amountText;
    public ArrayAdapter<String> adapterOne;
    public EditText field10MultilineInput;
    public TextView balanceText;
    public TextView maxAmountText;
    public TextView dateText;
    public TextView labelText;
    public String reenteredValue;
    public TextView feeText;
    public TextView balanceLabel;
    public ArrayList<String> fieldTenItems;
    public TextView codeLabel;
    public ListView listTen;
    public ImageView iconView;
    public ArrayAdapter<String> adapterTen;
    public Context context;
    public ProgressDialog progressDialog;
    public AppSession appSession;
    public AppConfig2 appConfig;
    public EditText extraInput;
    public ResponseListener dialogListener;
    public TextView extraError;
    public AmountListener actionListener;
    public EditText customerNumberInput;
    public TextView customerNumberError;
    public String extraValue;
    public EditText mobileInput;
    public Toolbar toolbar;
    public TextView amountWarning;
    public CoordinatorLayout coordinatorLayout;
    public Button submitButton;
    public TextView caLabel;
    public EditText amountInput2;
    public LinearLayout extraLayout;
    public TextView titleText;
    public TextView amountErrorText;
    public TextView billNumberView;
    public TextView commissionText;
    public TextView billAmountView;
    public TextView detailTextView;
    public androidx.appcompat.app.c.a dialogBuilder;
    public EditText searchField;
    public TextView ifscSelectText;
    public LinearLayout dropdownLayout;
    public EditText confirmAmountField;
    public TextView errorLabel;
    public LinearLayout bottomLayout;
    public EditText editAmount;
    public EditText field1TextboxInput;
    public TextView errorLabel2;
    public EditText field1MultilineInput;
    public String otherValue;
    public String actionType = "Recharge";
    public String operatorCode = "";
    public String operatorCode2 = "";
    public String iconUrl = "";
    public String payLabel = "Pay";
    public int minLength = 1;
    public boolean amountValid = false;
    public boolean enabled = false;
    public boolean field1IsTextbox = false;
    public boolean cvvValid = false;
    public boolean expiryValid = false;
    public String cardNumberInput = "";
    public String firstPath = null;
    public boolean field3IsTextbox = false;
    public boolean field3IsDropdown = false;
    public boolean cardVisible = false;
    public boolean cardValid = false;
    public String invalidText = "invalid ";
    public boolean field2Mandatory = false;
    public boolean isHelpVisible = false;
    public boolean isAdvanced = false;
    public boolean isCollapsed = false;
    public boolean isMuted = false;
    public boolean isHighlighted = false;
    public String searchHintTwo = "";
    public String selectedBranchName = null;
    public SecureCallback secureCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hidden keyboard state is requested before the content view is set. It is requested
        // again below, after the input fields have been focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);
        // Any exception in this block ends setup at that step. Views that would have been bound
        // after it remain null.
        try {
            /***
             * Activity Context
             */
            context = DyanmicActivity.this;
            // The activity serves as its own listener for each callback type.
            // AppConfig.CURRENT_ACTIVITY is a static field holding this instance.
            dialogListener = this;
            actionListener = this;
            secureCallback = this;
            AppConfig.CURRENT_ACTIVITY = this;

            /***
             * Get value from previous activity
             */
            Bundle extras = getIntent().getExtras();
            // Without extras the field defaults stay ("Recharge", "", "", "Pay"). With extras, a
            // missing key yields null and replaces the default. A value that is not a String
            // throws on the cast, and the outer catch then skips the rest of setup.
            if (extras != null) {
                actionType = (String) extras.get(AppConfig.INTENT_TYPE);
                operatorCode2 = (String) extras.get(AppConfig.INTENT_OPERATOR);
                iconUrl = (String) extras.get(AppConfig.INTENT_ICON);
                operatorCode = (String) extras.get(AppConfig.INTENT_OPERATOR_NAME);
                payLabel = (String) extras.get(AppConfig.INTENT_TITLE);
            }

            appSession = new AppSession(context);
            appConfig = new AppConfig2(context);

            progressDialog = new ProgressDialog(DyanmicActivity.this);
            progressDialog.setCancelable(false);
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);

            /**
             * Toolbar
             */
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(payLabel);
            setSupportActionBar(toolbar);
            getSupportActionBar().u(true);

            /***
             * set the value to each text view
             */
            feeText = (TextView) findViewById(R.id.marqueetext);
            feeText.setSingleLine(true);
            feeText.setText(Html.fromHtml(appSession.getMarquee()));
            // A single-line TextView only runs its marquee while it is selected, so both calls are
            // needed for the text to scroll.
            feeText.setSelected(true);

            // Load Balance
            balanceLabel = (TextView) findViewById(R.id.balance);
            // The balance passes through Double, so the text always shows a decimal part. For
            // example, a balance of 100 shows as CURRENCY followed by "100.0". A non-numeric value
            // throws here and ends setup.
            balanceLabel.setText(AppConfig.CURRENCY + Double.valueOf(appSession.getBalance()).toString());
            iconView = (ImageView) findViewById(R.id.icon);
            ImageLoader.load(iconView, iconUrl, null);
            codeLabel = (TextView) findViewById(R.id.input_op);
            codeLabel.setText(operatorCode);

            /***
             * Show EditText and set the focus
             */
            mobileInput = (EditText) findViewById(R.id.mnlabel);
            focusAndShowInput(mobileInput);
            /**
             * EditText label & error update
             */
            amountWarning = (TextView) findViewById(R.id.errormnlabel);
            mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));

            amountInput2 = (EditText) findViewById(R.id.input_amount);
            amountErrorText = (TextView) findViewById(R.id.errorinputAmount);
            commissionText = (TextView) findViewById(R.id.note);
            amountInput2.addTextChangedListener(new FieldTextWatcher(amountInput2));

            /***
             * Show EditText and set the focus
             */
            customerNumberInput = (EditText) findViewById(R.id.mnno);
            focusAndShowInput(customerNumberInput);
            /**
             * EditText label & error update
             */
            customerNumberError = (TextView) findViewById(R.id.errormnno);
            customerNumberInput.addTextChangedListener(new FieldTextWatcher(customerNumberInput));

            /***
             * Button for Recharge and CallBack from button click
             */
            submitButton = (Button) findViewById(R.id.recharge);
            findViewById(R.id.recharge).setOnClickListener(this);

            findViewById(R.id.view_bill).setOnClickListener(this);

            // This repeats the hidden soft-input request, now that the inputs above have been
            // given focus.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            /***
             * Bill Fetch Binding from xml
             */
            caLabel = (TextView) findViewById(R.id.ca_text);
            titleText = (TextView) findViewById(R.id.bill_cust_name);
            billNumberView = (TextView) findViewById(R.id.bill_number);
            billAmountView = (TextView) findViewById(R.id.b_amt);
            billDateView = (TextView) findViewById(R.id.billdate);
            amountLabel = (TextView) findViewById(R.id.billperiod);
            amountText = (TextView) findViewById(R.id.b_status);
            balanceText = (TextView) findViewById(R.id.b_due);
            maxAmountText = (TextView) findViewById(R.id.b_max);
            dateText = (TextView) findViewById(R.id.ac_pay);
            labelText = (TextView) findViewById(R.id.ac_part_ment);
            findViewById(R.id.view_bill).setOnClickListener(this);
            // The bill panel stays hidden until a "true" BILL response with at least one bean
            // shows it.
            findViewById(R.id.txt).setVisibility(View.GONE);

            // This runs last, once every view above has been bound.
            updateOperatorFields();
        } catch (Exception e) {
            e.printStackTrace();
            g.a().c(TAG);
            g.a().d(e);
        }
    }

    /***
     * Bill Fetch Response
     * @param tag
     * @param response
     */
    @Override
    public void onResponse(String tag, String response) {
        try {

            // The progress dialog is dismissed first, for every tag, including errors and
            // unrecognised tags.
            dismissProgress();
            if (tag.equals("BILL")) {
                try {
                    if (response.equals("true")) {

                        // A "true" response with a null or empty list changes nothing on screen.
                        // Only the first bean is ever shown.
                        if (AppUtils.viewBillBeans != null && AppUtils.viewBillBeans.size() > 0) {

                            /***
                             * Bill Form shown
                             */
                            findViewById(R.id.txt).setVisibility(View.VISIBLE);

                            /***
                             * Name
                             */
                            if (AppUtils.viewBillBeans.get(0).getCustomername() != null && AppUtils.viewBillBeans.get(0).getCustomername().length() > 0) {
                                titleText.setText(AppUtils.viewBillBeans.get(0).getCustomername());
                            } else {
                                titleText.setText("N/A");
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
                                billAmountView.setText("\u20b9 " + AppUtils.viewBillBeans.get(0).getBillAmount());
                                amountInput2.setText(AppUtils.viewBillBeans.get(0).getBillAmount());
                                amountInput2.setSelection(AppUtils.viewBillBeans.get(0).getBillAmount().length());
                                focusAndShowInput(amountInput2);
                                // The pay button is shown only when the bill carries an amount and
                                // is hidden otherwise. The amount is copied into the amount field
                                // with the cursor placed after it, so "450.00" puts the selection
                                // at 6.
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            } else {
                                billAmountView.setText("N/A");
                                amountInput2.setText("");
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            }

                            /**
                             * Bill Date
                             */
                            if (AppUtils.viewBillBeans.get(0).getBilldate() != null && AppUtils.viewBillBeans.get(0).getBilldate().length() > 0) {
                                billDateView.setText("Bill Date : " + AppUtils.viewBillBeans.get(0).getBilldate());
                            } else {
                                billDateView.setText("Bill Date : N/A");
                            }
                            /**
                             * Bill Period
                             */
                            if (AppUtils.viewBillBeans.get(0).getBillperiod() != null && AppUtils.viewBillBeans.get(0).getBillperiod().length() > 0) {
                                amountLabel.setText("Bill Period : " + AppUtils.viewBillBeans.get(0).getBillperiod());
                            } else {
                                amountLabel.setText("Bill Period : N/A");
                            }
                            /**
                             * Bill Status
                             */
                            amountText.setVisibility(View.GONE);

                            /**
                             * Bill Due Date
                             */
                            if (AppUtils.viewBillBeans.get(0).getDueDate() != null && !AppUtils.viewBillBeans.get(0).getDueDate().equals("NA") && AppUtils.viewBillBeans.get(0).getDueDate().length() > 0) {
                                // A due date that is null, empty or the literal "NA" hides this
                                // line. Nothing here sets balanceText visible again, so once
                                // hidden it stays hidden for later fetches in this activity.
                                AppUtils.viewBillBeans.get(0).getDueDate();
                                balanceText.setText("Bill Due Date : " + AppUtils.viewBillBeans.get(0).getDueDate());
                            } else {
                                balanceText.setText("");
                                balanceText.setVisibility(View.GONE);
                            }
                            /**
                             * Max Bill Amount
                             */
                            AppUtils.viewBillBeans.get(0).getMaxBillAmount();
                            // As with the due date, a null or empty maximum hides the line, and
                            // nothing here makes it visible again.
                            if (AppUtils.viewBillBeans.get(0).getMaxBillAmount() != null && AppUtils.viewBillBeans.get(0).getMaxBillAmount().length() > 0) {

                                maxAmountText.setText("Max Bill Amt : " + AppUtils.viewBillBeans.get(0).getMaxBillAmount());
                            } else {
                                maxAmountText.setText("");
                                maxAmountText.setVisibility(View.GONE);
                            }
                            /**
                             * Payment Date
                             */
                            dateText.setVisibility(View.GONE);
                            /**
                             * Partial Payment
                             */
                            labelText.setVisibility(View.GONE);

                        }

                    } else if (response.equals("false")) {
                        // The "false" branch reads its message from the first bean. With a null or
                        // empty list the get(0) throws, the catch below records it, and no dialog
                        // appears.
                        new sweet.c(context, 3).p(getString(R.string.oops))
                                .n(AppUtils.viewBillBeans.get(0).getStatusMessage()).show();
                    } else {
                        new sweet.c(context, 3).p(getString(R.string.oops))
                                .n(getString(R.string.something)).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    g.a().c(TAG + " BILL ST");
                    g.a().d(e);
                }
            } else if (tag.equals("ERROR")) {
                // Both "ERROR" and any unrecognised tag show the raw response text as the message.
                new sweet.c(context, 3).p(getString(R.string.oops))
                        .n(response).show();
            } else {
                /**
                 * Show Error Message
                 */
                new sweet.c(context, 3).p(getString(R.string.oops))
                        .n(response).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            g.a().c(TAG + " ONST");
            g.a().d(e);
        }
    }

    // Value of the active field-ten input, chosen by the input-type flags
    public final String getInputValue() {
        // The result is "" unless isHelpVisible is set. The first true flag wins, in the order
        // isAdvanced, isCollapsed, isMuted, isHighlighted. The last two return fields that start
        // as null, and an exception also yields "".
        String result = "";
        try {
            if (isHelpVisible) {
                if (isAdvanced) {
                    result = field10TextboxInput.getText().toString().trim();
                } else if (isCollapsed) {
                    result = field10MultilineInput.getText().toString().trim();
                } else if (isMuted) {
                    result = reenteredValue;
                } else if (isHighlighted) {
                    result = selectedBranchName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            g.a().c(TAG + " VDO");
            g.a().d(e);
        }
        return result;
    }

    /**
     * Opens a searchable list over the field-one items. Picking an item fills the search input,
     * the selected code and the IFSC text from the first fieldOneContents entry whose name
     * matches.
     */
    public void showFieldOneDialog(Context context) {
        try {
            // Inflate the Custom Dialog
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // This runs before the adapter below is built over bankNamesList.
            loadFieldOneItems();

            // Initialize Views
            ifscSelectText = dialogView.findViewById(R.id.ifsc_select);

            listOne = dialogView.findViewById(R.id.banklist);
            adapterOne = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNamesList);

            // Search Field
            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(cardNumberInput);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void afterTextChanged(Editable s) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // For an empty query the list is rebuilt from getPendingItems after resetForm,
                    // with no filtering.
                    if (s.length() == 0) {
                        resetForm(DyanmicActivity.this);
                        getOperatorList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getPendingItems(DyanmicActivity.this)));
                    } else {
                        resetForm(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(getPendingItems(DyanmicActivity.this).size());
                        for (int i = 0; i < getPendingItems(DyanmicActivity.this).size(); i++) {
                            String item = (String) getPendingItems(DyanmicActivity.this).get(i);
                            // The match is a case-insensitive substring test that uses the default
                            // locale.
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        // The filtered copy is a separate list built before this clear, so
                        // clearing the pending list leaves the matches intact; setPendingItems
                        // then puts them in its place. Example: "North Branch" and "South Branch"
                        // with the query "NOR" leave only "North Branch".
                        getPendingItems(DyanmicActivity.this).clear();
                        setPendingItems(DyanmicActivity.this, filteredList);
                        getOperatorList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getPendingItems(DyanmicActivity.this))); // Update ListView
                    }
                    getOperatorAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            // Set Adapters
            listOne.setAdapter(adapterOne);

            // Handle ListView item clicks
            listOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A null or empty fieldOneContents makes a click do nothing.
                    if (AppUtils.fieldOneContents != null && AppUtils.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldOneContents.size(); i++) {
                            // The position indexes the list currently shown, which may be
                            // filtered, so the entry is found by name rather than by position in
                            // fieldOneContents. Names must match exactly and the loop stops at the
                            // first hit, so duplicate names always resolve to the earliest entry's
                            // value.
                            if (AppUtils.fieldOneContents.get(i).getName().equals(getPendingItems(DyanmicActivity.this).get(position))) {
                                getBankSearchInput(DyanmicActivity.this).setText(AppUtils.fieldOneContents.get(i).getName());
                                setSelectedCode(DyanmicActivity.this, AppUtils.fieldOneContents.get(i).getValue());
                                getIfscText(DyanmicActivity.this).setText(AppUtils.fieldOneContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // Build the Dialog
            dialogBuilder = new androidx.appcompat.app.c.a(context)
                    .r(dialogView)
                    .n("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .i("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            androidx.appcompat.app.c dialog = dialogBuilder.a();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            g.a().c(TAG);
            g.a().d(e);
        }
    }

    // Value of the active field-one input, chosen by the input-type flags
    public final String getEnteredValue() {
        // The result is "" unless amountValid is set. The first true flag wins, in the order
        // enabled, field1IsTextbox, cvvValid, expiryValid. pendingNumber and firstPath start as
        // null, so null can be returned, and an exception yields "".
        String result = "";
        try {
            if (amountValid) {
                if (enabled) {
                    result = field1TextboxInput.getText().toString().trim();
                } else if (field1IsTextbox) {
                    result = field1MultilineInput.getText().toString().trim();
                } else if (cvvValid) {
                    result = pendingNumber;
                } else if (expiryValid) {
                    result = firstPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            g.a().c(TAG + " VDO");
            g.a().d(e);
        }
        return result;
    }

    /**
     * This is the field-ten counterpart of showFieldOneDialog, working over fieldTenItems and
     * fieldTenContents. A pick fills the confirm field and the re-entered value.
     */
    public void showFieldTenDialog(Context context) {
        try {
            // Inflate the Custom Dialog
            View dialogView = View.inflate(context, R.layout.abc_unit, null);
            // This runs before the adapter below is built over fieldTenItems.
            loadFieldTenItems();

            // Initialize Views
            ifscSelectText = dialogView.findViewById(R.id.ifsc_select);

            listTen = dialogView.findViewById(R.id.banklist);
            adapterTen = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTenItems);

            // Search Field
            searchField = dialogView.findViewById(R.id.search_field);
            searchField.setHint(searchHintTwo);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void afterTextChanged(Editable s) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query rebuilds the list from getListItems after refreshAmounts.
                    // Otherwise only the case-insensitive substring matches are kept, built into a
                    // new list before the old one is cleared.
                    if (s.length() == 0) {
                        refreshAmounts(DyanmicActivity.this);
                        getSecondaryList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getListItems(DyanmicActivity.this)));
                    } else {
                        refreshAmounts(DyanmicActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(getListItems(DyanmicActivity.this).size());
                        for (int i = 0; i < getListItems(DyanmicActivity.this).size(); i++) {
                            String item = (String) getListItems(DyanmicActivity.this).get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        getListItems(DyanmicActivity.this).clear();
                        setListItems(DyanmicActivity.this, filteredList);
                        getSecondaryList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, getListItems(DyanmicActivity.this))); // Update ListView
                    }
                    getNameAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }
            });

            // Set Adapters
            listTen.setAdapter(adapterTen);

            // Handle ListView item clicks
            listTen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A null or empty fieldTenContents makes a click do nothing.
                    if (AppUtils.fieldTenContents != null && AppUtils.fieldTenContents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldTenContents.size(); i++) {
                            // Same lookup as the field-one dialog: the shown position may belong
                            // to a filtered list, names must match exactly, and the first match
                            // wins over later duplicates.
                            if (AppUtils.fieldTenContents.get(i).getName().equals(getListItems(DyanmicActivity.this).get(position))) {
                                getConfirmAmount(DyanmicActivity.this).setText(AppUtils.fieldTenContents.get(i).getName());
                                setReenteredValue(DyanmicActivity.this, AppUtils.fieldTenContents.get(i).getValue());
                                getIfscText(DyanmicActivity.this).setText(AppUtils.fieldTenContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // Build the Dialog
            dialogBuilder = new androidx.appcompat.app.c.a(context)
                    .r(dialogView)
                    .n("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .i("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            androidx.appcompat.app.c dialog = dialogBuilder.a();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            g.a().c(TAG);
            g.a().d(e);
        }
    }

}
