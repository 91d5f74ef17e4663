package com.dorrario.styleos10.phone.model;

import java.util.Date;

/**
 * One row of the call log: who called (title), the number (sound), when, the call type and how
 * many calls the row stands for.
 */
public class Alarm {
    private String title;
    private int type;
    private int count;
    private Date date;
    private String sound;
    private String duration;

    public Alarm(String title, int type, int count, Date date, String sound, String duration) {
        this.title = title;
        this.type = type;
        this.count = count;
        this.date = date;
        this.sound = sound;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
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

    public String getSound() {
        return sound;
    }
}
