/*
 * Maps one transaction record from JSON, including a nested subscription object, and carries it
 * between components as a Parcelable. Gson fills the public fields by key. The Parcel constructor
 * reads eight values in exactly the sequence writeToParcel writes them, ending with the nested
 * subscription.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction implements Parcelable {

    @SerializedName(value = "id")
    @Expose
    public Integer transactionId;
    /**
     * Holds a JSON document as plain text, which is not parsed into objects here.
     */
    @SerializedName(value = "result_json")
    @Expose
    public String resultJson;
    /**
     * The amount stays as the JSON string rather than a number.
     */
    @SerializedName(value = "amount")
    @Expose
    public String amount;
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
     * The key "usersubscriptions" maps a single nested object, which Gson builds as a
     * SubscriptionPlan.
     */
    @SerializedName(value = "usersubscriptions")
    @Expose
    public SubscriptionPlan userSubscription;

    /**
     * Each read must keep the position of its write: for example, amount is third and
     * userSubscription is eighth in both methods.
     */
    protected Transaction(Parcel in) {
        transactionId = (Integer) in.readValue(Integer.class.getClassLoader());
        resultJson = (String) in.readValue(String.class.getClassLoader());
        amount = (String) in.readValue(String.class.getClassLoader());
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        createdById = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads with SubscriptionPlan's loader so a nested Parcelable written by writeValue can be
        // resolved by class name. It is null if none was written.
        userSubscription = (SubscriptionPlan) in.readValue(SubscriptionPlan.class.getClassLoader());
    }

    public Transaction() {
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(transactionId);
        dest.writeValue(resultJson);
        dest.writeValue(amount);
        dest.writeValue(stateId);
        dest.writeValue(typeId);
        dest.writeValue(createdOn);
        dest.writeValue(createdById);
        // Written last, matching the final read in the constructor.
        dest.writeValue(userSubscription);
    }
}
