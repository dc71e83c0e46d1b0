/*
 * Small fixed-size Swing window whose five buttons, through the listener classes, connect to two
 * named database servers, run one query on each, or exit. Connect handlers pass a server id of 1
 * or 2 to openServer, which keeps at most one ConnectionManager per id. Query handlers reuse that
 * manager's statement through runQuery. Exit closes the agenda connection and ends the process.
 */
package app.db;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;

public class MainFrame extends JFrame {
	JButton connectIqButton = new JButton();
	JButton queryIqButton = new JButton();
	JButton exitButton = new JButton();

	private ConnectionManager primaryServer = null;
	private ConnectionManager secondaryServer = null;
	private ConnectionManager agendaServer = null;
	private ConnectionManager iqServer = null;
	JButton connectAgendaButton = new JButton();
	JButton queryAgendaButton = new JButton();

	
	
	public MainFrame() 
	{
		try
		{
			initComponents();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Centers using the size set by initComponents: on a 1920x1080 screen the 179x206 frame
		// lands at (870, 437) after integer division.
		Dimension frameSize = getSize();
		getLocation();
		Dimension computerScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(((int) computerScreenSize.getWidth() - frameSize.width) / 2,
				    ((int) computerScreenSize.getHeight() - frameSize.height) / 2);
			
	}

	void onConnectIq(ActionEvent e) 
	{
		openServer(1, decode(""));
	}
	
	void onConnectAgenda(ActionEvent e) 
	{
		openServer(2, decode(""));
	}
	
	void onQueryIq(ActionEvent e) 
	{
		runQuery(1);
	}
	
	void onQueryAgenda(ActionEvent e) 
	{
		runQuery(2);
	}

	void onExit(ActionEvent e) 
	{
		exit();
	}
	
	public static void main(String[] args) 
	{
		MainFrame app = new MainFrame();
		app.show();
	}

	private void initComponents() throws Exception 
	{
		// Null layout with fixed bounds on a non-resizable frame; buttons sit in 30-pixel steps
		// from y=21: connect iq, connect agenda, query iq, query agenda, exit.
		getContentPane().setLayout(null);
		setSize(new Dimension(179, 206));
		setResizable(false);
		connectIqButton.setBounds(new Rectangle(22, 21, 131, 27));
		connectIqButton.setToolTipText(decode(""));
		connectIqButton.setText(decode(""));
		connectIqButton.addActionListener(new ConnectIqListener(this));
		queryIqButton.setBounds(new Rectangle(22, 81, 131, 27));
		queryIqButton.setText(decode(""));
		queryIqButton.addActionListener(new QueryIqListener(this));
		exitButton.setBounds(new Rectangle(22, 141, 131, 27));
		exitButton.setText(decode(""));
		exitButton.addActionListener(new ExitListener(this));
		connectAgendaButton.addActionListener(new ConnectAgendaListener(this));
		connectAgendaButton.setText(decode(""));
		connectAgendaButton.setToolTipText(decode(""));
		connectAgendaButton.setBounds(new Rectangle(22, 51, 131, 27));
		queryAgendaButton.addActionListener(new QueryAgendaListener(this));
		queryAgendaButton.setText(decode(""));
		queryAgendaButton.setBounds(new Rectangle(22, 111, 131, 27));
		getContentPane().add(connectIqButton, null);
		getContentPane().add(queryIqButton, null);
		getContentPane().add(connectAgendaButton, null);
		getContentPane().add(exitButton, null);
		getContentPane().add(queryAgendaButton, null);
	}
	
	private void openServer(int serverId, String serverName)
	{
		// Setting the directory reloads Settings' port table from disk on every click, before any
		// manager is made.
		Settings.setDirectory(decode(""));
		if (serverId == 1)
		{
			// Once a manager exists for an id, further clicks do nothing, even if its server
			// connection failed.
			if (iqServer == null)
			{
				this.iqServer = new ConnectionManager(serverName);
			}
		}
		else if (serverId == 2)
		{
			if (agendaServer == null)
			{
				this.agendaServer = new ConnectionManager(serverName);
			}
		}
	}
	
	private void runQuery(int serverId)
	{
		String query = "";
		switch (serverId)
		{ 
			case 1: query = decode("");

			try
			{
				// The result of executeQuery is discarded and read back through getResultSet; a
				// click before connecting, or after a failed connection, lands in the
				// NullPointerException handler instead.
				this.iqServer.conexionServidor.sentencia.executeQuery(query);
				ResultSet tmpResultSet = this.iqServer.conexionServidor.sentencia.getResultSet();
				int counter = 0;			
				// Prints one line per row with a running count, so three rows print counts 1, 2
				// and 3.
				while (tmpResultSet.next() == true)
				{
					counter++;
					System.out.println(decode("") + counter + decode(""));
				}
			}
			catch(SQLException ex)
			{
				System.out.println(decode(""));
			}
			catch(NullPointerException npe)
			{
				System.out.println(decode(""));
			}
			break;

			case 2: query = decode("");

			try
			{
				this.agendaServer.conexionServidor.sentencia.executeQuery(query);
				ResultSet tmpResultSet = this.agendaServer.conexionServidor.sentencia.getResultSet();
				int counter = 0;			
				while (tmpResultSet.next() == true)
				{
					counter++;
					System.out.println(decode("") + counter + decode(""));
				}
			}
			catch(SQLException ex)
			{
				System.out.println(decode(""));
			}
			catch(NullPointerException npe)
			{
				System.out.println(decode(""));
			}
			break;
			
			default: break;
		}
	}

	private void exit()
	{
		// Only the agenda connection is closed; the iq manager is left as it is before System.exit
		// ends the process.
		if (this.agendaServer != null)
		{
			if (this.agendaServer.conexionServidor != null)
			{
				this.agendaServer.conexionServidor.close();
			}
		}
		dispose();
		System.exit(0);
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// XORs each char with one of five key values chosen by index modulo 5, so the result
		// always has the input's length.
		for (int index = 0, length = chars.length; index < length; ++index) {
			char current = chars[index];
			switch (index % 5) {
			case 0:
				current ^= 5;
				break;
			case 1:
				current ^= 61;
				break;
			case 2:
				current ^= 48;
				break;
			case 3:
				current ^= 22;
				break;
			default:
				current ^= 25;
				break;
			}
			chars[index] = current;
		}
		return new String(chars);
	}
}
