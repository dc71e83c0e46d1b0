/*
 * Entry point that builds a DemoApp, shows a non-resizable 300 by 200 dialog at the screen origin,
 * and then shows an informational message through Dialogs.showMessage.
 */
package app.ui2;

import javax.swing.JDialog;

public class DemoApp
{
  public static void main(String[] args)
  {
    new DemoApp();
    JDialog dlg = new JDialog();
    dlg.setResizable(false);
    dlg.setBounds(0, 0, 300, 200);
    // A JDialog made with the no-argument constructor is modeless, so this returns at once and the
    // message dialog below opens alongside it.
    dlg.show();
    Dialogs.showMessage(xorText(""), "");
  }

  // XOR-decodes an embedded string with a 5-character rolling key
  private static String xorText(String sin)
  {
    final char[] a = sin.toCharArray();
    final int l = a.length;
    for (int i = 0; i < l; ++i)
      a[i] ^= (char) ((char) "\021F8\b>".toCharArray()[i % 5]);
    return new String(a);
  }
}
