/*
 * Supplies bean metadata. Four icons are loaded when an instance is built and are returned by icon
 * kind. The property list is made by introspecting a class loaded by name and placing one extra
 * descriptor in front of its descriptors; that extra descriptor is bound, not constrained, and has
 * its own editor class. The class objects are loaded on first use and cached in static fields. If
 * an editor is already registered for one of those classes, no descriptors are returned, so
 * introspection falls back to its defaults.
 */
package app.widgets;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;
import java.beans.SimpleBeanInfo;

public class LocaleComboBoxBeanInfo extends SimpleBeanInfo {

    /**
     * SimpleBeanInfo.loadImage yields null when the resource cannot be loaded, so any icon field
     * may be null.
     */
    Image icon1 = loadImage(decodeString("")); 
    Image icon2 =   loadImage(decodeString("")); 
    Image icon3 =    loadImage(decodeString("")); 
    Image icon4 =   loadImage(decodeString("")); 

    public Image getIcon(int iconKind) {
        // Kinds 1 to 4 are the BeanInfo constants for 16x16 colour, 32x32 colour, 16x16 mono and
        // 32x32 mono; any other kind gets null.
        switch(iconKind) {
        case 1 : return icon1;
        case 2 : return icon2;
        case 3 : return icon3;
        case 4 : return icon4;
        }
    return null;
    }
    /**
     * Each of these stays null until the first lookup that needs it and is reused after that.
     */
    static Class localePropertyType;
    static Class editorClass;
    static Class localeClass;
    static Class beanClass;
        
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
        // No descriptors are supplied when an editor is already registered.
        if(PropertyEditorManager.findEditor(localeClass == null ? (localeClass = loadClass(decodeString(""))) : localeClass) != null)
            return null;

        BeanInfo beanInfo = Introspector.getBeanInfo((beanClass == null ? (beanClass = loadClass(decodeString(""))) : beanClass));
        PropertyDescriptor oldDescriptors[] = beanInfo.getPropertyDescriptors();
        int oldCount = oldDescriptors.length;
        // One extra slot is made at index 0 and the introspected descriptors are shifted up by
        // one; with 5 old descriptors the new array has 6, and old[0] becomes new[1].
        PropertyDescriptor newDescriptors[] = new PropertyDescriptor[oldCount + 1];
        for (int i = 0; i < oldCount; i++)
            newDescriptors[i + 1] = oldDescriptors[i];

        newDescriptors[0] = new PropertyDescriptor(decodeString(""), (LocaleComboBoxBeanInfo.localePropertyType == null ? (LocaleComboBoxBeanInfo.localePropertyType = loadClass(decodeString(""))) : LocaleComboBoxBeanInfo.localePropertyType));
        // Bound means listeners expect a PropertyChangeEvent when the value changes; not
        // constrained means no vetoable listeners are consulted.
        newDescriptors[0].setBound(true);
        newDescriptors[0].setConstrained(false);
        newDescriptors[0].setPropertyEditorClass(editorClass == null ? (editorClass = loadClass(decodeString(""))) : editorClass);

        return newDescriptors;

        } catch (IntrospectionException ex) {

        // After the trace is printed the method returns null, which BeanInfo treats as "use
        // automatic introspection".
        ex.printStackTrace();
        }
        return null;
    }

    /**
     * The checked ClassNotFoundException becomes a NoClassDefFoundError, so a missing class
     * escapes the IntrospectionException handler above as an Error.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    // XOR-decodes a string with a repeating five-value key.
    private static String decodeString(String in) {
        char out[] = in.toCharArray();
        for(int j = 0, n = out.length; j < n; j++){
        int idx = j;
        char chr = out[ idx ];
        switch( j % 5 ){
        case 0: chr ^= 't';break;
        case 1: chr ^= 2;break;
        case 2: chr ^= '%';break;
        case 3: chr ^= '\"';break;
        default: chr ^= '\\';break;
        }
        out[ idx ] = chr;
        }
        return new java.lang.String( out );
    }
}
