/*
 * Holds the paging counters that come with each list response under "_meta". Gson reads them, and
 * they travel as a Parcelable of four Integers written and read in the same order.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageMeta implements Parcelable {



    /**
     * These keys are camelCase, unlike the snake_case keys of the record models, so they must
     * match the server's JSON exactly.
     */
    @SerializedName(value = "totalCount")
    @Expose
    public Integer totalCount;
    @SerializedName(value = "pageCount")
    @Expose
    public Integer pageCount;
    @SerializedName(value = "currentPage")
    @Expose
    public Integer currentPage;
    @SerializedName(value = "perPage")
    @Expose
    public Integer perPage;


    /**
     * Any counter may be null, because writeValue records a null marker and readValue returns null
     * for it. The four reads must stay in write order.
     */
    protected PageMeta(Parcel in) {
        totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        pageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        currentPage = (Integer) in.readValue(Integer.class.getClassLoader());
        perPage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by Gson, which leaves a counter null when its key is missing from the JSON.
     */
    public PageMeta() {
    }

    public static final Creator<PageMeta> CREATOR = new Creator<PageMeta>() {
        @Override
        public PageMeta createFromParcel(Parcel in) {
            return new PageMeta(in);
        }

        @Override
        public PageMeta[] newArray(int size) {
            return new PageMeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(totalCount);
        dest.writeValue(pageCount);
        dest.writeValue(currentPage);
        dest.writeValue(perPage);
    }
}
