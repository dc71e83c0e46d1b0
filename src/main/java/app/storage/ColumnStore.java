/*
 * Stores a sequence of 64-bit values in a random-access file that begins with a short text header.
 * create writes the folder name followed by a 0xFF byte and records where the data begins; open
 * reopens an existing file and finds the same offset with skipToEnd. readAt seeks to a slot
 * counted in 8-byte units past that offset, and readLongs decodes big-endian longs from there.
 * writeChecked writes through writeLongs at whatever position the file pointer already holds.
 * Every method shares one RandomAccessFile, so open or create must succeed before any read or
 * write, and deleteFile closes that handle before removing the file.
 */
package app.storage;

import lottery.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ColumnStore {
    /**
     * Open handle shared by every read and write; null until open or create succeeds, and null
     * again after closeFile.
     */
    private RandomAccessFile file;
    /**
     * Set by prepareFile and cleared by deleteFile, so deletion only works after prepareFile has
     * run.
     */
    private File dataFile;
    private String folder;
    private String baseName;
    /**
     * Byte position of the first stored long, equal to the header length; create and skipToEnd set
     * it, and readAt adds it to every seek.
     */
    private long dataOffset = 0;

    /**
     * Takes the folder name first and the base name second, and returns false without creating
     * anything when the file is missing.
     */
    protected boolean open(String value, String value2) {
        try {
            // Releases any handle from an earlier open before the field is replaced.
            closeFile();
            setNames(value, value2);
            if (!prepareFile()) {
                return false;
            }
            this.file = new RandomAccessFile(Config.joinPath(value2, value) + Config.EXTENSION_COLUMNAS, fileMode(""));
            // Rewinds so skipToEnd scans the header from its first byte.
            this.file.seek(0);
            if (!skipToEnd()) {
                return false;
            }
            return true;
        } catch (FileNotFoundException e) {
            System.out.println(xorText(""));
            return false;
        } catch (IOException e) {
            System.out.println(xorText(""));
            return false;
        }
    }

    protected int readAt(long[] value, int i, int value2) {
        try {
            // Slot i starts 8*i bytes after the header, and the multiply is done in long; with a
            // 4-byte header, slot 3 starts at byte 28.
            this.file.seek((new Integer(i).longValue() * 8) + this.dataOffset);
            return readLongs(value, value2);
        } catch (IOException e) {
            System.out.println(xorText(""));
            return 0;
        }
    }

    /**
     * Reads up to c*8 bytes in a single call and decodes only whole 8-byte groups into value,
     * starting at index 0. For example, 20 bytes read give 2 longs, and the trailing 4 bytes are
     * ignored. At end of file read returns -1, and -1/8 is 0 in Java, so the result is 0. value
     * must hold at least c entries.
     */
    protected int readLongs(long[] value, int c) {
        int count = 0;
        byte[] buffer = new byte[(c * 8)];
        byte[] chunk = new byte[new Integer(8).intValue()];
        try {
            count = this.file.read(buffer);
            if (count % 8 != 0) {
            }
            long v = (long) (count / chunk.length);
            for (int i = 0; i < v; i++) {
                int offset = i * 8;
                for (int j = 0; j < 8; j++) {
                    chunk[j] = buffer[offset + j];
                }
                value[i] = decodeLong(chunk);
            }
            return (int) v;
        } catch (IOException e) {
            System.out.println(xorText("") + e.getMessage());
            return 0;
        }
    }

    /**
     * Succeeds only when a file is open and at least one long was written, so a c of 0 returns
     * false.
     */
    protected boolean writeChecked(long[] value, int c) {
        if (this.file != null) {
            if (writeLongs(value, c) > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    protected boolean closeFile() {
        try {
            if (this.file != null) {
                this.file.close();
                this.file = null;
            }
            return true;
        } catch (IOException e) {
            System.out.println(xorText("") + e.getMessage());
            return false;
        }
    }

    protected boolean dataFileExists(String value, String value2) {
        return new File(Config.joinPath(value2, value) + Config.EXTENSION_COLUMNAS).exists();
    }

    /**
     * Packs the first c values big-endian into one buffer and writes it in a single call at the
     * current file pointer, returning the count written. No seek happens here, so the caller must
     * position the file first.
     */
    private int writeLongs(long[] value, int c) {
        try {
            byte[] buffer = new byte[(c * 8)];
            byte[] chunk = new byte[new Integer(8).intValue()];
            int offset = 0;
            for (int i = 0; i < c; i++) {
                byte[] v = encodeLong(value[i]);
                for (int j = 0; j < v.length; j++) {
                    buffer[offset + j] = v[j];
                }
                offset += v.length;
            }
            if (c > value.length) {
                c = value.length;
            }
            this.file.write(buffer, 0, c * 8);
            return c;
        } catch (IOException e) {
            System.out.println(xorText(""));
            return 0;
        }
    }

    // big-endian, most significant byte first
    private byte[] encodeLong(long value) {
        byte[] bytes = new byte[8];
        // Fills from the last byte backwards, taking the low 8 bits on each pass; 0x0102 becomes
        // six zero bytes followed by 1 and 2.
        for (int i = 7; i >= 0; i--) {
            long v = value & 255;
            bytes[i] = new Long(255 & value).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    private long decodeLong(byte[] value) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            // Masking with 255 stops sign extension, so byte -1 contributes 255 rather than -1.
            // Because & binds tighter than |, the mask applies only to the new byte.
            v = (v << 8) | new Long((long) value[i]).longValue() & 255;
        }
        return v;
    }

    /**
     * Records the path in dataFile, then reports whether it exists; folder and base name are
     * joined in the same order that open uses.
     */
    private boolean prepareFile() {
        this.dataFile = new File(Config.joinPath(this.baseName, this.folder) + Config.EXTENSION_COLUMNAS);
        return this.dataFile.exists();
    }

    /**
     * Closes the handle first, since the file may still be open. Returns false when no dataFile is
     * recorded or when the deletion fails.
     */
    protected boolean deleteFile() {
        closeFile();
        boolean v = false;
        if (this.dataFile != null) {
            v = this.dataFile.delete();
            this.dataFile = null;
        }
        return v;
    }

    protected String getFolder() {
        return this.folder;
    }

    protected String getBaseName() {
        return this.baseName;
    }

    protected void setFolder(String value) {
        this.folder = value;
    }

    protected void setBaseName(String value) {
        this.baseName = value;
    }

    /**
     * Replaces any existing file with a fresh one holding only the header. If an old file exists
     * and cannot be deleted, returns false and leaves it in place.
     */
    protected boolean create() {
        boolean v = true;
        try {
            if (prepareFile()) {
                v = deleteFile();
            }
            if (!v) {
                return v;
            }
            this.file = new RandomAccessFile(Config.joinPath(this.baseName, this.folder) + Config.EXTENSION_COLUMNAS, fileMode(xorText("")));
            this.file.seek(new Long(0).longValue());
            // header: the name bytes followed by a 0xFF terminator
            this.file.write(this.folder.getBytes());
            this.file.writeByte(255);
            // getBytes uses the platform default charset, so the offset counts encoded bytes; a
            // folder of "ab" gives an offset of 3.
            this.dataOffset = this.file.getFilePointer();
            return true;
        } catch (IOException e) {
            System.out.println(xorText("") + e.getMessage());
            return false;
        }
    }

    protected void setNames(String value, String value2) {
        this.folder = value;
        this.baseName = value2;
    }

    // skips the header up to the 0xFF terminator and records where the data starts
    public boolean skipToEnd() {
        try {
            String s = "";
            byte[] b = new byte[1];
            String tag = "";
            do {
                // Reads one byte per pass. If no 0xFF byte appears, the loop stops at end of file
                // and dataOffset becomes the file length.
                this.file.read(b, 0, 1);
                // 0xFF reads as -1 in a signed byte, and that is how the terminator is recognised.
                if (b[0] != -1) {
                    tag = tag + new String(b);
                }
                if (b[0] == -1) {
                    break;
                }
            } while (this.file.length() > this.file.getFilePointer());
            // For the header "ab" plus 0xFF the pointer stops at 3, which matches the offset
            // create recorded.
            this.dataOffset = this.file.getFilePointer();
            return true;
        } catch (IOException e) {
            System.out.println(xorText("") + e.getMessage());
            return false;
        }
    }

    // the mode given, or read-write when it is empty
    private static String fileMode(String mode) {
        return mode.length() == 0 ? "rw" : mode;
    }

    /**
     * XORs each character with the key character at position i modulo 5; applying it twice
     * restores the input.
     */
    private static String xorText(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        int l = cs.length;
        while (i < l) {
            cs[i] = (char) (cs[i] ^ "b#L4E".charAt(i % 5));
            i++;
        }
        return new String(cs);
    }
}
