/*
 * Fills the rows of a swipe list of calls from Alarm records. Each bind shows either the name or
 * the number with an "unknown" label, a "(n)" count when above one, an outgoing icon, a relative
 * time from setTime, and a red name for missed calls. The info area, contact area and trash button
 * each get a small listener class holding the row position, which forwards to CallLogListener.
 * Only removal also redraws and closes open rows. setRecords swaps the list and redraws.
 */
package com.dorrario.styleos10.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.model.Alarm;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter of swipe list
 */
public class CallLogAdapter extends BaseSwipeAdapter {
    Context context;
    List<Alarm> records;
    CallLogListener listener;

    /**
     * These hold the views of the row bound most recently; every fillValues call replaces them.
     */
    TextView numberText;
    TextView timeText;
    TextView countText;
    TextView nameText;
    RelativeLayout contactLayout;
    RelativeLayout infoLayout;

    public void setRecords(ArrayList<Alarm> records) {
        this.records = records;
        notifyDataSetChanged();
    }
    public CallLogAdapter(Context context, ArrayList<Alarm> records, CallLogListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return View.inflate(context, R.layout.item_recent, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        ImageView outgoingIcon = (ImageView) convertView.findViewById(R.id.img_incall);
        numberText = (TextView) convertView.findViewById(R.id.tv_mobile);
        timeText = (TextView) convertView.findViewById(R.id.tv_time);
        countText = (TextView) convertView.findViewById(R.id.tv_index);
        nameText = (TextView) convertView.findViewById(R.id.tv_titlename);
        contactLayout = (RelativeLayout) convertView.findViewById(R.id.rl_contact);
        infoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_infor);

        Alarm alarm = records.get(position);

        // An empty name is treated like a missing one, so the number moves to the title line.
        if (alarm.getName()== null || alarm.getName().isEmpty()) {
            nameText.setText(alarm.getNumber());
            numberText.setText(R.string.stringUnknown);
        } else {
            nameText.setText(alarm.getName());
            numberText.setText(R.string.stringMobile);
        }

        // A grouped call shows its count, so 3 becomes "(3)". INVISIBLE keeps the view's space, so
        // the row layout does not shift between records.
        if (alarm.getCount() > 1) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("(" + alarm.getCount() + ")");
        } else {
            countText.setVisibility(View.INVISIBLE);
        }
        // Visibility is set on both branches because rows are reused and may still show the icon
        // from an earlier record.
        if (alarm.getType() == CallLog.Calls.OUTGOING_TYPE) {
            outgoingIcon.setVisibility(View.VISIBLE);
        } else {
            outgoingIcon.setVisibility(View.INVISIBLE);
        }


        setTime(timeText, alarm);

        // Listeners are rebuilt on every bind so each carries the position this row shows now.
        infoLayout.setOnClickListener(new CallLogInfoClickListener(this, position));
        contactLayout.setOnClickListener(new CallLogContactClickListener(this, position));
        convertView.findViewById(R.id.trash).setOnClickListener(new CallLogRemoveClickListener(this, position));

        // A missed call's name is red; any other goes back to the row's black, as a reused row
        // may have been red.
        if (alarm.getType() == CallLog.Calls.MISSED_TYPE) {
            nameText.setTextColor(Color.RED);
        } else {
            nameText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Applies one colour set to the last bound row: the centre colour goes to name, number and
     * count, the top colour to the time, and the bottom colour to both layouts' backgrounds.
     */
    private void setColors(int centerColor, int bottomColor, int topColor) {

        numberText.setTextColor(centerColor);
        timeText.setTextColor(topColor);
        nameText.setTextColor(centerColor);
        countText.setTextColor(centerColor);
        contactLayout.setBackgroundColor(bottomColor);
        infoLayout.setBackgroundColor(bottomColor);

    }

    /**
     * Picks the label by comparing the call's day, month and year with now. The same day gives
     * hour:minute, one day back gives "yesterday" and two to six days back gives the weekday name.
     * Anything else, including a later day in the current month, gives day/month/year.
     */
    private void setTime(TextView timeText, Alarm alarm) {
        Calendar candir = Calendar.getInstance();
        String dayOfTheWeek = new SimpleDateFormat("EEEE").format(alarm.getDate());
        // Day and year are parsed back from formatted text, so a day written 05 becomes 5 in the
        // d/m/y label.
        int d = Integer.parseInt(new SimpleDateFormat("dd").format(alarm.getDate()));
        String month = new SimpleDateFormat("MMM").format(alarm.getDate());
        // Date.getMonth is zero-based, so one is added to match the Calendar.MONTH + 1 comparisons
        // below.
        int m = alarm.getDate().getMonth() + 1;
        int y = Integer.parseInt(new SimpleDateFormat("yyyy").format(alarm.getDate()));

        if (d == candir.get(Calendar.DAY_OF_MONTH)
                && m == candir.get(Calendar.MONTH) + 1
                && y == candir.get(Calendar.YEAR)) {

            // Minutes under ten are padded by hand while hours are not, so 9 h 5 min shows "9:05"
            // and 14 h 30 min shows "14:30".
            if (alarm.getDate().getMinutes() < 10) {
                timeText.setText(alarm.getDate().getHours() + ":0" + alarm.getDate().getMinutes());
            } else {
                timeText.setText(alarm.getDate().getHours() + ":" + alarm.getDate().getMinutes());
            }
        } else if (m == candir.get(Calendar.MONTH) + 1
                && y == candir.get(Calendar.YEAR)) {
            // Example: on the 12th, a call on the 11th gives 1, which is "yesterday". A call on
            // the 8th gives 4, the weekday name, and a call on the 3rd gives 9, the date.
            if (candir.get(Calendar.DAY_OF_MONTH) - d == 1) {
                timeText.setText(R.string.stringYesterday);
            } else if (candir.get(Calendar.DAY_OF_MONTH) - d >= 2
                    && candir.get(Calendar.DAY_OF_MONTH) - d <= 6) {
                timeText.setText(dayOfTheWeek);
            } else {
                timeText.setText(d + "/" + m + "/" + y);
            }
        } else if (((candir.get(Calendar.MONTH) + 1) - m == 1 && y == candir.get(Calendar.YEAR))
                || (m == 12 && candir.get(Calendar.MONTH) == 0 && y == candir.get(Calendar.YEAR) - 1)) {
            // call from the previous month (December when it is January): count days across the
            // month boundary
            int daysInLastMonth = daysInMonth(m, y);
            // daysInMonth gets the call's own month and year, so the previous month's length
            // bridges the gap. On the 1st, a call on the 30th of a 30-day month gives 1 - 30 + 30
            // = 1, "yesterday", and a call on the 27th gives 4, the weekday name.
            if (candir.get(Calendar.DAY_OF_MONTH) - d + daysInLastMonth == 1) {
                timeText.setText(R.string.stringYesterday);
            } else if (candir.get(Calendar.DAY_OF_MONTH) + daysInLastMonth - d >= 2
                    && candir.get(Calendar.DAY_OF_MONTH) + daysInLastMonth - d <= 6) {
                timeText.setText(dayOfTheWeek);
            } else {
                timeText.setText(d + "/" + m + "/" + y);
            }
        } else {
            // Calls older than the previous month, or from an earlier year outside the
            // December-to-January case, print as day/month/year.
            timeText.setText(d + "/" + m + "/" + y);
        }
    }

    /**
     * February counts 29 days in leap years. Month numbers run from 1 to 12.
     */
    private int daysInMonth(int month, int year) {
        int days = 0;
        if (month == 2) {
            // Leap rule: the year must be divisible by 4 but not by 100, unless it is divisible by
            // 400. Year 2000 gives 29 and year 1900 gives 28.
            days = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28;
        } else if (month == 4) {
            days = 30;
        } else if (month == 6) {
            days = 30;
        } else if (month == 9) {
            days = 30;
        } else if (month == 11) {
            days = 30;
        } else {
            // Months 1, 3, 5, 7, 8, 10 and 12 land here, and so does any number outside 1 to 12.
            days = 31;
        }
        return days;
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
        // Ids are positions, so they shift when a record before them is removed.
        return position;
    }

    /**
     * Each callback receives the bound row's index into records.
     */
    public interface CallLogListener {
        void onRemove(int position);
        void onInfoClick(int position);
        void onContactClick(int position);
    }
}
