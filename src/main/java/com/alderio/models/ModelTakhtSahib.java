package com.alderio.models;

/**
 * One Takht Sahib: a bundled drawable and its name.
 */
public class ModelTakhtSahib {
    private int takhtImage;
    private String takhtName;

    public ModelTakhtSahib(int takhtImage, String takhtName) {
        this.takhtImage = takhtImage;
        this.takhtName = takhtName;
    }

    public int getTakhtImage() {
        return takhtImage;
    }

    public String getTakhtName() {
        return takhtName;
    }
}
