package com.zennorel.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig2;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Form screen for one operator or service, with a number, an amount, a remark and up to ten
 * dynamic fields. Each field's kind and visibility come from its flags, and the pickers and value
 * getters below read those flags.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {
    /**
     * Also used as the message prefix when failures are logged to Crashlytics.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Button submitButton;
    public boolean fetchBillEnabled = false;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText;
    public TextView noteText;
    public TextView field1Label;
    public TextView field2Label;
    public TextView field3Label;
    public TextView field4Label;
    public TextView field5Label;
    public TextView field6Label;
    public TextView field7Label;
    public TextView field8Label;
    public TextView field9Label;
    public TextView field10Label;
    public ImageView operatorIcon;
    public Context context;
    public ProgressDialog progressDialog;
    public AppSession appSession;
    public AppConfig2 appConfig;
    public ResponseListener dialogListener;
    public AmountListener actionListener;
    public String serviceType = "Recharge";
    public String operatorName = "";
    public String operatorCode = "";
    public String iconUrl = "";
    public String payTitle = "Pay";
    public EditText numberInput;
    public TextView numberError;
    /**
     * Default length range for the number input, 1 to 9 characters, until set otherwise.
     */
    public int numberMinLength = 1;
    public int numberMaxLength = 9;
    public String numberErrorMessage = "invalid ";
    public EditText amountInput;
    public TextView amountError;
    public TextView amountLabel;
    /**
     * Default amount range is 1 to 100000 until set otherwise.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountErrorMessage = "invalid ";
    public AlertDialog.Builder dialogBuilder;
    /**
     * Shared by every picker dialog. Each show...FieldPicker call reassigns these two, so they
     * always point at the most recently opened dialog.
     */
    public EditText searchField;
    public TextView ifscSelectText;

    // Each dynamic field is shown either as a textbox, a multiline box, a searchable dropdown or a file picker.
    public boolean field1Shown = false;
    /**
     * The value getters test these flags in a fixed order: textbox, multiline, dropdown, file. The
     * first flag that is set wins. A shown field with none of them set yields "".
     */
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String field1ErrorMessage = "invalid ";
    public LinearLayout field1TextboxContainer;
    public EditText field1TextboxInput;
    public TextView field1TextboxError;
    public LinearLayout field1MultilineContainer;
    public EditText field1MultilineInput;
    public TextView field1MultilineError;
    public LinearLayout field1DropdownContainer;
    public EditText field1DropdownInput;
    public String field1DropdownValue;
    public String field1SearchHint = "";
    public ArrayList<String> field1Items;
    public ListView field1ListView;
    public ArrayAdapter<String> field1Adapter;
    public LinearLayout field1FileContainer;
    public TextView field1FileText;
    public ImageView field1FileImage;
    public String field1FileValue = null;
    public boolean field1Mandatory = false;

    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2ErrorMessage = "invalid ";
    public LinearLayout field2TextboxContainer;
    public EditText field2TextboxInput;
    public TextView field2TextboxError;
    public LinearLayout field2MultilineContainer;
    public EditText field2MultilineInput;
    public TextView field2MultilineError;
    public LinearLayout field2DropdownContainer;
    public EditText field2DropdownInput;
    public String field2DropdownValue;
    public String field2SearchHint = "";
    public ArrayList<String> field2Items;
    public ListView field2ListView;
    public ArrayAdapter<String> field2Adapter;
    public LinearLayout field2FileContainer;
    public TextView field2FileText;
    public ImageView field2FileImage;
    public String field2FileValue = null;
    public boolean field2Mandatory = false;

    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3ErrorMessage = "invalid ";
    public LinearLayout field3TextboxContainer;
    public EditText field3TextboxInput;
    public TextView field3TextboxError;
    public LinearLayout field3MultilineContainer;
    public EditText field3MultilineInput;
    public TextView field3MultilineError;
    public LinearLayout field3DropdownContainer;
    public EditText field3DropdownInput;
    public String field3DropdownValue;
    public String field3SearchHint = "";
    public ArrayList<String> field3Items;
    public ListView field3ListView;
    public ArrayAdapter<String> field3Adapter;
    public LinearLayout field3FileContainer;
    public TextView field3FileText;
    public ImageView field3FileImage;
    public String field3FileValue = null;
    public boolean field3Mandatory = false;

    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4ErrorMessage = "invalid ";
    public LinearLayout field4TextboxContainer;
    public EditText field4TextboxInput;
    public TextView field4TextboxError;
    public LinearLayout field4MultilineContainer;
    public EditText field4MultilineInput;
    public TextView field4MultilineError;
    public LinearLayout field4DropdownContainer;
    public EditText field4DropdownInput;
    public String field4DropdownValue;
    public String field4SearchHint = "";
    public ArrayList<String> field4Items;
    public ListView field4ListView;
    public ArrayAdapter<String> field4Adapter;
    public LinearLayout field4FileContainer;
    public TextView field4FileText;
    public ImageView field4FileImage;
    public String field4FileValue = null;
    public boolean field4Mandatory = false;

    public boolean field5Shown = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5ErrorMessage = "invalid ";
    public LinearLayout field5TextboxContainer;
    public EditText field5TextboxInput;
    public TextView field5TextboxError;
    public LinearLayout field5MultilineContainer;
    public EditText field5MultilineInput;
    public TextView field5MultilineError;
    public LinearLayout field5DropdownContainer;
    public EditText field5DropdownInput;
    public String field5DropdownValue;
    public String field5SearchHint = "";
    public ArrayList<String> field5Items;
    public ListView field5ListView;
    public ArrayAdapter<String> field5Adapter;
    public LinearLayout field5FileContainer;
    public TextView field5FileText;
    public ImageView field5FileImage;
    public String field5FileValue = null;
    public boolean field5Mandatory = false;

    public boolean field6Shown = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6ErrorMessage = "invalid ";
    public LinearLayout field6TextboxContainer;
    public EditText field6TextboxInput;
    public TextView field6TextboxError;
    public LinearLayout field6MultilineContainer;
    public EditText field6MultilineInput;
    public TextView field6MultilineError;
    public LinearLayout field6DropdownContainer;
    public EditText field6DropdownInput;
    public String field6DropdownValue;
    public String field6SearchHint = "";
    public ArrayList<String> field6Items;
    public ListView field6ListView;
    public ArrayAdapter<String> field6Adapter;
    public LinearLayout field6FileContainer;
    public TextView field6FileText;
    public ImageView field6FileImage;
    public String field6FileValue = null;
    public boolean field6Mandatory = false;

    public boolean field7Shown = false;
    public boolean field7IsTextbox = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7ErrorMessage = "invalid ";
    public LinearLayout field7TextboxContainer;
    public EditText field7TextboxInput;
    public TextView field7TextboxError;
    public LinearLayout field7MultilineContainer;
    public EditText field7MultilineInput;
    public TextView field7MultilineError;
    public LinearLayout field7DropdownContainer;
    public EditText field7DropdownInput;
    /**
     * Set only by a tap in the picker, and it holds the item's value rather than the name shown in
     * field7DropdownInput. It stays null until something is picked.
     */
    public String field7DropdownValue;
    public String field7SearchHint = "";
    public ArrayList<String> field7Items;
    public ListView field7ListView;
    public ArrayAdapter<String> field7Adapter;
    public LinearLayout field7FileContainer;
    public TextView field7FileText;
    public ImageView field7FileImage;
    /**
     * Starts as null. getFieldSevenValue returns it unchanged, so callers of a file field can get
     * null.
     */
    public String field7FileValue = null;
    public boolean field7Mandatory = false;

    public boolean field8Shown = false;
    public boolean field8IsTextbox = false;
    public boolean field8IsMultiline = false;
    public boolean field8IsDropdown = false;
    public boolean field8IsFile = false;
    public String field8ErrorMessage = "invalid ";
    public LinearLayout field8TextboxContainer;
    public EditText field8TextboxInput;
    public TextView field8TextboxError;
    public LinearLayout field8MultilineContainer;
    public EditText field8MultilineInput;
    public TextView field8MultilineError;
    public LinearLayout field8DropdownContainer;
    public EditText field8DropdownInput;
    public String field8DropdownValue;
    public String field8SearchHint = "";
    public ArrayList<String> field8Items;
    public ListView field8ListView;
    public ArrayAdapter<String> field8Adapter;
    public LinearLayout field8FileContainer;
    public TextView field8FileText;
    public ImageView field8FileImage;
    public String field8FileValue = null;
    public boolean field8Mandatory = false;

    public boolean field9Shown = false;
    public boolean field9IsTextbox = false;
    public boolean field9IsMultiline = false;
    public boolean field9IsDropdown = false;
    public boolean field9IsFile = false;
    public String field9ErrorMessage = "invalid ";
    public LinearLayout field9TextboxContainer;
    public EditText field9TextboxInput;
    public TextView field9TextboxError;
    public LinearLayout field9MultilineContainer;
    public EditText field9MultilineInput;
    public TextView field9MultilineError;
    public LinearLayout field9DropdownContainer;
    public EditText field9DropdownInput;
    public String field9DropdownValue;
    public String field9SearchHint = "";
    public ArrayList<String> field9Items;
    public ListView field9ListView;
    public ArrayAdapter<String> field9Adapter;
    public LinearLayout field9FileContainer;
    public TextView field9FileText;
    public ImageView field9FileImage;
    public String field9FileValue = null;
    public boolean field9Mandatory = false;

    public boolean field10Shown = false;
    public boolean field10IsTextbox = false;
    public boolean field10IsMultiline = false;
    public boolean field10IsDropdown = false;
    public boolean field10IsFile = false;
    public String field10ErrorMessage = "invalid ";
    public LinearLayout field10TextboxContainer;
    public EditText field10TextboxInput;
    public TextView field10TextboxError;
    public LinearLayout field10MultilineContainer;
    public EditText field10MultilineInput;
    public TextView field10MultilineError;
    public LinearLayout field10DropdownContainer;
    public EditText field10DropdownInput;
    public String field10DropdownValue;
    public String field10SearchHint = "";
    public ArrayList<String> field10Items;
    public ListView field10ListView;
    public ArrayAdapter<String> field10Adapter;
    public LinearLayout field10FileContainer;
    public TextView field10FileText;
    public ImageView field10FileImage;
    public String field10FileValue = null;
    public boolean field10Mandatory = false;

    public EditText remarkInput;
    public TextView remarkText;
    public SecureCallback secureCallback = null;

    /**
     * Reads a whole file and returns it as single-line Base64. Any IOException gives "".
     */
    public static String encodeFileBase64(String path) {
        String encString;
        try {
            File file = new File(path);
            // The buffer is 100 bytes larger than the file, and the file is read with one read
            // call.
            byte[] byteData = new byte[(int) file.length() + 100];
            FileInputStream fis = new FileInputStream(file);
            int bytesRead = fis.read(byteData);
            // Only the bytesRead bytes are encoded, so unused buffer space never reaches the
            // output. NO_WRAP leaves out line breaks. For example, a 3-byte file gives 4
            // characters and a 10-byte file gives 16.
            encString = Base64.encodeToString(byteData, 0, bytesRead, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            encString = "";
        }
        return encString;
    }

    /**
     * Returns what field 7 currently holds. Text kinds are trimmed, a dropdown gives its stored
     * value, and a file field gives field7FileValue. A hidden field gives "".
     */
    public final String getFieldSevenValue() {
        String input = "";
        try {
            if (field7Shown) {
                if (field7IsTextbox) {
                    return field7TextboxInput.getText().toString().trim();
                } else if (field7IsMultiline) {
                    return field7MultilineInput.getText().toString().trim();
                } else if (field7IsDropdown) {
                    // This is the value recorded by the picker tap, not the displayed name. It is
                    // null if nothing was picked.
                    return field7DropdownValue;
                } else if (field7IsFile) {
                    // Kept in input instead of being returned here, but the result is the same. It
                    // may be null.
                    input = field7FileValue;
                }
            }
        } catch (Exception e) {
            // Any exception while reading the widgets gives "", and the failure is logged to
            // Crashlytics with the " VDO" suffix.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return input;
    }

    /**
     * Opens a searchable list dialog for field 7. Tapping an item fills the dropdown input and
     * stores the item's value. The Select and Cancel buttons only close the dialog.
     */
    public void showSevenFieldPicker(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Items are loaded before the adapter is built, so the adapter wraps the loaded
            // field7Items.
            loadFieldSevenItems();
            ifscSelectText = (TextView) view.findViewById(R.id.ifsc_select);
            field7ListView = (ListView) view.findViewById(R.id.banklist);
            field7Adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, field7Items);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(field7SearchHint);
            searchField.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // A non-empty query keeps the items whose lowercase form contains the
                    // lowercase query. For example, "ank" keeps "Bank A" and "BANK B". An empty
                    // query shows the list as reloaded.
                    if (text.length() != 0) {
                        // Reloading runs on every keystroke before filtering, so the filter works
                        // on the reloaded list.
                        DyanmicActivity.reloadFieldSevenItems(DyanmicActivity.this);
                        List<String> filterdArrayList = new ArrayList(DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).size());
                        for (int i = 0; i < DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).size(); i++) {
                            String itemModel = (String) DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).get(i);
                            if (itemModel.toLowerCase().contains(text.toString().toLowerCase())) {
                                filterdArrayList.add(itemModel);
                            }
                        }
                        // The filtered list is a separate ArrayList, so clearing the current list
                        // does not empty it.
                        DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldSevenItems(DyanmicActivity.this, (ArrayList) filterdArrayList);
                        // A new adapter is set on each change. field7Adapter itself is never
                        // replaced.
                        DyanmicActivity.getFieldSevenListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldSevenItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldSevenItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldSevenListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldSevenItems(DyanmicActivity.this)));
                    }
                    // This notifies the adapter made when the dialog opened, not the one just set.
                    DyanmicActivity.getFieldSevenAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable editable) {
                }
            });
            field7ListView.setAdapter(field7Adapter);
            field7ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // With no contents loaded in AppUtils, a tap changes nothing.
                    if (!(AppUtils.fieldSevenContents == null || AppUtils.fieldSevenContents.size() <= 0)) {
                        int i = 0;
                        while (true) {
                            if (i >= AppUtils.fieldSevenContents.size()) {
                                break;
                            } else if (AppUtils.fieldSevenContents.get(i).getName().equals(DyanmicActivity.getFieldSevenItems(DyanmicActivity.this).get(position))) {
                                // The name is shown, the value is stored for getFieldSevenValue,
                                // and the value is also shown in the ifsc_select text.
                                DyanmicActivity.getFieldSevenDropdownInput(DyanmicActivity.this).setText(AppUtils.fieldSevenContents.get(i).getName());
                                DyanmicActivity.setFieldSevenDropdownValue(DyanmicActivity.this, AppUtils.fieldSevenContents.get(i).getValue());
                                DyanmicActivity.getIfscSelectText(DyanmicActivity.this).setText(AppUtils.fieldSevenContents.get(i).getValue());
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                }
            });
            // Both handlers are empty. The selection was already applied on tap, so Cancel does
            // not undo it.
            DyanmicActivity.this.dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            DyanmicActivity.this.dialogBuilder.create().show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged with TAG and swallowed.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same rules as getFieldSevenValue, applied to the field 8 members.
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
                    // This is the value recorded by a tap in the field 8 picker. It is null until
                    // something is picked.
                    return field8DropdownValue;
                } else if (field8IsFile) {
                    // May be null, because field8FileValue starts as null.
                    input = field8FileValue;
                }
            }
        } catch (Exception e) {
            // Any exception gives "", and it is logged with the " VDO" suffix.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return input;
    }

    /**
     * Same flow as showSevenFieldPicker, using the field 8 list, adapter, items and
     * AppUtils.fieldEightContents. It also reassigns the shared searchField, ifscSelectText and
     * dialogBuilder.
     */
    public void showEightFieldPicker(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            loadFieldEightItems();
            ifscSelectText = (TextView) view.findViewById(R.id.ifsc_select);
            field8ListView = (ListView) view.findViewById(R.id.banklist);
            field8Adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, field8Items);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(field8SearchHint);
            searchField.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (text.length() != 0) {
                        // Reloading runs before each filter pass, as in the field 7 picker.
                        DyanmicActivity.reloadFieldEightItems(DyanmicActivity.this);
                        List<String> filterdArrayList = new ArrayList(DyanmicActivity.getFieldEightItems(DyanmicActivity.this).size());
                        for (int i = 0; i < DyanmicActivity.getFieldEightItems(DyanmicActivity.this).size(); i++) {
                            String itemModel = (String) DyanmicActivity.getFieldEightItems(DyanmicActivity.this).get(i);
                            if (itemModel.toLowerCase().contains(text.toString().toLowerCase())) {
                                filterdArrayList.add(itemModel);
                            }
                        }
                        // The filtered list is a separate ArrayList, so this clear leaves it
                        // intact.
                        DyanmicActivity.getFieldEightItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldEightItems(DyanmicActivity.this, (ArrayList) filterdArrayList);
                        DyanmicActivity.getFieldEightListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldEightItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.reloadFieldEightItems(DyanmicActivity.this);
                        DyanmicActivity.getFieldEightListView(DyanmicActivity.this).setAdapter(new ArrayAdapter(DyanmicActivity.this.context, android.R.layout.simple_list_item_1, DyanmicActivity.getFieldEightItems(DyanmicActivity.this)));
                    }
                    // Notifies the adapter made when the dialog opened, not the one set on the
                    // line above.
                    DyanmicActivity.getFieldEightAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable editable) {
                }
            });
            field8ListView.setAdapter(field8Adapter);
            field8ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (!(AppUtils.fieldEightContents == null || AppUtils.fieldEightContents.size() <= 0)) {
                        int i = 0;
                        while (true) {
                            if (i >= AppUtils.fieldEightContents.size()) {
                                break;
                            } else if (AppUtils.fieldEightContents.get(i).getName().equals(DyanmicActivity.getFieldEightItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldEightDropdownInput(DyanmicActivity.this).setText(AppUtils.fieldEightContents.get(i).getName());
                                DyanmicActivity.setFieldEightDropdownValue(DyanmicActivity.this, AppUtils.fieldEightContents.get(i).getValue());
                                DyanmicActivity.getIfscSelectText(DyanmicActivity.this).setText(AppUtils.fieldEightContents.get(i).getValue());
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                }
            });
            // Empty handlers. The tap already applied the choice, so Cancel keeps it.
            DyanmicActivity.this.dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            DyanmicActivity.this.dialogBuilder.create().show();
        } catch (Exception e) {
            // Failures are logged with TAG and swallowed.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same rules as getFieldSevenValue, applied to the field 9 members.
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
                    return field9DropdownValue;
                } else if (field9IsFile) {
                    // May be null, because field9FileValue starts as null.
                    input = field9FileValue;
                }
            }
        } catch (Exception e) {
            // Any exception gives "", and it is logged with the " VDO" suffix.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return input;
    }

}
