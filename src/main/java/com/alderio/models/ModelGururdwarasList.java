package com.alderio.models;

/**
 * One gurudwara of the list: its title and the URL of its main picture.
 */
public class ModelGururdwarasList {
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
