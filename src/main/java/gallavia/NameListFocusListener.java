package gallavia;

class NameListFocusListener extends java.awt.event.FocusAdapter {
  private final SeatBookingDialog target;
  NameListFocusListener(SeatBookingDialog target) { this.target = target; }

  public void focusLost(java.awt.event.FocusEvent fe) {
    // Outside add mode, moving focus to the description field sends it to the first spinner instead
    if (!SeatBookingDialog.isAddMode(target)
        && fe.getOppositeComponent() != null
        && fe.getOppositeComponent().equals(target.descriptionField)) target.firstSpinner.requestFocus();
  }
}
