package com.global.mami.kotlin.aftersale

import android.os.Parcel
import android.os.Parcelable

/**
 * One after-sale type (type_id 2 lets the user choose how many goods go back). Parcelable because
 * ApplyForActivity receives the chosen one as the "typeBean" extra.
 */
data class Type(
    val type_id: Int,
    val name: String,
    val img: String,
    val title: String,
    val desc: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type_id)
        parcel.writeString(name)
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Type> {
        override fun createFromParcel(parcel: Parcel): Type = Type(parcel)

        override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
    }
}
