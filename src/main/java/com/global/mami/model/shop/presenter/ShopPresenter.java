/*
 * Drives the shopping cart for a ShopCartView: loading the cart, selecting items or groups,
 * changing quantities and removing books. Each method asks the inherited service for an
 * Observable, runs it through HttpTool and passes the resulting model to the view. Selecting all
 * or a group ends in selectAllBookSuccess; single selection, quantity changes and removals end in
 * selectBookSuccess. Both removeBook overloads also post Success on the OptionalRefresh bus
 * channel for other listeners.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.shop.model.ShopGoodsModel;
import com.global.mami.model.shop.view.ShopCartView;

import rx.Observable;

public class ShopPresenter extends BasePresenter<ShopCartView> {
    ShopCartView view;
    /**
     * Kept so selectGroupBook can read the stored TOKEN preference when it builds its request.
     */
    private Context context;

    public ShopPresenter(Context context, ShopCartView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void getShopGoodsList(String type) {
        Observable observable = service.getShopGoods(type);
        new HttpTool<ShopGoodsModel>(observable).handleResponse(new HttpTool.ResponseListener<ShopGoodsModel>() {
            @Override
            public void onSuccess(ShopGoodsModel data) {
                view.getGoodsListSuccess(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * The caller supplies the token here, whereas selectGroupBook reads it from preferences
     * itself.
     */
    public void selectAllBook(String token) {
        Observable observable = service.selectAllBook(token);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {


            @Override
            public void onSuccess(BaseModel data) {
                view.selectAllBookSuccess(data);

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * is_select is forwarded as an int flag; this class does not limit its values.
     */
    public void selectBook(String bookId, int is_select) {
        Observable observable = service.selectBook(bookId, is_select);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {


            @Override
            public void onSuccess(BaseModel data) {
                view.selectBookSuccess(data);

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 选择或者取消紧凑商品
     * @param bookId
     * @param is_select
     */
    public void selectGroupBook(String bookId,int is_select) {
        // Reads TOKEN on each call rather than once at construction.
        Observable observable = service.selectGroupBook(PreferenceUtils.getString   (context,"TOKEN"),bookId,is_select);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                view.selectAllBookSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                // The only failure path that notifies the view, letting it hide a loading
                // indicator.
                view.hideLoading();
            }
        });
    }

    /**
     * 更新数量
     * @param recId
     * @param goodType
     * @param num
     */
    public void changeNum(String recId,int goodType,int num) {
        Observable observable = service.changeNumBook(recId,goodType,num);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {

                // Reports through selectBookSuccess like selectBook, so the view cannot tell a
                // quantity change from a selection by the callback alone.
                view.selectBookSuccess(data);

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
    /**
     * 删除图书
     */
    public void removeBook(String id,int type) {
        Observable observable = service.removeBook(id,type);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {

                view.selectBookSuccess(data);
                // Posted after the view callback; listeners on OptionalRefresh learn of the
                // removal without holding a reference to this presenter.
                LiveDataBus.get().with("OptionalRefresh").setValue("Success");

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Same success handling as removeBook(id, type), including the OptionalRefresh post, but the
     * request carries no type.
     */
    public void removeBook(String id) {
        Observable observable = service.removeBook(id);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                view.selectBookSuccess(data);
                LiveDataBus.get().with("OptionalRefresh").setValue("Success");

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

}
