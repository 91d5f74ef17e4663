/*
 * Holds one recording's number, start time and path. It hands out the start time as calendar
 * fields, read in the device's default time zone from a Calendar that the constructor fills once.
 */
package com.dorrario.styleos10.phone.recording;

import java.util.Calendar;
import java.util.Date;

/**
 * One call recording: the number it was made with, when it started and its file.
 */
public class RecordingInfo {
    private String number;
    private Calendar date = Calendar.getInstance();
    private String filePath;

    public RecordingInfo(String number, Date date, String filePath) {
        this.number = number;
        this.date.setTime(date);
        this.filePath = filePath;
    }

    public String getNumber() {
        return number;
    }

    public int getYear() {
        return date.get(Calendar.YEAR);
    }

    /**
     * Calendar counts months from 0, so one is added: March is stored as 2 and returned as 3.
     */
    public int getMonth() {
        return date.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return date.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return date.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Not padded: 5 past is "5".
     */
    public String getMinute() {
        return String.valueOf(date.get(Calendar.MINUTE));
    }

    public String getFilePath() {
        return filePath;
    }
}
