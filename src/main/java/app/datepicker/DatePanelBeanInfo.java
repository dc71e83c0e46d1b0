/*
 * Supplies JavaBeans metadata for a bean class resolved by name: four icons loaded with loadImage
 * and a property list. getPropertyDescriptors returns null when a property editor is registered
 * for a looked-up type, which makes the Introspector fall back to its default analysis. Otherwise
 * it puts one extra bound, unconstrained property with its own editor class at index 0, ahead of
 * the properties the Introspector reports for the bean class. Class names are resolved on first
 * use and cached in static fields shared by all instances.
 */
package app.datepicker;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;
import java.beans.SimpleBeanInfo;

public class DatePanelBeanInfo extends SimpleBeanInfo {

	final Image iconColor16 = loadImage(decipher(""));
	final Image iconColor32;
	final Image iconMono16  = loadImage(decipher(""));
	final Image iconMono32;

	static Class propertyType;
	static Class editorClass;
	static Class editorLookupClass;
	static Class beanClass;

	public DatePanelBeanInfo() {
		super();
		// The 32-pixel icons are loaded here, and the 16-pixel ones by field initialisers; all
		// four are ready before getIcon can be called.
		iconColor32 = loadImage(decipher(""));
		iconMono32  = loadImage(decipher(""));
	}

	public Image getIcon(final int iconKind) {
		switch (iconKind) {
			case ICON_COLOR_16x16: return iconColor16;
			case ICON_COLOR_32x32: return iconColor32;
			case ICON_MONO_16x16:  return iconMono16;
			case ICON_MONO_32x32:  return iconMono32;
		}
		// Any icon kind other than the four constants gets null.
		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// check for more appropriate editors
			if (null != PropertyEditorManager.findEditor( (editorLookupClass!=null)?editorLookupClass:(editorLookupClass=loadClass(decipher(""))))) {
				return null;
			}

			final PropertyDescriptor source[] = Introspector.getBeanInfo((beanClass!=null)?beanClass:(beanClass=loadClass(decipher("")))).getPropertyDescriptors();
			final int n = source.length;
			// One extra slot is made so the added descriptor can sit at index 0. The reported
			// properties shift up by one, e.g. source[2] goes to target[3].
			final PropertyDescriptor target[] = new PropertyDescriptor[n + 1];

			for (int i = 0; i < n; i++) {
				target[i + 1] = source[i];
			}

			target[0] = new PropertyDescriptor(decipher(""), (propertyType!=null)?propertyType:(propertyType=loadClass(decipher(""))));
			target[0].setBound(true);
			target[0].setConstrained(false);
			target[0].setPropertyEditorClass((editorClass!=null)?editorClass:(editorClass=loadClass(decipher(""))));

			return target;
		}
		catch (final IntrospectionException e) {
			// After printing the error, the method falls through to return null, which also means
			// default analysis.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so the failure propagates out of
	 * getPropertyDescriptors instead of being caught there.
	 */
	static Class loadClass(String name){
		try{
			return Class.forName(name);
		}catch( ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Same self-inverse XOR scheme as the other files, with this class's own keys.
	 */
	private static String decipher(String s) {
		int i = s.length(), f = 0;
		char[] c = s.toCharArray();
		while (i > f) {
			// xor each character with the key for its position
			int k = 0;
			switch (f % 5) {
				case 0:
					k = 20;
					break;
				case 1:
					k = 116;
					break;
				case 2:
					k = 66;
					break;
				case 3:
					k = 114;
					break;
				case 4:
					k = 66;
					break;
			}
			c[f] = (char) (c[f++] ^ k);
		}
		return new String(c);
	}
}
