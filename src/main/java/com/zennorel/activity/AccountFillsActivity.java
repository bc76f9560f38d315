package com.zennorel.activity;

public class AccountFillsActivity extends PlainActivity {}
