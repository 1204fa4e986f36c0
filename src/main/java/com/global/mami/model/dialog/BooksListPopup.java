/*
 * Bottom popup listing the user's own book lists page by page so that one can be picked as the
 * target for a book. As in AddBooksPopup, one constructor adds the single book book_id and the
 * other moves ids out of list booksId, reporting through MoveSuccess. Loading starts in the
 * constructor with page 1; getData merges each page into listAll, and load-more walks forward
 * until pageCount is reached. Tapping an entry sends the add or move at once, while the add row
 * hands over to AddBooksPopup so a new list is created first.
 */
package com.global.mami.model.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.kotlin.booklist.MyCollectBooksModel;
import com.global.mami.model.home.adapter.CollectPopupAdapter;
import com.global.mami.model.me.model.BooksBean;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.CreateBooksModel;
import com.global.mami.model.me.model.MoreBooksModel;
import com.global.mami.model.me.presenter.BooksPresenter;
import com.global.mami.model.me.view.BooksView;
import com.global.mami.model.social.model.CreateBooksDetailsModel;
import com.global.mami.utils.ToastUtils2;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

//书单列表
@SuppressLint("ViewConstructor")
public class BooksListPopup extends BottomPopupView implements BooksView {
    private final Context context;
    private RelativeLayout rl_add_album;
    private RecyclerView recyclerView;
    private final String token;
    private CollectPopupAdapter adapter;
    /**
     * Shared with the adapter and with the caller. The list passed in is used as is, cleared when
     * page 1 arrives, and refilled.
     */
    private List<BooksBean> listAll;
    /**
     * page is the last page asked for, starting at 1. pageCount stays 0 until the first successful
     * reply sets it.
     */
    private int page = 1, pageCount;
    private SmartRefreshLayout srl;
    private final BooksPresenter presenter;
    private ImageView iv_close;
    private boolean isMove = false;
    private MoveSuccess moveSuccess;
    private String ids;
    private int booksId, book_id;

    /**
     * Add mode. A null listAll becomes an empty list, and the first page is requested at once,
     * before onCreate has built the views.
     */
    public BooksListPopup(@NonNull Context context, String token, int book_id, List<BooksBean> listAll) {
        super(context);
        this.context = context;
        this.token = token;
        this.book_id = book_id;
        if (listAll != null) {
            this.listAll = listAll;
        } else {
            this.listAll = new ArrayList<>();
        }

        presenter = new BooksPresenter(context, this);
        presenter.myCreateBooks(token, 1);
    }

    /**
     * Move mode. booksId is the list the items currently sit in, and it is refused as a target.
     */
    public BooksListPopup(@NonNull Context context, String token, String ids, int booksId, List<BooksBean> listAll, MoveSuccess moveSuccess) {
        super(context);
        isMove = true;
        this.context = context;
        this.token = token;
        this.ids = ids;
        this.booksId = booksId;
        this.moveSuccess = moveSuccess;

        if (listAll != null) {
            this.listAll = listAll;
        } else {
            this.listAll = new ArrayList<>();
        }

        presenter = new BooksPresenter(context, this);
        presenter.myCreateBooks(token, 1);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rl_add_album = findViewById(R.id.rl_add_album);
        recyclerView = findViewById(R.id.recycler);
        srl = findViewById(R.id.srl);
        iv_close = findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CollectPopupAdapter();
        adapter.setList(listAll);
        // position indexes listAll, the same list handed to the adapter. Example: in move mode
        // with booksId 7, tapping an entry with id 7 only shows a toast, while id 9 calls
        // moveBookToBooks(token, ids, 7, 9).
        adapter.setItemClickView((View v, int position) -> {
            if (isMove) {
                if (booksId != listAll.get(position).id) {//目标书单不是当前书单 可以移动
                    presenter.moveBookToBooks(token, ids, booksId, listAll.get(position).id);
                } else {
                    ToastUtils2.show(context, "当前书单不能移动");
                }
            } else {
                presenter.addBookToBooks(token, book_id + "", listAll.get(position).id);
            }
        });
        recyclerView.setAdapter(adapter);


        //禁止下拉刷新
        srl.setEnableRefresh(false);

        // Assigns a static ClassicsFooter field, so this text is shared by every footer of that
        // class, not just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "别拉了，没有更多了";
        srl.setRefreshFooter(new ClassicsFooter(context));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the check, so the request is for the next page. Example:
                // with pageCount 3 and page 2, page becomes 3 and is fetched. At page 3 it becomes
                // 4, and the footer is set to no more data instead.
                page++;
                if (page <= pageCount) {
                    presenter.myCreateBooks(token, page);
                } else {
                    srl.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                srl.resetNoMoreData();
                presenter.myCreateBooks(token, page);
            }
        });

        iv_close.setOnClickListener((View v) -> dismiss()
        );

        // Closes this list first, then opens AddBooksPopup in the same mode with the same ids and
        // booksId or book_id, plus moveSuccess. That way the newly created list receives the book
        // and the caller still hears of a move. isDestroyOnDismiss(true) lets that popup be torn
        // down once it closes.
        rl_add_album.setOnClickListener((View v) -> {
                    dismiss();
                    if (isMove) {
                        new XPopup.Builder(context)
                                .animationDuration(500)
                                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                                .isDestroyOnDismiss(true)
                                .asCustom(new AddBooksPopup(context, token, ids, booksId, moveSuccess))
                                .show();
                    } else {
                        new XPopup.Builder(context)
                                .animationDuration(500)
                                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                                .isDestroyOnDismiss(true)
                                .asCustom(new AddBooksPopup(context, token, book_id))
                                .show();
                    }
                }
        );
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.books_popup;
    }

    /**
     * Stops both spinners whatever the result. On code 1, page 1 replaces the list and later pages
     * append; a null page list adds nothing but still rebinds the adapter. On failure a page above
     * 1 is rolled back. Example: page 2 fails, page returns to 1, and the next load-more asks for
     * page 2 again.
     */
    @Override
    public void getData(MoreBooksModel model) {
        srl.finishRefresh();
        srl.finishLoadMore();
        if (model.code == 1 && model.data != null) {
            pageCount = model.data.pagecount;

            if (page == 1) {
                listAll.clear();
            }
            if (model.data.list != null) {
                listAll.addAll(model.data.list);
            }
            adapter.setList(listAll);

        } else if (page > 1) {
            page--;
        }
    }

    /**
     * Unlike AddBooksPopup, the server message is shown for failures too; the popup closes only on
     * code 1.
     */
    @Override
    public void addSuccess(CodeModel model) {
        if (model.code == 1) {
            dismiss();
        }
        ToastUtils2.show(context, model.msg);
    }

    /**
     * Runs moveSuccess only after a code-1 move, then shows the server message in every case.
     */
    @Override
    public void moveSuccess(CodeModel model) {
        if (model.code == 1) {
            dismiss();
            if (moveSuccess != null) {
                moveSuccess.success();
            }
        }
        ToastUtils2.show(context, model.msg);
    }

    @Override
    public void createBooksDetails(CreateBooksDetailsModel model) {

    }

    @Override
    public void delSuccess(CodeModel model) {

    }

    @Override
    public void createSuccess(CreateBooksModel model) {

    }

    @Override
    public void myCollectBooks(MyCollectBooksModel model) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Callback passed from BooksListPopup to AddBooksPopup and run by whichever of them completes
     * the move.
     */
    public interface MoveSuccess {
        void success();
    }
}
