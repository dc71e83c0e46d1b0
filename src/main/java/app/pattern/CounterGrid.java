/*
 * Keeps an int array of values and a table of four-byte rows, each holding two indexes and a low
 * and a high limit, and prunes both against what a PatternEnumerator reports for a given value.
 * solve first compacts the values, then builds a fit table from them and passes it to pruneRows,
 * which clamps the limits in each row or drops the row. If nothing survives, both arrays are
 * nulled, their counts are zeroed and a status string is returned. readState and writeState stream
 * the same layout.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CounterGrid
{
	private int tag = 0;
	private int group = 0;
	private int index = 0;
	private int count;
	private int rowCount;
	private int[] values;
	private byte[][] rows;
	/**
	 * Bytes per row: byte 0 and byte 1 index the fit table's column 0 and column 1, byte 2 is the
	 * low limit and byte 3 the high limit.
	 */
	private int width=4;

	public CounterGrid(int tag, int group, int index)
	{
		this.tag = tag;
		this.group = group;
		this.index = index;
	}

	public CounterGrid(int tag, int group, int index, int count, int rowCount, int[] source, byte[][] sourceRows)
	{
		this.tag = tag;
		this.group = group;
		this.index = index;
		this.count = count;
		this.rowCount = rowCount;
		values = new int[source.length];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = source[i];
		}
		// Only the first width bytes of each source row are copied, so every source row must hold
		// at least four bytes.
		rows = new byte[sourceRows.length][width];
		for (int i = 0; i < rows.length; i++)
		{
			for (int j = 0; j < width; j++)
			{
				rows[i][j] = sourceRows[i][j];
			}
		}
	}

	public CounterGrid() {}

	public void setTag(int value)
	{
		tag = value;
	}

	public int getTag()
	{
		return tag;
	}

	public void setGroup(int value)
	{
		group = value;
	}

	public int getGroup()
	{
		return group;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	public int getIndex()
	{
		return index;
	}

	public void setCount(int value)
	{
		count = value;
	}

	public int getCount()
	{
		return count;
	}

	public void setRowCount(int value)
	{
		rowCount = value;
	}

	public int getRowCount()
	{
		return rowCount;
	}

	/**
	 * Writes into the existing array, so values must already be at least source.length long.
	 */
	public void setValues(int[] source)
	{
		for (int i = 0; i < source.length; i++)
		{
			values[i] = source[i];
		}
	}

	public int[] getValues()
	{
		return values;
	}

	public void setRows(byte[][] sourceRows)
	{
		rows = new byte[sourceRows.length][width];
		for (int i = 0; i < rows.length; i++)
		{
			for (int j = 0; j < width; j++)
			{
				rows[i][j] = sourceRows[i][j];
			}
		}
	}

	public byte[][] getRows()
	{
		return rows;
	}

	/**
	 * Reads count and rowCount, then count ints and rowCount rows of four bytes, matching what
	 * writeState writes after tag, group and index.
	 */
	public void readState(ObjectInputStream in)
	{
		try
		{
			count = in.readInt();
			rowCount = in.readInt();
			values = new int[count];
			for (int i = 0; i < count; i++)
			{
				values[i] = in.readInt();
			}
			rows = new byte[rowCount][width];
			for (int i = 0; i < rowCount; i++)
			{
				for (int j = 0; j < width; j++)
				{
					rows[i][j] = in.readByte();
				}
			}
		} catch (IOException ex)
		{
			System.out.println(xorText("") + ex.getMessage());
		}
	}

	public void writeState(ObjectOutputStream out)
	{
		try
		{
			out.writeInt(tag);
			out.writeInt(group);
			out.writeInt(index);
			out.writeInt(count);
			out.writeInt(rowCount);
			for (int i = 0; i < count; i++)
			{
				out.writeInt(values[i]);
			}
			for (int i = 0; i < rowCount; i++)
			{
				for (int j = 0; j < width; j++)
				{
					out.writeByte(rows[i][j]);
				}
			}
		} catch (IOException ex)
		{
			System.out.println(xorText("") + ex.getMessage());
		}
	}

	public boolean sameAs(CounterGrid other)
	{
		if (tag != other.tag)
		{
			return false;
		}
		if (group != other.group)
		{
			return false;
		}
		if (index != other.index)
		{
			return false;
		}
		// The array lengths stand in for count and rowCount, which are not compared directly.
		if (values.length != other.values.length)
		{
			return false;
		}
		if (rows.length != other.rows.length)
		{
			return false;
		}
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] != other.values[i])
			{
				return false;
			}
		}
		for (int i = 0; i < rows.length; i++)
		{
			if (rows[i].length != other.rows[i].length)
			{
				return false;
			}
			for (int j = 0; j < rows[i].length; j++)
			{
				if (rows[i][j] != other.rows[i][j])
				{
					return false;
				}
			}
		}
		return true;
	}

	public String solve(long value, int mask)
	{
		String result = "";
		PatternEnumerator enumerator = new PatternEnumerator();
		boolean resized = false;
		// A clone is passed, so the stored values stay as they were unless the loop or the
		// replacement below writes them back.
		int[] compacted = enumerator.compactCounts(mask, values.clone());
		if (compacted == null)
		{
			String message = xorText("");
			count = 0;
			values = null;
			rowCount = 0;
			rows = null;
			return message;
		}
		// A length change swaps in the whole compacted array and marks it as resized; with the
		// same length, only changed entries are copied.
		if (compacted.length != values.length)
		{
			values = compacted.clone();
			count = values.length;
			resized = true;
			result = xorText("");
		} else
		{
			for (int i = 0; i < values.length; i++)
			{
				if (values[i] != compacted[i])
				{
					result = xorText("");
					values[i] = compacted[i];
				}
			}
		}
		// The fit table is built from the values after compaction, so the row checks in pruneRows
		// see the updated counts.
		int[][] fits = enumerator.countRowFitsFor(value, values);
		int pruneResult = pruneRows(fits, enumerator);
		// After a resize, any row change clears the grid as fully as when no rows remain.
		if (pruneResult == 2 || (resized && pruneResult == 1))
		{
			String message = xorText("");
			count = 0;
			values = null;
			rowCount = 0;
			rows = null;
			return message;
		}
		if (pruneResult == 1)
		{
			result = xorText("");
		}
		return result;
	}

	// Highest number of set bits among the stored values
	private int maxOnes(PatternEnumerator enumerator)
	{
		int max = 0;
		int total = 0;
		for (int i = 0; i < count; i++)
		{
			int ones = 0;
			int[] bits = enumerator.unpackBits(values[i]);
			for (int j = 0; j < bits.length; j++)
			{
				if (bits[j] == 1)
				{
					ones++;
				}
			}
			if (max < ones)
			{
				max = ones;
			}
		}
		return max;
	}

	// Clamps or drops rows against the fit table: 0 = unchanged, 1 = changed, 2 = no rows left
	private int pruneRows(int[][] fits, PatternEnumerator enumerator)
	{
		int firstFlag = 1;
		int secondFlag = 1;
		int maxBits = maxOnes(enumerator);
		int rawLow = -1;
		int rawHigh = -1;
		int low = 0;
		int high = 0;
		int result = 0;
		int removed = 0;
		// A copy taken before any row changes, used to tell whether clamping altered anything when
		// no row was removed.
		byte[][] backup = new byte[rows.length][width];
		for (int i = 0; i < backup.length; i++)
		{
			for (int j = 0; j < width; j++)
			{
				backup[i][j] = rows[i][j];
			}
		}
		for (int i = 0; i < rowCount; i++)
		{
			byte firstIndex = rows[i][0];
			byte secondIndex = rows[i][1];
			rawLow = new Byte(rows[i][2]).intValue();
			rawHigh = new Byte(rows[i][3]).intValue();
			// A row is dropped when either of its fit entries is zero, or when its two indexes add
			// up to more than the highest bit count among the values; a dropped row has all four
			// bytes set to -1.
			if (fits[firstIndex][0] == 0 || fits[secondIndex][1] == 0 || firstIndex + secondIndex > maxBits)
			{
				result = 1;
				removed++;
				for (int j = 0; j < width; j++)
				{
					rows[i][j] = -1;
				}
			} else
			{
				// Each limit is lowered to the smaller of the two fit entries. For example, row
				// {2, 1, 5, 9} with fits[2][0] = 4 and fits[1][1] = 7 becomes {2, 1, 4, 4}.
				low = rawLow;
				high = rawHigh;
				if (low > fits[firstIndex][0])
				{
					low = fits[firstIndex][0];
				}
				if (low > fits[secondIndex][1])
				{
					low = fits[secondIndex][1];
				}
				rows[i][2] = new Integer(low).byteValue();
				if (high > fits[firstIndex][0])
				{
					high = fits[firstIndex][0];
				}
				if (high > fits[secondIndex][1])
				{
					high = fits[secondIndex][1];
				}
				rows[i][3] = new Integer(high).byteValue();
			}
		}
		if (removed > 0)
		{
			if (removed == rowCount)
			{
				return 2;
			}
			// Rows whose four bytes are all -1 are skipped, and the survivors are copied in order
			// into a new table of rowCount rows.
			rowCount -= removed;
			byte[][] compacted = new byte[rowCount][width];
			boolean scanned = false;
			int target = 0;
			for (int i = 0; i < rows.length; i++)
			{
				boolean keep = false;
				for (int j = 0; j < width; j++)
				{
					if (rows[i][j] != -1)
					{
						keep = true;
						j = width;
					}
				}
				if (keep)
				{
					for (int j = 0; j < width; j++)
					{
						compacted[target][j] = rows[i][j];
					}
					target++;
				}
			}
			rows = null;
			rows = compacted.clone();
		} else
		{
			// No row was removed, so the method returns 1 only if some limit differs from the
			// backup.
			for (int i = 0; i < rows.length; i++)
			{
				for (int j = 0; j < width; j++)
				{
					if (rows[i][j] != backup[i][j])
					{
						result = 1;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Same XOR scheme as in CandidateSet, with its own five keys cycled by index mod 5.
	 */
	private static String xorText(String data)
	{
		char[] arr = data.toCharArray();
		for (int i = 0, n = arr.length; i < n; i++)
			arr[i] = (char) (arr[i] ^ (i % 5 == 0 ? 50 : i % 5 == 1 ? 103 : i % 5 == 2 ? 86 : i % 5 == 3 ? 12 : 83));
		return new String(arr);
	}
}
