package com.global.mami.kotlin.holidayactivity

/**
 * A block of coupons of an activity (plain coupons or the festival allowance): the coupons, the
 * coupon images for unclaimed/claimed with their text colours, the block's title lines, link and
 * colours; the allowance fields (allowance_*, status 1 = claimed) only for the allowance block.
 */
data class CouponsList(
    val coupons_list: List<Coupons>,
    val coupons_img_size: String,
    val coupons_number_img: String,
    val coupons_number_image: String,
    val coupons_color: String,
    val coupons_color2: String,
    val des_img: String,
    val des_link: String,
    val des_name: String,
    val des1: String,
    val des2: String,
    val bg_color: String,
    val allowance_size: String,
    val status: Int,
    val allowance_img1: String,
    val allowance_img2: String,
    val allowance_num: String
)
