/*
 * Declares no members; all behaviour comes from BaseWXEntryActivity.
 */
package com.garvibex.customer.wxapi;

import com.dorlaria.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
