/*
 * Holds the home page payload that HomeModel wraps and HomePresenter passes to the view. It mixes
 * int flags such as is_vip and is_login, several background and banner image strings, image lists
 * built from TopImgBean and the inner ImgBean, PopupBean and ListBean types, book sections made of
 * BookHomeBean, HomeNewBookData, HomeCatData and BookInfo, and a random recommendation list of
 * HomeRecommendBean with its own count and image.
 */
package com.global.mami.model.home.model;

import com.global.mami.model.book.model.BookInfo;

import java.util.List;

public class HomeData {

    public int is_vip;
    public String sign_img;
    public String t_img;
    public String img;
    public String new_background_img;
    public String recommend_background_img;
    public int is_login;
    public List<TopImgBean> top_img;
    public List<ImgBean> activity_img;
    public List<ListBean> top_list;
    public HomeNewBookData new_book_list;
    public List<BookHomeBean> recommend_book_list;
    public List<HomeCatData> book_type;// 书籍分类
    public int random_recommended_count;
    public List<HomeRecommendBean> random_recommended_list;
    public String random_recommended_listimg;
    public List<BookInfo> history_recommend;
    public PopupBean pop_up;

    /**
     * These inner types are not static, so creating one with new needs an enclosing HomeData;
     * TopImgBean has the same three fields as a top-level class.
     */
    public class ImgBean {
        public String img;
        public String link;
        public String size;
    }

    public class PopupBean {
        public String image;
        public String link;
        public String size;
    }

    public class ListBean {
        public String cover;
        public String cover_size;
        public String link;
        public int list_id;
    }
}
