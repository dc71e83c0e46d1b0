/*
 * Shows a modal dialog that holds a MatchSearchPanel listing records of one kind and deletes the
 * records picked from it. Each constructor stores the list type before setupDialog builds the
 * components and centres the window. The select action, the Enter key and a double click all lead
 * to selectRecords. For each selected name that the user confirms, it refuses to delete the file
 * currently open in Quiniela, or else deletes that table's columns and the table itself, then
 * reruns the panel's search.
 */
package gallavia;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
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

import javax.swing.JDialog;
import javax.swing.JPanel;

import app.pattern.Table;

public class RecordListDialog extends JDialog implements KeyListener, MouseListener {
    /**
     * Returned by getResult, and no method here assigns it.
     */
    private int result = 0;
    /**
     * Passed to MatchSearchPanel in buildComponents, so it must be set before setupDialog runs.
     */
    private int listType = 0;

    // components
    ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
    ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decrypt("")));
    ImageButton selectButton = new ImageButton(Quiniela.loadIcon(decrypt("")));

    JPanel mainPanel = new JPanel();
    /**
     * Created in buildComponents. The key and selection handlers use it, so they rely on the build
     * having succeeded.
     */
    MatchSearchPanel recordTable = null;

    /**
     * The owner constructors always show the dialog. Only the ownerless constructor lets the
     * caller keep it hidden.
     */
    public RecordListDialog(Dialog owner, boolean modal, int childIndex) {
        super(owner, modal);
        this.listType = childIndex;
        setupDialog(modal, true);
    }

    public RecordListDialog(Frame owner, boolean modal, int childIndex) {
        super(owner, modal);
        this.listType = childIndex;
        setupDialog(modal, true);
    }

    /**
     * With visible true and modal true, the constructor does not return until the dialog is
     * disposed.
     */
    public RecordListDialog(boolean modal, boolean visible, int childIndex) {
        super((Frame)null, modal);
        this.listType = childIndex;
        setupDialog(modal, visible);
    }

    public void keyTyped(KeyEvent e) {

    }

    /**
     * First checks the source component's name to move the panel between states and focus, then
     * handles Tab, Enter and left/right. It only works on components that have a name, since
     * getName is called on the result directly.
     */
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        String compName = e.getComponent().getName();
        // State 1 moves focus to the text field. State 2 moves it to the results table, but only
        // when a row is selected.
        if (compName.equals(decrypt(""))) {
            recordTable.setState(1);
            recordTable.txtField.requestFocus();
        }
        else
        if (compName.equals(decrypt(""))) {
            if (recordTable.tblResults.getSelectedRow() > -1){
                recordTable.setState(2);
                recordTable.tblResults.requestFocus();
            }
        }

        // Each case handled below returns, so none falls through to the next.
        switch (keyCode) {
            case KeyEvent.VK_TAB:
                recordTable.tblResults.transferFocus();
                selectButton.requestFocus();
                return;

            // Enter on a selected row runs selectRecords. With no row selected, it shows a message
            // instead.
            case KeyEvent.VK_ENTER:
                // Clearing the key code means later handling of this event sees no key.
                e.setKeyCode(0);
                int row = recordTable.tblResults.getSelectedRow();
                if (row > -1) {
                    selectRecords();
                    // Selects the same row index again after the search and table rebuild in
                    // selectRecords, so the selection stays in the same place.
                    recordTable.tblResults.changeSelection(row, 0, false, false);
                }
                else {
                    Dialogs.showMessage(this,
                                          decrypt(""),
                                          decrypt(""));
                }
                return;

            // Clearing the arrow keys keeps them from moving the table selection sideways.
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_LEFT:
                e.setKeyCode(0);
                return;

        }
    }

    public void keyReleased(KeyEvent e) {

    }

    /**
     * A double click acts like the select action. Single clicks do nothing.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            selectRecords();
        }
    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    void a(ActionEvent e) {
        selectRecords();
    }

    void b(ActionEvent e) {
        closeDialog();
    }

    void c(ActionEvent e) {
        showHelp();
    }

    public int getResult() {
        return this.result;
    }

// -----------------------------------------------------------------
// Private methods
// -----------------------------------------------------------------
    private void setupDialog(boolean modal, boolean visible) {
        // The size set in buildComponents must exist before centring. For example, 590 by 454 on a
        // 1920 by 1080 screen gives (665, 313).
        try {
            buildComponents();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        Dimension frmSize = getSize();
        getLocation();
        Dimension dialogSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(((int)dialogSize.getWidth() - frmSize.width) / 2,
                    ((int)dialogSize.getHeight() - frmSize.height) / 2);

        // Applied again here, on top of the modality passed to the JDialog constructor.
        setModal(modal);

        if (visible) {
            show();
        }
    }

    /**
     * Uses a null layout with fixed bounds. The MatchSearchPanel is built with listType, a true
     * flag, 21 and this dialog.
     */
    private void buildComponents() throws Exception {
        getContentPane().setLayout(null);
        this.setTitle(decrypt(""));
        getContentPane().setBackground(new Color(181, 222, 248));        this.setResizable(false);
        this.setSize(new Dimension(590, 454));
        // Registers this dialog with the panel, which is presumably how its key and mouse events
        // reach this class.
        recordTable = new MatchSearchPanel(listType,
                                 true,
                                 21,
                                 this);
        mainPanel.setLayout(null);
        mainPanel.setBackground(new Color(216, 237, 251));
        mainPanel.setBorder(new app.ui2.BevelTitledBorder(decrypt("")));
        mainPanel.setRequestFocusEnabled(false);
        mainPanel.setBounds(new Rectangle(18, 18, 555, 347));
        recordTable.setLocation(19, 26);
        mainPanel.add(recordTable, null);
        selectButton.setBounds(new Rectangle(196, 298, 171, 26));
        selectButton.addActionListener(new gallavia.RecordListDialog_okButton_actionAdapter(this));
        closeButton.setBounds(new Rectangle(184, 385, 71, 18));
        closeButton.addActionListener(new gallavia.RecordListDialog_cancelButton_actionAdapter(this));
        helpButton.setBounds(new Rectangle(333, 385, 71, 18));
        helpButton.addActionListener(new gallavia.RecordListDialog_helpButton_actionAdapter(this));
        getContentPane().add(mainPanel, null);
        mainPanel.add(selectButton, null);
        getContentPane().add(closeButton, null);
        getContentPane().add(helpButton, null);
    }

    /**
     * The panel's filter value is used as the source directory. Nothing happens when the panel
     * reports no files there, and a message appears when nothing is selected.
     */
    private void selectRecords() {
        String sourcePath = null;
        String srcDir = getSelection();
        if (recordTable.hasFiles(srcDir)) {
            String lstValues[] = recordTable.getSelectedValues();

            if (lstValues == null || lstValues.length == 0) {
                Dialogs.showMessage(this,
                                      decrypt(""),
                                      decrypt(""));
                return;
            }

          for (int i = 0;  i < lstValues.length; i++) {
                    final String recName = lstValues[i];
                    String msgName = recName;
                    // Names longer than 45 characters are shortened to their first 40 characters
                    // plus a suffix. For example, a 50-character name shows as 40 characters
                    // followed by the suffix.
                    if (msgName.length() > 45) {
                        msgName = recName.substring(0, 40) + decrypt("");
                    }

                    int mbResult =
                        Dialogs.showDialog(this,decrypt("")+msgName + "" + decrypt(""),
                                              decrypt(""));

                    // Any answer other than yes skips that name and moves on to the next selected
                    // one.
                    if (mbResult != Dialogs.YES_OPTION) {
                        continue;
                    }

                    // Disabled while one deletion runs, so the action cannot start again until it
                    // finishes.
                    selectButton.setEnabled(false);


                    try {
                        String delPath = Quiniela.joinPath(srcDir, recName);
                        // Compares the full paths ignoring case, so the file currently open in
                        // Quiniela (directory plus header) is never deleted.
                        if (delPath.toUpperCase().compareTo(Quiniela.joinPath(Quiniela.directory,
                             Quiniela.header).toUpperCase()) == 0) {


                            Dialogs.showMessage(this,
                                    decrypt(""),
                                    decrypt(""));
                        }
                        else {
                            Table ds = new Table(recName, srcDir);

                            // The table is loaded before its column data and then the table itself
                            // are deleted.
                            ds.load();

                            // do deletions
                            ds.mis_columnas.delete();
                            ds.delete();

                            // Clears the search text and runs the search again, then rebuilds the
                            // table, so the deleted record disappears from the list.
                            recordTable.txtField.setText("");
                            recordTable.search();
                            recordTable.configureTable();
                            recordTable.layoutResults();
                            ds = null;
                        }
                        // Runs after both branches, including when the open file was refused.
                        selectButton.setEnabled(true);
                        closeButton.requestFocus();
                    }
                    catch(SecurityException e) {
                      e.printStackTrace();
                    }

          }
        }
    }

    private void showHelp() {
        Quiniela.openUrl(decrypt(""));
    }

    private void closeDialog() {
        dispose();
    }

    /**
     * The panel's filter value is used as the directory that holds the listed records.
     */
    private String getSelection() {
        return recordTable.getFilterValue();
    }

    /**
     * Same XOR transform as in the other dialog, but with this class's own five key values.
     */
    private static String decrypt(String input) {
      char[] src = input.toCharArray();
      int srcLen = src.length;

      for (int i=0; i<srcLen; ++i) {
         char c = src[i];
         char encoded = 0;

         switch (i%5) {
            case 0:
               encoded = 99;
               break;
            case 1:
               encoded = 117;
               break;
            case 2:
               encoded = 67;
               break;
            case 3:
               encoded = 100;
               break;
            default:
               encoded = 48;
               break;
         }

         src[i] = (char)((int)(c) ^ (int)(encoded));
      }
      
      return new String(src);
     }
  }
