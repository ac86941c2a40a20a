/*
 * Writes a date picked in a DatePickerDialog into the given text view as year-month-day and
 * recolors the view with the b7 color taken from the DepositsHistoryActivity's resources.
 */
package com.lorvano.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brisalia.lorvano.R;

class DateSetTextListener implements DatePickerDialog.OnDateSetListener {
    final DepositsHistoryActivity activity;
    final TextView dateView;

    DateSetTextListener(DepositsHistoryActivity activity,TextView dateView){
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1, and no zero padding is added: month
        // index 0 and day 5 give "...-1-5".
        String dateStr = year + "-" + (monthOfYear + 1) + "-"
                + dayOfMonth;
        dateView.setText(dateStr);
        dateView.setTextColor(activity.getResources().getColor(R.color.b7));
    }
}
