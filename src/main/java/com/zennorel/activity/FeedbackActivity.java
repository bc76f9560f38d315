package com.zennorel.activity;

public class FeedbackActivity extends PlainActivity {}
