/*
 * Applies the license checker's result to the main frame once the checker reports ready. It sets
 * the busy and availability flags from bRegLicencia, enables or disables menus, and when
 * Quiniela.enabledFlag is set, appends extra items to the tools, data and pending menus. It then
 * swaps the splash label for a screen-sized image label, lays out the status bar, refreshes the
 * frame and stops the refresh timer. Before the checker is ready, an event changes nothing.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;


class LicenseActivationListener implements ActionListener {

    private final MainFrame mainFrame;

    public LicenseActivationListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
	// All setup, including stopping the refresh timer, happens inside this branch.
	if (MainFrame.getChecker(mainFrame).isReady()) {
	    // busy first mirrors bRegLicencia; when it is false, viewItemOne is appended and menus are
	    // disabled, otherwise menus are enabled.
	    MainFrame.setBusy(mainFrame, MainFrame.getChecker(mainFrame).bRegLicencia);
	    Quiniela.setAvailable(MainFrame.isBusy(mainFrame));
	    if (!MainFrame.isBusy(mainFrame)) {
		mainFrame.toolsMenu.addSeparator();
		mainFrame.toolsMenu.add(mainFrame.viewItemOne);
		MainFrame.disableMenusStatic(mainFrame);
	    } else {
		MainFrame.enableMenusStatic(mainFrame);
	    }
	    MainFrame.refreshStatic(mainFrame);
	    // Availability and busy are forced true while the menus are rebuilt; busy returns to
	    // bRegLicencia after the block.
	    Quiniela.setAvailable(true);
	    MainFrame.setBusy(mainFrame, true);

	    // insertar menues
	    if (Quiniela.enabledFlag) {

		MainFrame.setBaseTitle(mainFrame, Quiniela.subtitleText);

		// noteMenu is inserted at position 2 of the reports menu; all other items are appended in
		// order.
		mainFrame.reportsMenu.insert(mainFrame.noteMenu, 2);
		mainFrame.toolsMenu.add(mainFrame.backupItemTwo);
		mainFrame.toolsMenu.add(mainFrame.noteItem);
		mainFrame.toolsMenu.add(mainFrame.dataItemOne);
		mainFrame.toolsMenu.addSeparator();
		mainFrame.toolsMenu.add(mainFrame.extraReportItem);
		mainFrame.toolsMenu.add(mainFrame.viewItemThree);
		mainFrame.toolsMenu.addSeparator();
		mainFrame.toolsMenu.add(mainFrame.dataItemTwo);
		mainFrame.toolsMenu.add(mainFrame.pasteItem);
		mainFrame.toolsMenu.addSeparator();
		mainFrame.toolsMenu.add(mainFrame.pendingMenu);
		mainFrame.dataMenu.add(mainFrame.dataItemThree);
		mainFrame.dataMenu.add(mainFrame.dataItemFive);
		mainFrame.dataMenu.addSeparator();
		mainFrame.dataMenu.add(mainFrame.toolItemOne);
		mainFrame.dataMenu.add(mainFrame.printItemTwo);
		mainFrame.dataMenu.addSeparator();
		mainFrame.dataMenu.add(mainFrame.toolItemEight);

		mainFrame.pendingMenu.add(mainFrame.pendingItemThree);
		mainFrame.pendingMenu.add(mainFrame.pendingItemTwo);
		mainFrame.pendingMenu.addSeparator();
		mainFrame.pendingMenu.add(mainFrame.searchAllItem);
		mainFrame.pendingMenu.add(mainFrame.refreshItem);
		mainFrame.pendingMenu.add(mainFrame.dataItemFour);

		// The parent of an item added to a JMenu is that menu's popup, so the colour applies to
		// the whole pending popup.
		mainFrame.pendingItemThree.getParent().setBackground(ColorPalette.COLOR_AZUL_LILA);
	    }
	    MainFrame.setBusy(mainFrame, MainFrame.getChecker(mainFrame).bRegLicencia);

	    // The old splash label is removed before a new one replaces it, so only one is in the
	    // content pane.
	    mainFrame.contentPane.remove(mainFrame.splashLabel);
	    mainFrame.splashLabel = null;
	    Dimension scrnsize = mainFrame.getToolkit().getScreenSize();
	    Dimension dCl = mainFrame.contentPane.getSize();

	    mainFrame.splashLabel = new JLabel(Quiniela.loadIcon(decode("")));
	    // The label spans the screen width and the screen height minus the toolbar's height.
	    mainFrame.splashLabel.setBounds(0, 0, scrnsize.width, scrnsize.height - (int) ((mainFrame.toolBar.getBounds()).getHeight()));

	    // The status panel sits 75 pixels above the content pane's bottom and is 35 pixels high;
	    // with its null layout, statusLabel needs explicit bounds, set below.
	    mainFrame.statusPanel.setBounds(0, (dCl.height - 75), scrnsize.width, 35);
	    mainFrame.statusPanel.setBorder(BorderFactory.createEtchedBorder(ColorPalette.AZUL_OSCURO, new Color(151, 165, 175)));
	    mainFrame.statusPanel.setLayout(null);

	    mainFrame.statusPanel.setLayout(null);
	    mainFrame.splashLabel.setOpaque(false);
	    mainFrame.statusPanel.setOpaque(false);
	    mainFrame.statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    mainFrame.statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);

	    String strLabel = "";
	    if (!Quiniela.enabledFlag) {
		decode("");
	    }
	    mainFrame.statusLabel.setText("");
	    mainFrame.statusLabel.setForeground(ColorPalette.AZUL_OSCURO);
	    mainFrame.statusLabel.setFont(new Font(decode(""), Font.BOLD, 11));
	    // The label fills the panel's height and the content pane's width, so centered text sits
	    // in the middle of the bar.
	    mainFrame.statusLabel.setBounds(0, 0, dCl.width, mainFrame.statusPanel.getHeight());
	    mainFrame.statusPanel.add(mainFrame.statusLabel);
	    mainFrame.contentPane.add(mainFrame.splashLabel);

	    MainFrame.refreshStatic(mainFrame);

	    // Stopping the timer ends the refresh cycle that this setup completes.
	    MainFrame.getRefreshTimer(mainFrame).stop();
	}
    }

    /**
     *  decrypt
     */
    private static String decode(String encoded) {
        // XORs each character with the key character at its index modulo 5, giving a string of the
        // same length.
        char[] decoded = encoded.toCharArray();
        int size = decoded.length;
        for (int idx = 0; idx < size; idx++)
            decoded[idx] = (char)(decoded[idx] ^ ("\002\154\163\112\076".charAt(idx % 5)));
        return new String(decoded);
    }
}
