package app.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores two Strings in one fixed-name file of serialized Java objects. save writes them in order,
 * and load reads them back into value and extra, which the getters return.
 */
public class TextPairStore {

    public TextPairStore(){
        subDir = xorDecode("");
    }

    /**
     * Returns 0 on success, 1 when the file is missing, and 2 on an I/O or class-loading failure;
     * a failure after the first read leaves value updated and extra unchanged.
     */
    public int load(String directorio){
    	ObjectInputStream ois;
        File f = new File(PathUtil.joinPath( directorio, subDir));
        if (f.exists()) try {
            ois = new ObjectInputStream(new FileInputStream(f));
            value = (String)ois.readObject();
            extra = (String)ois.readObject();
            ois.close();
            return 0;
        }
        catch (java.io.IOException ioe){
            return 2;
        }
        catch (ClassNotFoundException cnfe){
            return 2;
        }
        else return 1;
    }
    
    String value = "";
    String extra = "";
    public String getValue(){
        return value;
    }
    public String getExtra(){
        return extra;
    }

    String subDir = "";
    
	/**
	 * Field is written first and read back as value, and SvDescription second as extra. Returns
	 * false when the old file cannot be deleted or when writing fails; in the latter case the old
	 * file is already gone.
	 */
	public boolean save(String Dir,String Field, String SvDescription){
        ObjectOutputStream oos;

        File f = new File(PathUtil.joinPath( Dir, subDir));
        boolean deleted = true;
        if (f.exists()) deleted = f.delete(); //borramos el anterior

        if (deleted){
            try {
                oos = new ObjectOutputStream(new FileOutputStream(f));
                oos.writeObject(Field);
                oos.writeObject(SvDescription);

                oos.flush();
                oos.close();
                return true;
            }
            catch (Exception e){
                return false;
            }
        }
        else return false;
    }
	private static String xorDecode(String s) {
        final String key = "\u0015jfxh";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }
}
