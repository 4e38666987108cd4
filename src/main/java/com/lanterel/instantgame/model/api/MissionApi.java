/*
 * Retrofit declaration of a form-encoded POST to mission/initMission that sends uid and emits a
 * BaseBean wrapping an Integer.
 */
package com.lanterel.instantgame.model.api;

import basic.common.model.BaseBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MissionApi {

    @FormUrlEncoded
    @POST("mission/initMission")
    Observable<BaseBean<Integer>> initMission(@Field("uid") String uid);
}
