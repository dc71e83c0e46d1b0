/*
 * Turns a raw activation result into display text. It compares the result with seven fixed values
 * in order and returns the text paired with the first match, or a default text when none match.
 */
package activation;

public class ResultMapper {
    public String mapResult(String result) {
        // Calling equals on result means a null result throws NullPointerException rather than
        // reaching the default.
        if (result.equals(xorDecode(""))) return xorDecode("");
        if (result.equals(xorDecode(""))) return xorDecode("");
        if (result.equals(xorDecode(""))) return xorDecode("");
        if (result.equals(xorDecode(""))) return xorDecode("");
        if (result.equals(xorDecode(""))) return xorDecode("");
        if (result.equals(xorDecode(""))) return xorDecode("");
        if (result.equals(xorDecode(""))) return xorDecode("");

        return xorDecode("");

    }

    private static String xorDecode(String encryptedText) {
        char[] chars = encryptedText.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int xorKey = switch (i % 5) {
                case 0 -> 11;
                case 1 -> 38;
                case 2 -> 60;
                case 3 -> 118;
                default -> 48;
            };
            chars[i] ^= xorKey;
        }
        return new String(chars);
    }
}
