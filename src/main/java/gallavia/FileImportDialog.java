/*
 * Lets the user pick one or more table files and a target directory, then copies them there in one
 * of three modes. chooseFiles fills the path field from a custom chooser and chooseDirectory fills
 * the directory field. confirmTransfer checks both fields, splits the path text into selectedFiles
 * through parseFileList, and asks countExistingPairs whether an OptionsDialog mode choice is
 * needed. The chosen mode runs copyMissingFiles, copyAndMerge or copyAndOverwrite; each sorts
 * every selection into outcome lists and shows one report built by buildSummary. selectedFiles and
 * the two FileCopier fields are state shared across confirmations, and labels, messages and
 * several delimiters come from decodeString.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.pattern.Table;
import app.booking.BoletoFileChooser;
import app.booking.LookAndFeelSetup;

/**
 * All controls sit in null layouts with absolute rectangles, so resizing any control means editing
 * the matching bounds in initComponents and checking its neighbours.
 */
public class FileImportDialog extends JDialog
  {
    private JPanel mainPanel = new JPanel();
    /**
     * Titled border for formPanel; its caption is produced by decodeString at field
     * initialisation, before the constructor body runs.
     */
    private app.ui2.BevelTitledBorder border = new app.ui2.BevelTitledBorder(decodeString(""));
    private static int defaultMargin = 6;
    private JPanel formPanel = new JPanel();

    private JLabel pathLabel = new JLabel();
    private JTextField pathField = new JTextField();
    /**
     * Icon buttons get their images through Quiniela.loadIcon with a decoded resource name;
     * initComponents later sets colours, bounds and listeners on them.
     */
    private JButton chooseFilesButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    private JLabel directoryLabel = new JLabel();
    private JTextField directoryField = new JTextField();
    private JButton chooseDirectoryButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    private JButton confirmButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    private ImageButton helpButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    private ImageButton closeButton = new ImageButton(Quiniela.loadIcon(decodeString("")));
    /**
     * Copier for the caption file of a selection. copyAndOverwrite creates it on first use and
     * afterwards only repoints it with setPaths, so one instance lives for the whole dialog.
     */
    private FileCopier sourceFile;
    /**
     * Copier for the message file of a selection, shared by copyAndOverwrite and copyAndMerge in
     * the same create-once, repoint-later way.
     */
    private FileCopier targetFile;

    /**
     * Each entry is a base path to which Quiniela.caption or Quiniela.message is appended to name
     * the two files of one selection. parseFileList rebuilds it on every confirmation, and the
     * copy methods and countExistingPairs only read it, so parseFileList must run first.
     */
    private java.util.Vector selectedFiles = new java.util.Vector();

    /**
     * Builds the controls, preloads the target directory, and packs inside one try block; an
     * exception there is printed to the console and the dialog is still sized and shown with
     * whatever was built.
     */
    public FileImportDialog(Frame importPlus, String title, boolean modal)
      {
        super(importPlus, title, modal);
        try
          {
            initComponents();
            loadDefaultDirectory();
            pack();
          }
        catch (Exception ex)
          {
            ex.printStackTrace();
            System.out.println(ex.toString());
          }
        // The fixed 600 by 320 bounds replace the size pack chose. On a 1920 by 1080 screen the
        // dialog goes to x = (1920 - 600) / 2 = 660 and y = (1080 - 320) / 2 = 380.
        Dimension dim = getToolkit().getScreenSize();
        setBounds((dim.width - 600) / 2, (dim.height - 320) / 2, 600, 320);

        setResizable(false);
        validate();
      }

    /**
     * Convenience constructor with no owner frame, an empty title and a modeless dialog.
     */
    public FileImportDialog()
      {
        this(null, "", false);
      }

    /**
     * Font style 1 is Font.BOLD. formPanel spans y 23 to 224, so the help and close buttons at y
     * 245 sit on mainPanel below the form.
     */
    void initComponents() throws Exception
      {
        mainPanel.setLayout(null);
        getContentPane().setLayout(null);
        mainPanel.setBackground(ColorPalette.AZUL_MEDIO);
        mainPanel.setFont(new java.awt.Font(decodeString(""), 1, 12));
        mainPanel.setForeground(Color.white);
        mainPanel.setBounds(new Rectangle(-1, 0, 632, 445));
        formPanel.setBackground(ColorPalette.AZUL_CLARO);
        formPanel.setFont(new java.awt.Font(decodeString(""), 1, 12));
        formPanel.setBounds(new Rectangle(16, 23, 568, 201));
        formPanel.setLayout(null);
        formPanel.setBorder(border);
        pathLabel.setFont(new java.awt.Font(decodeString(""), 1, 12));
        pathLabel.setRequestFocusEnabled(false);
        pathLabel.setText(decodeString(""));
        pathLabel.setBounds(new Rectangle(10, 43, 82, 19));
        pathField.setFont(new java.awt.Font(decodeString(""), 1, 12));
        // Tab order is chained by hand: path field, choose-files button, directory field,
        // choose-directory button, confirm, close. Help leads back to the path field.
        pathField.setNextFocusableComponent(chooseFilesButton);
        pathField.setBounds(new Rectangle(103, 40, 355, 24));
        chooseFilesButton.setBackground(new Color(0, 147, 221));
        chooseFilesButton.setBounds(new Rectangle(464, 40, 89, 20));
        chooseFilesButton.setFont(new java.awt.Font(decodeString(""), 1, 12));
        chooseFilesButton.setForeground(Color.white);
        chooseFilesButton.setNextFocusableComponent(directoryField);
        // Each button's action is handed to a separate adapter object that receives this dialog.
        chooseFilesButton.addActionListener(new gallavia.FileImportDialog_chooseFilesButton_actionAdapter(this));
        directoryLabel.setFont(new java.awt.Font(decodeString(""), 1, 12));
        directoryLabel.setRequestFocusEnabled(false);
        directoryLabel.setText(decodeString(""));
        directoryLabel.setBounds(new Rectangle(11, 97, 202, 19));
        directoryField.setBounds(new Rectangle(207, 94, 251, 24));
        directoryField.setFont(new java.awt.Font(decodeString(""), 1, 12));
        directoryField.setNextFocusableComponent(chooseDirectoryButton);
        chooseDirectoryButton.addActionListener(new gallavia.FileImportDialog_chooseDirectoryButton_actionAdapter(this));
        chooseDirectoryButton.setFont(new java.awt.Font(decodeString(""), 1, 12));
        chooseDirectoryButton.setForeground(Color.white);
        chooseDirectoryButton.setNextFocusableComponent(confirmButton);
        chooseDirectoryButton.setBounds(new Rectangle(464, 94, 71, 18));
        chooseDirectoryButton.setBackground(new Color(0, 147, 221));
        confirmButton.setBackground(new Color(0, 147, 221));
        confirmButton.setBounds(new Rectangle(245, 155, 71, 18));
        confirmButton.setFont(new java.awt.Font(decodeString(""), 1, 12));
        confirmButton.setForeground(Color.white);
        confirmButton.setNextFocusableComponent(closeButton);
        confirmButton.addActionListener(new gallavia.FileImportDialog_confirmButton_actionAdapter(this));
        closeButton.setBounds(new Rectangle(135, 245, 71, 18));
        closeButton.addActionListener(new gallavia.FileImportDialog_closeButton_actionAdapter(this));
        helpButton.setBounds(new Rectangle(410, 245, 71, 18));
        helpButton.setNextFocusableComponent(pathField);
        helpButton.addActionListener(new gallavia.FileImportDialog_helpButton_actionAdapter(this));
        getContentPane().add(mainPanel, null);
        formPanel.add(pathField, null);
        formPanel.add(pathLabel, null);
        formPanel.add(directoryLabel, null);
        formPanel.add(directoryField, null);
        formPanel.add(chooseFilesButton, null);
        formPanel.add(chooseDirectoryButton, null);
        formPanel.add(confirmButton, null);
        mainPanel.add(helpButton, null);
        mainPanel.add(closeButton, null);
        mainPanel.add(formPanel, null);
      }

    /**
     * Mouse or keyboard activation of the choose-files button; both routes end in chooseFiles.
     */
    void onChooseFilesClick(ActionEvent e)
      {
        chooseFiles();
      }

    /**
     * Only Enter and Space trigger the chooser; every other key is ignored. The same rule holds
     * for the other key handlers.
     */
    void onChooseFilesKey(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
          {
            chooseFiles();
          }
      }

    /**
     * Opens the application's file chooser and appends the chosen names to the path field,
     * skipping names already present. It also records a prefix of each chosen name in
     * Quiniela.savedName, which seeds the chooser's start location next time.
     */
    private void chooseFiles()
      {
        // Five-slot option array for BoletoFileChooser; slot 4 is left null.
        Object[] options = new Object[5];
        options[0] = new Integer(8);
        // Default start location is built from the first character of Quiniela.baseDir, a colon
        // and the platform separator. For a base dir starting with C and a backslash separator
        // this gives C:\.
        options[1] = new String(
                new char[]
                  {Quiniela.baseDir.charAt(0), ':', Quiniela.separatorChar()});
        // A location remembered from an earlier selection takes precedence over the base-dir
        // default.
        if (Quiniela.savedName.length() > 0)
          {
            options[1] = Quiniela.savedName;
          }
        options[2] = new Integer(1);
        options[3] = "";
        BoletoFileChooser fc = null;

        // The wait cursor covers building the chooser and LookAndFeelSetup.apply(3000), and is
        // reset before the modal open dialog appears.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LookAndFeelSetup.apply(3000);
        fc = new BoletoFileChooser(options);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        String directory = fc.getCurrentDirectory().getName();
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
          {
            directory = fc.getCurrentDirectory().getName();
            // allNames is a snapshot of the field text before this selection, so the duplicate
            // check below looks only at names that were already in the field.
            String allNames = pathField.getText() + decodeString("");
            String filePath = allNames;
            for (int i = 0; i < fc.getRows().length; i++)
              {
                // Column 1 of each chooser row holds the file name that is appended to the field.
                String fileName = new String((String) fc.getRows()[i][1]);
                if (allNames.indexOf(fileName) == -1)
                  {
                    filePath += new String(fileName) + decodeString("");
                  }
                // Quiniela.savedName is overwritten for every row, so after the loop it reflects
                // the last chosen name that has a delimiter past index 0.
                int cr = fileName.lastIndexOf("");
                if (cr > 0)
                  {
                    // When the last delimiter is at index 2 the cut is moved one character on, so
                    // the kept prefix is three characters long instead of two.
                    if (cr == 2)
                      {
                        cr++;
                      }
                    Quiniela.savedName = fileName.substring(0, cr);
                  }
              }
            // Drops a trailing two-character delimiter that the append loop leaves after the last
            // name.
            if (filePath.substring(filePath.length() - 2, filePath.length()).equals(decodeString("")))
              {
                filePath = filePath.substring(0, filePath.length() - 2);
              }
            // Strips two leading characters when the text starts with the compared value, which
            // happens when the field was empty before the first append.
            if (filePath.substring(0, 1).equals(""))
              {
                filePath = filePath.substring(2, filePath.length());
              }
            pathField.setText(filePath);
          }
      }

    /**
     * Lets the user pick a target directory and writes its full path into the directory field. The
     * chooser opens in the directory already typed in the field, or otherwise in a folder cut from
     * a system property.
     */
    private void chooseDirectory()
      {
        JFileChooser f = new JFileChooser();
        f.setVisible(true);
        String userPath = "";
        FilePathChooser fc = new FilePathChooser();
        // A typed directory is used as the start folder even if it does not exist; the existence
        // check happens only later in confirmTransfer.
        if (!directoryField.getText().equals(""))
          {
            userPath = directoryField.getText();
            fc.setCurrentDirectory(new java.io.File(userPath));
          }
        else
          {
            // Reads a decoded system property and keeps its text up to and including the first
            // delimiter match, which becomes the start folder.
            userPath = System.getProperty(decodeString(""));
            int ls = userPath.indexOf("");
            userPath = userPath.substring(0, ls + 1);
            fc.setCurrentDirectory(new java.io.File(userPath));
          }
        // Only directories can be selected, so getSelectedFile below always names a folder, never
        // a file.
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // showDialog uses a decoded approve-button caption; any result other than APPROVE_OPTION
        // leaves the field unchanged.
        int option = fc.showDialog(this, decodeString(""));
        if (option == JFileChooser.APPROVE_OPTION)
          {
            File selectedFile = fc.getSelectedFile();
            directoryField.setText(selectedFile.getPath());
            directoryField.validate();
          }
      }

    /**
     * Button activation of the directory chooser.
     */
    void onChooseDirectoryClick(ActionEvent e)
      {
        chooseDirectory();
      }

    /**
     * Keyboard activation of the directory chooser with Enter or Space.
     */
    void onChooseDirectoryKey(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
          {
            chooseDirectory();
          }
      }

    /**
     * The copy methods set a wait cursor on mainPanel and never reset it, so the reset here
     * returns the cursor to normal after any mode, including early returns.
     */
    void onConfirmClick(ActionEvent e)
      {

        confirmTransfer();
        mainPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }

    /**
     * Keyboard path to the same confirmation, with the same cursor reset afterwards.
     */
    void onConfirmKey(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
          {
            confirmTransfer();
            mainPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          }
      }

    /**
     * Validates the two fields in order (path, directory, directory existence), stopping at the
     * first failure with a message and focus on the offending field. It then builds selectedFiles
     * and removes the open table when its data is in use. Finally it either asks for a copy mode
     * or reports that nothing can be copied.
     */
    private void confirmTransfer()
      {
        String targetPath = directoryField.getText();
        String userPath = "";
        String fileName = "";
        int trlpname = 0;
        if (pathField.getText().length() == 0)
          {
            Dialogs.showMessage(this, decodeString(""), decodeString(""));
            pathField.requestFocus();
          }

        else
          {
            if (directoryField.getText().length() == 0)
              {
                Dialogs.showMessage(this, decodeString(""), decodeString(""));
                directoryField.requestFocus();
              }
            else
              {
                File folder = new File(targetPath);
                // Stop if the target directory does not exist
                if (!folder.exists())
                  {
                    // Long paths are shortened for the message: a 60-character path keeps its
                    // first 47 characters followed by a decoded suffix.
                    if (targetPath.length() > 50)
                      {
                        targetPath = targetPath.substring(0, 47) + decodeString("");
                      }
                    Dialogs.showMessage(this, decodeString("")
                        + targetPath, decodeString(""));
                    // The nonexistent directory is cleared so the user must enter or choose a new
                    // one.
                    directoryField.setText("");
                    directoryField.requestFocus();
                  }

                else
                  {
                    parseFileList();
                    for (int i = 0; i < selectedFiles.size(); i++)
                      {
                        String activePath = (String) selectedFiles
                                        .elementAt(i);
                        // Full path of the table currently open in Quiniela.dataset, used to keep
                        // it from being copied over while in use.
                        String openTablePath = Quiniela.joinPath(
                                Quiniela.dataset.directorio,
                                Quiniela.dataset.dcabecera.getName());
                        // A selection is dropped only when it matches the open table ignoring case
                        // and Quiniela.checkData() reports more than zero.
                        if (activePath
                                .equalsIgnoreCase(openTablePath)
                                && Quiniela
                                        .checkData() > 0)
                          {
                            Dialogs.showMessage(decodeString(""),
                                    decodeString(""));
                            selectedFiles.removeElementAt(i);
                            // Stepping the index back after removal makes the next element, which
                            // moved into slot i, get checked. For [A, B] with A removed at i = 0,
                            // i becomes -1 and then 0, so B is still examined.
                            i--;
                          }
                      }
                    // If every selection was removed there is nothing to copy, so the path field
                    // is cleared and no mode is offered.
                    if (selectedFiles.size() == 0)
                      {
                        pathField.setText("");
                        return;
                      }
                    int state = countExistingPairs();

                    // A state of 1 or 2 means at least one caption file exists; the state is
                    // passed to OptionsDialog.
                    if (state > 0)
                      {
                        OptionsDialog d = new OptionsDialog(this, decodeString(""), true, state);
                        // The dialog is modal, so show blocks and choice is read only after the
                        // user closes it.
                        d.show();
                        int opCode = d.choice;
                        switch (opCode)
                          {
                          case 0:
                            // Choice 0 leaves without clearing the path field, so the same
                            // selection can be confirmed again. A choice outside 0 to 3 runs no
                            // mode but still reaches the field clear below.
                            return;
                          case 1:
                            copyMissingFiles();
                            break;
                          case 2:
                            copyAndMerge();
                            break;
                          case 3:
                            copyAndOverwrite();
                            break;
                          }

                      }
                    else
                      {
                        // State 0 means no selection has a caption file; the message is picked by
                        // whether one or several names were given.
                        if (selectedFiles.size() > 1)
                          {
                            Dialogs.showMessage(decodeString(""),
                                    decodeString(""));
                          }
                        else
                          {
                            Dialogs.showMessage(decodeString(""), decodeString(""));
                          }
                      }
                    // After any mode, or after the no-caption message, the path field is emptied
                    // for the next selection.
                    pathField.setText("");
                  }
              }
          }

      }

    /**
     * Returns the text after the last match of the first delimiter, otherwise after the last match
     * of the second, otherwise the whole name. A match at index 0 counts as no match because the
     * test is greater than zero.
     */
    private String getBaseName(String name)
      {
        if (name.lastIndexOf("") > 0)
          {
            return name.substring(name.lastIndexOf("") + 1, name.length());
          }
        else if ((name.lastIndexOf("")) > 0)
          {
            return name.substring(name.lastIndexOf("") + 1, name.length());
          }
        else
          {
            return name;
          }
      }

    /**
     * Returns the prefix of path before the first occurrence of name. With path C:\data\liga and
     * name liga the result is C:\data\. An empty string is returned when name is absent or starts
     * the path, and a name that also appears in an earlier folder cuts the path there.
     */
    private String parentPath(String path, String name)
      {
        String parent = "";
        int ndx = path.indexOf(name);
        if (ndx > 0)
          {
            parent = path.substring(0, ndx);
          }
        return parent;
      }

    /**
     * Closing only disposes this dialog; selectedFiles and the copiers are not cleared.
     */
    void onCloseClick(ActionEvent e)
      {
        dispose();

      }

    void onCloseKey(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
          {
            dispose();
          }
      }

    /**
     * Prefills the target directory from the database field of the first ServerSettings entry of a
     * DirectoryRegistry built with argument 1; an empty registry would fail at elementAt(0).
     */
    void loadDefaultDirectory()
      {
        DirectoryRegistry registry = new DirectoryRegistry(1);
        ServerSettings server = new ServerSettings();
        ServerSettings settings = (ServerSettings) registry.entries.elementAt(0);
        directoryField.setText(settings.database);
      }

    /**
     * Opens help through Quiniela.openUrl with a decoded address.
     */
    void onHelpClick(ActionEvent e)
      {
        Quiniela.openUrl(decodeString(""));
      }

    void onHelpKey(KeyEvent e)
      {
      }

    /**
     * Splits the path field text at each delimiter into selectedFiles. Each piece keeps only the
     * text after its last space and after the last match of a second marker; empty pieces are
     * skipped. The text after the final delimiter is handled separately after the loop.
     */
    private void parseFileList()
      {
        String allFiles = pathField.getText();
        // Clearing first keeps names from an earlier confirmation out of this run.
        if (selectedFiles.size() > 0)
          {
            selectedFiles.removeAllElements();
          }
        int cl = allFiles.indexOf("", 0);
        String singleName, tempName = "";
        int s = 0;
        while (cl > -1)
          {
            singleName = allFiles.substring(0, cl);
            // Each pass drops everything up to and including the next space, so only the text
            // after the last space survives.
            int cs = singleName.indexOf(" ");
            while (cs > -1)
              {
                singleName = singleName.substring(cs + 1, singleName.length());
                cs = singleName.indexOf(" ");
              }

            int cnois = singleName.indexOf("");
            while (cnois > -1)
              {
                singleName = singleName.substring(cnois + 1, singleName.length());
                cnois = singleName.indexOf("");
              }
            if (singleName.length() > 0)
              {
                selectedFiles.addElement(singleName);
              }
            // Moves past the consumed piece and its delimiter before searching for the next one.
            allFiles = allFiles.substring(cl + 1, allFiles.length());
            cl = allFiles.indexOf("", 0);
          }
        // The final piece has no delimiter after it, so the loop above never sees it; it goes
        // through the same trimming here.
        if (allFiles.length() > 0)
          {
            singleName = allFiles;
            int cs = singleName.indexOf(" ");
            while (cs > -1)
              {
                singleName = singleName.substring(cs + 1, singleName.length());
                cs = singleName.indexOf(" ");
              }

            int cnois = singleName.indexOf("");
            while (cnois > -1)
              {
                singleName = singleName.substring(cnois + 1, singleName.length());
                cnois = singleName.indexOf("");
              }
            if (singleName.length() > 0)
              {
                selectedFiles.addElement(singleName);
              }
          }
      }

    /**
     * Copies each selection's caption file, and its message file if present, into the target
     * directory, asking before replacing an existing caption. Outcomes go into four lists: copied,
     * size or copy failure, same directory, and missing source. They are reported together at the
     * end.
     */
    private void copyAndOverwrite()
      {
        String targetPath = directoryField.getText();
        String filePath = "";
        java.util.Vector transfered = new java.util.Vector();
        java.util.Vector sizeProblem = new java.util.Vector();
        java.util.Vector sameDirectory = new java.util.Vector();
        java.util.Vector errors = new java.util.Vector();
        for (int i = 0; i < selectedFiles.size(); i++)
          {
            String fileName = getBaseName((String) selectedFiles
                    .elementAt(i));
            // source and target name the caption files; sources and targets name the message files
            // of the same selection in the source and target folders.
            String source = selectedFiles.elementAt(i) + Quiniela.caption;
            String target = Quiniela.joinPath(targetPath, fileName) + Quiniela.caption;
            String sources = selectedFiles.elementAt(i) + Quiniela.message;
            String targets = Quiniela.joinPath(targetPath, fileName) + Quiniela.message;
            boolean sourceMessageExists = false;
            File tmp = new File(sources);
            if (tmp.exists())
              {
                sourceMessageExists = true;
              }
            mainPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // When the target's first two characters match the decoded literal, the combined
            // caption and message size is checked. For 2,000,000 bytes, 2,000,000 / 1024 gives
            // about 1953.1, above 1413.120, so the selection is listed as a size problem and the
            // copy below still proceeds.
            if (target.substring(0, 2).compareTo(decodeString("")) == 0)
              {
                long sz = new File(source).length();
                if (sourceMessageExists)
                  {
                    sz += tmp.length();
                  }
                float szf = new Long(sz).floatValue();
                float kb = szf / 1024;
                if (kb > 1413.120)
                  {
                    sizeProblem.add(selectedFiles.elementAt(i));
                  }
              }
            // The copiers are repointed rather than rebuilt, so their state carries over from
            // earlier selections and earlier confirmations.
            if (sourceFile != null)
              {
                sourceFile.setPaths(source, target);
              }
            else
              {
                sourceFile = new FileCopier(source, target);
              }
            if (targetFile != null)
              {
                targetFile.setPaths(sources, targets);
              }
            else
              {
                targetFile = new FileCopier(sources, targets);
              }
            // A selection without its caption file is only recorded as an error; the shortened
            // name built below is not used in the report.
            if (!sourceFile.sourceExists())
              {
                String shortName = fileName;
                if (shortName.length() > 47)
                  {
                    shortName = shortName.substring(0, 44) + decodeString("");
                  }

                errors.addElement(selectedFiles
                        .elementAt(i));
              }
            else
              {
                if (sourceFile.objectiveExists())
                  {
                    // Paths are compared upper-cased, so source and target differing only in case
                    // count as the same file and are not copied onto themselves.
                    String sourceComp = source.toUpperCase();
                    String targetComp = target.toUpperCase();

                    if (sourceComp.compareTo(targetComp) == 0)
                      {
                        sameDirectory.addElement(selectedFiles
                                .elementAt(i));
                      }
                    else
                      {
                        String shortName = fileName;
                        String shortDir = targetPath;
                        if (shortName.length() > 48)
                          {
                            shortName = shortName.substring(0, 45) + decodeString("");
                          }

                        if (shortDir.length() > 48)
                          {
                            shortDir = shortDir.substring(0, 45) + decodeString("");
                          }

                        // Replacing an existing caption needs a YES from the user; the prompt
                        // shows name and directory cut to 45 characters plus a suffix when longer
                        // than 48.
                        if (Dialogs.showDialog(this, decodeString("") + shortName
                                + "" + decodeString("")
                                + shortDir + decodeString(""), decodeString("")) == Dialogs.YES_OPTION)
                          {
                            if (sourceFile.copyFile())
                              {
                                // An existing target message file is deleted after the caption
                                // copy succeeds, so one left from an earlier copy does not stay
                                // beside the new caption when the source has none.
                                if (targetFile
                                        .objectiveExists())
                                  {
                                    targetFile.objectiveFile
                                            .delete();
                                  }
                                if (sourceMessageExists)
                                  {
                                    if (targetFile
                                            .copyFile())
                                      {
                                        transfered
                                                .addElement(selectedFiles
                                                        .elementAt(i));
                                      }
                                  }
                                else
                                  {
                                    transfered
                                            .addElement(selectedFiles
                                                    .elementAt(i));
                                  }
                              }
                            else
                              {
                                // A failed caption copy is filed with the size problems, not the
                                // errors list.
                                sizeProblem.addElement(selectedFiles
                                        .elementAt(i));
                              }
                          }
                        else
                          {
                            // Declining skips this selection without recording it anywhere and
                            // moves focus to the directory button.
                            chooseDirectoryButton
                                    .requestFocus();
                          }
                      }
                  }
                else
                  {
                    // No caption at the target, so both files are copied without asking; the
                    // selection counts as copied only when every needed copy succeeds.
                    if (sourceFile.copyFile())
                      {
                        if (sourceMessageExists)
                          {
                            if (targetFile.copyFile())
                              {
                                transfered
                                        .addElement(selectedFiles
                                                .elementAt(i));
                              }
                          }
                        else
                          {
                            transfered.addElement(selectedFiles
                                    .elementAt(i));
                          }
                      }
                    else
                      {
                        sizeProblem.addElement(selectedFiles
                                .elementAt(i));
                      }
                  }
              }
          }
        // Mask 3 makes buildSummary use the overwrite heading, chosen singular or plural by list
        // size.
        int copy = 3;
        String report = buildSummary(copy, transfered);
        String shortDir = targetPath;
        if (shortDir.length() > 50)
          {
            shortDir = shortDir.substring(0, 47) + decodeString("");
          }

        // The copied-files part ends with the shortened target directory, wording picked by
        // whether one or several files were copied.
        if (report.length() > 0)
          {
            if (transfered.size() > 1)
              {
                report += decodeString("") + shortDir
                        + "";
              }
            else
              {
                report += decodeString("") + shortDir
                        + "";
              }
          }
        String summary = buildSummary(copy, sizeProblem);
        if (summary.length() > 0)
          {
            String name = "";
            if (sizeProblem.size() > 1)
              {
                name = summary
                        + decodeString("");
              }
            else
              {
                name = summary
                        + decodeString("");
              }
            name += decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(copy, sameDirectory);
        if (summary.length() > 0)
          {
            String name = "";
            if (sameDirectory.size() > 1)
              {
                name = summary + decodeString("");
              }
            else
              {
                name = summary + decodeString("");
              }
            name += decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(copy, errors);
        if (summary.length() > 0)
          {
            String name = "";
            if (errors.size() > 1)
              {
                name = summary + decodeString("");
              }
            else
              {
                name = summary + decodeString("");
              }
            report += "" + name + "";
          }
        if (report.length() > 0)
          {
            // Removes one trailing separator character left by the last section before showing the
            // report; nothing is shown when every list was empty.
            if (report.substring(report.length() - 1, report.length()).equals(""))
              {
                report = report.substring(0, report.length() - 1);
              }
            Dialogs.showMessage(this, report, decodeString(""));
          }
      }

    /**
     * Builds one report section: a heading picked by mask (1, 2 or 3; any other mask gives no
     * heading), then each name wrapped in decoded delimiters. An empty list returns an empty
     * string, which callers use to skip the section.
     */
    private String buildSummary(int mask, java.util.Vector elements)
      {
        String summary = "";
        if (elements.size() > 0)
          {
            String name;
            switch (mask)
              {
              case 1:
                summary += decodeString("");
                break;
              case 2:
                summary += decodeString("");
                break;
              case 3:
                if (elements.size() > 1)
                  {
                    summary += decodeString("");
                  }
                else
                  {
                    summary += decodeString("");
                  }
                break;
              }
            name = "";
            for (int i = 0; i < elements.size(); i++)
              {
                name = (String) elements.elementAt(i);
                // Names longer than 34 characters are cut: a 40-character name keeps its first 34
                // characters followed by a decoded suffix.
                if (name.length() > 34)
                  {
                    name = name.substring(0, 34) + decodeString("");
                  }
                summary += decodeString("") + name + decodeString("");
              }
            // Drops the two-character separator left after the last name.
            if (summary.substring(summary.length() - 2, summary.length()).equals(decodeString("")))
              {
                summary = summary.substring(0, summary.length() - 2);
              }
          }
        return summary;
      }

    /**
     * Merges each selection into the target directory by writing a new table there with the
     * source's header (marked inactive and given category Quiniela.labelIndex10) and copying the
     * message file. It asks first when a target message file already exists. Outcomes: merged,
     * size or copy failure, same directory, missing files, and table load failure.
     */
    private void copyAndMerge()
      {
        String targetPath = directoryField.getText();
        String filePath = "";
        java.util.Vector loadFailed = new java.util.Vector();
        java.util.Vector sizeProblem = new java.util.Vector();
        java.util.Vector sameDirectory = new java.util.Vector();
        java.util.Vector joined = new java.util.Vector();
        java.util.Vector errors = new java.util.Vector();
        for (int i = 0; i < selectedFiles.size(); i++)
          {
            String fileName = getBaseName(
                    (String) selectedFiles.elementAt(i));
            String source = selectedFiles.elementAt(i) + Quiniela.caption;
            String target = Quiniela.joinPath(targetPath, fileName) + Quiniela.caption;
            String sources = selectedFiles.elementAt(i) + Quiniela.message;
            String targets = Quiniela.joinPath(targetPath, fileName) + Quiniela.message;
            File m = new File(
                    selectedFiles.elementAt(i)
                            + Quiniela.message);
            File c = new File(selectedFiles.elementAt(i)
                    + Quiniela.caption);
            // A selection is an error only when both its message and caption files are missing;
            // one of the two is enough to go on.
            if ((!m.exists()) && (!c.exists()))
              {
                errors.add(selectedFiles.elementAt(i));
              }
            else
              {
                String devService = targets.substring(0, 2);
                mainPanel.setCursor(new Cursor(
                        Cursor.WAIT_CURSOR));
                if (devService.compareTo(decodeString("")) == 0)
                  {
                    // File.length returns 0 for a file that does not exist, so the sum stays valid
                    // when one of the two files is missing.
                    long sz = m.length() + c.length();
                    float szf = new Long(sz).floatValue();
                    float kb = szf / 1024;
                    if (kb > 1413.120)
                      {
                        sizeProblem.add(selectedFiles.elementAt(i));
                      }
                  }
                // Unlike the overwrite mode, the existence test here looks at the target message
                // file, not the caption file.
                File existingFile = new File(targets);
                if (existingFile.exists())
                  {
                    String sourceComp = sources.toUpperCase();
                    String targetComp = targets.toUpperCase();
                    if (sourceComp.compareTo(targetComp) == 0)
                      {
                        sameDirectory.addElement(selectedFiles
                                .elementAt(i));
                      }
                    else
                      {
                        String shortName = fileName;
                        String shortDir = targetPath;
                        if (shortName.length() > 48)
                          {
                            shortName = shortName.substring(0, 45) + decodeString("");
                          }

                        if (shortDir.length() > 48)
                          {
                            shortDir = shortDir.substring(0, 45) + decodeString("");
                          }
                        if (Dialogs.showDialog(this, decodeString("") + shortName
                                + "" + decodeString("")
                                + shortDir + decodeString(""),
                                decodeString("")) == Dialogs.YES_OPTION)
                          {
                            // The source table is opened from the folder returned by parentPath
                            // for the caption path, under the selection's base name.
                            Table oldReg = new Table(
                                    fileName,
                                    parentPath(source, fileName));
                            if (oldReg.load())
                              {
                                Table newReg = new Table(
                                        fileName,
                                        targetPath);
                                // The new table gets the source header, then is flagged inactive
                                // and recategorised before anything is saved; the source streams
                                // are closed once the header is taken.
                                newReg.copyHeaderFrom(oldReg);
                                newReg.dcabecera.setActive(false);
                                newReg.dcabecera.setCategory(Quiniela.labelIndex10);
                                oldReg.closeStreams();
                                if (targetFile != null)
                                  {
                                    targetFile.setPaths(sources, targets);
                                  }
                                else
                                  {
                                    targetFile = new FileCopier(sources, targets);
                                  }
                                // Only the message file is copied byte for byte; the target table
                                // is written by newReg.save and only after that copy succeeds.
                                if (targetFile.sourceExists())
                                  {
                                    if (targetFile.copyFile())
                                      {
                                        newReg.save();
                                        newReg.closeStreams();
                                        joined.add(selectedFiles.elementAt(i));
                                      }
                                    else
                                      {
                                        sizeProblem.addElement(selectedFiles
                                                .elementAt(i));
                                      }
                                  }
                                else
                                  {
                                    // A source without a message file counts as an error even
                                    // though its table was loaded.
                                    errors.add(selectedFiles.elementAt(i));
                                  }
                              }
                            else
                              {
                                loadFailed.add(selectedFiles
                                        .elementAt(i));
                              }
                          }
                      }
                  }
                else
                  {
                    // No target message file exists, so the merge runs without a prompt, using the
                    // same steps as the confirmed branch above.
                    Table oldReg = new Table(fileName,
                            parentPath(source, fileName));
                    if (oldReg.load())
                      {
                        Table newReg = new Table(fileName,
                                targetPath);
                        newReg.copyHeaderFrom(oldReg);
                        newReg.dcabecera.setActive(false);
                        newReg.dcabecera.setCategory(Quiniela.labelIndex10);
                        oldReg.closeStreams();
                        if (targetFile != null)
                          {
                            targetFile.setPaths(sources, targets);
                          }
                        else
                          {
                            targetFile = new FileCopier(sources, targets);
                          }
                        if (targetFile.sourceExists())
                          {
                            if (targetFile.copyFile())
                              {
                                newReg.save();
                                newReg.closeStreams();
                                joined.add(selectedFiles.elementAt(i));
                              }
                            else
                              {
                                sizeProblem.addElement(selectedFiles
                                        .elementAt(i));
                              }
                          }
                        else
                          {
                            errors.add(selectedFiles.elementAt(i));
                          }
                      }
                    else
                      {
                        loadFailed.add(selectedFiles.elementAt(i));
                      }
                  }
              }
          }
        // Mask 2 selects the merge heading in buildSummary.
        int join = 2;
        String report = buildSummary(join, joined);
        String shortDir = targetPath;
        if (shortDir.length() > 50)
          {
            shortDir = shortDir.substring(0, 47) + decodeString("");
          }

        if (report.length() > 0)
          {
            report += decodeString("") + shortDir
                    + "";
          }
        String summary = buildSummary(join, sizeProblem);
        if (summary.length() > 0)
          {
            String name = summary
                    + decodeString("");
            name += decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(join, sameDirectory);
        if (summary.length() > 0)
          {
            String name = summary + decodeString("");
            name += decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(join, errors);
        if (summary.length() > 0)
          {
            String name = summary + decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(join, loadFailed);
        if (summary.length() > 0)
          {
            String name = summary + decodeString("");
            report += "" + name + "";
          }
        if (report.length() > 0)
          {
            if (report.substring(report.length() - 1, report.length()).equals(""))
              {
                report = report.substring(0, report.length() - 1);
              }
            Dialogs.showMessage(this, report, decodeString(""));
          }
      }

    /**
     * Creates each selection's table in the target directory from the source caption's header and
     * conditions, with three header values reset to -1, and copies no message file. It asks before
     * replacing an existing target caption. Selections without a caption file are listed as
     * non-standard, and loads that fail as skipped.
     */
    private void copyMissingFiles()
      {
        String targetPath = directoryField.getText();
        String filePath = "";
        java.util.Vector transfered = new java.util.Vector();
        java.util.Vector sizeProblem = new java.util.Vector();
        java.util.Vector sameDirectory = new java.util.Vector();
        java.util.Vector nonStandard = new java.util.Vector();
        java.util.Vector skipped = new java.util.Vector();
        for (int i = 0; i < selectedFiles.size(); i++)
          {
            String fileName = getBaseName((String) selectedFiles.elementAt(i));
            String source = selectedFiles.elementAt(i) + Quiniela.caption;
            String target = Quiniela.joinPath(targetPath, fileName) + Quiniela.caption;
            File existingFile = new File(source);
            if (existingFile.exists())
              {
                // The size check here counts only the caption file, since only that side is
                // recreated.
                String devService = target.substring(0, 2);
                mainPanel.setCursor(new Cursor(
                        Cursor.WAIT_CURSOR));
                if (devService.compareTo(decodeString("")) == 0)
                  {
                    long sz = existingFile.length();
                    float szf = new Long(sz).floatValue();
                    float kb = szf / 1024;
                    if (kb > 1413.120)
                      {
                        sizeProblem.add(selectedFiles.elementAt(i));
                      }
                  }
                // existingFile is reused to test the target caption after the source check.
                existingFile = new File(target);
                if (existingFile.exists())
                  {
                    String sourceComp = source.toUpperCase();
                    String targetComp = target.toUpperCase();
                    if (sourceComp.compareTo(targetComp) == 0)
                      {
                        sameDirectory.addElement(selectedFiles
                                .elementAt(i));
                      }
                    else
                      {
                        String shortName = fileName;
                        String shortDir = targetPath;
                        if (shortName.length() > 48)
                          {
                            shortName = shortName.substring(0, 45) + decodeString("");
                          }

                        if (shortDir.length() > 48)
                          {
                            shortDir = shortDir.substring(0, 45) + decodeString("");
                          }
                        if (Dialogs.showDialog(this, decodeString("") + shortName
                                + "" + decodeString("")
                                + shortDir + decodeString(""),
                                decodeString("")) == Dialogs.YES_OPTION)
                          {
                            Table oldReg = new Table(
                                    fileName,
                                    parentPath(source, fileName));
                            if (oldReg.load())
                              {
                                Table newReg = new Table(
                                        fileName,
                                        targetPath);
                                newReg.copyHeaderFrom(oldReg);
                                // Conditions are carried over in addition to the header; setting
                                // the first, second and third values to -1L clears them in the new
                                // table.
                                newReg.setConditions(oldReg.mis_condiciones);
                                newReg.dcabecera.setFirstValue(-1L);
                                newReg.dcabecera.setSecondValue(-1L);
                                newReg.dcabecera.setThirdValue(-1L);
                                newReg.save();
                                // The columns stream is closed before the table streams, and the
                                // source table is closed only after the new one is saved.
                                newReg.mis_columnas.close();
                                newReg.closeStreams();
                                oldReg.closeStreams();
                                transfered.add(selectedFiles.elementAt(i));
                              }
                            else
                              {
                                skipped.add(selectedFiles.elementAt(i));
                              }
                          }
                      }
                  }
                else
                  {
                    Table oldReg = new Table(fileName,
                            parentPath(source, fileName));
                    if (oldReg.load())
                      {
                        Table newReg = new Table(fileName,
                                targetPath);
                        newReg.copyHeaderFrom(oldReg);
                        newReg.setConditions(oldReg.mis_condiciones);
                        newReg.dcabecera.setFirstValue(-1L);
                        newReg.dcabecera.setSecondValue(-1L);
                        newReg.dcabecera.setThirdValue(-1L);
                        newReg.save();
                        newReg.mis_columnas.close();
                        newReg.closeStreams();
                        oldReg.closeStreams();
                        transfered.add(selectedFiles.elementAt(i));
                      }
                    else
                      {
                        skipped.add(selectedFiles.elementAt(i));
                      }
                  }
              }
            else
              {
                // A selection without a caption file is not processed at all.
                nonStandard.add(selectedFiles.elementAt(i));
              }
          }
        // Mask 1 selects the scan heading in buildSummary.
        int scan = 1;
        String report = buildSummary(scan, transfered);
        String shortDir = targetPath;
        if (shortDir.length() > 50)
          {
            shortDir = shortDir.substring(0, 47) + decodeString("");
          }

        if (report.length() > 0)
          {
            report += decodeString("") + shortDir
                    + "";
          }
        String summary = buildSummary(scan, sizeProblem);
        if (summary.length() > 0)
          {
            String name = summary
                    + decodeString("");
            name += decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(scan, sameDirectory);
        if (summary.length() > 0)
          {
            String name = summary + decodeString("");
            name += decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(scan, nonStandard);
        if (summary.length() > 0)
          {
            String name = summary + decodeString("");
            report += "" + name + "";
          }
        summary = buildSummary(scan, skipped);
        if (summary.length() > 0)
          {
            String name = summary
                    + decodeString("");
            report += "" + name + "";
          }
        if (report.length() > 0)
          {
            if (report.substring(report.length() - 1, report.length()).equals(""))
              {
                report = report.substring(0, report.length() - 1);
              }
            Dialogs.showMessage(this, report, decodeString(""));
          }
      }

    // 2 if some selection has both files, 1 if only caption files exist, 0 otherwise
    private int countExistingPairs()
      {
        int result = 0;
        for (int i = 0; i < selectedFiles.size(); i++)
          {
            // Scanning stops at the first selection that has both files. For [A with caption only,
            // B with both] the result is 2 once B is reached; with only A it is 1.
            if ((new File(selectedFiles.elementAt(i)
                    + Quiniela.caption)).exists())
              {
                result++;
                if ((new File(selectedFiles.elementAt(i)
                        + Quiniela.message)).exists())
                  {
                    return 2;
                  }
              }
          }
        if (result > 0)
          {
            return 1;
          }

        else
          {
            return 0;
          }

      }

    /**
     * XORs each character with a key chosen by its position modulo 5, so calling it twice on the
     * same text returns the input, and an empty input gives an empty result.
     */
    private static String decodeString(String input)
      {
        char[] ca = input.toCharArray();
        for (int i = 0, length = ca.length; i < length; i++)
          {
            int k;
            // The key repeats every five characters: position 7 has 7 % 5 = 2 and uses 0x1F,
            // position 10 restarts at 0x27.
            switch (i % 5)
              {
              case 1:
                k = 0x16;
                break;
              case 3:
                k = 0x3E;
                break;
              case 2:
                k = 0x1F;
                break;
              case 0:
                k = 0x27;
                break;
              default:
                k = 0x0E;
              }
            ca[i] = (char) (ca[i] ^ k);
          }
        return new String(ca);
      }
  }
