/*
 * Authenticates an Account with two decoded strings, fetches the entry for an ID taken from the
 * imported lottery.Config, and, if another decoded string is non-empty, casts that entry to
 * TotalEntry and sets its total from a parsed long.
 */
package app.storage;

import lottery.Config;

public class App {

	public App() {

	}

	public static void main(String[] args) {
		App app = new App();

		Account account = new Account();
		String cardName = xorDecode(""); // $NON-NLS-1$
		String cardNumber = xorDecode(""); // $NON-NLS-1$
		Object pr;
		account.authenticate(cardName, cardNumber);
		pr = account.getEntry(Config.ID_GR_N_ACIERTOS);
		if (xorDecode("").length() > 0)
			((TotalEntry) pr).setTotal(new Long(xorDecode("")).longValue()); // $NON-NLS-1$
		return;
	}

	/**
	 * XORs each character with a key picked by its index modulo 5, so index 7 gets key 105.
	 */
	private static String xorDecode(String cryptedText) {

		char[] oryginal = cryptedText.toCharArray();
		final int ke = 5;
		int direction = 0;
		char key = 0;
		int length = oryginal.length;
		for (int i = 0; i < length; i++) {

			direction = i % ke;
			switch (direction) {
			case 0:
				key = 93;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 41;
				break;
			default:
				key = 114;
				break;
			}

			oryginal[i] = (char) (oryginal[i] ^ key);
		}
		return new String(oryginal);
	}
}
