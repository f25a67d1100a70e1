/*
 * Wraps one page of products under "list" together with its paging data under "_meta". It is
 * parceled as the list first and then the nested PageMeta.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements Parcelable {

    @SerializedName(value = "list")
    @Expose
    public List<Product> products = null;


    @SerializedName(value = "_meta")
    @Expose
    public PageMeta meta;



    public ProductList() {
    }

    protected ProductList(Parcel in) {
        // readList fills a list the caller supplies, so an empty ArrayList is created first. The
        // Product loader lets each element's CREATOR be found.
        products = new ArrayList<>();
        in.readList(products, Product.class.getClassLoader());
        meta = (PageMeta) in.readValue(PageMeta.class.getClassLoader());
    }

    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel in) {
            return new ProductList(in);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and meta second, and the constructor reads them in that order.
        dest.writeList(products);
        dest.writeValue(meta);
    }
}
