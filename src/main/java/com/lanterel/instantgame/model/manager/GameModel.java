/*
 * Lazily created shared holder for entry-point data, empty by default, and the float liuhai, which
 * defaults to 80.
 */
package com.lanterel.instantgame.model.manager;

public class GameModel {
    private static GameModel instance;
    public GameModel() {
    }

    public static GameModel getInstance() {
        if (instance == null) {
            instance = new GameModel();
        }
        return instance;
    }
    //渠道入口携带数据
    public String entryPointData = "";
    public float liuhai = 80;
}
