/*
 * Sorts contacts for the contact list by the SectionUtils section index of each display name.
 */
package com.dorrario.styleos10.phone.fragments;

import com.dorrario.styleos10.phone.media.SectionUtils;
import com.dorrario.styleos10.phone.model.Contact;

import java.util.Comparator;

class ContactListComparator implements Comparator {
	final ContactListFragment host;
	ContactListComparator(ContactListFragment contactListFragment) {
		host = contactListFragment;
	}

	@Override
		public int compare(Object obj, Object obj1) {
		return compareByName((Contact) obj, (Contact) obj1);
	}

	public int compareByName(Contact c1, Contact c2) {

            String str1 = c1.getDisplayName();
            int i1 = SectionUtils.getSectionIndex(str1);
            String str2 = c2.getDisplayName();
            int i2 = SectionUtils.getSectionIndex(str2);
            // Names in the same section compare equal, so after the stable Collections.sort they
            // keep the order the loader returned.
            return i1 - i2;
	}
}
