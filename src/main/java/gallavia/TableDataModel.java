/*
 * Shows the rows of a delegate TableModel in sorted order without moving its data: viewToModel
 * maps each view row to a delegate row, and cell reads and writes go through it. sortByColumnOrder
 * picks one key column and a direction, merge-sorts the mapping and notifies listeners. Any change
 * event from the delegate resets the mapping to identity, which drops the sort.
 */
package gallavia;

import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TableDataModel extends TableModelWrapper{

  /**
   * Index is the view row and value is the delegate row; it is the identity after resetMapping and
   * is permuted by sort.
   */
  int [] viewToModel;
  
  /**
   * Integer column indices, most significant first; sortByColumnOrder always leaves exactly one.
   */
  Vector sortColumns = new Vector();
  boolean ascending = true;
  int compareCount;

  static Class booleanClass;
  static Class numberClass;
  static Class stringClass;
  static Class dateClass;

  /**
   * Leaves the delegate unset, so setDelegate must run before any row access; the empty mapping
   * stands for zero view rows.
   */
  public TableDataModel() {
    
    viewToModel = new int [0];
  
  }

  public TableDataModel( TableModel model) {
    
    setDelegate( model);
  
  }

  public void setDelegate( TableModel model) {
    super.setDelegate( model);
    resetMapping();
  
  }

  /**
   * Returns -1, 0 or 1. Two nulls give 0 and a single null sorts first, so in ascending order null
   * cells lead.
   */
  public int compareRowsByColumn( int row1, int row2, int column) {
    
    Class type = delegate.getColumnClass( column);
    TableModel data = delegate;
    Object o1 = data.getValueAt( row1, column);
    Object o2 = data.getValueAt( row2, column);

    if ( o1==null && o2==null) {
      return 0;
    }
    else if ( o1==null) {
      return -1;
    }
    else if ( o2==null) {
      return 1;
    }
    
    // The numeric branch tests the column class's superclass and compares values as doubles, so 2
    // against 10 gives -1, unlike a text comparison.
    if ( type.getSuperclass()==( numberClass!=null?numberClass:(numberClass=TableDataModel.classForName(decode("")))) ) {
      double n1 = ( (Number) data.getValueAt( row1, column)).doubleValue();
      double n2 = ( (Number) data.getValueAt( row2, column)).doubleValue();
      

      if ( n1<n2) {
        return -1;
      }
      else if ( n1 >n2) {
        return 1;
      }
      else {
        return 0;
      }
    
    }
    else if ( type==( dateClass!=null?dateClass:(dateClass=TableDataModel.classForName(decode("")))) ) {
      long t1 = ( (Date) data.getValueAt( row1, column)).getTime();
      long t2 = ( (Date) data.getValueAt( row2, column)).getTime();
      
      if ( t1<t2) {
        return -1;
      }
      else if ( t1>t2) {
        return 1;
      }
      else {
        return 0;
      }
    
    }
    else if ( type==( stringClass!=null?stringClass:(stringClass=TableDataModel.classForName(decode("")))) ) {
      String s1 = ( String) data.getValueAt( row1, column);
      String s2 = ( String) data.getValueAt( row2, column);
      // compareToIgnoreCase can return any magnitude, so its result is clamped to -1, 0 or 1.
      int result = s1.compareToIgnoreCase( s2);

      if ( result<0) {
        return -1;
      }
      else if ( result>0) {
        return 1;
      }
      else {
        return 0;
      }
    
    }
    else if ( type==( booleanClass!=null?booleanClass:(booleanClass=TableDataModel.classForName(decode("")))) ) {
      
      boolean bool1 = ( ( Boolean) data.getValueAt( row1, column)).booleanValue();
      boolean bool2 = ( ( Boolean) data.getValueAt( row2, column)).booleanValue();

      if ( bool1==bool2) {
        return 0;
      }
      else if ( bool1) {
        return 1;
      }
      else {
        return -1;
      }
    
    
    }

    
    // default compare
    int result = 
      data.getValueAt( row1, column).toString().toUpperCase().compareTo( 
        data.getValueAt( row2, column).toString().toUpperCase());

    // The fallback compares upper-cased toString text, so "abc" against "ABD" compares "ABC" with
    // "ABD" and gives -1.
    if ( result<0) {
      return -1;
    }
    else if ( result>0) {
      return 1;
    }
    else {
      return 0;
    }
  
  
  }

  /**
   * Checks each sort column in turn, and the first non-zero result decides. That result is negated
   * when descending, so -1 becomes 1.
   */
  public int compareRows( int row1, int row2) {
    compareCount++;
    
    for ( int level=0; level<sortColumns.size(); level++) {
      int column = ( ( Integer) sortColumns.elementAt( level)).intValue();
      int result = compareRowsByColumn( row1, row2, column);
      
      if ( result!=0) {
        return ascending?result:-result;
      }
    }
    
    return 0;
  
  }

  /**
   * Rebuilds the identity mapping 0..n-1 from the delegate's current row count, which discards any
   * sort.
   */
  public void resetMapping() {

    
    int rowCount = delegate.getRowCount();
    
    viewToModel = new int [ rowCount ];

    for ( int row=0; row<rowCount; row++) {
      viewToModel[row] = row;
    }

  }

  /**
   * The reset runs before forwarding, so listeners that read rows during the event see a mapping
   * sized to the changed delegate.
   */
  public void tableChanged( TableModelEvent e) {
    
    resetMapping();
    super.tableChanged( e);

  }

  public void checkModelSize() {
    if ( viewToModel.length!=delegate.getRowCount()) {
      System.err.println( decode("") );
    }
  
  }

  /**
   * Sorts a clone into viewToModel. mergeSort needs both arrays to start with the same contents
   * because it swaps their roles at each level. The sender argument is not used.
   */
  public void sort( Object sender) {
    checkModelSize();

    compareCount = 0;
    mergeSort( viewToModel.clone(), viewToModel, 0, viewToModel.length);
  
  }

  /**
   * Swaps whenever the row at i sorts before the row at j, so the rows end in the reverse of
   * sort's order: keys 1,3,2 become 3,1,2 and then 3,2,1. No event is fired.
   */
  public void bubbleSort() {
    for ( int i=0; i<getRowCount(); i++) {
      for ( int j=i+1; j<getRowCount(); j++) {
        if ( compareRows( viewToModel[i], viewToModel[j])==-1) {
          swapRows( i, j);
        }
      }
    }
  
  }

  /**
   * Sorts the range from low up to high into dest, using src as scratch; a run shorter than two
   * needs no work.
   */
  public void mergeSort( int [] src, int [] dest, int low, int high) {
    int length = high-low;

    if ( length <2) {
      return;
    }

    // Recursively sort halves of dest into src

    int mid = ( low+high)/2;
    mergeSort( dest, src, low, mid);
    mergeSort( dest, src, mid, high);
    
    int p = low;
    int q = mid;

    // halves already in order: copy them straight into dest
    if ( high-low>=4 && compareRows( src[mid-1], src[mid])<=0) {
      for ( int i=low; i<high; i++) {
        dest[i] = src[i];
      }

      return;
    }
    
    // Merge sorted halves (now in src) into dest

    for ( int i=low; i<high; i++) {
      // Takes from the left half while it has items and its head does not sort after the right
      // head, so equal keys keep their order; halves 1,4 and 2,9 give 1,2,4,9.
      if ( q>=high || p<mid && compareRows( src[ p], src[ q])<=0) {
        dest[i] = src[ p++];
      }
      else {
        dest[i] = src[ q++];
      }
    
    }

  }

  public void swapRows( int i, int j) {
    
    int tmp = viewToModel[i];
    viewToModel[i]= viewToModel[j];
    viewToModel[j]= tmp;

  }

  /**
   * Maps the view row to its delegate row; a row outside the mapping throws
   * ArrayIndexOutOfBoundsException.
   */
  public Object getValueAt( int aRow, int aColumn) {
    checkModelSize();
    return delegate.getValueAt( viewToModel[aRow], aColumn);
  
  }

  public void setValueAt( Object aValue, int aRow, int aColumn){
    checkModelSize();
    delegate.setValueAt( aValue, viewToModel[aRow], aColumn);
  
  }

  public void sortByColumn( int column) {
    sortByColumnOrder( column, true);
  
  }

  /**
   * Notifies through super.tableChanged rather than this class's override, because the override
   * would reset the mapping and undo the sort just made.
   */
  public void sortByColumnOrder( int column, boolean ascending){
    this.ascending = ascending;
    
    sortColumns.removeAllElements();
    sortColumns.addElement( new Integer( column));
    sort( this);
    super.tableChanged( new TableModelEvent( this));
  
  }

  /**
   * Turns off column selection, then gives the header's mouse listener this model both as the
   * model and as the sorter reference.
   */
  public void installHeaderListener( JTable table) {
    final TableDataModel sorterRef = this;
    final JTable tableRef = table;
    tableRef.setColumnSelectionAllowed( false);
    HeaderClickSorter listMouseListener = 
       new HeaderClickSorter( this, tableRef, sorterRef);
    
    final JTableHeader th = tableRef.getTableHeader();
    th.addMouseListener( listMouseListener);
  
  }

  static Class classForName( String r) {
    if ( r.length()==0) {
      return null;
    }
    try {
      return Class.forName( r);
    }
    catch ( ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage());
    }
  }

  // XOR-decodes an obfuscated string with a repeating 5-value key
  private static String decode( String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int x;
			int key;
			char y = chars[x = i];
			switch(i % 5) {
			case 0:
				key = 35;
				break;

			case 1:
				key = 112;
				break;

			case 2:
				key = 18;
				break;

			case 3:
				key = 66;
				break;

			case 4:
			default:
				key = 117;
				break;
			}
			chars[x] = (char)(y ^ key);
		}

		return new String(chars);
  }
  
}
