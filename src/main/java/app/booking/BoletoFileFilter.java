/*
 * Swing file filter that shows only directories, with a description that depends on the type
 * number given to the constructor. The type affects only the description and never the result of
 * accept.
 */
package app.booking;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for boletos.
 */
class BoletoFileFilter
    extends FileFilter
{
    
    private int filterType = 0;
    
    public BoletoFileFilter(int iType)
    {
        filterType = iType;
    }
    
    /**
     * Any directory passes and any plain file is rejected.
     */
    public boolean accept(File f)
    {
        if(f.isDirectory())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Type 0 returns null, and types 1 to 7 and 9 return a decoded text. Type 8, or any type
     * outside 0 to 9, keeps the empty string.
     */
    public String getDescription()
    {
        String desc = "";
        
        switch(filterType)
        {
            case 0:
            {
                desc = null;
                break;
            }
            case 1:
            {
                desc = decode("");
                break;
            }
            case 2:
            {
                desc = decode("");
                break;
            }
            case 3:
            {
                desc = decode("");
                break;
            }
            case 4:
            {
                desc = decode("");
                break;
            }
            case 5:
            {
               desc = decode("");
               break;
            }
            case 6:
            {
                desc = decode("");
                break;
            }
            case 7:
            {
                desc = decode("");
                break;
            }
            case 9:
            {
                desc = decode("");
                break;
            }
        }
    
        return desc;
    }

    /**
     * Same position-keyed XOR scheme as the other decode methods, but with keys of its own, so
     * only strings made for this file decode here.
     */
    private static String decode(String str) {
        char result[] = str.toCharArray();

        for (int i = 0, len = result.length; i < len; ++i) {
            // the XOR key depends on the character position
            int key;

            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 1;
                    break;
            }

            result[i] = (char)(((int)result[i]) ^ key);
        }

        return new String(result);
    }
}
