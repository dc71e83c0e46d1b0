/*
 * Keeps fixed-size binary records in a file under a shared base directory, using Java object
 * streams. A record is an int id and a long size, 12 bytes. A triple adds an int status, 16 bytes.
 * The one-argument constructor creates the directory and opens a writer, which truncates the file
 * and writes a stream header. The two-argument constructor only resolves the file for reading.
 * readRecordsAt and readTriples reopen the reader and skip straight to a record index. Any read
 * failure sets a flag that hasError reports and that nothing resets.
 */
package app.ui2;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class RecordStore {

    private static final String emptyKey = "";

    /**
     * Static and shared by every instance, so setBaseDir must be called before any RecordStore is
     * built for paths to point at the intended place.
     */
    private static String baseDir = emptyKey;

    private static final String emptyValue = "";
    /**
     * One int plus one long as written by appendRecord: 4 + 8 bytes.
     */
    private static final int RECORD_SIZE = 12;
    /**
     * One int, one long and one int as written by appendTriple: 4 + 8 + 4 bytes.
     */
    private static final int TRIPLE_SIZE = 16;


    private String filePath = emptyValue;

    private static boolean verbose = false;
    private static boolean enabled = true;
    private boolean ioError = false;

    private File dir = null;
    private File file = null;
    private FileInputStream inputStream = null;
    private ObjectInputStream objectInput = null;
    private FileOutputStream fileOutput = null;
    private ObjectOutputStream objectOutput = null;

    public RecordStore(String recordName) {
        dir = new File(baseDir + "" + xorText(""));
        // mkdir only creates the last path element and returns false without error if it already
        // exists or its parent is missing.
        dir.mkdir();
        filePath = baseDir + "" + xorText("") + "" + recordName + xorText("");
        // Opening the writer at construction truncates any existing file, so records from an
        // earlier run are lost.
        openWriter();
    }

    /**
     * The rw argument is not read; this form neither creates the directory nor opens a stream, so
     * reads open the reader on demand.
     */
    public RecordStore(String recordName, int rw) {
        this.dir = new File(baseDir + "" + xorText(""));
        filePath = baseDir + "" + xorText("") + "" + recordName + xorText("");
        file = new File(filePath);
    }

    public static void setBaseDir(String baseDirectory) {
        baseDir = baseDirectory;
    }

    /**
     * Reads from the current reader position, so successive calls continue through the file; the
     * reader is opened only when none exists yet.
     */
    public Object[][] readRecords(int numRecords) {
        int recordIdentifier = 0;
        long recordSize = 0;

        Object[][] readRecords = new Object[numRecords][2];

        if (inputStream == null) openReader();
        try {
            for (int i = 0; i < readRecords.length; i++) {
                recordIdentifier = objectInput.readInt();
                recordSize = objectInput.readLong();
                readRecords[i][0] = new Integer(recordIdentifier);
                readRecords[i][1] = new Long(recordSize);
            }
        } catch (IOException ioe) {
            ioError = true;
            closeReader();
        }

        return readRecords;
    }

    public Object[][] readRecordsAt(int numRecords, int indexStart) {
        int recordIdentifier = 0;
        long recordSize = 0;

        Object[][] readRecords = new Object[numRecords][2];

        // Closing and reopening restarts the stream at its header, so the skip below counts from
        // the first record.
        closeReader();
        openReader();
        try {
            // Example: indexStart 3 skips 36 bytes, so the first row returned is the fourth
            // record; this holds only if the file contains records alone.
            objectInput.skipBytes(RECORD_SIZE * indexStart);

            for (int i = 0; i < readRecords.length; i++) {
                recordIdentifier = objectInput.readInt();
                recordSize = objectInput.readLong();
                readRecords[i][0] = new Integer(recordIdentifier);
                readRecords[i][1] = new Long(recordSize);
            }
        } catch (IOException ioe) {
            ioError = true;
            closeReader();
        }

        return readRecords;
    }

    public Object[][] readTriples(int numRecords, int indexStart) {
        int recordIdentifier = 0;
        long recordSize = 0;
        int recordStatus = 0;
        Object[][] readTriples = new Object[numRecords][3];
        closeReader();
        openReader();
        try {
            // Example: indexStart 2 skips 32 bytes to reach the third triple; mixing appendRecord
            // and appendTriple in one file breaks this stride.
            objectInput.skipBytes(TRIPLE_SIZE * indexStart);
            for (int i = 0; i < readTriples.length; i++) {
                recordIdentifier = objectInput.readInt();
                recordSize = objectInput.readLong();
                recordStatus = objectInput.readInt();
                readTriples[i][0] = new Integer(recordIdentifier);
                readTriples[i][1] = new Long(recordSize);
                readTriples[i][2] = new Integer(recordStatus);
            }
        } catch (IOException ioe) {
            ioError = true;
            closeReader();
        }
        return readTriples;
    }

    /**
     * Needs objectOutput from openWriter, which only the one-argument constructor calls; each
     * append is flushed at once so readers see it.
     */
    public void appendRecord(int recId, long numBytes) {
        try {
            objectOutput.writeInt(recId);
            objectOutput.writeLong(numBytes);
            objectOutput.flush();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void appendTriple(int recId, long numBytes, int status) {
        try {
            objectOutput.writeInt(recId);
            objectOutput.writeLong(numBytes);
            objectOutput.writeInt(status);
            objectOutput.flush();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * The caught NullPointerException covers the case where file was never set.
     */
    public void clear() {
        try {
            if (fileExists()) deleteFile();
        } catch (NullPointerException npe) {
            System.out.println(xorText("") + npe.getMessage());
        }
    }

    public void deleteDirectory() {
        try {
            // File.delete removes a directory only when it is empty, so this does nothing while
            // the record file is still inside.
            if (dir.exists()) dir.delete();
        } catch (java.lang.SecurityException se) {
        }
    }

    public String getDirectoryPath() {
        return baseDir + "" + xorText("");
    }

    public void openWriter() {
        try {
            file = new File(filePath);
            if (!fileExists()) file.createNewFile();
            // Without the append flag, FileOutputStream empties an existing file; the
            // ObjectOutputStream then writes the header that openReader expects.
            fileOutput = new FileOutputStream(file);
            objectOutput = new ObjectOutputStream(fileOutput);
        } catch (EOFException eofe) {
            System.out.println(eofe.getMessage());
        } catch (FileNotFoundException fnfe) {
            System.out.println(fnfe.getMessage());
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    /**
     * Acts only after a writer was opened; it starts the file over with a fresh header, discarding
     * every record written so far.
     */
    public void reopenWriter() {
        try {
            if (objectOutput != null && fileOutput != null) {
                fileOutput = new FileOutputStream(file);
                objectOutput = new ObjectOutputStream(fileOutput);
            }
        } catch (EOFException eofe) {
            System.out.println(eofe.getMessage());
        } catch (FileNotFoundException fnfe) {
            System.out.println(fnfe.getMessage());
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    public void closeWriter() {
        try {
            // Flushing before close pushes any buffered block data to the file.
            if (objectOutput != null && fileOutput != null) {
                objectOutput.flush();
                objectOutput.close();
                fileOutput.close();
            }
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    private void closeReader() {
        try {
            if (objectInput != null && inputStream != null) {
                objectInput.close();
                inputStream.close();
            }
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean fileExists() {
        boolean exists = false;
        try {
            // A null file raises the NullPointerException caught below, which reports the file as
            // missing.
            if (file.exists()) exists = true;
        } catch (NullPointerException npe) {
            exists = false;
        }
        return exists;
    }

    private void deleteFile() {
        file.delete();
    }

    public void openReader() {
        try {
            inputStream = new FileInputStream(file);
            // ObjectInputStream reads and checks the stream header here, so an empty or headerless
            // file fails with an exception that is printed and not rethrown.
            objectInput = new ObjectInputStream(inputStream);
        } catch (FileNotFoundException fnfe) {
            System.out.println(fnfe.getMessage());
        } catch (StreamCorruptedException sce) {
            System.out.println(sce.getMessage());
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    public boolean hasError() {
        return ioError;
    }

    // XOR-decodes an embedded string with a 5-character rolling key
    private static String xorText(String sin) {
        // Each character is XORed with the key character at index i % 5, so running the routine
        // twice returns the input.
        final char[] a = sin.toCharArray();
        final int l = a.length;
        for (int i = 0; i < l; ++i)
            a[i] ^= (char) ((char) "erJu|".toCharArray()[i % 5]);
        return new String(a);
    }
}
