/*
 * Connects the address screens to the backend. Each public method wraps one service call in an
 * HttpTool and, when the result is non-null, passes the parsed model to the AddressView. The list
 * and region lookups only feed the view. Add, update and delete also post "EditAddressSuccess" on
 * the "EditAddress" LiveDataBus channel, so other observers can react to the change. Every onFail
 * body is empty, so a failed request never reaches the view. The calls are independent and need no
 * particular order.
 */
package com.global.mami.model2.address.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model2.address.model.AddressModel;
import com.global.mami.model2.address.model.NewAddressModel;
import com.global.mami.model2.address.view.AddressView;

public class AddressPresenter extends BasePresenter<AddressView> {

    private final AddressView view;
    /**
     * Kept so updateAddress and deleteAddress can read the stored token at call time.
     */
    private final Context context;

    public AddressPresenter(Context context, AddressView view) {
        super(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Uses the token the caller passes in, unlike updateAddress and deleteAddress, which read it
     * from preferences under "TOKEN".
     */
    public void getMyAddressList(String token) {
        HttpTool<AddressModel> http = new HttpTool<>(service.getAddressList(token));
        http.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // A null result is dropped, and the view then gets no callback at all.
                if (object != null) {
                    view.requestSuccess((AddressModel) object);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void addAddress(String token,
                        int country,
                        int province,
                        int city,
                        String consignee,
                        String mobile,
                        String address,
                        int is_default) {
        // The literal 1 after the token is sent unchanged on every add, and updateAddress passes
        // the same value.
        HttpTool<BaseModel> http = new HttpTool<>(service.newAddAddress(
                token,
                1,
                country,
                province,
                city,
                consignee,
                mobile,
                address,
                is_default));
        http.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    view.saveAddressSuccess((BaseModel) object);
                    // The add, update and delete paths all post this same value, so an observer of
                    // "EditAddress" cannot tell which change happened.
                    LiveDataBus.get().with("EditAddress").setValue("EditAddressSuccess");
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void updateAddress(
                        int address_id,
                        int country,
                        int province,
                        int city,
                        String consignee,
                        String mobile,
                        String address,
                        int is_default) {
        // The token is taken from preferences under "TOKEN", so it must already be stored before
        // this call.
        HttpTool<BaseModel> http = new HttpTool<>(service.updateAddress(PreferenceUtils.getString(context, "TOKEN"),
                address_id,
                1,
                country,
                province,
                city,
                consignee,
                mobile,
                address,
                is_default));
        http.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    view.saveAddressSuccess((BaseModel) object);
                    LiveDataBus.get().with("EditAddress").setValue("EditAddressSuccess");
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Results arrive in getRegionSuccess with no tag showing which request they answer, so
     * overlapping calls can be told apart only by arrival order.
     */
    public void getRegion(int region_id, int region_type) {
        HttpTool<NewAddressModel> http = new HttpTool<>(service.getRegion(region_id, region_type));
        http.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    view.getRegionSuccess((NewAddressModel) object);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
    /**
     * type and addressId are forwarded to delAddress as given. Success goes to
     * deleteAddressSuccess, not saveAddressSuccess, but posts the same bus event as the saves.
     */
    public void deleteAddress(int type,int addressId) {
        HttpTool<BaseModel> http = new HttpTool<>(service.delAddress(PreferenceUtils.getString(context,"TOKEN"),type,addressId));
        http.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    view.deleteAddressSuccess((BaseModel) object);
                    LiveDataBus.get().with("EditAddress").setValue("EditAddressSuccess");
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
