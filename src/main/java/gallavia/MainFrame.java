/*
 * Builds and runs the application's main Swing window. The constructor copies the applet context
 * and base path into static `Quiniela` fields, builds the menus and toolbar in `buildUi`, sizes
 * the frame to the screen and loads settings. It then calls `checkLicense`. If that returns true,
 * the constructor returns before the timer, checker thread and splash label are created, so
 * `checker` stays null. Most action handlers first ask `checker.isReady()`, beeping and showing a
 * message when it is not ready. They then open a modal dialog and often rebuild the title, with
 * data shared through static `Quiniela` fields such as `dataset`, `header`, `directory` and
 * `engine`.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import app.pattern.ColumnFile;
import app.pattern.Table;
import app.ui2.TextFormat;

public class MainFrame extends JFrame {
  /**
   * Flag touched only through the static `isBusy` and `setBusy` accessors, so helper classes
   * outside the frame can read and change it.
   */
  private boolean  busy = false;
  /**
   * Starts as `Quiniela.titleText`. `buildTitle` prefixes every title with it and `showNotReady`
   * uses it as the message title; `setBaseTitle` can replace it.
   */
  private String   baseTitle     = Quiniela. titleText;
  /**
   * Set only when the constructor receives a non-null applet. `onOpenWebsite` uses it to show a
   * document.
   */
  private AppletContext appletContext;
  /**
   * Full-content-area image label added by the constructor only after `checkLicense` lets startup
   * continue.
   */
  JLabel           splashLabel;
  JPanel           contentPane;
  /**
   * Created only after `checkLicense` returns false. `saveAndExit` tests it for null before use,
   * because an aborted startup never assigns it.
   */
  private LicenseChecker checker;
  /**
   * Fires `LicenseActivationListener` every 1000 ms once started. `refreshView` repaints only
   * while it is running.
   */
  private Timer    refreshTimer;
  /**
   * Runs `checker` in the background; it is started right after `refreshTimer`.
   */
  private Thread   checkThread;
  private Applet   applet         = null;
  /**
   * Each icon is loaded through `Quiniela.loadIcon` from a name produced by `decodeText`. The same
   * `ImageIcon` object is shared by a menu item and a toolbar button, so replacing a field changes
   * both.
   */
  ImageIcon        newIcon        = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        editIcon       = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        deleteIcon     = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        printIcon      = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        searchIcon     = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        reportIcon     = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        helpIcon       = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        exitIcon       = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        saveIcon        = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        copyIcon        = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        pasteIcon       = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        filterIcon     = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        refreshIcon     = Quiniela.loadIcon(
                decodeText(""));
  ImageIcon        settingsIcon   = Quiniela.loadIcon(
                decodeText(""));
  /**
   * Holds the dialog most recently taken from `checker.getDialog()` in `loadData`.
   */
  private SelectionDialog5 currentView    = null;
  JToolBar         toolBar = new JToolBar();
  JButton          newButton      = new JButton();
  JButton          editButton      = new JButton();
  JButton          deleteButton     = new JButton();
  JButton          printButton    = new JButton();
  JButton          searchButton   = new JButton();
  JButton          reportButton   = new JButton();
  JButton          helpButton     = new JButton();
  JButton          exitButton     = new JButton();
  JButton          saveButton      = new JButton();
  JButton          copyButton        = new JButton();
  JButton          pasteButton      = new JButton();
  JButton          filterButton   = new JButton();
  JButton          refreshButton     = new JButton();
  JButton          settingsButton     = new JButton();
  JMenuBar         menuBar  = new JMenuBar();
  JMenu            fileMenu = new JMenu();
  /**
   * Field initializers run in textual order, so the icon fields above are already loaded when
   * these menu items are built with them. Moving an icon field below its item would pass null.
   */
  JMenuItem        openNewItem    = new JMenuItem(newIcon);
  JMenuItem        openExistingItem    = new JMenuItem(editIcon);
  JMenuItem        fileCopyItem     = new JMenuItem();
  JMenuItem        filterItem     = new JMenuItem(deleteIcon);
  JMenuItem        sortItem   = new JMenuItem();
  JMenuItem        copyItem       = new JMenuItem(copyIcon);
  JMenuItem        pasteItem      = new JMenuItem(pasteIcon);
  JMenuItem        websiteItem    = new JMenuItem();
  JMenuItem        logItem      = new JMenuItem();
  JMenu            recordMenu = new JMenu();
  JMenuItem        printItem      = new JMenuItem(printIcon);
  JMenuItem        searchRecordItem    = new JMenuItem(searchIcon);
  JMenuItem        searchAllItem    = new JMenuItem(searchIcon);
  JMenuItem        reportItem    = new JMenuItem(reportIcon);
  JMenuItem        filterItemTwo     = new JMenuItem(filterIcon);
  JMenu            viewMenu = new JMenu();
  JMenuItem        helpItem      = new JMenuItem(helpIcon);
  JMenuItem        viewItemOne      = new JMenuItem();
  JMenuItem        viewItemTwo      = new JMenuItem();
  JMenuItem        viewItemThree      = new JMenuItem();
  JMenuItem        exitItem       = new JMenuItem(exitIcon);
  JMenu            reportsMenu  = new JMenu();
  JMenuItem        refreshItem    = new JMenuItem(refreshIcon);
  JMenuItem        saveItem       = new JMenuItem(saveIcon);
  JMenuItem        printItemTwo       = new JMenuItem();
  JMenu            backupMenu      = new JMenu();
  JMenuItem        backupItemOne      = new JMenuItem();
  JMenuItem        backupItemTwo      = new JMenuItem();
  JMenuItem        extraItemOne      = new JMenuItem();
  JMenuItem        extraItemTwo      = new JMenuItem();
  JMenuItem        extraItemThree      = new JMenuItem();
  JMenu            toolsMenu   = new JMenu();
  JMenuItem        toolItemOne      = new JMenuItem();
  JMenuItem        toolItemTwo      = new JMenuItem();
  JMenuItem        toolItemThree      = new JMenuItem();
  JMenuItem        toolItemFour      = new JMenuItem();
  JMenuItem        toolItemFive      = new JMenuItem();
  JMenuItem        toolItemSix      = new JMenuItem();
  JMenuItem        toolItemSeven      = new JMenuItem();
  JMenuItem        toolItemEight      = new JMenuItem();
  JMenu            dataMenu   = new JMenu();
  JMenuItem        dataItemOne      = new JMenuItem();
  JMenuItem        dataItemTwo      = new JMenuItem();
  JMenuItem        dataItemThree      = new JMenuItem();
  JMenuItem        dataItemFour      = new JMenuItem();
  JMenuItem        dataItemFive      = new JMenuItem();
  JMenu            pendingMenu   = new JMenu();
  JMenuItem        pendingItemOne  = new JMenuItem();
  JMenuItem        pendingItemTwo  = new JMenuItem();
  JMenuItem        pendingItemThree  = new JMenuItem();
  JMenuItem        pendingItemFour  = new JMenuItem();
  JMenuItem        pendingItemFive  = new JMenuItem();
  JMenuItem        pendingItemSix  = new JMenuItem();
  JMenuItem        pendingItemSeven  = new JMenuItem();
  JMenu            noteMenu    = new JMenu();
  JMenuItem        noteItem       = new JMenuItem();
  JMenu            windowMenu   = new JMenu();
  /**
   * Created with `settingsIcon`, which is declared earlier, for the same initializer-order reason
   * as the file menu items.
   */
  JMenuItem       settingsItem       = new JMenuItem(settingsIcon);
  JMenuItem        windowItem       = new JMenuItem();
  JPanel           statusPanel         = new JPanel();
  JLabel           statusLabel        = new JLabel();
  boolean          flagClosing     = false;
  JMenuItem        extraReportItem      = new JMenuItem();
  JMenuItem        extraReportItemTwo      = new JMenuItem();

  // Construir el marco
  public MainFrame(Applet parentApplet, String basePath) {
    // Builds the frame, publishes shared state, and either stops after the license check or starts
    // the background checker.
    super();
    // Enables window-event delivery for this frame before any listener is registered in `buildUi`.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    if (parentApplet != null)
    {
        // The applet and its context are kept only when the frame is embedded. Otherwise both stay
        // null and `Quiniela.appletContext` receives null.
        applet = parentApplet;
        appletContext = applet.getAppletContext();
    }
    // Static copies let the dialogs read the context and base directory without a reference to
    // this frame.
    Quiniela. appletContext = appletContext;
    Quiniela. baseDir = basePath;
    try
    {
      // A failure while building the UI is only printed, so construction continues with whatever
      // components were configured before the exception.
      buildUi();
    }
    catch(Exception e)
    {e.printStackTrace();  }
    Dimension ventanaBase = this.getToolkit().getScreenSize();
    // The frame takes the full screen width and 25 pixels less than the screen height; for
    // example, a 1024x768 screen gives a 1024x743 frame.
    this.setBounds(0,0,ventanaBase.width,ventanaBase.height-25);
    // The content pane gets the full screen size, which the splash label later copies through
    // `getBounds()`.
    contentPane.setBounds(0,0,ventanaBase.width,ventanaBase.height);
    // Widens the toolbar to the screen width, overriding the 400-pixel width set in `buildUi`.
    toolBar.setBounds(new Rectangle(0, 0,ventanaBase.width, 31));
    Insets formInsets = this.getInsets();
    Image formIcon =
      Quiniela.loadIcon(
      decodeText("")).getImage();
    // The window icon comes from the same loader as the toolbar icons, using a decoded resource
    // name.
    this.setIconImage(formIcon);
    // Forces an immediate paint with the current graphics before the slower settings load and
    // license query.
    this.update(this.getGraphics());
    // cargar ajustes
    Quiniela. loadSettings();
    // A true result ends construction here. No timer, checker, thread or splash label is created,
    // and every later `checker` use sees null.
    if (checkLicense())
      return;
    // The listener receives this frame, so each one-second tick can act on it, for example through
    // the static accessors below.
    refreshTimer = new Timer(1000, new LicenseActivationListener(this));
    //iniciar el tema de chequeo
    checker = new LicenseChecker(this);
    checkThread = new Thread (checker);
    splashLabel = new JLabel(
                Quiniela.loadIcon(decodeText(""))
        );
    // The splash label copies the content pane bounds and so covers the whole null-layout area.
    splashLabel.setBounds(contentPane.getBounds());
    contentPane.add(splashLabel);
    // The timer starts before the checker thread; both run from here until the process exits.
    refreshTimer.start();
    checkThread.start();
  }

  private void noop() {
  }

  /**
   * Both window paths run `saveAndExit` and then `System.exit(0)`, so the process ends on
   * whichever event arrives first, even when `saveAndExit` returns early.
   */
  void onWindowClosing(WindowEvent e) {
    saveAndExit();
    System.exit(0);
  }

  void onWindowClosed(WindowEvent e) {
    saveAndExit();
    System.exit(0);
  }

  void onOpenNew(ActionEvent e) {
    openNewDocument();
  }

  void onOpenExisting(ActionEvent e) {
    openExistingDocument();
  }

  void onSettings(ActionEvent e) {
    openPeriodWindow();
  }

  /**
   * Closes and saves the current document through `closeDocument`, then rebuilds the title so it
   * reflects any new name or count.
   */
  void onRefreshTitle(ActionEvent e) {
    closeDocument();
    setTitle(buildTitle());
  }

  /**
   * Runs the save-as flow and then rebuilds the title, which picks up a changed header.
   */
  void onReloadTitle(ActionEvent e) {
    openSaveDialog();
    setTitle(buildTitle());
  }

  void onSearch(ActionEvent e) {
    openAbout();
  }

  void onReport(ActionEvent e) {
    openStats();
  }

  void onExport(ActionEvent e) {
    // `doNothingAction` only performs the readiness check, so this handler beeps and warns when
    // not ready and otherwise does nothing.
    doNothingAction();
  }

  void onCheckLicense(ActionEvent e) {
    // Only the readiness check is performed; when ready, the handler returns without any further
    // action.
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
  }

  void onQuit(ActionEvent e) {
    saveAndExit();
    System.exit(0);
  }

  void onCreateRecord(ActionEvent e) {
    loadData();
  }

  void onEditRecord(ActionEvent e) {
    openRecordEditor();
  }

  void onDeleteRecord(ActionEvent e) {
    openBrowser();
  }

  void onPrint(ActionEvent e) {
    openLedgerWindow();
  }

  void onHelp(ActionEvent e) {
    openSettingsWindow();
  }

  void onExportTitle(ActionEvent e) {
    openSummaryWindow();
    setTitle(buildTitle());
  }

  /**
   * Comprueba si no hay información actual
   * @return
   */
  private boolean hasNoData() {
    // When `tripleGrid` is null, every stored odds value is zeroed first, so the check below
    // reports no data.
    if (Quiniela. tripleGrid == null)
    {
      for (int i=0;i<Quiniela. columnCount;i++)
        for (int j=0;j<3;j++)
          Quiniela. gridOdds[i][j] = 0;
    }
    // Scans `columnCount` rows of three values; for example, with 14 columns, 42 cells are checked
    // and the first non-zero one returns false.
    for (int i=0;i<Quiniela. columnCount;i++)
      for (int j=0;j<3;j++)
        if (Quiniela. gridOdds[i][j] != 0)
          return false;
    // Reached only when every cell is zero, including right after the reset above.
    return true;
  }

  void onNewReport(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // An all-zero odds grid shows a decoded message instead of opening `ZoomPanel`.
    if (hasNoData())
    {
      Dialogs.showMessage(this, decodeText(""),
              decodeText(""));
      return;
    }
    new ZoomPanel(this, true).show();
  }

  void onOpenSearch(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new SummaryDialog(this, "", true).show();
  }

  void onOpenList(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // An empty `engine` shows a message instead of the list dialog, which would have nothing to
    // display.
    if (Quiniela. engine.getSize() == 0)
    {
      Dialogs.showMessage(this, decodeText(""),
              decodeText(""));
      return;
    }
    new SelectionDialog3(this, true).show();
  }

  void onOpenDetail(ActionEvent e) {
    openDetailWindow();
  }

  void onOpenBackup(ActionEvent e) {
    openBackupWindow();
  }

  void onOpenRestore(ActionEvent e) {
    openTypeWindow();
  }

  void onOpenTypes(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new QueryResultDialog(this, Quiniela. ARRAY_TITLE[18], true).show();
  }

  void onOpenAccounts(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new RecordDialog3(this, "", true).show();
  }

  void onOpenCategories(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new DateEntryDialog(this, "", true).show();
  }

  void onOpenPeriods(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new InstallmentDialog(this, "", true).show();
  }

  void onOpenSummary(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new SeatBookingDialog(this, decodeText(""), true).show();
  }

  void onOpenLedger(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new WordDialog(this, "", true).show();
  }

  void onOpenStats(ActionEvent e) {
    openListWindow();
  }

  void onOpenImport(ActionEvent e) {
    openDataWindow();
  }

  void onOpenAbout(ActionEvent e) {
    openStatsWindow();
  }

  void onOpenBudget(ActionEvent e) {
    new ImportDialog(this, decodeText(""),
                      true)
    .show();
    setTitle(buildTitle());
  }

  void onOpenGoals(ActionEvent e) {
    new FileCopyDialog2(this, decodeText(""),
                      true)
    .show();
    setTitle(buildTitle());
  }

  void onOpenBalance(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new TransferDialog(this, decodeText(""), true).show();
    setTitle(buildTitle());
  }

  void onOpenIncome(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new RecordWriterDialog(this, decodeText(""), true).show();
    setTitle(buildTitle());
  }

  void onOpenExpense(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new FileCheckDialog2(this, true).show();
    setTitle(buildTitle());
  }

  void onOpenTransfer(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new BetEntryDialog(this, decodeText(""), true)
    .show();
    setTitle(buildTitle());
  }

  void onOpenInvoice(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new ScanDialog3(this, decodeText(""),
                        true).show();
    setTitle(buildTitle());
  }

  void onOpenReceipt(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new ScanDialog2(this, decodeText(""), true)
    .show();
    setTitle(buildTitle());
  }

  void onOpenPayment(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new ScanDialog(this, decodeText(""), true)
    .show();
    setTitle(buildTitle());
  }

  void onOpenDebt(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new CopyProgressDialog(this, decodeText(""),
            true).show();
    setTitle(buildTitle());
  }

  void onOpenMonthly(ActionEvent e) {
    openNoticeWindow();
  }

  void onOpenYearly(ActionEvent e) {
    openSumWindow();
  }

  void onOpenFileCopy(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new FileCopyDialog(this, decodeText(""), true).show();
  }

  void onOpenFilter(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // Passes the shared `indexOffset` and mode 2; `onOpenSort` opens the same dialog class with
    // mode 3. The dialog is only constructed here, with no `show()` call.
    new FileManagerDialog(this,true,Quiniela. indexOffset,2);
  }

  void onOpenSort(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new FileManagerDialog(this,true,Quiniela. indexOffset,3);
  }

  void onCheckUpdate(ActionEvent e) {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // Starts an `ItemLoader` with a null first argument and 1 before the activation dialog is
    // shown.
    new ItemLoader(null,1).execute();
    Object MCarta = null;
    String MPregunta = new String(
                    new StringBuffer()
                                    .append(Quiniela.
                    baseDir)
                                    .append(decodeText(""))
                    .toString()
    );
    MultiFieldActivationDialog DAlta = new MultiFieldActivationDialog();
    // The activation dialog is shown before its `CodMensActiv` field is read.
    DAlta.show();
    // An empty code, or one that differs from the decoded expected value, shows a message parented
    // to the activation dialog. Otherwise `enableMenus` turns back on the items that
    // `disableMenus` turns off.
    if (DAlta.CodMensActiv.isEmpty() || !DAlta.CodMensActiv.equals(decodeText("")
    ))
    {
      Dialogs.showMessage(
                      DAlta,
                      decodeText(""),
                      decodeText("")
      );
    }
    else
      enableMenus();
  }

  void onNoop(ActionEvent e) {
  }

  void onOpenWebsite(ActionEvent e) {
    try {
      // The address is decoded at run time; a malformed result is caught below and only a decoded
      // line is printed to standard output.
      URL documentoUrl = new URL(
                      decodeText("")
      );
      // Opens the page through the applet context in a target frame named by another decoded
      // string.
      appletContext.showDocument(documentoUrl,
                      decodeText(""));
    }
    catch (MalformedURLException e1) {
      System.out.println(decodeText(""));
    }
  }

  void onOpenLog(ActionEvent e) {
    // `runImport` performs the readiness check and then opens a decoded URL through
    // `Quiniela.openUrl`.
    runImport();
  }

  void onOpenNotice(ActionEvent e) {
    new InfoDialog(this, true,
                    decodeText("")
    )
    .show();
  }

  // Método de inicialización de componentes
  private void buildUi() throws Exception  {
    // Null layout means every child, the toolbar included, is placed only by its own `setBounds`.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setBackground(new Color(229,229,229));
    contentPane.setLayout(null);
    // Dispose-on-close lets both the closing and closed window events occur, and each is routed to
    // the exit handlers above.
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // The initial title is `Quiniela.titleText`; `buildTitle` later adds the file name and counts.
    this.setTitle(Quiniela. titleText);

    // Two forwarding listeners are registered, each receiving this frame.
    addWindowListener(new WindowEventForwarder(this));
    addWindowListener(new WindowCloseForwarder(this));

    //*** Menu File ***

    menuBar.setBackground(Quiniela. colorShell);
    // Menu mnemonics are I, A, C, E, F, T, N and Y for the file, record, view, reports, tools,
    // data, notes and window menus.
    fileMenu.setMnemonic('I');
    fileMenu.setBackground(Quiniela. colorShell);
    fileMenu.setText(decodeText(""));
    openNewItem.setText(decodeText(""));
    openNewItem.setBackground(Quiniela. colorShell);
    // The Ctrl accelerators bound in this method are I, A, G, V, P, Q, D, O, F, S, C, R, T, E and
    // Y, each on exactly one item. A new shortcut needs a letter outside this set.
    openNewItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_I,
                    InputEvent.CTRL_MASK
            )
    );
    // Each listener is built with this frame and relays to one of the package-private handler
    // methods.
    openNewItem.addActionListener(new OpenNewItemListener(this));
    openExistingItem.setText(decodeText(""));
    openExistingItem.setBackground(Quiniela. colorShell);
    openExistingItem.setAccelerator(
          KeyStroke.getKeyStroke(
                  KeyEvent.VK_A,
                  InputEvent.CTRL_MASK
          )
    );
    openExistingItem.addActionListener(new OpenExistingItemListener(this));
    fileCopyItem.setText(decodeText(""));
    fileCopyItem.setBackground(Quiniela. colorShell);
    fileCopyItem.addActionListener(new FileCopyItemListener(this));
    filterItem.setText(decodeText(""));
    filterItem.setBackground(Quiniela. colorShell);
    filterItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_G,
                    InputEvent.CTRL_MASK
            )
    );
    filterItem.addActionListener(new FilterItemListener(this));
    sortItem.setText(decodeText(""));
    sortItem.setBackground(Quiniela. colorShell);
    sortItem.addActionListener(new SortItemListener(this));
    copyItem.setText(decodeText(""));
    copyItem.setBackground(Quiniela. colorShell);
    // Ctrl+V is bound to `copyItem` and Ctrl+P to `pasteItem`, not to the usual clipboard keys.
    copyItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_V,
                    InputEvent.CTRL_MASK
            )
    );
    copyItem.addActionListener(new CopyItemListener(this));
    pasteItem.setText(decodeText(""));
    pasteItem.setBackground(Quiniela. colorShell);
    pasteItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_P,
                    InputEvent.CTRL_MASK
            )
    );
    pasteItem.addActionListener(new PasteItemListener(this));
    websiteItem.setText(decodeText(""));
    websiteItem.setBackground(Quiniela. colorShell);
    websiteItem.addActionListener(new WebsiteItemListener(this));

    logItem.setText(decodeText(""));
    logItem.setBackground(Quiniela. colorShell);
    logItem.addActionListener(new LogItemListener(this));

    //*** Menu Record ***

    recordMenu.setMnemonic('A');
    recordMenu.setBackground(Quiniela. colorShell);
    recordMenu.setText(decodeText(""));
    printItem.setText(decodeText(""));
    printItem.setBackground(Quiniela. colorShell);
    printItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_Q,
                    InputEvent.CTRL_MASK
            )
    );
    printItem.addActionListener(new PrintItemListener(this));
    searchRecordItem.setText(decodeText(""));
    searchRecordItem.setBackground(Quiniela. colorShell);
    searchRecordItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_D,
                    InputEvent.CTRL_MASK
            )
    );
    searchRecordItem.addActionListener(new SearchRecordItemListener(this));
    searchAllItem.setText(decodeText(""));
    searchAllItem.setBackground(Quiniela. colorShell);
    searchAllItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_O,
                    InputEvent.CTRL_MASK
            )
    );
    searchAllItem.addActionListener(new SearchAllItemListener(this));
    reportItem.setText(decodeText(""));
    reportItem.setBackground(Quiniela. colorShell);
    reportItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_F,
                    InputEvent.CTRL_MASK
            )
    );
    reportItem.addActionListener(new ReportItemListener(this));
    filterItemTwo.setText(decodeText(""));
    filterItemTwo.setBackground(Quiniela. colorShell);
    filterItemTwo.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_S,
                    InputEvent.CTRL_MASK
            )
    );
    filterItemTwo.addActionListener(new FilterItemTwoListener(this));

    //*** Menu View ***

    viewMenu.setMnemonic('C');
    viewMenu.setBackground(Quiniela. colorShell);
    viewMenu.setText(decodeText(""));
    helpItem.setText(decodeText(""));
    helpItem.setBackground(Quiniela. colorShell);
    helpItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_C,
                    InputEvent.CTRL_MASK
            )
    );
    helpItem.addActionListener(new HelpItemListener(this));
    viewItemOne.setText(decodeText(""));
    viewItemOne.setBackground(Quiniela. colorShell);
    viewItemOne.addActionListener(new ViewItemOneListener(this));
    viewItemTwo.setText(decodeText(""));
    viewItemTwo.setBackground(Quiniela. colorShell);
    viewItemTwo.addActionListener(new ViewItemTwoListener(this));
    viewItemThree.setText(decodeText(""));
    viewItemThree.setBackground(Quiniela. colorShell);
    viewItemThree.addActionListener(new ViewItemThreeListener(this));
    exitItem.setText(decodeText(""));
    exitItem.setBackground(Quiniela. colorShell);
    exitItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_R,
                    InputEvent.CTRL_MASK
            )
    );
    exitItem.addActionListener(new ExitItemListener(this));

    //*** Menu Report ***

    refreshItem.setText(decodeText(""));
    refreshItem.setBackground(Quiniela. colorShell);
    refreshItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_T,
                    InputEvent.CTRL_MASK
            )
    );
    refreshItem.addActionListener(new RefreshItemListener(this));
    reportsMenu.setMnemonic('E');
    reportsMenu.setBackground(Quiniela. colorShell);
    reportsMenu.setText(decodeText(""));
    saveItem.setText(decodeText(""));
    saveItem.setBackground(Quiniela. colorShell);
    saveItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_E,
                    InputEvent.CTRL_MASK
            )
    );
    saveItem.addActionListener(new SaveItemListener(this));
    printItemTwo.setText(decodeText(""));
    printItemTwo.setBackground(Quiniela. colorShell);
    printItemTwo.addActionListener(new PrintItemTwoListener(this));
    backupMenu.setText(decodeText(""));
    backupMenu.setBackground(Quiniela. colorShell);
    backupItemOne.setText(decodeText(""));
    backupItemOne.setBackground(Quiniela. colorShell);
    backupItemOne.addActionListener(new BackupItemOneListener(this));
    backupItemTwo.setText(decodeText(""));
    backupItemTwo.setBackground(Quiniela. colorShell);
    backupItemTwo.addActionListener(new BackupItemTwoListener(this));

    extraItemOne.setText(decodeText(""));
    extraItemOne.setBackground(Quiniela. colorShell);
    extraItemOne.addActionListener(new ExtraItemOneListener(this));

    extraItemTwo.setText(decodeText(""));
    extraItemTwo.setBackground(Quiniela. colorShell);
    extraItemTwo.addActionListener(new ExtraItemTwoListener(this));

    extraItemThree.setText(decodeText(""));
    extraItemThree.setBackground(Quiniela. colorShell);
    extraItemThree.addActionListener(new ExtraItemThreeListener(this));

    //*** Menu Tools ***

    toolsMenu.setMnemonic('F');
    toolsMenu.setBackground(Quiniela. colorShell);
    toolsMenu.setText(decodeText(""));
    dataMenu.setMnemonic('T');
    dataMenu.setBackground(Quiniela. colorShell);
    dataMenu.setText(decodeText(""));
    toolItemTwo.setText(decodeText(""));
    toolItemTwo.setBackground(Quiniela. colorShell);
    toolItemTwo.addActionListener(new ToolItemTwoListener(this));
    toolItemOne.setText(decodeText(""));
    toolItemOne.setBackground(Quiniela. colorShell);
    toolItemOne.addActionListener(new ToolItemOneListener(this));
    toolItemThree.setText(decodeText(""));
    toolItemThree.setBackground(Quiniela. colorShell);
    toolItemThree.addActionListener(new ToolItemThreeListener(this));
    toolItemFour.setText(decodeText(""));
    toolItemFour.setBackground(Quiniela. colorShell);
    toolItemFour.addActionListener(new ToolItemFourListener(this));
    toolItemFive.setText(decodeText(""));
    toolItemFive.setBackground(Quiniela. colorShell);
    toolItemFive.addActionListener(new ToolItemFiveListener(this));
    toolItemSix.setText(decodeText(""));
    toolItemSix.setBackground(Quiniela. colorShell);
    toolItemSix.addActionListener(new ToolItemSixListener(this));
    toolItemSeven.setText(decodeText(""));
    toolItemSeven.setBackground(Quiniela. colorShell);
    toolItemSeven.addActionListener(new ToolItemSevenListener(this));
    toolItemEight.setText(decodeText(""));
    toolItemEight.setBackground(Quiniela. colorShell);
    toolItemEight.addActionListener(new ToolItemEightListener(this));
    dataItemThree.setText(decodeText(""));
    dataItemThree.setBackground(Quiniela. colorShell);
    dataItemThree.addActionListener(new DataItemThreeListener(this));
    dataItemFour.setText(decodeText(""));
    dataItemFour.setBackground(Quiniela. colorShell);
    dataItemFour.addActionListener(new DataItemFourListener(this));
    dataItemTwo.setText(decodeText(""));
    dataItemTwo.setBackground(Quiniela. colorShell);
    dataItemTwo.addActionListener(new DataItemTwoListener(this));
    dataItemOne.setText(decodeText(""));
    dataItemOne.setBackground(Quiniela. colorShell);
    dataItemOne.addActionListener(new DataItemOneListener(this));
    dataItemFive.setText(decodeText(""));
    dataItemFive.setBackground(Quiniela. colorShell);
    dataItemFive.addActionListener(new DataItemFiveListener(this));
    pendingMenu.setText(decodeText(""));
    pendingMenu.setBackground(Quiniela. colorShell);
    pendingItemOne.setText(decodeText(""));
    pendingItemOne.setBackground(Quiniela. colorShell);
    pendingItemOne.addActionListener(new PendingItemOneListener(this));
    pendingItemTwo.setText(decodeText(""));
    pendingItemTwo.setBackground(Quiniela. colorShell);
    pendingItemTwo.addActionListener(new PendingItemTwoListener(this));
    pendingItemThree.setText(decodeText(""));
    pendingItemThree.setBackground(Quiniela. colorShell);
    pendingItemThree.addActionListener(new PendingItemThreeListener(this));
    pendingItemFour.setText(decodeText(""));
    pendingItemFour.setBackground(Quiniela. colorShell);
    pendingItemFour.addActionListener(new PendingItemFourListener(this));
    pendingItemFive.setText(decodeText(""));
    pendingItemFive.setBackground(Quiniela. colorShell);
    pendingItemFive.addActionListener(new PendingItemFiveListener(this));
    pendingItemSix.setText(decodeText(""));
    // These two pending items use `ColorPalette.AZUL_SUAVE` instead of `Quiniela.colorShell`,
    // unlike every other item here.
    pendingItemSix.setBackground(ColorPalette.AZUL_SUAVE);
    pendingItemSix.addActionListener(new PendingItemSixListener(this));
    pendingItemSeven.setText(decodeText(""));
    pendingItemSeven.setBackground(ColorPalette.AZUL_SUAVE);
    pendingItemSeven.addActionListener(new PendingItemSevenListener(this));

    //*** Menu Notes ***

    noteMenu.setMnemonic('N');
    noteMenu.setBackground(Quiniela. colorShell);
    noteItem.setText(decodeText(""));
    noteItem.setBackground(Quiniela. colorShell);
    noteItem.addActionListener(new NoteItemListener(this));

    //*** Menu Settings ***

    windowMenu.setMnemonic('Y');
    windowMenu.setBackground(Quiniela. colorShell);
    windowMenu.setText(decodeText(""));
    settingsItem.setText(decodeText(""));
    settingsItem.setBackground(Quiniela. colorShell);
    settingsItem.setAccelerator(
            KeyStroke.getKeyStroke(
                    KeyEvent.VK_Y,
                    InputEvent.CTRL_MASK
            )
    );
    settingsItem.addActionListener(new SettingsItemListener(this));
    windowItem.setText(decodeText(""));
    windowItem.setBackground(Quiniela. colorShell);
    windowItem.addActionListener(new WindowItemListener(this));

    extraReportItem.setBackground(Quiniela. colorShell);
    extraReportItem.setText(decodeText(""));
    extraReportItem.addActionListener(new ExtraReportItemListener(this));

    extraReportItemTwo.setBackground(Quiniela. colorShell);
    extraReportItemTwo.setText(decodeText(""));
    extraReportItemTwo.addActionListener(new ExtraReportItemTwoListener(this));

    // Incluir los elementos de menu
    menuBar.add(fileMenu);
    menuBar.add(recordMenu);
    menuBar.add(viewMenu);
    menuBar.add(reportsMenu);
    menuBar.add(toolsMenu);
    menuBar.add(dataMenu);
    menuBar.add(windowMenu);
    // Agregar las opciones de elemento a su respectivo menú
    fileMenu.add(openNewItem);
    fileMenu.add(openExistingItem);
    fileMenu.addSeparator();
    fileMenu.add(fileCopyItem);
    fileMenu.addSeparator();
    fileMenu.add(filterItem);
    fileMenu.add(sortItem);
    fileMenu.addSeparator();
    fileMenu.add(copyItem);
    fileMenu.add(pasteItem);
    fileMenu.addSeparator();

    fileMenu.add(logItem);

    recordMenu.add(printItem);
    recordMenu.addSeparator();
    recordMenu.add(searchRecordItem);
    recordMenu.add(searchAllItem);
    recordMenu.addSeparator();
    recordMenu.add(reportItem);
    recordMenu.addSeparator();
    recordMenu.add(filterItemTwo);

    viewMenu.add(helpItem);
    viewMenu.addSeparator();
    viewMenu.add(viewItemOne);
    viewMenu.add(viewItemTwo);
    viewMenu.addSeparator();
    viewMenu.add(viewItemThree);
    viewMenu.addSeparator();
    viewMenu.add(exitItem);
    reportsMenu.add(refreshItem);
    reportsMenu.addSeparator();
    reportsMenu.add(extraReportItem);
    reportsMenu.add(extraReportItemTwo);
    reportsMenu.add(saveItem);
    reportsMenu.addSeparator();

    // The backup items sit in a submenu of the reports menu.
    reportsMenu.add(backupMenu);
    backupMenu.add(backupItemOne);
    backupMenu.add(backupItemTwo);

    windowMenu.add(settingsItem);
    windowMenu.addSeparator();
    windowMenu.add(windowItem);

    // combinar el color de los elementos del borde
    openNewItem.getParent().setBackground(Quiniela. colorShell);
    printItem.getParent().setBackground(Quiniela. colorShell);
    helpItem.getParent().setBackground(Quiniela. colorShell);
    saveItem.getParent().setBackground(Quiniela. colorShell);
    windowItem.getParent().setBackground(Quiniela. colorShell);

    //*** ToolBar ***

    toolBar.setBackground(getContentPane().getBackground());
    toolBar.setBorder(BorderFactory.createEtchedBorder(Color.white,
                  new Color(151, 165, 175)));
    // Temporary 400x31 bounds; the constructor later widens the toolbar to the screen width.
    toolBar.setBounds(new Rectangle(0, 0,
		  400,31));
    // With rollover on and borders unpainted below, the buttons show as flat icons until hovered.
    toolBar.setRollover(true);
    newButton.setBackground(getContentPane().getBackground());
    newButton.setToolTipText(decodeText(""));
    newButton.setIcon(newIcon);
    newButton.addActionListener(new NewButtonListener(this));
    editButton.setBackground(getContentPane().getBackground());
    editButton.setToolTipText(decodeText(""));
    editButton.setIcon(editIcon);
    // The edit button uses a different listener class from `openExistingItem`, though both carry
    // this frame.
    editButton.addActionListener(new RunOpenExistingAction(this));
    deleteButton.setBackground(getContentPane().getBackground());
    deleteButton.setToolTipText(decodeText(""));
    deleteButton.setIcon(deleteIcon);
    deleteButton.addActionListener(new RefreshTitleAltRelay(this));
    copyButton.setBackground(getContentPane().getBackground());
    copyButton.setToolTipText(decodeText(""));
    copyButton.setIcon(copyIcon);
    copyButton.addActionListener(new CopyButtonListener(this));
    pasteButton.setBackground(getContentPane().getBackground());
    pasteButton.setToolTipText(decodeText(""));
    pasteButton.setIcon(pasteIcon);
    pasteButton.addActionListener(new PasteButtonListener(this));
    printButton.setBackground(getContentPane().getBackground());
    printButton.setToolTipText(decodeText(""));
    printButton.setIcon(printIcon);
    printButton.addActionListener(new PrintButtonListener(this));
    searchButton.setBackground(getContentPane().getBackground());
    searchButton.setToolTipText(decodeText(""));
    searchButton.setIcon(searchIcon);
    searchButton.addActionListener(new SearchButtonListener(this));
    reportButton.setBackground(getContentPane().getBackground());
    reportButton.setToolTipText(decodeText(""));
    reportButton.setIcon(reportIcon);
    reportButton.addActionListener(new ReportButtonListener(this));
    filterButton.setBackground(getContentPane().getBackground());
    filterButton.setToolTipText(decodeText(""));
    filterButton.setIcon(filterIcon);
    filterButton.addActionListener(new FilterButtonListener(this));
    helpButton.setBackground(getContentPane().getBackground());
    helpButton.setToolTipText(decodeText(""));
    helpButton.setIcon(helpIcon);
    helpButton.addActionListener(new HelpButtonListener(this));
    exitButton.setBackground(getContentPane().getBackground());
    exitButton.setToolTipText(decodeText(""));
    exitButton.setIcon(exitIcon);
    exitButton.addActionListener(new ExitButtonListener(this));
    saveButton.setBackground(getContentPane().getBackground());
    saveButton.setToolTipText(decodeText(""));
    saveButton.setIcon(saveIcon);
    saveButton.addActionListener(new SaveButtonListener(this));
    refreshButton.setBackground(getContentPane().getBackground());
    refreshButton.setToolTipText(decodeText(""));
    refreshButton.setIcon(refreshIcon);
    refreshButton.addActionListener(new RefreshButtonListener(this));
    settingsButton.setBackground(getContentPane().getBackground());
    settingsButton.setToolTipText(decodeText(""));
    settingsButton.setIcon(settingsIcon);
    settingsButton.addActionListener(new SettingsButtonListener(this));

    newButton.setBorderPainted(false);
    editButton.setBorderPainted(false);
    deleteButton.setBorderPainted(false);
    printButton.setBorderPainted(false);
    searchButton.setBorderPainted(false);
    reportButton.setBorderPainted(false);
    helpButton.setBorderPainted(false);
    exitButton.setBorderPainted(false);
    saveButton.setBorderPainted(false);
    copyButton.setBorderPainted(false);
    pasteButton.setBorderPainted(false);
    filterButton.setBorderPainted(false);
    refreshButton.setBorderPainted(false);
    settingsButton.setBorderPainted(false);

    // Adding order, not configuration order, sets the visible button order from left to right.
    toolBar.add(newButton);
    toolBar.add(editButton);
    toolBar.add(deleteButton);
    toolBar.add(printButton);
    toolBar.add(searchButton);
    toolBar.add(reportButton);
    toolBar.add(helpButton);
    toolBar.add(exitButton);
    toolBar.add(saveButton);
    toolBar.add(copyButton);
    toolBar.add(pasteButton);
    toolBar.add(filterButton);
    toolBar.add(refreshButton);
    toolBar.add(settingsButton);

    // Hacer visibles los menús
    this.setJMenuBar(menuBar);
    // Hacer visible la barra de herramientas
    contentPane.add(toolBar,decodeText(""));
  }

  private void openNewDocument() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // Index 0 selects `ARRAY_TITLE[0]` as the title of the save prompt shown before a new file is
    // started.
    saveBeforeOpen(0);
    // The dialog is only constructed; the title is rebuilt right after, once the constructor
    // returns.
    new NewFileDialog(this,true,Quiniela. indexOffset);
    setTitle(buildTitle());
  }

  private void openExistingDocument() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // Index 1 selects `ARRAY_TITLE[1]` for the save prompt shown before opening an existing file.
    saveBeforeOpen(1);
    new BetDialog(this,true,Quiniela. indexOffset);
    setTitle(buildTitle());
  }

  private void saveAndExit() {
    // A null checker means startup stopped after `checkLicense`. Nothing is saved, settings are
    // not written and the temporary directory is kept.
    if (checker == null) {
      return;
    }
    // When not ready, the method also returns before any save, settings write or temp cleanup.
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // The save prompt appears only for an unnamed file (empty header or directory) that has a
    // non-zero amount. Short-circuit evaluation shows the dialog only when both earlier conditions
    // hold.
    if (((Quiniela. header.length() == 0) ||
        (Quiniela. directory.length() == 0)) &&
        (Quiniela. dataset.dcabecera.getAmount() != 0L) &&
        Dialogs.showDialog(this, decodeText(""),
                          decodeText(""))
          == Dialogs.YES_OPTION)
    {
      FileSaveDialog saveDialog =
         new FileSaveDialog(this, true, Quiniela. indexOffset);
      // A result of 0 from the save dialog returns at once. The cursor, settings and
      // temp-directory steps below are skipped, though the caller still exits.
      if (saveDialog.getResult() == 0)
        return;
      Quiniela. header = saveDialog.getFileName();
      Quiniela. directory = saveDialog.getDirectory();
      Quiniela. dataset.dcabecera.setName(
                      Quiniela. header
      );
      Quiniela. dataset.directorio =
              Quiniela. directory;
      // The dataset's column file is replaced by a new `ColumnFile` for the chosen name and
      // directory, so later saves write to the new location.
      Quiniela. dataset.mis_columnas =
              null;
      Quiniela. dataset.mis_columnas =
        new ColumnFile(Quiniela. header,
                       Quiniela. directory);
      // First and second values are reset to -1 before saving, as in the other save paths.
      Quiniela. dataset.dcabecera.setFirstValue(-1L);
      Quiniela. dataset.dcabecera.setSecondValue(-1L);
      Quiniela. dataset.save();
    }
    // The wait cursor covers `checkData`, the saves, the page closes and the settings write; it is
    // restored before temp cleanup.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    int dataState = Quiniela. checkData();
    // A positive `checkData` result triggers a YES/NO prompt titled `ARRAY_TITLE[2]`. State 2 also
    // closes and deletes the column file before the header is saved.
    if (dataState > 0 &&
        Dialogs.showDialog(
            this, decodeText(""),
            Quiniela. ARRAY_TITLE[2]) ==
            Dialogs.YES_OPTION)
    {
      Quiniela. dataset.dcabecera.setFirstValue(-1L);
      Quiniela. dataset.dcabecera.setSecondValue(-1L);
      // cerrar el archivo de columnas
      if (dataState == 2)
      {
        Quiniela. dataset.mis_columnas.close();
        Quiniela. dataset.mis_columnas.delete();
      }
      Quiniela. dataset.save();
    }
    // Each page is closed only if it exists, whatever the answers to the prompts.
    if (Quiniela. pageOne != null) Quiniela. pageOne.close();
    if (Quiniela. pageTwo != null) Quiniela. pageTwo.close();
    Quiniela. saveSettings();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // The temporary directory is deleted last, after settings are saved.
    TempDirectory carpetaTemps = new TempDirectory();
    carpetaTemps .deleteDirectory();
  }

  private void openRecordEditor() {
    if (!checker. isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // A zero amount shows a message and skips the record dialog.
    if (Quiniela. dataset.dcabecera.getAmount() == 0L) {
      Dialogs.showMessage(this, decodeText(""),
              decodeText(""));
      return;
    }
    new RecordDialog(this, true);
  }

  private void openBrowser() {
    if (!checker. isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // The title is rebuilt after the modal dialog closes, since it may change the loaded file.
    new FileSelectDialog2(this, true).show();
    setTitle(buildTitle());
  }

  private void openDataWindow() {
    if (!checker. isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new RecordListDialog(this, true, Quiniela. indexOffset);
  }

  private void openListWindow() {
    if (!checker. isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new FileImportDialog(this, decodeText(""), true).show();
  }

  private void openSaveDialog() {
    if (!checker. isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // A zero amount shows a message titled `ARRAY_TITLE[3]` and skips the save-as dialog.
    if (Quiniela. dataset.dcabecera.getAmount() == 0L)
    {
      Dialogs.showMessage(this, decodeText(""),
              Quiniela. ARRAY_TITLE[3]);
      return;
    }
    new SaveAsDialog(this, true, Quiniela. indexOffset);
    setTitle(buildTitle());
  }

  /**
   * Cerrar el archivo actual
   */
  private void closeDocument() {
    // Unlike `saveAndExit`, no confirmation is asked before saving here.
    if (!checker.isReady()) {
      getToolkit().beep();
      showNotReady();
      return;
    }

    // With a zero amount there is nothing to close; a message titled `ARRAY_TITLE[2]` is shown.
    if (Quiniela. dataset.dcabecera.getAmount() == 0L) {
      Dialogs.showMessage(this, decodeText(""),
              Quiniela. ARRAY_TITLE[2]);
      return;
    }
    // An unnamed file must be given a name first; cancelling, with result 0, leaves the document
    // untouched.
    if ((Quiniela. header.length() == 0) ||
        (Quiniela. directory.length() == 0)) {

      FileSaveDialog saveDialog =
         new FileSaveDialog(this, true, Quiniela. indexOffset);
      if (saveDialog.getResult() == 0)
        return;
      Quiniela. header = saveDialog.getFileName();
      Quiniela. directory = saveDialog.getDirectory();
      Quiniela. dataset.dcabecera.setName(
              Quiniela. header
      );
      Quiniela. dataset.directorio =
              Quiniela. directory;
      Quiniela. dataset.mis_columnas =
              null;
      Quiniela. dataset.mis_columnas =
        new ColumnFile(Quiniela. header,
                       Quiniela. directory);
    }

    // Only a positive `checkData` state saves: values are reset to -1, state 2 also closes and
    // deletes the column file, and a confirmation message follows.
    int dataState = Quiniela. checkData();
    if (dataState > 0)
    {
      Quiniela. dataset.dcabecera.setFirstValue(-1L);
      Quiniela. dataset.dcabecera.setSecondValue(-1L);
      // cerrar el archivo de columnas
      if (dataState == 2)
      {
        Quiniela. dataset.mis_columnas.close();
        Quiniela. dataset.mis_columnas.delete();
      }
      Quiniela. dataset.save();
      Dialogs.showMessage(this, decodeText(""),
              decodeText(""));
    }
  }

  private void openStatsWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new CopyTableDialog(this, true, Quiniela. indexOffset);
  }

  private void refreshView() {
    // Repaints only while the one-second timer runs; the title is rebuilt every time. Helper
    // classes call this through `refreshStatic`.
    if (refreshTimer.isRunning())
    {
      this.update(this.getGraphics());
    }
    setTitle(buildTitle());
  }

  private void showNotReady() {
    // Shown with no parent component and with `baseTitle` as its title; every readiness guard
    // calls it after a beep.
    Dialogs.showMessage(
                decodeText(""),
                baseTitle
    );
  }

  private void openStats() {
    if (!checker.isReady()) {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new EntryDialog(this, true);
  }

  private void openSummaryWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // The prediction dialog opens only for a non-zero amount; otherwise a message is shown. The
    // title is rebuilt in both cases.
    if (Quiniela. dataset.dcabecera.getAmount() != 0L)
      new PredictionDialog(this, "", true).show();
    else
      Dialogs.showMessage(this, decodeText(""),
              decodeText(""));
    setTitle(buildTitle());
  }

  private void openDetailWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new BackupDialog(this,decodeText(""),true).show();
  }

  private void openTypeWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new YearExportDialog(this,Quiniela. ARRAY_TITLE[19],true).show();
  }

  /**
   * Chequeo de los últimos datos de licencia; devuelve true si hay que abortar el arranque
   * @return
   */
  private boolean checkLicense() {
    // Queries a remote text source once during construction. The result decides whether startup
    // stops: true means stop.
    RemoteTextFetcher data = new RemoteTextFetcher();
    // The query joins a decoded prefix, `Quiniela.caption`, a decoded separator and `ratioB`
    // written through `Double.toString`.
    String query =
    decodeText( "")
    + Quiniela.caption +
    decodeText( "") +
    new Double(Quiniela. ratioB).toString();
    String response = data.fetchDecodedValue(query);
    // An empty response returns false, so startup continues.
    if (response.length() > 0) {
      // The response is split at the first occurrence of a decoded separator. For example, with
      // the separator at index 1, the status code is the first character, and the payload starts
      // at index 1 with the separator included.
      int midPoint = response.indexOf(decodeText(""));
      String statusCode = response.substring(0, midPoint);
      String payload = response.substring(midPoint);
      try {
        // Status 1 shows a message, opens the payload and returns true to stop startup. Any other
        // integer shows a different message, opens the payload and lets startup continue.
        if (Integer.valueOf(statusCode).intValue() == 1) {
          Dialogs.showMessage(
                          this,
                          decodeText(""),
                          decodeText("")
          );
          Quiniela. openFile(payload);
          return true;
        }
        else {
          Dialogs.showMessage(
                          this,
                          decodeText(""),
                          decodeText("")
          );
          Quiniela. openFile(payload);
          return false;
        }
      }
      catch (Exception e) {
        return true;
      }
    }
    return false;
  }

  private void openBackupWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new QuinielaImportDialog(this,true);
  }

  private void runImport() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // Opens a decoded address through `Quiniela.openUrl` once the checker is ready.
    Quiniela.openUrl(
            decodeText(""));
  }

  private void openAbout() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // `ARRAY_TITLE[4]` is passed to the dialog; the title is rebuilt after it returns.
    new RecordBrowserDialog(
       this, Quiniela. ARRAY_TITLE[4], true);
    setTitle(buildTitle());
  }

  // Ofrece guardar el archivo actual antes de abrir otro
  private void saveBeforeOpen(int dialogIndex) {
    // The prompt is offered only when the dataset has a non-zero amount and `checkSaveNeeded`
    // reports a difference from the file on disk.
    if (Quiniela. dataset.dcabecera.getAmount() != 0L)
      if (checkSaveNeeded())
      {
        // Unnamed case: a YES answer opens the save dialog. Cancelling, or returning an empty name
        // or directory, leaves without saving.
        if ((Quiniela. header.length() == 0) ||
            (Quiniela. directory.length() == 0))
        {
          if (Dialogs.showDialog(this, decodeText(""),
                             Quiniela. ARRAY_TITLE[dialogIndex]) ==
               Dialogs.YES_OPTION) {

             FileSaveDialog saveForm = new FileSaveDialog(this, true,
                     Quiniela. indexOffset);
            if (saveForm.getResult() == 0)
              return;
            Quiniela. header = saveForm.getFileName();
            Quiniela. directory = saveForm.getDirectory();
            if ((Quiniela. header.length() == 0) ||
                (Quiniela. directory.length() == 0))
              return;
            Quiniela. dataset.dcabecera.setName(
                    Quiniela. header
            );
            Quiniela. dataset.directorio =
                    Quiniela. directory;
            Quiniela. dataset.save();
            // After the save, the column file is deleted; the caller opens the next document
            // whatever happens here.
            Quiniela. dataset.mis_columnas.delete();
          }
        }
        else
        {
          // Named case: the question embeds the current header between two decoded pieces. YES
          // resets the first, second and third values to -1, saves, deletes the column file and
          // closes the streams.
          if (Dialogs.showDialog(
                  this, new StringBuffer()
                  .append(decodeText(""))
                  .append(Quiniela. header).append(decodeText("")).toString(),
                      Quiniela. ARRAY_TITLE[dialogIndex]) ==
              Dialogs.YES_OPTION)
          {
            Quiniela. dataset.dcabecera.setFirstValue(-1L);
            Quiniela. dataset.dcabecera.setSecondValue(-1L);
            Quiniela. dataset.dcabecera.setThirdValue(-1L);
            Quiniela. dataset.save();
            Quiniela. dataset.mis_columnas.delete();
            Quiniela. dataset.closeStreams();
          }
        }
      }
  }

  /**
   * Comprobamos si los cambios están en el archivo
   * @return
   */
  private boolean checkSaveNeeded() {
    // A missing dataset or a zero amount counts as nothing to save.
    if (Quiniela. dataset == null)
      return false;
    if (Quiniela. dataset.dcabecera.getAmount() == 0L)
      return false;
    // The column file is opened and closed at once, only to test whether the named file already
    // exists. A missing file counts as unsaved.
    ColumnFile newFile = new ColumnFile(Quiniela. header, Quiniela. directory);
    newFile.close();
    if (!newFile.fileExists())
      return true;
    // Loads the saved copy into a separate `Table` and compares it with the in-memory dataset.
    Table oldDataset = new Table(Quiniela. header,
                                 Quiniela. directory);
    oldDataset.load();
    // Despite its name, `sameFlag` is true when the two differ, which is the value returned.
    boolean sameFlag = !oldDataset.matches(Quiniela. dataset);
    // The loaded copy's column file and streams are closed before returning, so only the in-memory
    // dataset stays open.
    oldDataset.mis_columnas.close();
    oldDataset.closeStreams();
    return sameFlag;
  }

  private void doNothingAction() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
  }

  private void loadData() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // The dialog comes from the checker, not from a new instance, and is kept in `currentView`
    // before being centered and shown modally.
    currentView = checker.getDialog();
    currentView.centerOnScreen();
    currentView.showModal();
  }

  private void openLedgerWindow() {
      if (!checker.isReady())
      {
        getToolkit().beep();
        showNotReady();
        return;
      }
      // A zero amount, or category 10, shows a message instead of opening the ledger dialog.
      if (Quiniela. dataset.dcabecera.getAmount() == 0L)
      {
        Dialogs.showMessage(this, decodeText(""),
                            decodeText(""));
        return;
      }
      if (Quiniela. dataset.dcabecera.getCategory() == 10)
      {
        Dialogs.showMessage(this,
                              decodeText(""),
                              decodeText(""));
        return;
      }
      new LedgerDialog(this, true);
  }

  private void openSettingsWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    // Opens the range dialog only after the readiness guard.
    new RangeSelectionDialog(this,true).show();
  }

  private void openPeriodWindow() {
    // This method and the two below open their dialogs without the readiness check used elsewhere.
    new PeriodPickerDialog(this, true);
  }

  private void openSumWindow() {
    // Passes the fixed arguments 2 and 0 to the dialog.
    new SumDialog(this, true, 2, 0);
  }

  private void openNoticeWindow() {
    new NoticeDialog(this,true);
  }

  private String buildTitle() {
    // The title is the base title, plus a decoded separator and the header when a header is set.
    String sTitle = "";
    if (Quiniela. header.length() > 0)
      sTitle = baseTitle + decodeText("") +
              Quiniela. header;
    else
      sTitle = baseTitle;
    // -1 means no count is known yet.
    int fileNumber = -1;
    int engineSize = Quiniela. engine.getSize();
    if (engineSize > 0)
    {
       // For a non-empty engine, the count comes from the entry at index `engineSize`. It is kept
       // only if that entry's header matches the current header, ignoring case.
       fileNumber = Quiniela. engine.getColumns(engineSize);
       if (Quiniela. engine.getHeader(engineSize).
           compareToIgnoreCase(Quiniela. header) != 0)
          fileNumber = -1;
    }
    // A dataset size other than -1 overrides the engine count. For example, engine count 120 and
    // dataset size 250 give 250.
    if (Quiniela. dataset != null)
       if (Quiniela. dataset.getSize() != -1L)
          fileNumber = (int)Quiniela. dataset.getSize();
    // A count of 0 or more is formatted between two decoded pieces. With no count but a header, a
    // decoded suffix is added instead.
    if (fileNumber >= 0)
      sTitle += decodeText("") +
          TextFormat.formatInt(fileNumber)
          + decodeText("");
    else
      if (Quiniela. header.length() > 0)
        sTitle += decodeText("");
    // When a spare dataset is loaded, its header name is appended last.
    if (Quiniela. spareDataset != null)
      sTitle += decodeText("") +
              Quiniela. spareDataset.dcabecera.getName();
    return sTitle;
  }

  /**
   * Static accessors give helper classes in the package access to private state. `getChecker`
   * returns null when startup stopped after `checkLicense`.
   */
  static LicenseChecker getChecker(MainFrame frame) {
    return frame.checker;
  }

  static boolean isBusy(MainFrame frame) {
    return frame.busy;
  }

  static void setBusy(MainFrame frame, boolean busy) {
    frame.busy = busy;
  }

  static void setBaseTitle(MainFrame frame, String title) {
    frame.baseTitle = title;
  }

  static void disableMenusStatic(MainFrame frame) {
    frame.disableMenus();
  }

  static void enableMenusStatic(MainFrame frame) {
    frame.enableMenus();
  }

  /**
   * Lets callers outside the frame run `refreshView`, which repaints only while the timer runs.
   */
  static void refreshStatic(MainFrame frame) {
    frame.refreshView();
  }

  static Timer getRefreshTimer(MainFrame frame) {
    return frame.refreshTimer;
  }

  /**
   * Disables a fixed set of items and buttons; `enableMenus` re-enables exactly the same set.
   */
  private void disableMenus() {
    pasteItem.setEnabled(false);
    pasteButton.setEnabled(false);
    helpItem.setEnabled(false);
    helpButton.setEnabled(false);
    exitItem.setEnabled(false);
    exitButton.setEnabled(false);
    viewItemOne.setEnabled(false);
    viewItemTwo.setEnabled(false);
    viewItemThree.setEnabled(false);
    printItemTwo.setEnabled(false);
    saveItem.setEnabled(false);
    saveButton.setEnabled(false);
    backupItemOne.setEnabled(false);
    extraReportItem.setEnabled(false);
    extraReportItemTwo.setEnabled(false);
    toolItemOne.setEnabled(false);
    toolItemTwo.setEnabled(false);
    toolItemThree.setEnabled(false);
    toolItemFour.setEnabled(false);
    toolItemFive.setEnabled(false);
    toolItemSix.setEnabled(false);
    toolItemSeven.setEnabled(false);
    toolItemEight.setEnabled(false);
    pendingItemOne.setEnabled(false);
    pendingItemTwo.setEnabled(false);
    pendingItemThree.setEnabled(false);
    pendingItemFour.setEnabled(false);
    pendingItemFive.setEnabled(false);
    refreshItem.setEnabled(false);
    noteItem.setEnabled(false);
    helpButton.setEnabled(false);
    exitButton.setEnabled(false);
    saveButton.setEnabled(false);
    pasteButton.setEnabled(false);
    refreshButton.setEnabled(false);
  }

  /**
   * Called from `onCheckUpdate` after a matching activation code, undoing `disableMenus` item for
   * item.
   */
  private void enableMenus() {
    pasteItem.setEnabled(true);
    pasteButton.setEnabled(true);
    helpItem.setEnabled(true);
    helpButton.setEnabled(true);
    exitItem.setEnabled(true);
    exitButton.setEnabled(true);
    viewItemOne.setEnabled(true);
    viewItemTwo.setEnabled(true);
    viewItemThree.setEnabled(true);
    printItemTwo.setEnabled(true);
    saveItem.setEnabled(true);
    extraReportItem.setEnabled(true);
    extraReportItemTwo.setEnabled(true);
    saveButton.setEnabled(true);
    backupItemOne.setEnabled(true);
    toolItemOne.setEnabled(true);
    toolItemTwo.setEnabled(true);
    toolItemThree.setEnabled(true);
    toolItemFour.setEnabled(true);
    toolItemFive.setEnabled(true);
    toolItemSix.setEnabled(true);
    toolItemSeven.setEnabled(true);
    toolItemEight.setEnabled(true);
    pendingItemOne.setEnabled(true);
    pendingItemTwo.setEnabled(true);
    pendingItemThree.setEnabled(true);
    pendingItemFour.setEnabled(true);
    pendingItemFive.setEnabled(true);
    refreshItem.setEnabled(true);
    noteItem.setEnabled(true);
    helpButton.setEnabled(true);
    exitButton.setEnabled(true);
    saveButton.setEnabled(true);
    pasteButton.setEnabled(true);
    refreshButton.setEnabled(true);
  }

  /**
   * Invocar filtro de ventana
   */
  private void openFilterWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new CombinationsDialog(this,decodeText(""),true).show();
  }

  /**
   * Invocar ventana de ordenados
   */
  private void openSortWindow() {
    if (!checker.isReady())
    {
      getToolkit().beep();
      showNotReady();
      return;
    }
    new MatchDialog(this,decodeText(""),true).show();
  }

  void onOpenFilterWindow(ActionEvent e) {
    openFilterWindow();
  }

  void onOpenSortWindow(ActionEvent e) {
    openSortWindow();
  }

  /**
   * XOR of each character with a key that repeats every five positions.
   */
  static String decodeText(String sValue) {
    char CLetra;
    int CValor;
    char[] AText = sValue.toCharArray();
    int iTextSize = AText.length;
    for (int i = 0; i < iTextSize; i++) {
      CLetra = AText[i];
      // Positions 0, 5, 10 and so on share one key, as do 1, 6, 11; a seven-character input reuses
      // the first two keys at indexes 5 and 6.
      switch (i % 5) {
        case 0:
          CValor = 'w';
          break;
        case 1:
          CValor = '(';
          break;
        case 2:
          CValor = 'c';
          break;
        case 3:
          CValor = 'U';
          break;
        default:
          CValor = 6;
      }
      // The compound XOR narrows the int result back to `char` implicitly, so every 16-bit
      // character maps to another valid `char`.
      CLetra ^= CValor;
      AText[i] = CLetra;
    }
    String result = new String(AText);
    return result;
  }

}
