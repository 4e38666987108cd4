/*
 * Robolectric tests that drive MainActivity through three launch paths and check what it starts,
 * toasts and stores. The first is an online deep-link launch that should open the game and a
 * splash ad and then finish. The second is an offline start that logs in only after the permission
 * answer arrives and the network is back. The third covers how token responses and an offline
 * token request are handled. Each test sets the network state through TestSupport before it builds
 * the activity.
 */
package com.lanterel.instantgame.ui.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import basic.common.util.GameUtil;
import basic.common.util.ServerCodeUtil;
import basic.common.widget.application.LXApplication;

import com.lanterel.instantgame.AppProperties;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.TestSupport;
import com.lanterel.instantgame.model.game.RecommendGame;
import com.lanterel.instantgame.model.manager.GameModel;
import com.lanterel.instantgame.presenter.user.LoginPresenter;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void onlineLaunchOpensTheGameWithTheDeepLinkData() {
        TestSupport.setOnline(true);
        // The target_url value is URL-encoded so that its own "?id=abc" stays inside one
        // parameter. The test expects that id to end up in GameModel.entryPointData.
        Uri link = Uri.parse("instantgame://launch?target_url=" + Uri.encode("http://127.0.0.1/g?id=abc"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Map<String, Intent> started = started(main);
        Intent game = started.get(GameWebViewJsActivity.class.getName());
        RecommendGame recommend = (RecommendGame) game.getSerializableExtra(GameUtil.EXTRA_GAME);
        assertTrue(recommend.getPlay_url().startsWith(AppProperties.getInstance().getGameUrl() + "?_t="));
        assertEquals("abc", GameModel.getInstance().entryPointData);
        assertEquals("YOUR_SPLASH_UNIT_ID", started.get(SplashAdShowActivity.class.getName()).getStringExtra("unitId"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineStartLogsInOnceThePermissionsAnswerAndTheNetworkIsBack() throws Exception {
        TestSupport.server();
        TestSupport.setOnline(false);
        // Clearing the token first means the non-empty check at the end can only pass if the login
        // stored a new token.
        LXApplication.getInstance().updateToken("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(started(main).get(GameWebViewJsActivity.class.getName()));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"}, asked.requestedPermissions);

        // The network is switched on before the permission answer is delivered, so the login that
        // this answer triggers runs online. The two zeros are PackageManager.PERMISSION_GRANTED
        // for both requested permissions.
        TestSupport.setOnline(true);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // Advancing the main looper by one second runs tasks posted with delays of up to one
        // second. waitFor must then report that the game screen was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestSupport.waitFor(() -> started(main).get(GameWebViewJsActivity.class.getName()) != null));
        assertTrue(LXApplication.getInstance().getCloudContact().getName().startsWith("玩家"));
        assertFalse(LXApplication.getInstance().getToken().isEmpty());
    }

    /** The screens started so far by class name (the permission request has no component). */
    private static Map<String, Intent> started(MainActivity main) {
        Map<String, Intent> started = new HashMap<>();
        // getNextStartedActivity removes each intent it returns. A second call to started()
        // therefore sees only intents started since the last call, and the repeated calls inside
        // waitFor consume the queue.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) started.put(next.getComponent().getClassName(), next);
        }
        return started;
    }

    @Test
    public void tokenErrorsAreShownAndOfflineGivesAnEmptyToken() {
        TestSupport.setOnline(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 401 response is expected to toast the ServerCodeUtil text for that code. A 200
        // response with nothing else in it is expected to toast reg_info_error.
        main.getTokenResult("{\"code\":401,\"msg\":\"x\"}");
        assertEquals(ServerCodeUtil.getInstance().getErrorHite(401), ShadowToast.getTextOfLatestToast());
        main.getTokenResult("{\"code\":200}");
        assertEquals(main.getString(R.string.reg_info_error), ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(false);
        // A one-element array is used because a local captured by the anonymous class must be
        // effectively final. The assertion right after getToken() expects the offline answer, an
        // empty string, to arrive synchronously.
        String[] token = {null};
        new LoginPresenter(new MainActivity() {
            @Override
            public void getTokenResult(String s) {
                token[0] = s;
            }
        }).getToken();
        assertEquals("", token[0]);
    }
}
