/*
 * Integer text field that keeps the formatter and bounds set up by RangeTextField but reads its
 * value in its own way. getValue removes spaces, parses the text with the inherited locale
 * formatter, and returns -1 in these cases: the text is empty or cannot be parsed, or the value is
 * too long, above maxValue, below minValue or above an active threshold. Only the below-minimum
 * and parse-failure cases show a dialog.
 */
package gallavia;
import app.ui2.Dialogs;

import java.text.ParseException;


public class CheckedRangeTextField extends RangeTextField {
    public CheckedRangeTextField(int defaultValue, int maxDigits, int minValue, int maxValue, int threshold) {
        super(defaultValue, maxDigits, minValue, maxValue, threshold);
    }

    /**
     * These checks do not look at rangeChecked. They stop at the first one that fails, so a value
     * that is both too long and below minValue returns -1 without showing the minimum dialog.
     */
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
            if (asNumber.length() <= 0 || asNumber.compareTo(decodeText2("")) == 0) {
                result = -1;
            } else {
                result = (formatter.parse(asNumber)).intValue();
                // Digits are counted on the decimal string of the parsed int, so a minus sign
                // counts as well: with maxDigits 3, -12 passes (3 chars) but -123 is rejected (4
                // chars).
                if ((new Integer(result)).toString().length() > maxDigits) {
                    result = -1;
                } else if (result > maxValue) {
                    result = -1;
                } else if (result < minValue) {
                    Dialogs.showMessage(decodeText2("") + minValue + "", decodeText2(""));
                    result = -1;
                } else if (result > threshold && threshold != -50) {
                    result = -1;
                }
            }
        } catch (ParseException exc) {
            result = -1;
            Dialogs.showMessage(decodeText2(""), decodeText2(""));
        }
        return result;
    }

    /**
     * XORs each character with one of five keys picked by its position modulo 5, so index 7 uses
     * the key for case 2. The result has the input's length, and applying it twice gives back the
     * input.
     */
    private static String decodeText2(String input) {
        char[] arrayCaracter = input.toCharArray();
        int len = arrayCaracter.length;
        for (int n = 0; n < len; n++) {
            char key;
            switch (n % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 121;
            }
            arrayCaracter[n] ^= key;
        }
        return new String(arrayCaracter);
    }

}
