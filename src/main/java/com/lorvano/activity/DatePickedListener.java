/*
 * Writes a date chosen in a DatePickerDialog into the given TextView as year-month-day and
 * recolors that view with R.color.b7.
 */
package com.lorvano.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brisalia.lorvano.R;

class DatePickedListener
    implements DatePickerDialog.OnDateSetListener
{
    final CurrentHistoryActivity activity;
    final TextView dateView;

    DatePickedListener(CurrentHistoryActivity currenthistoryactivity, TextView textview)
    {
        activity = currenthistoryactivity;
        dateView = textview;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // The picker's month index is zero-based, hence j + 1; no zero padding is added, so month
        // index 0 and day 7 appear as "-1-7".
        String s = (new StringBuilder(String.valueOf(i))).append("-").append(j + 1).append("-").append(k).toString();
        dateView.setText(s);
        dateView.setTextColor(activity.getResources().getColor(R.color.b7));
    }
}
