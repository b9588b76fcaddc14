/*
 * Dialog with three NumberPickers filled from a TimeBean's day, hour and minute lists. Pressing
 * confirm passes the strings at the chosen positions to the PriorityListener and dismisses the
 * dialog. A picker's value is an index into its list, so onClick looks each text up again in the
 * same TimeBean list.
 */
package com.wheel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.bean.time.TimeBean;

import java.util.List;

/**
 * Visit-time picker: a day, an hour and a minute wheel filled from the server's TimeBean. "确定"
 * hands the picked values to the listener and closes. The start/end values are not used.
 */
public class BirthDateDialog extends Dialog implements View.OnClickListener {

    public interface PriorityListener {
        void refreshPriorityUI(String day, String hour, String minute);
    }

    private final PriorityListener listener;
    private final TimeBean timeBean;
    private final NumberPicker day, hour, minute;

    public BirthDateDialog(Context context, PriorityListener listener, int startYear, int startMonth,
                           int startDay, int endYear, int endMonth, int endDay, int width, int height,
                           String title, TimeBean timeBean) {
        super(context, R.style.PanelDialog);
        this.listener = listener;
        this.timeBean = timeBean;
        setContentView(R.layout.dialog_birth_date);
        // Only the width is taken from the arguments; the height always wraps the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.title)).setText(title);
        day = fill(R.id.day, timeBean == null ? null : timeBean.getDays());
        hour = fill(R.id.hour, timeBean == null ? null : timeBean.getHours());
        minute = fill(R.id.minute, timeBean == null ? null : timeBean.getMinutes());
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    private NumberPicker fill(int id, List<String> values) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        // Blocking descendant focus keeps the picker's text field from taking focus and raising
        // the keyboard, so values are chosen only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A null or empty list leaves the picker as the layout defines it.
        if (values != null && values.size() > 0) {
            picker.setDisplayedValues(values.toArray(new String[0]));
            picker.setMinValue(0);
            picker.setMaxValue(values.size() - 1);
            // Without wrapping, scrolling stops at the first and last entries instead of looping
            // around.
            picker.setWrapSelectorWheel(false);
        }
        return picker;
    }

    @Override
    public void onClick(View v) {
        // Nothing to pick before the times have arrived.
        if (timeBean == null) {
            return;
        }
        listener.refreshPriorityUI(timeBean.getDays().get(day.getValue()),
                timeBean.getHours().get(hour.getValue()), timeBean.getMinutes().get(minute.getValue()));
        dismiss();
    }
}
