/*
 * Static entry points that each build an OptionDialog, show it, and for the asking variants read
 * the answer back from a field of that dialog once the show call returns. The confirm variants use
 * showConfirm and return opcion_cierre. The choice variants use showChoiceDialog or
 * showRadioOptions and return mapeado. The message variants use showInfo and return nothing. Each
 * kind comes in overloads for a Dialog owner, a Frame owner or no owner. messageFor maps two error
 * codes to decoded texts.
 */
package app.ui2;

import java.awt.Dialog;
import java.awt.Frame;

public class Dialogs
{
  /**
   * Public and non-final, so any caller can change these values of 1 and 2 for every user of the
   * class.
   */
  public static int YES_OPTION = 1;
  public static int NO_OPTION = 2;

  public static int showDialog(Dialog parent, String msg, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, title, true);
    dlg.showConfirm();
    // The answer is read from the dialog after showConfirm returns, so it reflects whatever the
    // dialog stored in opcion_cierre by then.
    return dlg.opcion_cierre;
  }

  public static int showDialog(Frame parent, String msg, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, title, true);
    dlg.showConfirm();
    return dlg.opcion_cierre;
  }

  public static int showDialog(String msg, String title)
  {
    // The cast selects the Frame constructor overload; a bare null would match both the Dialog and
    // Frame overloads and not compile.
    OptionDialog dlg = new OptionDialog((Frame)null, msg, title, true);
    dlg.showConfirm();
    return dlg.opcion_cierre;
  }

  public static int showOptionDialog(Dialog parent, String msg, String[] opciones, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, opciones, title, true);
    dlg.showChoiceDialog();
    return dlg.mapeado;
  }

  public static int showOptionDialog(Frame parent, String msg, String[] opciones, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, opciones, title, true);
    dlg.showChoiceDialog();
    return dlg.mapeado;
  }

  public static int showOptionDialog(String msg, String[] opciones, String title)
  {
    OptionDialog dlg = new OptionDialog((Frame)null, msg, opciones, title, true);
    dlg.showChoiceDialog();
    return dlg.mapeado;
  }

  /**
   * Unlike showOptionDialog, this shows the options through showRadioOptions with false and
   * returns mapeado as it stands when that call returns.
   */
  public static int showOptionDialogModeless(Dialog parent, String msg, String[] opciones, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, opciones, title, true);
    dlg.showRadioOptions(false);
    return dlg.mapeado;
  }

  public static void showMessage(Dialog parent, String msg, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, title, true);
    dlg.showInfo();
  }

  public static void showMessage(Frame parent, String msg, String title)
  {
    OptionDialog dlg = new OptionDialog(parent, msg, title, true);
    dlg.showInfo();
  }

  public static void showMessage(String msg, String title)
  {
    OptionDialog dlg = new OptionDialog((Frame)null, msg, title, true);
    dlg.showInfo();
  }

  /**
   * Only 1501 and 1502 have texts; any other code, including 0 or negatives, leaves msg at its
   * initial empty value.
   */
  public static String messageFor(int error)
  {
    String msg = "";
    switch(error)
    {
      case 1501:
        msg = xorText("");
        break;
      case 1502:
        msg = xorText("");
        break;
    } 
    return msg;
  }

  // XOR-decodes an embedded string with a 5-character rolling key
  private static String xorText(String sin)
  {
    final char[] a = sin.toCharArray();
    final int l = a.length;
    for (int i = 0; i < l; ++i)
      a[i] ^= (char) ((char) "M)+}n".toCharArray()[i % 5]);
    return new String(a);
  }

}
