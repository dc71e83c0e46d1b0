/*
 * Holds shared numeric IDs, text tables and extensions, plus path helpers. The helpers turn both
 * slash kinds into the separator read from a system property, and joinPath relies on normalizePath
 * to add a trailing separator before appending the relative part.
 */
package app.storage;

public class Config {
	public static String EXTENSION_CABECERA = new String(xorDecode(""));

	public static int ID_DECENAS = 400;
	public static int ID_AC_RELACIONADOS = 1400;
	public static String EXTENSION_COLUMNAS = new String(xorDecode(""));
	static char separatorChar() {
		return System.getProperty(xorDecode("")).charAt(0);
	}

	/**
	 * With insertSeparator true, a separator is appended only when missing, so "a/b" becomes "a",
	 * separator, "b", separator.
	 */
	public static String normalizePath(String filePath, boolean insertSeparator) {
		String workingFilePath = filePath.replace('\\', separatorChar());
		workingFilePath = workingFilePath.replace('/', Config.separatorChar());
		if (workingFilePath.indexOf("" + Config.separatorChar()) == -1) {
			workingFilePath = insertSeparator(workingFilePath);
		}
		if (insertSeparator) {
			if (workingFilePath.charAt(workingFilePath.length() - 1) != Config.separatorChar()) {
				workingFilePath = workingFilePath + Config.separatorChar();
			}
		}
		return workingFilePath;
	}

	/**
	 * Splits the path right after the index of a decoded marker and puts a separator there; if the
	 * marker is absent, indexOf gives -1 and the separator goes first.
	 */
	private static String insertSeparator(String filePath) {
		String workingFilePath = filePath;
		String letter;
		String fileName;
		letter = workingFilePath.substring(0, workingFilePath.indexOf("") + 1);
		fileName = workingFilePath.substring(workingFilePath.indexOf("") + 1);
		workingFilePath = letter + Config.separatorChar() + fileName;
		return workingFilePath;
	}

	public static int ID_HOMOLOGOS = 700;
	public static int ID_AC_GRUPOS = 1200;
	public static String[] textos_origen = { " ", xorDecode(""),
			xorDecode(""), xorDecode(""),
			xorDecode(""), xorDecode(""),
			xorDecode(""), xorDecode(""),
			xorDecode(""), xorDecode(""), xorDecode("") };
	public static int ID_SEGUIDOS = 500;
	public static int ID_TERMINACIONES = 300;
	public static int ID_BAJOS = 200;
	/**
	 * Returns an empty string only when both parts are empty; otherwise it normalizes the work
	 * path before concatenating.
	 */
	public static String joinPath(String workPath, String relativePath) {

		if (workPath.length() == 0 && relativePath.length() == 0)
			return "";

		workPath = Config.normalizePath(workPath, true);

		return workPath + relativePath;
	}

	public static int ID_GR_N_ACIERTOS = 1300;
	public static int ID_PARES = 100;

	/**
	 * Lists the nine IDs in ascending order, 100 to 1400. It must stay after every field it reads,
	 * because these fields are not final and later ones would still read as zero.
	 */
	public static int[] ID = { Config.ID_PARES, Config.ID_BAJOS, Config.ID_TERMINACIONES, Config.ID_DECENAS,
			Config.ID_SEGUIDOS, Config.ID_HOMOLOGOS, Config.ID_AC_GRUPOS, Config.ID_GR_N_ACIERTOS,
			Config.ID_AC_RELACIONADOS };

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
				key = 52;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 60;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 83;
				break;
			}

			oryginal[i] = (char) (oryginal[i] ^ key);
		}
		return new String(oryginal);
	}

}
