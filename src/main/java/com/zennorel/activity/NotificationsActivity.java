package com.zennorel.activity;

public class NotificationsActivity extends PlainActivity {}
