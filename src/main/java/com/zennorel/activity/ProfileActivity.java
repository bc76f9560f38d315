package com.zennorel.activity;

public class ProfileActivity extends PlainActivity {}
