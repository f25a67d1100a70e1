/*
 * Holds final references to the views of the home drawer layout, so a screen can reach each view
 * as a field instead of looking it up by id. The only constructor receives eighteen views, hands
 * the binding component, root and observed-field count to ViewDataBinding, and keeps sixteen of
 * them; bottomLL and container are taken but not stored, so nothing in this class exposes them.
 * All fields are final and set once, so a view's reference never changes for the life of the
 * binding.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of the home drawer layout. The root DrawerLayout is drawerLayout; contentLayout is the main
 * content beside the drawer, and navigationLayout the drawer's header.
 */
public abstract class HomeDrawerBindingBase extends ViewDataBinding {
    public final AppCompatTextView caloriesTV;
    public final AppCompatTextView distanceTV;
    public final DrawerLayout drawerLayout;
    public final ListView drawerList;
    public final AppCompatTextView emailTV;
    public final AppCompatTextView guideBT;
    public final LinearLayout navigationLayout;
    public final RelativeLayout contentLayout;
    public final AppCompatTextView logoutBT;
    public final AppCompatTextView nameTV;
    public final AppCompatTextView phoneTV;
    public final AppCompatTextView pointsTV;
    /**
     * CircleImageView comes from the hdodenhof library; it is an ImageView subclass, so ordinary
     * image loading code can set its picture.
     */
    public final CircleImageView profileIV;
    public final AppCompatTextView titleTV;
    public final Toolbar toolbar;
    public final ImageView updateIV;

    /**
     * Views are matched by position alone; many neighbours share a type, such as the
     * AppCompatTextView ones, so passing two in swapped order still compiles but binds each field
     * to the wrong view.
     */
    protected HomeDrawerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView caloriesTV, LinearLayout bottomLL, FrameLayout container
            , AppCompatTextView distanceTV, DrawerLayout drawerLayout, ListView drawerList
            , AppCompatTextView emailTV, AppCompatTextView guideBT, LinearLayout navigationLayout
            , RelativeLayout contentLayout, AppCompatTextView logoutBT, AppCompatTextView nameTV
            , AppCompatTextView phoneTV, AppCompatTextView pointsTV, CircleImageView profileIV
            , AppCompatTextView titleTV, Toolbar toolbar, ImageView updateIV) {
        // Java requires this call first; localFieldCount tells ViewDataBinding how many observable
        // values the layout's expressions watch, and root is the view the binding owns.
        super(bindingComponent, root, localFieldCount);
        this.caloriesTV = caloriesTV;
        this.distanceTV = distanceTV;
        this.drawerLayout = drawerLayout;
        this.drawerList = drawerList;
        this.emailTV = emailTV;
        this.guideBT = guideBT;
        this.navigationLayout = navigationLayout;
        this.contentLayout = contentLayout;
        this.logoutBT = logoutBT;
        this.nameTV = nameTV;
        this.phoneTV = phoneTV;
        this.pointsTV = pointsTV;
        this.profileIV = profileIV;
        this.titleTV = titleTV;
        this.toolbar = toolbar;
        this.updateIV = updateIV;
    }
}
