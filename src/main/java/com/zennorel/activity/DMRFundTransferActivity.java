package com.zennorel.activity;

public class DMRFundTransferActivity extends PlainActivity {}
