/*
 * Holds the seven view references of the profile form as public final fields: five text fields, a
 * camera image and the root ScrollView. The root is kept here as rootScroll, so a subclass can
 * reach it once this constructor has returned.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

public abstract class ProfileBinding extends ViewDataBinding {

    // views
    public final AppCompatEditText dateBirthField;
    public final ImageView editCamImage;
    public final AppCompatEditText firstNameField;
    public final AppCompatEditText genderField;
    public final AppCompatEditText lastNameField;
    public final ScrollView rootScroll;
    public final AppCompatEditText zipCodeField;

    /**
     * Five parameters are AppCompatEditText. A caller that swaps two of them still compiles, and
     * would bind, for example, the gender value to the last-name view.
     */
    protected ProfileBinding(DataBindingComponent component,
                             View root,
                             int localFieldCount,
                             AppCompatEditText dateBirthField,
                             ImageView editCamImage,
                             AppCompatEditText firstNameField,
                             AppCompatEditText genderField,
                             AppCompatEditText lastNameField,
                             ScrollView rootScroll,
                             AppCompatEditText zipCodeField) {
        super(component, root, localFieldCount);
        this.dateBirthField = dateBirthField;
        this.editCamImage = editCamImage;
        this.firstNameField = firstNameField;
        this.genderField = genderField;
        this.lastNameField = lastNameField;
        this.rootScroll = rootScroll;
        this.zipCodeField = zipCodeField;
    }
}
