/*
 * Binds the activity_label layout, whose root is a LinearLayout, to six required views. These
 * include a search field, a tab strip and a ViewPager. inflate always ends in bind, which finds
 * each view by id in order and throws on the first one that is missing. Only then does it call the
 * private constructor with all references.
 */
package com.garrinex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.garrinex.app.R;

public final class ActivityLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  /**
   * Typed as plain View, so any view class carrying the view_top id satisfies the lookup; the
   * other lookups also require their class to match.
   */
  @NonNull
  public final View viewTop;

  @NonNull
  public final ViewPager vip;

  @NonNull
  public final XTabLayout xTablayout;

  private ActivityLabelBinding(@NonNull LinearLayout rootView, @NonNull EditText editSearch,
      @NonNull ImageView ivClose, @NonNull TextView tvCancel, @NonNull View viewTop,
      @NonNull ViewPager vip, @NonNull XTabLayout xTablayout) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.viewTop = viewTop;
    this.vip = vip;
    this.xTablayout = xTablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so attachToParent is false and the unchecked addView below is never
    // reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The lookups use the layout's underscore ids (edit_search, iv_close and so on) while the
      // fields are camelCase. Renaming an id in the layout means changing it here too.
      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.vip;
      ViewPager vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.xTablayout;
      XTabLayout xTablayout = ViewBindings.findChildViewById(rootView, id);
      if (xTablayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Otherwise this throws
      // ClassCastException after all six views were already found.
      return new ActivityLabelBinding((LinearLayout) rootView, editSearch, ivClose, tvCancel,
          viewTop, vip, xTablayout);
    }
    // The id left by the last assignment is mapped to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
