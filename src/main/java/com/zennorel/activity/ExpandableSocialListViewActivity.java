/*
 * Requests the commission chart and, on a COMM reply, builds an expandable list. There is one
 * group per `Commission` in `AppUtils.commissionList`, titled by provider type. Under each group
 * is one child per provider, whose detail is either its flat or percent commission or its slab
 * lines. Groups and children are filled in step, so child list i belongs to group i, as
 * `SimpleExpandableListAdapter` pairs them by index.
 */
package com.zennorel.activity;

import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.Commission;
import com.zennorel.model.DataOuter;
import com.zennorel.model.Slab;
import com.zennorel.requestmanager.CommissionRequestManager;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tile 4: the commission chart: provider types, each with its providers and their commission or slabs (CommissionRequestManager, "COMM"). */
public class ExpandableSocialListViewActivity extends AccountActivity {
    @Override
    public void load() {
        show(R.id.groups);
        if (online()) {
            CommissionRequestManager.getInstance(getApplicationContext()).requestCommissions(this, AppConfig.COMMISSION_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        if (!code.equals("COMM")) return false;
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (Commission commission : AppUtils.commissionList) {
            // A group gets an empty detail because the group adapter maps only the "title" key.
            groups.add(row(commission.getProvidertype(), ""));
            List<Map<String, String>> providers = new ArrayList<>();
            // A type with null data still gets an empty child list, which keeps children aligned
            // with groups.
            if (commission.getData() != null) {
                for (DataOuter provider : commission.getData()) {
                    // The default detail is the commission with its kind: 2.5 with `ispercent`
                    // gives "2.5 %", otherwise "2.5 flat".
                    StringBuilder detail = new StringBuilder(provider.getCommission() + (provider.isIspercent() ? " %" : " flat"));
                    if (provider.isIsslab()) {
                        // A slab provider discards that default and lists one line per slab
                        // instead; an empty slab list leaves the detail empty.
                        detail.setLength(0);
                        for (Slab slab : provider.getSlab()) {
                            // A newline goes before every slab but the first. For example, slabs
                            // 1–100 at 1 percent and 101–500 at 5 flat give `CURRENCY`1 - 100: 1
                            // %, a line break, then `CURRENCY`101 - 500: 5 flat.
                            detail.append(detail.length() > 0 ? "\n" : "").append(AppConfig.CURRENCY).append(slab.getMin()).append(" - ")
                                    .append(slab.getMax()).append(": ").append(slab.getCommission()).append(slab.isIspercent() ? " %" : " flat");
                        }
                    }
                    providers.add(row(provider.getProvidername(), detail.toString()));
                }
            }
            // Added even when empty, so the number of child lists always equals the number of
            // groups.
            children.add(providers);
        }
        ((ExpandableListView) findViewById(R.id.groups)).setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_2, new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
        return true;
    }
}
