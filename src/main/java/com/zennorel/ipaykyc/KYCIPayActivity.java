package com.zennorel.ipaykyc;

import com.zennorel.activity.PlainActivity;

public class KYCIPayActivity extends PlainActivity {}
