package com.zennorel.ekosettlement.act;

import com.zennorel.activity.PlainActivity;

/** Shows only its title for now. */
public class EkoSettlementActivity extends PlainActivity {
}
