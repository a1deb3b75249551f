// Stand-in for the uni-app runtime's WeChat sign-in callback: a plain Activity.
package io.dcloud.feature.oauth.weixin;

public class AbsWXCallbackActivity extends android.app.Activity {
}
