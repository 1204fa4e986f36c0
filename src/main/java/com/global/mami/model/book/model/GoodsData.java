/*
 * Payload of GoodsModel that combines the item's details, related goods, available bonuses,
 * evaluations and the user's address.
 */
package com.global.mami.model.book.model;

import com.global.mami.model.address.model.AddressInfo;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.model.shop.model.BookGoods;

import java.util.List;

public class GoodsData {
    public GoodsInfo book_info;
    public List<BookGoods> more;
    public List<BonusInfo> bonus_list;
    public GoodsCommentData evaluatio;
    public AddressInfo user_address;

}
