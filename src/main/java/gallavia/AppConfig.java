/*
 * Holds program-wide mutable settings as static fields that other classes read and write directly,
 * and provides path normalization. normalizePath turns both kinds of slash into the separator from
 * separatorChar, inserts one when none is present, and can append a trailing one. separatorChar
 * takes a system property name from decrypt and falls back to java.io.File.separatorChar when that
 * name is empty. decrypt XORs each character with one of five keys that cycle by position.
 */
package gallavia;

import java.util.Vector;

public class AppConfig {
	static int modeOne = 1;
	static int modeTwo = 2;
	static int modeThree = 3;
	static int modeFour = 4;
	static int modeDefault = 1;
	static int modeFive = 5;

	/**
	 * grid starts as null, so it must be assigned before any element is accessed.
	 */
	protected static String[][] grid = (String[][]) null;
	static int counter = 0;
	static int limitTotal = 749;
	static int limitCount = 50;
	static int offset = 0;
	static int step = 1;
	/**
	 * currentMode starts with modeOne's value; SettingsStore.loadState overwrites it, along with
	 * sizeP, sizeQ, flagR and flagS, from the database.
	 */
	static int currentMode = AppConfig.modeOne;
	static String currentName = "";
	static boolean active = true;
	static String label = new String();
	static int slotCount = 8;
	static boolean flagR = true;
	static boolean flagS = false;
	static boolean flagT = true;
	static int[][][] cubeData = new int[4][8][3];
	static byte[][][] byteData = new byte[4][2][4];
	static long[][] longData = new long[4][5];
	static int indexX = 0;
	static int indexY = 0;
	static Vector items = new Vector();
	static int[] counts = new int[4];
	static boolean flagB = false;
	static boolean flagC = false;
	static boolean flagD = false;
	static boolean flagE = false;
	static boolean flagF = false;
	static double rateG = 5.0;
	static double rateH = 3.76;
	static double rateI = 3.75;
	static double rateJ = 3.76;
	static double rateK = 3.72;
	static double rateL = 5.0;
	static double rateM = 5.05;
	static double rateN = 103.70;
	static double rateO = 158.0;
	static double sizeP = 3.0;
	static double sizeQ = 28.0;
	static double rateR = 10.0;
	static double totalS = 0.0;
	static double totalT = 0.0;
	static double rateU = 25.4;
	static double rateV = 1.2;
	static double rateW = 4.0;
	static double rateX = 2.5;
	static double rateY = 3.0;
	static double rateZ = 10.0;
	static double rateBa = 35.0;
	static double rateBb = 0.0;
	static double rateBc = 35.0;
	static boolean flagBd = false;
	static String text = new String();
	static boolean flagBf = false;
	static String[] names = new String[3];
	static int[] values = new int[3];

//-> Normalizar el forma de las rutas de acceso al directorio agregando
//   el caracter de separacion

	public static String normalizePath(String filename, boolean addSeparator) {
		// The two replace calls map forward and back slashes to one separator; for example, where
		// that separator is '\\', "a/b\\c" becomes "a\\b\\c".
		String temptext = filename;
		temptext = temptext.replace('\\', separatorChar());
		temptext = temptext.replace('/', separatorChar());
		// When no separator remains after the replacements, insertSeparator adds one, so the
		// result contains at least one.
		if (temptext.indexOf("" + separatorChar()) == -1)
			temptext = insertSeparator(temptext);
		// A separator is appended only when asked for and only if the path does not already end
		// with one, so repeated calls do not stack separators.
		if ((addSeparator == true) && (temptext.charAt(temptext.length() - 1) != separatorChar()))
			temptext = temptext + separatorChar();
		return temptext;
	}

	private static String insertSeparator(String filename) {
		String temptext = filename;
		// chunk1 is the text up to indexOf("") + 1 and chunk2 is the rest. The separator placed
		// between them comes from Quiniela.separatorChar, not from this class's own method.
		String chunk1 = temptext.substring(0, temptext.indexOf("") + 1);
		String chunk2 = temptext.substring(temptext.indexOf("")+1);
		temptext = chunk1 + Quiniela.separatorChar() + chunk2;
		return temptext;
	}

	static char separatorChar() {
		String key = decrypt("");
		// A non-empty key is read as a system property and its first character is used. An empty
		// key uses the platform file separator.
		return key.isEmpty() ? java.io.File.separatorChar : System.getProperty(key).charAt(0);
	}

	private static String decrypt(String text1) {
		char[] text2 = text1.toCharArray();
		int ch = text2.length;

		// Each character is XORed with a key chosen by its position modulo 5, so the key pattern
		// repeats every five characters. For example, position 7 uses 7 % 5 = 2, which is key 34.
		// XOR is its own inverse, so applying the method twice restores the input.
		for (int i = (char) (0); i < ch; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 35;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 70;
				break;
			default:
				key = 29;
				break;
			}
			text2[i] ^= (char) key;
		}

		return new String(text2);
	}

}
