package com.dorrario.styleos10.phone.contacts;

import com.dorrario.styleos10.phone.model.Contact;

import java.util.Comparator;

/**
 * Orders contacts by display name, ignoring case. The loader reference is stored but never read.
 */
class NameComparator implements Comparator {

    final ContactLoader loader;

    NameComparator(ContactLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object obj, Object obj1) {

        return compareNames((Contact) obj, (Contact) obj1);
    }

    public int compareNames(Contact object, Contact object2) {

        return object.getDisplayName().compareToIgnoreCase(object2.getDisplayName());
    }
}
