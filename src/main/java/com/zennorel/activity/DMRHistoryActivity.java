/*
 * Shows the user's history records for a date range, with an optional number filter and status, in
 * a list with sticky headers and fade-in rows. onCreate wires the views, fills both date fields
 * with today's date and sends the first request at once. Later requests come from pull-to-refresh,
 * the search icon and the adapter's ActionListener callback, and each goes through fetchHistory.
 * Each reply lands in onResult, which closes the progress dialog and the refresh spinner and then
 * either builds the list from AppUtils.historyList or shows an alert. The date fields and the
 * status field are read only at request time, so each request uses whatever they hold at that
 * moment.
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
import com.zennorel.requestmanager.DmrHistoryManager;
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

/**
 * The activity is its own click handler, network response listener and adapter action listener, so
 * all three kinds of callback run against the same fields.
 */
public class DMRHistoryActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener {

    public static final String TAG = DMRHistoryActivity.class.getSimpleName();
    public Toolbar toolbar;
    public EditText searchField;
    public LinearLayout searchBar;
    public ProgressDialog progressDialog;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public Calendar calendar;
    /**
     * Picker state: months are zero-based as Calendar and DatePickerDialog use them, while days
     * and years are plain values.
     */
    public int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public EditText dateFromField, dateToField, numberField;
    public Spinner statusSpinner;
    public HistoryAdapter historyAdapter;
    public com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animationAdapter;
    /**
     * Spinner text as shown; fetchHistory sends "ALL" as an empty status.
     */
    public String status = "ALL";

    public AppSession appSession;

    /**
     * Both listener fields hold this activity; they are passed to the request manager and the
     * adapter so replies and actions come back here.
     */
    public ResponseListener requestListener;
    public ActionListener listener;

    /**
     * These defaults only hold until onCreate overwrites all six with today's date, which happens
     * before any picker can open.
     */
    public DMRHistoryActivity() {
        fromYear = 2018;
        fromMonth = 1;
        fromDay = 1;
        toYear = 2018;
        toMonth = 1;
        toDay = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the layout contains text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);

        context = this;
        requestListener = this;
        listener = this;

        // get session instance
        appSession = new AppSession(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefresh = findViewById(R.id.swirefersh);
        // The spinner set up here is turned off in onResult, in the offline branch of
        // fetchHistory, or directly in onRefresh when a date is invalid.
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.DMR_HISTORY_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(context);
        // It cannot be cancelled by the user, so it only goes away in dismissProgress, which runs
        // first in onResult.
        progressDialog.setCancelable(false);
        dateFromField = findViewById(R.id.inputDate1);
        dateToField = findViewById(R.id.inputDate2);
        numberField = findViewById(R.id.inputnumber);
        statusSpinner = findViewById(R.id.status);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Stores the selected label so a later search can send it; a null selection
                    // throws inside the try and is reported instead of crashing.
                    status = statusSpinner.getSelectedItem().toString();
                } catch (Exception e) {
                    // send exception report
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects when the
        // pickers open on these values.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);


        // Both fields get text before their watchers are attached on the next lines, so the
        // initial fill does not trigger validation.
        dateFromField.setText(new SimpleDateFormat(AppConfig.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        dateToField.setText(new SimpleDateFormat(AppConfig.DATE_FORMAT).format(new Date(System.currentTimeMillis())));

        dateFromField.addTextChangedListener(new DateTextWatcher(dateFromField));
        dateToField.addTextChangedListener(new DateTextWatcher(dateToField));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // first data load
        AppConfig.SHOW_PROGRESS = true;
        // The first load sends an empty filter and an empty status, so it is not narrowed by
        // number or status.
        fetchHistory(AppConfig.DEFAULT_MODE, AppConfig.DEFAULT_SEARCH_TYPE, dateFromField.getText().toString().trim(), dateToField.getText().toString().trim(), "", "", AppConfig.SHOW_PROGRESS);

        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The && short-circuits: if the start date fails, the end date is not checked
                    // or coloured. A valid pair leaves the spinner running until onResult stops
                    // it.
                    if (validateDateFrom() && validateDateTo())
                        fetchHistory(AppConfig.DEFAULT_MODE, AppConfig.DEFAULT_SEARCH_TYPE, dateFromField.getText().toString().trim(), dateToField.getText().toString().trim(), "", "", AppConfig.SHOW_PROGRESS);
                    else
                        swipeRefresh.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Returns true only for non-blank text that InputValidator accepts. Text is shown black when
     * it passes and red when it fails, and a failure also moves focus to the field and lets the
     * keyboard show.
     */
    public final boolean validateDateFrom() {
        if (dateFromField.getText().toString().trim().length() < 1) {
            dateFromField.setTextColor(Color.RED);
            focusAndShowKeyboard(dateFromField);
            return false;
        } else {
            // A non-empty string is only accepted if InputValidator.isValidDate passes it; the
            // date format AppConfig uses is not checked again here.
            if (!ConnectivityHelper.InputValidator.isValidDate(dateFromField.getText().toString().trim())) {
                dateFromField.setTextColor(Color.RED);
                focusAndShowKeyboard(dateFromField);
                return false;
            } else {
                dateFromField.setTextColor(Color.BLACK);
                return true;
            }
        }
    }

    /**
     * Same rules as validateDateFrom, applied to the end-date field.
     */
    public final boolean validateDateTo() {
        if (dateToField.getText().toString().trim().length() < 1) {
            dateToField.setTextColor(Color.RED);
            focusAndShowKeyboard(dateToField);
            return false;
        } else {
            if (!ConnectivityHelper.InputValidator.isValidDate(dateToField.getText().toString().trim())) {
                dateToField.setTextColor(Color.RED);
                focusAndShowKeyboard(dateToField);
                return false;
            } else {
                dateToField.setTextColor(Color.BLACK);
                return true;
            }
        }
    }

    /**
     * The input mode changes only if the view actually took focus; once set, it stays visible
     * until a click handler sets it back to hidden.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * fetch history data
     */
    public final void fetchHistory(final String mode, final String searchType, final String from, final String to, final String filter, final String status, final boolean showLoader) {
        // Any exception thrown while building or sending the request is logged to Crashlytics, and
        // the screen keeps its current state.
        try {
            if (ConnectivityHelper.NetworkChecker.isConnected(getApplicationContext())) {
                if (showLoader) {
                    progressDialog.setMessage(AppConfig.LOADING_MESSAGE);
                    showProgress();
                }
                // The status parameter shadows the field. The spinner's "ALL" and the empty string
                // that refresh passes both end up sent as "".
                final String stat = status.equals("ALL") ? "" : status;
                Map<String, String> dmrHistoryParams = new HashMap<>();
                // The session's user id is sent under the token key; every value here is a String,
                // and the map is built fresh for each call.
                dmrHistoryParams.put(AppConfig.PARAM_USER_TOKEN, appSession.getUserId());
                dmrHistoryParams.put(AppConfig.PARAM_MODE, mode);
                dmrHistoryParams.put(AppConfig.PARAM_SEARCH_TYPE, searchType);
                dmrHistoryParams.put(AppConfig.PARAM_FROM, from);
                dmrHistoryParams.put(AppConfig.PARAM_TO, to);
                dmrHistoryParams.put(AppConfig.PARAM_FILTER, filter);
                dmrHistoryParams.put(AppConfig.PARAM_STATUS, stat);
                dmrHistoryParams.put(AppConfig.PARAM_FORMAT, AppConfig.RESPONSE_FORMAT);
                // The reply comes back through onResult, since requestListener is this activity.
                DmrHistoryManager.getInstance(this).sendRequest(requestListener, AppConfig.DMR_HISTORY_URL, dmrHistoryParams);
            } else {
                // With no connection, no request is sent, so onResult will not run; the spinner is
                // stopped here instead. The progress dialog was never shown on this path.
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter each time a HISTORY reply arrives, using the current date, number and
     * status field values along with the shared AppUtils.historyList. This class does not write to
     * that list itself.
     */
    public void setupList() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);
            // Resets the shared flag that later fetch calls pass as showLoader.
            AppConfig.SHOW_PROGRESS = true;
            historyAdapter = new HistoryAdapter(this, AppUtils.historyList, listener,
                    dateFromField.getText().toString().trim(),
                    dateToField.getText().toString().trim(),
                    numberField.getText().toString().trim(),
                    status);

            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            // Each call adds one more watcher to the same field, but every watcher reads the
            // historyAdapter field, so they all filter the newest adapter.
            searchField.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Lower-cases the query with the device locale before filtering; an empty
                    // string is passed as is after search_x clears the field.
                    historyAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // The adapters are stacked historyAdapter, then the fade-in adapter, then the
            // sticky-header decorator, which is what the list view finally gets.
            animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(historyAdapter);
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both animators get the same 500 ms initial delay, so the first rows fade in half a
            // second after the list is shown.
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(stickyAdapter);
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public final void showFromDatePicker() {
        try {
            // The dialog opens on the last picked start date, or on today's date if none has been
            // picked yet.
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, final int yr, final int monthOfYear, final int dayOfMonth) {
                    // The picker's month is zero-based, so 1 is added to build an M/d/yyyy string:
                    // month index 2, day 5 and year yr give "3/5/yr", which the Date string
                    // constructor parses before it is reformatted with AppConfig.DATE_FORMAT.
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + yr);
                    dateFromField.setText(new SimpleDateFormat(AppConfig.DATE_FORMAT).format(date));
                    // Setting the text runs DateTextWatcher, which validates the field again; the
                    // cursor is then moved to the end of the new text.
                    dateFromField.setSelection(dateFromField.getText().length());
                    fromYear = yr;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                }
            }, fromYear, fromMonth, fromDay);
            // A new dialog is built on each tap, so it always opens on the last stored
            // from-values.
            fromDatePicker.show();
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public final void showToDatePicker() {
        try {
            // Mirrors showFromDatePicker for the end date and the to-fields.
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, final int yr, final int monthOfYear, final int dayOfMonth) {
                    // Same month fix as the start picker: zero-based monthOfYear plus 1 becomes
                    // the month in the M/d/yyyy string.
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + yr);
                    dateToField.setText(new SimpleDateFormat(AppConfig.DATE_FORMAT).format(date));
                    dateToField.setSelection(dateToField.getText().length());
                    toYear = yr;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                }
            }, toYear, toMonth, toDay);
            toDatePicker.show();
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Checking isShowing first makes repeated calls harmless, because onResult always calls this
     * even when no loader was shown.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The guard prevents a second show call when a request starts while the dialog is already
     * open.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Validates a date field on every edit, so the text turns red or black as the user types. Each
     * instance holds the one field it was built for.
     */
    private class DateTextWatcher implements TextWatcher {

        private View view;

        private DateTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            try {
                // The id chooses the validator; a view with any other id is ignored.
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateDateFrom();
                        break;
                    case R.id.inputDate2:
                        validateDateTo();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // send exception report
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches taps for the two calendar icons, the search icon, and the buttons that
            // open and close the search bar.
            switch (v.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                    showToDatePicker();
                    break;
                case R.id.icon_search:
                    try {
                        // A search sends the number field and the spinner status; if either date
                        // fails validation, no request is made, but the keyboard is still hidden
                        // afterwards.
                        if (validateDateFrom() && validateDateTo())
                            fetchHistory(AppConfig.DEFAULT_MODE, AppConfig.DEFAULT_SEARCH_TYPE, dateFromField.getText().toString().trim(), dateToField.getText().toString().trim(), numberField.getText().toString().trim(), status, AppConfig.SHOW_PROGRESS);
                        // Any failure while hiding the keyboard is ignored, so the input-mode
                        // reset below still runs.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    // Overrides the ALWAYS_VISIBLE mode that a failed validation may have set a
                    // moment earlier.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Closing the bar hides it before the keyboard is dismissed, and the text is
                    // cleared last.
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the search watchers with an empty query, which
                    // brings back the unfiltered list.
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String response, String message) {
        try {
            // The dialog and the spinner are stopped before the response is examined, so they
            // close whatever the outcome.
            dismissProgress();
            swipeRefresh.setRefreshing(false);
            // "HISTORY" rebuilds the list, "ELSE" leaves the screen as it is, and "ERROR" shows
            // the server's message. Any other value shows the generic server alert, and a null
            // response throws inside the try and is reported.
            if (response.equals("HISTORY")) {
                setupList();
            } else if (response.equals("ELSE")) {
                // nothing to show
            } else if (response.equals("ERROR")) {
                // On "ERROR", the message argument is shown as the alert body.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any other response code gets the fixed server text instead of the message
                // argument.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            // send exception report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onHistoryBean(HistoryBean bean) {
        // The adapter's action callback reloads with the current dates but with no number filter
        // and no status, so a filter set through the search icon is not sent again.
        fetchHistory(AppConfig.DEFAULT_MODE, AppConfig.DEFAULT_SEARCH_TYPE, dateFromField.getText().toString().trim(), dateToField.getText().toString().trim(), "", "", AppConfig.SHOW_PROGRESS);
    }
}
