/*
 * Links MissionCompleteActivity's view fields to views found under a given root and routes clicks
 * on the close icon to onViewClicked; unbind reverses both steps. Each lookup throws if the id is
 * missing or the view has the wrong type, and the message names the field involved.
 */
package com.lanterel.instantgame.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanterel.instantgame.R;

public class MissionCompleteActivity_ViewBinding implements Unbinder {
  private MissionCompleteActivity target;

  /**
   * Holds the close icon so unbind can remove its click listener.
   */
  private View view7f09020a;

  public MissionCompleteActivity_ViewBinding(MissionCompleteActivity target) {
    // With no root given, the search uses the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MissionCompleteActivity_ViewBinding(final MissionCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    target.tvTotalGold = Utils.findRequiredViewAsType(source, R.id.tv_total_gold, "field 'tvTotalGold'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view7f09020a = view;
    // A debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MissionCompleteActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLight = null;
    target.tvGoldNum = null;
    target.tvTotalGold = null;
    target.tvTotalMoney = null;
    target.bannerContainer = null;
    target.ivDel = null;
    target.tvTitle = null;

    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
  }
}
