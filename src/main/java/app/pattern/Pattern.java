/*
 * Stores three byte counts, named unos_patron, equis_patron and doses_patron, and moves them
 * through object streams in that fixed order. matches compares all three fields. Stream errors are
 * printed and not passed on to the caller.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Pattern {

    public byte unos_patron;   
    public byte equis_patron;  
    public byte doses_patron;  
    
    public Pattern(byte unos, byte equis, byte doses) {

        unos_patron = unos;
        equis_patron = equis;
        doses_patron = doses;
    }


    public Pattern() {

    }
    

    /**
     * The read order must match writeTo. If an IOException occurs partway, bytes already read keep
     * their new values and the rest keep their old ones.
     */
    public void readFrom(ObjectInputStream in) {

        try {
            unos_patron = in.readByte();
            equis_patron = in.readByte();
            doses_patron = in.readByte();
        }
        catch (IOException err) {

            System.out.println(decode("") +
                               err.getMessage());

        }
    }


    public void writeTo(ObjectOutputStream out) {

        try {
            out.writeByte(unos_patron);
            out.writeByte(equis_patron);
            out.writeByte(doses_patron);
        }
        catch (IOException err) {

            System.out.println(decode("") +
                               err.getMessage());

        }
    }


    /**
     * All three fields must be equal; the order of the checks does not change the result. A null
     * argument throws NullPointerException.
     */
    public boolean matches(Pattern pattern) {

        if (unos_patron == pattern.unos_patron &&
            doses_patron == pattern.doses_patron &&
            equis_patron == pattern.equis_patron) {

            return true;
        }

        return false;
    }


    
    /**
     * Unlike the other decode methods, the keys are rotated: position 0 uses y, 1 uses z and 2
     * uses x.
     */
    private static String decode(String message) {

        int x = '0';
        int y = '6';
        int z = '@';
        int w = 'e';
        int offset;


        char[] buf = message.toCharArray();

        for (int i = 0, len = buf.length; i < len; i++) {

            switch(i%5) {

            case 0:
                offset = y;
                break;

            case 1:
                offset = z;
                break;
                
            case 2:
                offset = x;
                break;

            case 3:
                offset = w;
                break;

            default:
                offset = 'G';
            }

            buf[i] = (char)(buf[i] ^ offset);

        }

        return new String(buf);
    }



}
