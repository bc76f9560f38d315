/*
 * Feeds a list of HomeTabBean items to a grid or list widget, one inflated tile per item, showing
 * the item's icon resource and title.
 */
package com.zennorel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.R;
import com.zennorel.model.HomeTabBean;

import java.util.List;

/** The tiles of a services grid: icon above label. */
public class HomeTabAdapter extends BaseAdapter {
    public final Context context;
    public final List<HomeTabBean> tabs;

    public HomeTabAdapter(Context context, List<HomeTabBean> tabs, String filter) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() { return tabs.size(); }

    @Override
    public HomeTabBean getItem(int position) { return tabs.get(position); }

    /**
     * Item ids come from each bean's own id, not from its position.
     */
    @Override
    public long getItemId(int position) { return tabs.get(position).getId(); }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is and only its icon and title are reset, so every bound
        // field must be set here on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false);
        }
        HomeTabBean tab = tabs.get(position);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tab.icon);
        ((TextView) view.findViewById(R.id.tab_title)).setText(tab.title);
        return view;
    }
}
