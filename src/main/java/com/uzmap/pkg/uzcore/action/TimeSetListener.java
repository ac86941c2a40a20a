/*
 * Time-picker listener that merges the chosen time with a date picked earlier and sends all five
 * parts to the script callback. It then empties the page bridge's dialog field.
 */
package com.uzmap.pkg.uzcore.action;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.uzmap.pkg.uzcore.component.event.DefaultOptions;

import org.json.JSONObject;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final DefaultOptions callback;
    /**
     * Year, month and day are fixed at construction and copied unchanged into every result; this
     * class does not check or shift them.
     */
    private final int year;
    private final int month;
    private final int day;
    final PageBridge owner;

    TimeSetListener(PageBridge pageBridge, int year, int month, int day, DefaultOptions callback) {
        this.owner = pageBridge;
        this.year = year;
        this.month = month;
        this.day = day;
        this.callback = callback;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // For example, picking 14:05 sends hour 14 and minute 5 next to the stored date parts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year", this.year);
            jsonObject.put("month", this.month);
            jsonObject.put("day", this.day);
            jsonObject.put("hour", hourOfDay);
            jsonObject.put("minute", minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.sendResult(jsonObject, true);
        // Cleared only after sendResult, so the bridge keeps the dialog until the callback has
        // been sent.
        this.owner.dialog = null;
    }
}
