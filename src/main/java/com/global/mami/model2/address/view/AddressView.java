/*
 * Callbacks that AddressPresenter invokes on success: the address list, save results for both add
 * and update, delete results and region lookups.
 */
package com.global.mami.model2.address.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model2.address.model.AddressModel;
import com.global.mami.model2.address.model.NewAddressModel;

public interface AddressView extends BaseView {
    void requestSuccess(AddressModel addressModel);

    void saveAddressSuccess(BaseModel baseModel);

    void deleteAddressSuccess(BaseModel addressModel);

    void getRegionSuccess(NewAddressModel newAddressModel);


}
