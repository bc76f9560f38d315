package com.zennorel.activity;

public class ReportActivity extends PlainActivity {}
