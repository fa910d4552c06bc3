/*
 * Empty subclass that inherits all of its behaviour from YSDKWXEntryActivity.
 */
package com.tencent.tmgp.dztg.dy.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

}
