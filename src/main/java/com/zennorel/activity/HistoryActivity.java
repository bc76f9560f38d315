/*
 * Shows the history of the session's user for a date range as a list with sticky headers and
 * fade-in rows, with optional number, status and free-text filters. onCreate fills both date
 * fields with today, wires the controls and sends a first request. fetchHistory builds the
 * parameter map and hands it to HistoryRequestManager together with this activity as the
 * ResponseListener. onResult stops the progress indicators and, on "HISTORY", setupListView
 * rebuilds the adapter chain from AppUtils.historyList. Date fields are checked on every edit, and
 * again before each search or swipe refresh.
 */
package com.zennorel.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennorel.R;
import com.zennorel.adapter.HistoryAdapter;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.config.ConnectivityHelper;
import com.zennorel.listener.ActionListener;
import com.zennorel.listener.ResponseListener;
import com.zennorel.model.HistoryBean;
import com.zennorel.requestmanager.HistoryRequestManager;
import com.zennorel.utils.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener,
        ResponseListener, ActionListener {


    //variables
    public static final String TAG = HistoryActivity.class.getSimpleName();
    Context context;
    Toolbar toolbar;
    /**
     * Created non-cancelable in onCreate, opened only through showProgress and closed only through
     * dismissProgress, so a dialog is never shown or dismissed twice.
     */
    ProgressDialog progressDialog;
    Calendar calendar;
    DatePickerDialog fromDatePickerDialog;
    DatePickerDialog toDatePickerDialog;
    /**
     * searchField only filters the rows already loaded, on the device. The date fields,
     * numberField and the spinner feed the request parameters instead.
     */
    EditText searchField, startDateField, endDateField, numberField;
    Spinner statusSpinner;
    LinearLayout searchBar;
    /**
     * Day, zero-based month (as Calendar.MONTH and DatePickerDialog both use) and year last chosen
     * for each end of the range. onCreate replaces these starting values with today before any
     * picker reads them, and each picker opens on them.
     */
    int startDay = 1;
    int startMonth = 1;
    int startYear = 2020;
    int endDay = 1;
    int endMonth = 1;
    int endYear = 2020;
    /**
     * Holds the spinner's displayed text. fetchHistory sends "ALL" as a blank status and any other
     * text unchanged.
     */
    String statusFilter = "ALL";
    CoordinatorLayout coordinatorLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on each "HISTORY" result. The search watcher reads this field when the text
     * changes, so it always filters the newest adapter.
     */
    HistoryAdapter adapter;

    /**
     * Wraps adapter so rows fade in. It is itself wrapped by the sticky-header decorator in
     * setupListView.
     */
    com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animationAdapter;
    AppSession session;
    ActionListener historyListener;
    ResponseListener responseListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //avoid auto focus on edittext
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //inflate layout
        setContentView(R.layout.activity_history);

        //initialize
        context = this;
        // Both hold this same activity. responseListener is handed to the request manager and
        // historyListener to HistoryAdapter, so responses and list actions come back to onResult
        // and onHistoryBean.
        responseListener = this;
        historyListener = this;
        session = new AppSession(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        //setup action bar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.TITLE_HISTORY);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar's back arrow does the same as the system back action.
                onBackPressed();
            }
        });

        //initialize buttons
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        //initialize search layout
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        //initialize dialogs
        progressDialog = new ProgressDialog(context);
        // The user cannot cancel this dialog. Once a request has started, only onResult
        // dismisses it.
        progressDialog.setCancelable(false);

        //initialize start date field
        startDateField = findViewById(R.id.inputDate1);

        //initialize end date field
        endDateField = findViewById(R.id.inputDate2);

        //initialize edit text
        numberField = findViewById(R.id.inputnumber);

        //initialize spinner
        statusSpinner = findViewById(R.id.status);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                //get selected item
                try {

                    // Uses the selected item's text rather than pos. The value is only sent when
                    // the search icon is pressed; a refresh or an onHistoryBean reload sends a
                    // blank status instead. Any exception is logged and leaves statusFilter
                    // unchanged.
                    statusFilter = statusSpinner.getSelectedItem().toString();

                } catch (Exception e) {

                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                //do nothing
            }
        });

        //setup default calendar
        calendar = Calendar.getInstance();
        // Both ends of the range start at today. Calendar.MONTH is zero-based, which is the form
        // the DatePickerDialog constructor takes later.
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);
        Date currentDate = new Date(System.currentTimeMillis());
        // Same AppConfig.DATE_FORMAT pattern the pickers use, so the start-up text and picked
        // dates have the same shape. The formatter uses the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppConfig.DATE_FORMAT);
        // The text is set before the ValidationWatchers are attached below, so filling in today
        // runs no validation and changes no colours.
        startDateField.setText(dateFormat.format(currentDate));
        endDateField.setText(dateFormat.format(currentDate));

        //setup validations
        startDateField.addTextChangedListener(new ValidationWatcher(startDateField));
        endDateField.addTextChangedListener(new ValidationWatcher(endDateField));

        //set click listeners
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        //fetch history
        AppConfig.SHOW_PROGRESS = true;
        // The first load runs from today to today with blank number and status. No validation runs
        // here, because the fields were just filled with freshly formatted dates.
        fetchHistory(
                AppConfig.ACTION_HISTORY,
                AppConfig.TYPE_HISTORY,
                startDateField.getText().toString().trim(),
                endDateField.getText().toString().trim(),
                "",
                "",
                AppConfig.SHOW_PROGRESS
        );

        //attach listener to swipe
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A refresh keeps the dates but drops the number and status filters. When
                    // validation fails no request is sent, so the spinner is stopped here instead
                    // of in onResult.
                    if (validateStartDate() && validateEndDate()) {

                        fetchHistory(
                                AppConfig.ACTION_HISTORY,
                                AppConfig.TYPE_HISTORY,
                                startDateField.getText().toString().trim(),
                                endDateField.getText().toString().trim(),
                                "",
                                "",
                                AppConfig.SHOW_PROGRESS
                        );

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        try {
            // Dispatches on the clicked view's id. Ids that are not listed fall through and do
            // nothing.
            switch (view.getId()) {
                case R.id.date_icon1:
                    showStartDatePicker();
                    break;

                case R.id.date_icon2:
                    showEndDatePicker();
                    break;
                case R.id.icon_search:
                    // The && runs the start check first and skips the end check when the start
                    // fails, so only the first bad field turns red and gets focus. The keyboard is
                    // hidden below whether or not a request went out.
                    try {

                        //check for inputs
                        if (validateStartDate() && validateEndDate()) {

                            //we have all inputs
                            //fetch history
                            fetchHistory(
                                    AppConfig.ACTION_HISTORY,
                                    AppConfig.TYPE_HISTORY,
                                    startDateField.getText().toString().trim(),
                                    endDateField.getText().toString().trim(),
                                    numberField.getText().toString().trim(),
                                    statusFilter,
                                    AppConfig.SHOW_PROGRESS
                            );
                        }

                        //hide keyboard, if it is showing
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The token of searchBar is used because it belongs to this window. A
                        // failure to hide the keyboard is swallowed without logging.
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        //we could not hide soft keyboard
                        //do nothing
                    }

                    //avoid auto focus on edit text
                    try {
                        // Puts the mode back to ALWAYS_HIDDEN, since a failed validation above may
                        // have switched it to ALWAYS_VISIBLE through focusView.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception error) {

                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(error);
                        error.printStackTrace();
                    }
                    break;

                case R.id.search_btn:
                    //show search bar
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    //hide search bar
                    searchBar.setVisibility(View.GONE);

                    //hide keyboard, if it is showing
                    try {
                        // The bar is hidden first, then the keyboard. Clearing searchField below
                        // fires any TextWatcher that setupListView has attached, which passes an
                        // empty string to adapter.filter.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        //we could not hide soft keyboard
                        //do nothing
                    }

                    //avoid auto focus on edit text
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    //reset search filter
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {

            // An exception from any branch above is logged to Crashlytics and the click is
            // otherwise dropped.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String response, String message) {

        // The dialog and the swipe spinner are stopped before the response code is examined. This
        // happens for every outcome, even if a branch below throws.
        try {
            //dismiss progress
            dismissProgress();

            //stop swipe
            swipeRefreshLayout.setRefreshing(false);

            // There are four outcomes. "HISTORY" rebuilds the list, "ELSE" changes nothing,
            // "ERROR" shows the message that came with it, and any other code shows the generic
            // server string. A null response throws at equals and is only logged, after the
            // spinners are already stopped.
            if (response.equals("HISTORY")) {

                //display list view
                setupListView();
            } else if (response.equals("ELSE")) {

                //do nothing
            } else if (response.equals("ERROR")) {

                //display error
                new SweetAlertDialog(HistoryActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else {

                //display error
                new SweetAlertDialog(HistoryActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * This is reached through ActionListener, and historyListener (this activity) is what
     * HistoryAdapter is given. The bean is ignored and the list reloads with the current date
     * texts, without validating them. Number and status are blank, so those filters are dropped
     * after such an action.
     */
    @Override
    public void onHistoryBean(HistoryBean historyBean) {

        //refresh the list

        fetchHistory(
                AppConfig.ACTION_HISTORY,
                AppConfig.TYPE_HISTORY,
                startDateField.getText().toString().trim(),
                endDateField.getText().toString().trim(),
                "",
                "",
                AppConfig.SHOW_PROGRESS
        );
    }

    /**
     * Sends one history request or, when offline, shows a warning instead. The network check comes
     * first, so no progress dialog opens without a connection. status must not be null, since it
     * is compared with equals below.
     */
    private void fetchHistory(final String action,
                              final String type,
                              final String startDate,
                              final String endDate,
                              final String number,
                              final String status,
                              final boolean showProgress) {

        try {
            //check for network
            if (ConnectivityHelper.NetworkChecker.isConnected(getApplicationContext())) {

                // When showProgress is false the request still goes out, and only the swipe
                // spinner, if any, shows activity.
                if (showProgress) {

                    //set message
                    progressDialog.setMessage(AppConfig.LOADING_MESSAGE);

                    //show message
                    showProgress();
                }

                //check if status is ALL and replace it with blank
                final String statusValue = status.equals("ALL") ? "" : status;

                // A new map is built on each call with eight entries. They are the session's user
                // id, action, type, the two date texts as typed, number, the mapped status and the
                // fixed source value.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.KEY_USER_ID, session.getUserId());
                params.put(AppConfig.KEY_ACTION, action);
                params.put(AppConfig.KEY_TYPE, type);
                params.put(AppConfig.KEY_START_DATE, startDate);
                params.put(AppConfig.KEY_END_DATE, endDate);
                params.put(AppConfig.KEY_NUMBER, number);
                params.put(AppConfig.KEY_STATUS, statusValue);
                params.put(AppConfig.KEY_SOURCE, AppConfig.VALUE_SOURCE);

                //send request
                HistoryRequestManager.getInstance(HistoryActivity.this).sendRequest(responseListener, AppConfig.URL_HISTORY, params);

            } else {

                //stop swipe
                swipeRefreshLayout.setRefreshing(false);

                //display message
                new SweetAlertDialog(HistoryActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole adapter chain on each call. HistoryAdapter over AppUtils.historyList is
     * wrapped by AlphaInAnimationAdapter, then by StickyListHeadersAdapterDecorator, which is what
     * the list view shows. Errors are logged and leave the previous list in place.
     */
    public void setupListView() {

        try {

            //find list view
            AppConfig.SHOW_PROGRESS = true;
            StickyListHeadersListView listView = findViewById(R.id.activity_stickylistheaders_listview);

            AppConfig.SHOW_PROGRESS = true;

            //set adapter
            adapter = new HistoryAdapter(HistoryActivity.this, AppUtils.historyList, historyListener, startDateField.getText().toString().trim(), endDateField.getText().toString().trim(), numberField.getText().toString().trim(), statusFilter);

            //list on item click
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                }
            });

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //leave blank
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //leave blank
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // The text is lowercased with the default locale before filtering, so "AbC" is
                    // passed as "abc". The adapter field is read at change time, so this always
                    // filters the newest adapter.
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            });

            //setup animation
            animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(adapter);

            //setup animation for listview
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            // The decorator needs the wrapped sticky list to drive its row animations.
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(listView));
            // Both animators get a 500 ms initial delay before the first rows fade in.
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyAdapter.getViewAnimator().setInitialDelayMillis(500);

            //set adapter
            listView.setAdapter(stickyAdapter);
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Empty text, or text that ConnectivityHelper.InputValidator.isValidDate rejects, turns the field red, moves focus to
     * it and returns false. Otherwise the text turns black and the method returns true. Both
     * checks use the trimmed text, so a field of only spaces counts as empty.
     */
    private boolean validateStartDate() {

        if (startDateField.getText().toString().trim().length() < 1) {

            //change label color to red
            startDateField.setTextColor(Color.RED);
            focusView(startDateField);
            return false;

        } else if (!ConnectivityHelper.InputValidator.isValidDate(startDateField.getText().toString().trim())) {

            //change label color to red
            startDateField.setTextColor(Color.RED);
            focusView(startDateField);
            return false;

        } else {

            //change label color to default
            startDateField.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Applies the same rules as validateStartDate to endDateField. Empty or rejected trimmed text
     * turns red and takes focus; otherwise the text turns black and the method returns true.
     */
    private boolean validateEndDate() {

        if (endDateField.getText().toString().trim().length() < 1) {

            //change label color to red
            endDateField.setTextColor(Color.RED);
            focusView(endDateField);
            return false;

        } else if (!ConnectivityHelper.InputValidator.isValidDate(endDateField.getText().toString().trim())) {

            //change label color to red
            endDateField.setTextColor(Color.RED);
            focusView(endDateField);
            return false;

        } else {

            //change label color to default
            endDateField.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Bound to one date field. afterTextChanged picks the validator by that field's id, so a
     * single class serves both fields.
     */
    private class ValidationWatcher implements TextWatcher {

        private View view;

        private ValidationWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //nothing
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //nothing
        }

        public void afterTextChanged(Editable editable) {

            try {
                // The validator's return value is dropped here, and only its colour and focus
                // changes take effect. A view with neither id is ignored.
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateStartDate();
                        break;

                    case R.id.inputDate2:
                        validateEndDate();
                        break;
                }
            } catch (Exception e) {

                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a picker on the stored start values. Choosing a date rewrites startDateField in
     * DATE_FORMAT and stores the choice, so the next opening starts on it.
     */
    private void showStartDatePicker() {

        try {

            fromDatePickerDialog = new DatePickerDialog(
                    HistoryActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                            //convert date to string
                            Date date = new Date((month + 1) + "/" + day + "/" + year);

                            //set date
                            startDateField.setText(new SimpleDateFormat(AppConfig.DATE_FORMAT).format(date));

                            //place cursor at end of text
                            startDateField.setSelection(startDateField.getText().length());

                            //set new date values
                            startYear = year;
                            // The stored month stays zero-based, which is the form this picker's
                            // constructor reads on the next opening.
                            startMonth = month;
                            startDay = day;
                        }
                    },
                    startYear,
                    startMonth,
                    startDay
            );

            //show date picker dialog
            fromDatePickerDialog.show();
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showStartDatePicker for the end of the range, reading and writing endDateField and
     * the end values.
     */
    private void showEndDatePicker() {

        try {

            toDatePickerDialog = new DatePickerDialog(
                    HistoryActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                            //convert date to string
                            Date date = new Date((month + 1) + "/" + day + "/" + year);

                            //set date
                            endDateField.setText(new SimpleDateFormat(AppConfig.DATE_FORMAT).format(date));

                            //place cursor at end of text
                            endDateField.setSelection(endDateField.getText().length());

                            //set new date values
                            endYear = year;
                            endMonth = month;
                            endDay = day;
                        }
                    },
                    endYear,
                    endMonth,
                    endDay
            );

            //show date picker dialog
            toDatePickerDialog.show();
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Skips show when the dialog is already up, so back-to-back requests do not stack dialogs.
     */
    private void showProgress() {

        //check if it is not showing
        if (!progressDialog.isShowing()) {

            //show progress
            progressDialog.show();
        }
    }

    /**
     * Skips dismiss when nothing is showing, which lets onResult call it even after a request sent
     * with showProgress false.
     */
    private void dismissProgress() {

        //check if it is showing
        if (progressDialog.isShowing()) {

            //dismiss progress
            progressDialog.dismiss();
        }
    }

    /**
     * The window's keyboard mode switches to ALWAYS_VISIBLE only when the view actually accepts
     * focus, so the user can correct the field. A refused focus leaves the mode unchanged.
     */
    private void focusView(View view) {

        if (view.requestFocus()) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
