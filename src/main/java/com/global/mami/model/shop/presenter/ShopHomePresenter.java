/*
 * Loads the shop home page and the cart item count for a ShopHomeView. getHomeData passes a
 * ShopHomeModel to the view's getHomeData, and getCartNum passes an AddCartModel to
 * getCartNumSuccess; both build requests through the inherited service and HttpTool. The two calls
 * are independent, and neither reports failures to the view.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.shop.model.ShopHomeModel;
import com.global.mami.model.shop.view.ShopHomeView;

import rx.Observable;

public class ShopHomePresenter extends BasePresenter<ShopHomeView> {
    private ShopHomeView view;

    public ShopHomePresenter(Context context, ShopHomeView view) {
        super(context);
        this.view = view;
    }

    /**
     * Is_top and type_id go to getShopHome unchanged.
     */
    public void getHomeData(String Is_top,int type_id) {
        Observable observable = service.getShopHome(Is_top,type_id);
        new HttpTool<ShopHomeModel>(observable).handleResponse(new HttpTool.ResponseListener<ShopHomeModel>() {
            @Override
            public void onSuccess(ShopHomeModel data) {
                view.getHomeData(data);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * The caller supplies the token rather than this method reading it from preferences.
     */
    public void  getCartNum(String token){
        Observable observable =service.getCartNum(token);
        new HttpTool<>(observable).handleResponse(new HttpTool.ResponseListener<AddCartModel>() {


            @Override
            public void onSuccess(AddCartModel data) {
                view.getCartNumSuccess(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
