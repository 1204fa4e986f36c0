/*
 * Builds the home tab as a pull-to-refresh scroll page with these parts: a banner, four category
 * shortcuts, activity images, a new-book card and row, a rotating trio of recommended books, a
 * history list and a paged random-recommendation list. On creation it draws any HomeModel cached
 * in Hawk at once, then asks HomePresenter for page 1. Results come back through the HomeView
 * callbacks homeData and EditRecommendData. The fields page and page_count drive paging: refresh
 * and LiveDataBus events reset page to 1, and load-more raises it until page_count. setData
 * rebuilds the header sections only when page is 1, and later pages only append random
 * recommendations.
 */
package com.global.mami.model.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.FlyBeefRefresh;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseFragment;
import com.global.mami.kotlin.signin.SignInActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.home.activity.BooksCatActivity;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.home.activity.SearchActivity;
import com.global.mami.model.home.adapter.BookCatAdapter;
import com.global.mami.model.home.adapter.HomeBannerAdapter;
import com.global.mami.model.home.adapter.HomeListAdapter;
import com.global.mami.model.home.adapter.HomeRecommendAdapter;
import com.global.mami.model.home.dialog.HomePicPopup;
import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.model.home.model.EditRecommendModel;
import com.global.mami.model.home.model.HomeModel;
import com.global.mami.model.home.model.TopImgBean;
import com.global.mami.model.home.presenter.HomePresenter;
import com.global.mami.model.home.view.HomeView;
import com.global.mami.model.invite.activity.InviteActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.social.adapter.NewBookAdapter;
import com.global.mami.ui.BookBorder;
import com.global.mami.ui.MCircleIndicator;
import com.global.mami.ui.RoundTransformation10;
import com.global.mami.utils.H5checkUtils;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.FragmentFindLayoutBinding;
import com.youth.banner.config.IndicatorConfig;

import java.util.List;

/**
 * Acts as its own click listener for the search, category, refresh, new-book title and sign-in
 * views. It is also the HomeView that the presenter reports to.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeView {

    private FragmentFindLayoutBinding binding;
    private HomePresenter presenter;
    private NewBookAdapter newBookAdapter;
    private HomeRecommendAdapter recommendAdapter;
    private BookCatAdapter bookCatAdapter;
    private HomeListAdapter homeListAdapter;
    /**
     * Page last requested from presenter.getHome. A value of 1 makes setData rebuild everything,
     * and higher values only append to the random recommendation list.
     */
    private int page = 1;
    /**
     * Page count taken from random_recommended_count. With 3, load-more requests pages 2 and 3 and
     * then ends with no more data.
     */
    private int page_count = 1;
    /**
     * Start index of the three recommended books on screen. homeData sets it to -1 for page 1 so the next
     * refreshRecommend starts at 0.
     */
    private int recommend_book_list_tag;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no parent. initView runs before the root
        // is returned so every binding view is configured first.
        binding = FragmentFindLayoutBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    // 推荐书列表
    private List<BookHomeBean> recommend_book_list;

    /**
     * Category ids for the four shortcut images, filled from the first four book_type entries. A
     * slot with no entry keeps 0, the same id the new-book title passes to BooksCatActivity.
     */
    private int type_id_0;
    private int type_id_1;
    private int type_id_2;
    private int type_id_3;

    public void initView() {
        setTopHeight(binding.viewTop);

        binding.recyclerSocial.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvRecommendBook.setLayoutManager(new LinearLayoutManager(mContext));
        bookCatAdapter = new BookCatAdapter();
        // The recommended category list has a fixed size, so RecyclerView does not re-measure
        // itself when the adapter contents change.
        binding.rvRecommendBook.setHasFixedSize(true);
        binding.rvRecommendBook.setAdapter(bookCatAdapter);

        // Created before the refresh listeners and the first getHome call below, which both use
        // it.
        presenter = new HomePresenter(mContext, this);

        binding.banner.setIntercept(false);
        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        // Places the indicator dots 10dp above the banner's bottom edge.
        margins.bottomMargin = Utils.dip2px(mContext, 10);
        MCircleIndicator mCircleIndicator = new MCircleIndicator(mContext);
        binding.banner.setIndicator(mCircleIndicator).setIndicatorMargins(margins);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvBookNew.setLayoutManager(manager);
        newBookAdapter = new NewBookAdapter();
        binding.rvBookNew.setAdapter(newBookAdapter);

        binding.ivCat0.setOnClickListener(this);
        binding.ivCat1.setOnClickListener(this);
        binding.ivCat2.setOnClickListener(this);
        binding.ivCat3.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.tvRefresh.setOnClickListener(this);
        binding.titleNewBook.setOnClickListener(this);
        binding.ivSignin.setOnClickListener(this);

        binding.srl.setRefreshHeader(new FlyBeefRefresh(mContext));
        binding.srl.setRefreshFooter(new CircleLoadFoot(mContext));
        // Load-more stays enabled; the load-more listener decides whether another page exists.
        binding.srl.setEnableLoadMore(true);
        binding.srl.setEnableNestedScroll(true);

        LinearLayoutManager manager0 = new LinearLayoutManager(mContext);
        manager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerList.setLayoutManager(manager0);
        homeListAdapter = new HomeListAdapter();
        binding.recyclerList.setAdapter(homeListAdapter);

        // A pull-to-refresh restarts at page 1 and clears any earlier no-more-data state so
        // load-more works again.
        binding.srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            presenter.getHome(token, page);
            binding.srl.resetNoMoreData();
        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Requests the next page only while below page_count; otherwise it marks the footer
            // finished with no more data.
            if (page < page_count) {
                page += 1;
                presenter.getHome(token, page);
            } else {
                binding.srl.finishLoadMoreWithNoMoreData();
            }
        });

        // Draws the last cached page-1 model straight away. page is still 1 here, so setData fills
        // every section before the network answers.
        HomeModel model = Hawk.get("HomeModel20250516");
        if (model != null)
            setData(model);

        // Then fetches fresh page-1 data; homeData redraws the sections and refreshes the cache
        // when it returns.
        page = 1;
        presenter.getHome(token, page);

        // Tells the host MainActivity's tab bar, for index 1, whether the page is scrolled less
        // than 500 pixels. The cast requires the fragment to live in MainActivity.
        binding.nsl.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> ((MainActivity) mContext).tabBar.isTop(1, scrollY < 500));
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so one double tap does not open two screens or send two
        // requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_search:
                SearchActivity.start(mContext);
                break;
            case R.id.iv_cat_0:
                BooksCatActivity.start(mContext, type_id_0);
                break;
            case R.id.iv_cat_1:
                BooksCatActivity.start(mContext, type_id_1);
                break;
            case R.id.iv_cat_2:
                BooksCatActivity.start(mContext, type_id_2);
                break;
            case R.id.iv_cat_3:
                BooksCatActivity.start(mContext, type_id_3);
                break;
            case R.id.title_new_book:
                BooksCatActivity.start(mContext, 0);
                break;
            case R.id.tv_refresh:
                // Fetches a new recommendation list, which arrives in EditRecommendData and moves
                // on to the next three books.
                presenter.getEditRecommend(token);
                break;
            case R.id.ivSignin:
                // Logged-in users go to the sign-in screen, and everyone else goes to login first.
                if (isLogin())
                    SignInActivity.start(mContext);
                else
                    LoginActivity.start(mContext);
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void homeData(HomeModel model) {
        // Stops both the refresh and the load-more animation before checking the response, so even
        // a rejected response ends the spinner.
        binding.srl.finishRefresh();
        binding.srl.finishLoadMore();
        // Resetting the start index before the delayed update makes refreshRecommend show books 0
        // to 2 of the new page-1 list.
        if (page == 1)
            recommend_book_list_tag = -1;
        // The model is applied 150 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(() -> {
            // Responses with a code other than 1, or with no data, are dropped without touching
            // the views.
            if (model.code == 1 && model.data != null) {
                // The sign image, stored login and VIP state, image popup, cache and pop_up dialog
                // are handled only for page 1.
                if (page == 1) {
                    if (!TextUtils.isEmpty(model.data.sign_img)) {
                        binding.ivSignin.setVisibility(View.VISIBLE);
                        Glide.with(binding.ivSignin).load(model.data.sign_img).into(binding.ivSignin);
                    } else
                        binding.ivSignin.setVisibility(View.GONE);

                    // While the server reports a login, the stored IS_VIP flag and
                    // PLMediaUtils.isVip follow the server's is_vip.
                    if (model.data.is_login == 1) {
                        if (model.data.is_vip == 1) {
                            PreferenceUtils.putBoolean(getContext(), "IS_VIP", true);
                            PLMediaUtils.isVip = true;
                        } else {
                            PreferenceUtils.putBoolean(getContext(), "IS_VIP", false);
                            PLMediaUtils.isVip = false;
                        }
                    } else {
                        // When the server reports no login, this clears the stored support id,
                        // login flag, token and VIP state. The fragment's own token field is left
                        // as it is.
                        PreferenceUtils.putString(mContext, "kf_user_id", "");
                        PreferenceUtils.putBoolean(mContext, "is_login", false);
                        PreferenceUtils.putString(mContext, "TOKEN", "");
                        PreferenceUtils.putBoolean(getContext(), "IS_VIP", false);
                        PLMediaUtils.isVip = false;
                    }

                    if (!TextUtils.isEmpty(model.data.img))
                        ((MainActivity) mContext).showImgPopup(model.data.img);

                    // Caches this page-1 model under the key initView reads, so the next start can
                    // draw it before the network answers.
                    Hawk.put("HomeModel20250516", model);

                    if (model.data.pop_up != null) {
                        HomePicPopup homePicPopup = new HomePicPopup(mContext, model.data.pop_up);
                        new XPopup.Builder(mContext).asCustom(homePicPopup).show();
                    }
                }
                // Runs for every accepted page; setData itself limits the header rebuild to page
                // 1.
                setData(model);
            }
        }, 150);
    }

    @Override
    public void EditRecommendData(EditRecommendModel model) {
        // Replaces only the list. recommend_book_list_tag is not reset, so refreshRecommend steps
        // to the next three books or wraps to 0.
        recommend_book_list = model.data.recommend_book_list;
        refreshRecommend();
    }

    /**
     * Draws a HomeModel into the views. It uses the page field, not anything in the model, to
     * choose between a full rebuild and an append.
     */
    public void setData(HomeModel model) {
        if (page == 1) {
            // The banner is as wide as the screen minus 24dp, and its height is that width divided
            // by Utils.getScale of the first image's size. For example, 1000 px with a scale of 2
            // gives 500 px.
            if (model.data.top_img != null && model.data.top_img.size() > 0) {
                binding.banner.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = binding.banner.getLayoutParams();
                layoutParams.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 24);
                layoutParams.height = (int) (layoutParams.width / Utils.getScale(model.data.top_img.get(0).size));
                binding.banner.setAdapter(new HomeBannerAdapter(model.data.top_img))
                        .setOnBannerListener((data, position) -> {
                            if (data instanceof TopImgBean) {
                                TopImgBean model1 = (TopImgBean) data;
                                String url = model1.link;
                                if (!TextUtils.isEmpty(url)) {
                                    // A link containing welfare opens the invite screen, or login
                                    // first. Any other non-empty link opens ArticleActivity with
                                    // it as the url extra.
                                    if (url.indexOf("welfare") != -1) {
                                        if (isLogin())
                                            InviteActivity.start(mContext);
                                        else
                                            LoginActivity.start(mContext);
                                    } else {
                                        Intent intent = new Intent(mContext, ArticleActivity.class);
                                        intent.putExtra("url", model1.link);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
            } else
                binding.banner.setVisibility(View.GONE);

            // Each slot is filled only if the list has an entry at that index, so a shorter list
            // leaves later slots with their earlier text, image and id.
            if (model.data.book_type != null) {
                if (model.data.book_type.size() > 0) {
                    binding.tvCat0.setText(model.data.book_type.get(0).typename);
                    Glide.with(binding.ivCat0).load(model.data.book_type.get(0).img).into(binding.ivCat0);
                    type_id_0 = model.data.book_type.get(0).type_id;
                }

                if (model.data.book_type.size() > 1) {
                    binding.tvCat1.setText(model.data.book_type.get(1).typename);
                    Glide.with(binding.ivCat1).load(model.data.book_type.get(1).img).into(binding.ivCat1);
                    type_id_1 = model.data.book_type.get(1).type_id;
                }

                if (model.data.book_type.size() > 2) {
                    binding.tvCat2.setText(model.data.book_type.get(2).typename);
                    Glide.with(binding.ivCat2).load(model.data.book_type.get(2).img).into(binding.ivCat2);
                    type_id_2 = model.data.book_type.get(2).type_id;
                }

                if (model.data.book_type.size() > 3) {
                    binding.tvCat3.setText(model.data.book_type.get(3).typename);
                    Glide.with(binding.ivCat3).load(model.data.book_type.get(3).img).into(binding.ivCat3);
                    type_id_3 = model.data.book_type.get(3).type_id;
                }
            }
            if (model.data.activity_img != null && model.data.activity_img.size() > 0) {
                binding.llImg.setVisibility(View.VISIBLE);
                // Old images are removed first so a repeated page-1 load does not add a second
                // set.
                binding.llImg.removeAllViews();
                for (int i = 0; i < model.data.activity_img.size(); i++) {
                    int finalI = i;
                    ImageView imageView = new ImageView(mContext);
                    // The view is added before its params are read because addView gives it
                    // LinearLayout params, which the cast below needs.
                    binding.llImg.addView(imageView);
                    LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Uses the same sizing rule as the banner: screen width minus 24dp, with the
                    // height scaled by that image's own size.
                    imageViewLayoutParams.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 24);
                    imageViewLayoutParams.height = (int) (imageViewLayoutParams.width / Utils.getScale(model.data.activity_img.get(i).size));
                    // Every image but the last gets a 12dp gap below it.
                    if (i < model.data.activity_img.size() - 1)
                        imageViewLayoutParams.bottomMargin = Utils.dip2px(mContext, 12);
                    Glide.with(imageView).load(model.data.activity_img.get(i).img).centerCrop().into(imageView);
                    imageView.setOnClickListener(v -> {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        // The link is looked up at tap time through finalI. An empty link does
                        // nothing.
                        if (!TextUtils.isEmpty(model.data.activity_img.get(finalI).link)) {
                            Log.w("jinroh", "link :" + model.data.activity_img.get(finalI).link);
                            H5checkUtils.h5check(mContext, model.data.activity_img.get(finalI).link);
                        }
                    });
                }
            } else
                binding.llImg.setVisibility(View.GONE);

            if (model.data.new_background_img != null)
                Glide.with(binding.ivBgNewBook).load(model.data.new_background_img).apply(new RequestOptions().transform(new RoundTransformation10())).into(binding.ivBgNewBook);
            if (model.data.recommend_background_img != null)
                Glide.with(binding.ivRecommendBg).load(model.data.recommend_background_img).apply(new RequestOptions().transform(new RoundTransformation10())).into(binding.ivRecommendBg);

            if (model.data.new_book_list != null) {
                // The first new book fills the large top card and the rest go to the horizontal
                // adapter. Tapping the card plays that first book.
                Glide.with(binding.ivBookNewTop).load(model.data.new_book_list.first_book.image).apply(new RequestOptions().transform(new BookBorder())).into(binding.ivBookNewTop);
                binding.tvBookNewTop.setText(model.data.new_book_list.first_book.book_name);
                binding.tvBookNewDesTop.setText(model.data.new_book_list.first_book.book_title);
                newBookAdapter.setList(model.data.new_book_list.remaining_book);
            binding.rlBookNew.setOnClickListener(v -> {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                BookPlayActivity.start(mContext, model.data.new_book_list.first_book.book_id);
            });
            }

            // On the top new-book card, one play icon and the views counter are hidden and the
            // other play icon is shown.
            binding.ivPlayIcon1.setVisibility(View.GONE);
            binding.ivPlayIcon2.setVisibility(View.VISIBLE);
            binding.tvBookNewViewsTop.setVisibility(View.GONE);

            if (model.data.top_list != null && model.data.top_list.size() > 0) {
                binding.recyclerList.setVisibility(View.VISIBLE);
                homeListAdapter.setList(model.data.top_list);
            } else
                binding.recyclerList.setVisibility(View.GONE);

            // Replaces the recommendation list. homeData set the tag to -1 beforehand, so this
            // shows books 0 to 2.
            recommend_book_list = model.data.recommend_book_list;
            refreshRecommend();

            Glide.with(binding.ivRecommend).load(model.data.random_recommended_listimg).into(binding.ivRecommend);
            bookCatAdapter.setList(model.data.history_recommend);
        }

        // Updated on every page, so each response sets how far load-more may go.
        page_count = model.data.random_recommended_count;
        if (model.data.random_recommended_list != null && model.data.random_recommended_list.size() > 0) {
            // The adapter is attached once, on the first response with items. Later page-1
            // responses replace its list.
            if (recommendAdapter == null) {
                recommendAdapter = new HomeRecommendAdapter();
                binding.recyclerSocial.setAdapter(recommendAdapter);
            }
            if (page == 1) {
                recommendAdapter.setList(model.data.random_recommended_list);
            } else
                recommendAdapter.addData(model.data.random_recommended_list);
        }
    }

    /**
     * Shows three consecutive books of recommend_book_list, starting at recommend_book_list_tag
     * after advancing it, with their covers, names and titles.
     */
    private void refreshRecommend() {
        // 推荐书籍 刷新3个
        binding.ivRefresh.startFast();
        // stopMusic is posted to run 600 ms after startFast, so the refresh icon animates briefly
        // on each rotation.
        new Handler().postDelayed(() -> binding.ivRefresh.stopMusic(), 600);
        // Needs at least three books; with fewer, the trio on screen stays unchanged.
        if (recommend_book_list != null && recommend_book_list.size() > 2) {
            // A start index of -1 becomes 0. Otherwise it steps by 3 while a full next trio fits,
            // or wraps to 0. With 9 books it runs 0, 3, 6, 0, and with 7 books it runs 0, 3, 0.
            if (recommend_book_list_tag < 0)
                recommend_book_list_tag = 0;
            else {
                if (recommend_book_list.size() > recommend_book_list_tag + 5)
                    recommend_book_list_tag += 3;
                else
                    recommend_book_list_tag = 0;
            }
            // The stepping rule above keeps index+2 inside the list, so this holds whenever there
            // are three or more books.
            if (recommend_book_list.size() > recommend_book_list_tag + 2) {
                Glide.with(binding.ivBook0).load(recommend_book_list.get(recommend_book_list_tag).image).apply(new RequestOptions().transform(new BookBorder())).into(binding.ivBook0);
                Glide.with(binding.ivBook1).load(recommend_book_list.get(recommend_book_list_tag + 1).image).apply(new RequestOptions().transform(new BookBorder())).into(binding.ivBook1);
                Glide.with(binding.ivBook2).load(recommend_book_list.get(recommend_book_list_tag + 2).image).apply(new RequestOptions().transform(new BookBorder())).into(binding.ivBook2);
                binding.tvBook0.setText(recommend_book_list.get(recommend_book_list_tag).book_name);
                binding.tvBook1.setText(recommend_book_list.get(recommend_book_list_tag + 1).book_name);
                binding.tvBook2.setText(recommend_book_list.get(recommend_book_list_tag + 2).book_name);
                binding.tvBookDes0.setText(recommend_book_list.get(recommend_book_list_tag).book_title);
                binding.tvBookDes1.setText(recommend_book_list.get(recommend_book_list_tag + 1).book_title);
                binding.tvBookDes2.setText(recommend_book_list.get(recommend_book_list_tag + 2).book_title);

                // Uses the same icon switch as the new-book card: the first icons and the view
                // counts are hidden, and the second icons are shown.
                binding.ivPlayIcon01.setVisibility(View.GONE);
                binding.ivPlayIcon11.setVisibility(View.GONE);
                binding.ivPlayIcon21.setVisibility(View.GONE);
                binding.ivPlayIcon02.setVisibility(View.VISIBLE);
                binding.ivPlayIcon12.setVisibility(View.VISIBLE);
                binding.ivPlayIcon22.setVisibility(View.VISIBLE);
                binding.tvBookViews0.setVisibility(View.GONE);
                binding.tvBookViews1.setVisibility(View.GONE);
                binding.tvBookViews2.setVisibility(View.GONE);

                // The listeners read the list and the index when tapped, so a tap plays the book
                // from the latest rotation.
                binding.rlBook0.setOnClickListener(v -> {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    BookPlayActivity.start(mContext, recommend_book_list.get(recommend_book_list_tag).book_id);
                });
                binding.rlBook1.setOnClickListener(v -> {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    BookPlayActivity.start(mContext, recommend_book_list.get(recommend_book_list_tag + 1).book_id);
                });
                binding.rlBook2.setOnClickListener(v -> {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    BookPlayActivity.start(mContext, recommend_book_list.get(recommend_book_list_tag + 2).book_id);
                });
            }
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();

        // Refreshes the token on login or logout and reloads from page 1, so the login state, the
        // VIP flags and the header are read again.
        LiveDataBus.get().with("Login", String.class).observe(this, msg -> {
            // Any other Login message keeps the current token but still reloads page 1.
            if (msg.equals("LoginSuccess"))
                token = PreferenceUtils.getString(mContext, "TOKEN");
            else if (msg.equals("LoginOutSuccess"))
                token = "";
            page = 1;
            presenter.getHome(token, page);
        });
        // Reloads from page 1 only for the exact message RefreshHomeData.
        LiveDataBus.get().with("RefreshHome", String.class).observe(this, s -> {
            if (s.equals("RefreshHomeData")) {
                page = 1;
                presenter.getHome(token, page);
            }
        });
        // Jumps the scroll view back to the top on goTop, matched ignoring case.
        LiveDataBus.get().with("HomeGoTop1", String.class).observe(this, s -> {
            if (s.equalsIgnoreCase("goTop"))
                binding.nsl.setScrollY(0);
        });
    }
}
