/*
 * Pairs a contact id with one email address; ContactLoader keeps one of these per email row and
 * matches them by id.
 */
package com.dorrario.styleos10.phone.contacts;

public class ContactEmail {
    private String email;
    private int contactId;

    public ContactEmail(int contactId, String email) {
        this.contactId = contactId;
        this.email = email;
    }

    public int getContactId() {
        return this.contactId;
    }

    public String getEmail() {
        return this.email;
    }
}
