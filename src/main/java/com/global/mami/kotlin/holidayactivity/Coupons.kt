/*
 * Holds one coupon. Status 0 means unclaimed, and the allowance fields select the claim path.
 */
package com.global.mami.kotlin.holidayactivity

data class Coupons(val coupons_allowance:String?, val coupons_allowance_desc:String?,
                   val id:Int, val status:Int, val type_money:String, val type_name:String)
