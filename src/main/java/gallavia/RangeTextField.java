/*
 * Integer input field that shows values in the default locale's number format and reads them back
 * with bounds checks. The constructors create the formatter before calling setValue, because
 * setValue formats through it. getValue removes spaces and parses the text, then checks it against
 * maxDigits, maxValue, minValue and threshold; on any violation or parse failure it shows a dialog
 * and returns -1. Subclasses reach the same state through the protected fields and setters.
 */
package gallavia;
import app.ui2.Dialogs;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;


public class RangeTextField extends JTextField {
    protected NumberFormat formatter;
    protected int maxDigits = 0;
    protected int minValue;
    protected int maxValue;
    /**
     * -50 is the value that switches the threshold check off in getValue. Both constructors
     * overwrite it.
     */
    protected int threshold = -50;
    /**
     * When false, getValue returns the parsed number without any bound check.
     */
    private boolean rangeChecked = true;

    public RangeTextField(int defaultValue, int maxDigits, int minValue, int maxValue, int threshold) {
        formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setParseIntegerOnly(true);
        this.maxDigits = maxDigits;

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.threshold = threshold;
        // Setting minValue, maxValue and threshold all to -1 marks an unchecked field; for example
        // (0, 5, -1, -1, -1) accepts any parseable number. maxDigits plays no part in this test.
        if ((this.minValue == this.maxValue && this.maxValue == this.threshold) && this.threshold == -1) {
            rangeChecked = false;
        }
        this.setValue(defaultValue);
    }

    /**
     * Creates an unchecked field: every limit is -1 and rangeChecked is false, so getValue accepts
     * any integer it can parse.
     */
    public RangeTextField(int defaultValue) {
        formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setParseIntegerOnly(true);
        maxDigits = -1;
        minValue = -1;
        maxValue = -1;
        threshold = -1;
        rangeChecked = false;
        setValue(defaultValue);
    }

    public int getValue() {
        int result = -1;
        try {
            // Return -1 on empty strings
            String asNumber = getText();
            String newasNumber = "";
            for (int j = 0; j < asNumber.length(); j++) {
                if (asNumber.charAt(j) != ' ')
                    newasNumber = newasNumber + asNumber.charAt(j);

            }
            asNumber = newasNumber;
            // Text that is empty after removing spaces returns -1 with no dialog, so -1 means both
            // "no value" and "invalid value".
            if (asNumber.length() <= 0 || asNumber.compareTo(decodeText("")) == 0) {
                result = -1;
            } else {
                // With parseIntegerOnly set, the formatter stops before any decimal part, and
                // parse(String) ignores trailing text it cannot use. For example, "12ab" yields
                // 12. intValue then narrows the parsed Number to int.
                result = (formatter.parse(asNumber)).intValue();
                if (rangeChecked) {

                    // The checks run in this order and stop at the first failure. The
                    // too-many-digits message shows maxValue in its text.
                    if ((new Integer(result)).toString().length() > maxDigits) {
                        Dialogs.showMessage(decodeText("") + maxValue + "", decodeText(""));
                        result = -1;
                    } else if (result > maxValue) {
                        Dialogs.showMessage(decodeText("") + maxValue + "", decodeText(""));
                        result = -1;
                    } else if (result < minValue) {
                        Dialogs.showMessage(decodeText("") + minValue + "", decodeText(""));
                        result = -1;
                    } else if (result > threshold && threshold != -50) {
                        Dialogs.showMessage(decodeText(""), decodeText(""));
                        result = -1;
                    }
                }
            }
        } catch (ParseException exc) {
            result = -1;
            Dialogs.showMessage(decodeText(""), decodeText(""));
        }
        return result;
    }

    /**
     * Formats with the default locale's grouping, so large values may contain separators; getValue
     * parses these back through the same formatter.
     */
    public void setValue(int value) {
        setText(formatter.format(value));
    }

    protected void setMaxDigits(int maxDigits) {
        this.maxDigits = maxDigits;
    }

    protected void setMinValue(int min) {
        minValue = min;
    }

    protected void setMaxValue(int max) {
        maxValue = max;
    }

    protected void setThreshold(int max) {
        threshold = max;
    }

    /**
     * XORs each character with one of five keys picked by position modulo 5. The output has the
     * input's length, and applying it twice gives back the input.
     */
    private static String decodeText(String input) {
        char[] arrayCaracter = input.toCharArray();
        int len = arrayCaracter.length;
        for (int n = 0; n < len; n++) {
            char key;
            switch (n % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 44;
            }
            arrayCaracter[n] ^= key;
        }
        return new String(arrayCaracter);
    }
}
