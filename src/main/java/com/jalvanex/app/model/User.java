/*
 * Maps the user profile JSON, including account state, wallet, subscription flags and an
 * "assigned_bike" object, and carries it between components as a Parcelable. Gson fills the public
 * fields by key through the no-argument constructor. The Parcel constructor reads thirty-seven
 * values in exactly the sequence writeToParcel writes them, and the nested Ride brings its own
 * Bike, so a parceled user can hold three levels of objects.
 */
package com.jalvanex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {

    @SerializedName(value = "id")
    @Expose
    public Integer userId;
    @SerializedName(value = "full_name")
    @Expose
    public String fullName;
    @SerializedName(value = "min_security")
    @Expose
    public String minSecurity;
    /**
     * Numeric-looking values such as distance, points and wallet amount are kept as the JSON
     * strings and are not converted here.
     */
    @SerializedName(value = "total_distance_covered")
    @Expose
    public String totalDistanceCovered;
    @SerializedName(value = "points")
    @Expose
    public String points;
    @SerializedName(value = "email")
    @Expose
    public String email;
    @SerializedName(value = "otp_code")
    @Expose
    public String otpCode;
    @SerializedName(value = "date_of_birth")
    @Expose
    public String dateOfBirth;
    @SerializedName(value = "gender")
    @Expose
    public String gender;
    @SerializedName(value = "about_me")
    @Expose
    public String aboutMe;
    @SerializedName(value = "contact_no")
    @Expose
    public String contactNo;
    @SerializedName(value = "address")
    @Expose
    public String address;
    @SerializedName(value = "latitude")
    @Expose
    public String latitude;
    @SerializedName(value = "longitude")
    @Expose
    public String longitude;
    @SerializedName(value = "city")
    @Expose
    public String city;
    @SerializedName(value = "country")
    @Expose
    public String country;
    @SerializedName(value = "wallet_amount")
    @Expose
    public String walletAmount;
    @SerializedName(value = "zipcode")
    @Expose
    public String zipcode;
    @SerializedName(value = "language")
    @Expose
    public String language;
    @SerializedName(value = "profile_file")
    @Expose
    public String profileFile;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a String, a Double, or a map or
     * list. writeValue has to be able to write that shape.
     */
    @SerializedName(value = "tos")
    @Expose
    public Object tos;
    @SerializedName(value = "role_id")
    @Expose
    public Integer roleId;
    @SerializedName(value = "state_id")
    @Expose
    public Integer stateId;
    /**
     * A primitive int, so it is 0 when the JSON has no "subscription_type" key, rather than null.
     */
    @SerializedName(value = "subscription_type")
    @Expose
    public int  subscriptionType;
    /**
     * A String here while other models use Integer for type_id. Gson accepts a JSON number into a
     * String field as its text.
     */
    @SerializedName(value = "type_id")
    @Expose
    public String typeId;
    @SerializedName(value = "last_visit_time")
    @Expose
    public String lastVisitTime;
    @SerializedName(value = "last_action_time")
    @Expose
    public String lastActionTime;
    @SerializedName(value = "last_password_change")
    @Expose
    public String lastPasswordChange;
    @SerializedName(value = "login_error_count")
    @Expose
    public String loginErrorCount;
    @SerializedName(value = "timezone")
    @Expose
    public String timezone;
    @SerializedName(value = "created_on")
    @Expose
    public String createdOn;
    @SerializedName(value = "created_by_id")
    @Expose
    public String createdById;
    @SerializedName(value = "access_token")
    @Expose
    public String accessToken;
    @SerializedName(value = "subscription")
    @Expose
    public String subscription;
    /**
     * Boxed Booleans, so each flag can be null when its key is absent, unlike the primitive
     * subscription flag in Ride.
     */
    @SerializedName(value = "is_subscription")
    @Expose
    public Boolean isSubscription;
    @SerializedName(value = "ifCardsAvailable")
    @Expose
    public Boolean cardsAvailable;
    /**
     * The key maps a nested ride object, which Gson builds as a Ride, and that ride may in turn
     * carry a Bike.
     */
    @SerializedName(value = "assigned_bike")
    @Expose
    public Ride assignedBike;

    /**
     * The reads follow writeToParcel one for one. For example, subscriptionType is the
     * twenty-fourth value and assignedBike the thirty-seventh. Inserting a field in only one
     * method shifts every later value and breaks the casts.
     */
    protected User(Parcel in) {
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        fullName = (String) in.readValue(String.class.getClassLoader());
        minSecurity = (String) in.readValue(String.class.getClassLoader());
        totalDistanceCovered = (String) in.readValue(String.class.getClassLoader());
        points = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        otpCode = (String) in.readValue(String.class.getClassLoader());
        dateOfBirth = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        aboutMe = (String) in.readValue(String.class.getClassLoader());
        contactNo = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        walletAmount = (String) in.readValue(String.class.getClassLoader());
        zipcode = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        profileFile = (String) in.readValue(String.class.getClassLoader());
        tos = in.readValue(Object.class.getClassLoader());
        roleId = (Integer) in.readValue(Integer.class.getClassLoader());
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        // writeValue boxed the primitive into an Integer, so this read gets a non-null Integer to
        // unbox into the int field.
        subscriptionType=(Integer)in.readValue(Integer.class.getClassLoader());
        typeId = (String) in.readValue(String.class.getClassLoader());
        lastVisitTime = (String) in.readValue(String.class.getClassLoader());
        lastActionTime = (String) in.readValue(String.class.getClassLoader());
        lastPasswordChange = (String) in.readValue(String.class.getClassLoader());
        loginErrorCount = (String) in.readValue(String.class.getClassLoader());
        timezone = (String) in.readValue(String.class.getClassLoader());
        createdOn = (String) in.readValue(String.class.getClassLoader());
        createdById = (String) in.readValue(Object.class.getClassLoader());
        accessToken = (String) in.readValue(String.class.getClassLoader());
        subscription = (String) in.readValue(String.class.getClassLoader());
        isSubscription = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cardsAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The nested ride was written as a Parcelable, so Ride's loader is needed to find
        // Ride.CREATOR. Ride's own constructor then reads its nested Bike.
        assignedBike = (Ride) in.readValue(Ride.class.getClassLoader());
    }

    public User() {
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field goes through writeValue, so nulls survive the round trip. The sequence here is
     * the one the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(fullName);
        dest.writeValue(minSecurity);
        dest.writeValue(totalDistanceCovered);
        dest.writeValue(points);
        dest.writeValue(email);
        dest.writeValue(otpCode);
        dest.writeValue(dateOfBirth);
        dest.writeValue(gender);
        dest.writeValue(aboutMe);
        dest.writeValue(contactNo);
        dest.writeValue(address);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(city);
        dest.writeValue(country);
        dest.writeValue(walletAmount);
        dest.writeValue(zipcode);
        dest.writeValue(language);
        dest.writeValue(profileFile);
        dest.writeValue(tos);
        dest.writeValue(roleId);
        dest.writeValue(stateId);
        // Autoboxed to an Integer, which the constructor casts back and unboxes.
        dest.writeValue(subscriptionType);
        dest.writeValue(typeId);
        dest.writeValue(lastVisitTime);
        dest.writeValue(lastActionTime);
        dest.writeValue(lastPasswordChange);
        dest.writeValue(loginErrorCount);
        dest.writeValue(timezone);
        dest.writeValue(createdOn);
        dest.writeValue(createdById);
        dest.writeValue(accessToken);
        dest.writeValue(subscription);
        dest.writeValue(isSubscription);
        dest.writeValue(cardsAvailable);
        // Writes the ride's class name and then its fields through Ride.writeToParcel, which nests
        // the bike in turn.
        dest.writeValue(assignedBike);
    }
}
