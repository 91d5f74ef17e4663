/*
 * Shows recorded calls in a swipe list. Each row looks up the contact for the recording's number
 * to show a photo or placeholder and a name or first number, and then prints the recording's time
 * and date. The row body and the trash button get a RecordPlayClickListener and a
 * RecordDeleteClickListener, each built with the row position. setRecords swaps the list and
 * redraws.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.recording.RecordingInfo;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter of swipe list
 */
public class RecordAdapter extends BaseSwipeAdapter {
    private Context context;
    private LinearLayout mainLayout;
    private ArrayList<RecordingInfo> records;
    /**
     * This and the view fields hold only the row bound most recently; every fillValues call
     * overwrites them.
     */
    private RecordingInfo recording;
    private ContactLoader contactHelper;
    private Contact contact;

    private TextView nameText;
    private TextView timeText;
    private TextView dateText;

    private CircleImageView avatar;

    RecordListener listener;

    public RecordAdapter(Context context, ArrayList<RecordingInfo> records, RecordListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
        // One loader is made here and reused for every row's lookup.
        contactHelper = new ContactLoader(this.context);
    }

    public void setRecords(ArrayList<RecordingInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return View.inflate(context, R.layout.item_record, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        nameText = (TextView) convertView.findViewById(R.id.tv_name);
        timeText = (TextView) convertView.findViewById(R.id.tv_time);
        dateText = (TextView) convertView.findViewById(R.id.tv_date);
        mainLayout = (LinearLayout) convertView.findViewById(R.id.ln_main);
        avatar = (CircleImageView) convertView.findViewById(R.id.img_use);
        recording = records.get(position);
        // The lookup uses the recording's number, and the result supplies the photo and
        // label as in the other swipe lists.
        contact = contactHelper.findContact(recording.getNumber());
        // The placeholder is set explicitly so a reused row does not keep another contact's photo.
        // The result is used without a null check, so findContact must not return null.
        if (contact.getPhotoUri() == null) {
            avatar.setImageResource(R.drawable.ic_person);
        } else {
            com.bumptech.glide.Glide.with(context).load(contact.getPhotoUri()).centerCrop().into(avatar);
        }

        if (contact.getDisplayName() == null) {
            // This needs at least one number when the display name is null.
            nameText.setText(contact.getNumbers().get(0));
        } else {
            nameText.setText(contact.getDisplayName());
        }

        // The time is first written as hour:minute, then rewritten with a zero before minutes
        // under ten, so hour "9" and minute "7" give "9:07". getMinute must be numeric text or
        // parseInt throws.
        timeText.setText(recording.getHour() + ":" + recording.getMinute());
        if (Integer.parseInt(recording.getMinute()) < 10) {
            timeText.setText(recording.getHour() + ":0" + recording.getMinute());
        }
        // Day, month and year are joined as given, with no padding.
        dateText.setText(recording.getDay() + "/" + recording.getMonth() + "/" + recording.getYear());

        // New listeners on every bind, so each carries the position this row shows now.
        mainLayout.setOnClickListener(new RecordPlayClickListener(this, position));
        convertView.findViewById(R.id.trash).setOnClickListener(new RecordDeleteClickListener(this, position));
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both callbacks receive the bound row's index into records.
     */
    public interface RecordListener {
        void onPlay(int position);
        void onDelete(int position);
    }
}
