package com.zennorel.settlement.act;

import com.zennorel.activity.PlainActivity;

/** Shows only its title for now. */
public class SettlementActivity extends PlainActivity {
}
