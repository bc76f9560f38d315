/*
 * Loads the operators of one service type from the server, together with up to ten dropdown lists
 * for the payment form's fields, and stores them all as static lists in AppUtils. onCreate posts a
 * form request with the session's user id and the type, and showOperators handles the reply. It
 * fills a list of provider names. A tap on a name starts DyanmicActivity with that operator's
 * code, icon and name plus the type and title. The payment screen can then read the field lists
 * from AppUtils instead of fetching them again.
 */
package com.zennorel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zennorel.R;
import com.zennorel.appsession.AppSession;
import com.zennorel.config.AppConfig;
import com.zennorel.model.FieldContent;
import com.zennorel.model.GetOperatorBean;
import com.zennorel.network.FormRequest;
import com.zennorel.network.VolleySingleton;
import com.zennorel.utils.AppUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The operators of one service type (EXTRA_TYPE), loaded from the server with their fields' dropdown
 * lists into AppUtils; a tap opens the payment screen (DyanmicActivity) for that operator.
 */
public class OperatorsActivity extends AppCompatActivity {
    public String title, type;
    public TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operators);
        title = getIntent().getStringExtra(AppConfig.EXTRA_TITLE);
        type = getIntent().getStringExtra(AppConfig.EXTRA_TYPE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        message = findViewById(R.id.operators_message);
        // The message view shows a loading text until the reply arrives. It is reused later for
        // server errors and for an empty list.
        message.setText(AppConfig.LOADING_MESSAGE);

        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.SESSION_ID, new AppSession(this).getUserId());
        params.put(AppConfig.KEY_TYPE, type);
        // Both outcomes end in this view. A network failure shows the default error, and the reply
        // goes to showOperators.
        VolleySingleton.getInstance(this).getRequestQueue().add(new FormRequest(AppConfig.OPERATORS_URL, params,
                this::showOperators, error -> message.setText(AppConfig.ERROR_DEFAULT)));
    }

    /**
     * A statuscode other than SUCCESS shows the server's "status" text and leaves the AppUtils
     * lists as they were.
     */
    public void showOperators(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            if (!reply.getString("statuscode").equals("SUCCESS")) {
                message.setText(reply.getString("status"));
                return;
            }
            // All eleven lists are replaced together. Any JSON or parse error partway through
            // jumps to the catch, so lists already assigned keep their new values while later ones
            // keep their old values.
            AppUtils.operatorList = list(reply, "operators", GetOperatorBean[].class);
            AppUtils.fieldOneContents = list(reply, "field1contents", FieldContent[].class);
            AppUtils.fieldTwoContents = list(reply, "field2contents", FieldContent[].class);
            AppUtils.fieldThreeContents = list(reply, "field3contents", FieldContent[].class);
            AppUtils.fieldFourContents = list(reply, "field4contents", FieldContent[].class);
            AppUtils.fieldFiveContents = list(reply, "field5contents", FieldContent[].class);
            AppUtils.fieldSixContents = list(reply, "field6contents", FieldContent[].class);
            AppUtils.fieldSevenContents = list(reply, "field7contents", FieldContent[].class);
            AppUtils.fieldEightContents = list(reply, "field8contents", FieldContent[].class);
            AppUtils.fieldNineContents = list(reply, "field9contents", FieldContent[].class);
            AppUtils.fieldTenContents = list(reply, "field10contents", FieldContent[].class);
        } catch (Exception e) {
            // On a parse failure no list view is built and only the default error is shown.
            message.setText(AppConfig.ERROR_DEFAULT);
            return;
        }
        // Names are built in the order of AppUtils.operatorList, so a row's position in the list
        // is also the index of its operator in the click handler below.
        final List<String> names = new ArrayList<>();
        for (GetOperatorBean operator : AppUtils.operatorList) {
            names.add(operator.getProvidername());
        }
        // The message becomes visible only when no operator came back. Its text is always switched
        // to no_operators, but it stays hidden when the list is not empty.
        message.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        message.setText(R.string.no_operators);
        ListView listView = findViewById(R.id.operator_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads AppUtils.operatorList at tap time. It gives the right operator only
                // as long as that static list is not replaced while this screen is open.
                GetOperatorBean operator = AppUtils.operatorList.get(position);
                Intent intent = new Intent(OperatorsActivity.this, DyanmicActivity.class);
                intent.putExtra(AppConfig.INTENT_TYPE, type);
                intent.putExtra(AppConfig.INTENT_OPERATOR, operator.getProvidercode());
                intent.putExtra(AppConfig.INTENT_ICON, operator.getIcon());
                intent.putExtra(AppConfig.INTENT_OPERATOR_NAME, operator.getProvidername());
                intent.putExtra(AppConfig.INTENT_TITLE, title);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the JSON array at key and converts it with Gson into a list of the given element type.
     * A missing key, or a value that is not an array, gives an empty list instead of an error.
     * Arrays.asList is fixed-size, so copying it into an ArrayList gives callers a list they can
     * change.
     */
    public static <T> List<T> list(JSONObject reply, String key, Class<T[]> type) {
        String json = reply.optJSONArray(key) == null ? "[]" : reply.optJSONArray(key).toString();
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen instead of rebuilding a parent activity.
        finish();
        return true;
    }
}
