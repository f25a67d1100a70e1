/*
 * Maps one ride record from JSON, including a nested Bike under the key "Bike", and carries it
 * between components as a Parcelable. Gson fills the public fields by key. The Parcel constructor
 * and writeToParcel handle nineteen values in a shared sequence that differs from the declaration
 * order, so the two methods have to change together.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ride implements Parcelable {

    @SerializedName(value = "id")
    @Expose
    public Integer rideId;
    @SerializedName(value = "bike_id")
    @Expose
    public Integer bikeId;
    @SerializedName(value = "start_latitude")
    @Expose
    public String startLatitude;
    @SerializedName(value = "start_longitude")
    @Expose
    public String startLongitude;
    @SerializedName(value = "end_latitude")
    @Expose
    public String endLatitude;
    @SerializedName(value = "end_longitude")
    @Expose
    public String endLongitude;
    @SerializedName(value = "start_address")
    @Expose
    public String startAddress;
    @SerializedName(value = "end_address")
    @Expose
    public String endAddress;
    @SerializedName(value = "pay_amount")
    @Expose
    public String payAmount;
    @SerializedName(value = "pay_by_hour")
    @Expose
    public String payByHour;
    /**
     * A primitive boolean, so it is false when the JSON has no "is_subscription" key, rather than
     * null.
     */
    @SerializedName(value = "is_subscription")
    @Expose
    public boolean isSubscription;


    @SerializedName(value = "state_id")
    @Expose
    public Integer stateId;
    @SerializedName(value = "type_id")
    @Expose
    public Integer typeId;
    @SerializedName(value = "created_on")
    @Expose
    public String createdOn;
    @SerializedName(value = "updated_on")
    @Expose
    public String updatedOn;
    @SerializedName(value = "created_by_id")
    @Expose
    public Integer createdById;
    @SerializedName(value = "mac_address")
    @Expose
    public String macAddress;
    /**
     * The capitalised key maps a whole nested bike object, which Gson builds as a Bike.
     */
    @SerializedName(value = "Bike")
    @Expose

    public Bike bike;
    /**
     * Kept as an Integer flag rather than a boolean, so it can be null when the key is absent.
     */
    @SerializedName(value = "is_paid")
    @Expose
    public Integer isPaid;

    /**
     * The sequence is: id, paid flag, bike id, state, type, the two timestamps, amount, the four
     * coordinates, the two addresses, hourly rate, mac address, creator, nested bike, and finally
     * the subscription flag. Each read must stay at the same position as its write.
     */
    protected Ride(Parcel in) {
        rideId = (Integer) in.readValue(Integer.class.getClassLoader());
        isPaid = (Integer) in.readValue(Integer.class.getClassLoader());
        bikeId = (Integer) in.readValue(Integer.class.getClassLoader());
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        updatedOn = (String) in.readValue(String.class.getClassLoader());
        payAmount = (String) in.readValue(String.class.getClassLoader());
        startLatitude = (String) in.readValue(String.class.getClassLoader());
        startLongitude = (String) in.readValue(String.class.getClassLoader());
        endLatitude = (String) in.readValue(String.class.getClassLoader());
        endLongitude = (String) in.readValue(String.class.getClassLoader());
        startAddress = (String) in.readValue(String.class.getClassLoader());
        endAddress = (String) in.readValue(String.class.getClassLoader());
        payByHour = (String) in.readValue(String.class.getClassLoader());
        macAddress = (String) in.readValue(String.class.getClassLoader());
        createdById = (Integer) in.readValue(Integer.class.getClassLoader());

        // The nested bike was written as a Parcelable, so readValue needs Bike's loader to find
        // Bike.CREATOR. It returns null if no bike was set.
        bike = (Bike) in.readValue(Bike.class.getClassLoader());
        // writeValue boxed the primitive into a Boolean, so this read gets a Boolean that unboxes
        // back into the field.
        isSubscription = (Boolean) in.readValue(boolean.class.getClassLoader());



    }

    public Ride() {
    }

    public static final Creator<Ride> CREATOR = new Creator<Ride>() {
        @Override
        public Ride createFromParcel(Parcel in) {
            return new Ride(in);
        }

        @Override
        public Ride[] newArray(int size) {
            return new Ride[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same sequence the Parcel constructor reads.
        dest.writeValue(rideId);
        dest.writeValue(isPaid);
        dest.writeValue(bikeId);
        dest.writeValue(stateId);
        dest.writeValue(typeId);
        dest.writeValue(createdOn);
        dest.writeValue(updatedOn);
        dest.writeValue(payAmount);
        dest.writeValue(startLatitude);
        dest.writeValue(startLongitude);
        dest.writeValue(endLatitude);
        dest.writeValue(endLongitude);
        dest.writeValue(startAddress);
        dest.writeValue(endAddress);
        dest.writeValue(payByHour);
        dest.writeValue(macAddress);
        dest.writeValue(createdById);
        // For a Parcelable, writeValue records its class name and then calls Bike.writeToParcel,
        // so the bike's own fields are nested here.
        dest.writeValue(bike);
        // Autoboxed to a Boolean, which is why the read side casts to Boolean.
        dest.writeValue(isSubscription);



    }
}
