/*
 * Builds the IPay screen in code: after PlainActivity's setup it adds a single full-width button
 * to the plain_content frame, and the button opens IPayCreateSenderActCodeActivity.
 */
package com.zennorel.ipaydmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zennorel.R;
import com.zennorel.activity.PlainActivity;

/** The IPay money-transfer screen: so far its one way on is adding a remitter. */
public class MoneyIPayActivity extends PlainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button addRemitter = new Button(this);
        addRemitter.setText(R.string.add_remitter);
        // Inside the lambda, this is the activity, so the intent starts from here and carries no
        // extras.
        addRemitter.setOnClickListener(v -> startActivity(new Intent(this, IPayCreateSenderActCodeActivity.class)));
        ((FrameLayout) findViewById(R.id.plain_content)).addView(addRemitter,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
