/*
 * Writes a fixed sequence of values to a file with Java serialization and reads it back in the
 * same order: state, timestamp, two objects, three longs, an int, then trailing longs for indexes.
 * load and save must keep this order in step, since the stream carries no field names. The reading
 * stream resolves only String, Integer and Number classes, and both methods print I/O errors
 * instead of throwing them, keeping whatever fields were read before the failure.
 */
package gallavia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.Vector;

class SettingsFile
{
	private Object		state;
	private long		timestamp;
	private Object		first;
	private Object		second;
	private long		totalSize;
	private long		count;
	private long		total;
	private int			flags;
	private Vector	indexes;
	private final FileManagerDialog dialog;

	public SettingsFile(FileManagerDialog dialog)
	{
		super();
		this.dialog = dialog;
		indexes = new Vector();
	}

	protected void load(String name)
	{
		try
		{
			FileInputStream fis = new FileInputStream(name);
			ObjectInputStream ois = new ObjectInputStream(fis)
			{
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException
				{
					// Reading an Integer also resolves its superclass Number, so Number must be
					// listed for Integer values to load; any other class, arrays included, fails
					// with InvalidClassException.
					if (!String.class.getName().equals(desc.getName()) && !Integer.class.getName().equals(desc.getName())
							&& !Number.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName());
					return super.resolveClass(desc);
				}

				protected Class resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException
				{
					// Dynamic proxy classes are rejected whatever interfaces they name.
					throw new InvalidClassException(String.valueOf(interfaces.length));
				}
			};
			state = ois.readObject();
			timestamp = ois.readLong();
			first = ois.readObject();
			second = ois.readObject();
			totalSize = ois.readLong();
			count = ois.readLong();
			total = ois.readLong();
			flags = ois.readInt();
			// Indexes are read only when count is positive, taking longs until the stream reports
			// no bytes available; they are appended to a vector that load never clears.
			if (count > 0)
			{
				while (ois.available() > 0)
				{ indexes.addElement(new Long(ois.readLong())); }
			}
			ois.close();
			ois = null;
			fis.close();
			fis = null;
		} catch (IOException ex)
		{
			System.out.println(xorText("")
					+ ex.getMessage());
		} catch (ClassNotFoundException nf)
		{
			System.out.println(xorText("")
					+ nf.getMessage());
		}
	}

	protected void save(String name)
	{
		try
		{
			FileOutputStream fos = new FileOutputStream(name);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(state);
			oos.writeLong(timestamp);
			oos.writeObject(first);
			oos.writeObject(second);
			oos.writeLong(totalSize);
			oos.writeLong(count);
			oos.writeLong(total);
			oos.writeInt(flags);
			// Every element of indexes must be a Long, or the cast throws ClassCastException.
			if (indexes.size() > 0)
			{
				for (int i = 0; i < indexes.size(); i++)
				{ oos.writeLong(((Long) indexes.elementAt(i)).longValue()); }
			}
			oos.close();
			oos = null;
			fos.close();
			fos = null;
		} catch (IOException ex)
		{
			System.out.println(xorText("")
					+ ex.getMessage());
		}
	}

	protected void setState(String s)
	{ this.state = s; }

	protected Object getState()
	{ return state; }

	protected long getCount()
	{ return count; }

	protected long getTotal()
	{ return total; }

	protected long getTime()
	{ return timestamp; }

	protected int getFlags()
	{ return flags; }

	protected Vector getIndexes()
	{ return indexes; }

	protected Object getFirst()
	{ return first; }

	protected Object getSecond()
	{ return second; }

	protected long getTotalSize()
	{ return totalSize; }

	/**
	 * Returns the same flags field as getFlags.
	 */
	protected int getMode()
	{ return flags; }

	/**
	 * XORs each character with a key picked by its position modulo 5, so applying it twice gives
	 * back the input.
	 */
	private static String xorText(String in)
	{
		char[] c = in.toCharArray();
		int len = c.length;
		for (int i = 0; i < len; i++)
		{
			int xor;
			switch (i % 5)
			{
				case 0:
					xor = 37;
					break; // '%'
				case 1:
					xor = 104;
					break; // 'h'
				case 2:
					xor = 104;
					break;
				case 3:
					xor = 88;
					break; // 'X'
				default:
					xor = 88;
					break;
			}
			c[i] = (char) (c[i] ^ xor);
		}

		return new String(c);
	}
}
