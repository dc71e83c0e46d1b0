/*
 * A fixed-layout dialog that shows the source and target paths of the current data set and copies
 * its data with a ChunkExporter on a background thread. The constructor keeps a copy of the
 * dataset header and conditions in mainSession and reads the copy size from the first header value
 * of the table named by Quiniela.header. onStart checks the paths, the size and the table match,
 * disables the buttons, starts the Swing timer and launches the exporter thread. refreshProgress
 * shows the exporter's written count and, once the exporter is idle, stops the timer and
 * re-enables the buttons. onAccept and onClosing share one shutdown: reapply the saved copy,
 * rewrite the registry entry whose database matches the directory, then dispose.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;

import app.ui2.ImageButton;
import app.ui2.TextFormat;

public class ImportDialog extends JDialog
{
	JLabel dirLabel = new JLabel();
	JLabel fileLabel = new JLabel();
	JTextField sourceField = new JTextField();
	JTextField targetField = new JTextField();

	ImageButton acceptButton = new ImageButton(Quiniela.loadIcon(B06));
	ImageButton startButton = new ImageButton(Quiniela.loadIcon(B02));
	JProgressBar progressBar = new JProgressBar();
	JLabel statusLabel = new JLabel();
	ImageButton helpButton = new ImageButton(Quiniela.loadIcon(B01));
	ImageButton configButton = new ImageButton(Quiniela.loadIcon(B05));

	/**
	 * sourcePath holds the data directory and targetPath the header name; both come from Quiniela
	 * and are passed to the exporter in onStart.
	 */
	private String sourcePath = new String(),
		targetPath = new String(), lastPath = new String();

	/**
	 * Opened only to read the first header value, with its streams closed straight after.
	 */
	private app.pattern.Table session;
	/**
	 * Upper bound of the progress bar, truncated from the long header value; onStart refuses to
	 * run while it is zero or negative.
	 */
	private int totalSize = 0;
	private Timer timer = null;
	/**
	 * Null until the first start; while it is not idle, onAccept returns without closing.
	 */
	private ChunkExporter copyTask;
	private Thread worker;

	/** Copy of the current dataset's header and conditions */
	private app.pattern.Table mainSession = null;
	/**
	 * Compared case-insensitively with registry database names once one trailing backslash is
	 * removed.
	 */
	String directory;

	//Construct the frame
	public ImportDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);

		directory = Quiniela.dataset.directorio;

		try
		{
			// A failure here is only printed, so construction goes on with whatever components
			// were configured.
			initComponents();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Copy of the current dataset, applied again when the dialog closes
		if (Quiniela.dataset != null)
		{
			mainSession = new app.pattern.Table(Quiniela.dataset.dcabecera.getName(),
					Quiniela.dataset.directorio);
			mainSession.copyHeaderFrom(Quiniela.dataset);
			mainSession.setConditions(Quiniela.dataset.mis_condiciones);
		}

		// Last directory name and main info file
		sourcePath = Quiniela.directory;
		targetPath = Quiniela.header;
		lastPath = targetPath;

		// With either path empty, all three paths become empty and both fields are cleared, so
		// onStart later stops at its first check.
		if (sourcePath.length() == 0 || targetPath.length() == 0)
		{
			lastPath = targetPath = sourcePath = "";
			sourceField.setText("");
			targetField.setText("");
		}
		else
		{
			// load must come before the header value is read, and closeStreams follows so the
			// table keeps no files open.
			session = new app.pattern.Table(targetPath, sourcePath);
			session.load();
			totalSize = (int)session.dcabecera.getFirstValue();
			session.closeStreams();

			// Both fields show the directory joined with the header name plus a suffix:
			// Quiniela.caption for the source and FF01 for the target.
			sourceField.setText(Quiniela.joinPath(sourcePath,
									targetPath + Quiniela.caption));
			targetField.setText(Quiniela.joinPath(sourcePath,
									targetPath + FF01));

			if (totalSize <= 0)
				;
		}

		this.setResizable(false);

		// Centres the fixed 530x400 window; on a 1920x1080 screen the origin is ((1920-530)/2,
		// (1080-400)/2) = (695, 340).
		Dimension screenSize = this.getToolkit().getScreenSize();
		final int width = I01, height = I02;
		this.setBounds((screenSize.width - width) / 2,
			(screenSize.height - height) / 2, width, height);

		validate();
	}

	//Component initialization
	private void initComponents() throws Exception
	{
		dirLabel.setFont(new java.awt.Font(B03, 1, 12));
		dirLabel.setRequestFocusEnabled(false);
		dirLabel.setVerifyInputWhenFocusTarget(false);
		dirLabel.setText(B04);
		dirLabel.setBounds(new Rectangle(15, 49, 132, 23));
		// With no layout manager, each component is placed only by its own setBounds call.
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(ColorPalette.AZUL_MEDIO);
		this.addWindowListener(new ImportWindowRelay(this));
		fileLabel.setBounds(new Rectangle(15, 127, 132, 26));
		fileLabel.setFont(new java.awt.Font(B03, 1, 12));
		fileLabel.setRequestFocusEnabled(false);
		fileLabel.setVerifyInputWhenFocusTarget(false);
		fileLabel.setText(B05A);
		sourceField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		sourceField.setRequestFocusEnabled(false);
		sourceField.setVerifyInputWhenFocusTarget(false);
		sourceField.setEditable(false);
		sourceField.setBounds(new Rectangle(142, 50, 347, 23));
		targetField.setBounds(new Rectangle(142, 127, 347, 23));
		targetField.setBackground(ColorPalette.COLOR_INFORMATIVO);
		targetField.setRequestFocusEnabled(false);
		targetField.setVerifyInputWhenFocusTarget(false);
		targetField.setEditable(false);
		acceptButton.setBounds(new Rectangle(298, 75, 188, 22));
		// Focus moves from accept to start, help, config and back to accept.
		acceptButton.setNextFocusableComponent(startButton);
		acceptButton.addActionListener(new ImportAcceptRelay(this));
		startButton.setBounds(new Rectangle(180, 182, 170, 30));
		startButton.setNextFocusableComponent(helpButton);
		startButton.setToolTipText("");
		startButton.addActionListener(new ImportStartRelay(this));
		progressBar.setBackground(ColorPalette.AZUL_CLARO);
		progressBar.setRequestFocusEnabled(false);
		progressBar.setVerifyInputWhenFocusTarget(false);
		progressBar.setBounds(new Rectangle(33, 240, 456, 25));
		statusLabel.setFont(new java.awt.Font(B03, 1, 16));
		statusLabel.setRequestFocusEnabled(false);
		statusLabel.setBounds(new Rectangle(148, 283, 227, 29));
		helpButton.setBounds(new Rectangle(75, 330, 71, 18));
		helpButton.setNextFocusableComponent(configButton);
		helpButton.addActionListener(new ImportHelpRelay(this));
		configButton.setBounds(new Rectangle(365, 330, 71, 18));
		configButton.setNextFocusableComponent(acceptButton);
		configButton.addActionListener(new ImportConfigRelay(this));
		// Insert control resources in pane
		this.getContentPane().add(helpButton, null);
		this.getContentPane().add(helpButton, null);
		this.getContentPane().add(configButton, null);
		this.getContentPane().add(startButton, null);
		this.getContentPane().add(sourceField, null);
		this.getContentPane().add(dirLabel, null);
		this.getContentPane().add(targetField, null);
		this.getContentPane().add(fileLabel, null);
		this.getContentPane().add(acceptButton, null);
		this.getContentPane().add(progressBar, null);
		this.getContentPane().add(statusLabel, null);

		// Initialize
		timer = new Timer(I03, new ImportTimerRelay(this));
	}

	// Standard event handlers

	void onAccept(ActionEvent ev)
	{
		int index;

		if (copyTask != null)
		{
			if (!copyTask.isIdle())
				return;
		}

		// Without a saved copy, the dataset's first header value is reset to 0.
		if (this.mainSession != null) Quiniela.applyData(mainSession);
		else
		{
			Quiniela.dataset.dcabecera.setFirstValue(0L);
		}

		DirectoryRegistry reg = new DirectoryRegistry(Quiniela.indexOffset);
		ServerSettings srv;
		String server = new String();

		// Scan registry
		if (directory.length() > 0 && directory.charAt(directory.length() - 1)
				== '\\')
			directory = directory.substring
				(0, directory.length() - 1);	// Remove trailing backslash

		// The loop does not stop at a match, so the last matching entry decides the server.
		for (index = 0; index < reg.entries.size(); index++)
		{
			new ServerSettings();
			srv = (ServerSettings)reg.entries.elementAt(index);
			if (srv.database.compareToIgnoreCase(directory) == 0)
			{
				server = srv.server;
			}
		}

		// Server was found, update registry
		if (server.length() > 0)
		{
			reg.replaceEntry(server);
		}

		this.dispose();
	}

	void onShowHelp(ActionEvent ev)
	{
		Quiniela.openUrl(H0);
	}

	void onConfigure(ActionEvent ev)
	{
		// Ask before clearing the current data
		int check = Quiniela.checkData();
		// checkData above 0 asks for confirmation; on yes, both header values become -1, and a
		// result of 2 also deletes and recreates the column store before saving.
		if (check > 0)
		{
			if (Dialogs.showDialog(this, CD1,
					Quiniela.ARRAY_TITLE[2]) == Dialogs.YES_OPTION)
			{
				Quiniela.dataset.dcabecera.setFirstValue(-1L);
				Quiniela.dataset.dcabecera.setSecondValue(-1L);
				if (check == 2)
				{
					Quiniela.dataset.mis_columnas.delete();
					Quiniela.dataset.mis_columnas.create();
				}
				Quiniela.dataset.save();
			}
		}

		// Quiniela.directory and Quiniela.header are read again after this dialog is created, so
		// the fields and totalSize follow the configuration.
		new BetDialog(this, true, Quiniela.indexOffset);

		// Last directory name and main info file
		sourcePath = Quiniela.directory;
		targetPath = Quiniela.header;
		lastPath = targetPath;

		// Unlike the constructor, empty paths here leave the previous fields and totalSize as they
		// were.
		if (sourcePath.length() != 0 && targetPath.length() != 0)
		{
			session = new app.pattern.Table(targetPath, sourcePath);
			session.load();
			totalSize = (int)session.dcabecera.getFirstValue();
			session.closeStreams();

			sourceField.setText(Quiniela.joinPath(sourcePath,
									targetPath + Quiniela.caption));
			targetField.setText(Quiniela.joinPath(sourcePath,
									targetPath + FF01));

			if (totalSize <= 0)
				;
		}

		Quiniela.dataset.closeStreams();
	}

	private void refreshProgress()
	{
		int done = copyTask.getWritten();
		// The bar's maximum is totalSize, so the raw count is set directly; with 500 of 2000
		// records written, the bar is a quarter full.
		double perc = new Long(done).doubleValue() * 100d /
			new Long(totalSize).doubleValue();
		progressBar.setValue(done);
		statusLabel.setText(TX0 + TextFormat.formatInt(done));
		// Paints at once instead of queueing a repaint, so the display moves even inside the
		// polling loop of onClosing, which holds the event thread.
		update(getGraphics());

		// The completion branch re-enables only the three buttons that onStart disabled.
		if (copyTask.isIdle())
		{
			timer.stop();
			Dialogs.showMessage
				(this, MS2, MS3);
			acceptButton.setEnabled(true);
			startButton.setEnabled(true);
			helpButton.setEnabled(true);
		}
	}

	void onStart(ActionEvent ev)
	{
		// The guards run in order: missing paths, no records, then a table that does not match the
		// loaded dataset.
		if (Quiniela.header.length() == 0 || Quiniela.directory.length() == 0)
		{
			Dialogs.showMessage
				(this, MS0, MS0A);
			return;
		}

		if (totalSize <= 0)
		{
			Dialogs.showMessage
				(this, MS0B, MS0A);
			return;
		}

		app.pattern.Table table = new app.pattern.Table
			(Quiniela.header, Quiniela.directory);
		table.load();
		if (!table.matches(Quiniela.dataset))
		{
			Dialogs.showMessage
				(this, MS0C, MS0A);
			// Streams are closed on both the rejecting and the accepting path.
			table.closeStreams();
			return;
		}
		table.closeStreams();

		// Disable buttons while copying
		acceptButton.setEnabled(false);
		startButton.setEnabled(false);
		helpButton.setEnabled(false);

		timer.start();
		progressBar.setMinimum(0);
		progressBar.setMaximum(totalSize);
		progressBar.setValue(0);

		// Each start builds a fresh exporter, which must be opened on the paths before its thread
		// runs.
		copyTask = null;
		copyTask = new ChunkExporter(this);
		copyTask.open(sourcePath, targetPath);

		worker = new Thread(copyTask);
		worker.start();

	}

	void onOpened(WindowEvent ev)
	{
		acceptButton.requestFocus();
	}

	void onClosing(WindowEvent ev)
	{
		int index;

		if (copyTask != null)
		{
			// Calls refreshProgress until the exporter reports idle, so the copy finishes before
			// the saved data is reapplied; the last pass runs the completion branch.
			do
			{
				refreshProgress();
			}
			while (!copyTask.isIdle());

			if (!copyTask.isIdle())
				return;
		}

		if (this.mainSession != null) Quiniela.applyData(mainSession);
		else
		{
			Quiniela.dataset.dcabecera.setFirstValue(0L);
		}

		DirectoryRegistry reg = new DirectoryRegistry(Quiniela.indexOffset);
		ServerSettings srv;
		String server = new String();

		// Scan registry
		if (directory.length() > 0 && directory.charAt(directory.length() - 1)
				== '\\')
			directory = directory.substring
				(0, directory.length() - 1);	// Remove trailing backslash

		for (index = 0; index < reg.entries.size(); index++)
		{
			new ServerSettings();
			srv = (ServerSettings)reg.entries.elementAt(index);
			if (srv.database.compareToIgnoreCase(directory) == 0)
			{
				server = srv.server;
			}
		}

		// Server was found, update registry
		if (server.length() > 0)
		{
			reg.replaceEntry(server);
		}

		this.dispose();
	}

	/**
	 * Static entry point that lets other classes trigger a progress refresh on a given dialog.
	 */
	static final void updateProgress(ImportDialog dialog)
	{
		dialog.refreshProgress();
	}

	// Encrypted strings

	private static final String B01 = unsc1("");
	private static final String B02 = unsc1("");
	private static final String B03 = unsc1("");
	private static final String B04 = unsc1("");
	private static final String B05 = unsc1("");
	private static final String B05A = unsc1("");
	private static final String B06 = unsc1("");
	private static final String FF01 = unsc1("");
	private static final String MS0 = unsc1("");
	private static final String MS0A = unsc1("");
	private static final String MS0B = unsc1("");
	private static final String MS0C = unsc1("");
	private static final String MS2 = unsc1("");
	private static final String MS3 = unsc1("");
	private static final String TX0 = unsc1("");
	private static final String CD1 = unsc1("");

	private static final String H0;

	static
	{
		H0 = unsc1("");
	}

	// String decoding
	private static final String unsc1(String s)
	{
		// Each char is XORed with one of five fixed values chosen by its index mod 5, so the
		// output has the input's length and applying the method twice gives back the input.
		char[] c = s.toCharArray();
		for(int i = 0, l = c.length; i < l; i++)
			c[i] ^= (i % 5) == 0 ? 19 :
							(i % 5) == 1 ? 12 :
							(i % 5) == 2 ? 10 :
							(i % 5) == 3 ? 101 : 78;
		return new String(c);
	}

	// Constants
	private static final int I01 = 530;	//Window width
	private static final int I02 = 400;	//Window height
	private static final int I03 = 1000;			//Progress refresh interval in ms
}
