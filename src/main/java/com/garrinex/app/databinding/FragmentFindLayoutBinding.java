/*
 * Binds the views of the R.layout.fragment_find_layout tree to typed final fields, so callers
 * reach each one without repeated lookups. The two inflate overloads build the view tree with a
 * LayoutInflater and pass its root to bind. bind looks up every required child id in a fixed
 * order. It either builds the holder through the private constructor or throws, naming the first
 * id it could not find. The constructor is only reached after all lookups succeed, so every public
 * field is non-null for the life of the object. The holder keeps view references only, with no
 * other state and no required call order after creation.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.global.mami.ui.MusicImage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garrinex.app.R;
import com.youth.banner.Banner;

/**
 * One instance belongs to one inflated tree. Its fields point at views owned by that tree, so a
 * holder kept after the tree is dropped still keeps those views reachable.
 */
public final class FragmentFindLayoutBinding implements ViewBinding {
  /**
   * Top view of the tree, typed as LinearLayout because bind casts the root to that class. It is
   * private and read through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.banner. Like every public field here, it is assigned once and never
   * reassigned, since all fields are final.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivBgNewBook;

  /**
   * ivBook0 to ivBook2 form three parallel sets keyed by the trailing digit, together with rlBook0
   * to rlBook2, tvBook0 to tvBook2, tvBookDes0 to tvBookDes2 and tvBookViews0 to tvBookViews2.
   * Each is bound from an id carrying the same digit; for example, ivBook1 comes from iv_book_1
   * and tvBookViews1 from tv_book_views_1.
   */
  @NonNull
  public final ImageView ivBook0;

  @NonNull
  public final ImageView ivBook1;

  @NonNull
  public final ImageView ivBook2;

  @NonNull
  public final ImageView ivBookNewTop;

  /**
   * ivCat0 to ivCat3 pair with tvCat0 to tvCat3 by digit, giving four entries bound from iv_cat_0
   * through iv_cat_3 and tv_cat_0 through tv_cat_3.
   */
  @NonNull
  public final ImageView ivCat0;

  @NonNull
  public final ImageView ivCat1;

  @NonNull
  public final ImageView ivCat2;

  @NonNull
  public final ImageView ivCat3;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPlayIcon01;

  @NonNull
  public final ImageView ivPlayIcon02;

  /**
   * ivPlayIcon1 and ivPlayIcon2 come from ids with no underscore before the digit (iv_play_icon1,
   * iv_play_icon2). The other six play-icon fields use ids such as iv_play_icon_01 and
   * iv_play_icon_21, so a renamed id must keep this exact spelling for bind to find it.
   */
  @NonNull
  public final ImageView ivPlayIcon1;

  @NonNull
  public final ImageView ivPlayIcon11;

  @NonNull
  public final ImageView ivPlayIcon12;

  @NonNull
  public final ImageView ivPlayIcon2;

  @NonNull
  public final ImageView ivPlayIcon21;

  @NonNull
  public final ImageView ivPlayIcon22;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final ImageView ivRecommendBg;

  /**
   * Declared as MusicImage rather than ImageView, so the view under iv_refresh must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final MusicImage ivRefresh;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Its id is written in camelCase (R.id.ivSignin), unlike the snake_case ids used by most other
   * fields.
   */
  @NonNull
  public final ImageView ivSignin;

  /**
   * Declared as a ConstraintLayout even though it is named linearLayout. The type follows the
   * class of the view carrying R.id.linearLayout, not the name.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final NestedScrollView nsl;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RecyclerView recyclerSocial;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlBook0;

  @NonNull
  public final RelativeLayout rlBook1;

  @NonNull
  public final RelativeLayout rlBook2;

  @NonNull
  public final RelativeLayout rlBookNew;

  @NonNull
  public final RelativeLayout rlNew;

  @NonNull
  public final RecyclerView rvBookNew;

  @NonNull
  public final RecyclerView rvRecommendBook;

  /**
   * The SmartRefreshLayout bound from R.id.srl. Refresh callbacks are attached by callers, not by
   * this holder.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RelativeLayout titleNewBook;

  @NonNull
  public final TextView tvBook0;

  @NonNull
  public final TextView tvBook1;

  @NonNull
  public final TextView tvBook2;

  @NonNull
  public final TextView tvBookDes0;

  @NonNull
  public final TextView tvBookDes1;

  @NonNull
  public final TextView tvBookDes2;

  @NonNull
  public final TextView tvBookNewDesTop;

  @NonNull
  public final TextView tvBookNewTop;

  @NonNull
  public final TextView tvBookNewViewsTop;

  @NonNull
  public final TextView tvBookViews0;

  @NonNull
  public final TextView tvBookViews1;

  @NonNull
  public final TextView tvBookViews2;

  @NonNull
  public final TextView tvCat0;

  @NonNull
  public final TextView tvCat1;

  @NonNull
  public final TextView tvCat2;

  @NonNull
  public final TextView tvCat3;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Typed as plain View, so a view of any class under R.id.view_top satisfies the lookup, which
   * can fail only when the id is absent.
   */
  @NonNull
  public final View viewTop;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned non-null. Many parameters share a type, so swapping two ImageView or
   * TextView arguments in bind would still compile and would silently bind the wrong views.
   */
  private FragmentFindLayoutBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivBgNewBook, @NonNull ImageView ivBook0, @NonNull ImageView ivBook1,
      @NonNull ImageView ivBook2, @NonNull ImageView ivBookNewTop, @NonNull ImageView ivCat0,
      @NonNull ImageView ivCat1, @NonNull ImageView ivCat2, @NonNull ImageView ivCat3,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPlayIcon01, @NonNull ImageView ivPlayIcon02,
      @NonNull ImageView ivPlayIcon1, @NonNull ImageView ivPlayIcon11,
      @NonNull ImageView ivPlayIcon12, @NonNull ImageView ivPlayIcon2,
      @NonNull ImageView ivPlayIcon21, @NonNull ImageView ivPlayIcon22,
      @NonNull ImageView ivRecommend, @NonNull ImageView ivRecommendBg,
      @NonNull MusicImage ivRefresh, @NonNull ImageView ivSearch, @NonNull ImageView ivSignin,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout llImg,
      @NonNull NestedScrollView nsl, @NonNull RecyclerView recyclerList,
      @NonNull RecyclerView recyclerSocial, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout rl, @NonNull RelativeLayout rlBook0, @NonNull RelativeLayout rlBook1,
      @NonNull RelativeLayout rlBook2, @NonNull RelativeLayout rlBookNew,
      @NonNull RelativeLayout rlNew, @NonNull RecyclerView rvBookNew,
      @NonNull RecyclerView rvRecommendBook, @NonNull SmartRefreshLayout srl,
      @NonNull RelativeLayout titleNewBook, @NonNull TextView tvBook0, @NonNull TextView tvBook1,
      @NonNull TextView tvBook2, @NonNull TextView tvBookDes0, @NonNull TextView tvBookDes1,
      @NonNull TextView tvBookDes2, @NonNull TextView tvBookNewDesTop,
      @NonNull TextView tvBookNewTop, @NonNull TextView tvBookNewViewsTop,
      @NonNull TextView tvBookViews0, @NonNull TextView tvBookViews1, @NonNull TextView tvBookViews2,
      @NonNull TextView tvCat0, @NonNull TextView tvCat1, @NonNull TextView tvCat2,
      @NonNull TextView tvCat3, @NonNull TextView tvRefresh, @NonNull View viewTop) {
    // Each final field is set exactly once here, copied straight from the matching parameter, with
    // no checks or transformation.
    this.rootView = rootView;
    this.banner = banner;
    this.ivBgNewBook = ivBgNewBook;
    this.ivBook0 = ivBook0;
    this.ivBook1 = ivBook1;
    this.ivBook2 = ivBook2;
    this.ivBookNewTop = ivBookNewTop;
    this.ivCat0 = ivCat0;
    this.ivCat1 = ivCat1;
    this.ivCat2 = ivCat2;
    this.ivCat3 = ivCat3;
    this.ivLogo = ivLogo;
    this.ivPlayIcon01 = ivPlayIcon01;
    this.ivPlayIcon02 = ivPlayIcon02;
    this.ivPlayIcon1 = ivPlayIcon1;
    this.ivPlayIcon11 = ivPlayIcon11;
    this.ivPlayIcon12 = ivPlayIcon12;
    this.ivPlayIcon2 = ivPlayIcon2;
    this.ivPlayIcon21 = ivPlayIcon21;
    this.ivPlayIcon22 = ivPlayIcon22;
    this.ivRecommend = ivRecommend;
    this.ivRecommendBg = ivRecommendBg;
    this.ivRefresh = ivRefresh;
    this.ivSearch = ivSearch;
    this.ivSignin = ivSignin;
    this.linearLayout = linearLayout;
    this.llImg = llImg;
    this.nsl = nsl;
    this.recyclerList = recyclerList;
    this.recyclerSocial = recyclerSocial;
    this.relativeLayout2 = relativeLayout2;
    this.rl = rl;
    this.rlBook0 = rlBook0;
    this.rlBook1 = rlBook1;
    this.rlBook2 = rlBook2;
    this.rlBookNew = rlBookNew;
    this.rlNew = rlNew;
    this.rvBookNew = rvBookNew;
    this.rvRecommendBook = rvRecommendBook;
    this.srl = srl;
    this.titleNewBook = titleNewBook;
    this.tvBook0 = tvBook0;
    this.tvBook1 = tvBook1;
    this.tvBook2 = tvBook2;
    this.tvBookDes0 = tvBookDes0;
    this.tvBookDes1 = tvBookDes1;
    this.tvBookDes2 = tvBookDes2;
    this.tvBookNewDesTop = tvBookNewDesTop;
    this.tvBookNewTop = tvBookNewTop;
    this.tvBookNewViewsTop = tvBookNewViewsTop;
    this.tvBookViews0 = tvBookViews0;
    this.tvBookViews1 = tvBookViews1;
    this.tvBookViews2 = tvBookViews2;
    this.tvCat0 = tvCat0;
    this.tvCat1 = tvCat1;
    this.tvCat2 = tvCat2;
    this.tvCat3 = tvCat3;
    this.tvRefresh = tvRefresh;
    this.viewTop = viewTop;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout. It returns the same
   * object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view a caller places in or returns to the hierarchy. Every other field is a
    // descendant of it.
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent. The root's layout_ attributes therefore get
   * no parent layout params from the inflater, and the caller must attach the root itself.
   */
  @NonNull
  public static FragmentFindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which keeps the three-argument
    // overload from touching parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * without a null check. When it is false, parent may be null and is only used to build the
   * root's layout params.
   */
  @NonNull
  public static FragmentFindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false while still supplying parent. The inflater can then build
    // layout params from parent and returns the inflated root itself; if true were passed,
    // LayoutInflater would return parent instead, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_find_layout, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so the root passed to bind is the layout's own root
      // whichever way the flag is set.
      parent.addView(root);
    }
    // All lookups and the failure path live in bind, so both inflate overloads share one
    // validation.
    return bind(root);
  }

  /**
   * Usable on a view tree that already exists, such as one inflated elsewhere, as long as its root
   * is a LinearLayout and it holds every required id.
   */
  @NonNull
  public static FragmentFindLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the id that failed,
    // which the error message needs.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, falling through to
    // the error path. Success returns from inside the block, so code after it runs only on
    // failure.
    missingId: {
      // Lookups run in this fixed order, and the first absent id ends the search. Later ids are
      // never checked, so if both banner and nsl are missing, only the banner id is reported.
      id = R.id.banner;
      // ViewBindings.findChildViewById searches the views inside rootView and returns null when no
      // view carries the id. The result is cast to the local's declared type.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_bg_new_book;
      ImageView ivBgNewBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBgNewBook == null) {
        break missingId;
      }

      id = R.id.iv_book_0;
      ImageView ivBook0 = ViewBindings.findChildViewById(rootView, id);
      if (ivBook0 == null) {
        break missingId;
      }

      id = R.id.iv_book_1;
      ImageView ivBook1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBook1 == null) {
        break missingId;
      }

      id = R.id.iv_book_2;
      ImageView ivBook2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBook2 == null) {
        break missingId;
      }

      id = R.id.iv_book_new_top;
      ImageView ivBookNewTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBookNewTop == null) {
        break missingId;
      }

      id = R.id.iv_cat_0;
      ImageView ivCat0 = ViewBindings.findChildViewById(rootView, id);
      if (ivCat0 == null) {
        break missingId;
      }

      id = R.id.iv_cat_1;
      ImageView ivCat1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCat1 == null) {
        break missingId;
      }

      id = R.id.iv_cat_2;
      ImageView ivCat2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCat2 == null) {
        break missingId;
      }

      id = R.id.iv_cat_3;
      ImageView ivCat3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCat3 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_01;
      ImageView ivPlayIcon01 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon01 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_02;
      ImageView ivPlayIcon02 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon02 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon1;
      ImageView ivPlayIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_11;
      ImageView ivPlayIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon11 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_12;
      ImageView ivPlayIcon12 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon12 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon2;
      ImageView ivPlayIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_21;
      ImageView ivPlayIcon21 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon21 == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_22;
      ImageView ivPlayIcon22 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon22 == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.iv_recommend_bg;
      ImageView ivRecommendBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBg == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      // The generic lookup is cast to MusicImage on assignment. A view of another class under
      // iv_refresh therefore throws ClassCastException here instead of reaching the missing-view
      // message.
      MusicImage ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSignin;
      ImageView ivSignin = ViewBindings.findChildViewById(rootView, id);
      if (ivSignin == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // The assignment target is ConstraintLayout, so the view with this id must be a
      // ConstraintLayout or a subclass of it.
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.nsl;
      NestedScrollView nsl = ViewBindings.findChildViewById(rootView, id);
      if (nsl == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.recycler_social;
      RecyclerView recyclerSocial = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSocial == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_book_0;
      RelativeLayout rlBook0 = ViewBindings.findChildViewById(rootView, id);
      if (rlBook0 == null) {
        break missingId;
      }

      id = R.id.rl_book_1;
      RelativeLayout rlBook1 = ViewBindings.findChildViewById(rootView, id);
      if (rlBook1 == null) {
        break missingId;
      }

      id = R.id.rl_book_2;
      RelativeLayout rlBook2 = ViewBindings.findChildViewById(rootView, id);
      if (rlBook2 == null) {
        break missingId;
      }

      id = R.id.rl_book_new;
      RelativeLayout rlBookNew = ViewBindings.findChildViewById(rootView, id);
      if (rlBookNew == null) {
        break missingId;
      }

      id = R.id.rlNew;
      RelativeLayout rlNew = ViewBindings.findChildViewById(rootView, id);
      if (rlNew == null) {
        break missingId;
      }

      id = R.id.rv_book_new;
      RecyclerView rvBookNew = ViewBindings.findChildViewById(rootView, id);
      if (rvBookNew == null) {
        break missingId;
      }

      id = R.id.rv_recommend_book;
      RecyclerView rvRecommendBook = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendBook == null) {
        break missingId;
      }

      id = R.id.srl;
      // SmartRefreshLayout comes from the com.scwang.smart.refresh library imported above. The
      // same cast-on-assignment rule applies as for every typed lookup.
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.title_new_book;
      RelativeLayout titleNewBook = ViewBindings.findChildViewById(rootView, id);
      if (titleNewBook == null) {
        break missingId;
      }

      id = R.id.tv_book_0;
      TextView tvBook0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBook0 == null) {
        break missingId;
      }

      id = R.id.tv_book_1;
      TextView tvBook1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBook1 == null) {
        break missingId;
      }

      id = R.id.tv_book_2;
      TextView tvBook2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBook2 == null) {
        break missingId;
      }

      id = R.id.tv_book_des_0;
      TextView tvBookDes0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDes0 == null) {
        break missingId;
      }

      id = R.id.tv_book_des_1;
      TextView tvBookDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDes1 == null) {
        break missingId;
      }

      id = R.id.tv_book_des_2;
      TextView tvBookDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDes2 == null) {
        break missingId;
      }

      id = R.id.tv_book_new_des_top;
      TextView tvBookNewDesTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNewDesTop == null) {
        break missingId;
      }

      id = R.id.tv_book_new_top;
      TextView tvBookNewTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNewTop == null) {
        break missingId;
      }

      id = R.id.tv_book_new_views_top;
      TextView tvBookNewViewsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNewViewsTop == null) {
        break missingId;
      }

      id = R.id.tv_book_views_0;
      TextView tvBookViews0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookViews0 == null) {
        break missingId;
      }

      id = R.id.tv_book_views_1;
      TextView tvBookViews1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookViews1 == null) {
        break missingId;
      }

      id = R.id.tv_book_views_2;
      TextView tvBookViews2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookViews2 == null) {
        break missingId;
      }

      id = R.id.tv_cat_0;
      TextView tvCat0 = ViewBindings.findChildViewById(rootView, id);
      if (tvCat0 == null) {
        break missingId;
      }

      id = R.id.tv_cat_1;
      TextView tvCat1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCat1 == null) {
        break missingId;
      }

      id = R.id.tv_cat_2;
      TextView tvCat2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCat2 == null) {
        break missingId;
      }

      id = R.id.tv_cat_3;
      TextView tvCat3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCat3 == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.view_top;
      // Last lookup, and the only one typed as plain View. Reaching the next statement means all
      // required ids were found.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup has passed. A layout whose root
      // is another class throws ClassCastException here, even though no id was missing.
      return new FragmentFindLayoutBinding((LinearLayout) rootView, banner, ivBgNewBook, ivBook0,
          ivBook1, ivBook2, ivBookNewTop, ivCat0, ivCat1, ivCat2, ivCat3, ivLogo, ivPlayIcon01,
          ivPlayIcon02, ivPlayIcon1, ivPlayIcon11, ivPlayIcon12, ivPlayIcon2, ivPlayIcon21,
          ivPlayIcon22, ivRecommend, ivRecommendBg, ivRefresh, ivSearch, ivSignin, linearLayout,
          llImg, nsl, recyclerList, recyclerSocial, relativeLayout2, rl, rlBook0, rlBook1, rlBook2,
          rlBookNew, rlNew, rvBookNew, rvRecommendBook, srl, titleNewBook, tvBook0, tvBook1, tvBook2,
          tvBookDes0, tvBookDes1, tvBookDes2, tvBookNewDesTop, tvBookNewTop, tvBookNewViewsTop,
          tvBookViews0, tvBookViews1, tvBookViews2, tvCat0, tvCat1, tvCat2, tvCat3, tvRefresh,
          viewTop);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so a missing nsl yields a name ending in ":id/nsl". It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the resource name. Callers never
    // receive a partly filled holder or a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
