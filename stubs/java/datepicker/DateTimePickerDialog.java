// Stand-in for the date-time picker library the app names (not served by any registry): only what the app calls.
package datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import datetype.DateType;

/**
 * A dialog with the platform's date and time pickers, from now up to {@code yearLimit} years ahead;
 * OK hands the chosen moment to the listener. The title shows the choice in the set date format.
 */
public class DateTimePickerDialog {
    private final Context context;
    private int yearLimit = 10;
    private String titleText = "";
    private DateType type = DateType.TYPE_ALL;
    private String dateFormat = "yyyy-MM-dd HH:mm";
    private OnDateSelectedListener listener;

    public DateTimePickerDialog(Context context) {
        this.context = context;
    }

    public void setYearLimit(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        Calendar max = (Calendar) now.clone();
        max.add(Calendar.YEAR, yearLimit);
        DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(now.getTimeInMillis() - 1000);
        datePicker.setMaxDate(max.getTimeInMillis());
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(datePicker);
        if (type == DateType.TYPE_ALL) box.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(scroll)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) listener.onDateSelected(chosen(datePicker, timePicker).getTime());
                })
                .create();
        DatePicker.OnDateChangedListener dateChanged = (view, y, m, d) -> showChoice(dialog, datePicker, timePicker);
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), dateChanged);
        timePicker.setOnTimeChangedListener((view, h, m) -> showChoice(dialog, datePicker, timePicker));
        dialog.show();
    }

    private Calendar chosen(DatePicker datePicker, TimePicker timePicker) {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        return c;
    }

    private void showChoice(AlertDialog dialog, DatePicker datePicker, TimePicker timePicker) {
        dialog.setTitle(titleText + "  " + new SimpleDateFormat(dateFormat, Locale.getDefault())
                .format(chosen(datePicker, timePicker).getTime()));
    }
}
