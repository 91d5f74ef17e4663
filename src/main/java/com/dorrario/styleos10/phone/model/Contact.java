package com.dorrario.styleos10.phone.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One contact as the lists and screens pass it around. The getters keep their historic names:
 * getName is the photo uri, getPhone the display name, getGroups the numbers and getPhoto the
 * e-mail.
 */
public class Contact implements Serializable {
    private int id;
    private String name;
    private String phone;
    private ArrayList<String> groups;
    private boolean starred;
    private String photo;
    private long lastContacted;
    private String lookup;

    public Contact() {
    }

    public Contact(int id, String name, String phone, ArrayList<String> groups, boolean starred,
                   String photo, long lastContacted, String lookup) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.groups = groups;
        this.starred = starred;
        this.photo = photo;
        this.lastContacted = lastContacted;
        this.lookup = lookup;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ArrayList<String> getGroups() {
        return this.groups;
    }

    public void setGroups(ArrayList<String> groups) {
        this.groups = groups;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
