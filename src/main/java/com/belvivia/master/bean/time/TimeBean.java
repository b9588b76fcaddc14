/*
 * A Serializable holder for three string lists that offer visit days, hours and minutes.
 */
package com.belvivia.master.bean.time;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Visit times the server offers: days ("yyyy-MM-dd"), hours ("09") and minutes ("30").
 */
public class TimeBean implements Serializable {
    /**
     * The three lists are independent, so nothing here ties an hour to a day. Each getter returns
     * the stored list, which is null until set.
     */
    private ArrayList<String> days;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public ArrayList<String> getHours() {
        return hours;
    }

    public void setHours(ArrayList<String> hours) {
        this.hours = hours;
    }

    public ArrayList<String> getMinutes() {
        return minutes;
    }

    public void setMinutes(ArrayList<String> minutes) {
        this.minutes = minutes;
    }
}
