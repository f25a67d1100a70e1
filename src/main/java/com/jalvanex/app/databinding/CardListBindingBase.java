/*
 * Holds the card-list screen's back image, add image, recycler list and root layout as final
 * public fields, set once by the subclass. AddCardDialog uses them to hook up the two image clicks
 * and to give the list its layout manager and adapter.
 */
package com.jalvanex.app.databinding;

public abstract class CardListBindingBase extends android.databinding.ViewDataBinding {

    public final android.widget.ImageView addImage;
    public final android.widget.ImageView backImage;
    public final android.support.v7.widget.RecyclerView cardList;
    public final android.widget.LinearLayout rootLayout;
    protected CardListBindingBase(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView addImage, android.widget.ImageView backImage, android.support.v7.widget.RecyclerView cardList, android.widget.LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addImage = addImage;
        this.backImage = backImage;
        this.cardList = cardList;
        this.rootLayout = rootLayout;
    }
}
