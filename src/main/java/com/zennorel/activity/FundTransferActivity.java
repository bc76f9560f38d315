package com.zennorel.activity;

public class FundTransferActivity extends PlainActivity {}
