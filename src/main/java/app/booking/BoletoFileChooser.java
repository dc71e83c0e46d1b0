/*
 * Directory chooser that, when built from an options array, attaches a FileListPanel accessory,
 * turns the accessory's selected data into rows of options[0], a path and an extra column, and
 * keeps the dialog open until a row is selected. The array constructor fills options, picks the
 * starting file, builds the accessory and sets LotteryConfig.currentType to 3000. The string
 * constructor builds a plain chooser and sets it to 2000. approveSelection switches on that shared
 * static, so the most recently constructed chooser decides how every instance approves. Callers
 * read the result through getRows.
 */
package app.booking;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

import app.ui2.Dialogs;

/**
 * File chooser for boletos.
 */
public class BoletoFileChooser
    extends JFileChooser
{
    
    /**
     * Created only by the array constructor. getRows, loadRows and the 3000 branch of
     * approveSelection dereference it, so they need that constructor.
     */
    private FileListPanel accessory = null;
    /**
     * Filled by loadRows and null until it first runs, so getRows can return null.
     */
    private Object[][] rows = null;
    /**
     * Copied from okind and passed to the accessory: index 0 is the kind, 1 the upper-cased path,
     * 2 and 3 as given, and 4 a decoded text chosen by kind.
     */
    private Object[] options = null;
    private File initialFile = null;
    private String initialPath = "";
    /**
     * Parsed from okind[0]; it selects the dialog title in getTitle.
     */
    private int kind = 0;
    
    /**
     * Cache for the class that findAccessoryComponent searches for, loaded on first use.
     */
    static Class componentClass;
    
    /**
     * okind needs at least five entries, because options gets the same length and index 4 is
     * written. okind[0] must be an Integer, as the switch below casts it.
     */
    public BoletoFileChooser(Object[] okind)
    {
        options = new Object[okind.length];
    
        options[0] = okind[0];
        kind = new Integer(options[0].toString()).intValue();
        options[1] = okind[1].toString().toUpperCase();
        options[2] = okind[2];
        options[3] = okind[3];

        // Kinds 0 to 9 set options[4]; any other kind leaves it null.
        switch(((Integer)okind[0]).intValue())
        {
            case 0:
            {
                options[4] = "";
                break;
            }
            case 1:
            {
                options[4] = decode("");
                break;
            }
            case 2:
            {
                options[4] = decode("");
                break;
            }
            case 3:
            {
                options[4] = decode("");
                break;
            }
            case 4:
            {
                options[4] = decode("");
                break;
            }
            case 5:
            {
                options[4] = decode("");
                break;
            }
            case 6:
            {
                options[4] = decode("");
                break;
            }
            case 7:
            {
                options[4] = decode("");
                break;
            }
            case 8:
            {
                options[4] = decode("");
                break;
            }
            case 9:
            {
                options[4] = decode("");
                break;
            }
        }
        
        // A non-empty okind[1] is used as the start path only if that file exists. Otherwise the
        // start falls back to LotteryConfig.getCurrentName(), as it does when okind[1] is empty.
        if(!okind[1].equals(""))
        {
            initialPath = okind[1].toString();
            
            initialFile = new File(initialPath);
    
            if(!initialFile.exists())
            {
                initialPath = LotteryConfig.getCurrentName();
                initialFile = new File(initialPath);
            }
        }
        else
        {
            initialPath = LotteryConfig.getCurrentName();
            initialFile = new File(initialPath);
        }
    
        // Disables the first component in this chooser's own tree whose class matches the cached
        // one, if any. This runs before the accessory is added, so the accessory is not searched.
        Component found = findAccessoryComponent(this);
        if(found != null) found.setEnabled(false);
    
        // Passing null lets the look and feel supply its default file view.
        super.setFileView(null);
    
        this.setDialogTitle(this.getTitle());
    
        this.setDoubleBuffered(true);
    
        // Only directories are selectable in the chooser's own list; the rows come from the
        // accessory instead.
        this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        this.setControlButtonsAreShown(true);
    
        // Must run before approveSelection or getRows is used, since both rely on the accessory.
        initAccessory();
    
        // When the decoded marker's last occurrence is two characters before the end of the path,
        // the start file also becomes the current directory; otherwise only the selection is set.
        if(initialPath.lastIndexOf(decode("")) == initialPath.length() - 2)
        {
            super.setSelectedFile(initialFile);
            super.setCurrentDirectory(initialFile);
        }
        else
        {
            super.setSelectedFile(initialFile);
        }
    
        // Set last, so that approveSelection takes the accessory branch. The value is a shared
        // static, not kept per instance.
        LotteryConfig.currentType = 3000;
    }
    
    /**
     * Plain directory chooser titled msg and opened at fl, with no accessory and no options.
     */
    public BoletoFileChooser(String msg, String fl)
    {
        super();
    
        initialFile = new File(fl);
    
        super.setCurrentDirectory(initialFile);
        super.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        super.setDialogTitle(msg);
        this.setDoubleBuffered(true);
    
        // Selects the branch of approveSelection that approves directly without touching the
        // accessory.
        LotteryConfig.currentType = 2000;
    }
    
    /**
     * Approves according to LotteryConfig.currentType: 2000 approves at once, 3000 approves only
     * when the accessory yields rows, and any other value leaves the dialog open.
     */
    public void approveSelection()
    {
        switch(LotteryConfig.currentType)
        {
            case 2000:
            {
                super.approveSelection();
                break;
            }
            case 3000:
            {
                // Moves the accessory to page 1 before reading rows; it is reset to 0 when nothing
                // was selected.
                accessory.pageIndex = 1;
    
                loadRows();
    
                File fl;
            
                // With no row holding a path, the user gets a message, the accessory goes back to
                // page 0 and the current directory is reselected. The dialog stays open because
                // super.approveSelection is not called.
                if(!this.hasSelection())
                {
                    fl = this.getCurrentDirectory();
                
                    Dialogs.showMessage(decode(""), 
                        decode(""));
                        
                    accessory.pageIndex = 0;
                    
                    setSelectedFile(fl); // reset the file selected 
                    setCurrentDirectory(fl);
                }
                else
                {
                    // A selected name of three characters or fewer is made the current directory
                    // before approving.
                    if(this.getSelectedFile().getName().length() <= 3)
                    {
                        this.setCurrentDirectory(this.getSelectedFile());
                    }
                
                    super.approveSelection();
                }

                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    /**
     * Refreshes the accessory's selection, then returns the rows built by the last loadRows call.
     */
    public Object[][] getRows()
    {
        accessory.updateSelection();
    
        return rows;
    }
    
    private void initAccessory()
    {
        accessory = new FileListPanel(this, options);
        setAccessory(accessory);
    }
    
    /**
     * Rebuilds rows from the accessory's selected data. Each row holds options[0], a path joined
     * from the data's first two columns, and the data's third column when it has one, else null.
     */
    public void loadRows()
    {
        accessory.getRowCount();
    
        accessory.updateSelection();
    
        Object data[][] = accessory.getSelectedData();

        rows = new Object[data.length][3];
    
        String fl = "";
        getCurrentDirectory();
        getCurrentDirectory().getAbsolutePath();
        getCurrentDirectory().getPath();
    
        for(int loop = 0; loop < data.length; loop++)
        {
            rows[loop][0] = options[0];

            String stype = data[loop][0].toString();

            // When this test on the directory text holds, directory and name are concatenated
            // directly. Otherwise File.separator goes between them, so directory "docs" and name
            // "a.txt" give "docs/a.txt" where the separator is "/".
            if(stype.lastIndexOf("") == stype.length() - 1)
            {
                fl = data[loop][0].toString() +
                    data[loop][1].toString();
            }
            else
            {
                fl = data[loop][0] +
                    File.separator +
                    data[loop][1];
            }
        
            rows[loop][1] = fl;
    
            if(data[loop].length > 2)
            {
                rows[loop][2] = data[loop][2];
            }
        }
    }
    
    /**
     * True only when rows exist and the first row's path is non-empty; later rows are not checked.
     */
    public boolean hasSelection()
    {
        if(rows != null && rows.length > 0 && !rows[0][1].equals(""))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Kinds 0 to 9 give a decoded title; any other kind returns the empty string.
     */
    private String getTitle()
    {
        String desc = "";
    
        switch(kind)
        {
            case 0:
            {
                desc = decode("");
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
            case 8:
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
     * Depth-first search that returns the first component whose exact class, not a subclass,
     * equals the named class, checking each component before its children. If loadClass yields
     * null, nothing matches and the result is null. A null class is not cached, so the lookup
     * repeats on later calls.
     */
    private Component findAccessoryComponent(Component comp) 
    { // Component hierarchy-walking hack
        Class componentClassCached = (componentClass != null) ? componentClass : ( componentClass = BoletoFileChooser.loadClass(decode("")));
    
        if(comp.getClass() == componentClassCached)
        {
            comp.getAccessibleContext().removePropertyChangeListener(null);
    
            return comp;
        }

        if(comp instanceof Container)
        {
            Component[] kids = ((Container)comp).getComponents();
    
            for(int i = 0; i < kids.length; i++)
            {
                Component c = findAccessoryComponent(kids[i]);
    
                if (c != null)
                {
                    return c;
                }
            }
        }
    
        return null;
    }
    
    /**
     * A zero-length name returns null without a lookup. An unknown name becomes
     * NoClassDefFoundError, an unchecked Error, so callers need no try block.
     */
    static Class loadClass(String name)
    {
        if(name.length() == 0) return null;
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * XORs each character with one of five keys picked by its position modulo 5, so applying it
     * twice restores the input. Each file here has its own key set, so strings made for one file
     * do not decode in another.
     */
    private static String decode(String str) {
        char result[] = str.toCharArray();

        for (int i = 0, len = result.length; i < len; ++i) {
            // the XOR key depends on the character position
            int key;

            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 99;
                    break;
            }

            result[i] = (char)(((int)result[i]) ^ key);
        }

        return new String(result);
    }
}
