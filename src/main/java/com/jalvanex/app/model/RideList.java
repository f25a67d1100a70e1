/*
 * Wraps one page of rides under "list" together with paging data under "_meta". It is parceled as
 * the list and then the nested PageMeta, in that order.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RideList implements Parcelable {

    @SerializedName(value = "list")
    @Expose
    public List<Ride> rides = null;

    @SerializedName(value = "_meta")
    @Expose
    public PageMeta meta;



    public RideList() {
    }

    protected RideList(Parcel in) {
        // readList appends into the list it is given, so an empty ArrayList must exist first. The
        // loader passed is what readList uses to resolve each element's class.
        rides = new ArrayList<>();
        in.readList(rides, Product.class.getClassLoader());
        meta = (PageMeta) in.readValue(PageMeta.class.getClassLoader());
    }

    public static final Creator<RideList> CREATOR = new Creator<RideList>() {
        @Override
        public RideList createFromParcel(Parcel in) {
            return new RideList(in);
        }

        @Override
        public RideList[] newArray(int size) {
            return new RideList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(rides);
        // meta is written after the list, matching the constructor's read order.
        dest.writeValue(meta);
    }
}
