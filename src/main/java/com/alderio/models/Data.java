package com.alderio.models;

/**
 * One picture of a gurudwara's strip: its URL.
 */
public class Data {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
