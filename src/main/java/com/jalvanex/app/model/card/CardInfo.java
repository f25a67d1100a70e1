package com.jalvanex.app.model.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries one saved card record, which Gson fills from JSON keys such as "card", "month" and
 * "year". It can also be passed between Android components as a Parcelable. writeToParcel writes
 * the nine fields in a fixed order, and the Parcel constructor reads them back in the same order.
 * Because writeValue and readValue are used, a null field is restored as null.
 */
public class CardInfo implements Parcelable{

/**
 * Android uses createFromParcel to rebuild a card and newArray to size arrays, including when
 * CardList unparcels its cards.
 */
public final  static Parcelable.Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
@Override
public CardInfo createFromParcel(Parcel in) {
return new CardInfo(in);
}

@Override
public CardInfo[] newArray(int size) {
return (new CardInfo[size]);
}

}
;
    @Expose
    @SerializedName("id")
    public Integer cardId;
    @Expose
    @SerializedName("card_type")
    public String cardType;
    @Expose
    @SerializedName("card")
    public String cardNumber;
    @Expose
    @SerializedName("month")
    public String expiryMonth;
    @Expose
    @SerializedName("year")
    public String expiryYear;
    @Expose
    @SerializedName("state_id")
    public Integer stateId;
    /**
     * Declared as Object, so Gson stores whatever JSON type it meets here; a number becomes a
     * Double, for example. Parcelling keeps whatever type writeValue recorded.
     */
    @Expose
    @SerializedName("type_id")
    public Object typeId;
    @Expose
    @SerializedName("created_on")
    public String createdOn;
    @Expose
    @SerializedName("created_by_id")
    public Integer createdById;

    /**
     * The read order must mirror writeToParcel field for field, or values land in the wrong
     * fields.
     */
    protected  CardInfo(Parcel in) {
        this.cardId = ((Integer)in.readValue((Integer.class.getClassLoader())));
        this.cardType = ((String) in.readValue((String.class.getClassLoader())));
        this.cardNumber =  ((String) in.readValue((String.class.getClassLoader())));
        this.expiryMonth = ((String) in.readValue((String.class.getClassLoader())));
        this.expiryYear = ((String) in.readValue((String.class.getClassLoader())));
        this.stateId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // No cast here, because readValue returns whichever type was written for typeId.
        this.typeId = in.readValue((Object.class.getClassLoader()));
        this.createdOn = ((String) in.readValue((String.class.getClassLoader())));
        this.createdById = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * Needed by Gson, which assigns the fields after creating the object.
     */
    public CardInfo() {
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cardId);
        dest.writeValue(cardType);
        dest.writeValue(cardNumber);
        dest.writeValue(expiryMonth);
        dest.writeValue(expiryYear);
        dest.writeValue(stateId);
        dest.writeValue(typeId);
        dest.writeValue(createdOn);
        dest.writeValue(createdById);
    }
}
