package com.zennorel.activity;

/** Shows only its title for now. */
public class RLoadMoneyActivity extends PlainActivity {
}
