package com.zennorel.activity;

public class PaymentRequestActivity extends PlainActivity {}
