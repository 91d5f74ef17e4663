/*
 * Shows a list of name strings under sticky letter headers and reports section data for an index.
 * Sections come from each name's raw first character and assume equal first characters sit
 * together, as in a sorted list. sections must be computed before sectionChars, because the
 * letters are read at the section start positions. Headers are grouped by
 * SectionUtils.getSectionIndex and labelled by SectionUtils.getSectionLetter, apart from the
 * raw-character sections.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.media.SectionUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;

/**
 * Adapter of contact list
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private final Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items;
    /**
     * Start position of each run of names sharing a first character, in list order; sectionChars
     * holds that character for each entry.
     */
    private int sections[];
    private Character sectionChars[];

    /**
     * Cached row views, stored in the row's tag so a reused row skips findViewById.
     */
    class ContactViewHolder {
        TextView nameText;
        LinearLayout backgroundLayout;
    }

    class HeaderViewHolder {
        TextView headerText;
    }
    /**
     * Only items changes here; sections and sectionChars keep their old values until refresh runs.
     */
    public void setData(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public ContactListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.sections = computeSectionPositions();
        this.sectionChars = computeSectionLetters();
    }

    /**
     * Data and both section arrays are emptied together, so getSectionForPosition and getSections
     * stay consistent with an empty list.
     */
    public void clear(){
        items = new ArrayList<>();
        sections = new int[0];
        sectionChars = new Character[0];
        notifyDataSetChanged();
    }
    public void refresh(){
        this.sections = computeSectionPositions();
        this.sectionChars = computeSectionLetters();
        notifyDataSetChanged();
    }
    /**
     * Example: "Ax", "Ay", "Bx", "Cx", "Cy" gives start positions 0, 2 and 3. Characters are
     * compared exactly, so "a" and "A" start different sections, and an empty name throws at
     * charAt(0).
     */
    private int[] computeSectionPositions() {
        int previousLetter = -1;
        ArrayList<Integer> sections = new ArrayList<>();
        int[] sectionsArr = new int[0];
        if (items.size() > 0) {
            previousLetter = items.get(0).charAt(0);
            sections.add(0);
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i).charAt(0) == previousLetter)
                    continue;
                previousLetter = items.get(i).charAt(0);
                sections.add(i);
            }
            // Copies the boxed list into the int[] form the indexer methods use.
            sectionsArr = new int[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                sectionsArr[i] = sections.get(i);
            }
        }
        return sectionsArr;
    }

    /**
     * Reads items at the positions in sections, so sections must have been built from the same
     * items.
     */
    private Character[] computeSectionLetters() {
        Character[] letters = new Character[sections.length];
        for (int i = 0; i < sections.length; i++) {
            letters[i] = items.get(sections[i]).charAt(0);
        }
        return letters;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ContactViewHolder holder;
        // A reused convertView must carry a ContactViewHolder tag, so only rows made by this
        // method can be passed back in.
        if (convertView == null) {
            holder = new ContactViewHolder();
            view = inflater.inflate(R.layout.item_contact, parent, false);
            holder.nameText = (TextView) view.findViewById(R.id.text);
            holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.bgr_main);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.nameText.setText(items.get(position));
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = inflater.inflate(R.layout.header, parent, false);
            holder.headerText = (TextView) view.findViewById(R.id.text_header);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            view = convertView;
        }

        // The label comes from getSectionLetter, while grouping in getHeaderId uses
        // getSectionIndex.
        String headerName = items.get(position);
        char headerChar = SectionUtils.getSectionLetter(headerName);
        holder.headerText.setText(headerChar + "");

        return view;
    }

    /**
     * Rows returning the same value share one header; the char is widened to a long.
     */
    @Override
    public long getHeaderId(int position) {
        String headerName = items.get(position);
        char headerChar = SectionUtils.getSectionIndex(headerName);
        return headerChar;
    }

    /**
     * Returns the first row of the letter's section ("#" holds the names the side bar doesn't
     * list, after "Z"), or -1 if there is none.
     */
    public int findPositionForLetter(String letter) {
        // Scans from the top with one SectionUtils call per row up to the match; equalsIgnoreCase
        // lets "a" match "A".
        int i = 0;

        while (i < getCount()) {
            if ((SectionUtils.getSectionLetter(items.get(i)) + "")
                    .equalsIgnoreCase(letter)) {
                return i;
            }
            i++;
        }
        return -1;

    }

    /**
     * Returns the index of the last section starting at or before position. With sections 0, 2 and
     * 3, position 1 stops at 2 and returns 0, while position 4 passes all and returns 2. With no
     * sections it returns -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sections.length; i++) {
            if (position < sections[i]) {
                return i - 1;
            }
        }
        return sections.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the array itself, as last built by computeSectionLetters.
        return sectionChars;
    }

    @Override
    public int getPositionForSection(int arg0) {
        return 0;
    }

}
