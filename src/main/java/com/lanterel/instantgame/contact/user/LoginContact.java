/*
 * Contract pairing a login View with its Presenter: each Presenter request (token, getOneS,
 * mission init) has a matching View result callback.
 */
package com.lanterel.instantgame.contact.user;

import basic.common.base.BaseView;
import basic.common.model.BaseBean;

/**
 * 登录
 */
public interface LoginContact {

    interface View extends BaseView {
        void getTokenResult(String s);

        void getOneSResult(String s);

        void initMissionResult(BaseBean<Integer> base);
    }

    interface Presenter {
        void getToken();

        void getOneS(long userId, String token);

        void initMission(String uid);
    }
}
