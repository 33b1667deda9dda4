// Stand-in for the date-time picker library the app names (not served by any registry): only what the app calls.
package datepicker;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateSelected(Date date);
}
