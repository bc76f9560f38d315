package com.zennorel.secure;

import com.zennorel.activity.PlainActivity;

public class ForgotMpinActivity extends PlainActivity {}
