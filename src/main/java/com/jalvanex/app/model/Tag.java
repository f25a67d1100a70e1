/*
 * Pairs an Integer icon id with a text label, with no JSON or parcel mapping.
 */
package com.jalvanex.app.model;

public class Tag {

    public Integer iconId;
    public String label;
}
