package com.zennorel.activity;

public class FundReceivedActivity extends PlainActivity {}
