package com.zennorel.activity;

public class UserPaymentRequestActivity extends PlainActivity {}
