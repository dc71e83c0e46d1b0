/*
 * Holds a set of Pattern cells, their tallies by size (pairCount to quintCount) and a pair of
 * bounds (minA, maxA), and narrows them against what a PatternEnumerator allows. solve and refine
 * set the shared mode and then call buildOutput, which runs filterCells and then clampLimits, each
 * reading and rewriting the same fields. When filtering or clamping leaves nothing, the counts and
 * bounds are set to -1 and cells to null, and a status string from xorText is returned. writeState
 * and readState stream the fields in one fixed order.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class CandidateSet
{
	private int kind = 0;
	private int variant = 0;
	private int level = 0;
	private int depth = 0;
	private int mode = 0;
	private int limit = 0;
	private byte flagA = 0;
	private byte flagB = 0;
	private byte flagC = 0;
	private int minA;
	private int maxA;
	private int pairCount;
	private int tripleCount;
	private int quadCount;
	private int quintCount;
	/**
	 * Ordered as read by readState: pairCount cells, then tripleCount, quadCount and quintCount,
	 * so its length is the sum of the four counts until filterCells rebuilds it.
	 */
	private Pattern[] cells;

	public CandidateSet(int kind, int variant, int level)
	{
		this.kind = kind;
		this.variant = variant;
		this.level = level;
	}

	public CandidateSet(int kind, int variant, int level, int depth, int mode, int limit, byte flagA, byte flagB,
			byte flagC, int minA, int maxA, int pairCount, int tripleCount, int quadCount, int quintCount,
			Pattern[] patterns)
	{
		this.kind = kind;
		this.variant = variant;
		this.level = level;
		this.depth = depth;
		this.mode = mode;
		this.limit = limit;
		this.flagA = flagA;
		this.flagB = flagB;
		this.flagC = flagC;
		this.minA = minA;
		this.maxA = maxA;
		this.pairCount = pairCount;
		this.tripleCount = tripleCount;
		this.quadCount = quadCount;
		this.quintCount = quintCount;
		// A fresh array holding the same Pattern objects, so later changes to the caller's array
		// do not reach this set, but changes to a Pattern do.
		cells = new Pattern[patterns.length];
		for (int i = 0; i < patterns.length; i++)
		{
			cells[i] = patterns[i];
		}
	}

	public CandidateSet() {}

	public void setKind(int value)
	{
		kind = value;
	}

	public int getKind()
	{
		return kind;
	}

	public void setVariant(int value)
	{
		variant = value;
	}

	public int getVariant()
	{
		return variant;
	}

	public void setLevel(int value)
	{
		level = value;
	}

	public int getLevel()
	{
		return level;
	}

	public void setDepth(int value)
	{
		depth = value;
	}

	public int getDepth()
	{
		return depth;
	}

	public void setMode(int value)
	{
		mode = value;
	}

	public int getMode()
	{
		return mode;
	}

	public void setLimit(int value)
	{
		limit = value;
	}

	public int getLimit()
	{
		return limit;
	}

	public void setFlagA(byte value)
	{
		flagA = value;
	}

	public byte getFlagA()
	{
		return flagA;
	}

	public void setFlagB(byte value)
	{
		flagB = value;
	}

	public byte getFlagB()
	{
		return flagB;
	}

	public void setFlagC(byte value)
	{
		flagC = value;
	}

	public byte getFlagC()
	{
		return flagC;
	}

	public void setMinA(int value)
	{
		minA = value;
	}

	public int getMinA()
	{
		return minA;
	}

	public int getMaxA()
	{
		return maxA;
	}

	public void setMaxA(int value)
	{
		maxA = value;
	}

	public void setPairCount(int value)
	{
		pairCount = value;
	}

	public int getPairCount()
	{
		return pairCount;
	}

	public void setTripleCount(int value)
	{
		tripleCount = value;
	}

	public int getTripleCount()
	{
		return tripleCount;
	}

	public void setQuadCount(int value)
	{
		quadCount = value;
	}

	public int getQuadCount()
	{
		return quadCount;
	}

	public void setQuintCount(int value)
	{
		quintCount = value;
	}

	public int getQuintCount()
	{
		return quintCount;
	}

	/**
	 * Copies into the existing array and only for cells.length entries, so cells must already
	 * exist and patterns must be at least that long; the array size never changes here.
	 */
	public void setCells(Pattern[] patterns)
	{
		for (int i = 0; i < cells.length; i++)
		{
			cells[i] = patterns[i];
		}
	}

	/**
	 * Returns the live array, not a copy.
	 */
	public Pattern[] getCells()
	{
		return cells;
	}

	/**
	 * Reads depth through quintCount in the order writeState writes them after its first three
	 * ints, then allocates cells from the summed counts and fills each with a new Pattern read in
	 * turn. On an IOException or OutOfMemoryError it prints the message and keeps whatever fields
	 * were already read.
	 */
	public void readState(ObjectInputStream in)
	{
		try
		{
			depth = in.readInt();
			mode = in.readInt();
			limit = in.readInt();
			flagA = in.readByte();
			flagB = in.readByte();
			flagC = in.readByte();
			minA = in.readInt();
			maxA = in.readInt();
			pairCount = in.readInt();
			tripleCount = in.readInt();
			quadCount = in.readInt();
			quintCount = in.readInt();
			cells = new Pattern[pairCount + tripleCount + quadCount + quintCount];
			for (int i = 0; i < cells.length; i++)
			{
				cells[i] = new Pattern();
				cells[i].readFrom(in);
			}
		} catch (IOException ex)
		{
			System.out.println(xorText("") + ex.getMessage());
		} catch (OutOfMemoryError err)
		{
			System.out.println(xorText("") + err.getMessage());
		}
	}

	/**
	 * Each Pattern is written by writeCell in array order, which readState relies on when it
	 * rebuilds the cells.
	 */
	public void writeState(ObjectOutputStream out)
	{
		try
		{
			out.writeInt(kind);
			out.writeInt(variant);
			out.writeInt(level);
			out.writeInt(depth);
			out.writeInt(mode);
			out.writeInt(limit);
			out.writeByte(flagA);
			out.writeByte(flagB);
			out.writeByte(flagC);
			out.writeInt(minA);
			out.writeInt(maxA);
			out.writeInt(pairCount);
			out.writeInt(tripleCount);
			out.writeInt(quadCount);
			out.writeInt(quintCount);
			for (int i = 0; i < cells.length; i++)
			{
				writeCell(i, out);
			}
		} catch (IOException ex)
		{
			System.out.println(xorText("") + ex.getMessage());
		}
	}

	/**
	 * Checks the scalar fields first and returns false at the first difference. Cells are compared
	 * by position with Pattern.matches only after the lengths agree, so the same cells in a
	 * different order do not match.
	 */
	public boolean sameAs(CandidateSet other)
	{
		if (kind != other.kind)
		{
			return false;
		}
		if (variant != other.variant)
		{
			return false;
		}
		if (level != other.level)
		{
			return false;
		}
		if (depth != other.depth)
		{
			return false;
		}
		if (mode != other.mode)
		{
			return false;
		}
		if (limit != other.limit)
		{
			return false;
		}
		if (flagA != other.flagA)
		{
			return false;
		}
		if (flagB != other.flagB)
		{
			return false;
		}
		if (minA != other.minA)
		{
			return false;
		}
		if (maxA != other.maxA)
		{
			return false;
		}
		if (pairCount != other.pairCount)
		{
			return false;
		}
		if (tripleCount != other.tripleCount)
		{
			return false;
		}
		if (quadCount != other.quadCount)
		{
			return false;
		}
		if (quintCount != other.quintCount)
		{
			return false;
		}
		if (cells.length != other.cells.length)
		{
			return false;
		}
		for (int i = 0; i < cells.length; i++)
		{
			if (!cells[i].matches(other.cells[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Uses newMode as given, without applyMask, and stores it so filterCells and clampLimits both
	 * see it.
	 */
	public String solve(long value, int newMode)
	{
		mode = newMode;
		return buildOutput(value, new PatternEnumerator());
	}

	public String refine(long value, int mask)
	{
		String result = "";
		PatternEnumerator enumerator = new PatternEnumerator();
		// The enumerator combines the mask with the current mode; the same enumerator is passed to
		// buildOutput so filtering uses the combined mode.
		int newMode = enumerator.applyMask(mask, mode);
		if (newMode != mode)
		{
			mode = newMode;
			// A mode of zero clears the set and returns at once, without filtering or clamping.
			if (mode == 0)
			{
				String message = xorText("");
				minA = -1;
				maxA = -1;
				pairCount = -1;
				tripleCount = -1;
				quadCount = -1;
				quintCount = -1;
				cells = null;
				return message;
			}
			result = xorText("");
		}
		return buildOutput(value, enumerator);
	}

	// Keeps only the cells whose label is among the enumerated ones: 0 = unchanged, 1 = reduced, 2 = none left
	@SuppressWarnings({ "unchecked" })
	private int filterCells(long value, int mask, PatternEnumerator enumerator)
	{
		// The allowed labels depend on both the value and the mode mask passed in.
		Vector labels = enumerator.enumerateLabelsFor(value, mask);
		String text = "";
		Vector kept = new Vector();
		byte pairs = 0;
		byte triples = 0;
		byte quads = 0;
		byte quints = 0;
		for (int i = 0; i < cells.length; i++)
		{
			String label = "";
			// For each of the five bit positions, unos_patron is tested first, then equis_patron,
			// then doses_patron, so a bit set in several masks adds only one piece to the label.
			for (int bit = 0; bit < 5; bit++)
			{
				if ((cells[i].unos_patron & (1 << bit)) != 0)
				{
					label += "";
				} else if ((cells[i].equis_patron & (1 << bit)) != 0)
				{
					label += "";
				} else if ((cells[i].doses_patron & (1 << bit)) != 0)
				{
					label += "";
				}
			}
			for (int j = 0; j < labels.size(); j++)
			{
				// Matching ignores case. Setting j to labels.size() ends the inner loop, so a cell
				// is kept and counted at most once however many labels match it.
				if (labels.get(j).toString().equalsIgnoreCase(label))
				{
					kept.add(cells[i]);
					// Only label lengths 2 to 5 add to a tally; a kept cell of any other length
					// still stays in kept.
					switch (label.length())
					{
					case 2:
						pairs++;
						break;
					case 3:
						triples++;
						break;
					case 4:
						quads++;
						break;
					case 5:
						quints++;
						break;
					}
					j = labels.size();
				}
			}
		}
		if (kept.size() > 0)
		{
			// Every cell survived, so cells and the four counts are left exactly as they were.
			if (kept.size() == cells.length)
			{
				return 0;
			}
			cells = null;
			cells = new Pattern[kept.size()];
			pairCount = pairs;
			tripleCount = triples;
			quadCount = quads;
			quintCount = quints;
			for (int i = 0; i < kept.size(); i++)
			{
				cells[i] = (Pattern) kept.get(i);
			}
			return 1;
		}
		// Nothing matched; cells are left untouched here and buildOutput does the reset.
		return 2;
	}

	private String buildOutput(long value, PatternEnumerator enumerator)
	{
		String result = "";
		// Filtering must run first: clampLimits computes its bound from the cell count and the
		// per-size counts that filterCells may just have lowered.
		int filterResult = filterCells(value, mode, enumerator);
		if (filterResult == 2)
		{
			result = xorText("");
			minA = -1;
			maxA = -1;
			pairCount = -1;
			tripleCount = -1;
			quadCount = -1;
			quintCount = -1;
			cells = null;
		} else
		{
			// Clamping runs only when at least one cell remains. A clamp status of 1 chooses the
			// returned message ahead of the filter status, and the filter message is used only
			// when clamping left both bounds unchanged.
			int clampResult = clampLimits(mode);
			if (clampResult == 2)
			{
				result = xorText("");
				minA = -1;
				maxA = -1;
				pairCount = -1;
				tripleCount = -1;
				quadCount = -1;
				quintCount = -1;
				cells = null;
			} else if (clampResult == 1)
			{
				result = xorText("");
			} else if (filterResult == 1)
			{
				result = xorText("");
			}
		}
		return result;
	}

	// 0 = limits unchanged, 1 = limits lowered, 2 = both limits dropped to zero or below
	private int clampLimits(int i)
	{
		// The bound comes from the number of set bits in the mode, the cell count, flagC and
		// flagB, and which of the four sizes still have cells.
		PatternEnumerator enumerator = new PatternEnumerator();
		int bits = enumerator.countBits(i);
		int bound = enumerator.computeShift(bits, cells.length, flagC, flagB, pairCount > 0, tripleCount > 0, quadCount > 0, quintCount > 0);
		int oldMax = maxA;
		int oldMin = minA;
		// Bounds are only ever lowered, never raised. For example, maxA 7, minA 3 and bound 5 give
		// maxA 5 and minA 3, and the method returns 1; maxA 4, minA 2 and bound 0 give both 0, and
		// it returns 2.
		if (maxA > bound)
		{
			maxA = bound;
		}
		if (minA > bound)
		{
			minA = bound;
		}
		if (maxA == oldMax && minA == oldMin)
		{
			return 0;
		}
		if (maxA > 0 || minA > 0)
		{
			return 1;
		}
		return 2;
	}

	private void readCell(int index, ObjectInputStream in)
	{
		cells[index].readFrom(in);
	}

	/**
	 * Delegates to Pattern.writeTo with the same stream, so each cell's bytes follow the header in
	 * order.
	 */
	private void writeCell(int index, ObjectOutputStream out)
	{
		cells[index].writeTo(out);
	}
	
	/**
	 * Each char is XORed with a key chosen by its index mod 5 from five fixed values, so running
	 * the result through again restores the input.
	 */
	private static String xorText(String data)
	{
		char[] arr = data.toCharArray();
		for (int i = 0, n = arr.length; i < n; i++)
			arr[i] = (char) (arr[i] ^ (i % 5 == 0 ? 72 : i % 5 == 1 ? 112 : i % 5 == 2 ? 26 : i % 5 == 3 ? 63 : 28));
		return new String(arr);
	}
}
