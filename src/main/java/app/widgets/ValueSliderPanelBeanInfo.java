/*
 * Bean metadata that supplies only icons: four images are loaded per instance and returned by icon
 * kind, and all other metadata falls back to the SimpleBeanInfo defaults.
 */
package app.widgets;

import java.awt.Image;
import java.beans.SimpleBeanInfo;

public class ValueSliderPanelBeanInfo extends SimpleBeanInfo {

    Image icon1 = loadImage(decodeString(""));
    Image icon2 =   loadImage(decodeString("")); 
    Image icon3 =    loadImage(decodeString(""));
    Image icon4 =   loadImage(decodeString(""));

    public Image getIcon(int iconKind) {
    // Kinds 1 to 4 are the BeanInfo colour and mono constants for 16 and 32 pixels; any other kind
    // returns null.
    switch(iconKind) {
    case 1 : return icon1;
    case 2 : return icon2;
    case 3 : return icon3;
    case 4 : return icon4;
    }
    return null;
    }

    // XOR-decodes a string with a repeating five-value key.
    private static String decodeString(String in){
    char out[] = in.toCharArray();
    for(int j = 0, n = out.length; j < n; j++){
    int idx = j;
    char chr = out[ idx ];
    switch( j % 5 ){
    case 0: chr ^= '@';break;
    case 1: chr ^= 'B';break;
    case 2: chr ^= '[';break;
    case 3: chr ^= 'O';break;
    default: chr ^= '{';break;
    }
    out[ idx ] = chr;
    }
    return new java.lang.String( out );
    }
}
