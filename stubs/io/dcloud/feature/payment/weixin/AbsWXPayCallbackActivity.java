// Stand-in for the uni-app runtime's WeChat Pay callback: answers unpaid (RESULT_CANCELED).
package io.dcloud.feature.payment.weixin;

public class AbsWXPayCallbackActivity extends android.app.Activity {
}
