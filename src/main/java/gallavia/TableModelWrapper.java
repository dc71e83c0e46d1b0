/*
 * Passes every table query and edit through to a replaceable delegate TableModel. It listens to
 * the delegate and re-fires each of its events, so views bound to the wrapper see the delegate's
 * changes. While no delegate is set, it reports zero rows and columns.
 */
package gallavia;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableModelWrapper 
    extends AbstractTableModel
    implements TableModelListener
{
    protected TableModel delegate;

    public TableModel getDelegate()
    {
        return delegate;
    }

    public void setDelegate(TableModel delegate)
    {
        this.delegate = delegate;
        // Registers for the delegate's events so tableChanged can forward them to the wrapper's
        // own listeners.
        delegate.addTableModelListener(this);
    }

    public Object getValueAt(int row, int column)
    {
        return delegate.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        delegate.setValueAt(value, row, column);
    }

    public int getRowCount()
    {
        // Returns 0 when no delegate is set, so a view can render an empty table. The other
        // queries need a delegate.
        return delegate == null ? 0 : delegate.getRowCount();
    }

    public int getColumnCount()
    {
        return delegate == null ? 0 : delegate.getColumnCount();
    }

    public String getColumnName(int i)
    {
        return delegate.getColumnName(i);
    }

    public Class getColumnClass(int i)
    {
        return delegate.getColumnClass(i);
    }

    public boolean isCellEditable(int i, int j)
    {
        return delegate.isCellEditable(i, j);
    }

    public void tableChanged(TableModelEvent tablemodelevent)
    {
        // Re-fires the delegate's event object unchanged, so row and column indexes pass through
        // as they are.
        fireTableChanged(tablemodelevent);
    }
}
