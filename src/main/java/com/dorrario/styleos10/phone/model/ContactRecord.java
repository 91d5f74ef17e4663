package com.dorrario.styleos10.phone.model;

/**
 * One device image as GalleryFragment fills it: the id holds DATE_ADDED, the e-mail the file path,
 * the display name the formatted date, the phone number the album and the address the size.
 */
public class ContactRecord {
    private long id;
    private String email;
    private String displayName;
    private String phoneNumber;
    private boolean starred;
    private boolean selected;
    private String address;

    public ContactRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
