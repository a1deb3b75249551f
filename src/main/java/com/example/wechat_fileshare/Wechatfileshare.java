/*
 * Optionally renames a file in a mini-app's data folder, then hands it to one fixed external app
 * through an ACTION_SEND intent and reports to the JavaScript caller via the callback. send checks
 * with isInside that every path stays within that app's folder before renaming or sharing.
 */
package com.example.wechat_fileshare;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.io.IOException;

public class Wechatfileshare extends UniModule {
    /**
     * Compares canonical paths, so links and .. segments are resolved first; target equal to base
     * fails because a separator must follow the prefix, and an IOException counts as outside.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    public String changeFileName(String old_path,String filename){
        File oldFile = new File(old_path);
        // Keeps up to the last slash and appends the name, so "/x/y/a.tmp" with "b.pdf" gives
        // "/x/y/b.pdf"; a path without a slash yields the bare name.
        String New_path=old_path.substring(0,old_path.lastIndexOf("/")+1)+filename;
        // Null on failure, which send reports as "rename failed".
        return oldFile.renameTo(new File(New_path)) ? New_path : null;
    }
    @UniJSMethod
    public void send(JSONObject options, UniJSCallback callback){
        JSONObject ret=new JSONObject();
        // Drops the first character of the JS path before joining it under the app folder.
        String filepath = options.getString("path").substring(1);
        String uni_app_id = options.getString("uni_app_id");
        String filename = options.getString("filename");
        String filetype = options.getString("filetype");
        String appsDir = "/storage/emulated/0/Android/data/" + this.mUniSDKInstance.getContext().getPackageName() + "/apps/";
        File appDir = new File(appsDir + uni_app_id);
        File file = new File("/storage/emulated/0/Android/data/" + this.mUniSDKInstance.getContext().getPackageName() + "/apps/" + uni_app_id + "/" + filepath);
        // The app id must name a folder under apps, and the file must sit inside that folder.
        boolean validPath = isInside(new File(appsDir), appDir) && isInside(appDir, file);
        if (validPath && filename!=null){
            String oldPath = file.getPath();
            // The renamed target is checked as well, since filename could hold separators or ..
            // segments.
            File target = new File(oldPath.substring(0, oldPath.lastIndexOf("/") + 1) + filename + "." + filetype);
            validPath = isInside(appDir, target);
        }
        if (!validPath) {
            Log.e("err", "invalid path");
            ret.put("error", "invalid path");
            callback.invoke(ret);
            return;
        }
        if (filename!=null){
            String new_path=changeFileName("/storage/emulated/0/Android/data/" + this.mUniSDKInstance.getContext().getPackageName() + "/apps/" + uni_app_id + "/" + filepath,filename+"."+filetype);
            if (new_path==null){ ret.put("error","rename failed"); callback.invoke(ret); return; }
            file=new File(new_path);
        }
        Log.v("信息",options.getString("path"));
        Uri uri;
        try {
            // From API 24 a FileProvider content URI is used; older versions, or any failure, fall
            // back to a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this.mUniSDKInstance.getContext(), this.mUniSDKInstance.getContext().getPackageName() + ".fileprovider", file);
            }else{ uri= Uri.fromFile(file);}
            } catch (Exception E){
            Log.e("err",E.toString());
            uri= Uri.fromFile(file);}
        // Success is reported before the intent is resolved, so the caller hears success even if
        // nothing receives it.
        ret.put("data","插件运行成功");
        callback.invoke(ret);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
        //设置需要分享文件的类型
        shareIntent.setType("application/"+filetype);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // With one package set, resolveActivity returns null when that app is absent, and the
        // share is only logged.
        shareIntent.setPackage("com.tencent.mm");
        if (shareIntent.resolveActivity(this.mUniSDKInstance.getContext().getPackageManager()) != null)
            //启动分享
            this.mUniSDKInstance.getContext().startActivity(shareIntent);
        else
            Log.v("err","no");
    }

}
