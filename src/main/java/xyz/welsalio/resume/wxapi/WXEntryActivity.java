/*
 * Entry activity for OAuth callbacks; all behaviour is inherited from its base class.
 */
package xyz.welsalio.resume.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
	
}
