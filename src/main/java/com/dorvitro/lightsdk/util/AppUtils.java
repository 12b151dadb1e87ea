/*
 * Reads package metadata through PackageManager, using the application Context from
 * Utils.getApp(). Blank package names and failed lookups become sentinels instead of exceptions:
 * -1 for numbers and "" for the version name, with null when PackageInfo itself is null. The
 * no-argument methods run the same lookups on the app's own package, while getAppPackageNameList
 * uses the given Context to list packages that have a launcher activity.
 */
package com.dorvitro.lightsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 应用信息相关的工具类
 * </pre>
 */
public class AppUtils {

    /**
     * 获取应用的包名
     *
     * @return 当前应用的包名
     */
    public static String getAppPackageName() {
        // Utils.getApp() must already hold the application, since every lookup here depends on it.
        return Utils.getApp().getPackageName();
    }

    /**
     * 获取App版本版本号
     *
     * @return VersionCode
     */
    public static int getAppVersionCode() {
        return getAppVersionCode(Utils.getApp().getPackageName());
    }

    /**
     * 获取App版本名称
     *
     * @return VersionName
     */
    public static String getAppVersionName() {
        return getAppVersionName(Utils.getApp().getPackageName());
    }

    /**
     * 获取应用版本名称
     *
     * @param pkgName 包名
     * @return 版本名称
     */
    public static String getAppVersionName(String pkgName) {
        // A blank name returns "" without querying; an unknown package also returns "" after
        // printing the stack trace, while a null PackageInfo returns null, so callers can get any
        // of the three.
        if (isSpace(pkgName)) return "";
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用版本代码
     *
     * @return 版本代码
     */
    public static int getAppVersionCode(String pkgName) {
        if (isSpace(pkgName)) return -1;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取应用最小SDK版本号
     *
     * @return 最小SDK版本号
     */
    public static int getAppMinSdkVersion(String pkgName) {
        if (isSpace(pkgName)) return -1;
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get -1 before
        // any lookup; -1 thus covers a blank name, an older OS or an unknown package alike.
        if (Build.VERSION.SDK_INT < 24) return -1;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (pi == null) return -1;
            ApplicationInfo appInfo = pi.applicationInfo;
            return appInfo == null ? -1 : appInfo.minSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取应用目标SDK版本号
     *
     * @return 目标SDK版本号
     */
    public static int getAppTargetSdkVersion(String pkgName) {
        // No API-level check here, since targetSdkVersion is readable on every level.
        if (isSpace(pkgName)) return -1;
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (pi == null) return -1;
            ApplicationInfo appInfo = pi.applicationInfo;
            return appInfo == null ? -1 : appInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 判断字符串是否全为空白字符
     *
     * @param s 待验证的字符串
     * @return {@code true}是，{@code false}不是
     */
    private static boolean isSpace(String s) {
        // Null counts as blank, and so does "".
        return Utils.isSpace(s);
    }

    public static ArrayList<String> getAppPackageNameList(Context context) {
        ArrayList<String> stringList = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();
        // Without a PackageManager the empty list is returned.
        if (packageManager == null) {
            return stringList;
        }
        // Matching MAIN with the LAUNCHER category finds entry activities, and names are added
        // without removing duplicates: a package with two launcher activities appears twice.
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        // On Android 11 and later the query returns only packages visible to this app under
        // package-visibility rules.
        try {
            //获取匹配的Activity列表
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo info : resolveInfos) {
                LogUtils.d("packageName: " + info.activityInfo.packageName);
                stringList.add(info.activityInfo.packageName);
            }
            LogUtils.i("getAppList: " + stringList.size());
        } catch (Exception e) {
            // Any failure is logged and the names gathered so far are still returned.
            LogUtils.i("getAppList: " + e.getMessage());
        }
        return stringList;
    }
}
