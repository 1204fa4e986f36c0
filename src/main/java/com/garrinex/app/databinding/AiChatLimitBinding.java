/*
 * Binds the ai_chat_limit layout, a LinearLayout holding an image, a text view and a VIP tip
 * container, to typed fields. inflate builds the tree and passes its root to bind, which looks up
 * three children by id and throws on the first missing one. The root is exposed twice, through
 * getRoot and through llItem.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrinex.app.R;

public final class AiChatLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() refer to
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RelativeLayout rlVipTip;

  @NonNull
  public final TextView tvText;

  /**
   * Private; bind is the only caller and passes the root both as rootView and as llItem.
   */
  private AiChatLimitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull LinearLayout llItem, @NonNull RelativeLayout rlVipTip, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.llItem = llItem;
    this.rlVipTip = rlVipTip;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView below attaches the view when asked, and
    // a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.ai_chat_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatLimitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is iv_img, then rl_vip_tip, then tv_text; id holds whichever of these failed first
    // when the block is left.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so this step can never break out of the block.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.rl_vip_tip;
      RelativeLayout rlVipTip = ViewBindings.findChildViewById(rootView, id);
      if (rlVipTip == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout here as
      // well.
      return new AiChatLimitBinding((LinearLayout) rootView, ivImg, llItem, rlVipTip, tvText);
    }
    // Turns the failing id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
