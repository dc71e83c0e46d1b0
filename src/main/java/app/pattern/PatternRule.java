/*
 * Carries five public bytes that describe a pattern rule, writes them to and reads them from
 * object streams as five raw bytes in one fixed order, and compares two rules field by field.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PatternRule {

    // Expresa un patrón lógico
    public byte unos_patron;
    public byte equis_patron;
    public byte doses_patron;
    public byte min_apariciones;
    public byte max_apariciones;


    public PatternRule(byte unos_patron, byte equis_patron, byte doses_patron, byte min_apariciones, byte max_apariciones) {
        this.unos_patron = unos_patron;
        this.equis_patron = equis_patron;
        this.doses_patron = doses_patron;
        this.min_apariciones = min_apariciones;
        this.max_apariciones = max_apariciones;
    }


    public PatternRule() {
        // default constructor
    }


    /**
     * Must read in the same order writeTo writes; an IOException is printed, not thrown, so fields
     * read before the failure keep their new values and the rest keep their old ones.
     */
    public void readFrom(ObjectInputStream stream) {
        try {
            this.unos_patron = stream.readByte();
            this.equis_patron = stream.readByte();
            this.doses_patron = stream.readByte();
            this.min_apariciones = stream.readByte();
            this.max_apariciones = stream.readByte();
        } catch (IOException e) {
            System.out.println(xorDecode("") + e.getMessage());
        }
    }


    /**
     * No header or length is written, so each rule takes exactly five bytes and a failure is only
     * printed.
     */
    public void writeTo(ObjectOutputStream stream) {
        try {
            stream.writeByte(this.unos_patron);
            stream.writeByte(this.equis_patron);
            stream.writeByte(this.doses_patron);
            stream.writeByte(this.min_apariciones);
            stream.writeByte(this.max_apariciones);
        } catch (IOException e) {
            System.out.println(xorDecode("") + e.getMessage());
        }
    }


    /**
     * All five fields must be equal; a null argument throws NullPointerException.
     */
    public boolean matches(PatternRule r) {

        if ((this.unos_patron == r.unos_patron) &&
            (this.doses_patron == r.doses_patron) &&
            (this.equis_patron == r.equis_patron) &&
            (this.min_apariciones == r.min_apariciones) &&
            (this.max_apariciones == r.max_apariciones)
        ) {
            return true;
        }

        return false;
    }


    // Descifrado de cadenas
    private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();

        // The key cycles every five characters by index, so index 7 gives 7 % 5 = 2 and key 0x4B;
        // applying the same XOR twice restores the input.
        for (int i = 0; i < chars.length; ++i) {
            int key;
            if (i % 5 == 0) {
                key = 0x11;
            } else if (i % 5 == 1) {
                key = 0x19;
            } else if (i % 5 == 2) {
                key = 0x4B;
            } else if (i % 5 == 3) {
                key = 0x28;
            } else {
                key =  0x47;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars);
    }

}
