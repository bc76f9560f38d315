package com.zennorel.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.config.AppConfig2;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.FieldFiveContent;
import com.zennorel.model.FieldFourContent;
import com.zennorel.model.FieldThreeContent;
import com.zennorel.model.FieldTwoContent;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields two to five each take their value from a text box, a multiline box, a dropdown picked in
 * a search dialog, or a fixed value. The showFieldN and isFieldN flags below choose which applies.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener,
        AmountListener, ResponseListener, SecureCallback {

    // Tag for logs
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public EditText fieldOneMultilineInput;
    public ListView fieldThreeListView;
    public String dropdownValue;
    public ArrayAdapter<String> fieldThreeAdapter;
    public ArrayList<String> fieldOneItems;
    public ListView fieldOneListView;
    public ArrayAdapter<String> fieldOneAdapter;
    public Context context;
    public EditText fieldFourTextInput;
    public AppConfig2 appConfig;
    public EditText fieldFourMultilineInput;
    public EditText fieldTwoTextInput;
    public EditText fieldTwoMultilineInput;
    public String fieldFourSelectedValue;
    public ArrayList<String> fieldFourItems;
    public ListView fieldFourListView;
    public String fieldTwoSelectedValue;
    public ArrayAdapter<String> fieldFourAdapter;
    public ArrayList<String> fieldTwoItems;
    public ListView fieldTwoListView;
    public ArrayAdapter<String> fieldTwoAdapter;
    public EditText fieldOneInput;
    public LinearLayout fieldTwoContainer;
    public TextView titleText;
    public TextView fieldOneLabel;
    public TextView fieldOneCaption;
    public TextView detailView;
    public AlertDialog.Builder dialogBuilder;
    public EditText searchField;
    public TextView ifscSelectLabel;
    public EditText fieldFiveTextInput;
    public EditText fieldFiveMultilineInput;
    public EditText fieldThreeTextInput;
    public LinearLayout fieldThreeContainer;
    public LinearLayout fieldOneContainer;
    public EditText fieldThreeMultilineInput;
    public String fieldFiveSelectedValue;
    public EditText amountInput;
    public TextView amountLabel;
    public LinearLayout fieldThreeDropdownContainer;
    public ArrayList<String> fieldFiveItems;
    public LinearLayout fieldOneDropdownContainer;
    public EditText fieldThreeDropdownInput;
    public ListView fieldFiveListView;
    public EditText fieldOneDropdownInput;
    public String fieldThreeSelectedValue;
    public ArrayAdapter<String> fieldFiveAdapter;
    public ArrayList<String> fieldThreeItems;
    public int minLength = 1;
    public int maxLength = 9;
    public String invalidMessageOne = "invalid ";
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String invalidMessageTwo = "invalid ";
    public boolean hasCustomValue = false;
    public boolean isRequired = false;
    public boolean isEditable = false;
    public boolean isVisible = false;
    public String invalidMessageThree = "invalid ";
    public String extraTextOne = "";
    public boolean showField2 = false;
    public boolean isFieldTwoTextbox = false;
    public boolean isFieldTwoMultiline = false;
    public boolean isFieldTwoDropdown = false;
    public boolean isFieldTwoFixed = false;
    public String fieldTwoHint = "";
    /**
     * Fixed values start as null, so a fixed field whose value is never assigned makes its getter
     * return null rather than "".
     */
    public String fieldTwoFixedValue = null;
    public boolean isFieldThreeRequired = false;
    public boolean showField3 = false;
    public boolean isFieldThreeTextbox = false;
    public boolean isFieldThreeMultiline = false;
    public boolean isFieldThreeDropdown = false;
    public boolean isFieldThreeFixed = false;
    public String fieldThreeHint = "";
    public String fieldThreeFixedValue = null;
    public boolean isFieldFourRequired = false;
    public boolean showField4 = false;
    public boolean isFieldFourTextbox = false;
    public boolean isFieldFourMultiline = false;
    public boolean isFieldFourDropdown = false;
    public boolean isFieldFourFixed = false;
    public String fieldFourHint = "";
    public String fieldFourFixedValue = null;
    public boolean showField5 = false;
    public boolean isFieldFiveTextbox = false;
    public boolean isFieldFiveMultiline = false;
    public boolean isFieldFiveDropdown = false;
    public boolean isFieldFiveFixed = false;
    public String fieldFiveHint = "";
    public String fieldFiveFixedValue = null;

    // Returns the value of field two according to its input type, or "" when it is not shown
    public final String getFieldTwoValue() {
        // The flags are checked in the order textbox, multiline, dropdown, fixed, so if more than
        // one is set the earliest wins. Typed text is trimmed. A dropdown returns
        // fieldTwoSelectedValue as stored, which is null unless something has assigned it. A fixed
        // field returns fieldTwoFixedValue, which starts as null. The result is "" when the field
        // is hidden or no type flag is set.
        String value = "";
        try {
            if (showField2) {
                if (isFieldTwoTextbox) {
                    return fieldTwoTextInput.getText().toString().trim();
                }
                if (isFieldTwoMultiline) {
                    return fieldTwoMultilineInput.getText().toString().trim();
                }
                if (isFieldTwoDropdown) {
                    return fieldTwoSelectedValue;
                }
                if (isFieldTwoFixed) {
                    value = fieldTwoFixedValue;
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

    // Shows a searchable list dialog with the options of field two
    public void showFieldTwoDialog(Context context) {
        try {
            // All four dialogs inflate the same layout and store into the shared searchField,
            // ifscSelectLabel and dialogBuilder fields, so those refer to the dialog opened last.
            View view = View.inflate(context, com.zennorel.R.layout.abc_unit, null);
            // Items are loaded before the adapter is built, so the adapter wraps the freshly
            // loaded list.
            loadFieldTwoItems();
            ifscSelectLabel = (TextView) view.findViewById(com.zennorel.R.id.ifsc_select);
            fieldTwoListView = (ListView) view.findViewById(com.zennorel.R.id.banklist);
            fieldTwoAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTwoItems);
            (searchField = (EditText) view.findViewById(com.zennorel.R.id.search_field)).setHint(fieldTwoHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Filtering always runs on the list returned by reloadFieldTwoItems, never on
                    // the previous result, so deleting characters widens the matches again. For
                    // example, typing "ab" and then going back to "a" shows every name containing
                    // "a", not only those containing "ab".
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldTwoItems(DyanmicActivity.this);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldTwoListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldTwoItems(activity)));
                    } else {
                        DyanmicActivity.reloadFieldTwoItems(DyanmicActivity.this);
                        // The filtered list is presized to the full list, the most it can hold.
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).size(); index++) {
                            String item = (String) DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).get(index);
                            // The match is a case-insensitive substring test using the default
                            // locale. When nothing matches, the list view shows an empty list.
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        // Clearing empties the list object that fieldTwoAdapter was built on. The
                        // list view then gets a new adapter over the filtered list, because the
                        // old adapter still points at the cleared object.
                        DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldTwoItems(DyanmicActivity.this, list);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldTwoListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldTwoItems(activity)));
                    }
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
                    // position indexes the filtered item list, not the contents list, so the
                    // tapped name is matched back to its entry by name. When names repeat, the
                    // first entry wins. With no match, or with null or empty contents, nothing is
                    // changed.
                    List<FieldTwoContent> contents = AppUtils.fieldTwoContents;
                    if (contents != null && contents.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldTwoContents.size(); index++) {
                            if (AppUtils.fieldTwoContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldTwoItems(DyanmicActivity.this).get(position))) {
                                // The input shows the entry's name. The field value and the
                                // selected value label receive the entry's value.
                                DyanmicActivity.getFieldTwoInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldTwoContents.get(index).getName());
                                DyanmicActivity.setFieldTwoValue(DyanmicActivity.this, AppUtils.fieldTwoContents.get(index).getValue());
                                // Every field's dialog writes to this same selected value label,
                                // so it shows the value of whichever field was picked last.
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldTwoContents.get(index).getValue());
                                return;
                            }
                        }
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                // Both buttons only close the dialog. The choice is applied as soon as an item is
                // tapped, so Cancel does not undo it.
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
        // Same rules as getFieldTwoValue: textbox, then multiline, then dropdown, then fixed. The
        // result is "" when the field is hidden, no flag is set, or reading fails, and it can be
        // null for an unset dropdown or fixed value.
        String value = "";
        try {
            if (showField3) {
                if (isFieldThreeTextbox) {
                    return fieldThreeTextInput.getText().toString().trim();
                }
                if (isFieldThreeMultiline) {
                    return fieldThreeMultilineInput.getText().toString().trim();
                }
                if (isFieldThreeDropdown) {
                    return fieldThreeSelectedValue;
                }
                if (isFieldThreeFixed) {
                    value = fieldThreeFixedValue;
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

    // Shows a searchable list dialog with the options of field three
    public void showFieldThreeDialog(Context context) {
        try {
            // Same flow as showFieldTwoDialog, using field three's items, hint and contents.
            View view = View.inflate(context, com.zennorel.R.layout.abc_unit, null);
            loadFieldThreeItems();
            ifscSelectLabel = (TextView) view.findViewById(com.zennorel.R.id.ifsc_select);
            fieldThreeListView = (ListView) view.findViewById(com.zennorel.R.id.banklist);
            fieldThreeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldThreeItems);
            (searchField = (EditText) view.findViewById(com.zennorel.R.id.search_field)).setHint(fieldThreeHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // As for field two, each keystroke filters the list from reloadFieldThreeItems
                    // rather than the previous result.
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldThreeItems(DyanmicActivity.this);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldThreeListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldThreeItems(activity)));
                    } else {
                        DyanmicActivity.reloadFieldThreeItems(DyanmicActivity.this);
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).size(); index++) {
                            String item = (String) DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldThreeItems(DyanmicActivity.this, list);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldThreeListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldThreeItems(activity)));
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
                    // position refers to the filtered list, so the name is matched back to
                    // AppUtils.fieldThreeContents. The first equal name wins, and with no match
                    // nothing changes.
                    List<FieldThreeContent> contents = AppUtils.fieldThreeContents;
                    if (contents != null && contents.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldThreeContents.size(); index++) {
                            if (AppUtils.fieldThreeContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldThreeItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldThreeInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldThreeContents.get(index).getName());
                                DyanmicActivity.setFieldThreeValue(DyanmicActivity.this, AppUtils.fieldThreeContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldThreeContents.get(index).getValue());
                                return;
                            }
                        }
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                // Both buttons only close the dialog. The selection was already applied on tap.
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
        // Same rules as getFieldTwoValue: textbox, then multiline, then dropdown, then fixed. The
        // result is "" when the field is hidden, no flag is set, or reading fails.
        String value = "";
        try {
            if (showField4) {
                if (isFieldFourTextbox) {
                    return fieldFourTextInput.getText().toString().trim();
                }
                if (isFieldFourMultiline) {
                    return fieldFourMultilineInput.getText().toString().trim();
                }
                if (isFieldFourDropdown) {
                    return fieldFourSelectedValue;
                }
                if (isFieldFourFixed) {
                    value = fieldFourFixedValue;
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
            // Same flow as showFieldTwoDialog, using field four's items, hint and contents.
            View view = View.inflate(context, com.zennorel.R.layout.abc_unit, null);
            loadFieldFourItems();
            ifscSelectLabel = (TextView) view.findViewById(com.zennorel.R.id.ifsc_select);
            fieldFourListView = (ListView) view.findViewById(com.zennorel.R.id.banklist);
            fieldFourAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFourItems);
            (searchField = (EditText) view.findViewById(com.zennorel.R.id.search_field)).setHint(fieldFourHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Each keystroke filters the list from reloadFieldFourItems, not the previous
                    // result, so shorter text widens the matches.
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldFourItems(DyanmicActivity.this);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldFourListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFourItems(activity)));
                    } else {
                        DyanmicActivity.reloadFieldFourItems(DyanmicActivity.this);
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldFourItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldFourItems(DyanmicActivity.this).size(); index++) {
                            String item = (String) DyanmicActivity.getFieldFourItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        DyanmicActivity.getFieldFourItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldFourItems(DyanmicActivity.this, list);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldFourListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFourItems(activity)));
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
                    // position refers to the filtered list, so the name is matched back to
                    // AppUtils.fieldFourContents. The first equal name wins, and with no match
                    // nothing changes.
                    List<FieldFourContent> list = AppUtils.fieldFourContents;
                    if (list != null && list.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldFourContents.size(); index++) {
                            if (AppUtils.fieldFourContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldFourItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldFourInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFourContents.get(index).getName());
                                DyanmicActivity.setFieldFourValue(DyanmicActivity.this, AppUtils.fieldFourContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFourContents.get(index).getValue());
                                return;
                            }
                        }
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                // Both buttons only close the dialog. The selection was already applied on tap.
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
        // Same rules as getFieldTwoValue: textbox, then multiline, then dropdown, then fixed. The
        // result is "" when the field is hidden, no flag is set, or reading fails.
        String value = "";
        try {
            if (showField5) {
                if (isFieldFiveTextbox) {
                    return fieldFiveTextInput.getText().toString().trim();
                }
                if (isFieldFiveMultiline) {
                    return fieldFiveMultilineInput.getText().toString().trim();
                }
                if (isFieldFiveDropdown) {
                    return fieldFiveSelectedValue;
                }
                if (isFieldFiveFixed) {
                    value = fieldFiveFixedValue;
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
            // Same flow as showFieldTwoDialog, using field five's items, hint and contents.
            View view = View.inflate(context, com.zennorel.R.layout.abc_unit, null);
            loadFieldFiveItems();
            ifscSelectLabel = (TextView) view.findViewById(com.zennorel.R.id.ifsc_select);
            fieldFiveListView = (ListView) view.findViewById(com.zennorel.R.id.banklist);
            fieldFiveAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFiveItems);
            (searchField = (EditText) view.findViewById(com.zennorel.R.id.search_field)).setHint(fieldFiveHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Each keystroke filters the list from reloadFieldFiveItems, not the previous
                    // result, so shorter text widens the matches.
                    if (sequence.length() == 0) {
                        DyanmicActivity.reloadFieldFiveItems(DyanmicActivity.this);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldFiveListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFiveItems(activity)));
                    } else {
                        DyanmicActivity.reloadFieldFiveItems(DyanmicActivity.this);
                        ArrayList list = new ArrayList<>(DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).size());
                        for (int index = 0; index < DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).size(); index++) {
                            String item = (String) DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).get(index);
                            if (item.toLowerCase().contains(sequence.toString().toLowerCase())) {
                                list.add(item);
                            }
                        }
                        DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setFieldFiveItems(DyanmicActivity.this, list);
                        DyanmicActivity activity;
                        DyanmicActivity.getFieldFiveListView(DyanmicActivity.this)
                                .setAdapter(new ArrayAdapter((activity = DyanmicActivity.this).context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getFieldFiveItems(activity)));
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
                    // position refers to the filtered list, so the name is matched back to
                    // AppUtils.fieldFiveContents. The first equal name wins, and with no match
                    // nothing changes.
                    List<FieldFiveContent> list = AppUtils.fieldFiveContents;
                    if (list != null && list.size() > 0) {
                        for (int index = 0; index < AppUtils.fieldFiveContents.size(); index++) {
                            if (AppUtils.fieldFiveContents.get(index).getName()
                                    .equals(DyanmicActivity.getFieldFiveItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getFieldFiveInput(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFiveContents.get(index).getName());
                                DyanmicActivity.setFieldFiveValue(DyanmicActivity.this, AppUtils.fieldFiveContents.get(index).getValue());
                                DyanmicActivity.getSelectedValueText(DyanmicActivity.this)
                                        .setText(AppUtils.fieldFiveContents.get(index).getValue());
                                return;
                            }
                        }
                        return;
                    }
                }
            });
            (dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                // Both buttons only close the dialog. The selection was already applied on tap.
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
}
