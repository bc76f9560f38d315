package com.zennorel.activity;

public class ExpandableSocialListViewActivity extends PlainActivity {}
