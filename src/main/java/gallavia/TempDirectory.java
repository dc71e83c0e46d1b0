/*
 * Manages one subdirectory under Quiniela.baseDir whose name comes from decrypt, a positional XOR
 * with five cycling keys. The constructor records the full path, createDirectory makes the
 * directory if it is absent, and deleteDirectory removes the files directly inside it and then the
 * directory itself. Both methods do nothing when the name is empty, and deleteDirectory reports
 * success in that case.
 */
package gallavia;

import java.io.File;

public class TempDirectory {

	private File drx = (File) null;
	/**
	 * The name is computed once per instance, during field initialisation.
	 */
	private String directory_tag = decrypt(
			"");
	public String path_directorio_temporal = new String();

	public TempDirectory() {
		this.path_directorio_temporal = Quiniela.baseDir
				+ Quiniela.separatorChar() + this.directory_tag;
	}

//-> Crear el directorio temporal

	protected void createDirectory() {
		if (this.directory_tag.length() == 0)
			return;
		this.drx = new File(Quiniela.baseDir + Quiniela.separatorChar()
				+ this.directory_tag);
		if (this.drx.exists() == false)
			this.drx.mkdir();
	}

//-> Borrar el directorio temporal

	protected boolean deleteDirectory() {
		if (this.directory_tag.length() == 0)
			return true;
		// drx is set by createDirectory; if that was never called, the same File is built here.
		if (this.drx == null)
			this.drx = new File(Quiniela.baseDir + Quiniela.separatorChar()
					+ this.directory_tag);
		if (this.drx.exists()) {
			File drxx[] = (this.drx.listFiles());
			// Only direct entries are deleted and their results are ignored, so a non-empty
			// subdirectory survives and makes the final delete return false.
			for (int counter = 0; counter < drxx.length; counter++)
				drxx[counter].delete();
			return this.drx.delete();
		} else
			return true;
	}

	private static String decrypt(String text1) {
		char[] text2 = text1.toCharArray();
		int ch = text2.length;

		for (int i = (char) (0); i < ch; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 32;
				break;
			case 1:
				key = 51;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 115;
				break;
			}
			text2[i] ^= (char) key;
		}

		return new String(text2);
	}

}
