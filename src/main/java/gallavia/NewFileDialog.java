/*
 * Collects a name and a folder, checks them against the file system, and on acceptance replaces
 * the shared dataset held in static Quiniela fields with a new Table for that name and folder,
 * resetting related shared state. Each constructor stores the mode and calls setup, which builds
 * an absolute layout, centers the window, prefills the folder from Quiniela.savedName and
 * optionally shows it. When modal, showing blocks until createFile or cancel disposes the dialog,
 * after which getResult reports the outcome. The directory field carries the folder between setup,
 * the Browse chooser and createFile.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NewFileDialog extends JDialog
{
    // save directory path
    private String pendingPath="",directory="";
    /**
     * Holds 0 until createFile accepts and sets 1; cancel sets 0 again, and closing the window any
     * other way leaves the default 0.
     */
    private int result;
    private int dialogMode;
    private String title="";

    // widgets
    JComboBox comboBox;
    ImageButton aceptar,ayuda,cancelar,acercaDe;
    JLabel jLabel1,carpeta,jLabel3;
    JPanel jPanel1;
    BoundedIntField nombre,ruta;
    ImageButton Browse;
    JLabel jLabel4;

    JEditorPane jEditorPane1;

    // constructor
    public NewFileDialog(Dialog parent,boolean modal,int mode)
    {
        super(parent,modal);
        dialogMode=mode;
        setup(modal,true);
    }

    public NewFileDialog(Frame parent,boolean modal,int mode)
    {
        super(parent,modal);
        dialogMode=mode;
        setup(modal,true);
    }

    /**
     * The cast to Frame picks the Frame overload of the JDialog constructor, since a bare null
     * would match both the Dialog and Frame overloads; the dialog then has no owner and the caller
     * chooses whether setup shows it.
     */
    public NewFileDialog(boolean modal,boolean show,int mode)
    {
        super((Frame)null,modal);
        dialogMode=mode;
        setup(modal, show);
    }

    {
        // This instance initializer runs after super() and before each constructor body, so every
        // widget exists before setup and buildLayout touch it.
        comboBox=new JComboBox();
        aceptar=new ImageButton(Quiniela.loadIcon(decodeString("")));
        ayuda=new ImageButton(Quiniela.loadIcon(decodeString("")));
        cancelar=new ImageButton(Quiniela.loadIcon(decodeString("")));
        acercaDe=new ImageButton(Quiniela.loadIcon(decodeString("")));

        jLabel1=new JLabel();
        carpeta=new JLabel();
        jLabel3=new JLabel();
        jPanel1=new JPanel();
        nombre=new BoundedIntField(false);
        ruta=new BoundedIntField(false);
        Browse=new ImageButton(Quiniela.loadIcon(decodeString("")));
        jLabel4=new JLabel();
        jEditorPane1=new JEditorPane();
    }

    void aceptar_actionPerformed(ActionEvent e)
    {
        createFile();
    }

    void ayuda_actionPerformed(ActionEvent e)
    {
        showHelp();
    }


    void cancelar_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    void acercaDe_actionPerformed(ActionEvent e)
    {
        showAbout();
    }

    void nombre_keyReleased(KeyEvent e)
    {
        // Runs on every key release, so the length limit is reapplied after each typed or pasted
        // character.
        nombre.enforceLength(Quiniela.ARRAY_TITLE[0]);
    }

    void nombre_keyPressed(KeyEvent e)
    {
        // Enter in the name field submits exactly as the accept button does.
        if(e.getKeyCode()==KeyEvent.VK_ENTER)                                   // action: enter
        {
            createFile();
        }
    }

    public int getResult()
    {
        return result;
    }

    private void setup(boolean modal,boolean visible)
    {
        Quiniela.panel=null;
        // A failure while building the layout is only printed, so setup goes on and may show a
        // partly built dialog.
        try
        {
            buildLayout();
        }
        catch(Exception e1)
        {
            e1.printStackTrace();
        }

        // Centering relies on buildLayout having already set the size; for 694x276 on a 1920x1080
        // screen the location is ((1920-694)/2, (1080-276)/2) = (613, 402).
        Dimension size=getSize();
        getLocation();
        Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((int)(screenSize.getWidth()-size.width)/2,(int)(screenSize.getHeight()-size.height)/2);
        setModal(modal);
        nombre.requestFocus();
        // The combo box stays hidden but remains the Tab target of both text fields.
        comboBox.setVisible(false);

        // load
        directory=Quiniela.savedName;
        ruta.setText(directory);

        // display
        if(visible)
            show();                                                             // blocks here when modal
    }

    private void buildLayout()throws Exception
    {
        // The same title string is reused as the caption of every message box shown by createFile.
        title=Quiniela.ARRAY_TITLE[0];
        // With a null layout every component needs explicit bounds; bounds of the widgets added to
        // jPanel1 are relative to that panel, not to the dialog.
        getContentPane().setLayout(null);
        getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
        setTitle(title);
        setResizable(false);
        setSize(new Dimension(694,276));
        aceptar.setBounds(new Rectangle(102,200,71,18));
        aceptar.addActionListener(new RelayActionTA(this));
        ayuda.setBounds(new Rectangle(413,200,71,18));
        ayuda.addActionListener(new RelayActionTB(this));
        cancelar.setBounds(new Rectangle(255,200,71,18));
        cancelar.addActionListener(new RelayActionTC(this));
        acercaDe.setBounds(new Rectangle(551,77,131,58));
        // Moves the button one pixel up and left of the rectangle just set, keeping its 131x58
        // size.
        acercaDe.setLocation(550,76);
        acercaDe.addActionListener(new RelayActionTD(this));
        comboBox.setBounds(new Rectangle(3,108,289,22));
        comboBox.setFont(new Font(decodeString(""),1,12));
        comboBox.setPopupVisible(false);
        jLabel1.setBounds(new Rectangle(32,73,68,20));
        jLabel1.setFont(new Font(decodeString(""),1,12));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setRequestFocusEnabled(false);
        jLabel1.setText(decodeString(""));
        jLabel1.setVisible(false);
        carpeta.setBounds(new Rectangle(95,73,31,20));
        carpeta.setIcon(Quiniela.loadIcon(decodeString("")));
        carpeta.setRequestFocusEnabled(false);
        carpeta.setVisible(false);
        jLabel3.setBounds(new Rectangle(32,30,153,20));
        jLabel3.setFont(new Font(decodeString(""),1,12));
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel3.setText(decodeString(""));
        jLabel3.setToolTipText("");
        jPanel1.setBackground(ColorPalette.AZUL_SUAVE);
        jPanel1.setBorder(new app.ui2.BevelTitledBorder(""));
        jPanel1.setBounds(new Rectangle(27,36,513,135));
        jPanel1.setLayout(null);
        nombre.setBounds(new Rectangle(184,29,260,22));
        nombre.setFont(new Font(decodeString(""),1,12));
        nombre.setNextFocusableComponent(comboBox);
        nombre.addKeyListener(new KeyPressReleaseRouterDT(this));
        ruta.setNextFocusableComponent(comboBox);
        ruta.setFont(new Font(decodeString(""),1,12));
        ruta.setBounds(new Rectangle(184,72,260,22));
        ruta.addKeyListener(new KeyPressReleaseRouterDU(this));
        Browse.setBackground(new Color(216,237,251));
        Browse.setBounds(new Rectangle(452,70,30,27));
        Browse.setBorder(null);
        Browse.setIcon(Quiniela.loadIcon(decodeString("")));
        Browse.setToolTipText(decodeString(""));
        Browse.addActionListener(new RelayActionTE(this));                      // browse for source folder
        jLabel4.setToolTipText("");
        jLabel4.setText(decodeString(""));
        jLabel4.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel4.setHorizontalAlignment(2);
        jLabel4.setFont(new Font(decodeString(""),1,12));
        jLabel4.setBounds(new Rectangle(32,73,153,20));
        jEditorPane1.setText(decodeString(""));
        jEditorPane1.setBounds(new Rectangle(732,162,106,21));

        jPanel1.add(jLabel1,null);
        jPanel1.add(jLabel3,null);
        jPanel1.add(carpeta);
        jPanel1.add(comboBox,null);
        jPanel1.add(nombre,null);
        jPanel1.add(ruta,null);
        jPanel1.add(Browse,null);
        jPanel1.add(jLabel4,null);
        getContentPane().add(jPanel1,null);
        getContentPane().add(aceptar,null);
        getContentPane().add(cancelar,null);
        getContentPane().add(ayuda,null);
        getContentPane().add(acercaDe,null);
        getContentPane().add(jEditorPane1);
    }


    // load new file of selected name

    private void createFile()
    {

        java.io.File f;
        int flag;

        // A flag of 0 means the dialog stays open for correction; only a nonzero flag reaches the
        // loading block below.
        flag=0;
        if(nombre.getText().length()==0)                                        // error: no name
        {
            String title=this.title;
            // With an empty name, answering YES skips the folder checks entirely and goes on to
            // load with the empty name; any other answer keeps the dialog open.
            int bt=Dialogs.showDialog(this,decodeString(""),title);
            if(bt==Dialogs.YES_OPTION)
                flag=1;
            else
                flag=0;
        }
        else if(directory.length()==0)                                          // error: no folder
        {
            Dialogs.showMessage(this,decodeString(""),title);
            flag=0;
        }
        else                                                                            // name and folder given
        {
            // A missing folder or a plain file at that path returns at once, leaving the dialog
            // open and result unchanged.
            f=new java.io.File(directory);
            if(!f.exists() || !f.isDirectory())                                 // ??? folder doesn't exist
            {
                Dialogs.showMessage(this,decodeString(""),decodeString(""));
                flag=0;
                return;
            }

            f=null;                                                             // on to filename:
            if(directory.charAt(directory.length()-1)!='\\')
            {
                directory=new StringBuffer().append(directory).append("").toString();
            }

            // The target path is directory + name + Quiniela.caption; its existence decides
            // between accepting, refusing or asking to overwrite.
            f=new java.io.File(new StringBuffer().append(directory).append(
                nombre.getText()).append(Quiniela.caption).toString());         // check for cabecera in folder
            if(f.exists())
            {

                // A directory already using the target name blocks creation with a message and no
                // overwrite choice.
                if(f.isDirectory())                                             // ??? another directory has the same name
                {
                    Dialogs.showMessage(this,decodeString(""),title);
                    flag=0;
                }
                else                                                            // ??? a file by the same name
                {
                    // Only YES overwrites: it deletes the existing file and its companion built
                    // with Quiniela.message, then accepts; any other answer leaves flag 0.
                    int bt=Dialogs.showDialog(this,new StringBuffer().append(decodeString("")).append(nombre.getText()).append(decodeString("")).toString(),title);
                    if(bt==Dialogs.YES_OPTION)
                    {
                        f.delete();                                             // delete previous cabecera
                        f=null;

                        f=new java.io.File(new StringBuffer().append(directory).append(                                              // delete previous message
                            nombre.getText()).append(Quiniela.message).toString());
                        if(f.exists())
                            f.delete();
                        flag=1;
                    }
                }

            }
            else
            {
                flag=1;                                                         // file accepted
            }
        }

        if(flag!=0)
        {
            if(Quiniela.pageIndex>0)                                                // a list is active
            {
                // Answering NO zeroes both the page index and the page count; any other answer
                // keeps them as they are.
                int bt=Dialogs.showDialog(this,decodeString(""),title);
                if(bt==Dialogs.NO_OPTION)
                {
                    Quiniela.pageIndex=Quiniela.pageCount=0;
                }
            }

            // ** LOAD PROCESSING **
            if(Quiniela.dataset!=null)
            {
                // The old dataset's streams are closed before the reference is replaced, so its
                // open handles are not left behind.
                Quiniela.dataset.closeStreams();
                Quiniela.dataset=null;                                               // allow gc
            }

            // The new Table is built from the same name and normalized directory that were just
            // checked, and loaded immediately.
            Quiniela.dataset=new app.pattern.Table(nombre.getText(),directory);
            Quiniela.dataset.load();

            // These three static fields are what the rest of the program reads as the current
            // header, saved path and working directory.
            Quiniela.header=nombre.getText();
            Quiniela.savedName=ruta.getText();
            Quiniela.directory=directory;

            // Amount counting restarts at zero for the new file.
            Quiniela.dataset.dcabecera.setAmount(0L);
            // clear combinations
            // borrar lista de combinaciones para esta apuesta
            if(Quiniela.engine!=null && Quiniela.engine.getSize()>0)
                Quiniela.engine.history.clear();  // clear

            // Result is set before dispose so that a caller resuming after a modal show sees 1.
            result=1;
            Quiniela.spareDataset=null;
            Quiniela.tripleGrid=null;                                // memory: release triple change store
            Quiniela.lookup=null;                                      // memory: release worksheet

            // Zeroes a 16-by-3 block of gridOdds; the array must have at least 16 rows of 3
            // entries or this loop throws.
            for(int j=0;j<16;j++)
            {
                for(int k=0;k<3;k++)
                    Quiniela.gridOdds[j][k]=0;
            }

            Quiniela.textF="";

            // Dispose happens only on this accepted path; every rejection above keeps the dialog
            // open.
            dispose();
        }
    }

    private void showHelp()
    {
        Quiniela.openUrl(decodeString(""));
    }

    private void cancel()
    {
        // Cancelling clears the dialog's own paths and result but leaves every Quiniela field
        // untouched.
        directory=pendingPath="";
        result=0;
        dispose();
    }

    private void showAbout()
    {
        // The about dialog is modal and owned by this dialog, so this call blocks until it closes.
        RangeSelectionDialog dl=new RangeSelectionDialog(this,true);
        dl.show();
    }

    private void chooseDirectory()
    {
        // The chooser opens on the current directory and allows only single directory selection.
        JFileChooser f=new JFileChooser(directory);                             // set current directory
        f.setVisible(true);


        f.setMultiSelectionEnabled(false);
        f.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        f.setDialogTitle(decodeString(""));
        f.setApproveButtonText(decodeString(""));

        // show
        int returnvalue=f.showDialog(this,decodeString(""));
        // Only an approved choice updates both directory and the visible ruta field; cancelling
        // the chooser keeps the previous folder.
        if(returnvalue==JFileChooser.APPROVE_OPTION)
        {
            directory=f.getSelectedFile().getPath();
            ruta.setText(directory);
        }
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // path

    void Browse_actionPerformed(ActionEvent e)
    {
        chooseDirectory();
    }

    /**
     * Each character is XORed with a key that cycles every five positions through 12, 32, 22, 11,
     * 23; position 7 uses 7 % 5 = 2, so key 22. Because XOR undoes itself, applying the routine
     * twice returns the input.
     */
    private static String decodeString(String s)
    {
        char[] c = s.toCharArray();
        for(int i=0, ln=c.length;i<ln;i++)
        {
            int j;
            switch(i%5)
            {
                case 0:
                    j = 12;
                    break;
                case 1:
                    j = 32;
                    break;
                case 2:
                    j = 22;
                    break;
                case 3:
                    j = 11;
                    break;
                default:
                    j = 23;
                    break;
            }
            c[i] ^= j;
        }
        return new String(c);
    }

}
