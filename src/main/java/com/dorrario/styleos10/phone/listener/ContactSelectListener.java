/*
 * Callback interface that hands a chosen Contact back to its caller.
 */
package com.dorrario.styleos10.phone.listener;

import com.dorrario.styleos10.phone.model.Contact;

public interface ContactSelectListener {
    void onContactSelected(Contact contact);
}
