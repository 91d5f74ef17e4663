/*
 * A serializable holder for one contact, built all at once through the full constructor or field
 * by field through the setters. Being Serializable lets it travel whole in an Intent extra or a
 * Bundle.
 */
package com.dorrario.styleos10.phone.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One contact as the lists and screens pass it around.
 */
public class Contact implements Serializable {
    private int id;
    private String photoUri;
    private String displayName;
    /**
     * Stored and returned as the same list object, so a caller that changes the list returned by
     * getNumbers changes this contact.
     */
    private ArrayList<String> numbers;
    private boolean starred;
    private String email;
    private long dataId;
    private String lookup;

    /**
     * Leaves the text fields and numbers null, id and dataId 0, and starred false.
     */
    public Contact() {
    }

    public Contact(int id, String photoUri, String displayName, ArrayList<String> numbers, boolean starred,
                   String email, long dataId, String lookup) {
        this.id = id;
        this.photoUri = photoUri;
        this.displayName = displayName;
        this.numbers = numbers;
        this.starred = starred;
        this.email = email;
        this.dataId = dataId;
        this.lookup = lookup;
    }

    public int getId() {
        return this.id;
    }

    public String getPhotoUri() {
        return this.photoUri;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public ArrayList<String> getNumbers() {
        return this.numbers;
    }

    public void setNumbers(ArrayList<String> numbers) {
        this.numbers = numbers;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
