/*
 * Binds the share_kt_popup layout and exposes its children as public final fields: a
 * RelativeLayout root holding an image, a LinearLayout, four RelativeLayouts and a close text
 * view. inflate produces the views and passes the root to bind, and bind may also wrap a view
 * inflated elsewhere. bind fetches the seven children by id in a fixed order. It builds the
 * binding only if all are found; otherwise it throws with the resource name of the first absent
 * id.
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

public final class ShareKtPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSharImg;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Fields are final and set once by the constructor, so they refer to the same views for the
   * binding's lifetime.
   */
  @NonNull
  public final RelativeLayout shareFriend;

  @NonNull
  public final RelativeLayout shareQq;

  @NonNull
  public final RelativeLayout shareQzone;

  @NonNull
  public final RelativeLayout shareWx;

  @NonNull
  public final TextView tvClose;

  private ShareKtPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSharImg,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout shareFriend,
      @NonNull RelativeLayout shareQq, @NonNull RelativeLayout shareQzone,
      @NonNull RelativeLayout shareWx, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.ivSharImg = ivSharImg;
    this.llBottom = llBottom;
    this.shareFriend = shareFriend;
    this.shareQq = shareQq;
    this.shareQzone = shareQzone;
    this.shareWx = shareWx;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root stays detached; the caller adds getRoot() wherever it is shown.
   */
  @NonNull
  public static ShareKtPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareKtPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root because attachToRoot is false. parent, if any, only
    // supplies layout params until the root is added by hand below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.share_kt_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareKtPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each id must exist below rootView, and the first missing one ends the search.
      id = R.id.ivSharImg;
      ImageView ivSharImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSharImg == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.share_friend;
      RelativeLayout shareFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.share_qq;
      RelativeLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qzone;
      RelativeLayout shareQzone = ViewBindings.findChildViewById(rootView, id);
      if (shareQzone == null) {
        break missingId;
      }

      id = R.id.share_wx;
      RelativeLayout shareWx = ViewBindings.findChildViewById(rootView, id);
      if (shareWx == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Every argument has passed its null check; the cast requires the root to be a
      // RelativeLayout.
      return new ShareKtPopupBinding((RelativeLayout) rootView, ivSharImg, llBottom, shareFriend,
          shareQq, shareQzone, shareWx, tvClose);
    }
    // Example: if share_qzone is absent, id equals R.id.share_qzone and the message ends in
    // :id/share_qzone; tvClose is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
