/*
 * Runs an HSQLDB Server on whatever thread executes run, configured from a copied array of
 * command-line style arguments. It records in its own Settings object whether the server ended up
 * online.
 */
package app.db;

import org.hsqldb.Server;
import org.hsqldb.persist.HsqlProperties;
import org.hsqldb.server.ServerConfiguration;
import org.hsqldb.server.ServerConstants;

public class ServerRunnable implements Runnable {

	private String[] port;
	
	private Settings settings = new Settings();
	
	public ServerRunnable(String[] ports)
	{
		storeArguments(ports);
	}

	public void run()
	{
		Server serverInstance = new Server();
		try
		{
			// Same "-key value" arguments as the server's command line.
			HsqlProperties serverProperties = HsqlProperties.argArrayToProps(this.port, "server");
			ServerConfiguration.translateDefaultDatabaseProperty(serverProperties);
			serverInstance.setProperties(serverProperties);
			serverInstance.start();
		}
		catch (Exception ex)
		{
			if (Settings.isDebug())
			{
				ex.printStackTrace();
			}
		}
		// Read after the try, so it is set even when start threw; only SERVER_STATE_ONLINE counts
		// as connected.
		settings.connected = serverInstance.getState() == ServerConstants.SERVER_STATE_ONLINE;
		if (Settings.isDebug())
		{
			System.out.println(decode("") + settings.connected);
		}
	}
	
	private void storeArguments(String[] ports)
	{
		// Copies element by element, so later changes to the caller's array don't reach the server
		// arguments.
		this.port = new String[ports.length];
		for (int counter = 0; counter < ports.length; counter++)
		{
			this.port[counter] = ports[counter];
			if (Settings.isDebug())
			{
				System.out.println(decode("") + counter + decode("") + port[counter]);
			}
		}
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// XORs each char with one of five key values chosen by index modulo 5, keeping the input's
		// length.
		for (int index = 0, length = chars.length; index < length; ++index) {
			char current = chars[index];
			switch (index % 5) {
			case 0:
				current ^= 102;
				break;
			case 1:
				current ^= 39;
				break;
			case 2:
				current ^= 104;
				break;
			case 3:
				current ^= 94;
				break;
			default:
				current ^= 65;
				break;
			}
			chars[index] = current;
		}
		return new String(chars);
	}
}
