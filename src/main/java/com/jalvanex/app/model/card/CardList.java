package com.jalvanex.app.model.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the card records that Gson reads from the JSON "list" key, so they can be passed as one
 * Parcelable. writeToParcel writes the list, and the Parcel constructor rebuilds each CardInfo
 * through CardInfo's class loader.
 */
public class CardList implements Parcelable{

    public final  static Parcelable.Creator<CardList> CREATOR = new Creator<CardList>() {
        @Override
        public CardList createFromParcel(Parcel in) {
            return new CardList(in);
        }

        @Override
        public CardList[] newArray(int size) {
            return (new CardList[size]);
        }

    }
            ;
    @Expose
    @SerializedName("list")
    public List<CardInfo> cards = null;

    public CardList() {
    }
    protected CardList(Parcel in) {
        // readList fills an existing list, so one must be there first
        this.cards = new ArrayList<CardInfo>();
        in.readList(this.cards, (CardInfo.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with writeValue, so every CardInfo is flattened through its own
        // writeToParcel.
        dest.writeList(cards);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
