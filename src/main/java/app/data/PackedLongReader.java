package app.data;

import app.core.EuroRecordReader;

import java.io.IOException;
import java.util.Date;

/**
 * Exportador de registros empaquetados de {@link EuroRecordReader}.
 *
 * <p>Lee registros de 6 bytes desde un {@code EuroRecordReader} y los
 * escribe como valores {@code long} en un archivo binario.</p>
 *
 */
public class PackedLongReader extends FileExportBase {

    EuroRecordReader source;
    int cono = 2;

    public PackedLongReader() { try { init(); } catch (Exception e) { e.printStackTrace(); } }

    public PackedLongReader(String dir, String fname) {
        subDir = fname;
        directorio = dir;
    }

    /**
     * Abre el archivo fuente e inicializa los metadatos.
     *
     * @param dir    directorio del archivo
     * @param fname  nombre del archivo
     * @return {@code true} si el archivo se abrió correctamente
     */
    public boolean open(String dir, String fname) {
        source = new EuroRecordReader();
        if (source.open(fname, dir) == true) {
            subDir = fname;
            directorio = dir;
            type = 500;
            version = 3;
            stamp = PathUtil.formatDate(new Date());
            firstValue = source.getSize();
            secondValue = source.getLastIndex();
            thirdValue = source.getCapacity();
            return true;
        }
        return false;
    }

    /**
     * Vuelca todos los registros del archivo fuente al archivo binario.
     *
     * @return {@code true} si la escritura fue exitosa
     */
    public boolean writeData() {
        source.start();
        try {
            byte[] bytes = new byte[600000];
            int count = 0, start = 0;
            do {
                count = source.read(bytes, start, 100000);
                for (int i = 0; i < count; i++) {
                    byte[] k = new byte[8];
                    for (int b = 0; b < 6; b++) {
                        k[b] = bytes[i * 6 + b];
                    }
                    objectStream.writeLong(unpack(k));
                }
                start = start + count;
            } while (count == 100000);
            source.close();
            closeStreams();
            return true;
        } catch (IOException e) {
            System.out.println(decodeText("") + e.getMessage());
            return false;
        }
    }


    // Combina los 8 bytes en un long, el primero como byte más significativo.
    private long unpack(byte[] bytes) {
        long n = 0l;
        for (int i = 0; i < 8; i++) {
            n = (n << 8) | (bytes[i] & 0xFFL);
        }
        return n;
    }



	private void init() throws Exception {}
	// Aplica XOR con una clave cíclica de cinco valores.
	private static String decodeText(String input) {
        char[] result = input.toCharArray();
        int len = result.length;
        for (int i = 0; i < len; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 0x7E; break;
                case 1: mask = 0x0C; break;
                case 2: mask = 0x53; break;
                case 3: mask = 0x43; break;
                default: mask = 0x6F; break;
            }
            result[i] = (char)(result[i] ^ mask);
        }
        return new String(result);
    }
}
