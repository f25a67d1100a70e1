/*
 * Carries one subscription plan record, filled from JSON by Gson through the SerializedName keys.
 * The same record can move between Android components as a Parcelable. writeToParcel writes all
 * nine fields in one fixed order, and the Parcel constructor reads them back in that same order.
 * Each value goes through writeValue and readValue, so a null field survives the round trip.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionPlan implements Parcelable {

	/**
	 * Android calls createFromParcel to rebuild a plan and newArray to size arrays when
	 * unparcelling.
	 */
	public final static Parcelable.Creator<SubscriptionPlan> CREATOR = new Creator<SubscriptionPlan>() {

		@Override
		public SubscriptionPlan createFromParcel(Parcel in) {
			return new SubscriptionPlan(in);
		}

		@Override
		public SubscriptionPlan[] newArray(int size) {
			return (new SubscriptionPlan[size]);
		}

	};

	/**
	 * With Expose, these fields are kept or skipped together when Gson is built with
	 * excludeFieldsWithoutExposeAnnotation.
	 */
	@SerializedName("id")
	@Expose
	public Integer subscriptionId;
	@SerializedName("subscription_plan_id")
	@Expose
	public Integer planId;
	@SerializedName("subscription_plan_title")
	@Expose
	public String planTitle;
	@SerializedName("subscription_plan_description")
	@Expose
	public String planDescription;
	@SerializedName("transaction_id")
	@Expose
	public Integer transactionId;
	@SerializedName("state_id")
	@Expose
	public Integer stateId;
	@SerializedName("type_id")
	@Expose
	public Integer typeId;
	/**
	 * Kept as the raw JSON string; it is not parsed into a date here.
	 */
	@SerializedName("created_on")
	@Expose
	public String createdOn;
	@SerializedName("created_by_id")
	@Expose
	public Integer createdById;

	/**
	 * The read order must match writeToParcel exactly. Swapping two reads here would put one
	 * field's value into another, or throw a ClassCastException where the types differ.
	 */
	protected SubscriptionPlan(Parcel in) {
		this.subscriptionId = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.planId = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.planTitle = ((String) in.readValue((String.class.getClassLoader())));
		this.planDescription = ((String) in.readValue((String.class.getClassLoader())));
		this.transactionId = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.stateId = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.typeId = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.createdOn = ((String) in.readValue((String.class.getClassLoader())));
		this.createdById = ((Integer) in.readValue((Integer.class.getClassLoader())));
	}

	/**
	 * Used by Gson, which sets the fields by reflection after construction.
	 */
	public SubscriptionPlan() {
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(subscriptionId);
		dest.writeValue(planId);
		dest.writeValue(planTitle);
		dest.writeValue(planDescription);
		dest.writeValue(transactionId);
		dest.writeValue(stateId);
		dest.writeValue(typeId);
		dest.writeValue(createdOn);
		dest.writeValue(createdById);
	}
}
