package com.zennorel.ekodmr.eko;

import com.zennorel.activity.PlainActivity;

/** Shows only its title for now. */
public class MoneyActivity extends PlainActivity {
}
