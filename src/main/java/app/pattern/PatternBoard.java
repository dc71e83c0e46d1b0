package app.pattern;

// Clase PatternBoard
//
// Permite la programación y consulta de las
// condiciones para cada clave
//

public class PatternBoard {

    private long key;
    private byte size; // Número de celdas del tablero
    private Cell[] cells;

    // Constructor
    public PatternBoard(long key, byte size) {

        this.key = key;
        this.size = size;

        // Crea la matriz de celdas vacías
        cells = new Cell[this.size];
        for (int i = 0; i < this.size; i++) {
            cells[i] = new Cell(new Integer(0).byteValue(), new Integer(0).byteValue(), new Integer(0).byteValue());
        }

    }


    // Programa el valor de una celda
    public void setCell(byte offset, byte first, byte second, byte third) {

        // Programa la celda en el offset indicado
        cells[offset].setAll(first, second, third);
    }


    // Setter métodos
    public void setFirst(byte offset, byte value) {
        cells[offset].setFirst(value);
    }

    public void setSecond(byte offset, byte value) {
        cells[offset].setSecond(value);
    }

    public void setThird(byte offset, byte value) {
        cells[offset].setThird(value);
    }


    // Getter métodos
    public long getKey() {
        return key;
    }

    public byte getSize() {
        return size;
    }

    public byte getFirst(byte offset) {
        return cells[offset].getFirst();
    }

    public byte getSecond(byte offset) {
        return cells[offset].getSecond();
    }

    public byte getThird(byte offset) {
        return cells[offset].getThird();
    }


    // Métodos aplicados a clase
    public boolean sameAs(PatternBoard board) {

        // La clave del tablero y su longitud deben coincidir
        if ((this.key != board.key) || (this.size != board.size)) return false;

        // Todas las celdas del tablero deben ser exactamente iguales
        for (int i = 0; i < this.size; i++) {
            if (!this.cells[i].sameAs(board.cells[i])) return false;
        }

        return true;
    }

}
