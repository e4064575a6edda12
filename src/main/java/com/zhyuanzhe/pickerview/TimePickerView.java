package com.zhyuanzhe.pickerview;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/** Picks a date and time (Type.ALL) or a time of day (Type.HOURS_MINS). */
public class TimePickerView extends BasePickerDialog {
    public enum Type {
        ALL, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        datePicker = type == Type.ALL ? new DatePicker(context) : null;
        if (datePicker != null) {
            datePicker.setCalendarViewShown(false);
            addContent(datePicker);
        }
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addContent(timePicker);
    }

    /** Shows the given date; dates before January 1 of startYear can't be picked. */
    public void setTime(Date date, int startYear) {
        Calendar calendar = Calendar.getInstance();
        if (datePicker != null) {
            Calendar start = Calendar.getInstance();
            start.clear();
            start.set(startYear, Calendar.JANUARY, 1);
            datePicker.setMinDate(start.getTimeInMillis());
        }
        calendar.setTime(date);
        if (datePicker != null) {
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        if (listener != null) {
            listener.onTimeSelect(calendar.getTime());
        }
    }
}
