/*
 * Binds the read_my_activity_item layout, rooted in a RelativeLayout, to eleven typed fields.
 * inflate hands the built tree to bind, which looks up ten children in a fixed order and sets
 * rlItem to the root itself. The constructor runs only after every lookup succeeds, so no field is
 * null, and rlItem is the same object getRoot returns.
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

public final class ReadMyActivityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarMore;

  @NonNull
  public final ImageView ivAvatar0;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvInvite;

  /**
   * Called only from bind once all ten lookups have passed; rootView and rlItem receive the same
   * view.
   */
  private ReadMyActivityItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarMore,
      @NonNull ImageView ivAvatar0, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2,
      @NonNull ImageView ivAvatar3, @NonNull ImageView ivBook, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvBookName,
      @NonNull TextView tvBookTitle, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.avatarMore = avatarMore;
    this.ivAvatar0 = ivAvatar0;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivBook = ivBook;
    this.rlAvatar = rlAvatar;
    this.rlItem = rlItem;
    this.tvBookName = tvBookName;
    this.tvBookTitle = tvBookTitle;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes find no
   * container to apply to.
   */
  @NonNull
  public static ReadMyActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so that it returns the item root for bind. Attaching is
   * left to addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ReadMyActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_my_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMyActivityItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup and left untouched by the break, so it names the first view
    // that is absent. If iv_book is missing, the avatar lookups pass, id is R.id.iv_book, and
    // tv_bookName onward are never searched.
    missingId: {
      id = R.id.avatar_more;
      ImageView avatarMore = ViewBindings.findChildViewById(rootView, id);
      if (avatarMore == null) {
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

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      // Taken from the root with a cast, not a lookup, so it can never cause the missing-view
      // error. id keeps R.id.rl_avatar only until the next step reassigns it.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_bookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_bookTitle;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // Casting here, after all lookups, means a missing child is reported before a wrong root
      // type would raise ClassCastException.
      return new ReadMyActivityItemBinding((RelativeLayout) rootView, avatarMore, ivAvatar0,
          ivAvatar1, ivAvatar2, ivAvatar3, ivBook, rlAvatar, rlItem, tvBookName, tvBookTitle,
          tvInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
