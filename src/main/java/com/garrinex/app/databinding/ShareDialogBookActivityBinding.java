/*
 * Binds the share_dialog_book_activity layout: a RelativeLayout root and eighteen child views (six
 * images, a LinearLayout, four RelativeLayouts and seven text views) that callers reach as public
 * final fields. An instance comes from inflate, which inflates the layout and hands its root to
 * bind, or from bind on a view inflated elsewhere. bind looks each child up by id in field order
 * and keeps the current id in a local, so the first missing one can be named in the
 * NullPointerException it throws. No binding is built unless all eighteen lookups succeed.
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

public final class ShareDialogBookActivityBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; every child field below was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivLeftLogo;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivUserBg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final RelativeLayout rlSavePic;

  @NonNull
  public final RelativeLayout rlWx;

  @NonNull
  public final RelativeLayout rlWxCircle;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReadTime;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private ShareDialogBookActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBg, @NonNull ImageView ivBook,
      @NonNull ImageView ivLeftLogo, @NonNull ImageView ivQr, @NonNull ImageView ivUserBg,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout rlImage,
      @NonNull RelativeLayout rlSavePic, @NonNull RelativeLayout rlWx,
      @NonNull RelativeLayout rlWxCircle, @NonNull TextView tvBook, @NonNull TextView tvBookAuthor,
      @NonNull TextView tvBookTitle, @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull TextView tvReadTime, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivBook = ivBook;
    this.ivLeftLogo = ivLeftLogo;
    this.ivQr = ivQr;
    this.ivUserBg = ivUserBg;
    this.llBottom = llBottom;
    this.rlImage = rlImage;
    this.rlSavePic = rlSavePic;
    this.rlWx = rlWx;
    this.rlWxCircle = rlWxCircle;
    this.tvBook = tvBook;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookTitle = tvBookTitle;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvReadTime = tvReadTime;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: no parent supplies layout params, and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ShareDialogBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own root view, and parent, when
    // given, only shapes its layout params. The addView below then needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.share_dialog_book_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the view goes through the same bind pass, which checks the children.
    return bind(root);
  }

  /**
   * Binds a view that already holds this layout. It throws NullPointerException if any of the
   * eighteen ids is not found below rootView, and ClassCastException if all are found but rootView
   * is not a RelativeLayout.
   */
  @NonNull
  public static ShareDialogBookActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, and the first failing one decides which id is reported, even
      // if later ones are also missing.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_left_logo;
      ImageView ivLeftLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_user_bg;
      ImageView ivUserBg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserBg == null) {
        break missingId;
      }

      // findChildViewById takes its return type from the assignment, so a view with this id but of
      // another class fails with ClassCastException rather than reaching the null check.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.rl_save_pic;
      RelativeLayout rlSavePic = ViewBindings.findChildViewById(rootView, id);
      if (rlSavePic == null) {
        break missingId;
      }

      id = R.id.rl_wx;
      RelativeLayout rlWx = ViewBindings.findChildViewById(rootView, id);
      if (rlWx == null) {
        break missingId;
      }

      id = R.id.rl_wx_circle;
      RelativeLayout rlWxCircle = ViewBindings.findChildViewById(rootView, id);
      if (rlWxCircle == null) {
        break missingId;
      }

      id = R.id.tv_book;
      TextView tvBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read_time;
      TextView tvReadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReadTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast relies on the layout root being a
      // RelativeLayout.
      return new ShareDialogBookActivityBinding((RelativeLayout) rootView, ivAvatar, ivBg, ivBook,
          ivLeftLogo, ivQr, ivUserBg, llBottom, rlImage, rlSavePic, rlWx, rlWxCircle, tvBook,
          tvBookAuthor, tvBookTitle, tvCancel, tvName, tvReadTime, tvTips);
    }
    // Reached only through a break, when id holds the missing view's id. The resource name has the
    // form package:type/entry, for example com.garrinex.app:id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
