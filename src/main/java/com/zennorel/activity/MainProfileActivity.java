package com.zennorel.activity;

public class MainProfileActivity extends PlainActivity {}
