/*
 * Builds and holds the five-column rows a ConditionsDialog2 shows for one page, either copied from
 * a given array or filled from a Schedule by matching each of its values to a ticket rank in
 * Quiniela.dataset's condition set. Each row's first cell begins with that rank, which is what
 * lets parseRowIds read the ids back later. The page bounds come from the caller or from the
 * Schedule's min and max, with -1 marking an unset bound.
 */
package gallavia;

class ConditionTableModel
{
    /**
     * Five cells per row: label text, condition count as Integer, a third cell built through
     * scrambleText, then minimum and maximum as strings.
     */
    Object[][] rows;
    /**
     * -1 means unset; hasPageRange treats a page as ranged when either bound differs from -1.
     */
    int pageStart;
    int pageEnd;
    private final ConditionsDialog2 owner;

    public ConditionTableModel(final ConditionsDialog2 owner, final Object[][] rows, final int pageStart, final int pageEnd) {
        super();
        this.pageStart = -1;
        this.pageEnd = -1;
        this.owner = owner;
        // Only the outer array is cloned, so the inner row arrays are still shared with the
        // caller.
        this.rows = rows.clone();
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
    }

    public ConditionTableModel(final ConditionsDialog2 owner, final app.pattern.Schedule pageSchedule) {
        this.pageStart = -1;
        this.pageEnd = -1;
        this.owner = owner;
        // Rows are sized from getLength, and fillRows then indexes them by position in getValues.
        this.rows = new Object[pageSchedule.getLength()][5];
        this.fillRows(pageSchedule.getValues());
        this.pageStart = pageSchedule.getMinBound();
        this.pageEnd = pageSchedule.getMaxBound();
    }
    
    /**
     * Reads the leading rank from each first cell: "12 Name" gives 12 and "7" gives 7; text that
     * is not numeric throws NumberFormatException.
     */
    private int[] parseRowIds() {
        final int[] ret = new int[this.rows.length];
        for (int i = 0; i < ret.length; ++i) {
            if (((String)this.rows[i][0]).indexOf(" ") > 0) {
                ret[i] = new Integer(((String)this.rows[i][0]).substring(0, ((String)this.rows[i][0]).indexOf(" ")));
            }
            else {
                ret[i] = new Integer((String)this.rows[i][0]);
            }
        }
        return ret;
    }
    
    /**
     * Scans the whole condition set once per page id, so cost is page rows times set size; a row
     * with no matching rank keeps null cells.
     */
    private void fillRows(final int[] pageRowIds) {
        final int n = Quiniela.dataset.getConditionSet().size();
        for (int i = 0; i < pageRowIds.length; ++i) {
            for (int j = 0; j < n; ++j) {
                final app.pattern.Ticket ticketAt = Quiniela.dataset.getConditionSet().getAt(j + 1);
                if (ticketAt.getRank() == pageRowIds[i]) {
                    final int rank = ticketAt.getRank();
                    final String label = ticketAt.getLabel();
                    String labelText;
                    if (label.length() == 0) {
                        // With an empty label only the rank is stored, which parseRowIds then
                        // parses as the whole string.
                        labelText = "" + rank;
                    }
                    else {
                        labelText = "" + rank + " " + label;
                    }
                    this.rows[i][0] = labelText;
                    this.rows[i][1] = new Integer(Quiniela.dataset.mis_condiciones.countRowConditions(rank));
                    if (ConditionsDialog2.hasConditions(this.owner, rank)) {
                        this.rows[i][2] = gallavia.ConditionTableModel.scrambleText("");
                    }
                    else {
                        this.rows[i][2] = gallavia.ConditionTableModel.scrambleText("");
                    }
                    // Both bounds start as the condition count and are replaced below when a
                    // record exists for this rank.
                    this.rows[i][3] = (this.rows[i][4] = new String(((Integer)this.rows[i][1]).intValue() + gallavia.ConditionTableModel.scrambleText("")));
                    final app.pattern.ConditionRecord existing = (app.pattern.ConditionRecord)Quiniela.dataset.mis_condiciones.findAt(rank, Quiniela.code33, 0);
                    if (existing != null) {
                        this.rows[i][3] = new String(existing.getMinValue() + gallavia.ConditionTableModel.scrambleText(""));
                        this.rows[i][4] = new String(existing.getMaxValue() + gallavia.ConditionTableModel.scrambleText(""));
                    }
                }
            }
        }
    }
    
    boolean hasPageRange() {
        // Needs at least two rows and one set bound: three rows with pageStart -1 and pageEnd 9
        // gives true, while one row always gives false.
        return this.rows.length >= 2 && (this.pageStart != -1 || this.pageEnd != -1);
    }
    
    static int[] getRowIds(final ConditionTableModel model) {
        return model.parseRowIds();
    }
    
    // Decodes a string masked with a repeating five-value XOR key.
    private static String scrambleText(final String s) {
        final char[] chars = s.toCharArray();
        for (int length = chars.length, i = 0; i < length; ++i) {
            final int n = i;
            int key;
            // The key cycles by position: index 7 gives 7 % 5 = 2, so the third key applies; since
            // XOR undoes itself, a second pass restores the input.
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars);
    }
}
