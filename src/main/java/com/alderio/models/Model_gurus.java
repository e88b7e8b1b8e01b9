package com.alderio.models;

/**
 * One Guru Sahib of the list: the service's id, the name and the picture's URL.
 */
public class Model_gurus {
    private String id, gurname, guruimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGurname() {
        return gurname;
    }

    public void setGurname(String gurname) {
        this.gurname = gurname;
    }

    public String getGuruimage() {
        return guruimage;
    }

    public void setGuruimage(String guruimage) {
        this.guruimage = guruimage;
    }
}
