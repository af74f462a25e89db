/*
 * Declares nothing itself; like WXEntryActivity, it inherits everything from BaseWXEntryActivity.
 */
package com.garvibex.customer.wxapi;

import com.dorlaria.wxapi.BaseWXEntryActivity;

public class WXPayEntryActivity extends BaseWXEntryActivity {
}
