/*
 * One page of the order list, with its page count, title and empty-state image.
 */
package com.global.mami.model.shopping.model;

import java.util.List;

public class OrderListData {
    public int pagecount;
    public String title, empty_img;
    public List<OrderListItem> order_list;
    public List<OrderListItem> goods_list;
}
