package com.zennorel.activity;

public class UserListActivity extends PlainActivity {}
