/*
 * Holds three byte values as one mutable unit. The constructor and setAll write all three at once,
 * the single setters change one, and sameAs compares the three pairwise.
 */
package app.pattern;

public class Cell {

    private byte first;
    private byte second;
    private byte third;


    // Constructor
    public Cell(byte first, byte second, byte third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    // Setter
    public void setFirst(byte first) {
        this.first = first;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public void setThird(byte third) {
        this.third = third;
    }

    public void setAll(byte first, byte second, byte third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }



    // Getter
    public byte getFirst() {
        return first;
    }

    public byte getSecond() {
        return second;
    }

    public byte getThird() {
        return third;
    }


    // Util
    public boolean sameAs(Cell cell) {

        // Compares by value, field by field, not by reference; a null argument throws
        // NullPointerException.
        if ((this.first == cell.first) && (this.second == cell.second) && (this.third == cell.third)) {
            return true;
        }

        return false;
    }

}
