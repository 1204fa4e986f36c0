/*
 * Binds the ai_chat_right layout, whose LinearLayout root holds a spacer view, an image inside a
 * RelativeLayout, a LinearLayout background and a text view, to five typed fields. inflate builds
 * the tree and passes its root to bind. bind looks up each child in field order and throws on the
 * first id it cannot find, so every field of a returned binding is non-null.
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

public final class AiChatRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class placed under the gap id is accepted.
   */
  @NonNull
  public final View gap;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView tvText;

  /**
   * Private so that every instance comes from bind with all five children already found.
   */
  private AiChatRightBinding(@NonNull LinearLayout rootView, @NonNull View gap,
      @NonNull ImageView ivImg, @NonNull LinearLayout llBg, @NonNull RelativeLayout rlImg,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.gap = gap;
    this.ivImg = ivImg;
    this.llBg = llBg;
    this.rlImg = rlImg;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not the parent, is handed to bind; attaching is
    // done afterwards with addView.
    View root = inflater.inflate(R.layout.ai_chat_right, parent, false);
    // When the flag is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go gap, iv_img, ll_bg, rl_img, tv_text; id keeps the first failing one, so if rl_img
    // and tv_text are both absent the message names rl_img.
    missingId: {
      id = R.id.gap;
      // Because the target type is View, this lookup can only fail by returning null, never by a
      // class mismatch.
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.rl_img;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element and throws ClassCastException otherwise.
      return new AiChatRightBinding((LinearLayout) rootView, gap, ivImg, llBg, rlImg, tvText);
    }
    // Converts the failing id to its resource name so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
