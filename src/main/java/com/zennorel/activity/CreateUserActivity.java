package com.zennorel.activity;

public class CreateUserActivity extends PlainActivity {}
