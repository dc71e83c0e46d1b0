/*
 * Loads a saved slip from disk over one shared ObjectInputStream. load reads a fixed-order header
 * into the public fields and leaves the stream open. readColumns then reads the per-column long
 * values into v_columnas, and close releases the stream. Triple and double counts are derived from
 * pronostico through ColumnBits. load and readColumns report failure by returning false, printing
 * any exception they catch.
 */
package app.pattern;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Vector;

public class BetSlip {
    public String nombre;
    /**
     * Packed value that ColumnBits reads as three 16-bit groups in bits 0-47; triples and dobles
     * are computed from it.
     */
    public long pronostico;
    public int tipo;
    public String texto_descriptivo;
    public Date fecha;
    public long numero_columnas;
    public long numero_apuestas;
    public int numero_partidos;
    public int triples;
    public int dobles;
    /**
     * Filled by readColumns with one Long per column, in file order.
     */
    public Vector v_columnas = new Vector();
    /**
     * Kept open between load and readColumns so the column values can be read where the header
     * ended; load sets it to null when the file is missing or an I/O error occurs.
     */
    ObjectInputStream inputStream;


    public BetSlip() {
        nombre = new String();
        texto_descriptivo = new String();
        fecha = new Date();
    }

    // Regresa indicando que funciono bien
    public boolean load(String nombre) {
        this.nombre = nombre;
        try {
            // The path is the given name with AppConfig.loginPath appended; a missing file returns
            // false without printing anything.
            File pFile = new File(nombre + AppConfig.loginPath);
            if (pFile.exists()) {
                inputStream = new ObjectInputStream(new FileInputStream(pFile));
                // The header must be read in exactly this order: name, pronostico, tipo as a boxed
                // Integer, description, date as epoch milliseconds, column count, bet count, match
                // count. Reading in any other order misreads the bytes or throws.
                this.nombre = (String) inputStream.readObject();
                pronostico = inputStream.readLong();
                tipo = ((Integer) inputStream.readObject()).intValue();
                texto_descriptivo = (String) inputStream.readObject();
                fecha = new Date(inputStream.readLong());
                numero_columnas = inputStream.readLong();
                numero_apuestas = inputStream.readLong();
                numero_partidos = inputStream.readInt();
                // triples counts bit positions set in all three groups of pronostico, and dobles
                // counts positions set in exactly two; e.g. bit 0 set in groups 0 and 1 only gives
                // one double.
                ColumnBits lColumnBits = new ColumnBits();
                triples = lColumnBits.countThreeOfThree(pronostico);
                dobles = lColumnBits.countTwoOfThree(pronostico);
                // The stream stays open here so readColumns can continue after the header.
                return true;
            } else {
                inputStream = null;
                return false;
            }
        } catch (java.io.FileNotFoundException g) {
            System.out.println(xorDecode("") + g.toString());
            inputStream = null;
            return false;
        } catch (java.io.IOException g) {
            System.out.println(xorDecode("") + g.toString());
            inputStream = null;
            return false;
        } catch (java.lang.ClassNotFoundException g) {
            System.out.println(xorDecode("") + g.toString());
            return false;
        }
    }

    // Regresa indicando que funciono bien

    public boolean readColumns() {
        // load must have succeeded first, or there is no stream to read from.
        if (inputStream == null) return false;

        int read_columns = 0;

        // Earlier results are discarded so that repeated calls do not append.
        v_columnas.clear();
        try {
            int i = 0;
            for (i = 0; i < (int) numero_columnas; i++) {
                Long adn = new Long(inputStream.readLong());
                v_columnas.add(adn);
                read_columns++;
            }
        } catch (java.io.EOFException g) {
            // A file that ends early still counts as success if at least one column was read, and
            // the partial list is kept; e.g. a count of 5 with 3 stored values leaves 3 entries
            // and returns true.
            if (read_columns < 1) {
                System.out.println(xorDecode("") + g.toString());
                v_columnas.clear();
                return false;
            }
        } catch (java.io.IOException g) {
            System.out.println(xorDecode("") + g.toString());
            return false;
        }
        return true;
    }

    public void close() {
        try {
            inputStream.close();
        } catch (java.io.IOException g) {
            System.out.println(g.toString());
        }
    }

    /**
     * XORs each character with a five-entry key repeated by position, so index 5 reuses the entry
     * for index 0; applying it twice returns the input.
     */
    private static String xorDecode(String enc) {
        char[] buf = enc.toCharArray();

        final int[] key = new int[]{
                0x52, 0x28, 0x42, 0x0A, 0x1D,
        };

        int len = buf.length;
        for (int i = 0; i < len; i++) {
            final int idx = i % 5;
            buf[i] ^= key[idx];
        }

        return new String(buf);
    }
}
