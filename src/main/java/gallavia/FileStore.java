/*
 * Persists a string of digits and dots in one file: save maps each character to a byte,
 * Base64-encodes the bytes and writes the text as one serialized object, and load reverses these
 * steps. The file path is fixed at construction by joining the given directory with a suffix.
 * Errors are printed, not thrown.
 */
package gallavia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {

	String path = "";
	String suffix = decodeText("");
	String filePath = "";

	public FileStore(String fPath) {
		path = fPath;
		// joinPath aligns separators and gives the directory a trailing separator before the
		// suffix is appended.
		filePath = joinPath(path, suffix);
	}

	public void save(String data) {
		// ファイルを削除
		File file = new File(filePath);
		boolean result = true;
		// The old file is removed first; if deletion fails, nothing is written and the old content
		// stays.
		if (file.exists()) {
			result = file.delete();
		}
		if (result) {
			// ファイル出力ストリームを生成
			FileOutputStream fileOutput = null;
			// オブジェクト出力ストリームを生成
			ObjectOutputStream objectOutput = null;
			try {
				fileOutput = new FileOutputStream(file);
				objectOutput = new ObjectOutputStream(fileOutput);
				activation.Base64Codec bc = new activation.Base64Codec();
				// The Base64 text is the single String object that load expects to read back.
				objectOutput.writeObject(bc.encodeBase64(encode(data)));
				objectOutput.close();
				objectOutput = null;
				fileOutput.close();
				fileOutput = null;
			} catch (FileNotFoundException ex) {
				// Failures only print a message, so the caller gets no sign that the save failed.
				System.out.println(decodeText("") + ex.getMessage());
			} catch (IOException ex2) {
				System.out.println(decodeText("") + ex2.getMessage());
			}
		}
	}

	public String load() {
		// ファイル入力ストリームを生成
		FileInputStream fileInput = null;
		// オブジェクト入力ストリームを生成
		ObjectInputStream objectInput = null;
		// 読み込んだデータ
		String line = "";
		try {
			fileInput = new FileInputStream(filePath);
			objectInput = new ObjectInputStream(fileInput);

			// The file must hold a String, as save writes it; any other object fails this cast.
			String source = (String) objectInput.readObject();
			activation.Base64Codec bc = new activation.Base64Codec();
			byte[] bt = bc.decodeBase64(source);
			char[] ct = new char[bt.length];

			// Reverses encode: bytes 0 to 9 become their digit, -1 becomes '.', and any other
			// negative byte becomes ':'. Example: "12.5a" saved as {1, 2, -1, 5, -2} loads as
			// "12.5:".
			for (int i = 0, max = ct.length; i < max; i++) {
				if (bt[i] >= 0) {
					Byte b = new Byte(bt[i]);
					ct[i] = b.toString().charAt(0);
				} else if (bt[i] == -1) {
					ct[i] = '.';
				} else {
					ct[i] = ':';
				}
			}
			line = new String(ct);
			objectInput.close();
			objectInput = null;
			fileInput.close();
			fileInput = null;
		} catch (FileNotFoundException ex) {
			System.out.println(decodeText("") + ex.getMessage());
		} catch (IOException ex2) {
			System.out.println(decodeText("") + ex2.getMessage());
		} catch (ClassNotFoundException ex3) {
			System.out.println(decodeText("") + ex3.getMessage());
		}
		// After any caught error this is still the empty string.
		return line;
	}

	private static char separatorChar() {
		// The separator is read from a system property on every call, and only its first character
		// is used.
		return System.getProperty(decodeText("")).charAt(0);
	}

	/**
	 * Path文字列を正規化します。 ファイルセパレータを合わせ、isDir が true の場合は末尾にセパレータを付加します。
	 * 
	 * @param path
	 *            変換前Path
	 * @return 変換後Path
	 */
	private static String normalizePath(String path, boolean isDir) {
		String srcNP = path;
		srcNP = srcNP.replace('\\', separatorChar());
		srcNP = srcNP.replace('/', separatorChar());
		if (srcNP.indexOf("" + separatorChar()) == -1) {
			srcNP = insertSeparator(srcNP);
		}
		if (isDir && srcNP.charAt(srcNP.length() - 1) != separatorChar()) {
			srcNP = srcNP + separatorChar();
		}
		return srcNP;
	}

	/**
	 * 1文字目の次にセパレータを追加します。
	 */
	private static String insertSeparator(String path) {
		String srcIS = path;
		// indexOf("") is always 0, so the string is split after its first character; "ab" yields
		// "a" and "b".
		String ISStr1 = srcIS.substring(0, srcIS.indexOf("") + 1);
		String ISStr2 = srcIS.substring(srcIS.indexOf("") + 1);
		return ISStr1 + separatorChar() + ISStr2;
	}

	/**
	 * ディレクトリパスとファイル名を連結します。ファイルセパレータを合わせます。
	 */
	private static String joinPath(String PdirPath, String PfileName) {
		String ret = "";
		// Only when both parts are empty is the result empty; otherwise the directory always ends
		// in a separator.
		if (PdirPath.length() == 0 && PfileName.length() == 0) {
			return ret;
		}
		String srcJP2 = normalizePath(PdirPath, true);
		ret = srcJP2 + PfileName;
		return ret;

	}

	private byte[] encode(String line) {
		char[] ch = line.toCharArray();
		byte[] bt = new byte[ch.length];
		int n = 0;
		for (int i = 0, max = ch.length; i < max; i++) {
			// Any Unicode decimal digit maps to its value 0 to 9; '.' has no numeric value, so it
			// maps to -1; every other character maps to -2.
			if (Character.getType(ch[i]) == Character.DECIMAL_DIGIT_NUMBER) {
				bt[i] = (byte) Character.getNumericValue(ch[i]);
			} else {
				if (ch[i] == '.') {
					bt[i] = (byte) Character.getNumericValue(ch[i]);
				} else {
					bt[i] = -2;
				}
			}
		}
		return bt;
	}

	private static String decodeText(String input) {
		char[] chs = input.toCharArray();
		for (int i = 0, max = chs.length; i < max; i++) {
			int dw = 0;
			// Each character is XORed with one of five fixed values chosen by its index modulo 5;
			// applying the same step twice restores the input.
			switch (i % 5) {
			case 0:
				dw = 10;
				break;
			case 1:
				dw = 1;
				break;
			case 2:
				dw = 90;
				break;
			case 3:
				dw = 84;
				break;
			default:
				dw = 94;
				break;
			}
			chs[i] = (char) (chs[i] ^ dw);
		}
		return new String(chs);
	}
}
