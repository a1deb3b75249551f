/*
 * Builds a simulated phone on which a WeChat share screen is registered, passes a JSON option
 * string to the Wechatfileshare module, and prints what the callback gets and which activity the
 * module started. phone() has to run before send, because send needs its Application and the
 * WeChat share screen has to exist for the share to reach it. run() reads the options from the
 * system property.
 */
package com.example.wechat_fileshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// The start: plays the phone and the uni-app runtime, sends -Doptions and prints what it shares.
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {
    static Application phone() throws Exception {
        // The test's app folder paths are built on this external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The WeChat share screen accepts ACTION_SEND for any MIME type in the default category,
        // so a share aimed at WeChat finds a matching activity.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        pm.addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(wechat, filter);
        return app;
    }

    static void send(Application app, String options, UniJSCallback callback) {
        Wechatfileshare module = new Wechatfileshare();
        // Gives the module the Application as its context before send runs.
        module.mUniSDKInstance = new UniSDKInstance(app);
        // fastjson parses the options text, which accepts the single-quoted keys the tests use.
        module.send(JSON.parseObject(options), callback);
    }

    @Test
    public void run() throws Exception {
        Application app = phone();
        send(app, System.getProperty("options"), System.out::println);
        // The next started intent is taken off the queue, and it is null when the module started
        // nothing.
        Intent shared = shadowOf(app).getNextStartedActivity();
        System.out.println(shared == null ? "nothing shared" : shared + " " + shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
