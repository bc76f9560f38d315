package com.zennorel.activity;

/** Shows only its title for now. */
public class LoadMoneyPActivity extends PlainActivity {
}
