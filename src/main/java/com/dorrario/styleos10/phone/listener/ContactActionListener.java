package com.dorrario.styleos10.phone.listener;

import com.dorrario.styleos10.phone.model.Contact;

/**
 * Opens the detail or the edit screen of a contact.
 */
public interface ContactActionListener {
    void onShowContactDetail(Contact contact);

    void onEditContact(Contact contact);
}
