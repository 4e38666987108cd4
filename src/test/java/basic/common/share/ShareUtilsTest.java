/*
 * Robolectric tests for ShareUtils. The QQ and WeChat tests first call a share method with the
 * target app absent and expect a toast, then install the package through the shadow PackageManager
 * and inspect the Intent ShareUtils started. The contact stored in setUp supplies the invite code
 * INV7 that INVITE expects. QQ shares are followed through QQCallBackAct to its broadcast result,
 * and WeChat requests are checked by their SDK bundle keys.
 */
package basic.common.share;

import static basic.common.config.StaticResourceUrl.INVITELANDING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import basic.common.login.QQCallBackAct;
import basic.common.model.CloudContact;
import basic.common.share.myShare.QQAndrQQZoneShare;
import basic.common.share.myShare.ShareContent;
import basic.common.widget.application.LXApplication;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    /**
     * Expected invite link: INVITELANDING followed by username and code parameters, the code
     * matching the invite_code set in setUp.
     */
    private static final String INVITE = INVITELANDING + "username=%E5%B0%8F+%E6%98%8E&code=INV7";
    private final LXApplication app = LXApplication.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        // Each test starts with this contact stored in the application, so the share helpers build
        // their links from it.
        app.updateCloudContact(new CloudContact(new JSONObject("{\"name\":\"小 明\",\"invite_code\":\"INV7\"}")));
    }

    /**
     * Registers a package with the shadow PackageManager so install checks by package name succeed
     * afterwards.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Pops the next activity intent recorded by the shadow application; each call consumes one, so
     * calls must follow the order of starts.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shareQQHandsTheInviteToQQAndReportsTheResult() {
        // Before QQ is installed the share only shows a toast.
        ShareUtils.shareQQ(activity, false);
        assertEquals("未能启动QQ，请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        // shareType 0 and 1 stand for the boolean argument false and true, and the started intent
        // must carry the number as SHARE_TYPE.
        for (int shareType = 0; shareType <= 1; shareType++) {
            ShareUtils.shareQQ(activity, shareType == 1);
            Intent sent = started();
            assertEquals(shareType, sent.getIntExtra(QQCallBackAct.SHARE_TYPE, -1));
            Bundle data = sent.getBundleExtra(QQCallBackAct.SHARE_DATA);
            // URL and req_type are joined so one assert checks both; req_type 1 is expected for
            // both share types.
            assertEquals(INVITE + " 1", data.getString("targetUrl") + " " + data.getInt("req_type"));

            // Creating QQCallBackAct with the sent intent must start the QQ package and leave a
            // last broadcast with QQAndrQQZoneShare.ACTION and RESULT complete.
            Robolectric.buildActivity(QQCallBackAct.class, sent).create();
            assertEquals("com.tencent.mobileqq", started().getPackage());
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            Intent result = broadcasts.get(broadcasts.size() - 1);
            assertEquals(QQAndrQQZoneShare.ACTION, result.getAction());
            assertEquals("complete", result.getStringExtra(QQCallBackAct.RESULT));
        }
    }

    @Test
    public void shareWeChatSendsTheRequestThroughTheSdk() {
        ShareUtils.shareWeChat(activity, false);
        assertEquals("未能启动微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        // true must map to scene 1 and false to scene 0, read back from the WeChat SDK request
        // extras.
        ShareUtils.shareWeChat(activity, true);
        Bundle req = started().getExtras();
        assertEquals(1, req.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals(INVITE, req.getString("_wxwebpageobject_webpageUrl"));

        // The overload with an explicit link must send that URL and description instead of the
        // invite link.
        ShareUtils.shareWeChat(activity, false, "http://127.0.0.1/g", "T", "D", "thumb.png");
        req = started().getExtras();
        assertEquals(0, req.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("http://127.0.0.1/g D", req.getString("_wxwebpageobject_webpageUrl") + " "
                + req.getString("_wxobject_description"));

        // shareWeChatSdk must send an image object carrying the given path.
        ShareUtils.shareWeChatSdk(activity, false, "P", "/sdcard/p.png");
        assertEquals("/sdcard/p.png", started().getExtras().getString("_wximageobject_imagePath"));
    }

    @Test
    public void showShareRoutesByPlatformAndHelpersFormTheContent() {
        install("com.tencent.mm");
        // formShare(42) must give SHARE_URL plus the id, the default image and its title; id 0
        // gives no URL, and a String argument is used as the URL itself.
        ShareContent content = ShareUtils.formShare(42);
        assertEquals(ShareUtils.SHARE_URL + 42 + " " + ShareUtils.SHARE_DEFAULT_IMG_URL + " 开心小游戏",
                content.getUrl() + " " + content.getPicUrl() + " " + content.getTitle());
        assertNull(ShareUtils.formShare(0).getUrl());
        assertEquals("http://x/y", ShareUtils.formShare("http://x/y").getUrl());

        String[] platforms = {"QQ", "QZone", "Wechat", "WechatMoments"};
        // Platforms run QQ, QZone, Wechat, WechatMoments, so i % 2 expects 0 for the first of each
        // pair and 1 for the second, read as SHARE_TYPE for QQ and as the scene key for WeChat.
        for (int i = 0; i < 4; i++) {
            content.setType(16);
            ShareUtils.showShare(activity, platforms[i], false, content);
            Bundle sent = started().getExtras();
            assertEquals(i % 2, sent.getInt(i < 2 ? QQCallBackAct.SHARE_TYPE : "_wxapi_sendmessagetowx_req_scene"));
        }

        // A 5-character string must stay whole under limit 30, while the 36-character string must
        // come back as its first six characters plus ...
        assertEquals("short", ShareUtils.getLengthString("short", 30));
        assertEquals("abcdef...", ShareUtils.getLengthString("abcdefghijklmnopqrstuvwxyz0123456789", 30));
        // sendSMS must start an intent with smsto: plus the number as data and the text in
        // sms_body.
        ShareUtils.sendSMS(activity, "10086", "hi");
        Intent sms = started();
        assertEquals("smsto:10086 hi", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
    }
}
