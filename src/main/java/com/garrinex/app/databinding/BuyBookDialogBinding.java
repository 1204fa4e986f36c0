/*
 * Inflates the buy_book_dialog layout and binds nine child views, including a ToggleNumView_mini,
 * to final fields under a RelativeLayout root. Callers start from inflate, or from bind when they
 * already have an inflated view. bind looks up each ID in a fixed order, and the first one not
 * found ends the lookup with a NullPointerException that names it. getRoot returns the root view
 * for use as the dialog's content.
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

import com.global.mami.ui.ToggleNumView_mini;
import com.garrinex.app.R;

public final class BuyBookDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind's cast fixes its type as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivBook;

  /**
   * The only field whose type is not a platform or androidx class. It is looked up with the same
   * generic call as the TextViews, so a view of another class under num_view would fail the
   * assignment with ClassCastException.
   */
  @NonNull
  public final ToggleNumView_mini numView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTip;

  /**
   * Takes views that bind has already found. Nothing else in this class builds an instance.
   */
  private BuyBookDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivBook, @NonNull ToggleNumView_mini numView, @NonNull TextView tv,
      @NonNull TextView tvBuy, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.close = close;
    this.ivBook = ivBook;
    this.numView = numView;
    this.tv = tv;
    this.tvBuy = tvBuy;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The caller must add
    // getRoot() to a container itself if one is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyBookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, because attachToRoot is false.
    View root = inflater.inflate(R.layout.buy_book_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyBookDialogBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the failure path. Any null lookup breaks out with id still set to the ID
    // that failed, and all later lookups are skipped.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.num_view;
      ToggleNumView_mini numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // This is the last of nine lookups. Reaching the constructor below needs all nine to have
      // returned a view.
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all nine lookups
      // have succeeded.
      return new BuyBookDialogBinding((RelativeLayout) rootView, close, ivBook, numView, tv, tvBuy,
          tvDes, tvName, tvPrice, tvTip);
    }
    // Only the first missing ID in lookup order is reported. If both tv and tvTip were absent, the
    // message would name tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
