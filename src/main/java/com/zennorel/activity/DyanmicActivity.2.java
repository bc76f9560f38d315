package com.zennorel.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.config.AppConfig2;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.appsession.AppSession;
import com.zennorel.listener.AmountListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.secure.SecureCallback;
import com.zennorel.utils.AppUtils;
import com.zennorel.requestmanager.RequestManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sweet.SweetDialog;

/**
 * Activity that builds its choice lists from the AppUtils field contents that match currentId,
 * shows a searchable selection dialog for the field-nine list, and posts the form.
 */
@SuppressWarnings("ALL")
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, AmountListener, ResponseListener, SecureCallback {
    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public LinearLayout dropdownLayout;
    public ArrayList<String> fieldOneItems;
    public TextView titleText;
    public ImageView field3FileImage;
    public TextView balanceText2;
    public ArrayList<String> fieldTenItems;
    public Context context;
    public EditText field4EditText;
    public ProgressDialog progressDialog;
    public TextView field4ErrorTextbox;
    public ArrayList<String> fieldEightItems;
    public AppSession appSession;
    public LinearLayout extraLayout;
    public AppConfig2 appConfig2;
    public EditText field4Textbox;
    public ResponseListener dialogListener;
    public ArrayList<String> fieldSixItems;
    public EditText customerNumberInput;
    public ArrayList<String> fieldFourItems;
    public ArrayList<String> fieldTwoItems;
    public ArrayAdapter<String> itemsAdapter;
    public LinearLayout field3FileContainer;
    public TextView amountText;
    public TextView detailTextView;
    public ImageView badgeView;
    public TextView detailView;
    public AlertDialog.Builder dialogBuilder;
    public EditText searchField;
    public TextView ifscSelectText;
    public ArrayList<String> extraItems;
    public ListView extraList;
    public ArrayAdapter<String> bankAdapter;
    public ArrayList<String> fieldSevenItems;
    public LinearLayout field4MultilineContainer;
    public EditText field4MultiLine;
    public ArrayList<String> fieldFiveItems;
    public String otherValue;
    public ArrayList<String> fieldThreeItems;
    public String currentId = "";
    public int minAmount = 1;
    public String groupDSpinnerValue = null;
    public boolean field2Mandatory = false;
    public boolean emailValid = false;
    public String balanceValue = "";
    public String groupESpinnerValue = null;
    public boolean field3Mandatory = false;
    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean checking = false;
    public boolean dirty = false;
    public String field4ErrorMessage = "invalid ";
    public String couponInput = "";
    public boolean cardVisible = false;
    public String searchHint = "";

    public void showSelectionDialog(final Context context) {
        try {
            @SuppressLint("InflateParams") View abcCustomView = View.inflate(context, R.layout.abc_unit, null);
            // This must run before the adapter below is built, because loading assigns a new
            // extraItems list and the adapter wraps whichever list exists at that moment.
            loadFieldNineItems();

            ifscSelectText = abcCustomView.findViewById(R.id.ifsc_select);
            extraList = abcCustomView.findViewById(R.id.banklist);

            bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, extraItems);
            searchField = abcCustomView.findViewById(R.id.search_field);
            searchField.setHint(searchHint);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query puts the whole extraItems list back on the list view.
                    if (s.length() == 0) {
                        DyanmicActivity.refreshFields(DyanmicActivity.this);
                        DyanmicActivity.getExtraList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getExtraItems(DyanmicActivity.this)));
                    } else {
                        DyanmicActivity.refreshFields(DyanmicActivity.this);
                        // Sized to the full list because every item could match.
                        ArrayList<String> temp_list = new ArrayList<>(DyanmicActivity.getExtraItems(DyanmicActivity.this).size());
                        for (int i = 0; i < DyanmicActivity.getExtraItems(DyanmicActivity.this).size(); i++) {
                            String item = (String) DyanmicActivity.getExtraItems(DyanmicActivity.this).get(i);
                            // Only items that contain the typed text are kept, in their original
                            // order.
                            if (item.toLowerCase().contains(s)) {
                                temp_list.add(item);
                            }
                        }
                        DyanmicActivity.getExtraItems(DyanmicActivity.this).clear();
                        DyanmicActivity.setExtraItems(DyanmicActivity.this, temp_list);
                        DyanmicActivity.getExtraList(DyanmicActivity.this).setAdapter(new ArrayAdapter<>(DyanmicActivity.this.context,
                                android.R.layout.simple_list_item_1, DyanmicActivity.getExtraItems(DyanmicActivity.this)));
                    }
                    DyanmicActivity.getExtraAdapter(DyanmicActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            extraList.setAdapter(bankAdapter);

            extraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the tapped display name back to its entry by name. If names repeat, the
                    // first entry wins. Nothing happens if the contents are null, empty or have no
                    // match.
                    if (AppUtils.fieldNineContents != null && AppUtils.fieldNineContents.size() > 0) {
                        for (int i = 0; i < AppUtils.fieldNineContents.size(); i++) {
                            if (AppUtils.fieldNineContents.get(i).getName().equals(DyanmicActivity.getExtraItems(DyanmicActivity.this).get(position))) {
                                DyanmicActivity.getOtpField(DyanmicActivity.this).setText(AppUtils.fieldNineContents.get(i).getName());
                                // The entry's value is stored as the card id and also shown as the
                                // IFSC text, so both always hold the same value.
                                DyanmicActivity.setFinalCardId(DyanmicActivity.this, AppUtils.fieldNineContents.get(i).getValue());
                                DyanmicActivity.getIfscText(DyanmicActivity.this).setText(AppUtils.fieldNineContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // Both button listeners are empty, so the list tap above is the only thing that
            // records a choice.
            dialogBuilder = new AlertDialog.Builder(context)
                    .r(abcCustomView)
                    .n("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .i("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            dialogBuilder.a().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().c(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Keeps, in source order, the names of entries whose id equals currentId. For example, ids [A,
     * B, A] with currentId A give two names. The list is always replaced and stays empty when the
     * source is null or empty. Since j always equals the current size, add(j, ...) just appends.
     */
    public final void loadFieldOneItems() {
        fieldOneItems = new ArrayList<>();

        if (AppUtils.fieldOneContents != null && AppUtils.fieldOneContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldOneContents.size(); i++) {
                if (AppUtils.fieldOneContents.get(i).getId().equals(currentId)) {
                    fieldOneItems.add(j, AppUtils.fieldOneContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Same filter as loadFieldOneItems, applied to fieldTenContents.
     */
    public final void loadFieldTenItems() {
        fieldTenItems = new ArrayList<>();

        if (AppUtils.fieldTenContents != null && AppUtils.fieldTenContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldTenContents.size(); i++) {
                if (AppUtils.fieldTenContents.get(i).getId().equals(currentId)) {
                    fieldTenItems.add(j, AppUtils.fieldTenContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Same filter as loadFieldOneItems, applied to fieldTwoContents.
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
     * Same filter as loadFieldOneItems, applied to fieldThreeContents.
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
     * Same filter as loadFieldOneItems, applied to fieldFourContents.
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
     * Same filter as loadFieldOneItems, applied to fieldFiveContents.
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
     * Same filter as loadFieldOneItems, applied to fieldSixContents.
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
     * Same filter as loadFieldOneItems, applied to fieldSevenContents.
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
     * Same filter as loadFieldOneItems, applied to fieldEightContents.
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
     * Same filter, but the result goes into extraItems, the list the selection dialog shows and
     * searches.
     */
    public final void loadFieldNineItems() {
        extraItems = new ArrayList<>();

        if (AppUtils.fieldNineContents != null && AppUtils.fieldNineContents.size() > 0) {
            int j = 0;
            for (int i = 0; i < AppUtils.fieldNineContents.size(); i++) {
                if (AppUtils.fieldNineContents.get(i).getId().equals(currentId)) {
                    extraItems.add(j, AppUtils.fieldNineContents.get(i).getName());
                    j++;
                }
            }
        }
    }

    /**
     * Returns a display name for content and file URIs and "" for any other scheme. Any exception
     * also returns "", so callers never get null from the catch path.
     */
    public String getFileName(Uri uri) {
        String result = "";

        try {
            String uriString = uri.toString();
            // Only getName() is used from this File, which gives the last path segment of the URI
            // string.
            File myFile = new File(uriString);
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // For content URIs, the name comes from the provider's DISPLAY_NAME
                        // column, read from the first row only.
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            } else if (uriString.startsWith("file://")) {
                result = URLDecoder.decode(myFile.getName(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().c(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }

        return result;
    }

    /**
     * Returns the bitmap as JPEG at quality 80, Base64-encoded. Returns "" for a null bitmap or on
     * failure.
     */
    public String encodeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                byte[] bytes = bos.toByteArray();
                // NO_WRAP keeps the output on one line with no newlines, so it can be sent whole
                // as a form value.
                String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP).toString();

                return base64;
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().c(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Posts the form only when a network connection is present. Otherwise it shows an error dialog
     * and sends nothing. The reply goes to dialogListener, not to this activity.
     */
    public final void submitForm(final String accountNumValue, final String contactNumValue,
                            final String bankNameVal, final String accountTypeVal,
                            final String ifscVal, final String transferTypeVal,
                            final String bnbFlagVal, final String customerIdVal, final String actionVal,
                            final String actionAmountVal, final String personName, final String branchName) {

        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(context)) {
                // The message is set before the dialog is shown so the first frame already shows
                // it.
                progressDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.SESSION_ID, appSession.getSessionId());
                params.put(AppConfig.ACCOUNT_NUMBER, accountNumValue);
                params.put(AppConfig.CONTACT_NUMBER, contactNumValue);
                // The customer number is read from the input field at send time, not passed in
                // like the other values.
                params.put(AppConfig.CUSTOMER_NUMBER, customerNumberInput.getText().toString().trim());
                params.put(AppConfig.BANK_NAME, bankNameVal);
                params.put(AppConfig.ACCOUNT_TYPE, accountTypeVal);
                params.put(AppConfig.IFSC, ifscVal);
                params.put(AppConfig.TRANSFER_TYPE, transferTypeVal);
                params.put(AppConfig.BNB_FLAG, bnbFlagVal);
                params.put(AppConfig.CUSTOMER_ID, customerIdVal);
                params.put(AppConfig.ACTION, actionVal);
                params.put(AppConfig.ACTION_AMOUNT, actionAmountVal);
                params.put(AppConfig.PERSON_NAME, personName);
                params.put(AppConfig.BRANCH_NAME, branchName);
                // The client type constant is added to every submit request.
                params.put(AppConfig.CLIENT_TYPE, AppConfig.CLIENT_TYPE_VALUE);
                RequestManager.getInstance(context).request(dialogListener, AppConfig.SUBMIT_URL, params);
            } else {
                new SweetDialog(context, 3).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // A distinct tag suffix sets reports from this path apart from the other handlers in
            // this class.
            FirebaseCrashlytics.getInstance().c(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Dismisses the progress dialog only when it is showing, so calling this when it is not shown
     * does nothing.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
