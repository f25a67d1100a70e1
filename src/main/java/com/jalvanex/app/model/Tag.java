package com.jalvanex.app.model;

public class Tag {

    public Integer tagId;
    public String label;
}
