package basic.common.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import basic.common.config.StaticResourceUrl;
import basic.common.login.QQCallBackAct;
import basic.common.model.CloudContact;
import basic.common.share.myShare.QQAndrQQZoneShare;
import basic.common.share.myShare.ShareContent;
import basic.common.widget.application.LXApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = LXApplication.getInstance();
        activity = Robolectric.setupActivity(Activity.class);
        LXApplication.getInstance().updateCloudContact(
                new CloudContact(new JSONObject("{\"name\":\"小 明\",\"invite_code\":\"INV7\"}")));
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareQQHandsTheInviteToQQAndReportsTheResult() {
        ShareUtils.shareQQ(activity, false);
        assertEquals("未能启动QQ，请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.tencent.mobileqq");
        for (int shareType = 0; shareType <= 1; shareType++) {
            ShareUtils.shareQQ(activity, shareType == 1);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(QQCallBackAct.class.getName(), sent.getComponent().getClassName());
            assertEquals(shareType, sent.getIntExtra(QQCallBackAct.SHARE_TYPE, -1));
            Bundle data = sent.getBundleExtra(QQCallBackAct.SHARE_DATA);
            assertEquals(StaticResourceUrl.INVITELANDING + "username=%E5%B0%8F+%E6%98%8E&code=INV7",
                    data.getString("targetUrl"));
            assertEquals(1, data.getInt("req_type"));

            Robolectric.buildActivity(QQCallBackAct.class, sent).create();
            assertEquals("com.tencent.mobileqq", shadowOf(app).getNextStartedActivity().getPackage());
            Intent result = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            assertEquals(QQAndrQQZoneShare.ACTION, result.getAction());
            assertEquals("complete", result.getStringExtra(QQCallBackAct.RESULT));
        }
    }

    @Test
    public void shareWeChatSendsTheRequestThroughTheSdk() {
        ShareUtils.shareWeChat(activity, false);
        assertEquals("未能启动微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.tencent.mm");
        ShareUtils.shareWeChat(activity, true);
        Bundle req = sentToWeChat();
        assertEquals(1, req.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals(StaticResourceUrl.INVITELANDING + "username=%E5%B0%8F+%E6%98%8E&code=INV7",
                req.getString("_wxwebpageobject_webpageUrl"));

        ShareUtils.shareWeChat(activity, false, "http://127.0.0.1/g", "T", "D", "thumb.png");
        req = sentToWeChat();
        assertEquals(0, req.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("http://127.0.0.1/g", req.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("D", req.getString("_wxobject_description"));

        ShareUtils.shareWeChatSdk(activity, false, "P", "/sdcard/p.png");
        assertEquals("/sdcard/p.png", sentToWeChat().getString("_wximageobject_imagePath"));
    }

    private Bundle sentToWeChat() {
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    @Test
    public void showShareRoutesByPlatformAndHelpersFormTheContent() {
        install("com.tencent.mm");
        ShareContent content = ShareUtils.formShare(42);
        assertEquals(ShareUtils.SHARE_URL + 42, content.getUrl());
        assertEquals(ShareUtils.SHARE_DEFAULT_IMG_URL, content.getPicUrl());
        assertEquals("开心小游戏", content.getTitle());
        assertNull(ShareUtils.formShare(0).getUrl());
        assertEquals("http://x/y", ShareUtils.formShare("http://x/y").getUrl());

        String[] platforms = {"QQ", "QZone", "Wechat", "WechatMoments"};
        for (int i = 0; i < platforms.length; i++) {
            content.setType(16);
            ShareUtils.showShare(activity, platforms[i], false, content);
            Intent sent = shadowOf(app).getNextStartedActivity();
            if (i < 2) {
                assertEquals(i, sent.getIntExtra(QQCallBackAct.SHARE_TYPE, -1));
            } else {
                assertEquals(i - 2, sent.getExtras().getInt("_wxapi_sendmessagetowx_req_scene"));
            }
        }

        assertEquals("short", ShareUtils.getLengthString("short", 30));
        assertEquals("abcdef...", ShareUtils.getLengthString("abcdefghijklmnopqrstuvwxyz0123456789", 30));
        ShareUtils.sendSMS(activity, "10086", "hi");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }
}
