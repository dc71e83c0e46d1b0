/*
 * Resolves application resources and reads one system property, using text decoded by
 * decryptString, a repeating five-value XOR. On the first call, getResourceUrl loads the lookup
 * class and caches it in loaderClass. It then lowercases the name, prefixes decoded text and
 * resolves the result with Class.getResource.
 */
package app.ui2;

import java.net.URL;

/**
 * Utilidad para localizar recursos de la aplicación.
 */
public class ResourceLocator {

	static Class loaderClass;

	public static URL getResourceUrl(String name) {
		if (loaderClass == null)
			loaderClass = loadClass(decryptString(""));
		name = decryptString("") + name.toLowerCase();
		return loaderClass.getResource(name);
	} 

	// primer carácter de una propiedad del sistema
	public static char getPropertyChar() {
		return System.getProperty(decryptString("")).charAt(0);
	} 

	/**
	 * An empty name falls back to this class; a missing class surfaces as NoClassDefFoundError.
	 */
	static Class loadClass(String name) {
		if (name.length() == 0)
			return ResourceLocator.class;
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} 

	private static String decryptString(String str) {
		char[] cadena = str.toCharArray();
		char valor;

		int tamano = cadena.length;
		for (int i=0; i < tamano; i++) {
			switch (i%5) {
				case 0:
					valor = 24;
					break;
				case 1:
					valor = 1;
					break;
				case 2:
					valor = 106;
					break;
				case 3:
					valor = 27;
					break;
				default:
					valor = 23;
					break;
			} 
			cadena[i] = (char)(cadena[i]^valor);
		} 
		return new String(cadena);
	} 

}
