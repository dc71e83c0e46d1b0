package app.datepicker;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The day grid of a DatePanel: a row of week-day names over six weeks of day buttons.
 * A click on a day selects it and reports the bound day property (also when the
 * clicked day was already selected, so that a click always counts as a pick).
 */
public class DayChooser extends JPanel implements ActionListener {
    private static final Color selectedColor = new Color(160, 160, 160);
    private static final Color sundayColor = new Color(164, 0, 0);

    private JButton[] days = new JButton[49];
    // the dialog the chooser sits in
    private final JDialog owner;
    private Calendar calendar;
    private Locale locale;
    private int day;
    private Color dayBackground;

    public DayChooser(JDialog owner) {
        this.owner = owner;
        locale = Locale.getDefault();
        calendar = Calendar.getInstance(locale);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setLayout(new GridLayout(7, 7));
        for (int i = 0; i < 49; i++) {
            if (i < 7) {
                days[i] = new NoFocusButton(this);
                days[i].setBorder(BorderFactory.createEmptyBorder());
                days[i].setContentAreaFilled(false);
                days[i].setFocusable(false);
            }
            else {
                days[i] = new JButton();
                days[i].addActionListener(this);
            }
            days[i].setMargin(new java.awt.Insets(0, 0, 0, 0));
            add(days[i]);
        }
        dayBackground = days[7].getBackground();
        drawDayNames();
        drawDays();
    }

    private void drawDayNames() {
        int firstDayOfWeek = Calendar.getInstance(locale).getFirstDayOfWeek();
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
            days[i].setText(names[weekday]);
            days[i].setForeground(weekday == Calendar.SUNDAY ? sundayColor : getForeground());
        }
    }

    private void drawDays() {
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = Calendar.getInstance(locale).getFirstDayOfWeek();
        int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int monthDays = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 7; i < 49; i++) {
            int n = i - 7 - offset + 1;
            JButton b = days[i];
            boolean inMonth = n >= 1 && n <= monthDays;
            b.setText(inMonth ? Integer.toString(n) : "");
            b.setVisible(inMonth);
            b.setBackground(dayBackground);
            if (inMonth && n == day) {
                b.setBackground(selectedColor);
            }
        }
        validate();
        repaint();
    }

    public void actionPerformed(ActionEvent e) {
        int picked = Integer.parseInt(((JButton) e.getSource()).getText());
        int oldDay = day;
        setDay(picked);
        if (oldDay == picked) {
            firePropertyChange(decipher(""), null, Integer.valueOf(picked));
        }
    }

    /** Selects a day of the shown month (clamped to the month's days) and reports it. */
    public void setDay(int d) {
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int oldDay = day;
        day = Math.max(1, Math.min(d, monthDays));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        drawDays();
        firePropertyChange(decipher(""), oldDay, day);
    }

    public int getDay() {
        return day;
    }

    /** Shows the given month (0-11) of the shown year, keeping the day where the month has it. */
    public void setMonth(int month) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        setDay(day);
    }

    /** Shows the shown month of the given year. */
    public void setYear(int year) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        setDay(day);
    }

    // the look and feel sets font and colours while JPanel is constructed, before the buttons exist
    private boolean built() {
        return days != null && days[48] != null;
    }

    public void setLocale(Locale l) {
        if (!built()) {
            super.setLocale(l);
            return;
        }
        locale = l;
        super.setLocale(l);
        drawDayNames();
        drawDays();
    }

    public void setFont(Font f) {
        super.setFont(f);
        if (built()) {
            for (int i = 0; i < 49; i++) {
                days[i].setFont(f);
            }
        }
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        if (built()) {
            for (int i = 7; i < 49; i++) {
                days[i].setForeground(c);
            }
            drawDayNames();
        }
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        if (built()) {
            dayBackground = c;
            drawDays();
        }
    }

    // the bound property names are DatePanel's
    private static String decipher(String s) {
        return DatePanel.decipher(s);
    }
}
