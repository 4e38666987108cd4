// Stand-in for the TopOn/AnyThink ad SDK: the plain placeholder every stand-in ad shows.
package com.anythink.core.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class AdPlaceholder {

    // every load answers on the main looper; an empty placement id fails
    public static void load(String placementId, Runnable loaded, Consumer<AdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                failed.accept(new AdError(-1, "empty placement id"));
            } else {
                loaded.run();
            }
        });
    }

    // "AD" on a solid colour
    public static TextView view(Context context) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFFFB300);
        return ad;
    }

    // full-screen ad with a Close button; onClose runs when it is dismissed
    public static void showDialog(Activity activity, DialogInterface.OnDismissListener onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(view(activity), new LinearLayout.LayoutParams(-1, 0, 1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(onClose);
        dialog.show();
    }
}
