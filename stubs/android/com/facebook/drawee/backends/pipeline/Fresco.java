// Stand-in for Facebook's Fresco image library: the one-time set-up call.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    // SimpleDraweeView needs no set-up here
    public static void initialize(Context context) {
    }
}
