/*
 * Cart payload: goods grouped by merchant in cart_goods_list, a separate list of invalid goods,
 * and cart-wide selection flags, counts and total price.
 */
package com.global.mami.model.shop.model;

import java.util.List;

public class ShopGoodsData {
    /**
     * Each entry is one merchant group that carries its own goods_list of BookGoods.
     */
    public List<CartGoodsList> cart_goods_list;
    public List<BookGoods> goodsfailure_list;
    public int is_select_all;//2认证用户全选紧凑的标志3具体用户全选紧凑的标识 4不是未认证用户全选非紧凑的标识5不是已认证用户全选非紧凑的标识6具体用户全选非紧凑的标识
    public int goods_selected;//选中状态
    public String discount;//紧凑商品折扣
    /**
     * A String here while goods_num below is an int, so parse it before comparing or adding the
     * two.
     */
    public String goodsfailure_count;//失效商品的数量
    /**
     * Wildcard element type, so items come back as Object and need a check or cast before use.
     */
    public List<?> favour_name;//提示专用
    public int goods_num;//未失效的商品数量
    public double price_sum;//紧凑：未失效的商品总价计算非紧凑：选中商品总价计算

    public static class CartGoodsList {
        public String merchant_name;//非紧凑显示商家名称
        public int activity_type;//1活动标签2金额差距文字3名称右上角标签
        public String activity_name;//活动名称
        public String amount_cha_stage;//活动标签名称
        public String activity_url;//活动链接
        public int rec_sort_order;//该商家在第几位
        public int activity_id;//活动id0不是活动商品
        public String activity_label_name;//活动标签
        public float amount_cha;//活动享受的金额差距非紧凑
        public List<BookGoods> goods_list;//图书商品列表
        public int suball_selected;
    }
}
