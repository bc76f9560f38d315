/*
 * Builds a form for creating a member under this user. `load` shows the fields, fills the role
 * picker from the session's enabled flags and requests the packages; the PK reply fills the
 * package picker from `AppUtils.packages`. On click, name and mobile must be present and both
 * pickers must have a selection. Only then is the form sent, with the chosen role name and package
 * id.
 */
package com.zennorel.activity;

import android.view.View;

import com.zennorel.R;
import com.zennorel.config.AppConfig;
import com.zennorel.model.PackageBean;
import com.zennorel.requestmanager.PackageListRequest;
import com.zennorel.requestmanager.StatusCheckRequest;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tile 101: a new member under this user: name, mobile (its username), email, a role this user may create and a
 * package (PackageListRequest, "PK"); Create sends them (StatusCheckRequest, SUCCESS/FAILED).
 */
public class CreateUserActivity extends AccountActivity {
    public List<String> roles = new ArrayList<>();

    @Override
    public void load() {
        show(R.id.name, R.id.mobile, R.id.email, R.id.spinner, R.id.spinner2, R.id.submit);
        // The order of these adds fixes the spinner positions. `onClick` maps the selected index
        // back through `roles.get`, so both must follow this list.
        if (appSession.getMDealerListEnabled().equals("true")) roles.add("MDealer");
        if (appSession.getDealerListEnabled().equals("true")) roles.add("Dealer");
        if (appSession.getVendorListEnabled().equals("true")) roles.add("Vendor");
        spinner(R.id.spinner, roles);
        if (online()) {
            PackageListRequest.getInstance(getApplicationContext()).sendRequest(this, AppConfig.PACKAGE_URL, params());
        }
    }

    @Override
    public boolean onLoaded(String code, String message) {
        if (!code.equals("PK")) return false;
        List<String> names = new ArrayList<>();
        // Names are added in `AppUtils.packages` order, so the spinner2 index picks the same
        // package in `onClick`.
        for (PackageBean pack : AppUtils.packages) {
            names.add(pack.getName());
        }
        spinner(R.id.spinner2, names);
        return true;
    }

    @Override
    public void onClick(View view) {
        String name = required(R.id.name);
        // Mobile is checked only when name passed, so a missing name stops the checks there.
        String mobile = name == null ? null : required(R.id.mobile);
        if (mobile == null) return;
        int role = selected(R.id.spinner);
        // A negative index means nothing is chosen. Setting -1 when no role is selected sends that
        // case out through the same `pack < 0` exit.
        int pack = role < 0 ? -1 : selected(R.id.spinner2);
        if (pack < 0) return;
        if (online()) {
            // The mobile number goes as the username. Email is read with `text`, not `required`,
            // so it can be sent empty.
            StatusCheckRequest.getInstance(getApplicationContext()).sendRequest(this, AppConfig.CREATE_USER_URL,
                    params(AppConfig.NAME, name, AppConfig.USERNAME, mobile, AppConfig.EMAIL, text(R.id.email),
                            AppConfig.ROLE, roles.get(role), AppConfig.PACKAGE_ID, AppUtils.packages.get(pack).getId()));
        }
    }
}
