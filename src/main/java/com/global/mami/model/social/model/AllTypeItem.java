/*
 * Holds one type entry, an int id and a name, and implements Parcelable so Android can pass it
 * between components. The constructor reads the fields back in the order writeToParcel writes
 * them.
 */
package com.global.mami.model.social.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllTypeItem implements Parcelable {

    public int type_id;
    public String typename;

    protected AllTypeItem(Parcel in) {
        type_id = in.readInt();
        typename = in.readString();
    }

    public static final Creator<AllTypeItem> CREATOR = new Creator<AllTypeItem>() {
        @Override
        public AllTypeItem createFromParcel(Parcel in) {
            return new AllTypeItem(in);
        }

        @Override
        public AllTypeItem[] newArray(int size) {
            return new AllTypeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int first and then the string, matching the reads in the constructor.
        // Reordering one side without the other would misread the parcel.
        dest.writeInt(type_id);
        dest.writeString(typename);
    }
}
