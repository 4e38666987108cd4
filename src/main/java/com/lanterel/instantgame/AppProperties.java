/*
 * Lazy singleton that loads key-value settings from the app.properties asset once and serves the
 * game and server URLs from them.
 */
package com.lanterel.instantgame;

import java.io.InputStream;
import java.util.Properties;

import basic.common.widget.application.LXApplication;

/**
 * 读取 assets/app.properties 中的游戏地址与服务器地址
 */
public class AppProperties {
    private static AppProperties instance;
    private final Properties properties = new Properties();

    /**
     * A missing or unreadable file is only logged, which leaves properties empty so both getters
     * return null.
     */
    private AppProperties() {
        try (InputStream in = LXApplication.getInstance().getAssets().open("app.properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two first calls cannot each build an instance.
     */
    public static synchronized AppProperties getInstance() {
        if (instance == null) {
            instance = new AppProperties();
        }
        return instance;
    }

    public String getGameUrl() {
        return properties.getProperty("gameUrl");
    }

    public String getServerUrl() {
        return properties.getProperty("serverUrl");
    }
}
