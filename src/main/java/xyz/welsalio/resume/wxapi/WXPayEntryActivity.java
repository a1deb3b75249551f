/*
 * Entry activity for payment callbacks; all behaviour is inherited from its base class.
 */
package xyz.welsalio.resume.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
	
}
