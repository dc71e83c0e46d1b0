package app.data;

import app.pattern.ColumnBits;
import app.pattern.Table;

import java.io.IOException;
import java.util.Date;

/**
 * Exportador de datos de {@link Table}.
 *
 * <p>Lee valores {@code long} desde una instancia de {@code Table}
 * y los escribe en un archivo binario.</p>
 *
 */
public class LongStreamWriter extends FileExportBase {

    Table source;
    int cono = 2;

    public LongStreamWriter() { try { init(); } catch (Exception e) { e.printStackTrace(); } }

    public LongStreamWriter(String dir, String fname) {
        subDir = fname;
        directorio = dir;
    }

    /**
     * Abre la {@link Table} fuente para su lectura e inicializa los metadatos.
     *
     * @param dir  directorio de la tabla
     * @param fname nombre de la tabla
     * @return {@code true} si la tabla se abrió correctamente
     */
    public boolean open(String dir, String fname) {
        source = new Table(fname, dir);
        if (source.load() == true) {
            subDir = fname;
            directorio = dir;
            type = 1;
            version = 6;
            stamp = PathUtil.formatDate(new Date());
            firstValue = source.getSize();
            secondValue = source.getLastIndex();
            thirdValue = source.getCapacity();
            return true;
        }
        return false;
    }

    /**
     * Vuelca los valores de la {@link Table} fuente al archivo binario, en bloques de 100000.
     *
     * @return {@code true} si la escritura fue exitosa
     */
    public boolean writeData() {
        try {
            long[] values = new long[100000];
            int count = 0, start = 0;
            do {
                count = source.readLongs(values, start, 100000);
                if (count > 0) {
                    byte[] bytes = new byte[count * 8];
                    byte[] t = new byte[8];
                    int p = 0;
                    ColumnBits bits = new ColumnBits();
                    for (int i = 0; i < count; i++) {
                        t = bits.toBytes(values[i]);
                        for (int b = 0; b < 8; b++) {
                            bytes[p++] = t[b];
                        }
                    }
                    objectStream.write(bytes, 0, count * 8);
                    start = start + count;
                }
            } while (count == 100000);
            source.closeStreams();
            closeStreams();
            return true;
        } catch (IOException e) {
            System.out.println(decodeText("") + e.getMessage());
            return false;
        }
    }



	private void init() throws Exception {}
	// Aplica XOR con una clave cíclica de cinco valores.
	private static String decodeText(String input) {
        char[] result = input.toCharArray();
        int len = result.length;
        for (int i = 0; i < len; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 0x3E; break;
                case 1: mask = 0x66; break;
                case 2: mask = 0x33; break;
                case 3: mask = 0x5E; break;
                default: mask = 0x01; break;
            }
            result[i] = (char)(result[i] ^ mask);
        }
        return new String(result);
    }
}
