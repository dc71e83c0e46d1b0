/*
 * Holds a game's header settings and a list of typed entries, and saves or loads them as one
 * Java-serialized file named from folder and name. save replaces any existing file and writes the
 * scalar fields in a fixed order, followed by each entry. readHeader, once open has created the
 * reader, reads the same fields in the same order and then rebuilds the entries: it reads an int
 * type code and lets the matching entry read itself. createEntry maps those codes to entry classes
 * and is also used by copyFrom, findEntry and removeEntry. Entries are matched by runtime class or
 * group id, and putEntry replaces an entry that has the same group id instead of adding a second
 * one.
 */
package app.storage;

import lottery.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

public class GameRecord {
    private int id;
    private String name;
    private int version;
    private Date created;
    private Date modified;
    private int mode;
    private int minScore;
    private int maxScore;
    private int count;
    private int limit;
    private long total;
    private int capacity;
    /**
     * Set by open and consumed by readHeader; close releases it.
     */
    private ObjectInputStream reader;
    /**
     * Only set during save.
     */
    private ObjectOutputStream writer;
    /**
     * Path last computed by fileExists; deleteFile depends on it.
     */
    private File file;
    private String folder;
    /**
     * Entries of mixed Entity subclasses; lookups match on their exact runtime class.
     */
    private Vector entries;

    /**
     * Defaults used until readHeader or the setters replace them: version and mode are 1,
     * minScore, maxScore and limit are -1, and capacity is 200.
     */
    public GameRecord() {
        this.id = new Integer(0).intValue();
        this.name = new String();
        this.version = 1;
        this.created = new Date();
        this.modified = new Date();
        this.mode = 1;
        this.minScore = -1;
        this.maxScore = -1;
        this.count = new Integer(0).intValue();
        this.limit = -1;
        this.total = new Long(0).longValue();
        this.capacity = 200;
        this.entries = new Vector();
        this.folder = new String();
    }

    /**
     * Points the record at name inside folder path and opens a reader only if that file exists.
     * Constructing ObjectInputStream reads the stream header at once, so an empty or corrupt file
     * fails here and returns false.
     */
    protected boolean open(String name, String path) {
        try {
            this.reader = null;
            this.folder = path;
            this.name = name;
            if (fileExists()) {
                this.reader = new ObjectInputStream(new FileInputStream(this.file));
                return true;
            }
            return false;
        } catch (IOException e) {
            System.out.println(xorText("") + e.getMessage());
            this.reader = null;
            return false;
        }
    }

    /**
     * Must follow a successful open. Fields are read in exactly the order writeHeader writes them,
     * so any change to one side must be mirrored on the other.
     */
    protected boolean readHeader() {
        String EMPTY = "";
        try {
            if (this.reader == null) {
                return false;
            }
            this.id = this.reader.readInt();
            // The stored name is read to advance the stream, and name keeps the value given to
            // open.
            String s = (String) this.reader.readObject();
            this.version = this.reader.readInt();
            this.created = (Date) this.reader.readObject();
            this.modified = (Date) this.reader.readObject();
            this.mode = this.reader.readInt();
            this.minScore = this.reader.readInt();
            this.maxScore = this.reader.readInt();
            this.count = this.reader.readInt();
            this.limit = this.reader.readInt();
            this.total = this.reader.readLong();
            this.capacity = this.reader.readInt();
            // Clears the entries so that reading twice does not accumulate them.
            this.entries.removeAllElements();
            boolean v = false;
            int entityType = new Integer(0).intValue();
            // Each entry must start with an int code known to createEntry; reading stops once
            // available() reports no more bytes.
            if (this.reader.available() > 0) {
                while (!v) {
                    if (this.reader.available() > 0) {
                        entityType = this.reader.readInt();
                        Entity e = createEntry(entityType);
                        e.readFrom(this.reader);
                        this.entries.addElement(e);
                        e = null;
                    } else {
                        v = true;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            System.out.println(xorText(""));
            return false;
        } catch (ClassNotFoundException e) {
            System.out.println(xorText(""));
            return false;
        }
    }

    /**
     * Deletes an existing file first and fails without writing if that deletion fails. writeHeader
     * stamps modified with the current time, so every save changes it.
     */
    protected boolean save() {
        boolean v = true;
        if (fileExists()) {
            v = deleteFile();
        }
        if (v) {
            try {
                FileOutputStream stream = new FileOutputStream(Config.joinPath(this.folder, this.name) + Config.EXTENSION_CABECERA);
                this.writer = null;
                this.writer = new ObjectOutputStream(stream);
                writeHeader();
                this.writer.flush();
                stream.close();
                return true;
            } catch (IOException e) {
                System.out.println(xorText(""));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Releases whichever of reader and writer is still held, and returns true when neither is set.
     */
    protected boolean close() {
        try {
            if (this.reader != null) {
                this.reader.close();
                this.reader = null;
            }
            if (this.writer != null) {
                this.writer.close();
                this.writer = null;
            }
            return true;
        } catch (IOException e) {
            System.out.println(xorText(""));
            return false;
        }
    }

    protected String getName() {
        return this.name;
    }

    protected String getFolder() {
        return this.folder;
    }

    protected int getVersion() {
        return this.version;
    }

    protected Date getCreated() {
        return this.created;
    }

    protected Date getModified() {
        return this.modified;
    }

    protected int getMode() {
        return this.mode;
    }

    protected int getMinScore() {
        return this.minScore;
    }

    protected int getMaxScore() {
        return this.maxScore;
    }

    protected int getCount() {
        return this.count;
    }

    protected int getLimit() {
        return this.limit;
    }

    protected long getTotal() {
        return this.total;
    }

    protected int getCapacity() {
        return this.capacity;
    }

    protected void setName(String value) {
        this.name = value;
    }

    protected void setVersion(int value) {
        this.version = value;
    }

    protected void resetCreated() {
        this.created = new Date();
    }

    protected void setCreated(Date value) {
        this.created = value;
    }

    protected void resetModified() {
        this.modified = new Date();
    }

    protected void setModified(Date value) {
        this.modified = value;
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    protected void setMinScore(int value) {
        this.minScore = value;
    }

    protected void setMaxScore(int value) {
        this.maxScore = value;
    }

    protected void setCount(int value) {
        this.count = value;
    }

    protected void setLimit(int value) {
        this.limit = value;
    }

    protected void setTotal(long value) {
        this.total = value;
    }

    protected void setCapacity(int value) {
        this.capacity = value;
    }

    /**
     * Scalars are copied, while the created and modified Dates are shared by reference rather than
     * cloned. Entries are rebuilt as new instances of the same type through getGroupId and
     * createEntry, then filled with copyFrom, so the two lists hold separate entry objects.
     */
    protected void copyFrom(GameRecord value) {
        this.id = value.id;
        this.name = value.name;
        this.folder = value.folder;
        this.version = value.version;
        this.created = value.created;
        this.modified = value.modified;
        this.mode = value.mode;
        this.minScore = value.minScore;
        this.maxScore = value.maxScore;
        this.count = value.count;
        this.limit = value.limit;
        this.total = value.total;
        this.capacity = value.capacity;
        this.entries.removeAllElements();
        for (int i = 0; i < value.entries.size(); i++) {
            Entity e = createEntry(((Entity) value.entries.elementAt(i)).getGroupId());
            this.entries.addElement(e);
            ((Entity) this.entries.elementAt(i)).copyFrom((Entity) value.entries.elementAt(i));
        }
    }

    /**
     * Copies everything, then gives the copy its own name and folder, so a later save writes to a
     * different file.
     */
    protected void copyWithNames(GameRecord value, String name, String folder) {
        copyFrom(value);
        this.name = name;
        this.folder = folder;
    }

    /**
     * Replaces the first entry with the same group id at its current index, or appends when none
     * matches. For entries with ids 100 and 300, putting a new 300 entry replaces index 1. Setting
     * i to size ends the loop after the first replacement.
     */
    protected void putEntry(Entity value) {
        boolean v = true;
        int i = 0;
        while (i < this.entries.size()) {
            if (((Entity) this.entries.elementAt(i)).getGroupId() == value.getGroupId()) {
                this.entries.remove(i);
                this.entries.insertElementAt(value, i);
                v = false;
                i = this.entries.size();
            }
            i++;
        }
        if (v) {
            this.entries.addElement(value);
        }
    }

    /**
     * Looks only at the first entry of exactly the same class and returns its sameAs result, so
     * later entries of that class are never consulted. Returns false when no class matches.
     */
    protected boolean hasEntryOfType(Entity value) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.entries.elementAt(i).getClass().equals(value.getClass())) {
                return ((Entity) this.entries.elementAt(i)).sameAs(value);
            }
        }
        return false;
    }

    /**
     * Ignores order: the sizes must be equal, and each entry in value must match an entry of the
     * same class here.
     */
    protected boolean matchesEntries(Vector value) {
        if (this.entries.size() != value.size()) {
            return false;
        }
        for (int i = 0; i < this.entries.size(); i++) {
            if (!hasEntryOfType((Entity) value.elementAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also stores the path in file for deleteFile.
     */
    private boolean fileExists() {
        this.file = new File(Config.joinPath(this.folder, this.name) + Config.EXTENSION_CABECERA);
        return this.file.exists();
    }

    /**
     * Sets modified to the current time before writing it, so the in-memory value matches what is
     * saved.
     */
    private boolean writeHeader() {
        try {
            this.writer.writeInt(this.id);
            this.writer.writeObject(this.name);
            this.writer.writeInt(this.version);
            this.writer.writeObject(this.created);
            this.modified = new Date();
            this.writer.writeObject(this.modified);
            this.writer.writeInt(this.mode);
            this.writer.writeInt(this.minScore);
            this.writer.writeInt(this.maxScore);
            this.writer.writeInt(this.count);
            this.writer.writeInt(this.limit);
            this.writer.writeLong(this.total);
            this.writer.writeInt(this.capacity);
            writeEntries();
            return true;
        } catch (IOException e) {
            System.out.println(xorText(""));
            return false;
        }
    }

    private void writeEntries() {
        for (int i = 0; i < this.entries.size(); i++) {
            ((Entity) this.entries.elementAt(i)).writeTo(this.writer);
        }
    }

    private boolean deleteFile() {
        boolean v = false;
        if (this.file != null) {
            v = this.file.delete();
            this.file = null;
        }
        return v;
    }

    /**
     * Maps a type code to a fresh, empty entry; any code not listed returns null.
     */
    private Entity createEntry(int value) {
        Entity newEntry = null;
        switch (value) {
            case 100:
                newEntry = new PointsEntry();
                break;
            case 200:
                newEntry = new TimerEntry();
                break;
            case 300:
                newEntry = new lottery.Rule();
                break;
            case 400:
                newEntry = new CountEntry();
                break;
            case 500:
                newEntry = new ProgressEntry();
                break;
            case 700:
                newEntry = new SevenEntry();
                break;
            case 1200:
                newEntry = new GroupSet();
                break;
            case 1300:
                newEntry = new TotalEntry();
                break;
            case 1400:
                newEntry = new LevelEntry();
                break;
        }
        return newEntry;
    }

    /**
     * The new instance only supplies a class to compare against. Returns the first entry of that
     * class, or null for an unlisted code or when nothing matches.
     */
    protected Object findEntry(int value) {
        Entity toFind = createEntry(value);
        if (toFind != null) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (toFind.getClass().equals(this.entries.elementAt(i).getClass())) {
                    return this.entries.elementAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Removes only the first entry of the code's class.
     */
    protected boolean removeEntry(int value) {
        Entity toFind = createEntry(value);
        for (int i = 0; i < this.entries.size(); i++) {
            if (toFind.getClass().equals(this.entries.elementAt(i).getClass())) {
                this.entries.removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Compares every stored field except created, modified and folder; names compare
     * case-insensitively, and entries compare through matchesEntries.
     */
    protected boolean sameAs(GameRecord value) {
        return this.id == value.id && this.name.equalsIgnoreCase(value.name) && this.version == value.version && this.mode == value.mode && this.minScore == value.minScore && this.maxScore == value.maxScore && this.count == value.count && this.limit == value.limit && this.total == value.total && this.capacity == value.capacity && this.entries.size() == value.entries.size() && matchesEntries(value.entries);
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
            cs[i] = (char) (cs[i] ^ "|u\u001c}@".charAt(i % 5));
            i++;
        }
        return new String(cs);
    }
}
