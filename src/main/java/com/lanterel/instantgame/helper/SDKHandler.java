/*
 * Wraps a set of server calls as static methods that each build an HttpParameters, add the
 * caller's values, set a tag and post it to a relative path with HttpUtil.doPost. Results come
 * back through the FunHttpResponseListener passed in, so no method returns anything and the class
 * holds no state beyond its path constants. getAccessToken is the one call sent without an
 * accessToken; every other method sends the token first, then gameId, then its own fields.
 */
package com.lanterel.instantgame.helper;

import basic.common.http.FunHttpResponseListener;
import basic.common.http.HttpParameters;
import basic.common.http.HttpUtil;

public class SDKHandler {
    /**
     * Paths are relative and are handed unchanged to HttpUtil.doPost, so they must stay in step
     * with the endpoints the server exposes.
     */
    public final static String getAccessTokenURL = "sdk/getAccessToken/";
    public final static String getRankCountURL = "sdk/getRankCount/";
    public final static String getRankListURL = "sdk/getRankList/";
    public final static String getUserRankURL = "sdk/getUserRank/";
    public final static String setCacheDataURL = "sdk/setCacheData/";
    public final static String getCacheDataURL = "sdk/getCacheData/";
    public final static String setRankListScoreURL = "sdk/setRankListScore/";
    public final static String getGoodsInfoURL = "sdk/getGoodsInfo/";
    public final static String getUnwasteGoodsURL = "sdk/getUnwasteGoods/";
    public final static String wasteGoodsURL = "sdk/wasteGoods/";

    /**
     * Sends gameId alone, with no token.
     */
    public static void getAccessToken(int gameId,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("gameId", gameId);
        // The tag is the constant's field name as a literal string, not the path, so renaming or
        // changing a constant leaves the tag as it is.
        parameters.setTag("getAccessTokenURL");
        HttpUtil.doPost(getAccessTokenURL, parameters, funHttpResponseListener);
    }

    /**
     * Sends the token and gameId and adds nothing else.
     */
    public static void getRankCount(String accessToken,int gameId,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.setTag("getRankCountURL");
        HttpUtil.doPost(getRankCountURL, parameters, funHttpResponseListener);
    }

    /**
     * Pages through the ranking: everyPageNum is the page size and offset is the start position,
     * both sent unchanged; isDesc is an int flag, not a boolean.
     */
    public static void getRankList(String accessToken,int gameId,int every_page_num,int offset,int isDesc,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        // The snake_case parameter goes out under the camelCase key "everyPageNum".
        parameters.append("everyPageNum", every_page_num);
        parameters.append("offset", offset);
        parameters.append("isDesc", isDesc);
        parameters.setTag("getRankListURL");
        HttpUtil.doPost(getRankListURL, parameters, funHttpResponseListener);
    }

    /**
     * Takes the same isDesc flag as getRankList, but sends no paging fields.
     */
    public static void getUserRank(String accessToken, int gameId, int isDesc,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.append("isDesc", isDesc);
        parameters.setTag("getUserRankURL");
        HttpUtil.doPost(getUserRankURL, parameters, funHttpResponseListener);
    }

    /**
     * Posts one int score for the game under the given token.
     */
    public static void setRankListScore(String accessToken, int gameId, int score,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.append("score", score);
        parameters.setTag("setRankListScoreURL");
        HttpUtil.doPost(setRankListScoreURL, parameters, funHttpResponseListener);
    }

    /**
     * Key and value are both plain strings.
     */
    public static void setCacheData(String accessToken, int gameId, String dataKey, String dataValue,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.append("dataKey", dataKey);
        parameters.append("dataValue", dataValue);
        parameters.setTag("setCacheDataURL");
        HttpUtil.doPost(setCacheDataURL, parameters, funHttpResponseListener);
    }

    /**
     * Sends only the key; the stored value comes back through the listener.
     */
    public static void getCacheData(String accessToken, int gameId, String dataKey,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.append("dataKey", dataKey);
        parameters.setTag("getCacheDataURL");
        HttpUtil.doPost(getCacheDataURL, parameters, funHttpResponseListener);
    }

    public static void getGoodsInfo(String accessToken, int gameId,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.setTag("getGoodsInfoURL");
        HttpUtil.doPost(getGoodsInfoURL, parameters, funHttpResponseListener);
    }

    /**
     * Takes the same fields as getGoodsInfo and differs only in path and tag.
     */
    public static void getUnwasteGoods(String accessToken, int gameId,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.setTag("getUnwasteGoodsURL");
        HttpUtil.doPost(getUnwasteGoodsURL, parameters, funHttpResponseListener);
    }

    /**
     * oid is sent as given, with no check here for null or empty.
     */
    public static void wasteGoods(String accessToken, int gameId, String oid,FunHttpResponseListener funHttpResponseListener){
        HttpParameters parameters = new HttpParameters();
        parameters.append("accessToken", accessToken);
        parameters.append("gameId", gameId);
        parameters.append("oid", oid);
        parameters.setTag("wasteGoodsURL");
        HttpUtil.doPost(wasteGoodsURL, parameters, funHttpResponseListener);
    }
}
