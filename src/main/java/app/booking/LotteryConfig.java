/*
 * Holds app-wide constants and one shared current selection. The Color constants style the UI,
 * such as ResultTable's rows and header. The extension, type code and name constants identify game
 * formats. The static current file, directory, name and type are written by the ticket counters
 * and TicketFileReader and read back through the getters. Every caller shares this single
 * selection, so the last setter call wins.
 */
package app.booking;

import java.awt.Color;

public class LotteryConfig {
	public static final Color COLOR_BLANCO = Color.white;
	public static final Color COLOR_NEGRO = Color.black;
	
	public static final Color COLOR_AZUL_CLARO = new Color(239, 251, 255);
	public static final Color COLOR_AZUL_VERDOSO = new Color(241, 255, 247);
	public static final Color COLOR_AZULADO = new Color(151, 158, 255) ;
	public static final Color COLOR_AZUL_MARINO = new Color(0, 0, 144);
	public static final Color COLOR_AZUL_LILA = new Color(158, 125, 255);
	public static final Color COLOR_DESKTOP = new Color(223, 234, 244);
	public static final Color COLOR_LILA = new Color(222, 228, 253);
	public static final Color COLOR_VERDE_CLARO = new Color(228, 244, 210);
	public static final Color COLOR_VERDE_OSCURO = new Color(171, 203, 171);
	

	public static final String EXTENSION_PLAY_LOTO = "";
	public static final String EXTENSION_LOTO75 = "";
	public static final String EXTENSION_X15 = "";
	public static final String EXTENSION_DESARROLLOS = "";
	public static final String EXTENSION_X14 = "";
	public static final String EXTENSION_EUROLOTO = ".cabe3";
	public static final String EXTENSION_PLAYGORDO = "";
	public static final String EXTENSION_Q15 = "";
	public static final String EXTENSION_Q6 = "";


	/**
	 * Numeric codes for game formats: 0 for generic and 1 to 9 for the named ones; currentType
	 * starts at 0, the generic code.
	 */
	public static final int T_GENERICO = 0;
	public static final int T_PLAY_LOTO = 1;
	public static final int T_LOTO75 = 2;
	public static final int T_X15 = 3;
	public static final int T_DESARROLLOS = 4;
	public static final int T_X14 = 5;
	public static final int T_Euroloto = 6;
	public static final int T_PlayGordo = 7;
	public static final int T_Q15 = 8;
	public static final int T_Q6 = 9;
	
	public static final String NOM_PL = "PlayLoto";
	public static final String NOM_L75 = "Loto75";
	public static final String NOM_X15 = "";
	public static final String NOM_DES = "";
	public static final String NOM_X14 = "";
	public static final String NOM_Q15 = "";
	public static final String NOM_EURO = "Euroloto";
	public static final String NOM_PLAYGORDO = "PlayGordo";
	public static final String NOM_Q6 = "";

	/**
	 * Current selection, all starting empty. The counters set file and directory after a matching
	 * count, and TicketFileReader splits its path into them.
	 */
	private static String currentFile = "";
	private static String currentDir = "";
	private static String currentName = "";
	
	/**
	 * Protected, so subclasses and other classes in app.booking can also write it directly without
	 * going through setCurrentType.
	 */
	protected static int currentType = 0;
	
	public static void setCurrentFile(String currentFile) {
		LotteryConfig.currentFile = currentFile;
	}
	
	public static String getCurrentFile() {
		return LotteryConfig.currentFile;
	}

	public static void setCurrentDir(String currentDir) {
		LotteryConfig.currentDir = currentDir;
	}
	
	public static String getCurrentDir() {
		return LotteryConfig.currentDir;
	}

	public static void setCurrentName(String currentName) {
		LotteryConfig.currentName = currentName;
	}
	
	public static String getCurrentName() {
		return LotteryConfig.currentName;
	}

	public static void setCurrentType(int currentType) {
		LotteryConfig.currentType = currentType;
	}
	
	public static int getCurrentType() {
		return LotteryConfig.currentType;
	}

	// Last index of the separator sep in path, or of the file separator when
	// sep is empty
	static int lastSeparator(String path, String sep) {
		// Example: with sep empty, on a system whose separator is '/', the path dir/sub/name gives
		// 7, the index of the last '/'; a path with no separator gives -1.
		return sep.length() == 0 ? path.lastIndexOf(java.io.File.separatorChar) : path.lastIndexOf(sep);
	}
}
