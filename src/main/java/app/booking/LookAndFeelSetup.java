/*
 * Records a ticket type in LotteryConfig and then applies Swing UIManager defaults for it. apply
 * hands the type to LotteryConfig before setUiDefaults reads LotteryConfig.currentType, so the
 * branch taken follows that shared static value.
 */
package app.booking;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class LookAndFeelSetup {

    public static void apply(int ticketType) {
        LotteryConfig.setCurrentType(ticketType);
        setUiDefaults();
    }

    /**
     * Type 2000 sets six UIManager entries, and type 3000 sets fifteen and then installs a look
     * and feel by class name. Any other type changes nothing.
     */
    private static void setUiDefaults() {
        switch (LotteryConfig.currentType) {
            case 2000:
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                // Stored as an Integer value rather than as a decoded String.
                UIManager.put(decode(""), new Integer(67));
                break;

            case 3000:
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), new Integer(67));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), new Integer(83));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), new Integer(68));
                UIManager.put(decode(""), decode(""));
                UIManager.put(decode(""), new Integer(84));
                UIManager.put(decode(""), decode(""));
                // The entries put above stay in UIManager even if switching the look and feel
                // fails, and each failure is printed, not rethrown.
                try {
                    UIManager.setLookAndFeel(
                        decode(""));
                } catch (UnsupportedLookAndFeelException exc) {
                    // Only this failure prints a stack trace; the other three print a decoded
                    // prefix followed by the exception.
                    exc.printStackTrace();
                } catch (IllegalAccessException exc) {
                    System.out.println(decode("") + exc);
                } catch (ClassNotFoundException exc) {
                    System.out.println(decode("") + exc);
                } catch (InstantiationException exc) {
                    System.out.println(decode("") + exc);
                }
                break;
        }
    }

    /**
     * Same position-keyed XOR scheme as the other decode methods, with keys of its own.
     */
    private static String decode(String str) {
        char result[] = str.toCharArray();

        for (int i = 0, len = result.length; i < len; ++i) {
            // the XOR key depends on the character position
            int key;

            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 11;
                    break;
            }

            result[i] = (char)(((int)result[i]) ^ key);
        }

        return new String(result);
    }
}
