/*
 * Shows a single notification when the starting intent carries a "title" extra, and otherwise
 * lists the message of every notice held in AppUtils.noticeList. The toolbar's back arrow goes
 * through onBackPressed, so it behaves like the system back key.
 */
package com.zennorel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennorel.R;
import com.zennorel.model.NoticeBean;
import com.zennorel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the notification it is opened with (extras "title", "body", "time" from
 * MyFirebaseMessagingService); opened without them, it lists the login's notices.
 */
public class NotificationsActivity extends AppCompatActivity {

    public static final String TAG = NotificationsActivity.class.getSimpleName();
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        //setup action bar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.notifications_title);
        setSupportActionBar(toolbar);
        // The platform's back-arrow drawable is set by hand, and its click handler below calls
        // onBackPressed.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the "title" extra picks the single-notification view. A missing "body" or "time"
        // extra just gives null text in those views.
        if (getIntent().hasExtra("title")) {
            ((TextView) findViewById(R.id.notification_title)).setText(getIntent().getStringExtra("title"));
            ((TextView) findViewById(R.id.notification_body)).setText(getIntent().getStringExtra("body"));
            ((TextView) findViewById(R.id.notification_time)).setText(getIntent().getStringExtra("time"));
        } else {
            // The list shows only each notice's message, in the order of AppUtils.noticeList. An
            // empty list gives an empty ListView.
            List<String> messages = new ArrayList<>();
            for (NoticeBean notice : AppUtils.noticeList) {
                messages.add(notice.getMessage());
            }
            ((ListView) findViewById(R.id.notification_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
        }
    }
}
