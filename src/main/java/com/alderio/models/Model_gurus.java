package com.alderio.models;

/**
 * One Guru Sahib of the list: the service's id, the name and the picture's URL.
 */
public class Model_gurus {
    private String id, guruname, guruimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuruname() {
        return guruname;
    }

    public void setGuruname(String guruname) {
        this.guruname = guruname;
    }

    public String getGuruimage() {
        return guruimage;
    }

    public void setGuruimage(String guruimage) {
        this.guruimage = guruimage;
    }
}
