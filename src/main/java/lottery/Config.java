package lottery;

public class Config {

	static public String EXTENSION_CABECERA = new String(unscramble(""));
	static public String EXTENSION_COLUMNAS = new String(unscramble(""));
	static public int ID_PARES = 100;
	static public int ID_BAJOS = 200;
	static public int ID_TERMINACIONES = 300;
	static public int ID_DECENAS = 400;
	static public int ID_SEGUIDOS = 500;
	static public int ID_HOMOLOGOS = 700;
	static public int ID_AC_GRUPOS = 1200;
	static public int ID_GR_N_ACIERTOS = 1300;
	static public int ID_AC_RELACIONADOS = 1400;
	static public int MAX_EST = 12;
	static public String[] textos_origen = { " ", unscramble(""),
			unscramble(""), unscramble(""),
			unscramble(""), unscramble(""),
			unscramble(""), unscramble(""),
			unscramble(""), unscramble(""),
			unscramble("") };
	static public int[] ID = { ID_PARES, ID_BAJOS, ID_TERMINACIONES, ID_DECENAS,
			ID_SEGUIDOS, ID_HOMOLOGOS, ID_AC_GRUPOS, ID_GR_N_ACIERTOS,
			ID_AC_RELACIONADOS };

	static char getSeparatorChar() {
		String key = unscramble("");
		return key.length() == 0 ? java.io.File.separatorChar : System.getProperty(key).charAt(0);
	}

	public static String joinPath(String path1, String path2) {
		String result = "";
		if (path1.length() == 0 && path2.length() == 0)
			return "";
		result = normalizePath(path1, true);
		return (new StringBuffer()).append(result).append(path2).toString();
	}

	// Replaces '\' and '/' by the separator character and, for a
	// directory, makes sure the path ends with it
	public static String normalizePath(String pathName, boolean isDir) {
		String temp = pathName.replace('\\', getSeparatorChar()).replace('/',
				getSeparatorChar());
		if (temp.indexOf((new StringBuffer()).append("").append(getSeparatorChar()).toString()) == -1)
			temp = insertSeparator(temp);
		if (isDir && temp.charAt(temp.length() - 1) != getSeparatorChar()) {
			temp = (new StringBuffer()).append(temp)
					.append(getSeparatorChar()).toString();
		}
		return temp;

	}

	private static String insertSeparator(String value) {
		String result = "";
		result = value.substring(0, value.indexOf("") + 1);
		result = (new StringBuffer()).append(result).append(getSeparatorChar())
				.append(value.substring(value.indexOf("") + 1)).toString();
		return result;
	}

	private static String unscramble(String value0) {
		char[] value = value0.toCharArray();
		for (int i = 0, len = value.length; i < len; i++) {
			value[i] = (char) (value0.charAt(i) ^ ("z\u0006s^f".charAt(i % 5)));
		}
		return new String(value);
	}
}
