package com.zennorel.clare.clareactivity;

import com.zennorel.activity.PlainActivity;

/** Shows only its title for now. */
public class ClareMoneyActivity extends PlainActivity {
}
