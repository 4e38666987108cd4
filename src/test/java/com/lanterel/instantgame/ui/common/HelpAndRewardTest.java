/*
 * Checks two screens. HelpFeedBackAct loads the help page, exposes a "helpFeedBack" JavaScript
 * interface that opens other URLs, and passes the token to the page when loading finishes.
 * MissionCompleteActivity shows a gold reward and the gold total with its money value. The gold()
 * helper sets the user's gold total before each build.
 */
package com.lanterel.instantgame.ui.common;

import static basic.common.config.StaticResourceUrl.*;
import static com.lanterel.instantgame.ui.common.MissionCompleteActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import basic.common.model.CloudContact;
import basic.common.widget.application.LXApplication;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.model.manager.UserModel;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HelpAndRewardTest {

    static String t(TextView v) { return v.getText().toString(); }

    @Test
    public void helpFeedBack() {
        // The token the page should receive through getToken.
        LXApplication.getInstance().updateToken("tk");
        var a = Robolectric.buildActivity(HelpFeedBackAct.class).setup().get();
        assertEquals("帮助反馈", t(a.findViewById(R.id.topbar_title)));
        var web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.web_view)).getView();
        var sw = shadowOf(web);
        assertEquals(HELP_FEEDBACK_URL, sw.getLastLoadedUrl());
        var js = (HelpFeedBackAct.HelpFeedBackCallback) sw.getJavascriptInterface("helpFeedBack");
        js.toCopyrightWindow();
        js.toHelpWindow();
        var sa = shadowOf(a);
        assertEquals(FEEDBACK_URL, sa.getNextStartedActivity().getDataString());
        assertEquals(COPYRIGHT_URL, sa.getNextStartedActivity().getDataString());
        var client = sw.getWebViewClient();
        // Only the help page URL triggers the token script; any other page leaves nothing
        // evaluated.
        client.onPageFinished(web, "http://x/");
        assertNull(sw.getLastEvaluatedJavascript());
        client.onPageFinished(web, HELP_FEEDBACK_URL);
        assertEquals("javascript:getToken('tk')", sw.getLastEvaluatedJavascript());
        a.findViewById(R.id.topbar_button1).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Stores a contact holding only a gold total of n and returns an empty Intent for the caller's
     * extras.
     */
    static Intent gold(int n) throws Exception {
        LXApplication.getInstance().updateCloudContact(new CloudContact(new JSONObject("{\"goldInfo\":{\"total\":" + n + "}}")));
        return new Intent();
    }

    @Test
    public void missionReward() throws Exception {
        var c = Robolectric.buildActivity(MissionCompleteActivity.class, gold(12345).putExtra(GAMEREWARD, 50)).setup();
        var a = c.get();
        // UserModel's dialog flag is up while the reward screen exists and drops on destroy.
        assertTrue(UserModel.isShowDialog());
        // The money values asserted fit the total divided by 10000 and shown to two places: 12345
        // gives 1.23, 250000 gives 25.00 and 99 gives 0.00.
        assertEquals("+ 50|我的金币 12345   =  ¥ 1.23", t(a.tvGoldNum) + "|" + t(a.tvTotalGold) + t(a.tvTotalMoney));
        assertNotNull(a.ivLight.getAnimation());
        a.ivDel.performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        assertFalse(UserModel.isShowDialog());
        assertEquals("¥ 25.00", t(Robolectric.buildActivity(MissionCompleteActivity.class, gold(250000)).setup().get().tvTotalMoney));
        // Later builds use landscape resources. With TASKID 1, the title and hidden banner below
        // are what the test expects.
        RuntimeEnvironment.setQualifiers("+land");
        a = Robolectric.buildActivity(MissionCompleteActivity.class, gold(99).putExtra(TASKID, 1)).setup().get();
        assertEquals("新人红包", t(a.tvTitle));
        assertEquals("¥ 0.00", t(a.tvTotalMoney));
        assertEquals(View.GONE, a.bannerContainer.getVisibility());
    }
}
