package com.pelnoro.nsfw;

/**
 * 程序更新信息
 */
public final class UpdateInfo {

    /** 所需要的apk名 */
    public static String apkName;

    /** 所需要的版本号 */
    public static int versionCode;

    /** 是否强制更新 */
    public static boolean updateRequired = false;

    /** 程序下载地址 */
    public static String downloadUrl;

}
