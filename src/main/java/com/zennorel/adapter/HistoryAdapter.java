/*
 * Backs a sticky-header list of transaction history. Each row shows operator, number, amount,
 * status, time, transaction id and balance, and the rows fall under a header for their day.
 * allRows keeps the full list and rows holds what is shown; filter rebuilds rows from allRows and
 * notifies the list. A row whose status is PENDING shows a refresh control that passes its bean to
 * the ActionListener. The header for a position comes from the first ten characters of that row's
 * timestamp.
 */
package com.zennorel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.listener.ActionListener;
import com.zennorel.model.HistoryBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * History rows under a sticky header per day. A pending row offers a refresh, which is reported
 * through the ActionListener so the screen reloads its list. filter keeps the rows whose number,
 * operator, status or transaction id contain the (lower-case) text.
 */
public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public final Context context;
    public final List<HistoryBean> allRows;
    public final List<HistoryBean> rows;
    public final ActionListener listener;
    public final String startDate, endDate, number, status;

    public HistoryAdapter(Context context, List<HistoryBean> list, ActionListener listener, String startDate, String endDate, String number, String status) {
        this.context = context;
        // Both lists are new ArrayLists, so later changes to the caller's list do not reach the
        // adapter, and filtering never changes allRows.
        this.allRows = new ArrayList<>(list);
        this.rows = new ArrayList<>(list);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.number = number;
        this.status = status;
    }

    /**
     * Always starts from allRows, so a shorter filter text restores rows that a longer one hid.
     * Only the row side is lower-cased, so the text must already be lower case: "pend" matches
     * status "PENDING", but "PEND" matches nothing. Empty text keeps every row.
     */
    public void filter(String text) {
        rows.clear();
        for (HistoryBean bean : allRows) {
            // Number, operator, status and transaction id are joined with spaces, so a match can
            // also span two neighbouring fields.
            if (text.length() == 0 || (bean.getMn() + " " + bean.getOpname() + " " + bean.getStatus() + " " + bean.getTranid()).toLowerCase().contains(text)) {
                rows.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return rows.size(); }

    @Override
    public HistoryBean getItem(int position) { return rows.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is, so every field below must be set on each bind to
        // clear the previous row's values.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        final HistoryBean bean = rows.get(position);
        ((TextView) view.findViewById(R.id.history_title)).setText(bean.getOpname() + " " + bean.getMn());
        ((TextView) view.findViewById(R.id.history_amount)).setText(AppConfig.CURRENCY + bean.getAmt());
        ((TextView) view.findViewById(R.id.history_status)).setText(bean.getStatus());
        ((TextView) view.findViewById(R.id.history_time)).setText(bean.getTimestamp().replace('T', ' '));
        ((TextView) view.findViewById(R.id.history_txn)).setText(context.getString(R.string.history_txn, bean.getTranid(), AppConfig.CURRENCY + bean.getBalance()));
        View refresh = view.findViewById(R.id.history_refresh);
        // The refresh control is shown only for PENDING, in any letter case, and is hidden
        // otherwise, so a recycled view never carries it over from another row.
        refresh.setVisibility(bean.getStatus().equalsIgnoreCase("PENDING") ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled view reports the bean of the row it
        // now shows.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHistoryBean(bean);
            }
        });
        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_history_header, parent, false);
        }
        ((TextView) view.findViewById(R.id.history_day)).setText(day(rows.get(position)));
        return view;
    }

    @Override
    public long getHeaderId(int position) { return day(rows.get(position)).hashCode(); }

    /** The day part of the row's timestamp ("yyyy-MM-dd'T'HH:mm:ss"). */
    private static String day(HistoryBean bean) {
        String time = bean.getTimestamp();
        // For a "yyyy-MM-dd'T'HH:mm:ss" timestamp this keeps the first ten characters, the
        // yyyy-MM-dd part. A timestamp of ten characters or fewer is returned whole.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
