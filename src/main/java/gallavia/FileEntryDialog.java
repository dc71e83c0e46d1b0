/*
 * Shows the directory entries held by a DirectoryRegistry for one connector id in a table. The
 * fields on the right show the selected entry's server, database and login text. The user can add
 * an entry, edit the login text of an entry, or delete an entry together with matching files in
 * its folder. The constructor runs initDialog, which loads the registry, builds a null-layout
 * window and centres it. Editing modes are switched by adding or removing the save, cancel-edit,
 * back and path buttons on rightPanel and by toggling enabled state. The shared `current` object
 * carries the entry being shown or built between showRow, the notes key listener and saveEntry.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.PrefixSuffixFilter;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * getResult returns `result`, which closeIfOkFocused sets to 0 before disposing.
 */
public class FileEntryDialog extends JDialog {

  private int result = 0;
  /**
   * Passed to every new DirectoryRegistry, so each reload reads the same connector's entries.
   */
  private int entryId = 0;
  /**
   * Replaced by reloadTable each time the table is rebuilt; selectMatchingEntry and indexOfEntry
   * search this list.
   */
  private DirectoryRegistry entries = null;
  /**
   * Mode tag set by enterNewMode and enterNoteMode; saveEntry and cancelEdit compare it to choose
   * between inserting, updating and which fields to clear.
   */
  private String mode = "";
  /**
   * Scratch entry: showRow fills it through selectMatchingEntry, onNotesKeyReleased writes its
   * login, and saveEntry builds the stored entry from it.
   */
  private ServerSettings current = new ServerSettings();
  app.ui2.BevelTitledBorder leftBorder = null;
  /**
   * Its title is reset by enterNewMode, saveEntry and leaveEditMode as the panel changes mode.
   */
  app.ui2.BevelTitledBorder rightBorder = null;

  /**
   * Added to rightPanel only by enterNewMode and removed again by leaveEditMode and
   * restoreBrowseMode.
   */
  JButton pathButton = new JButton();
  ImageButton okButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton cancelButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton deleteButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton editButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton viewButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton saveButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton cancelEditButton = new ImageButton(Quiniela.loadIcon(decodeText("")));
  ImageButton backButton = new ImageButton(Quiniela.loadIcon(decodeText("")));

  /**
   * Both panels use a null layout, so every child must be given explicit bounds before it appears.
   */
  JPanel leftPanel = new JPanel();
  JPanel rightPanel = new JPanel();
  JLabel titleLabel = null;
  JLabel nameLabel = new JLabel();
  JLabel pathLabel = new JLabel();
  JLabel notesLabel = new JLabel();
  JScrollPane tableScroll = new JScrollPane();
  JScrollPane notesScroll = new JScrollPane();

  /**
   * Both are recreated by every reloadTable call, so any reference held to an older table stops
   * matching what is on screen.
   */
  ConfigTableModel tableModel = null;
  app.ui2.StyledTable table = null;
  String title = decodeText("");

  JTextArea notesArea = new JTextArea();
  BoundedIntField nameField = new BoundedIntField(false);
  BoundedIntField pathField = new BoundedIntField();

  /**
   * Enabling the window event mask lets window events reach processWindowEvent; the connector id
   * and modality are passed on to initDialog.
   */
  public FileEntryDialog(Frame parent, int idConector, boolean modal) {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    initDialog(idConector, modal);
  }

  void showSelectedRow(MouseEvent e) {
    // Column 0 holds the server and column 1 the database, as filled by reloadTable, and showRow
    // looks the entry up by both.
    showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
  }

  /**
   * Arrow keys move the selection one row and clamp at the ends; for example, with 5 rows and row
   * 4 selected, Down keeps row 4. The detail fields are refreshed after each move.
   */
  void onTableKeyPressed(KeyEvent e) {
    int clave = e.getKeyCode();
    int fila = table.getSelectedRow();

    switch (clave) {
      case KeyEvent.VK_DOWN:
        if (fila < table.getRowCount() - 1) {
          table.setRowSelectionInterval(fila + 1, fila + 1);
        } else {
          table.setRowSelectionInterval(fila, fila);
        }
        showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
        break;
      case KeyEvent.VK_UP:
        if (fila > 0) {
          table.setRowSelectionInterval(fila - 1, fila - 1);
        } else if (fila == 0) {
          table.setRowSelectionInterval(fila, fila);
        }
        showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
        break;
      // Tab sends focus to the delete button, and zeroing the key code means later handling of
      // this event no longer sees a Tab.
      case KeyEvent.VK_TAB:
        deleteButton.requestFocus();
        e.setKeyCode(0);
    }
  }

  void onTableFocusGained(FocusEvent e) {
  }

  void onTableFocusLost(FocusEvent e) {
  }

  /**
   * Switches the right panel into new-entry mode; see enterNewMode.
   */
  void onOkAction(ActionEvent e) {
    enterNewMode();
  }

  /**
   * Editing the login text needs a selected row; without one, only a message with the dialog title
   * is shown.
   */
  void onCancelAction(ActionEvent e) {
    if (table.getSelectedRow() >= 0) {
      enterNoteMode();
    } else {
      Dialogs.showMessage(this, decodeText(""), title);
    }
  }

  /**
   * Deletion also needs a selected row; otherwise only a message appears.
   */
  void onDeleteAction(ActionEvent e) {
    if (table.getSelectedRow() >= 0) {
      deleteCurrentEntry();
    } else {
      Dialogs.showMessage(this, decodeText(""), title);
    }
  }

  void onRefreshAction(ActionEvent e) {
    chooseFolder();
  }

  /**
   * Saves through saveEntry only when a row is selected.
   */
  void onEditAction(ActionEvent e) {
    if (table.getSelectedRow() >= 0) {
      saveEntry();
    } else {
      Dialogs.showMessage(this, decodeText(""), title);
    }
  }

  /**
   * Returns to browse mode, then puts the table's focus and selection back on column 0 of the same
   * row. changeSelection also scrolls the row into view. validate and the repaints are needed
   * because leaveEditMode removed components from rightPanel.
   */
  void onBackAction(ActionEvent e) {
    leaveEditMode();
    table.requestFocus();
    int fila = table.getSelectedRow();
    if (fila >= 0) {
      table.setColumnSelectionInterval(0, 0);
      table.changeSelection(fila, 0, false, false);
    }
    validate();
    leftPanel.repaint();
    tableScroll.getViewport().repaint();
  }

  void onNotesAction(ActionEvent e) {
    cancelEdit();
  }

  /**
   * The close action and the window-closing event both go through closeIfOkFocused, so they share
   * its focus and enabled checks.
   */
  void onCloseAction(ActionEvent e) {
    closeIfOkFocused();
  }

  /**
   * openFolderInShell runs only while okButton holds focus.
   */
  void onPathAction(ActionEvent e) {
    if (okButton.hasFocus()) {
      openFolderInShell();
    }
  }

  /**
   * Tab jumps from the name field to the path field; any other key makes nameField apply
   * enforceLength with the dialog title.
   */
  void onNameKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_TAB) {
      pathField.requestFocus();
    } else {
      nameField.enforceLength(title);
    }
  }

  void onPathKeyPressed(KeyEvent e) {
    pathField.enforceLength(title);
  }

  /**
   * Tab moves focus to the save button, and the key code is cleared so the event is no longer seen
   * as a Tab.
   */
  void onNotesKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_TAB) {
      saveButton.requestFocus(false);
      e.setKeyCode(0);
    }
  }

  /**
   * Runs on every key release, so current.login always mirrors the notes text while typing;
   * saveEntry's update branch stores this value.
   */
  void onNotesKeyReleased(KeyEvent e) {
    current.login = notesArea.getText();
  }

  /**
   * The focus chain is set before focusing the table, so Tab traversal from the table already
   * follows setFocusOrder.
   */
  void onWindowOpened(WindowEvent e) {
    setFocusOrder();
    table.requestFocus();
  }

  void onWindowClosing(WindowEvent e) {
    closeIfOkFocused();
  }

  public int getResult() {
    return result;
  }

  /**
   * The registry is loaded and purged first; when nothing remains, createRootDirectory is called
   * before the layout reads the entries. Any exception during setup is only printed, and packing,
   * sizing and centring still run.
   */
  private void initDialog(int idConector, boolean modal) {
    try {
      entryId = idConector;
      entries = new DirectoryRegistry(entryId);
      entries.purgeStaleEntries();
      if (entries.entries.size() == 0) {
        entries.createRootDirectory();
      }
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    pack();
    //	 centrado del diálogo
    setSize(new Dimension(723, 450));
    Dimension frameSize = getSize();
    getLocation();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(((int) screenSize.getWidth() - frameSize.width) / 2, ((int) screenSize.getHeight() - frameSize.height) / 2);
    setModal(modal);
  }

  /**
   * Positions every component by hand on the null layout. pathButton, saveButton, cancelEditButton
   * and backButton get bounds here but are only added to rightPanel by the mode methods.
   */
  private void buildLayout() throws Exception {
    leftBorder = new app.ui2.BevelTitledBorder(decodeText(""));
    rightBorder = new app.ui2.BevelTitledBorder(decodeText(""));
    setTitle(decodeText(""));
    addWindowListener(new FileEntryDialogWindowListener(this));
    getContentPane().setLayout(null);
    getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
    setResizable(false);
    okButton.setBounds(new Rectangle(388, 392, 70, 22));
    okButton.setBorder(null);
    okButton.setOpaque(false);
    okButton.addActionListener(new FileEntryDialogOkAction(this));
    cancelButton.setBounds(new Rectangle(203, 393, 70, 22));
    cancelButton.setBorder(null);
    cancelButton.setOpaque(false);
    cancelButton.addActionListener(new FileEntryDialogCancelAction(this));
    titleLabel = new JLabel(decodeText(""), new ImageIcon(Quiniela.resourceUrl(decodeText(""))), SwingConstants.CENTER);
    titleLabel.setBackground(ColorPalette.AZUL_OSCURO);
    titleLabel.setFont(new java.awt.Font(decodeText(""), Font.BOLD, 12));
    titleLabel.setForeground(Color.white);
    titleLabel.setOpaque(true);
    titleLabel.setRequestFocusEnabled(false);
    titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
    titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    titleLabel.setIconTextGap(10);
    titleLabel.setSize(315, 25);
    titleLabel.setLocation(12, 35);
    titleLabel.setVerticalTextPosition(SwingConstants.CENTER);
    titleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    // reloadTable creates `table`, so it must run before the row-count checks below use it.
    reloadTable();
    // With rows, the first row is selected and shown; with none, the edit and view buttons are
    // disabled since they need a selection.
    if (table.getRowCount() > 0) {
      table.setRowSelectionInterval(0, 0);
      showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
    } else if (table.getRowCount() == 0) {
      editButton.setEnabled(false);
      viewButton.setEnabled(false);
    }
    leftPanel.setBackground(ColorPalette.AZUL_SUAVE);
    leftPanel.setBorder(leftBorder);
    leftPanel.setBounds(new Rectangle(7, 24, 344, 343));
    leftPanel.setLayout(null);
    deleteButton.setBounds(new Rectangle(27, 291, 91, 36));
    deleteButton.addActionListener(new FileEntryDialogDeleteAction(this));
    editButton.setBounds(new Rectangle(128, 292, 91, 36));
    editButton.addActionListener(new FileEntryDialogEditAction(this));
    viewButton.setBounds(new Rectangle(225, 292, 91, 36));
    viewButton.addActionListener(new FileEntryDialogViewAction(this));
    rightPanel.setBackground(ColorPalette.AZUL_SUAVE);
    rightPanel.setBorder(rightBorder);
    rightPanel.setBounds(new Rectangle(357, 24, 353, 343));
    rightPanel.setLayout(null);
    nameLabel.setEnabled(false);
    nameLabel.setFont(new java.awt.Font(decodeText(""), Font.BOLD, 12));
    nameLabel.setRequestFocusEnabled(false);
    nameLabel.setText(decodeText(""));
    nameLabel.setBounds(new Rectangle(20, 42, 56, 17));
    pathLabel.setBounds(new Rectangle(20, 73, 68, 17));
    pathLabel.setText(decodeText(""));
    pathLabel.setEnabled(false);
    pathLabel.setFont(new java.awt.Font(decodeText(""), Font.BOLD, 12));
    pathLabel.setRequestFocusEnabled(false);
    notesLabel.setBounds(new Rectangle(20, 119, 74, 17));
    notesLabel.setText(decodeText(""));
    notesLabel.setEnabled(false);
    notesLabel.setFont(new java.awt.Font(decodeText(""), Font.BOLD, 12));
    notesLabel.setRequestFocusEnabled(false);
    notesArea.setEnabled(false);
    notesArea.setLineWrap(true);
    notesArea.setWrapStyleWord(true);
    notesArea.addKeyListener(new FileEntryDialogNotesKeyListener(this));
    notesScroll.getViewport().setBackground(Color.white);
    nameField.setEnabled(false);
    nameField.setBounds(new Rectangle(98, 42, 236, 23));
    nameField.addKeyListener(new FileEntryDialogNameKeyListener(this));
    pathButton.setBounds(new Rectangle(243, 98, 90, 18));
    pathButton.setFont(new java.awt.Font(decodeText(""), Font.BOLD, 12));
    pathButton.setBackground(ColorPalette.AZUL_OSCURO);
    pathButton.setForeground(ColorPalette.COLOR_BLANCO);
    pathButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pathButton.setText(decodeText(""));
    pathButton.addActionListener(new FileEntryDialogPathAction(this));
    pathField.setEnabled(false);
    pathField.setBounds(new Rectangle(98, 70, 236, 23));
    pathField.addKeyListener(new FileEntryDialogPathKeyListener(this));
    saveButton.setBounds(new Rectangle(25, 303, 71, 21));
    saveButton.addActionListener(new FileEntryDialogSaveAction(this));
    cancelEditButton.setBounds(new Rectangle(124, 303, 79, 21));
    cancelEditButton.addActionListener(new FileEntryDialogCancelEditAction(this));
    backButton.setBounds(new Rectangle(230, 298, 99, 29));
    backButton.addActionListener(new FileEntryDialogBackAction(this));
    notesScroll.getViewport().setBackground(Color.white);
    notesScroll.setBounds(new Rectangle(20, 145, 312, 149));
    leftPanel.add(titleLabel, null);
    leftPanel.add(tableScroll, null);
    leftPanel.add(viewButton, null);
    leftPanel.add(deleteButton, null);
    leftPanel.add(editButton, null);
    rightPanel.add(pathLabel, null);
    rightPanel.add(nameLabel, null);
    rightPanel.add(nameField, null);
    rightPanel.add(notesLabel, null);
    rightPanel.add(notesScroll, null);
    rightPanel.add(pathField, null);
    // The notes area becomes the scroll pane's view, which is why notesArea itself gets no bounds.
    notesScroll.getViewport().add(notesArea, null);
    getContentPane().add(leftPanel, null);
    getContentPane().add(cancelButton, null);
    getContentPane().add(okButton, null);
    getContentPane().add(rightPanel, null);
  }

  private void closeDialog() {
    dispose();
  }

  /**
   * Rebuilds the registry and table from scratch. The data array has one row per entry and
   * headersFour.length columns, and only column 0 (server) and column 1 (database) are filled. A
   * new StyledTable is created and given fresh listeners each time.
   */
  private void reloadTable() {
    entries = new DirectoryRegistry(entryId);
    Object[][] tuplas = new Object[entries.entries.size()][ConfigTableModel.headersFour.length];
    ServerSettings client = new ServerSettings();
    for (int k = 0; k < entries.entries.size(); k++) {
      client = (ServerSettings) entries.entries.get(k);
      tuplas[k][0] = client.server;
      tuplas[k][1] = client.database;
    }

    tableModel = new ConfigTableModel(tuplas, 5);
    TableDataModel modelo = new TableDataModel(tableModel);
    table = new app.ui2.StyledTable(tuplas, ConfigTableModel.headersFour);
    table.setModel(modelo);
    modelo.installHeaderListener(table);
    table.setActionMap(null);
    table.setBackground(ColorPalette.AZUL_CLARO);
    table.setSelectionBackground(ColorPalette.AZUL_MEDIO);

    table.addMouseListener(new FileEntryDialogTableMouseListener(this));
    table.addKeyListener(new FileEntryDialogTableKeyListener(this));
    table.addFocusListener(new FileEntryDialogTableFocusListener(this));

    table.getTableHeader().setBackground(ColorPalette.AZUL_MEDIO);
    table.getTableHeader().setFont(new java.awt.Font(decodeText(""), Font.BOLD, 12));
    table.getTableHeader().setForeground(ColorPalette.AZUL_OSCURO);
    table.getTableHeader().setResizingAllowed(true);

    tableScroll.getViewport().setBackground(ColorPalette.AZUL_CLARO);
    tableScroll.setBounds(new Rectangle(13, 61, 315, 225));

    // A JViewport holds a single view, so adding the new table replaces the table from the
    // previous reload.
    tableScroll.getViewport().add(table, null);
  }

  /**
   * Does nothing while the table is disabled during editing or has no selection. On a match the
   * three fields are filled, with the caret set to 0 so long values show from their start. On no
   * match the fields keep their text while `current` is cleared.
   */
  private void showRow(String server, String dir) {
    if (table.isEnabled() && table.getSelectedRowCount() > 0) {
      if (selectMatchingEntry(server, dir, entries)) {
        nameField.setText(current.server);
        nameField.setCaretPosition(0);
        pathField.setText(current.database);
        pathField.setCaretPosition(0);
        notesArea.setText(current.login);
      }
    }
  }

  /**
   * Opens a directories-only chooser. It starts in the path field's folder when that field has
   * text, otherwise in a prefix of a system property cut after the index found by indexOf. Only an
   * approved choice writes the selected folder's path back into pathField.
   */
  private void chooseFolder() {
    String ruta = "";
    FilePathChooser fc = new FilePathChooser();
    if (!pathField.getText().equals("")) {
      ruta = pathField.getText();
      fc.setCurrentDirectory(new File(ruta));
    } else {
      String cadena = System.getProperty(decodeText(""));
      int i = cadena.indexOf("");
      ruta = cadena.substring(0, i + 1);
      fc.setCurrentDirectory(new File(ruta));
    }
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int v = fc.showDialog(this, decodeText(""));
    if (v == JFileChooser.APPROVE_OPTION) {
      File folder = fc.getSelectedFile();
      pathField.setText(folder.getPath());
      pathField.validate();
    }
  }

  /**
   * Accepts the path only when indexOf returns exactly 1; otherwise it shows a message, clears the
   * path and puts focus back on the field.
   */
  private void validatePath() {
    int i = pathField.getText().indexOf("");
    if (i != 1) {
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
      pathField.requestFocus();
      pathField.setText("");
    } else {
      notesArea.requestFocus();
    }
  }

  /**
   * Linear search on both server and database. get(0) is read before the loop, so the list must
   * not be empty. When nothing matches, the loop ends with i equal to the size. Example: for [A/x,
   * B/y] and B/y, index 0 fails, i becomes 1, then it matches and `current` gets B's server,
   * database and login.
   */
  private boolean selectMatchingEntry(String server, String dir, DirectoryRegistry entries) {
    ServerSettings client = (ServerSettings) entries.entries.get(0);
    boolean match = server.equals(client.server) && dir.equals(client.database);
    int i = 0;
    while (i < entries.entries.size() && !match) {
      i++;
      if (i < entries.entries.size()) {
        client = (ServerSettings) entries.entries.get(i);
        match = server.equals(client.server) && dir.equals(client.database);
      }
    }
    if (match) {
      current.server = client.server;
      current.database = client.database;
      current.login = client.login;
    } else {
      current.server = "";
      current.database = "";
      current.login = "";
    }
    return match;
  }

  /**
   * Matches on server only and returns the index found, or 0 when nothing matches, so a miss
   * selects the same row as the first entry. Example: for [A, B, C], "C" gives 2 and "Z" gives 0.
   * Like selectMatchingEntry, it reads get(0) first.
   */
  private int indexOfEntry(String server, DirectoryRegistry entries) {
    ServerSettings config = (ServerSettings) entries.entries.get(0);
    boolean match = server.equals(config.server);
    int i = 0;
    while (i < entries.entries.size() && !match) {
      i++;
      match = i < entries.entries.size() && server.equals(((ServerSettings) entries.entries.get(i)).server);
    }
    if (match) {
      return i;
    }
    return 0;
  }

  /**
   * With an empty table, t-1 is -1 and setRowSelectionInterval throws IllegalArgumentException;
   * the message is printed and the method still goes on to showRow.
   */
  private void selectLastRow() {
    int t = table.getRowCount();
    try {
      table.setRowSelectionInterval(t - 1, t - 1);
    } catch (IllegalArgumentException ex) {
      System.out.println(ex.getMessage());
    }
    showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
  }

  /**
   * The registry index from indexOfEntry is used directly as the table row to select.
   */
  private void selectEntryByKey(String nombre) {
    int next = indexOfEntry(nombre, entries);
    try {
      table.setRowSelectionInterval(next, next);
    } catch (IllegalArgumentException ex) {
      System.out.println(ex.getMessage());
    }
    showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
  }

  private void selectRowIndex(int indice) {
    try {
      table.setRowSelectionInterval(indice, indice);
    } catch (IllegalArgumentException ex) {
      System.out.println(ex.getMessage());
    }
    showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
  }

  /**
   * Joins the folder path, separator text and each name, then deletes each file; `start` stays
   * true, so the loop covers every name, and failed deletes are ignored.
   */
  private void deleteFiles(String carpeta, String[] subCarpetas) {
    boolean start = true;
    int i = 0;
    while (i < subCarpetas.length && start) {
      new File(carpeta + "" + subCarpetas[i]).delete();
      i++;
    }
  }

  /**
   * After the user confirms with the server name, the folder is listed through a filter built with
   * Quiniela.caption. Any answer other than NO_OPTION goes on to the three cases below.
   */
  private void confirmAndDelete(File dir, DirectoryRegistry entries) {
    String serverName = table.getValueAt(table.getSelectedRow(), 0).toString();
    int r = Dialogs.showDialog(this, decodeText("") + serverName + decodeText(""), decodeText(""));
    if (r == Dialogs.NO_OPTION) {
      return;
    }
    String[] dbFiles = dir.list(new PrefixSuffixFilter("", Quiniela.caption));
    // File.list returns null when the path is not a readable directory; the entry is then removed
    // only if the user agrees.
    if (dbFiles == null) { // la carpeta no existe
      if (Dialogs.showDialog(this, decodeText(""), decodeText("")) == Dialogs.YES_OPTION) {
        entries.removeEntry(serverName);
      }
    } else if (dbFiles.length == 0) {  // la carpeta existe pero no tiene archivos que eliminar
      if (dir.list().length == 0) { // tiene verdaderamente cero archivos
        if (Dialogs.showDialog(this, decodeText(""), decodeText("")) == Dialogs.YES_OPTION) {
          // The entry is removed only if the empty folder was actually deleted; when the user
          // declines deleting the folder, the entry is removed anyway.
          if (dir.delete()) {
            entries.removeEntry(serverName);
          } else {
            System.out.println(decodeText(""));
          }
        } else {
          entries.removeEntry(serverName);
        }
      } else { // contiene otros archivos
        Dialogs.showMessage(this, decodeText(""), decodeText(""));
        entries.removeEntry(serverName);
      }
    } else if (dbFiles.length > 0) {
      // On yes, the matching files are deleted. If anything is left, a message is shown; otherwise
      // the user is asked about removing the folder. The entry is removed in both the yes and no
      // branches.
      if (Dialogs.showDialog(this, decodeText(""), decodeText("")) == Dialogs.YES_OPTION) {
        deleteFiles(dir.getPath(), dbFiles);
        if (dir.list().length > 0) {
          Dialogs.showMessage(this, decodeText(""), decodeText(""));
        } else if (Dialogs.showDialog(this, decodeText(""), decodeText("")) == Dialogs.YES_OPTION) {
          dir.delete();
        }
        entries.removeEntry(serverName);
      } else {
        entries.removeEntry(serverName);
      }
    }
  }

  /**
   * Checks only the code points 'A' to 'Z', so accented capitals give false.
   */
  private boolean isUpperAsciiLetter(int cara) {
    return cara >= 'A' && cara <= 'Z';
  }

  /**
   * Uses Character.isLetterOrDigit, which covers Unicode letters and digits, unlike the ASCII
   * range checks beside it.
   */
  private boolean isLetterOrDigitChar(char caracter) {
    Character cara = new Character(caracter);
    return Character.isLetterOrDigit(caracter);
  }

  private boolean isAsciiDigit(int cara) {
    return cara >= '0' && cara <= '9';
  }

  private boolean acceptAnyChar(char caracter) {
    return true;
  }

  /**
   * Resets all four fields, including timeout to 0, so a new entry starts blank.
   */
  private void clearCurrent() {
    current.timeout = 0;
    current.server = "";
    current.login = "";
    current.database = "";
  }

  /**
   * Adds the four edit buttons and enables and clears all three inputs. It disables the table so
   * showRow ignores it, and hides the delete, edit and view buttons. Disabling cancelButton also
   * stops closeIfOkFocused from closing the dialog while editing. Container.add first detaches a
   * component from its current parent, so repeated calls do not duplicate the buttons.
   */
  private void enterNewMode() {
    rightBorder.setTitle(decodeText(""));
    rightPanel.add(pathButton, null);
    rightPanel.add(saveButton, null);
    rightPanel.add(cancelEditButton, null);
    rightPanel.add(backButton, null);
    nameLabel.setEnabled(true);
    nameField.setEnabled(true);
    nameField.setText("");
    pathLabel.setEnabled(true);
    pathField.setEnabled(true);
    pathField.setText("");
    notesLabel.setEnabled(true);
    notesArea.setEnabled(true);
    notesArea.setText("");
    table.setEnabled(false);
    nameField.requestFocus();
    deleteButton.setVisible(false);
    editButton.setVisible(false);
    viewButton.setVisible(false);
    cancelButton.setEnabled(false);
    clearCurrent();
    repaint();
    mode = decodeText("");
    nameField.requestFocus();
  }

  /**
   * Only the notes area becomes editable; the name and path fields stay disabled and keep the
   * values showRow put there, and the path button is not added.
   */
  private void enterNoteMode() {
    rightPanel.add(saveButton, null);
    rightPanel.add(cancelEditButton, null);
    rightPanel.add(backButton, null);
    notesLabel.setEnabled(true);
    notesArea.setEnabled(true);
    table.setEnabled(false);
    deleteButton.setVisible(false);
    editButton.setVisible(false);
    viewButton.setVisible(false);
    cancelButton.setEnabled(false);
    mode = decodeText("");
    notesArea.requestFocus();
    notesArea.updateUI();
    repaint();
  }

  /**
   * Reads a fresh registry to count entries. With one entry only a message appears, so the last
   * entry cannot be deleted here. With two, after confirmAndDelete the first remaining entry is
   * passed to replaceEntry when its timeout is 0. The folder to delete comes from column 1 of the
   * selected row.
   */
  private void deleteCurrentEntry() {
    int index = 0;
    DirectoryRegistry temp = new DirectoryRegistry(entryId);
    if (temp.entries.size() == 1) {
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
    } else if (temp.entries.size() == 2) {
      String nombre = table.getValueAt(table.getSelectedRow(), 1).toString();
      File folder = new File(nombre);
      index = table.getSelectedRow();
      confirmAndDelete(folder, temp);
      DirectoryRegistry remaining = new DirectoryRegistry(entryId);
      ServerSettings configDefault = (ServerSettings) remaining.entries.get(0);
      if (configDefault.timeout == 0) {
        remaining.replaceEntry(configDefault.server);
      }
    } else {
      String nombre = table.getValueAt(table.getSelectedRow(), 1).toString();
      File folder = new File(nombre);
      index = table.getSelectedRow();
      confirmAndDelete(folder, temp);
    }
    // Reselects near the deleted row. Example: with 4 rows, deleting index 3 leaves 3 rows, so
    // index equals the count and selectLastRow picks row 2; deleting index 1 selects the new row
    // 1. If the user declined, the count is unchanged and the same row is reselected.
    reloadTable();
    if (table.getRowCount() > 0) {
      if (index == table.getRowCount()) {
        selectLastRow();
      } else {
        selectRowIndex(index);
      }
    } else {
      nameField.setText("");
      pathField.setText("");
      notesArea.setText("");
      editButton.setEnabled(false);
      viewButton.setEnabled(false);
    }
    repaint();
  }

  /**
   * Passes a fixed decoded string to Quiniela.openUrl.
   */
  private void openFolderInShell() {
    String carpetaRaiz = decodeText("");
    Quiniela.openUrl(carpetaRaiz);
  }

  /**
   * Both inputs are upper-cased before use. With both filled, database becomes joinPath(database,
   * server). With only a path longer than 3 characters, or only a name longer than 4 that contains
   * the searched text, `current` is replaced by toFileInfo of that value. An empty name with a
   * short path stops here with a message.
   */
  private void saveEntry() {
    rightBorder.setTitle(decodeText(""));
    current.database = pathField.getText().toUpperCase();
    current.server = nameField.getText().toUpperCase();
    if (current.server.equals("") || current.database.equals("")) {
      if (current.server.equals("")) {
        if (current.database.length() > 3) {
          current = Quiniela.toFileInfo(current.database);
        } else {
          Dialogs.showMessage(this, decodeText(""), decodeText(""));
          nameField.requestFocus();
          return;
        }
      } else if (current.database.equals("") && current.server.length() > 4 && current.server.indexOf("") != -1) {
        current = Quiniela.toFileInfo(current.server);
      }
    } else {
      current.database = Quiniela.joinPath(current.database, current.server);
    }
    int i = 0, n = 1;
    // This local `result` shadows the field, so getResult is not affected by saving.
    boolean result = false;
    File folder = null;
    DirectoryRegistry temp = new DirectoryRegistry(entryId);
    // The entry is saved only if the built database path contains the searched text; otherwise the
    // path field is cleared and refocused.
    if (!(current.database.indexOf("") == -1)) {
      if (mode.equals(decodeText(""))) {
        folder = new File(current.database);
        // mkdirs is skipped for an existing folder; a folder created here is deleted again when
        // the insert is refused.
        if (!folder.exists()) {
          result = folder.mkdirs();
        } else {
          result = true;
        }
        if (result) {
          n = temp.insertEntryIfAbsent(current);
          // A return of -1 from insertEntryIfAbsent is the success path. Codes 0, 1 and 2 each
          // show a message and delete the folder; File.delete removes only the last, empty
          // directory level, so parents made by mkdirs remain.
          if (n != -1) {
            switch (n) {
              case 0:
                Dialogs.showMessage(this, decodeText(""), decodeText(""));
                folder.delete();
                break;
              case 1:
                Dialogs.showMessage(this, decodeText(""), decodeText(""));
                nameField.setText("");
                nameField.requestFocus();
                folder.delete();
                break;
              case 2:
                Dialogs.showMessage(this, decodeText(""), decodeText(""));
                folder.delete();
                break;
            }
          } else if (n == -1) {
            reloadTable();
            restoreBrowseMode();
            // restoreBrowseMode leaves saveButton in place, so it is removed here.
            rightPanel.remove(saveButton);
          }
        } else {
          Dialogs.showMessage(this, decodeText(""), decodeText(""));
          // When the folder could not be made, the name field is cleared if its text ends with the
          // searched text; otherwise the path field is cleared.
          if (nameField.getText().length() > 0 && nameField.getText().lastIndexOf("") == nameField.getText().length() - 1) {
            nameField.setText("");
            nameField.requestFocus();
          } else {
            pathField.setText("");
            pathField.requestFocus();
          }
        }
        // This runs after both success and failure of the new-entry branch, and focus ends on the
        // delete button.
        if (table.getRowCount() > 0) {
          selectLastRow();
        } else {
          pathField.setText("");
          pathField.requestFocus();
        }
        deleteButton.requestFocus();
      } else if (mode.equals(decodeText(""))) {
        // The update branch stores only the login text under the server key, then reloads and
        // reselects that entry by server.
        boolean correct = false;
        if (!current.server.equals("")) {
          temp.updateField(current.server, current.login);
          reloadTable();
          selectEntryByKey(current.server);
          restoreBrowseMode();
          correct = true;
        }
        if (correct) {
          rightPanel.remove(saveButton);
        }
        editButton.requestFocus();
      }
      repaint();
    } else {
      Dialogs.showMessage(this, decodeText(""), decodeText(""));
      pathField.requestFocus();
      pathField.setText("");
    }
  }

  /**
   * Fully resets the right panel: it removes all four edit buttons and clears and disables every
   * input. The fields are refilled only when the selected index is greater than 0.
   */
  private void leaveEditMode() {
    rightBorder.setTitle(decodeText(""));
    table.requestFocus();
    rightPanel.remove(pathButton);
    rightPanel.remove(saveButton);
    rightPanel.remove(cancelEditButton);
    rightPanel.remove(backButton);
    nameLabel.setEnabled(false);
    nameField.setEnabled(false);
    nameField.setText("");
    pathLabel.setEnabled(false);
    pathField.setEnabled(false);
    pathField.setText("");
    notesLabel.setEnabled(false);
    notesArea.setEnabled(false);
    notesArea.setText("");
    table.setEnabled(true);
    deleteButton.setVisible(true);
    editButton.setVisible(true);
    viewButton.setVisible(true);
    cancelButton.setEnabled(true);
    if (table.getSelectedRow() > 0) {
      showRow(table.getValueAt(table.getSelectedRow(), 0).toString(), table.getValueAt(table.getSelectedRow(), 1).toString());
    }
    repaint();
  }

  /**
   * The first branch clears only the notes; the second clears the name, notes and path and puts
   * focus back on the name field.
   */
  private void cancelEdit() {
    if (mode.equals(decodeText(""))) {
      notesArea.setText("");
      notesArea.requestFocus();
    } else if (mode.equals(decodeText(""))) {
      nameField.setText("");
      notesArea.setText("");
      pathField.setText("");
      nameField.requestFocus();
    }
  }

  /**
   * Closes only when cancelButton both has focus and is enabled; the enter-mode methods disable
   * it, which keeps the dialog open while editing.
   */
  private void closeIfOkFocused() {
    if (cancelButton.hasFocus() && cancelButton.isEnabled()) {
      result = 0;
      closeDialog();
    }
  }

  /**
   * Unlike leaveEditMode, this keeps the field texts, the border title and saveButton, so callers
   * remove saveButton themselves.
   */
  private void restoreBrowseMode() {
    rightPanel.remove(pathButton);
    rightPanel.remove(cancelEditButton);
    rightPanel.remove(backButton);
    nameLabel.setEnabled(false);
    nameField.setEnabled(false);
    pathLabel.setEnabled(false);
    pathField.setEnabled(false);
    notesLabel.setEnabled(false);
    notesArea.setEnabled(false);
    table.setEnabled(true);
    deleteButton.setVisible(true);
    editButton.setVisible(true);
    viewButton.setVisible(true);
    cancelButton.setEnabled(true);
    table.requestFocus();
  }

  /**
   * Sets up two Tab chains: table to delete, and view to cancel to ok; and name to path to path
   * button to notes to save, with back leading to cancel.
   */
  private void setFocusOrder() {
    table.setNextFocusableComponent(deleteButton);
    viewButton.setNextFocusableComponent(cancelButton);
    cancelButton.setNextFocusableComponent(okButton);
    nameField.setNextFocusableComponent(pathField);
    pathField.setNextFocusableComponent(pathButton);
    pathButton.setNextFocusableComponent(notesArea);
    notesArea.setNextFocusableComponent(saveButton);
    backButton.setNextFocusableComponent(cancelButton);
  }

  // XOR-decodes an obfuscated string literal with a repeating 5-value mask
  private static String decodeText(String encoded) {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      char c = chars[i];
      int mask;
      // The mask depends on the position modulo 5, so the sixth character reuses the first mask;
      // since XOR undoes itself, decoding the output again gives back the input.
      switch (i % 5) {
      case 0:
        mask = 0x33; // '3'
        break;
      case 1:
        mask = 0x0F; // '\017'
        break;
      case 2:
        mask = 0x57; // 'W'
        break;
      case 3:
        mask = 0x77; // 'w'
        break;
      default:
        mask = 0x09; // '\t'
        break;
      }
      chars[i] = (char) (c ^ mask);
    }
    return new String(chars);
  }
}
