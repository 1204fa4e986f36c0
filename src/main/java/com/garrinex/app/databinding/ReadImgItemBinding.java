/*
 * Binds the read_img_item layout, rooted in a RelativeLayout, to ten typed fields. inflate passes
 * the built tree to bind, which looks up nine children in a fixed order and takes the tenth,
 * rlItem, from the root itself. An instance is built only after every lookup succeeds, so all
 * fields are non-null, and rlItem and getRoot() refer to the same view.
 */
package com.garrinex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrinex.app.R;

public final class ReadImgItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarMore;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View btn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAvatar0;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvInvite;

  private ReadImgItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarMore,
      @NonNull View btn, @NonNull ImageView imageView, @NonNull ImageView ivAvatar0,
      @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.avatarMore = avatarMore;
    this.btn = btn;
    this.imageView = imageView;
    this.ivAvatar0 = ivAvatar0;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.rlAvatar = rlAvatar;
    this.rlItem = rlItem;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the item root, not the parent, is handed to bind. With attachToParent
   * true, addView is then called on parent, which must be non-null.
   */
  @NonNull
  public static ReadImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadImgItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks to the error code with id still set to that view's ID. If iv_avatar_2
    // is missing, the lookups for avatar_more, btn, imageView, iv_avatar_0 and iv_avatar_1 succeed
    // first, and the message names iv_avatar_2.
    missingId: {
      id = R.id.avatar_more;
      ImageView avatarMore = ViewBindings.findChildViewById(rootView, id);
      if (avatarMore == null) {
        break missingId;
      }

      id = R.id.btn;
      View btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_avatar_0;
      ImageView ivAvatar0 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar0 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      // No lookup here: rlItem is the root itself, cast directly, so it cannot be reported
      // missing. id still holds R.id.rl_avatar, but the next step overwrites it before any break.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      return new ReadImgItemBinding((RelativeLayout) rootView, avatarMore, btn, imageView,
          ivAvatar0, ivAvatar1, ivAvatar2, ivAvatar3, rlAvatar, rlItem, tvInvite);
    }
    // Runs only after a break. getResourceName renders the ID as package:type/entry, so the error
    // names the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
