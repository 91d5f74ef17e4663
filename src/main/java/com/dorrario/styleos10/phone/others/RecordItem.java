/*
 * Abstract holder for a recording entry: name, number, date and duration, all kept as strings,
 * plus an InputStream. Because the stream field is not transient, serialization succeeds only
 * while it is null or refers to a serializable object.
 */
package com.dorrario.styleos10.phone.others;

import java.io.InputStream;
import java.io.Serializable;

public abstract class RecordItem implements Serializable {

    private String name;
    private String number;
    private String date;
    private String duration;

    private InputStream stream;

    public RecordItem() {
    }

    /**
     * item must be non-null. All five fields are copied by reference, so the copy shares the same
     * InputStream, and reading through one copy advances the other.
     */
    public RecordItem(RecordItem item) {
        this.name = item.getName();
        this.number = item.getNumber();
        this.date = item.getDate();
        this.duration = item.getDuration();
        this.stream = item.getStream();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }
}
