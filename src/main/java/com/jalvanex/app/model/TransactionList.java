/*
 * Wraps one page of transactions under "list" together with paging data under "_meta". It is
 * parceled as the list and then the nested PageMeta, and that order must be kept on both sides.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionList implements Parcelable {


    @SerializedName(value = "list")
    @Expose
    public List<Transaction> transactions = null;



    @SerializedName(value = "_meta")
    @Expose
    public PageMeta meta;



    public TransactionList() {
    }

    protected TransactionList(Parcel in) {
        // readList adds elements to a caller-supplied list, so a fresh ArrayList is created first.
        // The loader argument is what readList uses to resolve each element's class.
        transactions = new ArrayList<>();
        in.readList(transactions, Product.class.getClassLoader());
        meta = (PageMeta) in.readValue(PageMeta.class.getClassLoader());
    }

    public static final Creator<TransactionList> CREATOR = new Creator<TransactionList>() {
        @Override
        public TransactionList createFromParcel(Parcel in) {
            return new TransactionList(in);
        }

        @Override
        public TransactionList[] newArray(int size) {
            return new TransactionList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the constructor reads: the list, then meta.
        dest.writeList(transactions);
        dest.writeValue(meta);
    }
}
