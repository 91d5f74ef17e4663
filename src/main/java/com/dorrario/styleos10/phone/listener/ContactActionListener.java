package com.dorrario.styleos10.phone.listener;

import com.dorrario.styleos10.phone.model.Contact;

/**
 * Callback pair for contacts added to or removed from a list.
 */
public interface ContactActionListener {
    void onContactAdded(Contact contact);

    void onContactRemoved(Contact contact);
}
