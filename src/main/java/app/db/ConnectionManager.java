/*
 * Starts an embedded database server for a named database when none is registered yet, then opens
 * a connection to it with retries. The constructor registers the name in Settings and takes its
 * port from Settings.lookupIndex. It hands the server arguments to a ServerRunnable run on its own
 * thread, then calls connectServer. Static fields hold separately opened local connections, each
 * left null when its connect call fails.
 */
package app.db;

public class ConnectionManager {
	
	//Use instances for remote connection and static for local connections.
	public static DbConnection conexion_iq = null;
	public static DbConnection conexion_estad = null;
	public static DbConnection conexionAgenda = null;
	
	/**
	 * Set by connectServer; null when every attempt failed, so callers must test it before
	 * reaching its statement.
	 */
	public DbConnection conexionServidor = null;

	private String serverUrl = "";
	/**
	 * Static, so each constructor call overwrites the name seen by every instance.
	 */
	private static String nombre_bd = "";
	private int serverPort = 0;
	
	private Thread serverThread = null;
	
	private Settings settings = new Settings();
	
	public ConnectionManager()
	{
	}

	public ConnectionManager(String databaseName)
	{
		Object[] keys = null;
		ConnectionManager.nombre_bd = databaseName;
		this.serverUrl = "";
		// Joined with no separator, so Settings' directory must already end in one to form a file
		// path.
		this.serverUrl = Settings.getDirectory() + ConnectionManager.nombre_bd;
		if (Settings.isDebug())
		{
			System.out.println(decode(""));
		}
		// Only the first manager for a given name starts a server; later ones go straight to
		// connectServer against the port already registered.
		if (!Settings.isLoaded(databaseName))
		{
			String[] serverParams = null;
			ServerRunnable hsqlServer = null;
			if (Settings.isDebug())
			{
				System.out.println(decode(""));
			}
			Settings.register(databaseName);
			if (Settings.isDebug())
			{
				System.out.println(decode("") + databaseName);
			}
			this.serverPort = Settings.lookupIndex(databaseName);
			if (Settings.isDebug())
			{
				System.out.println(decode("") + this.serverPort);
			}
			serverParams = new String[] {decode(""), 
					            (new Integer(this.serverPort)).toString(),
					            decode(""), 
					            this.serverUrl,
					            decode(""),
					            decode(""),
					            decode(""),
					            decode(""),
					            decode(""),
					            decode("")
										};
			hsqlServer = new ServerRunnable(serverParams);
			if (Settings.isDebug())
			{
				System.out.println(decode("") + hsqlServer);
			}
			Settings.pause();
			if (Settings.isDebug())
			{
				System.out.println(decode(""));
			}
			// Reads the connected flag of this manager's own Settings object, which starts true;
			// when false the constructor returns with no server thread and conexionServidor still
			// null.
			if (!settings.connected)
			{
				return;
			}
			this.serverThread = new Thread(hsqlServer, decode(""));
			this.serverThread.start();
		}
		this.connectServer(ConnectionManager.nombre_bd);
	}
	
	public static void openIqConnection()
	{
		conexion_iq = new DbConnection();
		if (!conexion_iq.connect())
		{
			conexion_iq = null;
		}
	}
	
	/**
	 * Builds a local connection for the given database name under Settings' directory and returns
	 * it, or null when connect fails; the static fields are left untouched.
	 */
	public static DbConnection openConnection(String className)
	{
		DbConnection conexion_tmp = null;
		conexion_tmp = new DbConnection(className);
		if (!conexion_tmp.connect())
		{
			conexion_tmp = null;
		}
		return conexion_tmp;
	}

	// Retries the server connection until it succeeds or the attempts run out.
	public void connectServer(String dbName)
	{
		final int MAX_ATTEMPTS = 15;
		int connectionAttempts = 0;
		boolean connected = false;
		
		this.conexionServidor = new DbConnection(true);
		connected = this.conexionServidor.connectRemote(dbName);
		// There is no delay between tries. With no success the loop runs while attempts goes from
		// 0 to 15, so connectRemote is called 17 times in all, counting the call above.
		while (connectionAttempts <= MAX_ATTEMPTS && !connected)
		{
			connected = this.conexionServidor.connectRemote(dbName);
			connectionAttempts++;
		}
		if (connectionAttempts <= MAX_ATTEMPTS && connected)
		{
			if (Settings.isDebug())
			{
				System.out.println(decode(""));
			}
		}
		else
		{
			if (Settings.isDebug())
			{
				System.out.println(decode(""));
			}
			this.conexionServidor = null;
		}
	}
	
	public static void openStatsConnection()
	{
		conexion_estad = new DbConnection(decode(""));
		if (!conexion_estad.connect())
		{
			conexion_estad = null;
		}
	}
	
	public static void openAgendaConnection()
	{
		conexionAgenda = new DbConnection(decode(""));
		if (!conexionAgenda.connect())
		{
			conexionAgenda = null;
		}
	}

	// XOR-decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each char is XORed with one of five key values picked by its position modulo 5, so index
		// 7 uses the case 2 value; output length equals input length and applying it twice
		// restores the input.
		for (int index = 0, length = chars.length; index < length; ++index) {
			char current = chars[index];
			switch (index % 5) {
			case 0:
				current ^= 116;
				break;
			case 1:
				current ^= 40;
				break;
			case 2:
				current ^= 76;
				break;
			case 3:
				current ^= 95;
				break;
			default:
				current ^= 45;
				break;
			}
			chars[index] = current;
		}
		return new String(chars);
	}
}
