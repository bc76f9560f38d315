package com.zennorel.activity;

public class DMRAccountFillsActivity extends PlainActivity {}
