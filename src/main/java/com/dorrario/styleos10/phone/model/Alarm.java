package com.dorrario.styleos10.phone.model;

import java.util.Date;

/**
 * One row of the call log: who called, the number, when, the call type and how many calls the row
 * stands for.
 */
public class Alarm {
    private String name;
    private int type;
    /**
     * Number of calls this row stands for. It is the only field with a setter, so rows can be
     * merged.
     */
    private int count;
    private Date date;
    private String number;
    private String duration;

    /**
     * Values are stored as given, with no null or range checks.
     */
    public Alarm(String name, int type, int count, Date date, String number, String duration) {
        this.name = name;
        this.type = type;
        this.count = count;
        this.date = date;
        this.number = number;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Date getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
