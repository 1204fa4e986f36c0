/*
 * Response for a user's posts page. DataBean holds the page count and a list of ListBean posts,
 * and DynamicHolder.setData binds each ListBean into one row. The date parts arrive as separate
 * strings, the images as a list of paths, and the text fields may be empty.
 */
package com.global.mami.model.me.model;

import java.util.List;

/**
 * The nesting is MyDynamicModel.DataBean.ListBean, which is the type DynamicHolder.setData takes
 * as its second argument.
 */
public class MyDynamicModel {


    /**
     * msg : Success
     * code : 1
     * data : {"pagecount":1,"list":[{"title":"文字标题","content":"回复简介","day":"30","month":"16","year":"2020","createtime":"1581573271","images":["/temp/20200215/18151366712506.png","/temp/20200215/18151366712506.png","/temp/20200215/18151366712506.png"]},{"day":"11","month":"12","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1545792600"},{"day":"11","month":"11","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1542629400"},{"day":"11","month":"08","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1565502600"},{"day":"11","month":"07","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1562910600"},{"day":"11","month":"06","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1560232200"},{"day":"11","month":"05","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1557814200"},{"day":"11","month":"04","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1554962400"},{"day":"11","month":"03","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1552543200"},{"day":"11","month":"02","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1549864800"},{"day":"10","month":"12","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1546128600"},{"day":"10","month":"11","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1541767800"},{"day":"10","month":"10","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1539171000"},{"day":"10","month":"09","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1536501600"},{"day":"10","month":"08","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1534082400"},{"day":"10","month":"07","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1531490400"},{"day":"10","month":"06","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1528812000"}]}
     * time : 1581576249
     */

    public String msg;
    /**
     * code is an int while time is a String, as in the other envelopes in this package.
     */
    public int code;
    public DataBean data;
    public String time;

    /**
     * DataBean carries no title or empty-state image, unlike the collect and history responses.
     */
    public static class DataBean {
        /**
         * pagecount : 1
         * list : [{"title":"文字标题","content":"回复简介","day":"30","month":"16","year":"2020","createtime":"1581573271","images":["/temp/20200215/18151366712506.png","/temp/20200215/18151366712506.png","/temp/20200215/18151366712506.png"]},{"day":"11","month":"12","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1545792600"},{"day":"11","month":"11","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1542629400"},{"day":"11","month":"08","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1565502600"},{"day":"11","month":"07","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1562910600"},{"day":"11","month":"06","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1560232200"},{"day":"11","month":"05","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1557814200"},{"day":"11","month":"04","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1554962400"},{"day":"11","month":"03","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1552543200"},{"day":"11","month":"02","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1549864800"},{"day":"10","month":"12","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1546128600"},{"day":"10","month":"11","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1541767800"},{"day":"10","month":"10","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1539171000"},{"day":"10","month":"09","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1536501600"},{"day":"10","month":"08","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1534082400"},{"day":"10","month":"07","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1531490400"},{"day":"10","month":"06","title":"文字标题","content":"回复简介","year":"2019","images":["/temp/20200215/18151366712506.png"],"createtime":"1528812000"}]
         */

        public int pagecount;
        /**
         * Holds the posts of the current page. DynamicHolder gets one ListBean per row along with
         * its adapter position, and a null entry leaves that row's content untouched.
         */
        public List<ListBean> list;

        /**
         * One post. Every field is a String, including the date parts and createtime, so nothing
         * is parsed here.
         */
        public static class ListBean {
            /**
             * title : 文字标题
             * content : 回复简介
             * day : 30
             * month : 16
             * year : 2020
             * createtime : 1581573271
             * images : ["/temp/20200215/18151366712506.png","/temp/20200215/18151366712506.png","/temp/20200215/18151366712506.png"]
             */

            public String title;
            /**
             * content, like title, is optional: DynamicHolder hides its view whenever
             * TextUtils.isEmpty returns true.
             */
            public String content;
            /**
             * day goes straight into DynamicHolder's tv_1 and month into tv_2 as text, so any zero
             * padding must already be in the string, as in the sample's month of 08.
             */
            public String day;
            public String month;
            public String year;
            public String createtime;
            /**
             * May be null, empty or longer than three. DynamicHolder shows the image strip only
             * when the list has at least one entry, loads at most the first three, and clears the
             * unused slots. For example, a post with one image fills iv_img1 and clears iv_img2
             * and iv_img3.
             */
            public List<String> images;
        }
    }
}
