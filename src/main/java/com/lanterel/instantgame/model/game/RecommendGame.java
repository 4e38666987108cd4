/*
 * Serializable game record passed to the game page as an Intent extra; GameWebViewJsActivity reads
 * its id, play URL and screen mode.
 */
package com.lanterel.instantgame.model.game;

import java.io.Serializable;

/**
 * 游戏信息
 */
public class RecommendGame implements Serializable {
    /**
     * Sent as the game id with every SDKHandler request from the game page.
     */
    private int id;
    private String play_url;
    // 2 为横屏
    private int screen;
    private String index_reco_img;
    private String small_img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setIndex_reco_img(String index_reco_img) {
        this.index_reco_img = index_reco_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }
}
