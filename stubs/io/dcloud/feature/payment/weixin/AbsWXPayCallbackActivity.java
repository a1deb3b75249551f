// Stand-in for the uni-app runtime's WeChat Pay callback: no payment service, so its result stays RESULT_CANCELED (unpaid).
package io.dcloud.feature.payment.weixin;

public class AbsWXPayCallbackActivity extends android.app.Activity {
}
