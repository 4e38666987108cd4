/*
 * Process-wide static state: a recorded start time and a flag for showing a dialog, both held only
 * in memory.
 */
package com.lanterel.instantgame.model.manager;

/**
 * 用户相关的全局状态
 */
public class UserModel {
    private static long startTime;
    private static boolean isShowDialog;

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static boolean isShowDialog() {
        return isShowDialog;
    }

    public static void setIsShowDialog(boolean show) {
        isShowDialog = show;
    }
}
