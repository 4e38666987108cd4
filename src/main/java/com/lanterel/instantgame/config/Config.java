/*
 * Holds the ids and keys the app passes to third-party SDKs, plus the list of mission ids for
 * new-user registration.
 */
package com.lanterel.instantgame.config;

import java.util.Arrays;
import java.util.List;

/**
 * 第三方平台的 id（上线前替换成真实值）
 */
public class Config {
    public static final String BANNERCODE260 = "YOUR_BANNER_UNIT_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    // 新人注册任务 id
    public static final List<Integer> REGISTERMISSIONID = Arrays.asList(1, 2, 3);
}
