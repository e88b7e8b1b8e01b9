package com.alderio.models;

/**
 * One nearby gurudwara: its title, and its distance text kept under takhtImage.
 */
public class ModelNearBy {
    private String title, takhtImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTakhtImage() {
        return takhtImage;
    }

    public void setTakhtImage(String takhtImage) {
        this.takhtImage = takhtImage;
    }
}
