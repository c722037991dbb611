/*
 * Plain holder for one recording: its file name, path and date, plus the selected and playing
 * flags that a list toggles. sortByDate orders records by date.
 */
package com.sm.piano.datalayers.model;

import java.util.Comparator;

/**
 * One recording file, with its list state.
 */
public class Record {
    private String fileName;
    private String path;
    /**
     * Has no getter; it is read only by sortByDate.
     */
    private long date;
    private boolean selected;
    private boolean playing;

    /**
     * Newest first.
     */
    public static final Comparator<Record> sortByDate = (first, second) -> Long.compare(second.date, first.date);

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
