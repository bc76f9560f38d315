package com.zennorel.ipaydmr.activity;

import com.zennorel.activity.PlainActivity;

/** Shows only its title for now. */
public class IPayCreateSenderActivity extends PlainActivity {
}
