/*
 * Orders records by id, highest first; for ids 100 and 200, compare returns 100, so 200 comes
 * first. The gallery stores the date added in the id, so the newest records come first.
 */
package com.dorrario.styleos10.phone.fragments;

import com.dorrario.styleos10.phone.model.ContactRecord;

import java.util.Comparator;

class DateComparator implements Comparator<ContactRecord> {
    final GalleryFragment fragment;

    DateComparator(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ContactRecord left, ContactRecord right) {
        return (int) (right.getId() - left.getId());
    }
}
