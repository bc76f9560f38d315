package com.zennorel.activity;

public class BankDetailsActivity extends PlainActivity {}
