package com.global.mami.kotlin.coinexchange

import android.os.Parcel
import android.os.Parcelable

/**
 * One goods of the coin-exchange catalogue; expend is its price in coins, des an optional tag
 * (empty = none). Parcelable because ExchangeDetailActivity receives it as the "exchangeBean" extra.
 */
data class Exchange(
    val id: Int,
    val image: String,
    val name: String,
    val expend: Int,
    val des: String,
    val rule: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeInt(expend)
        parcel.writeString(des)
        parcel.writeString(rule)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Exchange> {
        override fun createFromParcel(parcel: Parcel): Exchange = Exchange(parcel)

        override fun newArray(size: Int): Array<Exchange?> = arrayOfNulls(size)
    }
}
