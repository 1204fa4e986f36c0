/*
 * Deletes comments and posts replies to them, using the stored "TOKEN" value. The context is kept
 * for the token lookup and for the toast after a successful reply.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.view.ReplyView;
import com.global.mami.utils.ToastUtils2;

import rx.Observable;

public class ReplyPresenter extends BasePresenter<ReplyView> {

    private Context context;
    private ReplyView replyView;

    public ReplyPresenter(Context context, ReplyView replyView) {
        super(context);
        this.context = context;
        this.replyView = replyView;
    }

    /**
     * 删除评论
     *
     * @param condition_id
     */
    public void deleteComment(int condition_id, final int position, final int child_position) {
        Observable<BaseModel> observable = service.deleteComment(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        replyView.deleteSuccess(baseModel, position, child_position);
                    }

                    @Override
                    public void onFail(String error) {

                    }

                }
        );
    }

    /**
     * 回复评论
     *
     * @param condition_id
     */
    public void reply(int condition_id, int floor, String content, int reply_user_id) {
        // Empty or null content skips the request with no feedback. The service receives content,
        // reply_user_id, then floor, which is not the order of this method's parameters. On
        // success, the view callback and a toast run only when code is 1; any other code is
        // silent.
        if (!TextUtils.isEmpty(content)) {
            Observable<BaseModel> observable = service.reply(PreferenceUtils.getString(context, "TOKEN"), condition_id, content, reply_user_id, floor);
            new HttpTool<BaseModel>(observable).handleResponse(
                    new HttpTool.ResponseListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel baseModel) {
                            if (baseModel.code == 1) {
                                replyView.replySuccess(baseModel);
                                ToastUtils2.show(context, baseModel.msg);

                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        }
    }
}
