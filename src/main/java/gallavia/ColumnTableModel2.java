/*
 * Holds the rows and two range columns that a ConditionsDialog table shows. One constructor copies
 * arrays that are already built. The other builds the rows from a RangeSet by matching its values
 * against the ranks of the dataset's columns. It then turns each range pair into Integer or blank
 * entries and pads both columns to the dialog's row count. Static accessors give the dialog the
 * column vectors themselves and the codes parsed back from each row's first cell.
 */
package gallavia;
import app.pattern.ConditionRecord;
import app.pattern.RangeSet;
import app.pattern.Ticket;

import java.util.Vector;

class ColumnTableModel2
{

	public ColumnTableModel2(ConditionsDialog p1, Object p2[][], Vector p3, Vector p4)
	{
		// Any Throwable raised while copying is rethrown through sneakyThrow, unwrapped and
		// undeclared.
		try
		{
		
		this.owner=p1;
		// These clones are shallow: the outer array is copied but the row arrays stay shared with
		// the caller, and the cloned Vectors share their elements.
		this.cells = p2.clone();
		this.leftColumn = (Vector)p3.clone();
		this.rightColumn = (Vector)p4.clone();
	
		} catch (Throwable e) {throw sneakyThrow(e);}
	
	
	}

	public ColumnTableModel2(ConditionsDialog p1, RangeSet p2)
	{
		this.owner=p1;
		// Each RangeSet entry gets a row of five cells; a row whose value matches no column rank
		// in fillRows keeps null cells.
		cells = new Object[p2.getLength()][5];
		fillRows(p2.getValues());
		int r[][] = p2.getRanges();
		leftColumn = new Vector();
		rightColumn = new Vector();
		for(int i = 0; i < r.length; i++)
		{
			// A negative bound shows as an empty string, so a range {3, -1} gives 3 on the left
			// and a blank on the right.
			if(r[i][0] >= 0)
				leftColumn.add(new Integer(r[i][0]));
			else
				leftColumn.add("");
			if(r[i][1] >= 0)
				rightColumn.add(new Integer(r[i][1]));
			else
				rightColumn.add("");
		}

		// Pads with blanks up to the dialog's rowCount; if r already has that many ranges, nothing
		// is added.
		for(int i = r.length; i < p1.rowCount; i++)
		{
			leftColumn.add("");
			rightColumn.add("");
		}

	}

	/**
	 * Takes the text before the first space when a space comes after at least one character,
	 * otherwise the whole text, so "12 Label" gives 12 and "7" gives 7. Non-numeric text throws
	 * NumberFormatException.
	 */
	private int[] readCodes()
	{
		int codes[] = new int[cells.length];
		int i = 0;
		for(i = 0; i < codes.length; i++)
		{
			int j = 0;
			if((j = ((String)cells[i][0]).indexOf(" ")) > 0)
				codes[i] = new Integer(((String)cells[i][0]).substring(0, j)).intValue();
			else
				codes[i] = new Integer((String)cells[i][0]).intValue();
		}

		return codes;
	}

	private void fillRows(int p1[])
	{
		// For each wanted rank, all columns are scanned; when several columns match, the last one
		// wins.
		int count = Quiniela.dataset.getColumnCount();
		int k = 0;
		for(int i = 0; i < p1.length; i++)
		{
			for(int j = 0; j < count; j++)
			{
                // Dataset columns are numbered from 1, hence j + 1.
                Ticket c = Quiniela.dataset.getColumn(j + 1);
				if(c.getRank() == p1[i])
				{
					int code = c.getRank();
					String t;
					// The label follows a space only when it is not empty, which is the layout
					// readCodes splits on.
					if(c.getLabel().length() == 0)
						t = "" + code;
					else
						t = "" + code + " " + c.getLabel();
					cells[i][0] = t;
					cells[i][1] = new Integer(Quiniela.dataset.mis_condiciones.countRowItems(code));
					if(ConditionsDialog.dispatchLinked(owner, code))
						cells[i][2] = decodeText("");
					else
						cells[i][2] = decodeText("");
					// Minimum and maximum start as the row item count text; a ConditionRecord
					// found for this code overrides both.
					cells[i][3] = cells[i][4] = new String((new StringBuilder()).append(((Integer)cells[i][1]).intValue()).append(decodeText("")).toString());
					ConditionRecord r = (ConditionRecord)Quiniela.dataset.mis_condiciones.findAt(code, Quiniela.code33, 0);
					if(r != null)
					{
						cells[i][3] = new String((new StringBuilder()).append(r.getMinValue()).append(decodeText("")).toString());
						cells[i][4] = new String((new StringBuilder()).append(r.getMaxValue()).append(decodeText("")).toString());
					}
				}
			}

		}

	}

	boolean hasContent()
	{
		// Tables with fewer than two rows never count as having content.
		if(cells.length < 2)
			return false;
		// rightColumn is indexed by leftColumn's size, so the two vectors must stay the same
		// length.
		for(int i = 0; i < leftColumn.size(); i++)
			if(leftColumn.elementAt(i).toString().length() > 0 || rightColumn.elementAt(i).toString().length() > 0)
				return true;

		return false;
	}

	/**
	 * Column 0 holds the code text, 1 the item count, 2 the text picked by dispatchLinked, and 3
	 * and 4 the minimum and maximum.
	 */
	Object cells[][];
	private Vector leftColumn;
	private Vector rightColumn;
	private final ConditionsDialog owner;

    /**
     * Returns the model's own vector, so the caller's edits change the model.
     */
    static Vector getLeftColumn(ColumnTableModel2 model) {
        return model.leftColumn;
    }

    static Vector getRightColumn(ColumnTableModel2 model) {
        return model.rightColumn;
    }

    static int[] getCodes(ColumnTableModel2 model) {
        return model.readCodes();
    }

    // XOR-decodes an embedded string with a five-byte repeating key
    private static String decodeText(String text) {
        // Each char is XORed with the key entry at its index mod 5, so applying the method twice
        // gives back the input.
        char[] data = text.toCharArray();
        int length = data.length;
        for (int i = 0; i < length; i++) {
            char c = data[i];
            switch (i%5) {
            case 0:
                data[i] = (char) (c^0x36);
                break;
            case 1:
                data[i] = (char) (c^1);
                break;
            case 2:
                data[i] = (char) (c^0x3a);
                break;
            case 3:
                data[i] = (char) (c^0x19);
                break;
            default:
                data[i] = (char) (c^0x4e);
                break;
            }
        }
        return new String(data);
	}

	/**
	 * The cast to the unchecked type parameter lets a checked Throwable escape without a throws
	 * clause; the return type lets callers write throw sneakyThrow(e).
	 */
	private static<T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
	{
		throw (T)t;
	}
}
