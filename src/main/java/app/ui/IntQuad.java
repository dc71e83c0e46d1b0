/*
 * Holds four int values with package-level getters and setters, and writes them to, or reads them
 * from, an object stream as raw ints.
 */
package app.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class IntQuad {

    int first = 0;
    int second = 0;
    int third = 0;
    int fourth = 0;

    public IntQuad(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    void setSecond(int value) {
        second = value;
    }

    void setFirst(int value) {
        first = value;
    }

    void setThird(int value) {
        third = value;
    }

    void setFourth(int value) {
        fourth = value;
    }

    int getThird() {
        return third;
    }

    int getFourth() {
        return fourth;
    }

    int getSecond() {
        return second;
    }

    int getFirst() {
        return first;
    }

    /**
     * Writes the values in order, first to fourth; an IOException is only printed, so the caller
     * cannot tell that the write failed.
     */
    protected void writeState(ObjectOutputStream os) {
        try {
            os.writeInt(first);
            os.writeInt(second);
            os.writeInt(third);
            os.writeInt(fourth);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Lee solo los tres últimos valores; el primero no se toca
    protected boolean readState(ObjectInputStream is) {
        // writeState emits four ints, so a stream it produced lines up with these reads only if
        // its first int was read before this call. Returns false on any IOException, possibly
        // after some fields have already changed.
        try {
            second = is.readInt();
            third = is.readInt();
            fourth = is.readInt();
            return true;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
