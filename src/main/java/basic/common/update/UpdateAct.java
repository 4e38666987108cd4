/*
 * Shows an update prompt for the LXVersion passed in the intent extra obj, and starts the upgrade
 * when the user accepts. onCreate finishes at once when no version is supplied. Otherwise
 * showDialog builds a non-cancelable LXDialog whose buttons and dismissal behaviour depend on
 * whether getForce() is 1. processUpdate hands the version to the download code by posting an
 * Intent on the default EventBus, and closes the activity only for optional updates. initView
 * wires the same two choices onto buttons in a layout.
 */
package basic.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import basic.common.log.LoggerUtil;
import basic.common.setting.SettingManager;
import basic.common.widget.application.LXApplication;
import basic.common.widget.view.LXDialog;

import com.kxgame.sunfarm.R;

import org.greenrobot.eventbus.EventBus;

public class UpdateAct extends Activity {
    private LXVersion version;
    private Context mContext;
    private LXDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // The window feature and fullscreen flag are requested before super.onCreate and before
        // any content is set, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        version = (LXVersion) getIntent().getSerializableExtra("obj");
        if (version == null) {
            finish();
        } else {
            showDialog();
        }


    }

    private void initView() {
        TextView titleTV = findViewById(R.id.title);
        TextView versionTv = findViewById(R.id.update_version);
        TextView infoTV = findViewById(R.id.content);

        Button button2 = findViewById(R.id.button2);
        Button button1 = findViewById(R.id.button1);

        titleTV.setText(R.string.new_version);

        // Update logs may contain a backslash followed by n as two plain characters; these are
        // replaced with real line breaks, so the text a\nb shows a and b on separate lines.
        String content;
        if (version == null)
            content = "";
        else
            content = version.getUpdateLog().replace("\\n", "\n");
        infoTV.setText(content);
        infoTV.setMovementMethod(new ScrollingMovementMethod());

        button1.setText(getString(R.string.update_now));
        button2.setText(getString(R.string.ignore));
        versionTv.setText("最新版本:" + version.getLatestVersionName());
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processUpdate();
            }
        });

    }

    private void showDialog() {
        String content;
        if (version == null)
            content = "";
        else
            content = version.getUpdateLog().replace("\\n", "\n");
        LXDialog.Builder builder = new LXDialog.Builder(mContext);
        builder.setTitle("升级提示");
        builder.setMessage(content);
        builder.setPositiveButton(getString(R.string.update_now), new LXDialog.Builder.LXDialogInterface() {
            @Override
            public void onClick(DialogInterface dialog, View contentView) {
                // For a forced update, confirming sets showMainUpdata to false and resets
                // CHECK_UPDATA_TIME to 0 before starting the upgrade.
                if (version.getForce() == 1) {
                    LXApplication.getInstance().setShowMainUpdata(false);
                    SettingManager.getInstance(mContext, 1L).setProperty(mContext, "CHECK_UPDATA_TIME", 0);
                }
                processUpdate();
            }
        });
        // A forced update hides the cancel button and keeps the dialog open after confirm, so the
        // user cannot leave it; an optional update gets an ignore button instead.
        if (version.getForce() == 1) {
            builder.isHiddenCancleButton(true);
            builder.setDialogDismissOnClickConfirmButton(false);
        } else {
            builder.setNegativeButton(getString(R.string.ignore), new LXDialog.Builder.LXDialogInterface() {
                @Override
                public void onClick(DialogInterface dialog, View contentView) {
                    // Ignoring records the current time in CHECK_UPDATA_TIME and sets
                    // showMainUpdata to true before finishing.
                    LXApplication.getInstance().setShowMainUpdata(true);
                    SettingManager.getInstance(LXApplication.getInstance(), 1L).setProperty(LXApplication.getInstance(), "CHECK_UPDATA_TIME", System.currentTimeMillis());
                    finish();
                }
            });
        }
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal of a forced dialog repeats the reset done on confirm, while
                // dismissing an optional one finishes the activity.
                if (version.getForce() == 1) {
                    LXApplication.getInstance().setShowMainUpdata(false);
                    SettingManager.getInstance(mContext, 1L).setProperty(mContext, "CHECK_UPDATA_TIME", 0);
                }
                if (version.getForce() != 1) {
                    finish();
                }
            }
        });
        // Neither outside touches nor the back key close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    private void processUpdate() {
        // Broadcasts a clear action first, then posts the upgrade Intent with the version under
        // LXVersion on EventBus, so it reaches EventBus subscribers rather than being started or
        // broadcast by the system.
        sendBroadcast(new Intent("com.lianxi.action.clear.update.client.office"));
        Intent intent = new Intent("com.lianxi.action.upgrade.client");
        intent.putExtra("LXVersion", version);
        EventBus.getDefault().post(intent);
        LoggerUtil.show("开始下载...");
        // A forced update keeps the activity open after the upgrade has been requested.
        if (version.getForce() != 1) {
            finish();
        }

    }
}
