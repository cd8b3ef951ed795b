/*
 * Process-wide mutable settings; DataLoadRequest overwrites noticeCount and queryUrl from server
 * data.
 */
package com.pelnoro.nsfw;

/**
 * 程序配置文件
 */
public final class AppConfig {

    public static String appId = "1002";

    public static String noticeCount = "0";

    /** 发票查询网址 */
    public static String queryUrl = "www.baidu.com";

}
