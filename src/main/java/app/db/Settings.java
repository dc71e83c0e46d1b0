/*
 * Static registry that maps database names to server ports and remembers which names already have
 * a server. setDirectory must run first: it reads a name-per-line file from the directory into the
 * entries table, and lookupIndex then returns the port for a name. register and isLoaded share the
 * lazily created loadedKeys table, and a debug flag gates diagnostic printing across the package.
 */
package app.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

public class Settings  {
	protected final static int basePort = 9000;

	public final static String NOM_BD_DATOS_GRAL = "bd_iqloto";
	public final static String NOM_BD_AGENDA = "iq_bdagenda";
	public final static String NOM_BD_IMPLUS = "bd_iq_impresion";
	public final static String NOM_BD_ESTAD = "bd_iqestad";
	public final static String NOM_BD_NUM = "bd_numeros";
	public final static String NOM_BD_DES_PROP = "bd_iq_desprop";
	public final static String NOM_BD_ESTAD_QUIN = "bd_quinielas_estad";

	/**
	 * Up to 100 rows of name and port; each reload overwrites rows from the start but never clears
	 * them, so a shorter file leaves older rows after the new ones.
	 */
	protected static Object entries[][] = new Object[100][2];
	protected static String directory = "";
	
	/**
	 * Per instance, not static, and starts true; each Settings object carries its own flag.
	 */
	protected boolean connected = true;

	protected static Hashtable loadedKeys;

	private static boolean fileValid = true;
	
	private static boolean debug = false;
	
	protected static String getDirectory()
	{
		return directory;
	}
	
	protected static void register(String className)
	{
		if (Settings.loadedKeys == null)
		{
			Settings.loadedKeys = new Hashtable();
		}
		if (Settings.isDebug())
		{
			System.out.println(decode("") + 
					className);
		}
		if (!Settings.loadedKeys.containsKey(className))
		{
			if (Settings.isDebug())
			{
				System.out.println(decode("") + className);
			}
			// Duplicate names are ignored; the stored port is the lookupIndex value at first
			// registration.
			Settings.loadedKeys.put(className, new Integer(lookupIndex(className)));
		}
		
	}

	protected static int lookupIndex(String key)
	{
		int result = 0;
		boolean found = false;
		int counter = 0;
		if (fileValid)
		{
			while (!found && counter < entries.length)
			{
				// Stops at the first match, leaving counter one past it: a key in the third row
				// ends with counter 3 and reads entries[2][1]. Null rows never match.
				found = entries[counter][0] != null && key.equals(entries[counter][0].toString());
				counter++;
			}
			if (found)
			{
				result = (new Integer(entries[counter-1][1].toString())).intValue();
			}
			else
			{
				result = 0;
			}
		}
		return result;
	}

	protected static boolean isDebug()
	{
		return Settings.debug;
	}
	
	protected static void setDebug(boolean value)
	{
		Settings.debug = value;
	}
	
	protected static boolean isLoaded(String databaseName)
	{
		Object keys[] = null;
		boolean found = false;
		if (isDebug())
		{
			System.out.println(decode("") + loadedKeys);
		}
		if (Settings.loadedKeys == null)
		{
			// Created here too, so isLoaded works before any register call.
			Settings.loadedKeys = new Hashtable();
		}
		if (Settings.loadedKeys.containsKey(databaseName))
		{
			if (isDebug())
			{
				System.out.println (databaseName + decode(""));
			}
			found = true;
		}
		return found;
	}
	
	public static void setDirectory(String inputDirectory)
	{
		Settings.directory = inputDirectory;
		loadEntries();
	}

	public static void pause()
	{
		try
		{
			// An interruption is swallowed and the sleep just ends early.
			Thread.sleep(100);
		}
		catch(InterruptedException ex)
		{
			
		}
	}
	
	// Reads one database name per non-blank line and assigns it the next port after basePort.
	private static void loadEntries()
	{
		File inputFile = new File (directory + decode(""));
		FileReader reader = null;
		BufferedReader in = null;
		String tmpString = "";
		int counter = 0;
		if (inputFile.exists() && inputFile.isFile())
		{
			if (inputFile.length() == 0)
			{
				fileValid = false;
			}
			else
			{
				try
				{
					reader = new FileReader(inputFile);
					in = new BufferedReader(reader);
					while ((tmpString = in.readLine()) != null)
					{
						// Blank lines don't use up a port: lines a, blank, b give a 9001 and b
						// 9002.
						if (tmpString.trim().equals(""))
						{
							continue;
						}
						// A 101st non-blank line throws ArrayIndexOutOfBoundsException, which the
						// catch blocks below don't handle.
						entries[counter][0] = tmpString;
						entries[counter][1] = new Integer(basePort + (counter+1));
						counter++;
						fileValid = true;
					}
					if (entries.length == 0)
					{
						fileValid = false;
					}
				}
				catch(FileNotFoundException ex)
				{
					
				}
				catch(IOException ex)
				{
					
				}
			}
		}
		else
		{
			fileValid = false;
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
				current ^= 45;
				break;
			case 1:
				current ^= 26;
				break;
			case 2:
				current ^= 77;
				break;
			case 3:
				current ^= 43;
				break;
			default:
				current ^= 94;
				break;
			}
			chars[index] = current;
		}
		return new String(chars);
	}
}
