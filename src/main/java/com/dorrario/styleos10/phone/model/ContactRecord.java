package com.dorrario.styleos10.phone.model;

/**
 * One device image as GalleryFragment fills it: the id holds DATE_ADDED, beside the file path, the
 * formatted date, the album and the size.
 */
public class ContactRecord {
    private long id;
    private String path;
    private String dateText;
    private String album;
    private boolean starred;
    private boolean selected;
    private String size;

    /**
     * Every field keeps its default (0, null, false) until its setter runs.
     */
    public ContactRecord() {
    }

    public long getId() {
        return id;
    }

    /**
     * Nothing here checks the id for uniqueness.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
