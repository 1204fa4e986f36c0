package com.global.mami.model.shopping.dialog;

/**
 * Told by the pay sheet, when it closes, which payment method was chosen (1 WeChat, 2 Alipay).
 */
public interface ShopDialogLinstener {
    void onPayId(int pay_id);
}
