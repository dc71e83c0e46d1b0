/*
 * Holds three parallel int arrays of AppConfig.maxColumns + 1 slots each. A slot is treated as
 * unset when it equals MaskSolver.getNone() and as a sentinel when it equals MaskSolver.getFull().
 * The merge methods overwrite slots under different rules, and the query methods find, count or
 * test sentinel and set slots in each array.
 */
package app.pattern;

class LineState
{
	int[] first;
	int[] second;
	int[] third;
	private final MaskSolver parent;

	public LineState(MaskSolver owner, int[] f, int[] s, int[] t)
	{
		parent = owner;
		first = new int[AppConfig.maxColumns + 1];
		second = new int[AppConfig.maxColumns + 1];
		third = new int[AppConfig.maxColumns + 1];
		setAll(f, s, t);
	}

	public LineState(MaskSolver owner)
	{
		parent = owner;
		first = new int[AppConfig.maxColumns + 1];
		second = new int[AppConfig.maxColumns + 1];
		third = new int[AppConfig.maxColumns + 1];
	}

	void applyTo(ChoiceState choiceState)
	{
	}

	/**
	 * Each source array must hold at least maxColumns + 1 entries.
	 */
	void setAll(int[] f, int[] s, int[] t)
	{
		for (int k = 0; k < AppConfig.maxColumns + 1; k++)
		{
			first[k] = f[k];
			second[k] = s[k];
			third[k] = t[k];
		}
	}

	/**
	 * Reads table[k][0..2] into first, second and third for each k, so the table needs maxColumns
	 * + 1 rows of at least three entries.
	 */
	void setFromTable(int[][] table)
	{
		for (int k = 0; k < AppConfig.maxColumns + 1; k++)
		{
			first[k] = table[k][0];
			second[k] = table[k][1];
			third[k] = table[k][2];
		}
	}

	/**
	 * Fills only slots that are still unset, so values already present are kept.
	 */
	void mergeFrom(int[] f, int[] s, int[] t)
	{
		for (int k = 0; k < first.length; k++)
		{
			if (!isFirstSet(k)) first[k] = f[k];
			if (!isSecondSet(k)) second[k] = s[k];
			if (!isThirdSet(k)) third[k] = t[k];
		}
	}

	/**
	 * A slot holding the sentinel is replaced only when the incoming value is the unset marker;
	 * every other slot takes the incoming value.
	 */
	void mergeWithSentinel(int[] f, int[] s, int[] t)
	{
		for (int k = 0; k < first.length; k++)
		{
			if (first[k] != MaskSolver.getFull() || f[k] == MaskSolver.getNone())
			{
				first[k] = f[k];
			}
			if (second[k] != MaskSolver.getFull() || s[k] == MaskSolver.getNone())
			{
				second[k] = s[k];
			}
			if (third[k] != MaskSolver.getFull() || t[k] == MaskSolver.getNone())
			{
				third[k] = t[k];
			}
		}
	}

	boolean hasFirstSentinel()
	{
		for (int k = 0; k < first.length; k++)
		{
			if (first[k] == MaskSolver.getFull()) return true;
		}
		return false;
	}

	boolean hasSecondSentinel()
	{
		for (int k = 0; k < second.length; k++)
		{
			if (second[k] == MaskSolver.getFull()) return true;
		}
		return false;
	}

	boolean hasThirdSentinel()
	{
		for (int k = 0; k < third.length; k++)
		{
			if (third[k] == MaskSolver.getFull()) return true;
		}
		return false;
	}

	boolean isFirstSentinel(int k)
	{
		if (first[k] == MaskSolver.getFull()) return true;
		return false;
	}

	boolean isSecondSentinel(int k)
	{
		if (second[k] == MaskSolver.getFull()) return true;
		return false;
	}

	boolean isThirdSentinel(int k)
	{
		if (third[k] == MaskSolver.getFull()) return true;
		return false;
	}

	boolean isFirstSet(int k)
	{
		if (first[k] != MaskSolver.getNone()) return true;
		return false;
	}

	boolean isSecondSet(int k)
	{
		if (second[k] != MaskSolver.getNone()) return true;
		return false;
	}

	boolean isThirdSet(int k)
	{
		if (third[k] != MaskSolver.getNone()) return true;
		return false;
	}

	/**
	 * Returns the lowest slot holding the sentinel, or -1 if there is none; lastFirstSentinel
	 * scans from the top for the highest.
	 */
	int firstSentinelIndex()
	{
		for (int k = 0; k < first.length; k++)
		{
			if (first[k] == MaskSolver.getFull()) return k;
		}
		return -1;
	}

	int lastFirstSentinel()
	{
		for (int k = first.length - 1; k >= 0; k--)
		{
			if (first[k] == MaskSolver.getFull()) return k;
		}
		return -1;
	}

	int secondSentinelIndex()
	{
		for (int k = 0; k < second.length; k++)
		{
			if (second[k] == MaskSolver.getFull()) return k;
		}
		return -1;
	}

	int lastSecondSentinel()
	{
		for (int k = second.length - 1; k >= 0; k--)
		{
			if (second[k] == MaskSolver.getFull()) return k;
		}
		return -1;
	}

	int thirdSentinelIndex()
	{
		for (int k = 0; k < third.length; k++)
		{
			if (third[k] == MaskSolver.getFull()) return k;
		}
		return -1;
	}

	int lastThirdSentinel()
	{
		for (int k = third.length - 1; k >= 0; k--)
		{
			if (third[k] == MaskSolver.getFull()) return k;
		}
		return -1;
	}

	/**
	 * Counts every slot in first that holds the sentinel; zero means no slot does.
	 */
	int countFirstSentinels()
	{
		int count = 0;
		for (int k = 0; k < first.length; k++)
		{
			if (isFirstSentinel(k)) count++;
		}
		return count;
	}

	int countSecondSentinels()
	{
		int count = 0;
		for (int k = 0; k < second.length; k++)
		{
			if (isSecondSentinel(k)) count++;
		}
		return count;
	}

	int countThirdSentinels()
	{
		int count = 0;
		for (int k = 0; k < third.length; k++)
		{
			if (isThirdSentinel(k)) count++;
		}
		return count;
	}
}
