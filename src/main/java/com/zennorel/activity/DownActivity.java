package com.zennorel.activity;

public class DownActivity extends PlainActivity {}
