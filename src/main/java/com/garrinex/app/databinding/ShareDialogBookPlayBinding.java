/*
 * Binds the share_dialog_book_play layout: a RelativeLayout root plus thirteen children, including
 * a RecyclerView, exposed as public final fields. inflate inflates the layout and passes its root
 * to bind, and bind can also be called directly on a view that holds this layout. bind resolves
 * the children by id one after another. It either builds the binding with all of them or throws a
 * NullPointerException naming the first id it could not find.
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

import com.garrinex.app.R;

public final class ShareDialogBookPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivVipTails;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Only the view is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvBookDes;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReadTime;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ShareDialogBookPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBg, @NonNull ImageView ivBook, @NonNull ImageView ivQr,
      @NonNull ImageView ivVipTails, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlImage, @NonNull TextView tvBook,
      @NonNull TextView tvBookDes, @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull TextView tvReadTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivBook = ivBook;
    this.ivQr = ivQr;
    this.ivVipTails = ivVipTails;
    this.llBottom = llBottom;
    this.recyclerView = recyclerView;
    this.rlImage = rlImage;
    this.tvBook = tvBook;
    this.tvBookDes = tvBookDes;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvReadTime = tvReadTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no layout params taken from a parent.
   */
  @NonNull
  public static ShareDialogBookPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBookPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, not parent. Attaching is done
    // below and works only with a non-null parent.
    View root = inflater.inflate(R.layout.share_dialog_book_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere. The set of ids checked is fixed, so if a layout edit
   * removes or renames one of them, every call throws.
   */
  @NonNull
  public static ShareDialogBookPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_vip_tails;
      ImageView ivVipTails = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTails == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The RecyclerView type comes from the assignment, so a view with this id but of another
      // class throws ClassCastException instead of being reported as missing.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tv_book;
      TextView tvBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tv_book_des;
      TextView tvBookDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDes == null) {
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

      // The cast assumes the root element of the layout is a RelativeLayout.
      return new ShareDialogBookPlayBinding((RelativeLayout) rootView, ivAvatar, ivBg, ivBook, ivQr,
          ivVipTails, llBottom, recyclerView, rlImage, tvBook, tvBookDes, tvCancel, tvName,
          tvReadTime);
    }
    // id still holds the last id tried, which is the one that failed; for example, a missing
    // tv_book_des yields a message ending in :id/tv_book_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
