/*
 * Binds the activity_invite2 layout to typed, final references to fifteen of its views plus the
 * root. Both inflate methods end in bind, and bind can also be given a tree that was inflated
 * elsewhere. bind looks up each view by id in a fixed order and reaches the private constructor
 * only once every lookup has succeeded, so no public field of a built instance is null. Otherwise
 * it throws, naming the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrinex.app.R;

public final class ActivityInvite2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llBooks;

  @NonNull
  public final NestedScrollView nsl;

  @NonNull
  public final RecyclerView recyclerIcon;

  @NonNull
  public final RecyclerView recyclerTask;

  @NonNull
  public final RelativeLayout rlBookList;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZhePrice;

  /**
   * Private, so bind is the only way to build an instance. It stores the views bind found and
   * checks none of them again.
   */
  private ActivityInvite2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout llBooks, @NonNull NestedScrollView nsl,
      @NonNull RecyclerView recyclerIcon, @NonNull RecyclerView recyclerTask,
      @NonNull RelativeLayout rlBookList, @NonNull TextView tv1, @NonNull TextView tvBtn,
      @NonNull TextView tvCode, @NonNull TextView tvCopy, @NonNull TextView tvPay,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvZhePrice) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.llBooks = llBooks;
    this.nsl = nsl;
    this.recyclerIcon = recyclerIcon;
    this.recyclerTask = recyclerTask;
    this.rlBookList = rlBookList;
    this.tv1 = tv1;
    this.tvBtn = tvBtn;
    this.tvCode = tvCode;
    this.tvCopy = tvCopy;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvZhePrice = tvZhePrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes are dropped until the root is added to some container.
   */
  @NonNull
  public static ActivityInvite2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvite2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, because with true the inflater
    // would return the parent instead of the layout root that bind needs. Passing parent still
    // lets the inflater create matching layout params. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_invite2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvite2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookups search the children of rootView and their subtrees. The generic result is cast to
    // the declared type, so a view with the right id but a different class throws
    // ClassCastException instead of breaking out.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.llBooks;
      LinearLayout llBooks = ViewBindings.findChildViewById(rootView, id);
      if (llBooks == null) {
        break missingId;
      }

      id = R.id.nsl;
      NestedScrollView nsl = ViewBindings.findChildViewById(rootView, id);
      if (nsl == null) {
        break missingId;
      }

      id = R.id.recyclerIcon;
      RecyclerView recyclerIcon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIcon == null) {
        break missingId;
      }

      id = R.id.recyclerTask;
      RecyclerView recyclerTask = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTask == null) {
        break missingId;
      }

      id = R.id.rlBookList;
      RelativeLayout rlBookList = ViewBindings.findChildViewById(rootView, id);
      if (rlBookList == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvZhePrice;
      TextView tvZhePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvZhePrice == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have found a view.
      return new ActivityInvite2Binding((RelativeLayout) rootView, ivBack, ivTopBg, llBooks, nsl,
          recyclerIcon, recyclerTask, rlBookList, tv1, tvBtn, tvCode, tvCopy, tvPay, tvPrice,
          tvTitle, tvZhePrice);
    }
    // Reached only after a break. If tvCode and tvPrice are both absent, tvCode is checked first,
    // so the message names only tvCode's resource name. Reordering the lookups changes which id
    // gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
