package com.cy.yyjia.sdk.constants;

/**
 * @Description: 全局变量
 */
public class Globals {
    /** 游戏ID */
    public static int GAME_ID = 0;
    /** 渠道id */
    public static String CHANNEL_ID = "0";
    /** 版本信息 */
    public static int SDK_VERSION = 0;
    /** 游戏版本 */
    public static int GAME_VERSION = 0;
    /** 状态栏状态 */
    public static boolean changeStatus = false;
}
