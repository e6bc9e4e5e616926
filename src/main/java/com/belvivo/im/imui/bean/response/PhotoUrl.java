/*
 * Holds one chat user's id, display name and avatar address, set and read through plain accessors;
 * there is no logic or checking, so any field is null until its setter is called.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;

/**
 * The avatar and name of a chat user (support/imPhotoList).
 */
public class PhotoUrl {
    private String uid;
    private String name;
    private String photo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
