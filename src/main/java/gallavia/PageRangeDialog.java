/*
 * A modal, fixed-size Swing dialog that sets up a page-range print job for a file picked through
 * FileManagerDialog. Each constructor calls initialize, which builds the absolute-position layout
 * and centres the window. If a text was supplied, initialize loads that file at once. It then
 * calls show, which for a modal dialog blocks the caller until the window is closed. readResult
 * copies the chosen file's facts into the shared data array and pageList. loadData fills the
 * header fields and range limits from that array, and confirmSelection and submitPrint read it
 * back to open RecordDialog2 or start ReportPrinter3. The on... handlers take the Swing events;
 * the listener objects registered in layoutComponents are each given this dialog.
 */
package gallavia;
import app.ui2.BoundedIntField;
import app.ui2.ColorPalette;
import app.ui2.Dialogs;
import app.ui2.ImageButton;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

//////////////////////////////////////////////////////////////////////
public class PageRangeDialog extends JDialog
{
  private JPanel contentPanel=new JPanel();

  private JPanel headerPanel=new JPanel();
  private app.ui2.BevelTitledBorder headerBorder=new app.ui2.BevelTitledBorder(decrypt(""));
  private app.ui2.BevelTitledBorder panelBorder=new app.ui2.BevelTitledBorder(decrypt(""));
  private JPanel rangePanel=new JPanel();
  private JLabel nameLabel=new JLabel();
  private JTextField nameField=new JTextField();
  private JLabel valueLabel=new JLabel();
  private JTextField valueField=new JTextField();
  private ImageButton firstButton=new ImageButton(Quiniela.loadIcon(decrypt("")));
  private ImageButton secondButton=new ImageButton(Quiniela.loadIcon(decrypt("")));
  private ImageButton printButton=new ImageButton(Quiniela.loadIcon(decrypt("")));
  private ImageButton cancelButton=new ImageButton(Quiniela.loadIcon(decrypt("")));
  private ImageButton okButton=new ImageButton(Quiniela.loadIcon(decrypt("")));
  private JLabel fromLabel=new JLabel();
  private BoundedIntField fromField=new BoundedIntField(6,0,0,0);
  private JLabel toLabel=new JLabel();
  private BoundedIntField toField=new BoundedIntField(6,0,0,0);
  private JLabel copiesLabel=new JLabel();
  private JLabel sizeLabel=new JLabel();
  private JLabel typeLabel=new JLabel();
  private JComboBox copiesCombo=new JComboBox();

  private TitledBorder titledBorder;

  /**
   * Holds no state that the code below reads.
   */
  private TextFormat valueHolder=new TextFormat();
  private String title=decrypt("");
  /**
   * Eleven slots filled only by readResult and read by loadData, confirmSelection and submitPrint;
   * it stays null until a file has been read, so those methods check for null first.
   */
  private Object data[];
  /**
   * Pages per unit in updatePageCount's ceiling division.
   */
  private int pageSize=8;
  JTextArea commentArea=new JTextArea();
  JLabel messageLabel=new JLabel();
  /**
   * Index list taken from the last file read and passed unchanged to ReportPrinter3.
   */
  private Vector pageList;
  /**
   * A non-empty value makes initialize load that file straight away; onResetAction clears it so
   * later selections go through the file chooser.
   */
  private String rangeText="";
  /**
   * Indexed by data[2] plus one, so an Integer from -1 to 4 fits the six entries.
   */
  private static String typeNames[]={decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")};
  JLabel totalLabel=new JLabel();
  JTextField totalField=new JTextField();

  /////////////////////////////////////////////////////////////////
  public PageRangeDialog(Frame frame, boolean modal)
  {
    super(frame,modal);
    initialize();
  }

  //////////////////////////////////////////////////////////////////
  public PageRangeDialog(Dialog dialog, boolean modal)
  {
    super(dialog,modal);
    initialize();
  }
  //////////////////////////////////////////////////////////////////
  public PageRangeDialog(Dialog dialog, boolean modal,String text)
  {
    super(dialog,modal);
    // The hint is appended only to non-empty text that lacks it, so it never appears twice and an
    // empty text still means no file is loaded at start.
    this.rangeText=text;
    if(rangeText.length()>0)
      if(text.indexOf(Quiniela.hint)<0)
        rangeText+=Quiniela.hint;
    initialize();
  }

  ////////////////////////////////////////////////////////////////////
  public PageRangeDialog()
  {
    this((Frame)null,false);
  }

  ////////////////////////////////////////////////////////////////////
  void layoutComponents()throws Exception
  {
    // All three containers use null layout, so every component depends on the exact Rectangle
    // given to it here; moving one means editing its bounds by hand.
    titledBorder=new TitledBorder("");
    contentPanel.setLayout(null);
    this.getContentPane().setLayout(null);
    contentPanel.setBackground(ColorPalette.AZUL_MEDIO);
    contentPanel.setFont(new Font(decrypt(""),1,12));
    contentPanel.setBounds(new Rectangle(0,0,640,455));
    headerPanel.setBackground(ColorPalette.AZUL_CLARO);
    headerPanel.setFont(new Font(decrypt(""),1,12));
    headerPanel.setBorder(headerBorder);
    headerPanel.setBounds(new Rectangle(25,25,552,107));
    headerPanel.setLayout(null);
    rangePanel.setBackground(ColorPalette.AZUL_CLARO);
    rangePanel.setFont(new Font(decrypt(""),1,12));
    rangePanel.setBorder(panelBorder);
    rangePanel.setBounds(new Rectangle(126,146,350,239));
    rangePanel.setLayout(null);
    nameLabel.setFont(new Font(decrypt(""),1,12));
    nameLabel.setRequestFocusEnabled(false);
    nameLabel.setText(decrypt(""));
    nameLabel.setBounds(new Rectangle(26,24,82,23));

    nameField.setBackground(new Color(255,248,203));
    nameField.setEnabled(false);
    nameField.setFont(new Font(decrypt(""),1,12));
    nameField.setRequestFocusEnabled(false);
    nameField.setToolTipText("");
    nameField.setBounds(new Rectangle(94,24,154,23));
    valueLabel.setFont(new Font(decrypt(""),1,12));
    valueLabel.setRequestFocusEnabled(false);
    valueLabel.setText(decrypt(""));
    valueLabel.setBounds(new Rectangle(281,24,64,23));
    valueField.setBackground(new Color(255,248,203));
    valueField.setEnabled(false);
    valueField.setFont(new Font(decrypt(""),1,12));
    valueField.setRequestFocusEnabled(false);
    valueField.setHorizontalAlignment(SwingConstants.CENTER);
    valueField.setBounds(new Rectangle(342,24,51,23));

    // The explicit focus chain runs ok, first, second, from, to, copies combo, comment area,
    // print. Each link is set on the earlier component, so inserting a control means re-pointing
    // its predecessor.
    secondButton.setBounds(new Rectangle(300,62,180,22));
    secondButton.setNextFocusableComponent(fromField);
    secondButton.addActionListener(new RelayActionSecond(this));
    firstButton.setBounds(new Rectangle(30,65,105,18));
    firstButton.setNextFocusableComponent(secondButton);
    firstButton.addActionListener(new RelayActionFirst(this));
    fromLabel.setFont(new Font(decrypt(""),1,12));
    fromLabel.setRequestFocusEnabled(false);
    fromLabel.setText(decrypt(""));
    fromLabel.setBounds(new Rectangle(19,37,120,20));
    fromField.setFont(new Font(decrypt(""),1,12));
    fromField.setNextFocusableComponent(toField);
    fromField.setHorizontalAlignment(SwingConstants.CENTER);
    fromField.setBounds(new Rectangle(137,37,67,20));
    fromField.addKeyListener(new KeyReleaseRouterFrom(this));
    toLabel.setFont(new Font(decrypt(""),1,12));
    toLabel.setRequestFocusEnabled(false);
    toLabel.setText((decrypt("")));
    toLabel.setBounds(new Rectangle(19,70,120,20));
    toField.setFont(new Font(decrypt(""),1,12));
    toField.setNextFocusableComponent(copiesCombo);
    toField.setHorizontalAlignment(SwingConstants.CENTER);
    toField.setBounds(new Rectangle(137,70,67,20));
    toField.addFocusListener(new FocusRelayTo(this));
    toField.addKeyListener(new KeyReleaseRouterTo(this));
    copiesLabel.setFont(new Font(decrypt(""),1,12));
    copiesLabel.setRequestFocusEnabled(false);
    copiesLabel.setHorizontalAlignment(SwingConstants.CENTER);
    copiesLabel.setText(decrypt(""));
    copiesLabel.setBounds(new Rectangle(232,26,77,19));
    sizeLabel.setFont(new Font(decrypt(""),1,12));
    sizeLabel.setRequestFocusEnabled(false);
    sizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    sizeLabel.setText(decrypt(""));
    sizeLabel.setBounds(new Rectangle(232,40,77,17));
    typeLabel.setFont(new Font(decrypt(""),1,12));
    typeLabel.setRequestFocusEnabled(false);
    typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
    typeLabel.setText(decrypt(""));
    typeLabel.setBounds(new Rectangle(232,52,77,15));
    copiesCombo.setFont(new Font(decrypt(""),1,12));
    copiesCombo.setNextFocusableComponent(commentArea);
    copiesCombo.setBounds(new Rectangle(247,71,47,20));
    // The combo's item list is built here once, and its selection is parsed with new Integer in
    // submitPrint, so every entry must be numeric text for printing to succeed.
    copiesCombo.addItem("");
    copiesCombo.addItem("");
    copiesCombo.addItem("");
    copiesCombo.addItem("");
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.addItem(decrypt(""));
    copiesCombo.setSelectedItem((""));
    printButton.setBounds(new Rectangle(125,205,81,18));
    printButton.addActionListener(new RelayActionPrint(this));
    okButton.setBounds(new Rectangle(448,405,71,18));
    okButton.setNextFocusableComponent(firstButton);
    okButton.addActionListener(new RelayActionOk(this));
    cancelButton.setBounds(new Rectangle(78,405,71,18));
    cancelButton.setNextFocusableComponent(okButton);
    cancelButton.addActionListener(new RelayActionCancel(this));
    this.addWindowListener(new WindowCloseOpenForwarderJ(this));
    commentArea.setNextFocusableComponent(printButton);
    commentArea.setBounds(new Rectangle(35,129,280,66));
    commentArea.setLineWrap(true);
    commentArea.setWrapStyleWord(true);
    commentArea.setBorder(BorderFactory.createLoweredBevelBorder());
    commentArea.setFont(new Font(decrypt(""),1,12));
    commentArea.addFocusListener(new FocusRelayComment(this));
    commentArea.addKeyListener(new KeyPressRouterComment(this));
    messageLabel.setBounds(new Rectangle(46,106,238,19));
    messageLabel.setText(decrypt(""));
    messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    messageLabel.setRequestFocusEnabled(false);
    messageLabel.setFont(new Font(decrypt(""),1,12));
    totalLabel.setFont(new Font(decrypt(""),1,12));
    totalLabel.setText(decrypt(""));
    totalLabel.setBounds(new Rectangle(417,24,64,23));

    totalField.setBounds(new Rectangle(481,24,51,23));
    totalField.setHorizontalAlignment(SwingConstants.CENTER);
    totalField.setRequestFocusEnabled(false);
    totalField.setFont(new Font(decrypt(""),1,12));
    totalField.setEnabled(false);
    totalField.setBackground(new Color(255,248,203));
    // Header controls go into headerPanel and range controls into rangePanel. Both panels, plus
    // the ok and cancel buttons, sit in contentPanel, which is the only child of the content pane.
    headerPanel.add(nameLabel,null);
    headerPanel.add(firstButton,null);
    headerPanel.add(secondButton,null);
    headerPanel.add(totalField,null);
    headerPanel.add(valueLabel,null);
    headerPanel.add(valueField,null);
    headerPanel.add(totalLabel,null);
    headerPanel.add(nameField,null);
    contentPanel.add(okButton,null);
    contentPanel.add(cancelButton,null);
    contentPanel.add(rangePanel,null);
    rangePanel.add(toField,null);
    rangePanel.add(toLabel,null);
    rangePanel.add(fromLabel,null);
    rangePanel.add(messageLabel,null);
    rangePanel.add(fromField,null);
    rangePanel.add(typeLabel,null);
    rangePanel.add(copiesLabel,null);
    rangePanel.add(sizeLabel,null);
    rangePanel.add(copiesCombo,null);
    rangePanel.add(commentArea,null);
    rangePanel.add(printButton,null);
    contentPanel.add(headerPanel,null);
    this.getContentPane().add(contentPanel,null);

  }

  //////////////////////////////////////////////////////////////////////////
  private void initialize()
  {
    try
    {
      // A layout failure is only printed, so the dialog still opens, possibly half built.
      layoutComponents();
      pack();

    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    this.setTitle(title);
    Dimension size=this.getToolkit().getScreenSize();
    // The 640 by 460 window is centred on the screen; for example, on a 1920 by 1080 screen it is
    // placed at x 640, y 310.
    this.setBounds((size.width-640)/2,(size.height-460)/2,640,460);
    this.setResizable(false);
    this.validate();
    // The final false argument, unlike the true passed in resetPages, goes with loading rangeText
    // directly rather than letting the user pick a file.
    if(rangeText.length()>0)
    {
      FileManagerDialog fdb=new FileManagerDialog(this,true,Quiniela.indexOffset,1,false);
      fdb.fileOperation.load(rangeText);
      readResult(fdb);
      loadData();
    }
    // For a modal dialog this call returns only after the window closes, so no code placed after
    // it runs while the user is working.
    this.show();
  }

  //////////////////////////////////////////////////////////////////////////
  private void updatePageCount(long count)
  {
    // Ceiling division by pageSize: a count of 17 with pageSize 8 gives 17/8 plus one, so 3; a
    // count of 16 gives exactly 2, and 0 gives 0.
    long aux=0;
    if(count%pageSize>0)
      aux=(count/pageSize)+1;
    else
      aux=count/pageSize;
    updateRangeLimits(aux);
    if(Quiniela.dataset.getSize()>0)
    {
      // The 'to' field is prefilled with the last page and 'from' cleared, but only when
      // Quiniela.dataset reports a non-zero size.
      toField.setText(new Long(aux).toString());
      fromField.setText("");
    }
  }

  //////////////////////////////////////////////////////////////////////////
  void onFirstAction(ActionEvent e)
  {
    // The handler acts only while the button owns focus, so action events fired while it lacks
    // focus are ignored; the same guard appears in the cancel, reset and print handlers.
    if(firstButton.hasFocus())
      confirmSelection();
  }

  //////////////////////////////////////////////////////////////////////////
  private void confirmSelection()
  {
    // nameField is filled only by loadData, so an empty one means no file has been read yet; focus
    // is sent to the second button, whose handler starts a new selection.
    if(nameField.getText().length()==0)
    {
      Dialogs.showMessage(this,decrypt(""),title);
      secondButton.requestFocus();
      return;
    }
    if(data!=null)
    {
      new RecordDialog2(this,true,data);
    }
  }

  //////////////////////////////////////////////////////////////////////////
  void onCancelAction(ActionEvent e)
  {
    // onClose runs before dispose here, and also from onWindowClosing, so closing by button and by
    // window frame share one path.
    if(cancelButton.hasFocus())
    {
      onClose();
      this.dispose();
    }
  }

  //////////////////////////////////////////////////////////////////////////
  private void onClose()
  {
  }

  //////////////////////////////////////////////////////////////////////////
  void onResetAction(ActionEvent e)
  {
    if(secondButton.hasFocus())
    {
      // Clearing rangeText means any later code testing its length no longer sees the start-up
      // file.
      rangeText="";
      resetPages();
    }
  }

  //////////////////////////////////////////////////////////////////////////
  private void resetPages()
  {
    // Opens the chooser; if it yields no fileOperation, readResult leaves data and pageList as
    // they were, and loadData shows the previous file again.
    FileManagerDialog fdb=new FileManagerDialog(this,true,Quiniela.indexOffset,1,true);
    readResult(fdb);
    loadData();
  }

  //////////////////////////////////////////////////////////////////////////
  void onWindowClosing(WindowEvent e)
  {
    onClose();
  }

  ////////////////////////////////////////////////////////////////////////
  private void updateRangeLimits(long number)
  {
    // The limit is narrowed to int, and maxd is set to its digit count; for a limit of 125, both
    // fields accept 1 to 125 with at most three digits.
    int number2=new Long(number).intValue();
    String str2=new Integer(number2).toString();
    toField.valor_max=number2;
    toField.valor_min=1;
    toField.mind=0;
    toField.maxd=str2.length();
    fromField.valor_max=number2;
    fromField.valor_min=1;
    fromField.mind=0;
    fromField.maxd=str2.length();
  }

  ///////////////////////////////////////////////////////////////////////////
  void onFromKey(KeyEvent e)
  {
    // The field processes the key first, so the checks below see the text that includes the new
    // digit.
    fromField.handleKeyInput(e);
    if(toField.getText().length()>0&&fromField.getText().length()>0)
      if(toField.getText().length()>=fromField.getText().length())
      {
        // The numbers are compared only when 'to' has at least as many digits as 'from'; for
        // example, from 15 against to 12 is rejected and 'from' is cleared.
        if(new Integer(fromField.getText()).intValue()>new Integer(toField.getText()).intValue()||
            toField.getText().length()<fromField.getText().length())
        {
          Dialogs.showMessage(this,decrypt(""),title);
          fromField.setText("");
          fromField.requestFocus();
        }
      }
      else if(toField.getText().length()<fromField.getText().length())
      {
        Dialogs.showMessage(this,decrypt(""),title);
        fromField.setText("");
        fromField.requestFocus();
      }
  }

  ///////////////////////////////////////////////////////////////////////////
  void onToKey(KeyEvent e)
  {
    // The check waits until 'to' holds maxd digits, so typing 150 with maxd 3 and from 20 is not
    // rejected after the first digit 1. Shorter complete entries are checked by onToFocusLost
    // instead.
    toField.handleKeyInput(e);
    if(toField.getText().length()>0&&fromField.getText().length()>0&&toField.getText().length()==toField.maxd)
      if(new Integer(fromField.getText()).intValue()>new Integer(toField.getText()).intValue())
      {
        toField.setText("");
        Dialogs.showMessage(this,decrypt(""),title);
        toField.requestFocus();
      }
  }

  /////////////////////////////////////////////////////////////////////////
  void onPrintAction(ActionEvent e)
  {
    if(printButton.hasFocus())
      submitPrint();
  }

  //////////////////////////////////////////////////////////////////////////
  private void submitPrint()
  {
    // Printing needs a file to have been read, tested the same way as in confirmSelection.
    if(nameField.getText().length()==0)
    {
      Dialogs.showMessage(this,decrypt(""),title);
      secondButton.requestFocus();
      return;
    }
    String str2=fromField.getText();
    if(str2.length()==0)
      str2="";
    // An empty 'to' falls back to totalField, which loadData filled from data[5], so the range
    // runs to the last value.
    String str3=toField.getText();
    if(str3.length()==0)
      str3=totalField.getText();
    // Every numeric argument is parsed with new Integer, so empty or non-numeric text in 'from',
    // 'to' or the combo selection raises NumberFormatException here.
    new ReportPrinter3(data,new Integer(str2),new Integer(str3),commentArea.getText(),new Integer(copiesCombo.getSelectedItem().toString()),pageList);
  }

  //////////////////////////////////////////////////////////////////////
  void onTextKey(KeyEvent e)
  {
    // Tab sends focus straight to the print button rather than along the component focus chain.
    if(e.getKeyCode()==KeyEvent.VK_TAB)
    {
      printButton.requestFocus();
      return;
    }
    String text=commentArea.getText();
    // The comment is cut to 100 characters after each key, so pasted text longer than that is
    // trimmed at the next keystroke, not while it is pasted.
    if(text.length()>100)
      commentArea.setText(text.substring(0,100));
  }

  //////////////////////////////////////////////////////////////////////
  void onTextFocus(FocusEvent e)
  {
    // The caret is moved to the start each time the area gains focus, so wrapped text is shown
    // from its first line.
    this.commentArea.setCaretPosition(0);
  }

  //////////////////////////////////////////////////////////////////////
  void onWindowActivated(WindowEvent e)
  {
    // Focus returns to the second button on every activation, including after a child dialog
    // closes.
    secondButton.requestFocus();
  }

  //////////////////////////////////////////////////////////////////////////
  void openHelp(ActionEvent e)
  {
    Quiniela.openUrl(decrypt(""));
  }

  //////////////////////////////////////////////////////////////////////
  void onToFocusLost(FocusEvent e)
  {
    // This runs when focus leaves 'to' and catches entries shorter than maxd, which onToKey lets
    // through.
    if(toField.getText().length()>0&&fromField.getText().length()>0)
    {
      if(new Integer(fromField.getText()).intValue()>new Integer(toField.getText()).intValue())
      {
        toField.setText("");
        Dialogs.showMessage(this,decrypt(""),title);
        toField.requestFocus();
      }
    }
  }

  /////////////////////////////////////////////////////////////////////
  private void loadData()
  {
    if(data!=null)
    {
      // data[0] and data[6] go to read-only fields. data[5] is both the shown total and the upper
      // limit, and it must be a Long because it is cast before intValue.
      nameField.setText(data[0].toString());
      valueField.setText(data[6].toString());
      totalField.setText(data[5].toString());
      fromField.setText("");
      // These limits override the ones set by updateRangeLimits, using the digit count and value
      // of data[5]; a total of 42 allows at most two digits and a maximum of 42.
      fromField.maxd=data[5].toString().length();
      fromField.valor_max=((Long)data[5]).intValue();
      toField.setText(data[5].toString());
      toField.valor_max=fromField.valor_max;
      toField.maxd=fromField.maxd;
    }
  }


  //////////////////////////////////////////////////////////////////////
  private void readResult(FileManagerDialog fdb)
  {
    if(fdb.fileOperation!=null)
    {
      // Slot order is fixed by the getters called: 0 state, 1 time, 2 first, 3 second, 4 total
      // size, 5 total, 6 count, 7 mode, 8 type name, 9 selected path, 10 a false flag. Readers use
      // these indexes directly, so any change must be made in every reader too.
      data=new Object[11];
      data[0]=fdb.fileOperation.getState();
      data[1]=new Long(fdb.fileOperation.getTime());
      data[2]=fdb.fileOperation.getFirst();
      data[3]=fdb.fileOperation.getSecond();
      data[4]=new Long(fdb.fileOperation.getTotalSize());
      data[5]=new Long(fdb.fileOperation.getTotal());
      data[6]=new Long(fdb.fileOperation.getCount());
      data[7]=new Integer(fdb.fileOperation.getMode());
      // data[2] must be an Integer; a value outside -1 to 4 throws ArrayIndexOutOfBoundsException.
      data[8]=typeNames[((Integer)data[2]).intValue()+1];
      data[9]=fdb.selectedPath;
      data[10]=new Boolean(false);
      pageList=new Vector();
      // pageList is replaced by the file's index list, so it matches the data array filled above.
      pageList=fdb.fileOperation.getIndexes();
    }
  }

  //////////////////////////////////////////////////////////////////////
  private String removeSuffix(String val)
  {
    // Returns the text before the last match, or an empty string when the match is at position 0
    // or absent.
    int index=val.lastIndexOf("");
    if(index>0)
      return val.substring(0,index);
    else
      return "";
  }


  /////////////////////////////////////////////////////////////
  // Decodes a string obfuscated with a repeating five-value XOR key.
  private static String decrypt(String i)
  {
    // Each character is XORed with one of five values chosen by its position modulo 5. The length
    // never changes, and running the method twice returns the input.
    char in[]=i.toCharArray();
    int x,y,o=in.length;
    for(x=0;x<o;x++)
    {
      y=in[x];
      switch(x%5)
      {
        case 0:y^=107;break;
        case 1:y^=97;break;
        case 2:y^=64;break;
        case 3:y^=113;break;
        default:y^=65;
      }
      in[x]=(char)y;
    }
    return new String(in);
  }


}
