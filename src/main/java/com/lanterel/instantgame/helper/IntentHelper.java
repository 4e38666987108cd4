package com.lanterel.instantgame.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import basic.common.config.StaticResourceUrl;

/**
 * 页面跳转
 */
public class IntentHelper {

    /**
     * 版权投诉页面
     */
    public static void gotoCopyrightIntroductionsAct(Context context) {
        // Pass an Activity context, because starting an activity from another context without
        // FLAG_ACTIVITY_NEW_TASK fails.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticResourceUrl.COPYRIGHT_URL)));
    }

    /**
     * 帮助反馈页面
     */
    public static void gotoFeedBackAct(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticResourceUrl.FEEDBACK_URL)));
    }
}
