package app.datepicker;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads resources such as images relative to a class
 * that is resolved at run-time.
 */
public class ResourceLoader
{
	/**
	 * Resource prefix; it is stored but not used for lookups.
	 */
	private static String resourcePrefix = "";

	static Class resourceClass;

	/**
	 * Returns a resource file as URL.
	 *
	 * @param name the name of the desired resource
	 *
	 * @return the URL for the resource
	 */
	public static URL getResourceUrl(String name){
		if( null == resourceClass ){
			resourceClass = loadClass( decipher("") );
		}
		return resourceClass.getResource(decipher("")+name);
	}


	/**
	 * Returns a resource file as icon.
	 *
	 * @param name the name of the desired resource
	 *
	 * @return the icon to the resource
	 */
	public static ImageIcon getIcon(String name){
		return new ImageIcon(getResourceUrl(name));
	}

	/**
	 * Sets the resource prefix.
	 *
	 * @param s the new prefix
	 */
	public static void setResourcePrefix(String s){
		resourcePrefix = s;
	}

	/**
	 * Returns a class at runtime.
	 *
	 * @return the class object for the specified class name
	 */
	static Class loadClass(String name){
		try{
			return Class.forName(name);
		}catch( ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static String decipher(String s) {
		int i = s.length(), f = 0;
		char[] c = s.toCharArray();
		while (i > f) {
			// xor each character with the key for its position
			int k = 0;
			switch (f % 5) {
				case 0:
					k = 30;
					break;
				case 1:
					k = 29;
					break;
				case 2:
					k = 74;
					break;
				case 3:
					k = 120;
					break;
				case 4:
					k = 125;
					break;
			}
			c[f] = (char) (c[f++] ^ k);
		}
		return new String(c);
	}
}
