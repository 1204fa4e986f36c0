/*
 * Declares the app's HTTP endpoints for Retrofit: each method binds a path, relative to the base
 * URL of the Retrofit instance that builds it, to a request shape and a parsed response model.
 * Most calls are form-encoded POSTs that carry the session token as a field. Others put their
 * parameters in the URL query of a POST, send multipart uploads, or stream a download through a
 * plain Call. Everything except the download returns an RxJava 1 Observable, so a request is only
 * made when it is subscribed to, and the Retrofit instance needs an RxJava call adapter. Several
 * paths are shared by methods that differ only in which fields they send, and several method names
 * are overloaded across different paths.
 */
package com.global.mami.api;

import com.global.mami.app.BaseModel;
import com.global.mami.kotlin.aftersale.AfterSaleModel;
import com.global.mami.kotlin.aftersale.ApplyForDetailsModel;
import com.global.mami.kotlin.aftersale.ApplyForIndexBean;
import com.global.mami.kotlin.aftersale.ApplyForModel;
import com.global.mami.kotlin.booklist.MyCollectBooksModel;
import com.global.mami.kotlin.coinexchange.CoinExchangeModel;
import com.global.mami.kotlin.coinexchange.CoinListDetailsModel;
import com.global.mami.kotlin.evaluate.EvaluateDetailsModel;
import com.global.mami.kotlin.holidayactivity.AllowanceModel;
import com.global.mami.kotlin.holidayactivity.ClickBean;
import com.global.mami.kotlin.holidayactivity.ClickCallBack;
import com.global.mami.kotlin.holidayactivity.HolidayGoodsModel;
import com.global.mami.kotlin.holidayactivity.HolidayModel;
import com.global.mami.kotlin.holidayactivity.RollingOverModel;
import com.global.mami.kotlin.holidayactivity.ShareKtModel;
import com.global.mami.kotlin.holidayactivity.TurntableModel;
import com.global.mami.kotlin.holidayactivity.booklist.BookListBean;
import com.global.mami.kotlin.invite.InviteModel;
import com.global.mami.kotlin.optional.OptionalModel;
import com.global.mami.kotlin.protogenesis.NewPeopleHomeModel;
import com.global.mami.kotlin.seckill.SeckillIndexModel;
import com.global.mami.kotlin.seckill.SeckillListModel;
import com.global.mami.kotlin.signin.SigninModel;
import com.global.mami.kotlin.signin.SigninSuccessModel;
import com.global.mami.kotlin.topic.AddTopicBean;
import com.global.mami.kotlin.topic.CheckBookModel;
import com.global.mami.kotlin.topic.SearchTopicModel;
import com.global.mami.kotlin.topic.TopicCollectModel;
import com.global.mami.kotlin.topic.TopicDetailsListModel;
import com.global.mami.kotlin.topic.TopicDetailsModel;
import com.global.mami.kotlin.topic.TopicModel;
import com.global.mami.kotlin.topic.TopicShareModel;
import com.global.mami.model.activity.model.MyReadActivityBookModel;
import com.global.mami.model.activity.model.ReadActivityModel;
import com.global.mami.model.activity.model.ReadShareModel;
import com.global.mami.model.address.model.AddressModel;
import com.global.mami.model.address.model.NewAddressModel;
import com.global.mami.model.ai.model.AiGoodsModel;
import com.global.mami.model.ai.model.AiWelcome;
import com.global.mami.model.ai.model.MindModel;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.book.model.BonusPopupModel;
import com.global.mami.model.book.model.BookCommentModel;
import com.global.mami.model.book.model.BookPlayModel;
import com.global.mami.model.book.model.GoodsModel;
import com.global.mami.model.book.model.TextGuideModel;
import com.global.mami.model.home.model.AdvertModel;
import com.global.mami.model.home.model.AiSwitchModel;
import com.global.mami.model.home.model.CollectModel;
import com.global.mami.model.home.model.EditRecommendModel;
import com.global.mami.model.home.model.FreeBookListModel;
import com.global.mami.model.home.model.GoodsSearchResultModel;
import com.global.mami.model.home.model.HomeModel;
import com.global.mami.model.home.model.PrivacyModel;
import com.global.mami.model.home.model.SearchBookModel;
import com.global.mami.model.home.model.SearchHintModel;
import com.global.mami.model.home.model.VersionUpdateModel;
import com.global.mami.model.invite.model.InviteDetailModel;
import com.global.mami.model.me.model.AccountCenterModel;
import com.global.mami.model.me.model.AttentionModel;
import com.global.mami.model.me.model.BonusModel;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.CollectBookModel;
import com.global.mami.model.me.model.CollectBooksModel;
import com.global.mami.model.me.model.CollectNumModel;
import com.global.mami.model.me.model.CreateBooksModel;
import com.global.mami.model.me.model.HistoryModel;
import com.global.mami.model.me.model.IsBindTelModel;
import com.global.mami.model.me.model.LearnRecordModel;
import com.global.mami.model.me.model.LogOutModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.model.MessageModel;
import com.global.mami.model.me.model.MoreBooksModel;
import com.global.mami.model.me.model.MyDynamicModel;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.model.MySetModel;
import com.global.mami.model.me.model.ReadTypeData;
import com.global.mami.model.me.model.ReceiveCommentModel;
import com.global.mami.model.me.model.RegionModel;
import com.global.mami.model.me.model.VipBuyModel;
import com.global.mami.model.me.model.VipExperienceModel;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.model.me.model.VipOrderModel;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.release.model.ReleaseNoteModel;
import com.global.mami.model.release.model.TokenModel;
import com.global.mami.model.shop.model.ClassifyBookModel;
import com.global.mami.model.shop.model.ClassifyModel;
import com.global.mami.model.shop.model.CollectGoodsListModel;
import com.global.mami.model.shop.model.MoreRecommendModel;
import com.global.mami.model.shop.model.RankListModel;
import com.global.mami.model.shop.model.ShopGoodsModel;
import com.global.mami.model.shop.model.ShopHomeModel;
import com.global.mami.model.shopping.model.CheckoutModel;
import com.global.mami.model.shopping.model.CheckoutSingleModel;
import com.global.mami.model.shopping.model.LogisticsModel;
import com.global.mami.model.shopping.model.OrderDetailsModel;
import com.global.mami.model.shopping.model.OrderDoneModel;
import com.global.mami.model.shopping.model.OrderListModel;
import com.global.mami.model.shopping.model.OrderPayModel;
import com.global.mami.model.shopping.model.PaySuccessModel;
import com.global.mami.model.social.model.AllTypeItemModel;
import com.global.mami.model.social.model.AllTypeModel;
import com.global.mami.model.social.model.BookListDetailsModel;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.model.social.model.BooksModel;
import com.global.mami.model.social.model.ChartsDetailsModel;
import com.global.mami.model.social.model.ChartsIndexModel;
import com.global.mami.model.social.model.CreateBooksDetailsModel;
import com.global.mami.model.social.model.DiscoverModel;
import com.global.mami.model.social.model.FindTypeModel;
import com.global.mami.model.social.model.HotSearchModel;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.global.mami.model.social.model.MojiModel;
import com.global.mami.model.social.model.ShareDynamicBean;
import com.global.mami.model.social.model.ShareModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit.create generates the implementation from these annotations alone. Overloads that share
 * a name are separate Retrofit methods, and the argument list a caller uses decides which path and
 * fields go out.
 */
public interface AppApiService {
    //获取验证码
    @FormUrlEncoded
    @POST("api/Verify/get_code_new")
    Observable<CodeModel> getCode(@Field("tel") String tel, @Field("appsecret") String appsecret);

    //登陆
    @FormUrlEncoded
    @POST("api/Verify/login")
    Observable<LoginModel2> login(@Field("tel") String tel, @Field("code") String code,@Field("user_source")  String user_source, @Field("machine_type") String machine_type, @Field("version_number") String version_number, @Field("system_no") String system_no, @Field("third_id") String third_id, @Field("third_code") String third_code);

    //获取是否绑定手机
    @FormUrlEncoded
    @POST("api/Verify/login_third")
    Observable<IsBindTelModel> isBindTel(@Field("third_id") String third_id, @Field("third_code") String third_code);

    //退出登录
    @FormUrlEncoded
    @POST("api/Verify/login_out")
    Observable<CodeModel> loginOut(@Field("token") String token);

    //首页 --> 列表
    @FormUrlEncoded
    @POST("api/found/indexv2/list")
    Observable<HomeModel> getHomeData(@Field("token") String token);

    //首页 --> 列表
    @FormUrlEncoded
    @POST("api/found/indexv2/list")
    Observable<HomeModel> getHomeData(@Field("token") String token, @Field("page") int page);

    /**
     * Posts only the token to account_binding. The three writes to update_binding (clearBind,
     * bindOther and updatePhone) share one path, so the server can tell them apart only by the
     * field names present.
     */
    @FormUrlEncoded
    @POST("api/center/center/account_binding")
    Observable<AccountCenterModel> accountCenter(@Field("token") String token);

    /**
     * Sends token and del_type to update_binding. bindOther sends token, third_id and third_code
     * to the same path, and updatePhone sends token, mobile and code.
     */
    @FormUrlEncoded
    @POST("api/center/center/update_binding")
    Observable<CodeModel> clearBind(@Field("token") String token, @Field("del_type") String del_type);

    @FormUrlEncoded
    @POST("api/center/center/update_binding")
    Observable<CodeModel> bindOther(@Field("token") String token, @Field("third_id") String third_id, @Field("third_code") String third_code);

    //获取首页专题轮播
    @FormUrlEncoded
    @POST("api/Imagesv2/list")
    Observable<AdvertModel> getAdvert(@Field("mode") String type);

    // 首页专题 -->列表
    @FormUrlEncoded
    @POST("api/found/index/editorRecommend")
    Observable<EditRecommendModel> getEditRecommend(@Field("token") String token);

    // 购物车 --> 下单
    @FormUrlEncoded
    @POST("api/book/flow/done")
    Observable<OrderDoneModel> orderDown(@Field("token") String token, @Field("pay_id") int pay_id, @Field("referers") String referers, @Field("bonus_id") int bonus_id, @Field("is_get_gift_check") int is_check);


    // 首页站内信 --> 列表
    @FormUrlEncoded
    @POST("api/message/list")
    Observable<MessageModel> getMsgHome(@Field("token") String token);

    //社区 --> 内容
    @FormUrlEncoded
    @POST("api/condition/discover_listv2")
    Observable<DiscoverModel> getList(@Field("token") String token, @Field("page") int page, @Field("type_id") int readIcon);

    //社区 --> 分类
    @POST("api/condition/discover_type")
    Observable<FindTypeModel> getType();

    //社区 --> 记录用户浏览的 condition_id
    @FormUrlEncoded
    @POST("api/condition/record_user_view")
    Observable<BaseModel> recordConditionID(@Field("token") String token, @Field("condition_id") int condition_id);

    //社区 --> 关注
    @FormUrlEncoded
    @POST("api/condition/dynamic_add")
    Observable<BaseModel> attention(@Field("token") String token, @Field("buser_id") int buser_id);

    //社区 --> 取消关注
    @FormUrlEncoded
    @POST("api/condition/dynamic_del")
    Observable<BaseModel> cancelAttention(@Field("token") String token, @Field("buser_id") int buser_id);

    //社区 --> 点赞
    @FormUrlEncoded
    @POST("api/condition/like_add")
    Observable<BaseModel> thumb(@Field("token") String token, @Field("condition_id") int condition_id);

    /**
     * Posts comment_id to comment_like_add. This likes one comment, whereas thumb posts
     * condition_id to like_add. comment_id is a primitive int, so it is always sent, and 0 goes
     * out as "0".
     */
    @FormUrlEncoded
    @POST("api/condition/comment_like_add")
    Observable<BaseModel> comment_thumb(@Field("token") String token, @Field("comment_id") int comment_id);

    //社区 --> 评论
    @FormUrlEncoded
    @POST("api/condition/comment_add")
    Observable<BaseModel> comment(@Field("token") String token, @Field("condition_id") int condition_id, @Field("comment_area") String comment_area, @Field("buser_id") String buser_id, @Field("comment_id") String comment_id);

    //社区 --> 回复评论
    @FormUrlEncoded
    @POST("api/condition/comment_add")
    Observable<BaseModel> reply(@Field("token") String token, @Field("condition_id") int condition_id, @Field("comment_area") String comment_area, @Field("buser_id") int buser_id, @Field("comment_id") int comment_id);

    //社区 --> 收藏
    @FormUrlEncoded
    @POST("api/condition/collect_add")
    Observable<BaseModel> collect(@Field("token") String token, @Field("condition_id") int condition_id);

    //社区 --> 我的动态
    @FormUrlEncoded
    @POST("api/center/Center/center_condition")
    Observable<MyDynamicModel> myDynamic(@Field("token") String token, @Field("page") int page);

    //社区 --> 删除动态
    @FormUrlEncoded
    @POST("api/Condition/del_community")
    Observable<BaseModel> deleteDynamic(@Field("token") String token, @Field("condition_id") int condition_id);

    /**
     * Posts token and order_id to a PHP script under app_api instead of the api/ tree. The path
     * has no leading slash, so it is appended to the base URL's path; with a leading slash it
     * would resolve from the host root.
     */
    @FormUrlEncoded
    @POST("app_api/flow_prime_update20201020.php")
    Observable<OrderPayModel> payOK(@Field("token") String token,  @Field("order_id") int order_id);

    //个人中心 --> 收藏和点赞
    @FormUrlEncoded
    @POST("api/center/Center/center_dynamic")
    Observable<DiscoverModel> collectAndLike(@Field("token") String token,@Field("user_id") String user_id,@Field("type") int type,@Field("page") int page);

    //社区 --> 别人 --> 个人中心
    @FormUrlEncoded
    @POST("api/center/Center/new_center_personal")
    Observable<MyIndexTopModel> getMyIndexTop(@Field("token") String token, @Field("user_id") String user_id);

    // 社区 --> 点赞 --> 列表
    @FormUrlEncoded
    @POST("api/message/message_list")
    Observable<ReceiveCommentModel> receiveComment(@Field("token") String token, @Field("page") int page);

    //社区 --> 删除评论
    @FormUrlEncoded
    @POST("api/condition/del_condition")
    Observable<BaseModel> deleteComment(@Field("token") String token, @Field("id") int id);

    //社区 --> 某条内容的详情
    @FormUrlEncoded
    @POST("api/condition/condition_info")
    Observable<ImageDetailsModel> getImageDetailsModel(@Field("token") String token, @Field("condition_id") int condition_id);

    @POST("api/communityrelease/community_tip")
    Observable<ReleaseNoteModel> releaseHint();

    /**
     * title goes into the URL as the search query parameter of a POST. A null title leaves the
     * parameter out, and text is percent-encoded, so a space becomes %20.
     */
    @POST("api/communityrelease/add_topic")
    Observable<AddTopicBean> addTopic(@Query("search") String title);

    //上传图文笔记
    @FormUrlEncoded
    @POST("api/communityrelease/add_img_community")
    Observable<BaseModel> releaseImg(@Field("token") String token, @Field("title") String title, @Field("content") String content,
                                     @Field("cover_rate") String cover_rate, @Field("img_path") String img_path, @Field("img_lable") String img_lable,
                                     @Field("country") String country, @Field("province") String province, @Field("city") String city,
                                     @Field("position") String position, @Field("address") String address, @Field("lng") double lng, @Field("lat") double lat,
                                     @Field("topic_id") String topic_id, @Field("topic") String topic, @Field("member_id") String member_id,
                                     @Field("member") String member, @Field("book_id") int book_id);

    //上传视频笔记
    @FormUrlEncoded
    @POST("api/communityrelease/add_video_community")
    Observable<BaseModel> releaseVideoNote(@Field("token") String token, @Field("title") String title, @Field("content") String content,
                                           @Field("cover_rate") String cover_rate, @Field("video_path") String video_path, @Field("cover_frame") long cover_frame,
                                           @Field("country") String country, @Field("province") String province, @Field("city") String city,
                                           @Field("position") String position, @Field("address") String address, @Field("lng") double lng, @Field("lat") double lat,
                                           @Field("topic_id") String topic_id, @Field("topic") String topic, @Field("member_id") String member_id,
                                           @Field("member") String member, @Field("book_id") int book_id);


    //书籍分享
    @FormUrlEncoded
    @POST("api/Bookshare/share")
    Observable<ShareDynamicBean> getBookShare(@Field("token") String token, @Field("book_id") int book_id);

    //同步记录用户阅读习惯
    @FormUrlEncoded
    @POST("api/center/Center/user_records_insert")
    Observable<BaseModel> recordHabit(@Field("token") String token, @Field("type") int type, @Field("keyword") String keyword, @Field("type_id") int type_id);

    //书籍 --> 音频
    @FormUrlEncoded
    @POST("api/book/book/audio")
    Observable<BookPlayModel> getBookPlayModel(@Field("id") int id, @Field("token") String token);

    /**
     * Sends book_id, page and token as form fields in that order. Because page is an int, every
     * call names a page explicitly.
     */
    @FormUrlEncoded
    @POST("api/book/Book/commentList")
    Observable<BookCommentModel> commentList(@Field("book_id") int id, @Field("page") int page, @Field("token") String token);

    //提交评论
    @FormUrlEncoded
    @POST("api/book/Book/addComment")
    Observable<CodeModel> commentBooks(@Field("book_id") int id, @Field("content") String content, @Field("token") String token);

    //提交评论回复
    @FormUrlEncoded
    @POST("api/book/Book/addComment")
    Observable<BaseModel> bookReply(@Field("token") String token, @Field("book_id") int book_id
            , @Field("comment_area") String comment_area, @Field("buser_id") int buser_id, @Field("comment_id") int comment_id);

    /**
     * Posts the token and a comment_id to addSupport. This is the book-side counterpart of
     * comment_thumb, which uses the condition API.
     */
    @FormUrlEncoded
    @POST("api/book/Book/addSupport")
/**
 * 书籍 --> 点赞
 */
    Observable<BaseModel> bookCommentlike(@Field("token") String token, @Field("comment_id") int comment_id);

    /**
     * Deletes by the numeric id field. bookReply and commentBooks post to addComment, but this
     * call uses its own path.
     */
    @FormUrlEncoded
    @POST("api/book/Book/delMyComment")
    Observable<CodeModel> delMyComment(@Field("token") String token, @Field("id") int id);

    //提交阅读时间
    @FormUrlEncoded
    @POST("api/book/Book/history_readtime")
    Observable<BaseModel> postPlayTime(@Field("id") int id, @Field("token") String token);

    //书籍 --> 文字导读
    @POST("api/book/Book/guideText")
    Observable<TextGuideModel> textGuide(@Query("token") String token, @Query("book_id") int book_id);

    //查询图书是否存在及是否上架
    @POST("api/communityrelease/shop_check")
    Observable<CheckBookModel> checkBook(@Query("token") String token, @Query("type") int type);

    //查询图书是否存在
    @POST("api/communityrelease/shop_check_search")
    Observable<SearchTopicModel> searchTopicBook(@Query("token") String token, @Query("search") String search);

    /**
     * Sends only the search text as a query parameter and no token, unlike most calls here.
     */
    @POST("api/communityrelease/search_topic")
    Observable<TopicModel> searchTopic(@Query("search") String search);

    /**
     * Pages through evaluations by goods_id. The caller advances page; nothing here tracks the
     * last page fetched.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoplist/evaluation_list")
    /**
     * 商品 --> 评价列表
     */
    Observable<EvaluateDetailsModel> evaluateDetails(@Field("token") String token, @Field("goods_id") int goods_id, @Field("page") int page);

    /**
     * Mixes encodings: token travels in the form body while page is appended to the URL query.
     * Retrofit allows both in one request, so browsingHistory(t, 2) posts token in the body to
     * center_history?page=2.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_history")
    /**
     * 我的--> 浏览历史
     */
    Observable<HistoryModel> browsingHistory(@Field("token") String token, @Query("page") int page);

    /**
     * Same path as the two-argument overload, with status also added to the query. The shorter
     * overload sends no status parameter at all, rather than a default value.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_history")
    /**
     * 我的--> 浏览历史(小说，书)
     */
    Observable<HistoryModel> browsingHistory(@Field("token") String token, @Query("page") int page, @Query("status") int status);

    /**
     * Sends only the token. The response is the generic CodeModel, not a list model.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_history_del")
    /**
     * 我的--> 全部删除
     */
    Observable<CodeModel> historyClear(@Field("token") String token);

    /**
     * A GET with no parameters to a PHP script relative to the base URL. No session token is sent,
     * and the result is parsed into TokenModel.
     */
    @GET("qiniu.php")
    /**
     * 七牛 Token
     */
    Observable<TokenModel> getVideoUploadToken();

    /**
     * Both values go in the query: getNewRegion(2, 10) requests
     * api/center/Center/get_region?type=2&parent_id=10. Ints are always present, so 0 is sent
     * literally.
     */
    @GET("api/center/Center/get_region")
    /**
     * 获取 国家省市
     */
    Observable<RegionModel> getNewRegion(@Query("type") int type, @Query("parent_id") int parent_id);

    /**
     * Uses a different path and the query name region_type, and returns NewAddressModel instead of
     * RegionModel. The two region lookups are not interchangeable.
     */
    @GET("api/address/address/region")
    /**
     * 获取 国家省市
     */
    Observable<NewAddressModel> getRegion(@Query("region_type") int region_type, @Query("parent_id") int parent_id);

    /**
     * Lists addresses for the token. The address ids in the response are what checkAddressStatus,
     * delAddress, updateAddress and editOrderAddress take as address_id.
     */
    @FormUrlEncoded
    @POST("api/address/address/addressList")
    /**
     * 获取  地址列表
     */
    Observable<AddressModel> getAddressList(@Field("token") String token);

    /**
     * Form fields are written in parameter order, so the body reads address_id first and token
     * second.
     */
    @FormUrlEncoded
    @POST("api/address/address/checkStatus")
    /**
     * 检查地址状态
     */
    Observable<CodeModel> checkAddressStatus(@Field("address_id") int address_id, @Field("token") String token);


    @Multipart
    @POST("api/center/Center/update_img_url")
    Observable<CodeModel> updateBg(@Part("token") RequestBody requestBody,
                                   @Part MultipartBody.Part file);

    /**
     * Each profile update in this run posts the token plus exactly one field to its own update_*
     * path and returns CodeModel.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_occupation")
    /**
     * 职业
     */
    Observable<CodeModel> updateJob(@Field("token") String token, @Field("occupation") String occupation);

    /**
     * education_background is sent as an int. Which codes are valid is not checked anywhere in
     * this interface.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_education_background")
    /**
     * 学历
     */
    Observable<CodeModel> updateEdu(@Field("token") String token, @Field("education_background") int education_background);

    /**
     * place is a free String and is sent exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_place")
    /**
     * 地区
     */
    Observable<CodeModel> updatePlace(@Field("token") String token, @Field("place") String place);

    /**
     * gender is an int field; any value, including 0, is sent as is.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_gender")
    /**
     * 性别
     */
    Observable<CodeModel> updateSex(@Field("token") String token, @Field("gender") int gender);

    /**
     * affective_state is an int field sent unchanged.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_affective_state")
    /**
     * 婚否
     */
    Observable<CodeModel> updateMatch(@Field("token") String token, @Field("affective_state") int affective_state);

    /**
     * birthday is a String, so its date format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_birthday")
    /**
     * 生日
     */
    Observable<CodeModel> updateBirthday(@Field("token") String token, @Field("birthday") String birthday);

    /**
     * nickname is form-url-encoded by Retrofit, so non-ASCII characters are percent-encoded in the
     * body.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_nickname")
    /**
     * 昵称
     */
    Observable<CodeModel> updateName(@Field("token") String token, @Field("nickname") String nickname);

    /**
     * bio is posted as a single field. A null bio leaves the field out instead of clearing it.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_bio")
    /**
     * 签名
     */
    Observable<CodeModel> updateBio(@Field("token") String token, @Field("bio") String bio);

    /**
     * Posts only the token. moreCollectBooks, by contrast, pages through user_book_collect.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_collect_books")
    /**
     * 书单
     */
    Observable<CollectBooksModel> myCollectBooks(@Field("token") String token);

    /**
     * Same multipart shape as updateBg, sent to update_avatar.
     */
    @Multipart
    @POST("api/center/Center/update_avatar")
    Observable<CodeModel> updateHead(@Part("token") RequestBody requestBody,
                                     @Part MultipartBody.Part file);

    /**
     * Five text parts plus one part per list element; an empty list adds no file parts.
     * app_version goes in the URL query, not in the multipart body. Retrofit skips a part whose
     * RequestBody is null.
     */
    @Multipart
    @POST("api/Version/feedback")
    Observable<CodeModel> opinion(@Part("token") RequestBody token,
                                  @Part("type") RequestBody type,
                                  @Part("desc") RequestBody desc,
                                  @Part("from") RequestBody from,
                                  @Query("app_version") String app_version,
                                  @Part("phone_type") RequestBody phone_type,
                                  @Part("phone_system") RequestBody phone_system,
                                  @Part List<MultipartBody.Part> file);


    /**
     * GET with no parameters or token. Any version comparison happens in the caller.
     */
    @GET("api/Version/version")
    /**
     * 更新
     */
    Observable<VersionUpdateModel> updateVersion();

    /**
     * GET with no parameters, returning PrivacyModel.
     */
    @GET("api/Version/get_content")
    /**
     * 隐私政策
     */
    Observable<PrivacyModel> getPrivacyModel();

    /**
     * status is an int that selects the list, sent beside the token.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoplist/coupons_list")
    /**
     * 我的书券
     */
    Observable<BonusModel> getBonusList(@Field("token") String token, @Field("status") int status);


    /**
     * Returns AttentionModel, the same model as myFansList. The two differ only in path.
     */
    @FormUrlEncoded
    @POST("api/center/Center/attention_list")
    /**
     * 关注列表
     */
    Observable<AttentionModel> myAttentionList(@Field("token") String token);

    /**
     * Fans list, posted to fans_list with the token only.
     */
    @FormUrlEncoded
    @POST("api/center/Center/fans_list")
    /**
     * 粉丝列表
     */
    Observable<AttentionModel> myFansList(@Field("token") String token);

    /**
     * Posts the token to center_collect_num.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_collect_num")
    /**
     * 收藏数量
     */
    Observable<CollectNumModel> getCollectNum(@Field("token") String token);

    /**
     * getTip and logOut both post only the token and both return LogOutModel, on neighbouring
     * center/center paths.
     */
    @FormUrlEncoded
    @POST("api/center/center/get_account_tip")
    /**
     * 注销提示
     */
    Observable<LogOutModel> getTip(@Field("token") String token);

    /**
     * Posts the token to account_cancellation. No confirmation field is sent with it.
     */
    @FormUrlEncoded
    @POST("api/center/center/account_cancellation")
    /**
     * 注销
     */
    Observable<LogOutModel> logOut(@Field("token") String token);

    /**
     * Pages through center_collect_book by page number.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_collect_book")
    /**
     * 收藏列表
     */
    Observable<CollectBookModel> myCollectBook(@Field("token") String token, @Field("page") int page);

    /**
     * Sends only page and no token.
     */
    @FormUrlEncoded
    @POST("api/found/booklist/list")
    /**
     * 书单
     */
    Observable<BooksModel> booksIndex(@Field("page") int page);

    /**
     * Pages through more_user_books for the token.
     */
    @FormUrlEncoded
    @POST("api/center/Center/more_user_books")
    /**
     * 更多书单
     */
    Observable<MoreBooksModel> moreCreateBooks(@Field("token") String token, @Field("page") int page);

    /**
     * The Java parameter list_id is sent under the field name id. The annotation value, not the
     * parameter name, sets the key.
     */
    @FormUrlEncoded
    @POST("api/center/Center/center_user_books_info")
    /**
     * 书单详情
     */
    Observable<CreateBooksDetailsModel> createBooksDetails(@Field("token") String token, @Field("id") int list_id);

    /**
     * Pages through user_book_collect. myCollectBooks posts to center_collect_books without a
     * page.
     */
    @FormUrlEncoded
    @POST("api/center/Center/user_book_collect")
    /**
     * 更多收藏书单
     */
    Observable<MyCollectBooksModel> moreCollectBooks(@Field("token") String token, @Field("page") int page);

    /**
     * read_preference is one String, so the caller must join several preferences into whatever
     * format the server reads.
     */
    @FormUrlEncoded
    @POST("api/center/Center/update_read_preference")
    /**
     * 修改阅读偏好
     */
    Observable<CodeModel> setReadType(@Field("token") String token, @Field("read_preference") String read_preference);


    /**
     * Reads back what setReadType stored, as ReadTypeData.
     */
    @FormUrlEncoded
    @POST("api/center/Center/get_read_preference")
    /**
     * 获取阅读偏好
     */
    Observable<ReadTypeData> getReadType(@Field("token") String token);

    /**
     * Fields go out in the order title, description, token. The new list's data comes back in
     * CreateBooksModel.
     */
    @FormUrlEncoded
    @POST("api/center/Center/booklist_add")
    /**
     * 新建书单
     */
    Observable<CreateBooksModel> createBooks(@Field("title") String title, @Field("description") String description, @Field("token") String token);

    /**
     * list_id is an int here, while delMyCreateBooks takes it as a String. Both reach the server
     * as text.
     */
    @FormUrlEncoded
    @POST("api/center/Center/booklist_edit")
    /**
     * 编辑书单
     */
    Observable<CodeModel> updateBooks(@Field("token") String token, @Field("list_id") int list_id, @Field("title") String title, @Field("description") String description);

    /**
     * list_id is a String, so a null drops the field instead of sending 0.
     */
    @FormUrlEncoded
    @POST("api/center/Center/booklist_del")
    /**
     * 删除书单
     */
    Observable<CodeModel> delMyCreateBooks(@Field("token") String token, @Field("list_id") String list_id);

    /**
     * book_id is a String and list_id an int, posted to user_book_del.
     */
    @FormUrlEncoded
    @POST("api/center/Center/user_book_del")
    /**
     * 书单 --> 删除书
     */
    Observable<CodeModel> delBookFromBooks(@Field("token") String token, @Field("book_id") String book_id, @Field("list_id") int list_id);

    /**
     * Same fields as delBookFromBooks, posted to user_book_add.
     */
    @FormUrlEncoded
    @POST("api/center/Center/user_book_add")
    /**
     * 书单 --> 添加书
     */
    Observable<CodeModel> addBookToBooks(@Field("token") String token, @Field("book_id") String book_id, @Field("list_id") int list_id);

    /**
     * Sends the source list_id and the target newlist_id together, so a move needs both ids.
     */
    @FormUrlEncoded
    @POST("api/center/Center/user_book_move")
    /**
     * 书单 --> 移动书
     */
    Observable<CodeModel> moveBookToBooks(@Field("token") String token, @Field("book_id") String book_id, @Field("list_id") int list_id, @Field("newlist_id") int newlist_id);


    /**
     * Posts token and bonus_id to changeBonus, under the book/flow path that checkout and the
     * first orderDown also use.
     */
    @FormUrlEncoded
    @POST("api/book/flow/changeBonus")
    /**
     * 检查书券
     */
    Observable<CodeModel> checkBonus(@Field("token") String token, @Field("bonus_id") int bonus_id);

    /**
     * collectBook and cancleCollectBook post the same two fields to sibling paths, and both return
     * CollectModel.
     */
    @FormUrlEncoded
    @POST("api/found/index/bookCollect")
    /**
     * 收藏
     */
    Observable<CollectModel> collectBook(@Field("token") String token, @Field("book_id") int book_id);

    /**
     * Posts token and book_id to bookCancleCollect.
     */
    @FormUrlEncoded
    @POST("api/found/index/bookCancleCollect")
    /**
     * 取消收藏
     */
    Observable<CollectModel> cancleCollectBook(@Field("token") String token, @Field("book_id") int book_id);

    //书单详情
    @FormUrlEncoded
    @POST("api/found/booklist/booklistDetail")
    Observable<BookListDetailsModel> bookListDetails(@Field("booklist_id") int booklist_id, @Field("token") String token);

    /**
     * Sends booklist_id, so it acts on a whole book list. collectBook sends a book_id.
     */
    @FormUrlEncoded
    @POST("api/found/booklist/booklistCollect")
    /**
     * 书单 --> 收藏
     */
    Observable<CodeModel> collectBooks(@Field("token") String token, @Field("booklist_id") int booklist_id);

    /**
     * Counterpart of collectBooks with the same fields.
     */
    @FormUrlEncoded
    @POST("api/found/booklist/booklistCancleCollect")
    /**
     * 书单 --> 取消收藏
     */
    Observable<CodeModel> cancleCollectBooks(@Field("token") String token, @Field("booklist_id") int booklist_id);

    //Order -> 订单
    @FormUrlEncoded
    @POST("api/order/order_list")
    /**
     * 获取订单列表
     */
    Observable<OrderListModel> getOrderList(@Field("token") String token, @Field("status") int status, @Field("page") int page);

    /**
     * Posts token and order_id to order_info.
     */
    @FormUrlEncoded
    @POST("api/order/order_info")
    /**
     * 订单详情
     */
    Observable<OrderDetailsModel> getOrderDetails(@Field("token") String token, @Field("order_id") int order_id);

    /**
     * Sends order_id and the new address_id together. Both are ints, so neither can be omitted.
     */
    @FormUrlEncoded
    @POST("api/order/update_address")
    /**
     * 修改订单地址
     */
    Observable<BaseModel> editOrderAddress(@Field("token") String token, @Field("order_id") int order_id, @Field("address_id") int address_id);

    /**
     * Returns MyIndexTopModel, the same model as getMyIndexTop, which posts to new_center_personal
     * with a user_id. This call sends the token alone to new_center_user.
     */
    @FormUrlEncoded
    @POST("api/center/Center/new_center_user")
    /**
     * 我的 --> 个人信息
     */
    Observable<MyIndexTopModel> getMeTop(@Field("token") String token);

    /**
     * Posts only the token to growth_report.
     */
    @FormUrlEncoded
    @POST("api/center/Center/growth_report")
    /**
     * 成长报告
     */
    Observable<LearnRecordModel> growthReport(@Field("token") String token);

    /**
     * Relative to the API address, like the other calls. The act value is fixed in the query string.
     */
    @GET("app_api/app_emoji.php?act=get_emoji")
    /**
     * 获取emoji表情
     */
    Observable<MojiModel> getGmoji();


    /**
     * GET with keyword as the only query parameter, which Retrofit percent-encodes. No token is
     * sent.
     */
    @GET("api/Version/aiSearch")
    /**
     *  AI搜书单
     */
    Observable<AiGoodsModel> aiSearch(@Query("keyword") String keyword);

    /**
     * The Java parameter book_ids is sent as one String field named book_id, so several ids must
     * already be joined by the caller.
     */
    @FormUrlEncoded
    @POST("api/book/Book/bookCancleCollect")
    /**
     * 收藏移除书
     */
    Observable<BaseModel> bookCancleCollect(@Field("token") String token, @Field("book_id") String book_ids);

    /**
     * Same book_id String field, posted to goods_collection_del. collectGoods sends book_id as an
     * int.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoplist/goods_collection_del")
    /**
     * 商品 --> 取消收藏
     */
    Observable<BaseModel> cancelCollect(@Field("token") String token, @Field("book_id") String book_ids);

    /**
     * GET with no parameters, returning AllTypeModel.
     */
    @GET("api/found/index/allType")
    /**
     * 全部分类
     */
    Observable<AllTypeModel> getAllType();


    /**
     * condition, type and page are int query parameters, so all three always appear in the URL.
     */
    @GET("api/found/index/typeDate")
    /**
     * 全部分类 --> item
     */
    Observable<AllTypeItemModel> getAllTypeItem(@Query("condition") int condition, @Query("type") int type, @Query("page") int page);


    /**
     * check_grade and prime_id are ints sent with the token.
     */
    @FormUrlEncoded
    @POST("api/primeflow/new_list_v2")
    /**
     * VIP会员
     */
    Observable<VipHomeModel> getVipHomeData(@Field("token") String token, @Field("check_grade") int check_grade, @Field("prime_id") int prime_id);


    /**
     * Posts only the token to primeflow/buy.
     */
    @FormUrlEncoded
    @POST("api/primeflow/buy")
    /**
     * 会员购买弹窗列表
     */
    Observable<VipBuyModel>  getVipBuyData(@Field("token") String token);



    /**
     * doneVipBuy and doneVipBuy1 post to the same primeflow/done path. The second adds book_id and
     * address_id, which as ints are sent even when 0.
     */
    @FormUrlEncoded
    @POST("api/primeflow/done")
    /**
     * 会员购买
     */
    Observable<VipOrderModel>  doneVipBuy(@Field("token") String token, @Field("prime_id") int prime_id, @Field("pay_id") int pay_id);


    /**
     * Five-field variant. The argument count alone decides whether book_id and address_id appear
     * in the body.
     */
    @FormUrlEncoded
    @POST("api/primeflow/done")
    /**
     * 会员购买
     */
    Observable<VipOrderModel>  doneVipBuy1(@Field("token") String token, @Field("prime_id") int prime_id, @Field("pay_id") int pay_id, @Field("book_id") int book_id, @Field("address_id") int address_id);

    /**
     * Posts token, order_id and pay_id to book/flow/pay. vipPay sends the same fields to
     * primeflow/pay.
     */
    @FormUrlEncoded
    @POST("api/book/flow/pay")
    /**
     * 订单支付
     */
    Observable<VipOrderPayModel>  pay(@Field("token") String token, @Field("order_id") int order_id, @Field("pay_id") int pay_id);


    /**
     * Same three fields as pay, under the primeflow path.
     */
    @FormUrlEncoded
    @POST("api/primeflow/pay")
    /**
     * 会员购重新支付
     */
    Observable<VipOrderPayModel>  vipPay(@Field("token") String token, @Field("order_id") int order_id, @Field("pay_id") int pay_id);

    /**
     * Posts token and order_id to pay_success, which returns PaySuccessModel.
     */
    @FormUrlEncoded
    @POST("api/book/flow/pay_success")
    /**
     * 支付结果查询
     */
    Observable<PaySuccessModel>  paySuccess(@Field("token") String token, @Field("order_id") int order_id);

    /**
     * Pages through gradetails_list for the token.
     */
    @FormUrlEncoded
    @POST("api/center/Center/gradetails_list")
    /**
     * 购买详细历史订单
     */
    Observable<VipExperienceModel>  getVipExperience(@Field("token") String token, @Field("page") int page);

    /**
     * Posts token and page to Shopindex/list.
     */
    @FormUrlEncoded
    @POST("api/shop/Shopindex/list")
    /**
     * 商城首页
     */
    Observable<ShopHomeModel> getShopHome(@Field("token") String token, @Field("page") int page);

    /**
     * POST without parameters or token, sent with an empty body.
     */
    @POST("api/Seckill/seckill_home")
    /**
     * 秒杀首页
     */
    Observable<SeckillIndexModel> getIndex();

    /**
     * Posts with no parameters to Shopindex/booktype_info and returns SearchBookModel, not a
     * seckill model.
     */
    @POST("api/shop/Shopindex/booktype_info")
    /**
     * 图书类型
     */
    Observable<SearchBookModel> getSeckillList();

    /**
     * cat_id is a String and is dropped when null. type and page are always sent.
     */
    @FormUrlEncoded
    @POST("api/Seckill/type_goods")
    /**
     * 秒杀商品列表
     */
    Observable<SeckillListModel> getData(@Field("cat_id") String cat_id, @Field("type") int type, @Field("page") int page);

    /**
     * Returns the same SeckillListModel as getData, but posts link and type to
     * api/activity/type_goods instead of Seckill/type_goods.
     */
    @FormUrlEncoded
    @POST("api/activity/type_goods")
    /**
     * 特价商品列表
     */
    Observable<SeckillListModel> getSeckillGoods(@Field("link") String link, @Field("type") int type);

    /**
     * The Usersign calls from here through conversionListDetails all pass the token in the URL
     * query of a POST with an empty body, not in a form field.
     */
    @POST("api/Usersign/sign_list")
    /**
     * 签到页面数据
     */
    Observable<SigninModel> getSigninPageData(@Query("token") String token);

    /**
     * is_replenish is a String query parameter; passing null sends the sign-in request without it.
     */
    @POST("api/Usersign/complete_sign")
    /**
     * 签到
     */
    Observable<SigninSuccessModel> signin(@Query("token") String token, @Query("is_replenish") String is_replenish);

    /**
     * signinDetails, exchangeListDetails and conversionListDetails all parse into
     * CoinListDetailsModel from three different paths.
     */
    @POST("api/Usersign/sign_details")
    /**
     * 签到明细
     */
    Observable<CoinListDetailsModel> signinDetails(@Query("token") String token);

    /**
     * task_id is an int query parameter, always present.
     */
    @POST("api/Usersign/receive_award")
    /**
     * 签到 --> 领取奖励
     */
    Observable<BaseModel> receiveAward(@Query("token") String token, @Query("task_id") int task_id);

    /**
     * Posts the token to pavilion_list and returns CoinExchangeModel.
     */
    @POST("api/Usersign/pavilion_list")
    /**
     * 签到 --> 福币兑换
     */
    Observable<CoinExchangeModel> coinList(@Query("token") String token);

    /**
     * exchange_id is an int query parameter, always present.
     */
    @POST("api/Usersign/exchange_goods")
    /**
     * 福币兑换
     */
    Observable<BaseModel> exchangeGoods(@Query("token") String token, @Query("exchange_id") int exchange_id);

    /**
     * Posts the token to pavilion_details.
     */
    @POST("api/Usersign/pavilion_details")
    /**
     * 福币兑换 --> 兑换榜详情
     */
    Observable<CoinListDetailsModel> exchangeListDetails(@Query("token") String token);

    /**
     * Posts the token to exchange_details.
     */
    @POST("api/Usersign/exchange_details")
    /**
     * 福币兑换 --> 兑换明细
     */
    Observable<CoinListDetailsModel> conversionListDetails(@Query("token") String token);

    /**
     * token and link both go in the query. newInvitePage returns the same InviteModel from
     * api/Invitev2/invite_list.
     */
    @POST("api/Invite/invite_list")
    /**
     * 邀请好友
     */
    Observable<InviteModel> getInviteData(@Query("token") String token, @Query("link") String link);

    /**
     * The code travels URL-encoded in the query string of a POST.
     */
    @POST("api/Invite/invite_record_create")
    /**
     * 提交邀请码
     */
    Observable<CodeModel> inviteCodeCommit(@Query("token") String token, @Query("invite_code") String invite_code);


    /**
     * Form-encoded, unlike the query-based Invite calls just above.
     */
    @FormUrlEncoded
    @POST("api/Bookshare/getInvitationData")
    /**
     * 我的邀请提成
     */
    Observable<InviteDetailModel> getInvitationData(@Field("token") String token);

    /**
     * book_id is a String field here, whereas getBookShare sends it as an int.
     */
    @FormUrlEncoded
    @POST("api/Bookshare/BookwelfareShare")
    /**
     * 分享福利
     */
    Observable<ReadShareModel> getReadShareBook(@Field("token") String token, @Field("book_id") String book_id);

    /**
     * activity_type is a String field, left out when null.
     */
    @FormUrlEncoded
    @POST("api/book/Bookactivity/activityDetail")
    /**
     * 阅读活动详情
     */
    Observable<ReadActivityModel> getReadActivityModel(@Field("token") String token, @Field("activity_type") String activity_type);

    /**
     * Sends content_id with no token.
     */
    @FormUrlEncoded
    @POST("api/communityrelease/share")
    /**
     * 分享
     */
    Observable<ShareDynamicBean> getDynamicShare(@Field("content_id") int content_id);

    /**
     * Posts only the token to InviteShare.
     */
    @FormUrlEncoded
    @POST("api/Bookshare/InviteShare")
    /**
     * 分享
     */
    Observable<ShareDynamicBean> getInviteShareData(@Field("token") String token);

    /**
     * POST without parameters, returning ShareModel.
     */
    @POST("api/Bookshare/app_share")
    /**
     * 分享应用
     */
    Observable<ShareModel> shareApp();

    /**
     * Posts token and link as query parameters to invite_prime_create.
     */
    @POST("api/Invite/invite_prime_create")
    /**
     * 获取vip
     */
    Observable<CodeModel> getVip(@Query("token") String token, @Query("link") String link);

    /**
     * Posts token and back_id to del_sale.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/del_sale")
    /**
     * 售后 --> 删除
     */
    Observable<CodeModel> delAfterSale(@Field("token") String token, @Field("back_id") int back_id);

    /**
     * status and page are both ints, so every request names a status and a page.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/list")
    /**
     * 售后 --> 列表
     */
    Observable<AfterSaleModel> getAfterSaleListData(@Field("token") String token, @Field("status") int status, @Field("page") int page);

    /**
     * The parameter named order_id is sent as back_id. type_id and goods_number follow as ints.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/sale_list")
    /**
     * 售后 --> 申请 --> 信息补充
     */
    Observable<ApplyForIndexBean> getApplyForIndex(@Field("token") String token, @Field("back_id") int order_id, @Field("type_id") int type_id, @Field("goods_number") int goods_number);

    /**
     * Posts token and back_id to sale_info.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/sale_info")
    /**
     * 售后 --> 详情
     */
    Observable<ApplyForDetailsModel> getApplyForDetails(@Field("token") String token, @Field("back_id") int back_id);

    /**
     * Overloads the parameterless getType, which posts to discover_type and returns FindTypeModel.
     * This form posts back_id to sale_type and returns ApplyForModel.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/sale_type")
    /**
     * 售后 --> 申请 --> 申请
     */
    Observable<ApplyForModel> getType(@Field("back_id") int order_id);

    /**
     * Named fields go first, then every map entry as its own field, e.g. {"img1":"a.jpg"} adds
     * img1=a.jpg. HashMap order is unspecified. A null map, key or value makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/sale_submit")
    /**
     * 售后 --> 提交申请
     */
    Observable<CodeModel> commitApplyFor(@Field("token") String token, @Field("back_id") int order_id, @Field("type_id") int type_id, @Field("reason") String refund_cause, @Field("sub_goods_number") int return_numbers, @Field("sub_amount") String refund_money, @Field("desc") String content, @FieldMap HashMap<String, String> map);

    /**
     * Overloads the condition-comment reply; this one posts to sub_back. The map follows the same
     * rules as in commitApplyFor, and order_id is sent as back_id.
     */
    @FormUrlEncoded
    @POST("api/Ordersales/sub_back")
    /**
     * 售后 --> 补充说明
     */
    Observable<CodeModel> reply(@Field("token") String token, @Field("back_id") int order_id, @Field("message") String content, @FieldMap HashMap<String, String> map);

    /**
     * The act value is fixed in the path's query string while content_id goes in the form body, so
     * both parts reach the PHP script.
     */
    @FormUrlEncoded
    @POST("app_api/mummycircle_rec.php?act=community_close")
    /**
     * 关闭点赞回复
     */
    Observable<BaseModel> communityClose(@Field("content_id") int content_id);

    /**
     * The topic calls from here through topicShare pass token and topic data as URL query
     * parameters on POSTs.
     */
    @POST("api/communityrelease/topic_attention_list")
    /**
     * 关注话题列表
     */
    Observable<TopicCollectModel> topicCollectList(@Query("token") String token);

    /**
     * Fetches by topic_id from topic_info1. topicDetailsList reads topic_info2 with type and page
     * added.
     */
    @POST("api/communityrelease/topic_info1")
    /**
     * 话题详情 -> list
     */
    Observable<TopicDetailsModel> topicDetailsTop(@Query("token") String token, @Query("topic_id") int topic_id);

    /**
     * type and page are ints and always appear in the query.
     */
    @POST("api/communityrelease/topic_info2")
    /**
     * 话题详情 -> list(one)
     */
    Observable<TopicDetailsListModel> topicDetailsList(@Query("token") String token, @Query("topic_id") int topic_id
            , @Query("type") int type, @Query("page") int page);

    /**
     * Posts to topic_attention_off with the topic_id.
     */
    @POST("api/communityrelease/topic_attention_off")
    /**
     * 取消关注话题
     */
    Observable<CodeModel> attentionTopic(@Query("token") String token, @Query("topic_id") int topic_id);

    /**
     * Posts token and topic_id to topic_share.
     */
    @POST("api/communityrelease/topic_share")
    /**
     * 话题分享
     */
    Observable<TopicShareModel> topicShare(@Query("token") String token, @Query("topic_id") int topic_id);

    /**
     * keyword is the only query parameter, and no token is sent.
     */
    @POST("api/Search/search_index")
    /**
     * 搜索 --> 联想搜索
     */
    Observable<SearchHintModel> searchHintList(@Query("keyword") String keyword);

    /**
     * keyword and page go in the form body, while searchHintList puts keyword in the query.
     */
    @FormUrlEncoded
    @POST("api/Search/search")
    /**
     * 搜索 --> 搜索结果
     */
    Observable<BookSearchResultModel> searchResult(@Field("keyword") String keyword, @Field("page") int page);

    /**
     * sort is an int field beside keyword and page.
     */
    @FormUrlEncoded
    @POST("api/Search/search_goods")
    /**
     * 搜索 --> 图书
     */
    Observable<GoodsSearchResultModel> searchGoodsResult(@Field("keyword") String keyword, @Field("sort") int sort, @Field("page") int page);

    /**
     * POST without parameters, returning HotSearchModel.
     */
    @POST("api/searchkeywords/index")
    /**
     * 搜索 --> 热门搜索
     */
    Observable<HotSearchModel> getSearchData();

    /**
     * Third user of update_binding. Here mobile and code are the distinguishing fields.
     */
    @FormUrlEncoded
    @POST("api/center/center/update_binding")
    /**
     * 手机绑定
     */
    Observable<CodeModel> updatePhone(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code);

    /**
     * Reads the status that updateSetStatus writes, posting only the token.
     */
    @FormUrlEncoded
    @POST("api/Userdefined/recommend_status")
    /**
     * 设置 --> 推荐状态
     */
    Observable<MySetModel> setIndex(@Field("token") String token);

    /**
     * status is an int sent with the token.
     */
    @FormUrlEncoded
    @POST("api/Userdefined/update_recommend_status")
    /**
     * 设置 --> 修改推荐状态
     */
    Observable<CodeModel> updateSetStatus(@Field("token") String token, @Field("status") int status);

    /**
     * Returns ChartsIndexModel from shop/Shoptop/list. chartsIndex returns the same model from
     * found/toplist/list.
     */
    @POST("api/shop/Shoptop/list")
    /**
     * 排行 -> 榜单
     */
    Observable<ChartsIndexModel> getLists();

    /**
     * list_id comes before token in the body, as in chartsDetails.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoptop/listDetail")
    /**
     * 商城榜单 -> list
     */
    Observable<ChartsDetailsModel> shopChartsDetails(@Field("list_id") int list_id, @Field("token") String token);

    /**
     * Same fields as shopChartsDetails, posted to the found/toplist path.
     */
    @FormUrlEncoded
    @POST("api/found/toplist/listDetail")
    /**
     * 榜单 -> list
     */
    Observable<ChartsDetailsModel> chartsDetails(@Field("list_id") int list_id, @Field("token") String token);

    /**
     * POST without parameters or token.
     */
    @POST("api/found/toplist/list")
    /**
     * 发现 --> list
     */
    Observable<ChartsIndexModel> chartsIndex();

    /**
     * country, province, city and district are int ids sent as text. is_default is an int, so it
     * is always sent.
     */
    @FormUrlEncoded
    @POST("api/address/address/addAddress")
    /**
     * 添加地址v2
     */
    Observable<BaseModel> newAddAddress(@Field("token") String token, @Field("country") int country,
                                        @Field("province") int province, @Field("city") int city, @Field("district") int district,
                                        @Field("address") String address, @Field("consignee") String consignee, @Field("phone") String phone,
                                        @Field("is_default") int is_default);

    /**
     * is_default is sent along with address_id on delete.
     */
    @FormUrlEncoded
    @POST("api/address/address/deleteAddress")
    /**
     * 删除地址
     */
    Observable<BaseModel> delAddress(@Field("token") String token, @Field("address_id") int address_id
            , @Field("is_default") int is_default);

    /**
     * Same fields as newAddAddress plus address_id, posted to editAddress.
     */
    @FormUrlEncoded
    @POST("api/address/address/editAddress")
    /**
     * 编辑地址
     */
    Observable<BaseModel> updateAddress(@Field("token") String token, @Field("address_id") int address_id,
                                        @Field("country") int country, @Field("province") int province, @Field("city") int city,
                                        @Field("district") int district, @Field("address") String address, @Field("consignee") String consignee,
                                        @Field("phone") String phone, @Field("is_default") int is_default);

    /**
     * Shares api/order/shopping_cart with againAddCart. This form sends goods_id, goods_number and
     * is_optional; againAddCart sends order_id.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_cart")
    /**
     *  加入购物车
     */
    Observable<AddCartModel> addCart(@Field("goods_id") int goods_id, @Field("goods_number") int goods_number,
                                     @Field("token") String token, @Field("is_optional") int is_optional);

    //邀请活动 --> 添加书
    @POST("api/Invitev2/book_add")
    Observable<CodeModel> addBookList(@Query("token") String token, @Query("link") String link, @Query("book_id") int book_id);

    //邀请活动 --> 删除书
    @POST("api/Invitev2/book_del")
    Observable<CodeModel> delBookListGoods(@Query("token") String token, @Query("link") String link, @Query("book_id") int book_id);

    //邀请活动 --> 书列表
    @POST("api/Invitev2/book_list")
    Observable<BookListBean> bookList(@Query("token") String token, @Query("link") String link);

    //购物车商品列表
    @FormUrlEncoded
    @POST("api/order/shopping_cart_listv2")
    Observable<ShopGoodsModel> getShopGoods(@Field("token") String token);


    /**
     * Returns AddCartModel, the same model addCart parses.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_cart_count")
    /**
     *  购物车数量
     */
    Observable<AddCartModel> getCartNum(@Field("token") String token);

    /**
     * Posts token and order_id to the cart path that addCart also uses.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_cart")
    /**
     *  再次添加到购物车
     */
    Observable<CodeModel> againAddCart(@Field("token") String token, @Field("order_id") int order_id);

    /**
     * Sends goods_id and the new goods_number to shopping_cart_edit.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_cart_edit")
    /**
     * 商品数量更新
     */
    Observable<BaseModel> changeNumBook(@Field("token") String token, @Field("goods_id") int goods_id, @Field("goods_number") int goods_number);


    /**
     * The one-argument removeBook posts to shopping_cart_del_selected. The two-argument overload
     * posts to shopping_cart_del with a goods_id.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_cart_del_selected")
    /**
     * 商品全删除
     */
    Observable<BaseModel> removeBook(@Field("token") String token);

    /**
     * Removes a single goods_id from the cart.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_cart_del")
    /**
     * 商品删除
     */
    Observable<BaseModel> removeBook(@Field("token") String token, @Field("goods_id") int goods_id);


    /**
     * Posts token and goods_id to shopping_selected.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_selected")
    /**
     * 商品选中
     */
    Observable<BaseModel> selectBook(@Field("token") String token, @Field("goods_id") int goods_id);

    /**
     * The parameter goods_ids is sent as rec_ids, a single String. is_select is an int.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_selected_group")
    /**
     * 商品组选中
     */
    Observable<BaseModel> selectGroupBook(@Field("token") String token, @Field("rec_ids") String goods_ids, @Field("is_select") int is_select);

    /**
     * Posts only the token to shopping_selecteds.
     */
    @FormUrlEncoded
    @POST("api/order/shopping_selecteds")
    /**
     * 商品全选中
     */
    Observable<BaseModel> selectAllBook(@Field("token") String token);


    /**
     * act is a String field and is left out when null. book_id and token always go.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoplist/goods_info")
    /**
     * 图书详情v2
     */
    Observable<GoodsModel> getBookGoodsModel(@Field("book_id") int book_id, @Field("token") String token, @Field("act") String act);


    /**
     * Overloads getClassify by arity. This form posts an id to category_list, and the other posts
     * nothing to category. Both return ClassifyModel.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoptype/category_list")
    /**
     * 商城分类列表
     */
    Observable<ClassifyModel> getClassify2(@Field("id") int id);

    /**
     * POST without parameters, sent with an empty body.
     */
    @POST("api/shop/Shoptype/category")
    /**
     * 商城分类
     */
    Observable<ClassifyModel> getClassify();


    /**
     * GET with token as the only query parameter.
     */
    @GET("api/Chat/index6")
    /**
     * AI机器人
     */
    Observable<AiWelcome> getWelcomeAi(@Query("token") String token);

    /**
     * GET without parameters, returning AiSwitchModel.
     */
    @GET("api/center/Appforntconfig/getAiSwitch")
    /**
     * AI启用状态
     */
    Observable<AiSwitchModel> getAiSwitch();

    /**
     * id, sort and page are ints, all always present.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoptype/category_listinfo")
    /**
     * 图书列表
     */
    Observable<ClassifyBookModel> getBooks(@Field("id") int id, @Field("sort") int sort, @Field("page") int page);


    /**
     * Sends only page and no token.
     */
    @FormUrlEncoded
    @POST("api/shop/Shopindex/moreRecommend")
    /**
     * 商城更多推荐
     */
    Observable<MoreRecommendModel> moreRecommend(@Field("page") int page);


    /**
     * type_id is an int field sent with the token.
     */
    @FormUrlEncoded
    @POST("api/Applingquan/get")
    /**
     * 领取书券
     */
    Observable<CodeModel> getBonus(@Field("token") String token, @Field("type_id") int type_id);

    /**
     * Posts only the token to coupons_list.
     */
    @FormUrlEncoded
    @POST("api/order/coupons_list")
    /**
     * 下单 --> 书券弹窗列表
     */
    Observable<BonusPopupModel> getBonusPopupList(@Field("token") String token);

    /**
     * book_id is an int here, whereas cancelCollect sends book_id as a String.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoplist/goods_collection")
    /**
     * 商品 --> 收藏
     */
    Observable<BaseModel> collectGoods(@Field("token") String token, @Field("book_id") int book_id);

    /**
     * Posts token and page to goods_collection_list.
     */
    @FormUrlEncoded
    @POST("api/shop/Shoplist/goods_collection_list")
    /**
     * 商品 --> 收藏 --> 列表
     */
    Observable<CollectGoodsListModel> collectGoodsList(@Field("token") String token, @Field("page") int page);

    /**
     * bonus_id and is_first_req are ints, so both are always in the body.
     */
    @FormUrlEncoded
    @POST("api/book/flow/checkout")
    Observable<CheckoutModel> checkout(@Field("token") String token, @Field("bonus_id") int bonus_id, @Field("is_first_req") int is_first_req);

    /**
     * The last Java parameter, is_check, is sent as is_first_req. act is the only field dropped on
     * null.
     */
    @FormUrlEncoded
    @POST("api/order/order_user_info")
    Observable<CheckoutSingleModel> checkoutSingle(@Field("token") String token, @Field("goods_id") int goods_id,
                                                   @Field("goods_number") int goods_number, @Field("address_id") int address_id, @Field("bonus_id") int bonus_id,
                                                   @Field("newcomer_activity") int newcomer_activity, @Field("act") String act, @Field("is_first_req")int is_check);

    /**
     * Everything goes in the URL query, including address_id and discount_rate as Strings; a null
     * value drops that parameter.
     */
    @POST("api/Invitev2/order_info")
    /**
     * 邀请活动 --> 结算
     */
    Observable<CheckoutSingleModel> inviteCheckout(@Query("token") String token, @Query("link") String link,
                                                   @Query("discount_rate") String discount_rate, @Query("address_id") String address_id);

    /**
     * token is in the form body while order_id is appended to the URL query.
     */
    @FormUrlEncoded
    @POST("api/order/order_confirm")
    /**
     * 确认收货
     */
    Observable<CodeModel> confirmOrder(@Field("token") String token, @Query("order_id") int order_id);

    /**
     * Posts token and order_id to order_cancel.
     */
    @FormUrlEncoded
    @POST("api/order/order_cancel")
    /**
     * 取消订单
     */
    Observable<CodeModel> cancelOrder(@Field("token") String token, @Field("order_id") int order_id);


    /**
     * Posts token and order_id to order_del.
     */
    @FormUrlEncoded
    @POST("api/order/order_del")
    /**
     * 删除订单
     */
    Observable<CodeModel> deleteOrder(@Field("token") String token, @Field("order_id") int order_id);

    /**
     * Overloads the five-argument orderDown. That one posts to api/book/flow/done; this
     * eleven-argument form posts to api/order/order_add. Only act can be omitted, and only when it
     * is null.
     */
    @FormUrlEncoded
    @POST("api/order/order_add")
    /**
     * 下单
     */
    Observable<OrderDoneModel> orderDown(@Field("token") String token, @Field("pay_id") int pay_id,
                                         @Field("address_id") int address_id, @Field("goods_id") int goods_id, @Field("goods_number") int goods_number,
                                         @Field("pay_type") int pay_type, @Field("referers") String referers,
                                         @Field("newcomer_activity") int newcomer_activity, @Field("bonus_id") int bonus_id,
                                         @Field("act") String act, @Field("is_get_gift_check") int is_get_gift_check);

    /**
     * All six values are query Strings, so any null is left out of the URL.
     */
    @POST("api/Invitev2/order_add")
    /**
     * 下单
     */
    Observable<OrderDoneModel> inviteOrderDown(@Query("token") String token, @Query("link") String link,
                                         @Query("discount_rate") String discount_rate, @Query("pay_type") String pay_type,
                                         @Query("address_id") String address_id, @Query("referers") String referers);

    /**
     * Posts token and order_id to kuaidi.
     */
    @FormUrlEncoded
    @POST("api/order/kuaidi")
    /**
     * 物流
     */
    Observable<LogisticsModel> logistics(@Field("token") String token, @Field("order_id") int order_id);

    /**
     * Returns OrderListModel, the same model as getOrderList, with order_id sent before token.
     */
    @FormUrlEncoded
    @POST("api/order/pj_goodslist")
    /**
     * 待评价商品
     */
    Observable<OrderListModel> evaluateGoods(@Field("order_id") int order_id, @Field("token") String token);

    /**
     * order_id is sent as back_id and star as rating. images is a single String, so several images
     * must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("api/order/product_evaluation")
    /**
     * 评价
     */
    Observable<CodeModel> evaluate(@Field("back_id") int order_id, @Field("token") String token,
                                   @Field("rating") int star, @Field("images") String images,
                                   @Field("evaluation_language") String evaluation_language
    );

    /**
     * Sends list_id alone, without a token.
     */
    @FormUrlEncoded
    @POST("api/shop/Shopindex/morePopularBook")
    /**
     * 更多排行
     */
    Observable<RankListModel> rankList(@Field("list_id") int list_id);

    /**
     * Posts only the token to newcomer_activity.
     */
    @FormUrlEncoded
    @POST("api/activity/newcomer_activity")
    /**
     * 萌新活动
     */
    Observable<NewPeopleHomeModel> getNewPeopleIndexData(@Field("token") String token);

    /**
     * getNewPeople and getMoreNewPeople share list1_more. This form sends no page field, while the
     * other adds one.
     */
    @FormUrlEncoded
    @POST("api/activity/list1_more")
    /**
     * 萌新活动 --> 更多
     */
    Observable<AllTypeItemModel> getNewPeople(@Field("type") int type, @Field("token") String token);

    /**
     * Three-field variant with page always sent.
     */
    @FormUrlEncoded
    @POST("api/activity/list1_more")
    /**
     * 萌新活动 --> 更多
     */
    Observable<AllTypeItemModel> getMoreNewPeople(@Field("type") int type, @Field("token") String token, @Field("page") int page);

    /**
     * Posts the text field to a PHP script relative to the base URL, with no token.
     */
    @FormUrlEncoded
    @POST("mindmap_stream.php")
    /**
     * 思维导图
     */
    Observable<MindModel> mindMapping(@Field("text") String text);

    /**
     * Posts only the token to getMyReadingRewardList.
     */
    @FormUrlEncoded
    @POST("api/book/Bookactivity/getMyReadingRewardList")
    /**
     * 阅读奖励列表
     */
    Observable<MyReadActivityBookModel> getMyShareBookList(@Field("token") String token);

    /**
     * Sends token and link as form fields to activity_style.
     */
    @FormUrlEncoded
    @POST("api/activity/activity_style")
    /**
     * 节日活动
     */
    Observable<HolidayModel> getTop(@Field("token") String token, @Field("link") String link);

    /**
     * Posts only the token to activity_style2.
     */
    @FormUrlEncoded
    @POST("api/activity/activity_style2")
    /**
     * 自选活动
     */
    Observable<OptionalModel> optionalData(@Field("token") String token);


    /**
     * Same InviteModel as getInviteData, read from the Invitev2 path with the same two query
     * values.
     */
    @POST("api/Invitev2/invite_list")
    /**
     * 节日 type邀请
     */
    Observable<InviteModel> newInvitePage(@Query("token") String token, @Query("link") String link);


    /**
     * link, page and type go in the form body while token is appended to the URL query.
     */
    @FormUrlEncoded
    @POST("api/activity/activity_goods")
    /**
     * 节日商品
     */
    Observable<HolidayGoodsModel> getGoods(@Field("link") String link, @Field("page") int page, @Field("type") int type, @Query("token") String token);

    /**
     * Both values are query parameters, with link first.
     */
    @POST("api/activity/get_allowance")
    /**
     * 津贴弹窗
     */
    Observable<AllowanceModel> getAllowance(@Query("link") String link, @Query("token") String token);

    /**
     * Form-encoded token and link, posted to activity/share.
     */
    @FormUrlEncoded
    @POST("api/activity/share")
    /**
     * 津贴分享
     */
    Observable<ShareKtModel> getShareData(@Field("token") String token, @Field("link") String link);

    /**
     * token and link are both sent in the query.
     */
    @POST("api/activity/prize_draw_listv2")
    /**
     * 翻牌 -> 数据
     */
    Observable<RollingOverModel> roollingOverData(@Query("token") String token, @Query("link") String link);

    /**
     * Sends only the token, in the query, to get_prize_draw.
     */
    @POST("api/activity/get_prize_draw")
    /**
     * 转盘 -> 点击
     */
    Observable<ClickCallBack> clickTurntable(@Query("token") String token);

    /**
     * Posts the token in the query to prize_draw_list.
     */
    @POST("api/activity/prize_draw_list")
    /**
     * 转盘 -> 数据
     */
    Observable<TurntableModel> getTurntable(@Query("token") String token);

    /**
     * The parameter named type is sent as flip_id.
     */
    @POST("api/activity/get_prize_drawv2")
    /**
     * 翻牌 -> 点击
     */
    Observable<ClickBean> clickRoollingOver(@Query("token") String token, @Query("link") String link, @Query("flip_id") int type);

    /**
     * The int parameter type is sent as type_id. coupons_allowance is a String query value and is
     * dropped when null.
     */
    @POST("api/activity/get_allowance_coupons")
    /**
     * 领取赠送券
     */
    Observable<CodeModel> allowanceGetTicket(@Query("link") String link, @Query("token") String token, @Query("type_id") int type, @Query("coupons_allowance") String coupons_allowance);

    /**
     * POST with no parameters or token.
     */
    @POST("api/found/Booklist/free_bookslist")
    /**
     * 免费书单
     */
    Observable<FreeBookListModel> freeBooksList();

    /**
     * All six values, including the consultation text, are percent-encoded into the URL query of a
     * POST that has an empty body.
     */
    @POST("api/enterprise/Consult/consult_add")
    /**
     * 企业咨询申请
     */
    Observable<BaseModel> enterpriseApplyFor(@Query("token") String token, @Query("again") String again,
                                             @Query("enterprise_name") String enterprise_name, @Query("contact_person") String contact_person,
                                             @Query("contact_number") String contact_number, @Query("consultation_content") String consultation_content);

    @GET
    @Streaming
    /**
     * 按动态地址下载文件
     */
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

}
