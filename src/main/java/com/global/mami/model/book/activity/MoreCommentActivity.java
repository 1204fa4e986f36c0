/*
 * Shows a book's comments as a paged, pull-to-refresh list and lets a logged-in user reply to,
 * copy or delete any comment or reply. BookCommentPresenter does the network work and reports back
 * through the BookCommentView callbacks here. getCommentList fills or extends commentBeanList, and
 * the adapter draws from that same list. The page, pageCount and commentBeanList fields are shared
 * between the refresh listener and these callbacks. initView must run before any callback, because
 * it creates the list, the adapter and the presenter.
 */
package com.global.mami.model.book.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.FlyBeefRefresh;
import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.model.BookCommentModel;
import com.global.mami.model.book.presenter.BookCommentPresenter;
import com.global.mami.model.book.view.BookCommentView;
import com.global.mami.model.dialog.YuerNewsDetailCommitDialog;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.social.adapter.CommentAdapter;
import com.global.mami.model.social.dialog.CommentPopup;
import com.global.mami.model.social.dialog.ReportPopup;
import com.global.mami.model.social.model.CommentBean;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MyAttentionListBinding;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentActivity extends BaseActivity implements BookCommentView {

    private MyAttentionListBinding binding;
    /**
     * Total number of pages from the last successful response. It is 0 until one arrives, so a
     * load-more before then moves page to 2, fails the test 2 <= 0 and only marks the list as
     * having no more data.
     */
    private int pageCount;
    /**
     * The 1-based page last requested. onLoadMore raises it before asking for that page, and
     * getCommentList lowers it again if that page fails.
     */
    private int page = 1;
    /**
     * Read from the launching intent in initView; it is 0 when the extra is absent.
     */
    private int book_id;
    /**
     * Backing list shared with the adapter through setList. The group and child positions given to
     * the click listener and to delSuccess index into this list and into each entry's reply_list.
     */
    public List<CommentBean> commentBeanList;
    private CommentAdapter commentAdapter;

    /**
     * Launches this screen. The extra key "book_id" must match the one read in initView.
     */
    public static void start(Context context,int book_id) {
        Intent starter = new Intent(context, MoreCommentActivity.class);
        starter.putExtra("book_id",book_id);
        context.startActivity(starter);
    }

    /**
     * Created in initView with this activity passed as both the context and the view. Any click or
     * refresh callback relies on it being set first.
     */
    private BookCommentPresenter bookCommentPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyAttentionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView, because initView works through the inflated binding's views.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Sets up the title, back button, list and click handling, then requests page 1. The refresh
     * listener only takes over for later pages.
     */
    public void initView() {
        commentBeanList = new ArrayList<>();
        book_id = getIntent().getIntExtra("book_id",0);
        binding.tvTitle.setText("更多评论");
        binding.back.setOnClickListener(v -> {
            finish();
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The listener gets the clicked view, an index into commentBeanList and an index into that
        // comment's reply_list, which is negative for the comment itself. The last flag picks
        // between the branch that handles both cases in one popup and the branches that build one
        // popup per case. Both paths offer the same reply, copy and delete actions.
        commentAdapter = new CommentAdapter(false,(view, groupPosition, childPosition, boo) -> {
            // Without a login, no popup is built; the user is sent to LoginActivity.
            if (isLogin()){
                switch (view.getId()){
                    case R.id.rl_parent:
                    case R.id.ll_parent:
                        // Here a single CommentPopup is used, and every action re-checks
                        // childPosition to decide whether it acts on the reply or on its parent
                        // comment.
                        if(boo) {
                            CommentPopup commentPopup;
                            if (childPosition >= 0) {
                                // The popup text is "nickname: comment" passed through
                                // Utils.unicodeToString, because stored text is kept in the form
                                // that Utils.stringToUnicode produces on send. is_myself is handed
                                // to the popup as well.
                                commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(groupPosition).reply_list.get(childPosition).nickname + ": " + commentBeanList.get(groupPosition).reply_list.get(childPosition).comment_area), commentBeanList.get(groupPosition).reply_list.get(childPosition).is_myself);
                            } else {
                                commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(groupPosition).nickname + ": " + commentBeanList.get(groupPosition).comment_area), commentBeanList.get(groupPosition).is_myself);
                            }
                            commentPopup.setItemClickView((view1, flag) -> {
                                switch (view1.getId()){
                                    case R.id.tv_reply:
                                        YuerNewsDetailCommitDialog dialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                                        if (childPosition >= 0) {
                                            dialog.setHint("回复 @" + commentBeanList.get(groupPosition).reply_list.get(childPosition).nickname);
                                        }else{
                                            dialog.setHint("回复  @" + commentBeanList.get(groupPosition).nickname);
                                        }
                                        // The typed text is encoded with Utils.stringToUnicode
                                        // before sending. The reply always targets the top-level
                                        // comment's id, and the last argument is the user being
                                        // answered: the reply's author when a reply was tapped,
                                        // otherwise the comment's author.
                                        dialog.setSendView((dialogView, dialogFlag, content) -> {
                                            if (childPosition >= 0) {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(groupPosition).id, Utils.stringToUnicode(content),commentBeanList.get(groupPosition).reply_list.get(childPosition).user_id);
                                            }else{
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(groupPosition).id, Utils.stringToUnicode(content),commentBeanList.get(groupPosition).user_id);
                                            }

                                        });
                                        dialog.show();
                                        // Runs on this thread's looper 200 ms after show, so it
                                        // changes the dialog's input type only after the dialog is
                                        // on screen.
                                        new Handler().postDelayed(
                                                () -> dialog.setInputType(InputType.TYPE_NULL), 200L);
                                        break;
                                    case R.id.tv_copy:
                                        // Copies the stored comment_area as it is; unlike the
                                        // popup text, it is not passed through unicodeToString.
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        if (childPosition >= 0) {
                                            cmb.setText(commentBeanList.get(groupPosition).reply_list.get(childPosition).comment_area);
                                        }else{
                                            cmb.setText(commentBeanList.get(groupPosition).comment_area);
                                        }
                                        ToastUtils.showToast(this, "已复制到剪切板");
                                        break;
                                    case R.id.tv_delete:
                                        if (childPosition >=0){
                                            // Only a comment whose is_myself is 1 is deleted; for
                                            // any other value a ReportPopup opens instead. The
                                            // CommentPopup is dismissed only on the delete path.
                                            if (commentBeanList.get(groupPosition).reply_list.get(childPosition).is_myself == 1){
                                                // Both positions travel with the request so
                                                // delSuccess can remove the same entry locally
                                                // without reloading the page.
                                                bookCommentPresenter.delMyComment(commentBeanList.get(groupPosition).reply_list.get(childPosition).id, groupPosition, childPosition);
                                                commentPopup.dismiss();
                                            }else{
                                                new XPopup.Builder(this)
                                                        .moveUpToKeyboard(false)
                                                        .isDestroyOnDismiss(true)
                                                        .asCustom(new ReportPopup(this)).show();
                                            }
                                        }else{
                                            if (commentBeanList.get(groupPosition).is_myself == 1){
                                                bookCommentPresenter.delMyComment(commentBeanList.get(groupPosition).id, groupPosition, childPosition);
                                                commentPopup.dismiss();
                                            }else{
                                                new XPopup.Builder(this)
                                                        .moveUpToKeyboard(false)
                                                        .isDestroyOnDismiss(true)
                                                        .asCustom(new ReportPopup(this)).show();
                                            }
                                        }
                                        break;
                                }
                            });
                            new XPopup.Builder(this)
                                    .moveUpToKeyboard(false)
                                    .isDestroyOnDismiss(true)
                                    .asCustom(commentPopup).show();

                        }else {
                            // A reply was tapped here, so every action below reads reply_list at
                            // childPosition.
                            if (childPosition >= 0) {
                                CommentPopup commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(groupPosition).reply_list.get(childPosition).nickname + ": " + commentBeanList.get(groupPosition).reply_list.get(childPosition).comment_area), commentBeanList.get(groupPosition).reply_list.get(childPosition).is_myself);
                                commentPopup.setItemClickView((view1, flag) -> {
                                    switch (view1.getId()) {
                                        case R.id.tv_reply:
                                            YuerNewsDetailCommitDialog dialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                                            dialog.setHint("回复 @" + commentBeanList.get(groupPosition).reply_list.get(childPosition).nickname);
                                            dialog.setSendView((dialogView, dialogFlag, content) -> {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(groupPosition).id, Utils.stringToUnicode(content), commentBeanList.get(groupPosition).reply_list.get(childPosition).user_id);
                                            });
                                            dialog.show();
                                            new Handler().postDelayed(
                                                    () -> dialog.setInputType(InputType.TYPE_NULL), 200L);
                                            break;
                                        case R.id.tv_copy:
                                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            cmb.setText(commentBeanList.get(groupPosition).reply_list.get(childPosition).comment_area);
                                            ToastUtils.showToast(this, "已复制到剪切板");
                                            break;
                                        case R.id.tv_delete:
                                            if (commentBeanList.get(groupPosition).reply_list.get(childPosition).is_myself == 1) {
                                                bookCommentPresenter.delMyComment(commentBeanList.get(groupPosition).reply_list.get(childPosition).id, groupPosition, childPosition);
                                                commentPopup.dismiss();
                                            } else {
                                                new XPopup.Builder(this)
                                                        .moveUpToKeyboard(false)
                                                        .isDestroyOnDismiss(true)
                                                        .asCustom(new ReportPopup(this)).show();
                                            }
                                            break;
                                    }
                                });
                                new XPopup.Builder(this)
                                        .moveUpToKeyboard(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(commentPopup).show();
                            } else {
                                // The comment itself was tapped here, so every action below reads
                                // the top-level entry only.
                                CommentPopup commentPopup = new CommentPopup(this, Utils.unicodeToString(commentBeanList.get(groupPosition).nickname + ": " + commentBeanList.get(groupPosition).comment_area), commentBeanList.get(groupPosition).is_myself);
                                commentPopup.setItemClickView((view1, flag) -> {
                                    switch (view1.getId()) {
                                        case R.id.tv_reply:
                                            YuerNewsDetailCommitDialog dialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                                            dialog.setHint("回复  @" + commentBeanList.get(groupPosition).nickname);
                                            dialog.setSendView((dialogView, dialogFlag, content) -> {
                                                bookCommentPresenter.bookReply(book_id, commentBeanList.get(groupPosition).id, Utils.stringToUnicode(content),commentBeanList.get(groupPosition).user_id);
                                            });
                                            dialog.show();
                                            new Handler().postDelayed(
                                                    () -> dialog.setInputType(InputType.TYPE_NULL), 200L);
                                            break;
                                        case R.id.tv_copy:
                                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            cmb.setText(commentBeanList.get(groupPosition).comment_area);
                                            ToastUtils.showToast(this, "已复制到剪切板");
                                            break;
                                        case R.id.tv_delete:
                                            if (commentBeanList.get(groupPosition).is_myself == 1) {
                                                // Passes -1 rather than childPosition; delSuccess
                                                // treats any negative value as a top-level comment.
                                                bookCommentPresenter.delMyComment(commentBeanList.get(groupPosition).id, groupPosition, -1);
                                                commentPopup.dismiss();
                                            } else {
                                                new XPopup.Builder(this)
                                                        .moveUpToKeyboard(false)
                                                        .isDestroyOnDismiss(true)
                                                        .asCustom(new ReportPopup(this)).show();
                                            }
                                            break;
                                    }
                                });
                                new XPopup.Builder(this)
                                        .moveUpToKeyboard(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(commentPopup).show();
                            }
                        }
                        break;
                }
            }else{
                LoginActivity.start(this);
            }
        },true);
        binding.recycler.setAdapter(commentAdapter);
        bookCommentPresenter = new BookCommentPresenter(this,this);
        // token is not declared in this class, so it comes from BaseActivity. The response arrives
        // in getCommentList while page is still 1, which makes it replace the list.
        bookCommentPresenter.getCommentList(book_id,1,token);
        binding.smartRefreshLayout.setRefreshHeader(new FlyBeefRefresh(this));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(this));
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageCount 3 and page 3, page becomes 4. Since 4 > 3, no request is
                // sent and the footer is set to no more data. page stays at 4 until the next
                // refresh resets it.
                page++;
                if(page <= pageCount){
                    bookCommentPresenter.getCommentList(book_id,page,token);
                }else{
                    binding.smartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page before the request makes getCommentList clear the list instead of
                // appending to it. resetNoMoreData lets load-more work again after the last page
                // was reached.
                page = 1;
                binding.smartRefreshLayout.resetNoMoreData();
                bookCommentPresenter.getCommentList(book_id,1,token);
            }
        });
    }


    /**
     * Empty because progress is shown by the refresh layout's header and footer, which
     * getCommentList finishes.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getCommentList(BookCommentModel bookCommentModel) {
        // Both finish calls run on every response, since the code does not record whether a
        // refresh or a load-more started the request. They run before the result is checked, so a
        // failed load also stops the spinner.
        binding.smartRefreshLayout.finishLoadMore();
        binding.smartRefreshLayout.finishRefresh();
        // A page counts as loaded only when code is 1 and data is non-null. Otherwise, for a page
        // after the first, page is stepped back. Example: if page 2 fails, page returns to 1 and
        // the next load-more asks for page 2 again.
        if (bookCommentModel.code == 1 && bookCommentModel.data != null){
            pageCount = bookCommentModel.data.pagecount;
            if (page == 1){
                commentBeanList.clear();
            }
            // New rows go after any existing ones, so page 2 follows page 1 in order. For page 1,
            // the clear just above leaves only the fresh rows.
            commentBeanList.addAll(bookCommentModel.data.comment_list);
            // The same list object is passed each time, so the adapter and this activity keep
            // working on one shared list.
            commentAdapter.setList(commentBeanList,0);
        } else if (page > 1) {
            page--;
        }
    }

    @Override
    public void commentBookSuccess(BaseModel baseModel) {
        // A reply made here shows after a reload from page 1, on the player page too.
        if (baseModel.code == 1) {
            // Resetting page to 1 first means the reload's response replaces the list rather than
            // appending, so the new reply appears in its server-given place.
            page = 1;
            binding.smartRefreshLayout.resetNoMoreData();
            bookCommentPresenter.getCommentList(book_id, 1, token);
            // Posts the value "success" under the key "comment" for any other screen observing
            // that key on LiveDataBus.
            LiveDataBus.get().with("comment").setValue("success");
        }
    }

    @Override
    public void delSuccess(CodeModel codeModel, int groupPosition, int childPosition) {
        // Any code other than 1 leaves the list untouched, so the deleted item stays visible.
        if (codeModel.code == 1){

            // The positions are the ones captured when the popup opened. A non-negative
            // childPosition removes just that reply; otherwise the whole comment, together with
            // its reply_list, is removed.
            if (childPosition >= 0){
                commentBeanList.get(groupPosition).reply_list.remove(childPosition);
            }else{
                commentBeanList.remove(groupPosition);
            }
            // Redraws from the trimmed shared list without asking the server again, so page and
            // pageCount are left as they were.
            commentAdapter.setList(commentBeanList,0);
        }
    }
}
