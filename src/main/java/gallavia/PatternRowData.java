/*
 * Holds the editable form of a list of pattern rules: one string per rule decoded from three bit
 * masks, its minimum and maximum occurrence counts, and two anchoring flags. It is filled either
 * by cloning existing vectors or by decoding a PatternFilter, PatternRow or SimplePatternFilter
 * chosen by a kind code. The three vectors stay index-aligned with one entry per rule, and a blank
 * string marks an unset bound, which allRowsConstrained depends on.
 */
package gallavia;
import app.pattern.PatternFilter;
import app.pattern.PatternRow;
import app.pattern.PatternRule;
import app.pattern.SimplePatternFilter;

import java.util.Vector;

/** Simple data holder for one pattern criteria row (patterns, counts, anchoring). */
class PatternRowData {
    /**
     * Each entry is a String of up to five characters from 1, X and 2; the same index in the two
     * bound vectors belongs to that rule.
     */
    Vector  patterns;
    /**
     * Entries are an Integer for a set bound or the empty string for an unset one; a bound of 0
     * still counts as set.
     */
    Vector  minOccurrences;
    Vector  maxOccurrences;
    boolean startAnchored;
    boolean endAnchored;
    private final BetConditionsDialog owner;

    public PatternRowData(BetConditionsDialog owner, Vector patterns, Vector minOccurrences,
                          Vector maxOccurrences, boolean startAnchored, boolean endAnchored) {
        this.owner = owner;
        copyFrom(patterns, minOccurrences, maxOccurrences, startAnchored, endAnchored);
    }

    /**
     * The vectors must exist and be empty before loadFrom runs, because the loaders only append to
     * them.
     */
    public PatternRowData(BetConditionsDialog owner, Object value, int kind) {
        this.owner = owner;
        patterns        = new Vector();
        minOccurrences  = new Vector();
        maxOccurrences  = new Vector();
        startAnchored   = false;
        endAnchored     = false;
        loadFrom(value, kind);
    }

    /**
     * Vector.clone makes shallow copies, so later adds or removes on the caller's vectors do not
     * change this row, though the element objects are shared; a null argument throws
     * NullPointerException.
     */
    void copyFrom(Vector patternList, Vector minList, Vector maxList,
                  boolean startAnchoredIn, boolean endAnchoredIn) {
        patterns                = (Vector) patternList.clone();
        minOccurrences          = (Vector) minList.clone();
        maxOccurrences          = (Vector) maxList.clone();
        this.startAnchored      = startAnchoredIn;
        this.endAnchored        = endAnchoredIn;
    }

    /**
     * The value must match the kind code, or the cast throws ClassCastException; an unrecognised
     * kind loads nothing and leaves every vector empty and both flags false.
     */
    void loadFrom(Object value, int kind) {
        if (kind == Quiniela.code13) {
            loadFromFilter((PatternFilter) value);
        } else if (kind == Quiniela.code28) {
            loadFromPatternRow((PatternRow) value);
        } else if (kind == Quiniela.code1014) {
            loadFromFilter((SimplePatternFilter) value);
        }
    }

    void loadFromFilter(PatternFilter filter) {
        PatternRule[] rules = filter.getPatron();
        String row = "";

        for (int i = 0; i < rules.length; i++) {
            // Bits 0 to 4 are checked in turn, and the first mask with the bit set wins in the
            // order 1, X, 2. For example, masks 1, 6 and 24 give "1XX22". A bit set in no mask
            // adds nothing, so the string can be shorter than five.
            for (int bit = 0; bit < 5; bit++) {
                if ((rules[i].unos_patron & (1 << bit)) != 0) {
                    row += "1";
                } else if ((rules[i].equis_patron & (1 << bit)) != 0) {
                    row += "X";
                } else if ((rules[i].doses_patron & (1 << bit)) != 0) {
                    row += "2";
                }
            }

            patterns.add(row);
            // Resetting here keeps each rule's string separate rather than accumulating across
            // rules.
            row = "";

            // A negative count means no bound and becomes the empty string; for example, -1 is
            // stored as "" while 0 is stored as Integer 0.
            if (rules[i].min_apariciones >= 0) {
                minOccurrences.add(new Integer(rules[i].min_apariciones));
            } else {
                minOccurrences.add("");
            }

            if (rules[i].max_apariciones >= 0) {
                maxOccurrences.add(new Integer(rules[i].max_apariciones));
            } else {
                maxOccurrences.add("");
            }
        }

        // Only a value of exactly 1 sets a flag; 0, 2 or any other value leaves it false.
        startAnchored = (filter.getCirculares() == 1) ? true : false;
        endAnchored   = (filter.getSolapados() == 1)  ? true : false;
    }

    void loadFromPatternRow(PatternRow patternRow) {
        PatternRule[] rules = patternRow.getPatterns();
        String row = "";

        for (int i = 0; i < rules.length; i++) {
            for (int bit = 0; bit < 5; bit++) {
                if ((rules[i].unos_patron & (1 << bit)) != 0) {
                    row += "1";
                } else if ((rules[i].equis_patron & (1 << bit)) != 0) {
                    row += "X";
                } else if ((rules[i].doses_patron & (1 << bit)) != 0) {
                    row += "2";
                }
            }

            patterns.add(row);
            row = "";

            if (rules[i].min_apariciones >= 0) {
                minOccurrences.add(new Integer(rules[i].min_apariciones));
            } else {
                minOccurrences.add("");
            }

            if (rules[i].max_apariciones >= 0) {
                maxOccurrences.add(new Integer(rules[i].max_apariciones));
            } else {
                maxOccurrences.add("");
            }
        }

        // The second flag of the row feeds startAnchored and the first feeds endAnchored, the
        // reverse of the getter order.
        startAnchored = (patternRow.getFlagB() == 1) ? true : false;
        endAnchored   = (patternRow.getFlagA() == 1) ? true : false;
    }

    boolean isEmpty() {
        return patterns.size() == 0;
    }

    /**
     * Returns false for no rules, or for any rule with both bounds blank. A rule with only a
     * minimum or only a maximum counts as constrained. The bound vectors must have at least as
     * many entries as patterns.
     */
    boolean allRowsConstrained() {
        if (patterns.size() == 0) {
            return false;
        }

        for (int i = 0; i < patterns.size(); i++) {
            if (minOccurrences.elementAt(i).toString().length() == 0
                && maxOccurrences.elementAt(i).toString().length() == 0) {
                return false;
            }
        }

        return true;
    }
}
