/*
 * Inflates the buy_vip_activity layout and binds forty-four child views under a RelativeLayout
 * root. They include an AppBarLayout, a Toolbar, five RecyclerViews, several layout containers and
 * many TextViews and ImageViews. It follows the same three-step path as the other bindings:
 * inflate builds the view tree, bind resolves each ID into a local variable in field-declaration
 * order, and the private constructor stores them. Any missing ID stops bind before construction
 * and throws a NullPointerException that names it. A caller therefore either gets a binding with
 * every field set or no binding at all.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.garrinex.app.R;

public final class BuyVipActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. Its RelativeLayout type comes from the cast in bind, so a
   * layout whose root is another class cannot be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivAddress;

  /**
   * The dark and gold back icons are separate required views. bind fails if either one is absent,
   * even though both are held in this single binding.
   */
  @NonNull
  public final ImageView ivBackDark;

  @NonNull
  public final ImageView ivBackGold;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBubble;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivRenewTag;

  @NonNull
  public final ImageView ivVipArrow;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final LinearLayout llRecycler;

  /**
   * menuDark and menuGold are a matching dark and gold pair, looked up one after the other. Both
   * must exist in the layout.
   */
  @NonNull
  public final ImageView menuDark;

  @NonNull
  public final ImageView menuGold;

  /**
   * Typed as plain View because the binding relies on nothing more specific from this child.
   */
  @NonNull
  public final View pop;

  /**
   * Four RecyclerViews are declared here in a row, and rvVipData below is a fifth. The binding
   * only holds references to them; it attaches no adapters or layout managers.
   */
  @NonNull
  public final RecyclerView recyclerGift;

  @NonNull
  public final RecyclerView recyclerIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerVipCard;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCardParent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvVipData;

  /**
   * This is the androidx.appcompat Toolbar. The ID must refer to that class, not the platform
   * Toolbar, or the typed assignment in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrigPrice;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRenew;

  @NonNull
  public final TextView tvRenewTag;

  /**
   * The dark and gold titles, like the back and menu icons, are kept as separate views rather than
   * one restyled view.
   */
  @NonNull
  public final TextView tvTitleDark;

  @NonNull
  public final TextView tvTitleGold;

  @NonNull
  public final TextView tvUsername;

  /**
   * viewTop and viewTopBg are plain Views and the last two lookups in bind. A missing view_top_bg
   * is found only after all forty-three earlier lookups have succeeded.
   */
  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewTopBg;

  /**
   * The parameter order must match the argument order in bind's constructor call. Two arguments of
   * the same type that are swapped still compile but end up in the wrong fields.
   */
  private BuyVipActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView ivAddress, @NonNull ImageView ivBackDark, @NonNull ImageView ivBackGold,
      @NonNull ImageView ivBg, @NonNull ImageView ivBubble, @NonNull ImageView ivHead,
      @NonNull ImageView ivRenewTag, @NonNull ImageView ivVipArrow, @NonNull ImageView ivVipIcon,
      @NonNull LinearLayout llActivity, @NonNull LinearLayout llBtn, @NonNull LinearLayout llGift,
      @NonNull LinearLayout llRecycler, @NonNull ImageView menuDark, @NonNull ImageView menuGold,
      @NonNull View pop, @NonNull RecyclerView recyclerGift, @NonNull RecyclerView recyclerIcon,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerVipCard,
      @NonNull RelativeLayout rlAddress, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlCardParent, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvVipData, @NonNull Toolbar toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvAgreement, @NonNull TextView tvBtn, @NonNull TextView tvBubble,
      @NonNull TextView tvCheck, @NonNull TextView tvExpire, @NonNull TextView tvGiftTitle,
      @NonNull TextView tvName, @NonNull TextView tvOrigPrice, @NonNull TextView tvPhone,
      @NonNull TextView tvRenew, @NonNull TextView tvRenewTag, @NonNull TextView tvTitleDark,
      @NonNull TextView tvTitleGold, @NonNull TextView tvUsername, @NonNull View viewTop,
      @NonNull View viewTopBg) {
    // The assignments copy references only and do no further checks; the non-null guarantee comes
    // entirely from bind.
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivAddress = ivAddress;
    this.ivBackDark = ivBackDark;
    this.ivBackGold = ivBackGold;
    this.ivBg = ivBg;
    this.ivBubble = ivBubble;
    this.ivHead = ivHead;
    this.ivRenewTag = ivRenewTag;
    this.ivVipArrow = ivVipArrow;
    this.ivVipIcon = ivVipIcon;
    this.llActivity = llActivity;
    this.llBtn = llBtn;
    this.llGift = llGift;
    this.llRecycler = llRecycler;
    this.menuDark = menuDark;
    this.menuGold = menuGold;
    this.pop = pop;
    this.recyclerGift = recyclerGift;
    this.recyclerIcon = recyclerIcon;
    this.recyclerView = recyclerView;
    this.recyclerVipCard = recyclerVipCard;
    this.rlAddress = rlAddress;
    this.rlBottom = rlBottom;
    this.rlCardParent = rlCardParent;
    this.rlTitle = rlTitle;
    this.rvVipData = rvVipData;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvAgreement = tvAgreement;
    this.tvBtn = tvBtn;
    this.tvBubble = tvBubble;
    this.tvCheck = tvCheck;
    this.tvExpire = tvExpire;
    this.tvGiftTitle = tvGiftTitle;
    this.tvName = tvName;
    this.tvOrigPrice = tvOrigPrice;
    this.tvPhone = tvPhone;
    this.tvRenew = tvRenew;
    this.tvRenewTag = tvRenewTag;
    this.tvTitleDark = tvTitleDark;
    this.tvTitleGold = tvTitleGold;
    this.tvUsername = tvUsername;
    this.viewTop = viewTop;
    this.viewTopBg = viewTopBg;
  }

  /**
   * Returns the same RelativeLayout instance on every call. It is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach. The caller decides where getRoot() goes, for example by
   * passing it to setContentView.
   */
  @NonNull
  public static BuyVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This overload is the single place the layout is inflated. The shorter overload delegates to
   * it, and both end in bind.
   */
  @NonNull
  public static BuyVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root, not the parent. That
    // is the view bind expects to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.buy_vip_activity, parent, false);
    // When the flag is true, the parent argument must be non-null, or addView throws
    // NullPointerException. The view is added before bind runs, so a later failure in bind still
    // leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on its own, for a view tree that was inflated elsewhere. It resolves all
   * forty-four IDs in sequence, and each is a required child of rootView.
   */
  @NonNull
  public static BuyVipActivityBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so the failure path can always report the ID that was being
    // searched for.
    int id;
    // The labeled block and the String variable after it share the name missingId. Java keeps
    // labels and variables in separate namespaces, so the two do not clash.
    missingId: {
      // This is the first of forty-four lookups. Each follows the same pattern: set id, search
      // under rootView, break out on null.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_back_dark;
      ImageView ivBackDark = ViewBindings.findChildViewById(rootView, id);
      if (ivBackDark == null) {
        break missingId;
      }

      id = R.id.iv_back_gold;
      ImageView ivBackGold = ViewBindings.findChildViewById(rootView, id);
      if (ivBackGold == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_renew_tag;
      ImageView ivRenewTag = ViewBindings.findChildViewById(rootView, id);
      if (ivRenewTag == null) {
        break missingId;
      }

      id = R.id.iv_vip_arrow;
      ImageView ivVipArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVipArrow == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.ll_recycler;
      LinearLayout llRecycler = ViewBindings.findChildViewById(rootView, id);
      if (llRecycler == null) {
        break missingId;
      }

      id = R.id.menu_dark;
      ImageView menuDark = ViewBindings.findChildViewById(rootView, id);
      if (menuDark == null) {
        break missingId;
      }

      id = R.id.menu_gold;
      ImageView menuGold = ViewBindings.findChildViewById(rootView, id);
      if (menuGold == null) {
        break missingId;
      }

      // The generic lookup returns the declared type, so for a plain View no later cast can fail.
      id = R.id.pop;
      View pop = ViewBindings.findChildViewById(rootView, id);
      if (pop == null) {
        break missingId;
      }

      id = R.id.recycler_gift;
      RecyclerView recyclerGift = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGift == null) {
        break missingId;
      }

      // This ID is spelled recyclerIcon, unlike the underscored IDs around it. The field name and
      // the ID happen to match exactly.
      id = R.id.recyclerIcon;
      RecyclerView recyclerIcon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_vip_card;
      RecyclerView recyclerVipCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVipCard == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_card_parent;
      RelativeLayout rlCardParent = ViewBindings.findChildViewById(rootView, id);
      if (rlCardParent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_vip_data;
      RecyclerView rvVipData = ViewBindings.findChildViewById(rootView, id);
      if (rvVipData == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type at assignment. A view of another class with
      // this ID throws ClassCastException instead of breaking out.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_bubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_orig_price;
      TextView tvOrigPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigPrice == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      TextView tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      id = R.id.tv_renew_tag;
      TextView tvRenewTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewTag == null) {
        break missingId;
      }

      id = R.id.tv_title_dark;
      TextView tvTitleDark = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDark == null) {
        break missingId;
      }

      id = R.id.tv_title_gold;
      TextView tvTitleGold = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGold == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // This is the last check. Falling through it means every local variable above holds a
      // non-null view.
      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The root is cast only after all lookups have succeeded, so a missing child is reported
      // before a wrong root class would be.
      return new BuyVipActivityBinding((RelativeLayout) rootView, appBar, ivAddress, ivBackDark,
          ivBackGold, ivBg, ivBubble, ivHead, ivRenewTag, ivVipArrow, ivVipIcon, llActivity, llBtn,
          llGift, llRecycler, menuDark, menuGold, pop, recyclerGift, recyclerIcon, recyclerView,
          recyclerVipCard, rlAddress, rlBottom, rlCardParent, rlTitle, rvVipData, toolbar,
          tvAddress, tvAgreement, tvBtn, tvBubble, tvCheck, tvExpire, tvGiftTitle, tvName,
          tvOrigPrice, tvPhone, tvRenew, tvRenewTag, tvTitleDark, tvTitleGold, tvUsername, viewTop,
          viewTopBg);
    }
    // Reached only by a break. id still holds the failed ID, which is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that resource name appended, so the message identifies
    // which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
