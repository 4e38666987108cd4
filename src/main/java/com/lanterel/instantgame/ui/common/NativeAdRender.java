/*
 * Renders native ads for the AnyThink SDK into one reused layout. createView inflates
 * native_ad_item once, detaches it from any earlier parent and returns it. renderAdView fills in
 * the title, the description and the media area, using the ad's own media view when it offers one
 * and otherwise a Fresco image loaded from the main image URL. It also records the three views
 * meant to take clicks, which getClickView returns.
 */
package com.lanterel.instantgame.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanterel.instantgame.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRender implements ATNativeAdRenderer<CustomNativeAd> {

    Context mContext;

    View mDevelopView;
    List<View> mClickView = new ArrayList<>();
    int mNetworkType;

    public NativeAdRender(Context context) {
        mContext = context;

        // Fresco must be set up before renderAdView creates a SimpleDraweeView, so building the
        // renderer does it.
        Fresco.initialize(mContext);
    }

    @Override
    public View createView(Context context, int networkType) {

        // One view per renderer: later ads reuse and refill the same layout.
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        mNetworkType = networkType;
        // A view can have only one parent, so the layout is detached here before the caller adds
        // it somewhere else.
        if (mDevelopView.getParent() != null)
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        FrameLayout mediaView = view.findViewById(R.id.native_ad_content_image_area);
        // getWidth is 0 until the area has been laid out, so that is the width passed before the
        // first layout.
        View mediaV = customNativeAd.getAdMediaView(mediaView, mediaView.getWidth());

        // Clearing first removes the previous ad's media from the reused view.
        mediaView.removeAllViews();
        if (mediaV != null) { //Has AdMediaView
            mediaView.addView(mediaV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
            simpleDraweeView.setImageURI(customNativeAd.getMainImageUrl());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            simpleDraweeView.setLayoutParams(params);
            mediaView.addView(simpleDraweeView, params);
        }


        titleView.setText(customNativeAd.getTitle());
        descView.setText(customNativeAd.getDescriptionText());

        // Cleared on each render, so the list holds only the current ad's views.
        mClickView.clear();
        mClickView.add(titleView);
        mClickView.add(descView);
        mClickView.add(mediaView);


    }

    /**
     * @return 可以响应点击事件的view
     */
    public List<View> getClickView() {
        return mClickView;
    }

}
