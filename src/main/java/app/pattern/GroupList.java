package app.pattern;

import java.util.Vector;

/**
 * The column groups (Ticket) of a column file, numbered from 1.
 */
public class GroupList {

    private Vector items = new Vector();

    public int size() {
        return items.size();
    }

    public void add(Ticket t) {
        items.addElement(t);
    }

    public Ticket getAt(int index) {
        if (index < 1 || index > items.size()) {
            return null;
        }
        return (Ticket) items.elementAt(index - 1);
    }

    public void removeAt(int index) {
        if (index >= 1 && index <= items.size()) {
            items.removeElementAt(index - 1);
        }
    }

    // an own copy of group index, for a snapshot (history entries) that
    // must not follow later edits; data_index is the caller's snapshot slot
    public Ticket copyAt(int index, int data_index) {
        Ticket t = getAt(index);
        if (t == null) {
            return null;
        }
        return new Ticket(t.getRank(), t.getMask(), t.getLabel());
    }
}
