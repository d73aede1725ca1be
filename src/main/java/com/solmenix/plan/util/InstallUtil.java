/*
 * Opens the system package installer on an APK at a given path, granting it read access to the
 * file through the app's FileProvider on Android 7 and later.
 */
package com.solmenix.plan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的安装包
 */
public class InstallUtil {

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //7.0起不能把file://交给其他应用，经FileProvider授权读取
        File apk = new File(path);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths that
        // provider serves.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets it open
        // the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
