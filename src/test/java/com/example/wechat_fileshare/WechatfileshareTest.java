/*
 * Checks the share module on the phone set up by UniHostExample. Paths or file names that climb
 * out of the app's folder are refused and nothing is started. A good request renames the file and
 * hands WeChat a content URI. It also checks that WeChat can start both of its callback activities
 * and that each answers cancelled.
 */
package com.example.wechat_fileshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WechatfileshareTest {
    @Test
    public void sharesFileWithWechatAndRefusesPathsOutsideAppFolder() throws Exception {
        Application app = UniHostExample.phone();
        // The folder sits under the app's external data folder, then apps/<uni_app_id>, to match
        // 'uni_app_id':'__UNI__1'.
        File dir = new File("/storage/emulated/0/Android/data/xyz.welsalio.resume/apps/__UNI__1/doc");
        dir.mkdirs();
        File a = new File(dir, "a.pdf"), cv = new File(dir, "cv.pdf");
        // Any cv.pdf left over from an earlier run is removed so it cannot change the outcome.
        cv.delete();
        assertTrue(a.exists() || a.createNewFile());
        List<Object> got = new ArrayList<>();
        String options = "{'uni_app_id':'__UNI__1','filetype':'pdf',";
        // "/../a.pdf" climbs above apps/__UNI__1, so the module answers invalid path.
        UniHostExample.send(app, options + "'path':'/../a.pdf'}", got::add);
        // The path is fine, but the new name "../../cv" would move the file out of doc, so it is
        // refused too.
        UniHostExample.send(app, options + "'path':'/doc/a.pdf','filename':'../../cv'}", got::add);
        // Neither refused request started an activity, and a.pdf was left in place.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(a.exists());
        // The first request renames a.pdf to cv.pdf and shares it. The second finds no a.pdf and
        // gets rename failed.
        for (int i = 0; i < 2; i++) UniHostExample.send(app, options + "'path':'/doc/a.pdf','filename':'cv'}", got::add);
        assertEquals("[{\"error\":\"invalid path\"}, {\"error\":\"invalid path\"}, {\"data\":\"插件运行成功\"}, {\"error\":\"rename failed\"}]", got.toString());
        assertTrue(cv.exists() && !a.exists());
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("application/pdf", shared.getType());
        // The URI authority is the package name plus ".fileprovider", and its path is the file's
        // path after Android/data/xyz.welsalio.resume.
        assertEquals("content://xyz.welsalio.resume.fileprovider/apps/__UNI__1/doc/cv.pdf", String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void wechatReachesBothCallbacksByName() throws Exception {
        for (String name : new String[] {"WXEntryActivity", "WXPayEntryActivity"}) {
            Intent intent = new Intent().setClassName("xyz.welsalio.resume", "xyz.welsalio.resume.wxapi." + name);
            // Both activities must be exported because WeChat, a separate app, starts them.
            assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
            Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Opened with an empty intent, each finishes with RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(started).getResultCode());
        }
    }
}
