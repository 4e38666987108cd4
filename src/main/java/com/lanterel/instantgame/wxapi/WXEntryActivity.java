/*
 * Receives WeChat SDK callbacks: handleIntent decodes the incoming intent and calls onReq or
 * onResp, and both finish the activity. Only auth responses are forwarded, as an EventBus Intent
 * with errCode and code, to GameWebViewJsActivity.onEventMainThread.
 */
package com.lanterel.instantgame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanterel.instantgame.config.Config;
import com.lanterel.instantgame.ui.common.GameWebViewJsActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权结果经 EventBus 交给游戏页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Config.WX_APP_ID, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are dropped; only SendAuth results carry a login code.
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(GameWebViewJsActivity.ACTION_WX_AUTH);
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            // The game page ignores this event unless a WeChat login is pending there.
            EventBus.getDefault().post(intent);
        }
        finish();
    }
}
