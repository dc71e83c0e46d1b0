package gallavia;

class CodeFocusListener extends java.awt.event.FocusAdapter {
  private final SeatBookingDialog target;
  CodeFocusListener(SeatBookingDialog target) { this.target = target; }

  public void focusLost(java.awt.event.FocusEvent fe) {
    // Clear the field when fewer than four characters were entered
    String current = target.codeField.getText();
    if (current.length() < 4) target.codeField.setText("");
  }
}
