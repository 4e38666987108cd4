/*
 * Entry screen that forwards straight into one hosted web game. onCreate calls startGame. When the
 * network is up, startGame copies optional deep-link query values into GameModel's entryPointData,
 * builds a RecommendGame with a per-launch play URL, opens it through GameUtil.toWebView and
 * finishes this activity; onCreate then opens the splash ad screen if online. The activity is also
 * the login view: a bus event starts a token or user-record request through LoginPresenter, and
 * the results update LXApplication and call startGame again. onStart asks for permissions, and
 * once they are handled an update check runs after a delay.
 */
package com.lanterel.instantgame.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import basic.common.controller.IPermissionEnum;
import basic.common.log.LoggerUtil;
import basic.common.model.BaseBean;
import basic.common.model.CloudContact;
import basic.common.update.ApkCheckUpdateAndInstallHander;
import basic.common.update.LXVersion;
import basic.common.update.UpdateDownLoadProgressAct;
import basic.common.util.AdPlayManageUtil;
import basic.common.util.GameUtil;
import basic.common.util.LogUtil;
import basic.common.util.ServerCodeUtil;
import basic.common.util.StrUtil;
import basic.common.util.UiUtil;
import basic.common.util.Utils;
import basic.common.widget.activity.AbsBaseFragmentActivity;
import basic.common.widget.application.LXApplication;

import com.lanterel.instantgame.AppProperties;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.contact.user.LoginContact;
import com.lanterel.instantgame.model.game.RecommendGame;
import com.lanterel.instantgame.model.manager.GameModel;
import com.lanterel.instantgame.model.manager.UserModel;
import com.lanterel.instantgame.presenter.user.LoginPresenter;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * app首页
 */

public class MainActivity extends AbsBaseFragmentActivity implements LoginContact.View {
    private final static String TAG = MainActivity.class.getSimpleName();

    private LoginContact.Presenter loginPresenter;

    private long lastRequestedTime = 0;
    /**
     * Delay before the update check that follows a permission result: 1000 ms, one second.
     */
    private int delayTime = 1000; //毫秒
    /**
     * Filled from the deep link's query; getQueryParameter returns null when the parameter is
     * absent, so this can become null.
     */
    private String entryPointData = "";
    /**
     * Lets only the first successful startGame call build and open the game. Later calls still
     * re-read the deep-link values, then return early.
     */
    private boolean startGameCalled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() inside startGame does not stop this method, so the splash ad launch and
        // hideBottomUIMenu still run after the game is opened.
        startGame();
        if (Utils.isNetworkAvailable()) {
            Intent intent = new Intent(MainActivity.this, SplashAdShowActivity.class);
            intent.putExtra("unitId", "YOUR_SPLASH_UNIT_ID");
            startActivity(intent);
        }
        GameUtil.hideBottomUIMenu(this);
    }

    private void startGame(){
        // When offline, startGame returns before setting startGameCalled, so a later call can
        // still open the game.
        if(!Utils.isNetworkAvailable()) {
            UiUtil.toast(R.string.no_net);
            return;
        }
        if(getIntent() != null && getIntent().getData() != null) {
            String targetUrl = getIntent().getData().getQueryParameter("target_url");
            entryPointData = getIntent().getData().getQueryParameter("entryPointData");
            Log.d("facebook", "onCreate targetUrl:" + Uri.decode(targetUrl));
            if (targetUrl != null) {
                // entryPointData 取 target_url 中最后一个 "=" 之后的值
                String[] tmp = Uri.decode(targetUrl).split("=");
                entryPointData = tmp[tmp.length - 1];
            }
            Log.d("facebook", "onCreate path:" + getIntent().getData().toString());
            Log.d("facebook", "onCreate entryPointData:" + entryPointData);
        }
        if(startGameCalled) {
            return;
        }
        startGameCalled = true;
        RecommendGame game = new RecommendGame();
        // Adds the current time as _t, e.g. ...?_t=1560000000000, so each launch requests a
        // different URL.
        String gameUrl = AppProperties.getInstance().getGameUrl() + "?_t=" + System.currentTimeMillis();
        LoggerUtil.d(TAG, "gameUrl=" + gameUrl);
        game.setPlay_url(gameUrl);
        game.setId(10150);
        // A null value is not copied, so GameModel keeps whatever entryPointData it held before.
        if(entryPointData != null) {
            LogUtil.d(TAG, "set entryPointData:" + entryPointData);
            GameModel.getInstance().entryPointData = entryPointData;
        }
        game.setScreen(2);
        game.setIndex_reco_img("https://res.example//xyxnew/pro/open/games/20190613/20190613113348_3345.png");
        game.setSmall_img("https://res.example//xyxnew/pro/open/games/20190613/20190613113324_8967.png");
        GameUtil.toWebView(MainActivity.this, game);
        // Removing this activity means going back from the game does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.main_activity;
    }

    @Override
    protected void setUpView(View rootView) {
        // getTokenOrGetOne and both result callbacks use this presenter, so they depend on
        // setUpView having run.
        loginPresenter = new LoginPresenter(this);
    }


    /**
     * 获取token
     */
    private void getTokenOrGetOne() {
        // With no stored token, a new one is requested (answered in getTokenResult) and the start
        // time is recorded. Otherwise the user record is fetched with the stored token (answered
        // in getOneSResult).
        if (StrUtil.isEmpty(LXApplication.getInstance().getToken())) {
            Log.d(TAG, "getToken()");
            loginPresenter.getToken();
            UserModel.setStartTime(AdPlayManageUtil.getCurTimeLong());
        } else {
            Log.d(TAG, "getOneS()");
            loginPresenter.getOneS(0, LXApplication.getInstance().getToken());
        }
    }


    /**
     * 获取到token的返回
     */
    @Override
    public void getTokenResult(String s) {

        // An empty response is ignored without any message.
        if (s.equals("")){
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            // On code 200 the token in msg is saved and used at once to fetch the user record,
            // which leads on to getOneSResult. Other codes show ServerCodeUtil's message for that
            // code. A missing msg object makes optString throw on null; that and any parse error
            // fall to the catch below, which shows reg_info_error.
            if (code == 200) {

                JSONObject jsonObjectMsg = jsonObject.optJSONObject("msg");

                String token = jsonObjectMsg.optString("token");

                LXApplication.getInstance().updateToken(token);
                loginPresenter.getOneS(0, LXApplication.getInstance().getToken());

            } else {
                showToast(ServerCodeUtil.getInstance().getErrorHite(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.reg_info_error);
        }
    }


    /**
     * 获取到用户接口的返回
     */
    @Override
    public void getOneSResult(String s) {
        Log.d(TAG, "getOneSResult");
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            JSONObject object = jsonObject.optJSONObject("msg");
            // Only a 200 response with a msg object updates the cached contact and calls
            // startGame. Any other outcome is dropped silently, apart from a stack trace for
            // exceptions.
            if (code == 200 && object != null) {

                CloudContact contact = new CloudContact(object);
                LXApplication.getInstance().updateCloudContact(contact);

                // If startGame already ran in onCreate, this call only re-reads the deep-link
                // values and returns.
                startGame();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void initMissionResult(BaseBean<Integer> base) {

    }

    @Override
    public void composite(Disposable disposable) {

    }

    @Override
    public void dismissLoading() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Asked each time the activity starts; the result arrives in dealPermissionsRequest.
        requestPermission(new IPermissionEnum.PERMISSION[]{IPermissionEnum.PERMISSION.WRITE_EXTERNAL_STORAGE,
                IPermissionEnum.PERMISSION.READ_PHONE_STATE});
    }

    @Override
    public boolean dealPermissionsRequest(int requestCode, IPermissionEnum.PERMISSION[] permissions, boolean[] grantResults) {
        super.dealPermissionsRequest(requestCode, permissions, grantResults);
        // 延迟检测更新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Utils.isNetworkAvailable()) {
                            UiUtil.toast(R.string.no_net);
                            return;
                        }
                        ApkCheckUpdateAndInstallHander.getInstance(MainActivity.this).checkUpdate(true);
                    }
                });
            }
        }, delayTime);
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Turns off the transition animation for every activity started through this method,
        // including the splash ad and the download progress screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void registerComponent() {
        eventBus.register(this);
    }

    @Override
    public void unRegisterComponet() {
        eventBus.unregister(this);
    }

    @Override
    public void onEventMainThread(Intent busEvent) {
        if (busEvent == null)
            return;
        String action = busEvent.getAction();
        // This check and the next one are separate ifs, but the upgrade and download-progress
        // actions form one else-if chain.
        if ("com.lianxi.action.clear.update.client.office".equals(action)) {
            getTokenOrGetOne();
        }
        if ("com.lianxi.action.upgrade.client".equals(action)) {
            LXVersion upgrade = (LXVersion)busEvent.getSerializableExtra("LXVersion");
            if(upgrade != null) {
                ApkCheckUpdateAndInstallHander.getInstance(this).downLoadAndInstallAPK(upgrade);
            }
        } else if ("com.topeffects.playgame.down.load.progress".equals(action)) {
            int downProgress = busEvent.getIntExtra("downProgress", 0);
            // If the progress screen is already showing, this event is dropped, so repeated
            // progress events do not stack new screens.
            if (LXApplication.getInstance().isShowDownProgres()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(LXApplication.getInstance(), UpdateDownLoadProgressAct.class);
            intent.putExtra("downProgress", downProgress);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
