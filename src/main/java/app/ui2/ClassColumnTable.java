/*
 * A read-only JTable: no cell is editable, and every column reports one class. That class is
 * loaded by name on first use and kept in a static field shared by all instances. Focus traversal
 * stays on, and actionPerformed ignores its events.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

public class ClassColumnTable extends JTable implements ActionListener {
  static Class columnClass;


  public ClassColumnTable(Object [] [] data, Object [] columnNames) {
    super(data, columnNames);
  }

  public Class getColumnClass(int col) {
                // The first call from any instance resolves the class, and later calls reuse it.
                // An unknown name surfaces as NoClassDefFoundError from loadClass.
                if ( columnClass == null )
                    columnClass = loadClass(decode(""));
                return columnClass;
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  public boolean isFocusTraversable() { return true; }
  public boolean isManagingFocus() { return false; }

  public void actionPerformed(ActionEvent e) {
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

// XOR-decodes a string literal
static private String decode(String s) {
char[] c=s.toCharArray();
int len=c.length;
for(int i=0;i<len;i++)
{	int pos=i;
	int key;
	char cohar=c[pos];
	switch(i%5)
	{
	case 0:key=21;break;
	case 1:key=46;break;
	case 2:key=20;break;
	case 3:key=20;break;
	default:key=106;break;
	}
	cohar=(char)(cohar^key);c[pos]=cohar;
}
return new String(c);
}
}
