package com.zennorel.activity;

public class CreditandDebitActivity extends PlainActivity {}
