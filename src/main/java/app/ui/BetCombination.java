/*
 * Holds one bet combination's header data and moves it to and from a zip entry through Java object
 * streams. That data is a name, an origin code, bet and column counts, numbers per column, a
 * conditions flag and two timestamps. writeToZip writes the fields in a fixed order and readFrom
 * reads them back in that same order, so the two methods must change together. The nombre_des
 * string travels only when origen is 5 or 8, and reads accept only String and Date objects.
 */
package app.ui;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BetCombination {

    public String nombrecombinacion;
    public int origen;
    public long apuestas;
    public long columnas;
    public int nums_por_columna;
    public boolean condiciones;
    public Date fechaCreacion;
    public Date fechaUltimaMod;
    public String firma;
    public String cabecera_padre;
    public String nombre_des = "";
    protected boolean modified = false; // elige el nombre de la entrada al escribir en el zip

    /**
     * A new combination starts with origen 0, both counts at -1 until set, six numbers per column,
     * no conditions, and both timestamps taken from the current time.
     */
    public BetCombination(String nombreCombinacion) {
        nombrecombinacion = nombreCombinacion;
        origen = 0;
        apuestas = -1;
        columnas = -1;
        nums_por_columna = 6;
        condiciones = false;
        this.stampCreation();
        this.stampModification();
    } //constructor

    public void setNombrecombinacion(String nombrecombinacion_) {
        nombrecombinacion = nombrecombinacion_;
    }

    public String getNombrecombinacion() {
        return nombrecombinacion;
    }

    public void setOrigen(int origen_) {
        origen = origen_;
    }

    public int getOrigen() {
        return origen;
    }

    public void setNombreDes(String n) {
        nombre_des = n;
    }

    public String getNombreDes() {
        return nombre_des;
    }

    void setNumsPorColumna(int nums) {
        nums_por_columna = nums;
    }

    public int getNumsPorColumna() {
        return nums_por_columna;
    }

    public void setColumnas(long columnas_) {
        columnas = columnas_;
    }

    public long getColumnas() {
        return columnas;
    }

    public void setApuestas(long apuestas_) {
        apuestas = apuestas_;
    }

    public long getApuestas() {
        return apuestas;
    }

    public void setCondiciones(boolean b) {
        condiciones = b;
    }

    boolean getCondiciones() {
        return condiciones;
    }

    public void stampCreation() {
        fechaCreacion = new Date();
    }

    public Date getFechaCreacion() {
        return fechaCreacion;
    }

    public void stampModification() {
        fechaUltimaMod = new Date();
    }

    public Date getFechaUltimaMod() {
        return fechaUltimaMod;
    }

    public boolean readFrom(ObjectInputStream is) {
        try {
            boolean bOptionalDataFound = false;
            // The filter must be installed before the first readObject call, because
            // ObjectInputStream refuses a new filter once reading has begun.
            limitClasses(is);
            //El orden importa
            try {
                nombrecombinacion = (String) is.readObject();
            } catch (ClassNotFoundException e3) {
                e3.printStackTrace();
            }
            origen = is.readInt();
            apuestas = is.readLong();
            columnas = is.readLong();
            nums_por_columna = is.readInt();
            condiciones = is.readBoolean();
            // optional
            try {
                // An EOF while reading the two dates returns false. For origen 5 or 8 the flag is
                // set just before nombre_des is read, so an EOF on that last string still returns
                // true.
                fechaCreacion = (Date) is.readObject();
                fechaUltimaMod = (Date) is.readObject();
                // Campos Opcionales para
                // un tipo específico de
                // apuesta.
                if ((origen == 5) || (origen == 8)) {
                    bOptionalDataFound = true;
                    nombre_des = (String) is.readObject();
                }
            } catch (java.io.EOFException eof) {
                // Example: origen 5 with a stream that ends after fechaUltimaMod gives true and
                // leaves nombre_des unchanged, while origen 2 with a stream that ends after
                // condiciones gives false.
                if (bOptionalDataFound == false) {
                    System.out.println(xorDecode("") + eof.getMessage());
                    return false;
                }
                return true;
            } catch (ClassNotFoundException e) {
                System.out.println(xorDecode("") + e.getMessage());
            }
            return true;
        } catch (java.io.StreamCorruptedException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts a new zip entry and writes the fields in exactly the order readFrom expects; returns
     * true once the data is flushed and false if any write fails.
     */
    public boolean writeToZip(ZipOutputStream zout) {
        ZipEntry zEntry = null;
        String sEntryName = xorDecode("");
        if (modified == true) {
            sEntryName = xorDecode("");
        }
        zEntry = new ZipEntry(sEntryName);
        try {
            zout.putNextEntry(zEntry);
            // The object stream is flushed but not closed, since closing it would also close zout
            // and end the whole archive.
            ObjectOutputStream objectStream = new ObjectOutputStream(zout);
            objectStream.writeObject(this.nombrecombinacion);
            objectStream.writeInt(this.origen);
            objectStream.writeLong(this.apuestas);
            objectStream.writeLong(this.columnas);
            objectStream.writeInt(this.nums_por_columna);
            objectStream.writeBoolean(this.condiciones);
            objectStream.writeObject(this.fechaCreacion);
            objectStream.writeObject(this.fechaUltimaMod);
            // Campos Opcionales para
            // un tipo específico de
            // apuesta.
            if ((origen == 5) || (origen == 8)) {
                objectStream.writeObject(this.nombre_des);
            }
            objectStream.flush();
            return true;
        } catch (java.io.OptionalDataException e) {
            e.printStackTrace();
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies every field, including firma, cabecera_padre and modified. The two Date fields are
     * shared by reference, so changing one of those Date objects in place affects both
     * combinations. Always returns true.
     */
    public boolean copyFrom(BetCombination ref) {
        this.nombrecombinacion = ref.nombrecombinacion;
        this.origen = ref.origen;
        this.apuestas = ref.apuestas;
        this.columnas = ref.columnas;
        this.nums_por_columna = ref.nums_por_columna;
        this.condiciones = ref.condiciones;
        this.fechaCreacion = ref.fechaCreacion;
        this.fechaUltimaMod = ref.fechaUltimaMod;
        this.firma = ref.firma;
        this.cabecera_padre = ref.cabecera_padre;
        this.nombre_des = ref.nombre_des;
        this.modified = ref.modified;
        return true;
    }

    /**
     * Copies only the name and the bet count through the setters; every other field of this object
     * stays unchanged.
     */
    public void copyKeyFields(BetCombination ref) {
        setNombrecombinacion(ref.getNombrecombinacion());
        setApuestas(ref.getApuestas());
    }

    // Solo se admiten las clases que forman parte del formato
    private static void limitClasses(ObjectInputStream is) {
        // A filter already on the stream is left in place. The pattern admits String and Date, and
        // the trailing !* rejects any other class; a stream that no longer accepts a filter is
        // only printed.
        if (is.getObjectInputFilter() == null) {
            try {
                is.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;java.util.Date;!*"));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    // Descifra las cadenas internas con una clave XOR de cinco posiciones
    static String xorDecode(String s) {
        // XOR with a key that repeats every five characters, so applying the method twice returns
        // the input. Position i uses key slot i % 5: position 7 gives 7 % 5 = 2, the third slot.
        char[] a = s.toCharArray();
        int ik = 0;
        int ic = 0;
        for (int i = 0, len = a.length; i < len; i++) {
            switch (i % 5) {
                case 0: {
                    ik = 119;
                    break;
                }
                case 1: {
                    ik = 97;
                    break;
                }
                case 2: {
                    ik = 50;
                    break;
                }
                case 3: {
                    ik = 58;
                    break;
                }
                default: {
                    ik = 109;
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
