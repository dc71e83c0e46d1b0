package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.pattern.Table;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CopyTableDialog extends JDialog implements KeyListener, MouseListener {

    private int result = 0;
    private int mode = 0;

    ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decryptString("")));

    ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decryptString("")));

    ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(decryptString("")));

    JLabel statusLabel = new JLabel();

    BoundedIntField nameField = new BoundedIntField();

    JPanel panel = new JPanel();

    MatchSearchPanel sourceTable = null;


    /**
     * Standard class constructor.
     *
     * @param parent The JDialog instance which will call this class constructor.
     * @param modal   If TRUE is set the dialog will behave as a modal dialog.
     * @param mode The mode passed to the source table panel.
     */
    public CopyTableDialog(Dialog parent, boolean modal, int mode) {
        super(parent, modal);
        this.mode = mode;
        initDialog(modal, true);
    }

    /**
     * Standard class constructor.
     *
     * @param frame The JFrame instance which will call this class constructor.
     * @param modal   If TRUE is set the dialog will behave as a modal dialog.
     * @param mode The mode passed to the source table panel.
     */
    public CopyTableDialog(Frame frame, boolean modal, int mode) {
        super(frame, modal);
        this.mode = mode;
        initDialog(modal, true);
    }

    /**
     * Standard class constructor.
     *
     * @param modal   If TRUE is set the dialog will behave as a modal dialog.
     * @param visible If TRUE is set the dialog will be visible; if FALSE will not.
     * @param mode The mode passed to the source table panel.
     */
    public CopyTableDialog(boolean modal, boolean visible, int mode) {
        super((Frame) null, modal);
        this.mode = mode;
        initDialog(modal, visible);
    }

    ////////////// E V E N T S /////////////////////

    /**
     * Required for the KeyListener interface. Do not use this method.
     */
    public void keyTyped(KeyEvent e) {
    }


    /**
     * Handles the Tab, Enter and arrow keys pressed in this dialog.
     * @param e The KeyListener event.
     */
    public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        if(e.getComponent().getName().equals(decryptString(""))) {
            sourceTable.setState(1);
            sourceTable.txtField.requestFocus();
        } else if(e.getComponent().getName().equals(decryptString(""))) {
            if(sourceTable.tblResults.getSelectedRow() > -1 ) {
                sourceTable.setState(2);
                sourceTable.tblResults.requestFocus();
            }
        }

        switch (code) {
            case KeyEvent.VK_TAB :
                sourceTable.tblResults.transferFocus();
                nameField.requestFocus();
                break;

            case KeyEvent.VK_ENTER :
                e.setKeyCode(0);
                if (sourceTable.tblResults.getSelectedRow() > -1) {
                    copyTable();
                } else {
                    Dialogs.showMessage(this, decryptString(""), Quiniela.ARRAY_TITLE[22]);
                }
                break;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
                e.setKeyCode(0);
                break;
        }
    }

    /**
     * Required for the KeyListener interface. Do not use this method.
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Starts the copy when the source table list is double clicked.
     * @param e The mouse event.
     */

    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount() == 2) {
            copyTable();
        }
    }

    /**
     * Required for the MouseListener interface. Do not use this method.
     */
    public void mousePressed(MouseEvent e) {}

    /**
     * Required for the MouseListener interface. Do not use this method.
     */
    public void mouseReleased(MouseEvent e) {}

    /**
     * Required for the MouseListener interface. Do not use this method.
     */
    public void mouseEntered(MouseEvent e) {}

    /**
     * Required for the MouseListener interface. Do not use this method.
     */
    public void mouseExited(MouseEvent e) {}

    void onEnterKey(KeyEvent e) {
        // Any key other than Enter makes the name field check its content.
        if(e.getKeyCode() != KeyEvent.VK_ENTER) {
            nameField.enforceLength(Quiniela.ARRAY_TITLE[22]);
        }
    }


    void onAcceptAction(ActionEvent e) {
        copyTable();
    }

    void onCancelAction(ActionEvent e) {
        closeDialog();
    }

    void onHelpAction(ActionEvent e) {
        showHelp();
    }

/**
 * @return The return value of this dialog.
 */
    public int getResult() {
        return result;
    }

    ///////// M E T H O D S //////////////////

   /**
     * Internal class constructor. Used to initialize the dialog's visual components.
     * @param modal   If TRUE is set the dialog will behave as a modal dialog.
     * @param visible If TRUE is set the dialog will be visible; if FALSE will not.
     */
    private void initDialog(boolean modal, boolean visible) {
        try {
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dimension frm = this.getSize();
        this.getLocation();
        Dimension pnt = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((int) (pnt.getWidth() - frm.width) / 2, (int) (pnt.getHeight() - frm.height) / 2);
        this.setModal(modal);
        if (visible) {
            this.show();
        }
    }

    /**
     * Configures all the visual components of this dialog, changing the layer of the layaout manager if necessary.
     * @throws java.lang.Exception Throws any runtime exception at this moment.
     */
    private void buildLayout() throws Exception {
        this.getContentPane().setLayout(null);
        this.setTitle(Quiniela.ARRAY_TITLE[22]);
        this.getContentPane().setBackground(new Color(181, 222, 248));
        this.setResizable(false);
        this.setSize(new Dimension(590, 454));
        sourceTable = new MatchSearchPanel(mode, true, 22, this);
        sourceTable.setLocation(19, 26);

        panel.setLayout(null);
        panel.setBackground(new Color(216, 237, 251));
        panel.setBorder(new app.ui2.BevelTitledBorder(decryptString("")));
        panel.setRequestFocusEnabled(false);
        panel.setBounds(new Rectangle(18, 18, 555, 347));
        statusLabel.setBounds(new Rectangle(30, 308, 184, 21));
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        statusLabel.setFont(new java.awt.Font(decryptString(""), 1, 12));
        statusLabel.setRequestFocusEnabled(false);
        statusLabel.setText(decryptString(""));

        nameField.setNextFocusableComponent(acceptButton);
        nameField.setBounds(new Rectangle(215, 308, 192, 21));
        nameField.addKeyListener(new KeyReleaseRouterEB(this));
        acceptButton.setFont(new java.awt.Font(decryptString(""), 1, 12));
        acceptButton.setBounds(new Rectangle(410, 306, 96, 22));
        acceptButton.setNextFocusableComponent(cancelButton);
        acceptButton.addActionListener(new ToolbarRelay1(this));
        panel.add(sourceTable, null);
        panel.add(statusLabel, null);
        panel.add(nameField, null);
        panel.add(acceptButton, null);
        cancelButton.setBounds(new Rectangle(184, 385, 71, 18));
        cancelButton.setNextFocusableComponent(helpButton);
        cancelButton.addActionListener(new ToolbarRelay2(this));
        helpButton.setBounds(new Rectangle(333, 385, 71, 18));
        helpButton.addActionListener(new ToolbarRelay3(this));
        this.getContentPane().add(panel, null);
        this.getContentPane().add(helpButton, null);
        this.getContentPane().add(cancelButton, null);
    }

    /**
     * If the destination and source tables were correctly specified and if the resulting table destination does not
     * exist this procedure tarts the copy of the source table to the table destination.
     */
    private void copyTable() {
        String tablePath = sourceTable.getFilterValue();
        String destTableName = nameField.getText();
        if (destTableName.length() > 0) {
            String sourceTableName = sourceTable.getSelectedValue();
            if (sourceTableName == null || sourceTableName.length() == 0) {
                Dialogs.showMessage(this,
                    decryptString(""),
                    Quiniela.ARRAY_TITLE[22]);
                return;
            }

            // The protected table can not be used as the source of a copy.
            if (Quiniela.joinPath(tablePath, sourceTableName).equalsIgnoreCase(Quiniela.joinPath(Quiniela.directory, Quiniela.header))) {
                Dialogs.showMessage(this,
                                   decryptString(""),
                                   Quiniela.ARRAY_TITLE[22]);
            } else if (new File(Quiniela.joinPath(tablePath, destTableName) + Quiniela.caption).exists()) {
                if (destTableName.length() > 45) {
                    destTableName = destTableName.substring(0, 40) + decryptString("");
                }
                Dialogs.showMessage(this,
                    decryptString("") + destTableName + decryptString(""),
                    Quiniela.ARRAY_TITLE[22]);

                nameField.setText("");
                nameField.requestFocus();
            } else {
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                Table srcTable = null;
                Table destTable = null;
                int numReads = 100000;
                int offset = 0;

                srcTable = new Table(sourceTableName, tablePath);
                //Open the source table and set the proper configuration
                srcTable.load();

                //Open the destination table to be written and set the proper configuration
                destTable = new Table(destTableName, tablePath);
                destTable.load();

                //Take the header and the conditions of the source table
                destTable.copyHeaderFrom(srcTable);
                destTable.setConditions(srcTable.mis_condiciones);
                destTable.dcabecera.setName(destTableName);

                if (srcTable.mis_columnas.fileExists()) {                  // if there are matches, copy them
                    destTable.mis_columnas.create();     // Create a new in-memory file to write the new set of values

                    destTable.mis_columnas.open();
                    long[] columnas = new long[numReads];
                    int numLeidos = 0;
                    do {
                        numLeidos = srcTable.readLongs(columnas, offset, numReads);
                        if (numLeidos > 0) {
                            destTable.writeEncodedLongs(columnas, numLeidos); // write encoded version of columnas
                            offset += numLeidos;
                        } // if
                    } while (numLeidos == numReads);
                    destTable.mis_columnas.close();
                }

                destTable.save();                         //Write the changes to the destination table.
                destTable.closeStreams();                 //Close the streams in the output file.
                destTable = null;                         //Free memory
                srcTable.mis_columnas.close();
                srcTable.closeStreams();                 //Close the streams in the input file.
                srcTable.mis_columnas.close();
                srcTable = null;                       //Free memory
                sourceTable.txtField.setText("");
                sourceTable.search();
                sourceTable.configureTable();
                sourceTable.layoutResults();

                nameField.setText("");
                cancelButton.requestFocus();
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                Dialogs.showMessage(this, decryptString(""), Quiniela.ARRAY_TITLE[22]);
            } // if else

        } else {
            String selectedTable = sourceTable.getSelectedValue();
            if ( selectedTable == null || selectedTable.length() == 0) {
                Dialogs.showMessage(this,
                                   decryptString(""),
                                   Quiniela.ARRAY_TITLE[22]);
                sourceTable.tblResults.requestFocus();
            } else {
                Dialogs.showMessage(this,
                                   decryptString(""),
                                   Quiniela.ARRAY_TITLE[22]);
                nameField.requestFocus();
            }
        }
    }

    /**
     * This shows the online help main page to help the user about the usage of the program.
     */
    private void showHelp() {
        Quiniela.openUrl( decryptString("") );
    }

    /**
     * Closes and disposes this dialog.
     */
    private void closeDialog() {
        this.dispose(); // NO necesita enviar un WINDOW_CLOSING event
    }

    /**
     * Deletes the files representing a Quiniela table.
     * @param tableName The valid name of the table to be freed/deleted.
     * @param tablePath The valid full path to the folder containing the Quiniela table.
     * @return TRUE if the file was deleted, otherwise returns FALSE.
     */

    private boolean deleteCopies(String tableName, String tablePath) {
        File tabl = null;
        boolean deleted = false;

        tabl = new File(Quiniela.joinPath(tablePath, tableName) + Quiniela.caption);
        if (tabl.exists()) {
            deleted = tabl.delete();
        }
        tabl = null;

        tabl = new File(Quiniela.joinPath(tablePath, tableName) + Quiniela.message);
        if (tabl.exists()) {
            deleted = tabl.delete();
        }
        tabl = null;
        return deleted;
    }

    private static String decryptString(String str) {
        char[] chars = str.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] ^= switch(i % 5) {
                case 0 -> 102;
                case 1 -> 107;
                case 2 -> 80;
                case 3 -> 28;
                default -> 73;
            };
        }
        return new String(chars);
    }

}
