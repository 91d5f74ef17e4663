/*
 * Shows a swipe list of phone numbers, each row labelled with the matching contact's display name
 * or, without one, that contact's first number. ContactLoader is asked for the contact every time
 * a row is bound. Each row's trash button gets a BlockRemoveClickListener that holds the row's
 * position. That listener reports to RemoveListener, then redraws the list and closes open swipe
 * rows. setNumbers swaps the backing list and redraws.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.model.Contact;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter of swipe list
 */
public class BlockListAdapter extends BaseSwipeAdapter {
    private Context context;
    private LinearLayout mainLayout;
    /**
     * Backing list read by getCount, getItem and fillValues, so it must not be null.
     */
    private ArrayList<String> numbers;
    /**
     * These fields hold only the values of the row bound most recently; every fillValues call
     * overwrites them.
     */
    private String currentNumber;

    private TextView titleText;
    private final SharedPreferences prefs;

    private ContactLoader contactHelper;
    private Contact contactInfo;

    private CircleImageView avatarImage;
    /**
     * Package-private so BlockRemoveClickListener can call it.
     */
    RemoveListener listener;

    public void setNumbers(ArrayList<String> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    public BlockListAdapter(Context context, ArrayList<String> numbers, RemoveListener listener) {
        this.context = context;
        this.numbers = numbers;
        this.listener = listener;
        prefs = context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        contactHelper = new ContactLoader(context);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the swipe layout inside item_block that the swipe base class drives.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return View.inflate(context, R.layout.item_block, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        titleText = (TextView) convertView.findViewById(R.id.tv_block);
        mainLayout = (LinearLayout) convertView.findViewById(R.id.ln_main);
        // A position outside numbers throws here. The lookup result is used without a null check,
        // so findContact must not return null.
        currentNumber = numbers.get(position);
        contactInfo = contactHelper.findContact(currentNumber);
        // With no display name the first number is shown, so findContact must return a contact
        // with at least one number or this throws.
        if (contactInfo.getDisplayName() == null) {
            titleText.setText(contactInfo.getNumbers().get(0));
        } else {
            titleText.setText(contactInfo.getDisplayName());
        }

        // A new listener is made on every bind, so a reused row always reports the position it
        // shows now.
        convertView.findViewById(R.id.trash).setOnClickListener(new BlockRemoveClickListener(this, position));
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a number before them is removed.
        return position;
    }

    public interface RemoveListener {
        /**
         * Receives the tapped row's index into numbers. The adapter calls notifyDataSetChanged
         * right after, so the list should already be updated when this returns.
         */
        void onRemove(int position);
    }
}
