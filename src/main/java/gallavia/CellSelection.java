/*
 * Holds a per-row int array and a flag array for a PredictionDialog2, sized from that dialog's
 * rowCount and the static selectionCount. Each single-source constructor turns one value from its
 * argument into an array with dialog.toBitArray, copies it into values and raises one flag; the
 * two-array constructor copies both arrays as given.
 */
package gallavia;

import app.pattern.BitSolver;
import app.pattern.CandidateSet;
import app.pattern.Figure;
import app.pattern.LinkRecordC;
import app.pattern.PatternRow;
import app.pattern.Piece;
import app.pattern.TileGrid;

class CellSelection
{
	/**
	 * One entry per dialog row; isClear treats only the value 1 as set.
	 */
	int[]			values;
	int[]			flags;
	private final PredictionDialog2 dialog;

	/**
	 * Copies p1 into values and p2 into flags; either array longer than its target throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public CellSelection(PredictionDialog2 dialog, int[] p1, int[] p2)
	{
		this.dialog = dialog;
		values = new int[this.dialog.rowCount];
		flags = new int[PredictionDialog2.selectionCount];
		loadValuesAndFlags(p1, p2);
	}

		/**
		 * Flag indices raised: CandidateSet 4, PatternRow 5, BitSolver and Figure 0, LinkRecordC
		 * 1, TileGrid 2, Piece 3.
		 */
		public CellSelection(PredictionDialog2 dialog, CandidateSet cs)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(cs.getMode()), 4);
		}

		public CellSelection(PredictionDialog2 dialog, PatternRow se)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(se.getLength()), 5);
		}

		public CellSelection(PredictionDialog2 dialog, BitSolver se)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(se.getLength()), 0);
		}

		public CellSelection(PredictionDialog2 dialog, LinkRecordC lrc)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(lrc.getBits()), 1);
		}

		public CellSelection(PredictionDialog2 dialog, Figure se)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(se.getMask()), 0);
		}

		public CellSelection(PredictionDialog2 dialog, TileGrid ng)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(ng.getStreets()), 2);
		}

		public CellSelection(PredictionDialog2 dialog, Piece se)
		{
			this.dialog = dialog;
			values = new int[this.dialog.rowCount];
			flags = new int[PredictionDialog2.selectionCount];
			loadValues(this.dialog.toBitArray(se.getRow()), 3);
		}

	/**
	 * Copies p1 from index 0, leaving entries past p1.length as they were, then sets flags[p2] to
	 * 1 without clearing earlier flags.
	 */
	void loadValues(int[] p1, int p2)
	{
		for(int i = 0; i < p1.length; i++)
			values[i] = p1[i];
		flags[p2] = 1;
	}

	void setFlag(int p)
	{
		flags[p] = 1;
	}

	void loadValuesAndFlags(int[] p1, int[] p2)
	{
		for(int i = 0; i < p1.length; i++)
			values[i] = p1[i];
		for(int i = 0; i < p2.length; i++)
			flags[i] = p2[i];
	}

	/**
	 * True when no entry equals 1, so values {0, 2, 0} count as clear while {0, 1} does not.
	 */
	boolean isClear()
	{
		int i;

		for (i = 0; i < values.length; i++)
			if (values[i] == 1)
				return false;
		return true;
	}
}
