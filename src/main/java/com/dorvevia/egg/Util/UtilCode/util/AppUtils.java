package com.dorvevia.egg.Util.UtilCode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dorvevia.egg.CaApplication;

import java.io.File;

/**
 * Facts about this app from the PackageManager, and the apk install intent.
 */
public class AppUtils {

    /**
     * The FileProvider declared in the manifest (paths in res/xml/file_paths.xml).
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.dorvevia.egg.fileprovider";

    public static String getAppPackageName() {
        return CaApplication.getInstance().getPackageName();
    }

    public static String getAppName() {
        Context context = CaApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /**
     * -1 when the package info cannot be read.
     */
    public static int getAppVersionCode() {
        PackageInfo pi = getPackageInfo();
        return pi == null ? -1 : pi.versionCode;
    }

    /**
     * Opens the system installer for the apk at filePath. Throws when the file is outside the
     * provider's paths or no installer is there.
     */
    public static void installApp(String filePath) {
        Context context = CaApplication.getInstance();
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo() {
        Context context = CaApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
