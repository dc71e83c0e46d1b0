/*
 * Keeps twelve text values for one game type in a file of serialized Java Strings. The constructor
 * picks the file name from the type code. save splits one delimited string into pieces and writes
 * them in sequence. load reads them back in that same order into private fields, which the getters
 * return. The position of each String in the file decides which field it fills, so a file must
 * hold at least twelve Strings for load to succeed.
 */
package app.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameFileStore {

    String subDir = "";

    final int limitLarge = 500;
    final int limitMedium = 300;
    final int limitSmall = 100;

    final int typeOne = 1;
    final int typeTwo = 2;
    final int typeThree = 3;

    /**
     * Maps a type code to a file name: 1, 2 or 3 (2 and 3 share one name), 100, 300 or 500. Any
     * other code leaves subDir empty, so load and save then work on the directory path alone.
     */
    public GameFileStore(int Type) {
        switch (Type){
            case typeOne:
                subDir = xorDecode("");
                break;
            case typeTwo:
            case typeThree:
                subDir = xorDecode("");
                break;
            case limitSmall:
                subDir = xorDecode("");
                break;
            case limitMedium:
                subDir = xorDecode("");
                break;
            case limitLarge:
                subDir = xorDecode("");
                break;
        }
    }

    /**
     * Returns 0 after reading all twelve Strings, 1 when the file does not exist, and 2 on an I/O
     * or class-loading failure, such as a file holding fewer than twelve objects. Fields read
     * before a failure keep their new values.
     */
    public int load(String directorio){
        ObjectInputStream ois;
        int nObjetos = 12;
        int index=0;

        File f = new File(PathUtil.joinPath( directorio, subDir));
        if (f.exists()) try {
            ois = new ObjectInputStream(new FileInputStream(f));
            // The index picks the field for each successive object, so the file order is id,
            // title, date, code, left and right names, left and right labels, then the four bets.
            while(index < nObjetos){
                switch (index){
                    case 0:
                        id = (String)ois.readObject();
                        break;
                    case 1:
                        title = (String)ois.readObject();
                        break;
                    case 2:
                        date = (String)ois.readObject();
                        break;
                    case 3:
                        code = (String)ois.readObject();
                        break;
                    case 4:
                        leftName = (String)ois.readObject();
                        break;
                    case 5:
                        rightName = (String)ois.readObject();
                        break;
                    case 6:
                        leftLabel = (String)ois.readObject();
                        break;
                    case 7:
                        rightLabel = (String)ois.readObject();
                        break;
                    case 8:
                        bet1 = (String)ois.readObject();
                        break;
                    case 9:
                        bet2 = (String)ois.readObject();
                        break;
                    case 10:
                        bet3 = (String)ois.readObject();
                        break;
                    case 11:
                        bet4 = (String)ois.readObject();
                        break;
                }
                index++;
            }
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

    private String title="";
    public String getLeftName(){
        // Adds a fixed prefix to the name unless the marker already occurs anywhere in it.
        if (leftName.indexOf(xorDecode("")) < 0){
            return xorDecode("") + leftName;
        }
        return leftName;
    }
    public String getRightName(){
        if (rightName.indexOf(xorDecode("")) < 0){
            return xorDecode("") + rightName;
        }
        return rightName;
    }
    public String getLeftLabel(){
        // Unlike the name getters, a marker found at position 0 counts as absent here, so the
        // prefix is added unless the marker appears after the first character.
        if (leftLabel.indexOf(xorDecode("")) > 0){
            return leftLabel;
        }
        return xorDecode("") + leftLabel;
    }
    public String getRightLabel(){
        if (rightLabel.indexOf(xorDecode("")) > 0){
            return rightLabel;
        }
        return xorDecode("") + rightLabel;
    }
    private String id = "";
    private String date = "";
    private String code = "";
    private String leftLabel = "";
    private String leftName = "";
    private String rightName = "";
    private String rightLabel = "";
    public String getId(){
        return id;
    }
    public String getTitle(){
        return title;
    }
    public String getDate(){return date;}
    public String getCode(){return code;}
    private String bet1 = "";
    private String bet2 = "";
    private String bet3 = "";
    private String bet4 = "";
    public String getBet1(){
        return bet1;
    }
    public String getBet2(){
        return bet2;
    }
    public String getBet3(){
        return bet3;
    }
    public String getBet4(){
        return bet4;
    }

    /**
     * Deletes any earlier file first. Returns false when that delete fails, when Type lacks the
     * start marker, or on any exception while writing; a failed write still leaves the old file
     * deleted.
     */
    public boolean save(String Dir, String Type){
        ObjectOutputStream oos;
        String inicioEnc = xorDecode("");
        String stringDecoded;
        int beginIndex, endIndex;

        File f = new File(PathUtil.joinPath( Dir, subDir));
        boolean deleted = true;
        if (f.exists()) deleted = f.delete(); //borramos el anterior

        if (deleted){
            if (Type.indexOf(inicioEnc) < 0) return false;
            try {
                oos = new ObjectOutputStream(new FileOutputStream(f));
                //procesamos el string
                while (Type.indexOf(inicioEnc) >= 0){
                    // Each piece starts just after the start marker and ends at the next marker,
                    // or at the end of Type when none is found; each piece becomes one String in
                    // the file.
                    beginIndex = Type.indexOf(inicioEnc);
                    beginIndex += inicioEnc.length();
                    inicioEnc += "";
                    endIndex = Type.indexOf(inicioEnc);
                    if (endIndex < 0) endIndex = Type.length();
                    if (endIndex == 0) endIndex = beginIndex;
                    stringDecoded = Type.substring(beginIndex, endIndex );
                    oos.writeObject(stringDecoded);
                }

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


    /**
     * Applies a character-wise XOR with a repeating five-character key, so applying it twice
     * returns the input.
     */
    private static String xorDecode(String s) {
        final String key = "Rm4uJ";
        final char[] keyArray = key.toCharArray();
        final char[] encrypted = s.toCharArray();
        final int len = encrypted.length;
        for (int i = 0; i < len; i++) {
            encrypted[i] ^= keyArray[i % keyArray.length];
        }
        return new String(encrypted);
    }
}
