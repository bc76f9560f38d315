package com.zennorel.activity;

public class AboutUsActivity extends PlainActivity {}
