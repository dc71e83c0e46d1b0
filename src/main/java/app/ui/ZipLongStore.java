/*
 * Stores a run of long values as primitive data in one zip entry and reads them back. Writing goes
 * openWriter, then writeLongs as often as needed, then flushWriter, all through the shared rawOut
 * stream. Reading needs openReader first, which sets rawIn for readLongs and readLongsFrom.
 * openRawReader separately records the data byte count in length and opens an unwrapped entry
 * stream.
 */
package app.ui;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipLongStore {

    ObjectOutputStream rawOut = null;
    ObjectInputStream rawIn = null;
    /**
     * Set by openRawReader over the same entry with no object-stream wrapper, so it begins at the
     * stream header rather than at the first long.
     */
    InputStream entryStream;
    long length = 0; // bytes de datos de la entrada abierta en crudo (openRawReader)

    public boolean openWriter(ZipOutputStream zout) {
        ZipEntry zEntry = null;
        try {
            String sEntryName = xorDecode("");
            sEntryName = xorDecode("");
            zEntry = new ZipEntry(sEntryName);
            zout.putNextEntry(zEntry);
            // The ObjectOutputStream constructor writes the stream header once here, so every
            // later writeLongs call on this entry shares one stream.
            rawOut = new ObjectOutputStream(zout);
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean writeLongs(long[] lArray, int num) {
        try {
            // Clamps num to the array: num 10 with a 4-element array writes 4 longs.
            if (num > lArray.length) {
                num = lArray.length;
            }
            for (int j = 0; j < num; j++) {
                this.rawOut.writeLong(lArray[j]);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean flushWriter() {
        try {
            // Pushes buffered block data into the zip entry; without it the last longs can stay in
            // rawOut's buffer when the next entry starts.
            rawOut.flush();
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openReader(ZipFile zf) {
        ZipEntry entry = zf.getEntry(xorDecode(""));
        if (entry != null) {
            try {
                InputStream input = zf.getInputStream(entry);
                rawIn = new ObjectInputStream(input);
                if (rawIn.getObjectInputFilter() == null) {
                    rawIn.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;java.util.Date;!*"));
                }
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        return true;
    }

    public boolean openRawReader(ZipFile zf) {
        ZipEntry entry = zf.getEntry(xorDecode(""));
        if (entry != null) {
            // bytes de los longs: los datos del stream de objetos, sin sus cabeceras de stream y de bloque
            try (ObjectInputStream in = new ObjectInputStream(zf.getInputStream(entry))) {
                length = in.skipBytes(Integer.MAX_VALUE);
                // A second stream is needed because the counting stream was read to its end and is
                // closed when the try block exits.
                entryStream = zf.getInputStream(entry);
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        return true;
    }

    public int readLongs(long[] table, int num) {
        int i = 0;
        int count;
        byte[] readBlock = new byte[8 * num]; //bloque
        byte[] longBlock = new byte[8]; //bloque preparado para una conversion
        try {
            count = rawIn.read(readBlock);
            if (count % 8 != 0) {
            }
            // Only whole 8-byte groups become entries, so a count of 20 gives 2 longs. At end of
            // data read returns -1, and -1 / 8 is 0 in Java, so nothing is stored and 0 is
            // returned.
            count /= 8;
            int j, k;
            for (i = 0; i < count; i++) {
                k = (i * 8);
                for (j = 0; j < 8; j++) {
                    longBlock[j] = readBlock[k + j];
                }
                table[i] = bytesToLong(longBlock);
            } //for (i)
        } catch (java.io.IOException e) {
            System.out.println(xorDecode("") + e.getMessage());
            return 0;
        }
        return i;
    }

    /**
     * num is the number of longs skipped and pos the number read. Example: num 3 and pos 4 skip 24
     * bytes, then put the 4th to 7th longs into table[0..3]. Returns the count read, or fewer if
     * the data ends first.
     */
    public int readLongsFrom(long[] table, int num, int pos) {
        int m = (8 * num);
        try {
            if (m > 0) {
                rawIn.skipBytes(m);
            }
        } catch (java.io.EOFException eof) {
            return 0;
        } catch (java.io.IOException e) {
            return 0;
        }
        if (pos > table.length) {
            pos = table.length;
        }
        int i = 0;
        for (i = 0; i < pos; i++) {
            try {
                table[i] = rawIn.readLong();
            } catch (java.io.EOFException eof) {
                return i;
            } catch (java.io.IOException e) {
                return 0;
            }
        }
        return pos;
    }

    public long getLength() {
        return length;
    }

    // convierte 8 bytes (big-endian) en un long
    private long bytesToLong(byte[] array) {
        long b = 0;
        for (int i = 0; i < 8; i++) {
            // The & 0xFF keeps a negative byte from sign-extending over the bits already built.
            // Bytes 00 00 00 00 00 00 01 02 give 258.
            b = (b << 8) | (array[i] & 0xFF);
        }
        return b;
    }

    // Descifra las cadenas internas con una clave XOR de cinco posiciones
    private static String xorDecode(String s) {
        // Same five-slot XOR scheme as in BetCombination but with its own key; applying it twice
        // returns the input.
        char[] a = s.toCharArray();
        int ik = 0;
        int ic = 0;
        for (int i = 0, len = a.length; i < len; i++) {
            switch (i % 5) {
                case 0: {
                    ik = 111;
                    break;
                }
                case 1: {
                    ik = 28;
                    break;
                }
                case 2: {
                    ik = 40;
                    break;
                }
                case 3: {
                    ik = 1;
                    break;
                }
                default: {
                    ik = 126;
                    break;
                }
            }
            ic = a[i];
            ic = (ic ^ ik);
            a[i] = (char) ic;
        }
        return new String(a);
    }
}
