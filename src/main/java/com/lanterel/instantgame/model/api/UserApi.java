/*
 * Retrofit declarations for user/getToken, which posts no fields, and user/getOneS, which
 * form-posts userId and token; both emit the raw reply string.
 */
package com.lanterel.instantgame.model.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @POST("user/getToken")
    Observable<String> getToken();

    @FormUrlEncoded
    @POST("user/getOneS")
    Observable<String> getOneS(@Field("userId") long userId, @Field("token") String token);
}
