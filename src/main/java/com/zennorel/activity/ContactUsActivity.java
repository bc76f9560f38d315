package com.zennorel.activity;

public class ContactUsActivity extends PlainActivity {}
