/*
 * Wraps one JDBC connection and a shared Statement, either to a local database under Settings'
 * directory or to a server on a port taken from Settings. The constructor chosen decides what is
 * appended to the base url. connect opens the local form, while connectRemote rebuilds the url
 * from urlPrefix and the looked-up port. Callers run queries through the public sentencia field,
 * and close or release end its use.
 */
package app.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DbConnection {
	private String driverClass = new String(decode(""));
	private String url = new String(decode(""));
	private String user = new String(decode(""));
	private String password = new String("");
	
	private String urlPrefix = decode("");
	
	private Connection connection;
	private Connection remoteConnection;
	/**
	 * Stays null until a connect or connectRemote call succeeds; each success replaces it.
	 */
	public Statement sentencia;
	

	//BD URL Constructors.
	public DbConnection(String databaseDirectory)
	{
		this.url += Settings.getDirectory() + databaseDirectory;
	}
	
	public DbConnection()
	{
		this.url += Settings.getDirectory() + decode("");
	}	
	
	/**
	 * With false the url keeps only its base value.
	 */
	public DbConnection(boolean isServer)
	{
		if (isServer)
		{
			this.url += urlPrefix;
		}
	}
	
	//Database connections.
	public boolean connect()
	{
		try
		{
			// Loads and instantiates the driver class before asking DriverManager for a
			// connection; each failure type prints a message and returns false.
			Class.forName(driverClass).newInstance();
			this.connection = DriverManager.getConnection(this.url, this.user, this.password);
			this.sentencia = this.connection.createStatement ();
		}
		catch(ClassNotFoundException ex)
		{
			System.out.println(decode("") + ex.getMessage());
			return false;
		}
		catch(SQLException ex)
		{
			System.out.println(decode("") + this.url);
			return false;
		}
		catch(IllegalAccessException ex)
		{
			System.out.println(decode(""));
			return false;
		}
		catch(InstantiationException ex)
		{
			System.out.println(decode(""));
			return false;
		}
		return true;
	}
	
	public boolean connectRemote(String databaseName)
	{
		try
		{
			Class.forName(this.driverClass);
			// Reset rather than appended, so each retry from connectServer builds the url anew
			// instead of lengthening it.
			this.url = new String(decode(""));
			// The port part is 0 when Settings has no entry for the name.
			this.url += this.urlPrefix + "" + Settings.lookupIndex(databaseName);
			if (Settings.isDebug())
			{
				System.out.println (decode("") + this.url);
				System.out.println (decode("") + this.user);
			}
			this.remoteConnection = DriverManager.getConnection(this.url, this.user, this.password);
			this.sentencia = this.remoteConnection.createStatement ();
		}
		catch(SQLException ex)
		{
			if (Settings.isDebug())
			{
				System.out.println(decode("") + this.url);
				ex.printStackTrace();
			}
			return false;
		}
		catch(Exception ex)
		{
			if (Settings.isDebug())
			{
				System.out.println(decode("") + this.url);
				ex.printStackTrace();
			}
			return false;
		}
		return true;
	}
	
	public boolean close()
	{
		try
		{
			// Runs ping first; a failure there is printed inside ping and does not stop the
			// Statement from being closed. Only the Statement is closed here.
			this.ping();
			this.sentencia.close();
		}
		catch(SQLException ex)
		{
			System.out.println(decode(""));
			return false;
		}
		return true;
	}
	
	public boolean release(String databaseName)
	{
		try
		{
			// Removing the key makes Settings.isLoaded false again, so a later ConnectionManager
			// for this name registers it and starts a server anew.
			if (Settings.loadedKeys.containsKey(databaseName))
			{
				Settings.loadedKeys.remove(databaseName);
			}
			this.sentencia.close();
		}
		catch(SQLException ex)
		{
			System.out.println(decode("")); // Problemas al cerrar el objeto Statement.
			return false;
		}
		return true;
	}
	

	// Runs a final statement on the connection before it is closed.
	private void ping()
	{
		try
		{
			this.sentencia.executeQuery(decode(""));
		}
		catch(SQLException ex)
		{
			System.out.println(decode(""));
			ex.printStackTrace();
		}
	}
	
	// XOR-decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each char is XORed with one of five key values chosen by index modulo 5; the key differs
		// from the other classes' copies, so their outputs differ for the same input.
		for (int index = 0, length = chars.length; index < length; ++index) {
			char current = chars[index];
			switch (index % 5) {
			case 0:
				current ^= 2;
				break;
			case 1:
				current ^= 24;
				break;
			case 2:
				current ^= 32;
				break;
			case 3:
				current ^= 22;
				break;
			default:
				current ^= 50;
				break;
			}
			chars[index] = current;
		}
		return new String(chars);
	}
}
