/*
 * Binds the views of the rank_list layout, whose root is a CoordinatorLayout, to twelve typed
 * fields so callers need no lookups of their own. Either inflate overload builds the view tree and
 * passes it to bind, and bind can also take a tree inflated elsewhere. bind resolves the children
 * in a fixed order and builds an instance only once all of them are found, so every public field
 * is non-null on any instance.
 */
package com.garrinex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garrinex.app.R;

public final class RankListBinding implements ViewBinding {
	@NonNull
	  public final AppBarLayout appBar;

	  @NonNull
	  public final ImageView ivBack;

	  @NonNull
	  public final ImageView ivBackWhite;

	  @NonNull
	  public final ImageView ivBg;

	  @NonNull
	  public final LinearLayout llTool;

	  @NonNull
	  public final RecyclerView recycler;

	  @NonNull
	  public final RecyclerView recyclerBar;

	  @NonNull
	  public final SmartRefreshLayout srl;

	  @NonNull
	  public final Toolbar toolbar;

	  @NonNull
	  public final TextView tvTitle;

	  @NonNull
	  public final View viewTop;

	  @NonNull
	  public final View viewTopBg;

	  /**
	   * Private, so bind is the only path to an instance, and that keeps the non-null fields
	   * guaranteed.
	   */
	  private RankListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
	      @NonNull ImageView ivBack, @NonNull ImageView ivBackWhite, @NonNull ImageView ivBg,
	      @NonNull LinearLayout llTool, @NonNull RecyclerView recycler,
	      @NonNull RecyclerView recyclerBar, @NonNull SmartRefreshLayout srl,
	      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull View viewTop,
	      @NonNull View viewTopBg) {
	    this.rootView = rootView;
	    this.appBar = appBar;
	    this.ivBack = ivBack;
	    this.ivBackWhite = ivBackWhite;
	    this.ivBg = ivBg;
	    this.llTool = llTool;
	    this.recycler = recycler;
	    this.recyclerBar = recyclerBar;
	    this.srl = srl;
	    this.toolbar = toolbar;
	    this.tvTitle = tvTitle;
	    this.viewTop = viewTop;
	    this.viewTopBg = viewTopBg;
	  }

	  /**
	   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the root's own
	   * type without casting.
	   */
	  @Override
	  @NonNull
	  public CoordinatorLayout getRoot() {
	    return rootView;
	  }

	  @NonNull
	  private final CoordinatorLayout rootView;

	  /**
	   * Passes a null parent, so the root's layout_ attributes have no container to turn them into
	   * LayoutParams.
	   */
	  @NonNull
	  public static RankListBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, null, false);
	  }

	  /**
	   * Inflates with attach set to false so the parent only supplies LayoutParams, and the layout
	   * root, not the parent, comes back for bind. The view is then added by hand if asked. With
	   * attachToParent true, parent must be non-null, since addView is called on it.
	   */
	  @NonNull
	  public static RankListBinding inflate(@NonNull LayoutInflater inflater,
	      @Nullable ViewGroup parent, boolean attachToParent) {
	    View root = inflater.inflate(R.layout.rank_list, parent, false);
	    if (attachToParent) {
	      parent.addView(root);
	    }
	    return bind(root);
	  }

	  @NonNull
	  public static RankListBinding bind(@NonNull View rootView) {
	    // Stops at the first missing view and reports its ID.
	    int id;
	    // Each step sets id before its lookup, so a break leaves id holding the ID that failed. If
	    // iv_bg is absent, for example, the first three lookups succeed, id is R.id.iv_bg at the
	    // break, and the error names it.
	    missingId: {
	      id = R.id.app_bar;
	      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
	      if (appBar == null) {
	        break missingId;
	      }

	      id = R.id.iv_back;
	      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
	      if (ivBack == null) {
	        break missingId;
	      }

	      id = R.id.iv_back_white;
	      ImageView ivBackWhite = ViewBindings.findChildViewById(rootView, id);
	      if (ivBackWhite == null) {
	        break missingId;
	      }

	      id = R.id.iv_bg;
	      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
	      if (ivBg == null) {
	        break missingId;
	      }

	      id = R.id.ll_tool;
	      LinearLayout llTool = ViewBindings.findChildViewById(rootView, id);
	      if (llTool == null) {
	        break missingId;
	      }

	      id = R.id.recycler;
	      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
	      if (recycler == null) {
	        break missingId;
	      }

	      id = R.id.recycler_bar;
	      RecyclerView recyclerBar = ViewBindings.findChildViewById(rootView, id);
	      if (recyclerBar == null) {
	        break missingId;
	      }

	      id = R.id.srl;
	      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
	      if (srl == null) {
	        break missingId;
	      }

	      id = R.id.toolbar;
	      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
	      if (toolbar == null) {
	        break missingId;
	      }

	      id = R.id.tv_title;
	      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
	      if (tvTitle == null) {
	        break missingId;
	      }

	      id = R.id.view_top;
	      View viewTop = ViewBindings.findChildViewById(rootView, id);
	      if (viewTop == null) {
	        break missingId;
	      }

	      id = R.id.view_top_bg;
	      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
	      if (viewTopBg == null) {
	        break missingId;
	      }

	      // Reached only after all twelve lookups succeed. A root that is not a CoordinatorLayout
	      // fails here with ClassCastException instead of the missing-view error.
	      return new RankListBinding((CoordinatorLayout) rootView, appBar, ivBack, ivBackWhite,
	          ivBg, llTool, recycler, recyclerBar, srl, toolbar, tvTitle, viewTop, viewTopBg);
	    }
	    // getResourceName gives the package:type/entry form of the failed ID, ending in id/iv_bg
	    // in the example above.
	    String missingId = rootView.getResources().getResourceName(id);
	    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	  }
	}
