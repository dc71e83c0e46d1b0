package app.datepicker;

import java.util.Calendar;

import app.widgets.ValueSliderPanel;

/**
 * The year chooser of a DatePanel: a spin field over the calendar's years that shows the
 * chosen year in the day chooser and reports it as the bound year property.
 */
public class YearChooser extends ValueSliderPanel {
    private DayChooser dayChooser = null;
    private int year;

    public YearChooser() {
        super();
        Calendar calendar = Calendar.getInstance();
        setMaximum(calendar.getMaximum(Calendar.YEAR));
        setMinimum(calendar.getMinimum(Calendar.YEAR));
        setYear(calendar.get(Calendar.YEAR));
    }

    // every change of the field (typing, arrows, setValue) passes here
    protected void setValueInternal(int newValue, boolean updateField, boolean updateScroll) {
        int oldYear = year;
        super.setValueInternal(newValue, updateField, updateScroll);
        year = getValue();
        if (dayChooser != null) {
            dayChooser.setYear(year);
        }
        firePropertyChange(decipher(""), oldYear, year);
    }

    public void setYear(int y) {
        setValue(y);
    }

    public int getYear() {
        return year;
    }

    public void setDayChooser(DayChooser dayChooser) {
        this.dayChooser = dayChooser;
    }

    // the bound property names are DatePanel's
    private static String decipher(String s) {
        return DatePanel.decipher(s);
    }
}
