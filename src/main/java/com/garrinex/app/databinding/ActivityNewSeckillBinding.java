/*
 * Binds the activity_new_seckill layout to final references to its views. The root is a
 * MySwipeRefreshLayout holding an app bar, a tab strip, a ViewPager and a top list. The srf field
 * is the root itself, not a view found by id. inflate always ends in bind, which checks eleven ids
 * in order and throws on the first missing one. It calls the private constructor only when all are
 * present.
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
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.global.mami.kotlin.seckill.MySwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.garrinex.app.R;

public final class ActivityNewSeckillBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RecyclerView recyclerTop;

  @NonNull
  public final RelativeLayout rlTitleBg;

  /**
   * Holds the root itself rather than a nested refresh layout, so srf and getRoot refer to one
   * object.
   */
  @NonNull
  public final MySwipeRefreshLayout srf;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ViewPager vPage;

  @NonNull
  public final View viewLine;

  @NonNull
  public final XTabLayout xTab;

  /**
   * Private: instances come only from bind, which passes the cast root both as rootView and as
   * srf.
   */
  private ActivityNewSeckillBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back, @NonNull ImageView ivTitle,
      @NonNull ImageView ivTop, @NonNull LinearLayout llBg, @NonNull RecyclerView recyclerTop,
      @NonNull RelativeLayout rlTitleBg, @NonNull MySwipeRefreshLayout srf,
      @NonNull TextView tvHint, @NonNull ViewPager vPage, @NonNull View viewLine,
      @NonNull XTabLayout xTab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.ivTitle = ivTitle;
    this.ivTop = ivTop;
    this.llBg = llBg;
    this.recyclerTop = recyclerTop;
    this.rlTitleBg = rlTitleBg;
    this.srf = srf;
    this.tvHint = tvHint;
    this.vPage = vPage;
    this.viewLine = viewLine;
    this.xTab = xTab;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSeckillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSeckillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root. When attachToParent is true
    // it is added to parent here, which must not be null.
    View root = inflater.inflate(R.layout.activity_new_seckill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSeckillBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break carries the id that failed. A
      // found view of the wrong class throws ClassCastException at the assignment instead.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.recyclerTop;
      RecyclerView recyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTop == null) {
        break missingId;
      }

      id = R.id.rl_title_bg;
      RelativeLayout rlTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBg == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it never breaks out of the block. It runs after
      // rl_title_bg is found, and a root of another class throws here before tvHint is checked.
      MySwipeRefreshLayout srf = (MySwipeRefreshLayout) rootView;

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.vPage;
      ViewPager vPage = ViewBindings.findChildViewById(rootView, id);
      if (vPage == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with the viewLine id is accepted.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.xTab;
      XTabLayout xTab = ViewBindings.findChildViewById(rootView, id);
      if (xTab == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ActivityNewSeckillBinding((MySwipeRefreshLayout) rootView, appBar, back, ivTitle,
          ivTop, llBg, recyclerTop, rlTitleBg, srf, tvHint, vPage, viewLine, xTab);
    }
    // E.g. with vPage and xTab both missing, vPage is checked first, so only its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
