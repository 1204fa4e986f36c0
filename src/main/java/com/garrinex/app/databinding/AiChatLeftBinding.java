/*
 * Binds the ai_chat_left layout, a RelativeLayout that holds a thinking section, a VIP tip, an
 * inner RecyclerView and two dot loading indicators, to eleven typed child fields. inflate builds
 * the tree with the parent used only for layout parameters, then bind resolves every child id in
 * order. If any child is absent, bind stops at the first one and throws an exception naming it, so
 * no partially filled binding is returned.
 */
package com.garrinex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.global.mami.model.ai.ui.DotThreeLoading;
import com.garrinex.app.R;

public final class AiChatLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivThinkArrow;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llThinkTitle;

  @NonNull
  public final LinearLayout llVipTip;

  /**
   * One of two DotThreeLoading fields; it comes from the id loading, while thinkLoading comes from
   * the separate id thinkLoading, so the two refer to different views.
   */
  @NonNull
  public final DotThreeLoading loading;

  @NonNull
  public final RelativeLayout rlThink;

  @NonNull
  public final RelativeLayout rlVipTip;

  @NonNull
  public final RecyclerView rvAi;

  @NonNull
  public final DotThreeLoading thinkLoading;

  @NonNull
  public final TextView tvThink;

  @NonNull
  public final TextView tvThinkTitle;

  /**
   * Private so that instances come only from bind, after all eleven lookups have succeeded.
   */
  private AiChatLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivThinkArrow,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llThinkTitle,
      @NonNull LinearLayout llVipTip, @NonNull DotThreeLoading loading,
      @NonNull RelativeLayout rlThink, @NonNull RelativeLayout rlVipTip,
      @NonNull RecyclerView rvAi, @NonNull DotThreeLoading thinkLoading,
      @NonNull TextView tvThink, @NonNull TextView tvThinkTitle) {
    this.rootView = rootView;
    this.ivThinkArrow = ivThinkArrow;
    this.llBg = llBg;
    this.llThinkTitle = llThinkTitle;
    this.llVipTip = llVipTip;
    this.loading = loading;
    this.rlThink = rlThink;
    this.rlVipTip = rlVipTip;
    this.rvAi = rvAi;
    this.thinkLoading = thinkLoading;
    this.tvThink = tvThink;
    this.tvThinkTitle = tvThinkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is this layout's root and not the parent;
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.ai_chat_left, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Runs the eleven lookups in field order; a break leaves id set to the first id that was not
    // found, for example R.id.ll_vip_tip if that view and every later one are absent.
    missingId: {
      id = R.id.iv_think_arrow;
      ImageView ivThinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivThinkArrow == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_think_title;
      LinearLayout llThinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (llThinkTitle == null) {
        break missingId;
      }

      id = R.id.ll_vip_tip;
      LinearLayout llVipTip = ViewBindings.findChildViewById(rootView, id);
      if (llVipTip == null) {
        break missingId;
      }

      id = R.id.loading;
      // The result is cast to DotThreeLoading, so if the loading id is on a view of another class
      // this throws ClassCastException instead of reporting a missing view.
      DotThreeLoading loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_think;
      RelativeLayout rlThink = ViewBindings.findChildViewById(rootView, id);
      if (rlThink == null) {
        break missingId;
      }

      id = R.id.rl_vip_tip;
      RelativeLayout rlVipTip = ViewBindings.findChildViewById(rootView, id);
      if (rlVipTip == null) {
        break missingId;
      }

      id = R.id.rv_ai;
      RecyclerView rvAi = ViewBindings.findChildViewById(rootView, id);
      if (rvAi == null) {
        break missingId;
      }

      id = R.id.thinkLoading;
      DotThreeLoading thinkLoading = ViewBindings.findChildViewById(rootView, id);
      if (thinkLoading == null) {
        break missingId;
      }

      id = R.id.tv_think;
      TextView tvThink = ViewBindings.findChildViewById(rootView, id);
      if (tvThink == null) {
        break missingId;
      }

      id = R.id.tv_think_title;
      TextView tvThinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThinkTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new AiChatLeftBinding((RelativeLayout) rootView, ivThinkArrow, llBg, llThinkTitle,
          llVipTip, loading, rlThink, rlVipTip, rvAi, thinkLoading, tvThink, tvThinkTitle);
    }
    // Resolves the failing numeric id to its resource name so the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
