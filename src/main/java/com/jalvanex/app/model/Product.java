/*
 * Maps one product record from JSON and carries it between components as a Parcelable. Gson fills
 * the eight public fields by key, and the Parcel constructor reads them back in the sequence
 * writeToParcel writes them.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    @SerializedName(value = "id")
    @Expose
    public Integer productId;
    @SerializedName(value = "title")
    @Expose
    public String title;
    @SerializedName(value = "description")
    @Expose
    public String description;
    /**
     * The price is kept as the JSON string and is not converted to a number here.
     */
    @SerializedName(value = "price")
    @Expose
    public String price;
    @SerializedName(value = "state_id")
    @Expose
    public Integer stateId;
    @SerializedName(value = "type_id")
    @Expose
    public Integer typeId;
    @SerializedName(value = "created_on")
    @Expose
    public String createdOn;
    @SerializedName(value = "created_by_id")
    @Expose
    public Integer createdById;

    /**
     * The order of reads must match writeToParcel value for value, with productId first and
     * createdById eighth. Otherwise each later field picks up a neighbour's value, or the cast
     * fails.
     */
    protected Product(Parcel in) {
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        createdById = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Product() {
    }

    /**
     * Android looks up this field by name to rebuild Product objects and arrays from a parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integers and Strings go through writeValue, which handles null without special
        // cases.
        dest.writeValue(productId);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(price);
        dest.writeValue(stateId);
        dest.writeValue(typeId);
        dest.writeValue(createdOn);
        dest.writeValue(createdById);
    }
}
