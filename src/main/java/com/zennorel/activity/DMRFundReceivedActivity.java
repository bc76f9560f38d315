package com.zennorel.activity;

public class DMRFundReceivedActivity extends PlainActivity {}
