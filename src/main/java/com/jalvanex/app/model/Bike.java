/*
 * Maps one bike record from JSON through Gson and lets it move between Android components as a
 * Parcelable. Gson fills the public fields by their serialized keys, using the no-argument
 * constructor. The Parcel constructor and writeToParcel flatten and rebuild the same eleven fields
 * in one fixed sequence.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bike implements Parcelable {

    @SerializedName(value = "id")
    @Expose
    public Integer bikeId;
    @SerializedName(value = "bike_number")
    @Expose
    public String bikeNumber;
    @SerializedName(value = "contact")
    @Expose
    public String contact;
    @SerializedName(value = "address")
    @Expose
    public String address;
    @SerializedName(value = "latitude")
    @Expose
    public String latitude;
    @SerializedName(value = "longitude")
    @Expose
    public String longitude;

    @SerializedName(value = "state_id")
    @Expose
    public Integer stateId;
    @SerializedName(value = "type_id")
    @Expose
    public Object typeId;
    @SerializedName(value = "created_on")
    @Expose
    public String createdOn;
    @SerializedName(value = "created_by_id")
    @Expose
    public Integer createdById;
    @SerializedName(value = "mac_address")
    @Expose
    public String macAddress;

    /**
     * Reads values in the order writeToParcel wrote them, not in declaration order. For example,
     * macAddress is the seventh value both ways even though it is declared last. Adding or moving
     * a field means changing both methods in step.
     */
    protected Bike(Parcel in) {
        bikeId = (Integer) in.readValue(Integer.class.getClassLoader());
        bikeNumber = (String) in.readValue(String.class.getClassLoader());
        contact = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        macAddress = (String) in.readValue(String.class.getClassLoader());
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        typeId = in.readValue(Object.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        createdById = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Bike() {
    }

    /**
     * Android finds this public static field by name when it rebuilds Bike instances from a
     * parcel.
     */
    public static final Creator<Bike> CREATOR = new Creator<Bike>() {
        @Override
        public Bike createFromParcel(Parcel in) {
            return new Bike(in);
        }

        @Override
        public Bike[] newArray(int size) {
            return new Bike[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each entry with its type, so null fields come back as null.
        dest.writeValue(bikeId);
        dest.writeValue(bikeNumber);
        dest.writeValue(contact);
        dest.writeValue(address);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(macAddress);
        dest.writeValue(stateId);
        dest.writeValue(typeId);
        dest.writeValue(createdOn);
        dest.writeValue(createdById);

    }
}
