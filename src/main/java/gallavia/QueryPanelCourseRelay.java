package gallavia;

class QueryPanelCourseRelay implements java.awt.event.ActionListener {
  private final QueryPanel target;
  QueryPanelCourseRelay(QueryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onCourseChanged(e); }
}
