/*
 * Bottom popup that creates a new book list from a name and a description and then files books
 * into it. One constructor adds the single book book_id; the other moves the items named by ids
 * out of list booksId and reports through MoveSuccess. Tapping confirm asks BooksPresenter to
 * create the list. createSuccess then chains the add or the move using the new list's id, and
 * addSuccess or moveSuccess closes the popup once the server returns code 1.
 */
package com.global.mami.model.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiEditText;

import com.global.mami.kotlin.booklist.MyCollectBooksModel;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.CreateBooksModel;
import com.global.mami.model.me.model.MoreBooksModel;
import com.global.mami.model.me.presenter.BooksPresenter;
import com.global.mami.model.me.view.BooksView;
import com.global.mami.model.social.model.CreateBooksDetailsModel;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

//先创建书单
@SuppressLint("ViewConstructor")
public class AddBooksPopup extends BottomPopupView implements BooksView {
    private Context context;
    private EmojiEditText edit_name, edit_des;
    private TextView tv_cancel, tv_ok;
    private BooksPresenter presenter;
    private String token;
    private int book_id;
    /**
     * Chooses the step after creation: false adds book_id, true moves ids out of booksId. Only the
     * five-argument constructor sets it.
     */
    private boolean isMove = false;
    private BooksListPopup.MoveSuccess moveSuccess;
    private String ids;
    private int booksId;

    /**
     * Add mode. The presenter is bound to this popup, so its replies come back through the
     * BooksView callbacks below.
     */
    public AddBooksPopup(@NonNull Context context, String token, int book_id) {
        super(context);
        this.token = token;
        this.context = context;
        this.book_id = book_id;
        presenter = new BooksPresenter(context, this);
    }

    /**
     * Move mode. ids and booksId go unchanged to moveBookToBooks, and moveSuccess, which may be
     * null, runs after the move succeeds.
     */
    public AddBooksPopup(@NonNull Context context, String token, String ids, int booksId, BooksListPopup.MoveSuccess moveSuccess) {
        super(context);
        isMove = true;
        this.context = context;
        this.token = token;
        this.ids = ids;
        this.booksId = booksId;
        this.moveSuccess = moveSuccess;
        presenter = new BooksPresenter(context, this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        edit_name = findViewById(R.id.edit_name);
        edit_des = findViewById(R.id.edit_des);

        tv_cancel.setOnClickListener((View v) -> dismiss()
        );

        // Only starts the create request; the add or move happens later in createSuccess. Nothing
        // is sent while Utils.isFastDoubleClick() returns true.
        tv_ok.setOnClickListener((View v) -> {
            if (!Utils.isFastDoubleClick()) {
                presenter.createBooks(edit_name.getText().toString(), edit_des.getText().toString(), token);
            }
        });


        // Keeps the confirm button in step with the name field on each change. It turns gold and
        // clickable when the trimmed name has text, and grey and unclickable when it is empty or
        // only spaces.
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!TextUtils.isEmpty(edit_name.getText().toString().trim())) {
                    tv_ok.setTextColor(context.getResources().getColor(R.color.text_color_gold));
                    tv_ok.setClickable(true);
                } else {
                    tv_ok.setTextColor(context.getResources().getColor(R.color.text_color_8c));
                    tv_ok.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_album_popup;
    }

    @Override
    public void getData(MoreBooksModel model) {

    }

    /**
     * Final step in add mode. On any code other than 1 nothing happens, so the popup stays open
     * with no message.
     */
    @Override
    public void addSuccess(CodeModel model) {
        if (model.code == 1) {
            dismiss();
            ToastUtils2.show(context, model.msg);
        }
    }

    /**
     * Final step in move mode: closes the popup, lets the caller react through moveSuccess, then
     * shows the server message. Codes other than 1 are ignored.
     */
    @Override
    public void moveSuccess(CodeModel model) {
        if (model.code == 1) {
            dismiss();
            if (moveSuccess != null) {
                moveSuccess.success();
            }
            ToastUtils2.show(context, model.msg);
        }
    }

    @Override
    public void createBooksDetails(CreateBooksDetailsModel model) {

    }

    @Override
    public void delSuccess(CodeModel model) {

    }

    /**
     * Second step. It needs code 1 and a data object, whose id is the new list to add into or move
     * into; book_id is sent as a String. Otherwise the chain stops here and no add or move is
     * made.
     */
    @Override
    public void createSuccess(CreateBooksModel model) {
        if (model.code == 1 && model.data != null) {
            if (isMove) {
                presenter.moveBookToBooks(token, ids, booksId, model.data.id);
            } else {
                presenter.addBookToBooks(token, book_id + "", model.data.id);
            }
        }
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
}
