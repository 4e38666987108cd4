/*
 * Checks that LoginPresenter.initMission reaches the server and reports back through the view. A
 * dynamic proxy implements LoginContact.View, keeps the BaseBean from initMissionResult and
 * returns null from every other method. The test then waits for that result.
 */
package com.lanterel.instantgame.presenter.user;

import static org.junit.Assert.*;

import basic.common.model.BaseBean;

import com.lanterel.instantgame.TestSupport;
import com.lanterel.instantgame.contact.user.LoginContact;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Test
    public void initMissionReachesServer() throws Exception {
        TestSupport.server();
        TestSupport.setOnline(true);
        // One-element array, so the proxy lambda can store the result from another call site.
        BaseBean<?>[] got = new BaseBean<?>[1];
        LoginContact.View view = (LoginContact.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContact.View.class}, (p, m, a) -> {
                    if (m.getName().equals("initMissionResult")) got[0] = (BaseBean<?>) a[0];
                    return null;
                });
        // nanoTime makes the user id differ on each run.
        new LoginPresenter(view).initMission("uid-" + System.nanoTime());
        assertTrue(TestSupport.waitFor(() -> got[0] != null));
        assertEquals(200, got[0].getCode());
        assertEquals(3, got[0].getMsg());
    }
}
