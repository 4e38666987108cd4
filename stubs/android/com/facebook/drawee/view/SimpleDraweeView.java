// Stand-in for Facebook's Fresco image library: an ImageView that shows an image URI.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public void setImageURI(String uri) {
        // A network URL shows nothing here: ImageView opens only content, file and resource URIs,
        // unlike Fresco, which downloads it.
        super.setImageURI(uri == null ? null : Uri.parse(uri));
    }
}
