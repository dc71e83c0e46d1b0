/*
 * Text field holding a pattern made only of the characters 1, 2, x and X. setPattern and
 * getPattern both pass text through filterPattern, which drops every other character. setPattern
 * also uppercases the result, while getPattern first removes spaces and returns the filtered text
 * with its case unchanged.
 */
package gallavia;

import javax.swing.JTextField;

public class PatternTextField extends JTextField {
    private int maxLength = 5;

    public PatternTextField(String thepattern, int length) {
        super();
        maxLength = length;
        setPattern(thepattern);
    }

    /**
     * Deletes each disallowed character in place and steps i back, so the character shifted into
     * position i is also checked; for example "1a2x" becomes "12x". An empty input is returned at
     * once.
     */
    private String filterPattern(String pattern) {
        String thePattern = new String(pattern);
        if (thePattern.length() == 0) {
            return thePattern;
        }
        char lastchar = pattern.charAt(thePattern.length() - 1);
        for (int i = 0; i < thePattern.length(); i++) {
            char letter = thePattern.charAt(i);
            boolean ok = true;
            switch (letter) {
                case '1':
                case 'x':
                case 'X':
                case '2':
                    break;
                default:
                    ok = false;
            }
            if (!ok) {
                thePattern = thePattern.substring(0, i) + thePattern.substring(i + 1, thePattern.length());
                i--;
            }
        }
        return thePattern;
    }

    public void setPattern(String thepattern) {
        // Uppercasing after filtering turns x into X, so the displayed text holds only 1, 2 and X.
        setText(filterPattern(thepattern).toUpperCase());
    }

    public String getPattern() {
        String result = "";
        String text = getText();
        String text2 = "";
        for (int j = 0; j < text.length(); j++) {
            if (text.charAt(j) != ' ')
                text2 = text2 + text.charAt(j);
        }
        text = text2;
        result = text;
        return filterPattern(result);
    }

    protected void setMaxLength(int length) {
        maxLength = length;
    }
}
