/*
 * Hosts a book's pager of audio and video fragments, shows the book's comments inside both of
 * them, and handles sharing, collecting and adding the book to the user's book lists. onCreate
 * builds the tab adapter for the intent's book id and asks for comment page 1; the presenters then
 * answer through the view callbacks (getCommentList, commentBookSuccess, delSuccess,
 * collectSuccess, getData), which update the shared commentBeanList and the fragments' views. The
 * book_id field is the shared state: the intent, onNewIntent, newBook and the "Notification" bus
 * event set it, and later comment, share, collect and list requests read it. One CommentAdapter is
 * attached to both fragments' comment lists, so both tabs show the same entries.
 */
package com.global.mami.model.book.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.Observer;

import com.global.comodule.utils.PreferenceUtils;
import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.kotlin.booklist.MyCollectBooksModel;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.activity.dialog.ShareReadPopup;
import com.global.mami.model.activity.model.ReadActivityModel;
import com.global.mami.model.activity.model.ReadShareModel;
import com.global.mami.model.activity.presenter.ReadPresenter;
import com.global.mami.model.activity.view.ReadActivityView;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.adapter.BookPlayTabAdapter;
import com.global.mami.model.book.fragment.AudioFragment;
import com.global.mami.model.book.fragment.VideoFragment;
import com.global.mami.model.book.model.BookCommentModel;
import com.global.mami.model.book.presenter.BookCommentPresenter;
import com.global.mami.model.book.view.BookCommentView;
import com.global.mami.model.dialog.BooksListPopup;
import com.global.mami.model.dialog.YuerNewsDetailCommitDialog;
import com.global.mami.model.home.model.CollectModel;
import com.global.mami.model.home.presenter.CollectBookPresenter;
import com.global.mami.model.home.view.CollectBookView;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.CreateBooksModel;
import com.global.mami.model.me.model.MoreBooksModel;
import com.global.mami.model.me.presenter.BooksPresenter;
import com.global.mami.model.me.view.BooksView;
import com.global.mami.model.social.adapter.CommentAdapter;
import com.global.mami.model.social.dialog.CommentPopup;
import com.global.mami.model.social.dialog.ReportPopup;
import com.global.mami.model.social.dialog.SharePicPopup;
import com.global.mami.model.social.model.CommentBean;
import com.global.mami.model.social.model.CreateBooksDetailsModel;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.BookActivityPlayBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for three presenters (collect, comment and book lists) plus an
 * anonymous ReadActivityView; interface methods whose results this screen ignores have empty
 * bodies.
 */
public class BookPlayActivity extends BaseActivity implements View.OnClickListener, CollectBookView, BookCommentView, BooksView {
    /**
     * Chooses which request the collect button sends: true cancels, false collects. It changes
     * only through setCollect or the two collect success callbacks, never when the request is
     * sent.
     */
    public boolean isCollect;
    private CollectBookPresenter presenter;
    private BookActivityPlayBinding binding;
    private BooksPresenter booksPresenter;

    /**
     * Id of the book now shown; 0 when the launching intent has no "book_id" extra. Every lambda
     * below reads this field when it runs, not when it was created, so changes made after onCreate
     * reach them.
     */
    private int book_id;

    /**
     * Sends only the id, so onCreate reads is_video and auto_play as false: the pager stays on
     * position 0 and the adapter gets no autoplay. The enter animation runs only when the caller
     * is a BaseActivity.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BookPlayActivity.class);
        intent.putExtra("book_id", id);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * is_video true makes onCreate open pager position 1, and auto_play is handed to the tab
     * adapter.
     */
    public static void start(Context context, int id, boolean is_video, boolean auto_play) {
        Intent intent = new Intent(context, BookPlayActivity.class);
        intent.putExtra("book_id", id);
        intent.putExtra("is_video", is_video);
        intent.putExtra("auto_play", auto_play);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * Owns the audio and video fragments; their getters are checked for null before views are
     * touched in the comment callbacks.
     */
    private BookPlayTabAdapter bookPlayTabAdapter;
    private BookCommentPresenter bookCommentPresenter;
    private CommentAdapter commentAdapter;
    /**
     * Backing list for the comment adapter. The adapter's position and position2 values, and the
     * indexes echoed back to delSuccess, index into this list. getCommentList clears and refills
     * it; it is never reassigned.
     */
    public List<CommentBean> commentBeanList;
    private ReadPresenter readPresenter;


    //是否在加入了阅读计划 1=加入了，0=没有加入
    private int is_in_reading_plan;

    /**
     * A call carrying an id other than the current book_id is ignored. The flag decides the share
     * path: 1 asks ReadPresenter for a share model, any other value opens SharePicPopup directly.
     */
    public void setReadPlan(int book_id, int is_in_reading_plan) {
        if (this.book_id == book_id) this.is_in_reading_plan = is_in_reading_plan;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookActivityPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        commentBeanList = new ArrayList<>();
        // Starts the pager with the same setNoScroll(true) call that the public setNoScroll method
        // makes together with hiding the tab bar.
        binding.viewPager.setNoScroll(true);
        presenter = new CollectBookPresenter(this, this);
        booksPresenter = new BooksPresenter(this, this);
        // Read before the adapter is built, because the adapter takes this id as its book.
        book_id = getIntent().getIntExtra("book_id", 0);
        bookPlayTabAdapter = new BookPlayTabAdapter(getSupportFragmentManager(), book_id, getIntent().getBooleanExtra("auto_play", false));
        binding.viewPager.setAdapter(bookPlayTabAdapter);
        binding.xTabLayout.setupWithViewPager(binding.viewPager);
        binding.back.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.tvEdit.setOnClickListener(this);
        binding.ivCollect.setOnClickListener(this);
        binding.rlCollect.setOnClickListener(this);
        // Without the is_video extra the pager stays on its first position.
        if (getIntent().getBooleanExtra("is_video", false)) {
            binding.viewPager.setCurrentItem(1);
        }

        // position indexes commentBeanList; position2 is an index into that comment's reply_list,
        // or negative for the top-level comment itself. Each path opens a CommentPopup offering
        // reply, copy and delete for the chosen entry. A user who is not logged in goes to
        // LoginActivity instead.
        commentAdapter = new CommentAdapter(false, (view, position, position2, showMoreReplyBtn) -> {
            if (isLogin()) {
                switch (view.getId()) {
                    // Only taps on the two parent row ids open a popup; any other view id does
                    // nothing.
                    case R.id.ll_parent:
                    case R.id.rl_parent:
                        if (showMoreReplyBtn) {
                            CommentPopup commentPopup;
                            if (position2 >= 0) {
                                // The popup text is "nickname: comment" passed through
                                // unicodeToString, matching the stringToUnicode encoding applied
                                // to text when it is sent. For example, nickname Ann and comment
                                // hi give "Ann: hi" after decoding.
                                commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(position).reply_list.get(position2).nickname + ": " + commentBeanList.get(position).reply_list.get(position2).comment_area), commentBeanList.get(position).reply_list.get(position2).is_myself);
                            } else {
                                commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(position).nickname + ": " + commentBeanList.get(position).comment_area), commentBeanList.get(position).is_myself);
                            }
                            // An effectively final copy, since commentPopup is assigned in two
                            // branches and a lambda can only capture a variable that is never
                            // reassigned.
                            CommentPopup finalCommentPopup = commentPopup;
                            commentPopup.setItemClickView((view1, position1) -> {
                                switch (view1.getId()) {
                                    case R.id.tv_reply:
                                        // A new reply dialog is built on every tap. Its hint names
                                        // the reply's author or the comment's author, depending on
                                        // position2.
                                        YuerNewsDetailCommitDialog commitDialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                                        if (position2 >= 0) {
                                            commitDialog.setHint("回复 @" + commentBeanList.get(position).reply_list.get(position2).nickname);
                                        } else {
                                            commitDialog.setHint("回复  @" + commentBeanList.get(position).nickname);
                                        }

                                        // Replies are always posted under the top-level comment's
                                        // id, even when answering a reply. The last argument is
                                        // the user being answered: the reply's author when
                                        // position2 >= 0, otherwise the comment's author. The
                                        // typed text is encoded with stringToUnicode before
                                        // sending.
                                        commitDialog.setSendView((view2, ctl, content1) -> {
                                            if (position2 >= 0) {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(position).id, Utils.stringToUnicode(content1), commentBeanList.get(position).reply_list.get(position2).user_id);
                                            } else {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(position).id, Utils.stringToUnicode(content1), commentBeanList.get(position).user_id);
                                            }
                                        });
                                        commitDialog.show();
                                        // setInputType(InputType.TYPE_NULL) is deferred 200 ms after
                                        // show() rather than called right away. Keep it after show().
                                        new Handler().postDelayed(() -> commitDialog.setInputType(InputType.TYPE_NULL), 200);
                                        break;
                                    // Copies comment_area exactly as stored, without the
                                    // unicodeToString decoding that the popup text gets.
                                    case R.id.tv_copy:
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                        if (position2 >= 0) {
                                            cmb.setText(commentBeanList.get(position).reply_list.get(position2).comment_area);
                                        } else {
                                            cmb.setText(commentBeanList.get(position).comment_area);
                                        }

                                        ToastUtils.showToast(this, "已复制到剪切板");
                                        break;
                                    // Only entries with is_myself == 1 send a delete. position and
                                    // position2 go along so that delSuccess can remove the same
                                    // entry locally. The popup is dismissed as soon as the request
                                    // is sent, before the result arrives. Anyone else's entry
                                    // opens a ReportPopup instead.
                                    case R.id.tv_delete:
                                        if (position2 >= 0) {
                                            if (commentBeanList.get(position).reply_list.get(position2).is_myself == 1) {
                                                bookCommentPresenter.delMyComment(commentBeanList.get(position).reply_list.get(position2).id, position, position2);
                                                finalCommentPopup.dismiss();
                                            } else {
                                                new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(new ReportPopup(this)).show();
                                            }
                                        } else {
                                            if (commentBeanList.get(position).is_myself == 1) {
                                                bookCommentPresenter.delMyComment(commentBeanList.get(position).id, position, position2);
                                                finalCommentPopup.dismiss();
                                            } else {
                                                new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(new ReportPopup(this)).show();
                                            }
                                        }

                                        break;
                                }
                            });

                            // isDestroyOnDismiss(true) lets XPopup release the popup once it
                            // closes, which fits a fresh popup being built on every tap.
                            new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(commentPopup).show();
                        } else {
                            // Same three actions as above, with the reply and top-level cases
                            // written out as separate popups.
                            if (position2 >= 0) {
                                CommentPopup commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(position).reply_list.get(position2).nickname + ": " + commentBeanList.get(position).reply_list.get(position2).comment_area), commentBeanList.get(position).reply_list.get(position2).is_myself);
                                commentPopup.setItemClickView((view1, position1) -> {
                                    switch (view1.getId()) {
                                        case R.id.tv_reply:
                                            YuerNewsDetailCommitDialog commitDialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                                            commitDialog.setHint("回复 @" + commentBeanList.get(position).reply_list.get(position2).nickname);

                                            commitDialog.setSendView((view2, ctl, content1) -> {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(position).id, Utils.stringToUnicode(content1), commentBeanList.get(position).reply_list.get(position2).user_id);
                                            });
                                            commitDialog.show();
                                            new Handler().postDelayed(() -> commitDialog.setInputType(InputType.TYPE_NULL), 200);
                                            break;
                                        case R.id.tv_copy:
                                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(commentBeanList.get(position).reply_list.get(position2).comment_area);
                                            ToastUtils.showToast(this, "已复制到剪切板");
                                            break;
                                        case R.id.tv_delete:
                                            if (commentBeanList.get(position).reply_list.get(position2).is_myself == 1) {
                                                bookCommentPresenter.delMyComment(commentBeanList.get(position).reply_list.get(position2).id, position, position2);
                                                commentPopup.dismiss();
                                            } else {
                                                new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(new ReportPopup(this)).show();
                                            }
                                            break;
                                    }
                                });

                                new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(commentPopup).show();
                            } else {
                                CommentPopup commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(position).nickname + ": " + commentBeanList.get(position).comment_area), commentBeanList.get(position).is_myself);
                                commentPopup.setItemClickView((view1, position1) -> {
                                    switch (view1.getId()) {
                                        case R.id.tv_reply:
                                            YuerNewsDetailCommitDialog commitDialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                                            commitDialog.setHint("回复  @" + commentBeanList.get(position).nickname);

                                            commitDialog.setSendView((view2, ctl, content1) -> {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(position).id, Utils.stringToUnicode(content1), commentBeanList.get(position).user_id);
                                            });
                                            commitDialog.show();
                                            new Handler().postDelayed(() -> commitDialog.setInputType(InputType.TYPE_NULL), 200);
                                            break;
                                        case R.id.tv_copy:
                                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                            cmb.setText(commentBeanList.get(position).comment_area);

                                            ToastUtils.showToast(this, "已复制到剪切板");
                                            break;
                                        case R.id.tv_delete:
                                            if (commentBeanList.get(position).is_myself == 1) {
                                                // Passes -1 so that delSuccess removes the whole
                                                // comment rather than one reply.
                                                bookCommentPresenter.delMyComment(commentBeanList.get(position).id, position, -1);
                                                commentPopup.dismiss();
                                            } else {
                                                new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(new ReportPopup(this)).show();
                                            }
                                            break;
                                    }
                                });

                                new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(commentPopup).show();
                            }
                        }
                        break;
                }
            } else {
                LoginActivity.start(this);
            }
        }, true);
        // Created after the adapter's lambda is defined. The lambdas read this field only when
        // tapped, by which time it is set.
        bookCommentPresenter = new BookCommentPresenter(this, this);
        // After the first layout, when the pager has made both tabs' views, which show the comments.
        binding.viewPager.post(() -> bookCommentPresenter.getCommentList(book_id, 1, token));
        // The listener reacts only to getShareModelSuccess, showing a ShareReadPopup built from
        // model.data. It is reached only through the share button when is_in_reading_plan is 1.
        readPresenter = new ReadPresenter(this, new ReadActivityView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getActivitySuccess(ReadActivityModel model) {

            }

            @Override
            public void getShareModelSuccess(ReadShareModel model) {
                ShareReadPopup picPopup = new ShareReadPopup(mContext, model.data);
                new XPopup.Builder(mContext).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).isDestroyOnDismiss(true).animationDuration(800).asCustom(picPopup).show();
            }
        });
    }

    /**
     * super runs first so the base class's own subscriptions stay in place. Both observers use
     * this activity as the lifecycle owner, so LiveData delivers to them only while it is active
     * and drops them when it is destroyed.
     */
    @Override
    public void liveDataBus() {
        super.liveDataBus();

        LiveDataBus.get().with("Notification", Integer.class).observe(this, integer -> {
            // Rebuilds the pager for the received id with autoplay on. The comment reload below
            // uses the book_id field, which this observer sets to the received id.
            book_id = integer;
            // The new adapter is built on the same FragmentManager. is_in_reading_plan is left as
            // it was; only a setReadPlan call with the new id changes it.
            bookPlayTabAdapter = new BookPlayTabAdapter(getSupportFragmentManager(), integer, true);
            binding.viewPager.setAdapter(bookPlayTabAdapter);
            bookCommentPresenter.getCommentList(book_id, 1, token);
        });

        // Any "comment" event reloads page 1 for the current book_id; the string payload is not
        // read.
        LiveDataBus.get().with("comment", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                bookCommentPresenter.getCommentList(book_id, 1, token);
            }
        });
    }

    /**
     * Ties the tab bar to the pager's no-scroll mode: true hides the tabs (INVISIBLE, so their
     * space stays in the layout) and passes true to the pager; false shows the tabs again.
     */
    public void setNoScroll(boolean noScroll) {
        binding.xTabLayout.setVisibility(noScroll ? View.INVISIBLE : View.VISIBLE);
        binding.viewPager.setNoScroll(noScroll);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the tab bar as newBook does, without changing the pager's no-scroll mode.
        binding.xTabLayout.setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", intent.getIntExtra("book_id", 0));
        bundle.putBoolean("auto_play", intent.getBooleanExtra("auto_play", true));
        // Only the audio fragment is re-pointed, with autoplay defaulting to true here. The
        // book_id field used for comments, sharing and collecting takes the new value.
        book_id = intent.getIntExtra("book_id", 0);
        bookPlayTabAdapter.getAudioFragment().setArguments(bundle);
        bookPlayTabAdapter.getAudioFragment().initData();
        bookCommentPresenter.getCommentList(book_id, 1, token);
    }

    /**
     * This also updates book_id, so later comment, share and collect requests
     * use the new book.
     */
    public void newBook(int book_id, boolean autoPlay) {
        this.book_id = book_id;
        binding.xTabLayout.setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", book_id);
        bundle.putBoolean("auto_play", autoPlay);
        // Fragment.setArguments throws IllegalStateException once the fragment is added and its
        // state is saved, so the fragment is skipped in that case or when it does not exist.
        // book_id has still changed above, so later comment, share and collect requests use the
        // new book while the audio fragment keeps the old one.
        if (bookPlayTabAdapter.getAudioFragment() != null && !bookPlayTabAdapter.getAudioFragment().isStateSaved()) {
            bookPlayTabAdapter.getAudioFragment().setArguments(bundle);
            bookPlayTabAdapter.getAudioFragment().initData();
        }
    }

    /**
     * Stores PLMediaUtils.mPlayListData with Hawk under "playListData" before the base teardown,
     * so it can be read back under that key later.
     */
    @Override
    protected void onDestroy() {
        Hawk.put("playListData", PLMediaUtils.mPlayListData);
        super.onDestroy();
    }

    /**
     * The video fragment gets the back press first; when its onBackPressed returns true the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (!bookPlayTabAdapter.getVideoFragment().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped for all buttons handled here.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.back:
                finish();
                outanim();
                break;
            // The reading-plan path takes its token from PreferenceUtils under "TOKEN" and sends
            // the id as a string (book_id + ""). The other path passes the token field and the int
            // id to SharePicPopup.
            case R.id.share:
                if (is_in_reading_plan == 1) {
                    readPresenter.getReadShareBook(PreferenceUtils.getString(this, "TOKEN"), book_id + "");
                } else {
                    SharePicPopup picPopup = new SharePicPopup(this, token, book_id);
                    new XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).isDestroyOnDismiss(true).animationDuration(800).asCustom(picPopup).show();
                }
                break;
            case R.id.tv_edit:
                if (isLogin()) {
                    showComment();
                } else {
                    LoginActivity.start(this);
                }
                break;
            // Sends either cancel or collect depending on isCollect. The icon and flag change only
            // when the matching success callback reports code 1.
            case R.id.iv_collect:
            case R.id.tvCollect:
                if (isLogin()) {
                    if (isCollect) {
                        presenter.cancleCollectBook(token, book_id);
                    } else {
                        presenter.collectBook(token, book_id);
                    }
                } else {
                    LoginActivity.start(this);
                }
                break;
            // rlCollect is the banner that collectSuccess slides in. Tapping it requests page 1 of
            // the user's created book lists, which getData shows in a BooksListPopup.
            case R.id.rlCollect:
                booksPresenter.myCreateBooks(token, 1);
                break;
        }
    }

    /**
     * Sets the flag and the icon without any request.
     */
    public void setCollect(boolean isCollect, int position) {
        this.isCollect = isCollect;
        binding.ivCollect.setImageResource(isCollect ? R.mipmap.collect_yellow : R.mipmap.collect_gray);
    }

    @Override
    public void collectSuccess(CollectModel model) {
        // Only code 1 counts as success. Any other code leaves isCollect and the icon unchanged
        // and shows no message.
        if (model.code == 1) {
            ToastUtils2.show(this, model.msg);
            isCollect = true;
            binding.ivCollect.setImageResource(R.mipmap.collect_yellow);
            binding.rlCollect.setVisibility(View.VISIBLE);
            // Slides the banner up by 100 dp over 500 ms; at a screen density of 3 that is about
            // 300 px, so translationY becomes about -300.
            binding.rlCollect.animate().setDuration(500).translationY(-Utils.dip2px(this, 100));
            // After 3000 ms the banner slides back and is hidden, unless the activity is already
            // finishing.
            new Handler().postDelayed(() -> {
                if (!this.isFinishing()) {
                    binding.rlCollect.animate().setDuration(500).translationY(0);
                    binding.rlCollect.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void cancelCollectSuccess(CollectModel collectModel) {
        if (collectModel.code == 1) {
            isCollect = false;
            binding.ivCollect.setImageResource(R.mipmap.collect_gray);
        }
    }

    /**
     * Checks the "is_login" preference rather than isLogin(), which the tv_edit click has already
     * checked.
     */
    public void showComment() {
        if (PreferenceUtils.getBoolean(this, "is_login")) {
            // The dialog is built once and reused, so its hint and send callback are set only on
            // the first call. The callback reads book_id when sending, so it follows later book
            // changes. Top-level comments pass 0 as both the comment id and the answered user.
            if (commitDialog == null) {
                commitDialog = new YuerNewsDetailCommitDialog(BookPlayActivity.this, R.style.bottomDialogStyle);
                commitDialog.setHint("写下听书感受");
                commitDialog.setSendView((view12, ctl, content1) -> {
                    bookCommentPresenter.bookReply(book_id, 0, Utils.stringToUnicode(content1), 0);
                });
            }

            commitDialog.show();
            // Uses the same 200 ms deferred setInputType(TYPE_NULL) after show() as the reply
            // dialogs.
            new Handler().postDelayed(() -> commitDialog.setInputType(InputType.TYPE_NULL), 200);
        } else {
            LoginActivity.start(this);
        }
    }

    /**
     * On code 1, page 1 is fetched again so the list reflects the server after a post.
     */
    @Override
    public void commentBookSuccess(BaseModel baseModel) {
        if (baseModel.code == 1) {
            bookCommentPresenter.getCommentList(book_id, 1, token);
        }
    }

    /**
     * null until the first showComment call; reply dialogs are local to their popups and are not
     * kept here.
     */
    private YuerNewsDetailCommitDialog commitDialog;

    /**
     * position and position2 are the indexes that were handed to delMyComment. A non-negative
     * position2 removes that reply from the comment's reply_list; otherwise the whole comment is
     * removed.
     */
    @Override
    public void delSuccess(CodeModel codeModel, int position, int position2) {
        if (codeModel.code == 1) {
            if (position2 >= 0) {
                commentBeanList.get(position).reply_list.remove(position2);
            } else {
                commentBeanList.remove(position);
            }

            // Removing a reply leaves the list size unchanged, so only comment deletes can cross
            // these limits. For example, 10 comments minus one gives 9, and the more button is
            // hidden; 11 minus one gives 10, and it stays. At 0 the title shows zero comments and
            // the first-comment prompt appears.
            if (commentBeanList.size() < 10) {
                AudioFragment audioFragment = bookPlayTabAdapter.getAudioFragment();
                VideoFragment videoFragment = bookPlayTabAdapter.getVideoFragment();
                if (audioFragment != null) {
                    audioFragment.binding.tvMore.setVisibility(View.GONE);
                }

                if (videoFragment != null) {
                    videoFragment.binding.tvMore.setVisibility(View.GONE);
                }
                if (commentBeanList.size() == 0) {
                    if (audioFragment != null) {
                        audioFragment.binding.tvCommentTitle.setText("评论（0条）");
                        audioFragment.binding.tvFristCommemnt.setVisibility(View.VISIBLE);
                    }
                    if (videoFragment != null) {
                        videoFragment.binding.tvCommentTitle.setText("评论（0条）");
                        videoFragment.binding.tvFristCommemnt.setVisibility(View.VISIBLE);
                    }
                }
            }
            commentAdapter.setList(commentBeanList, 0);
        }
    }

    /**
     * Runs only when code is 1 and data is non-null; otherwise the list and views keep their
     * previous state.
     */
    @Override
    public void getCommentList(BookCommentModel bookCommentModels) {

        if (bookCommentModels.code == 1) {
            if (bookCommentModels.data != null) {
                // Replaces the contents of the same list instance, so the adapter's callbacks keep
                // indexing the current entries.
                commentBeanList.clear();
                commentBeanList.addAll(bookCommentModels.data.comment_list);

                AudioFragment audioFragment = bookPlayTabAdapter.getAudioFragment();
                VideoFragment videoFragment = bookPlayTabAdapter.getVideoFragment();
                if (audioFragment != null) {
                    // Re-attaches the shared adapter on every load. The title is set to the
                    // server's comment_count text as given.
                    audioFragment.binding.rvComments.setAdapter(commentAdapter);
                    audioFragment.binding.tvCommentTitle.setText(bookCommentModels.data.comment_count);
                }

                if (videoFragment != null) {
                    videoFragment.binding.rvComments.setAdapter(commentAdapter);
                    videoFragment.binding.tvCommentTitle.setText(bookCommentModels.data.comment_count);
                }
                // Exactly one of three states is chosen by list size. 0 shows the prompt, which
                // opens showComment. More than 10 shows the more button, which opens
                // MoreCommentActivity for the book_id at tap time. 1 to 10 hides both the prompt
                // and the more button, so 10 comments show no more button and 11 do.
                if (commentBeanList.size() == 0) {
                    if (audioFragment != null) {
                        audioFragment.binding.tvFristCommemnt.setVisibility(View.VISIBLE);
                        audioFragment.binding.tvFristCommemnt.setOnClickListener(view -> {
                            if (Utils.isFastDoubleClick()) return;
                            showComment();
                        });
                    }

                    if (videoFragment != null) {
                        videoFragment.binding.tvFristCommemnt.setVisibility(View.VISIBLE);
                        videoFragment.binding.tvFristCommemnt.setOnClickListener(view -> {
                            if (Utils.isFastDoubleClick()) return;
                            showComment();
                        });
                    }

                } else {
                    if (commentBeanList.size() > 10) {
                        if (audioFragment != null) {
                            audioFragment.binding.tvMore.setVisibility(View.VISIBLE);

                            audioFragment.binding.tvMore.setOnClickListener(view -> {
                                if (Utils.isFastDoubleClick()) return;
                                MoreCommentActivity.start(this, book_id);
                            });
                        }

                        if (videoFragment != null) {
                            videoFragment.binding.tvMore.setVisibility(View.VISIBLE);
                            videoFragment.binding.tvMore.setOnClickListener(view -> {
                                if (Utils.isFastDoubleClick()) return;
                                MoreCommentActivity.start(this, book_id);
                            });
                        }
                    } else {
                        if (audioFragment != null) {
                            audioFragment.binding.tvFristCommemnt.setVisibility(View.GONE);
                            audioFragment.binding.tvMore.setVisibility(View.GONE);
                        }

                        if (videoFragment != null) {
                            videoFragment.binding.tvFristCommemnt.setVisibility(View.GONE);
                            videoFragment.binding.tvMore.setVisibility(View.GONE);
                        }
                    }
                }

                commentAdapter.setList(commentBeanList, 0);
            }
        }
    }


    /**
     * Runs only on code 1. BooksListPopup receives the returned lists together with the token and
     * the current book_id.
     */
    @Override
    public void getData(MoreBooksModel moreBooksModel) {

        if (moreBooksModel.code == 1) {
            BooksListPopup booksListPopup = new BooksListPopup(this, token, book_id, moreBooksModel.data.list);
            new XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateFromBottom).asCustom(booksListPopup).show();
        }
    }

    /**
     * The remaining callbacks have empty bodies, so those results and the loading hooks have no
     * effect on this screen.
     */
    @Override
    public void addSuccess(CodeModel codeModel) {

    }

    @Override
    public void moveSuccess(CodeModel codeModel) {

    }

    @Override
    public void createSuccess(CreateBooksModel createBooksModel) {

    }

    @Override
    public void createBooksDetails(CreateBooksDetailsModel detailsModel) {

    }

    @Override
    public void myCollectBooks(MyCollectBooksModel myCollectBooksModel) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * This one-argument overload is separate from the three-argument delSuccess above, which is
     * the one that removes comments.
     */
    @Override
    public void delSuccess(CodeModel delModel) {

    }

    @Override
    public void hideLoading() {

    }

}
