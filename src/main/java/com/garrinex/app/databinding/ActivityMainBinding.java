/*
 * Binds the activity_main layout to final references to its views, chiefly a tab bar, a tab
 * content frame and a play bar. The relativeLayout field is not looked up by id; it is the root
 * itself. inflate always ends in bind, which checks nine ids in order and throws on the first
 * missing one. Only when all nine are found does it build the instance through the private
 * constructor.
 */
package com.garrinex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.global.mami.ui.MainTabBar;
import com.garrinex.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as relativeLayout, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayList;

  @NonNull
  public final FrameLayout mainTabsContent;

  /**
   * Not a separate view: bind assigns the root itself, so this and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlPlayBar;

  @NonNull
  public final MainTabBar tabBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBook,
      @NonNull ImageView ivLoading, @NonNull ImageView ivPlay, @NonNull ImageView ivPlayList,
      @NonNull FrameLayout mainTabsContent, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlPlayBar, @NonNull MainTabBar tabBar, @NonNull TextView tvName,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivBook = ivBook;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.ivPlayList = ivPlayList;
    this.mainTabsContent = mainTabsContent;
    this.relativeLayout = relativeLayout;
    this.rlPlayBar = rlPlayBar;
    this.tabBar = tabBar;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root, which is what bind expects. When
    // attachToParent is true the root is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups search the root's children and their subtrees. The declared type is applied by an
      // implicit cast, so a matching id on a view of another class throws ClassCastException.
      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_list;
      ImageView ivPlayList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayList == null) {
        break missingId;
      }

      id = R.id.main_tabs_content;
      FrameLayout mainTabsContent = ViewBindings.findChildViewById(rootView, id);
      if (mainTabsContent == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot break out, but it runs before the rl_play_bar lookup.
      // A root that is not a RelativeLayout therefore throws ClassCastException here, even when
      // later views are also missing.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rl_play_bar;
      RelativeLayout rlPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayBar == null) {
        break missingId;
      }

      id = R.id.tabBar;
      MainTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only after all nine id lookups succeed. The root is cast again here and passed
      // alongside relativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, ivBook, ivLoading, ivPlay,
          ivPlayList, mainTabsContent, relativeLayout, rlPlayBar, tabBar, tvName, tvProgress);
    }
    // Only a break reaches this point. id still holds the first failed lookup: if both tv_name and
    // tv_progress were absent, tv_name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
