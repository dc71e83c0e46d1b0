package gallavia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// The notes kept in the header of the current column file: shown, edited, and stored back on accept
// (the file keeps them when it is next saved)
public class NoticeDialog extends JDialog {
  JTextArea noticeArea = new JTextArea();
  JButton acceptButton = new JButton(decodeText(""));
  JButton cancelButton = new JButton(decodeText(""));

  public NoticeDialog(Frame owner, boolean modal) {
    this(owner, modal, true);
  }

  NoticeDialog(Frame owner, boolean modal, boolean visible) {
    super(owner, Quiniela.header, modal);
    noticeArea.setLineWrap(true);
    noticeArea.setWrapStyleWord(true);
    if (Quiniela.dataset != null)
      noticeArea.setText(Quiniela.dataset.dcabecera.getNotes());
    else
      noticeArea.setEditable(false);
    acceptButton.addActionListener(e -> onAccept());
    cancelButton.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(acceptButton);
    buttons.add(cancelButton);
    getContentPane().add(new JScrollPane(noticeArea), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(new Dimension(400, 300));
    setLocationRelativeTo(owner);
    if (visible)
      setVisible(true);
  }

  void onAccept() {
    if (Quiniela.dataset != null)
      Quiniela.dataset.dcabecera.setNotes(noticeArea.getText());
    dispose();
  }

  // its texts go through its opener's (MainFrame's) decoder
  private static String decodeText(String s) {
    return MainFrame.decodeText(s);
  }
}
