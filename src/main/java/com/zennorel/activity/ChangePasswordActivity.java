package com.zennorel.activity;

public class ChangePasswordActivity extends PlainActivity {}
