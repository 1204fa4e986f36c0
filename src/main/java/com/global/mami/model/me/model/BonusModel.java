/*
 * Coupon response wrapper that maps only the data object into BonusData. Unlike most models here,
 * it has no code, msg or time fields.
 */
package com.global.mami.model.me.model;

/**
 * In the sample entries, status -1 marks unusable coupons and 1 marks usable ones, matching
 * BonusInfo.status. Display strings such as the price and the minimum-spend text come already
 * formatted.
 */
public class BonusModel {


    /**
     * data : {"title":"优惠卷","bonus_list":[{"status":-1,"bonus_id":22,"type_money":"¥1.00","time_interval":"2020.07.10～2020.09.30","type_name":"活动盒马告诉你钱","min_goods_amount":"满0.00可用","color":"#938784","type_id":117,"use_start_date":"2020-07-10","use_end_date":"2020-09-30","name":"活动盒马告诉你钱"},{"status":-1,"bonus_id":37,"type_money":"¥10.00","time_interval":"2020.08.20～2020.08.20","type_name":"20200820","min_goods_amount":"满0.00可用","color":"#938784","type_id":126,"use_start_date":"2020-08-20","use_end_date":"2020-08-20","name":"20200820"},{"status":1,"bonus_id":31,"type_money":"¥10.00","time_interval":"2020.08.14～2020.10.08","type_name":"优惠劵测试满0.00","min_goods_amount":"满0.00可用","color":"#00A0E9","type_id":124,"use_start_date":"2020-08-14","use_end_date":"2020-10-08","name":"优惠劵测试"},{"status":1,"bonus_id":35,"type_money":"¥1.00","time_interval":"1970.01.01～2116.11.05","type_name":"招行可用","min_goods_amount":"满0.00可用","color":"#00A0E9","type_id":125,"use_start_date":"1970-01-01","use_end_date":"2116-11-05","name":"招行可用"}]}
     */

    public BonusData data;
}
