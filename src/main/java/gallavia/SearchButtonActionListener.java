package gallavia;

class SearchButtonActionListener implements java.awt.event.ActionListener {
  private final QueryPanel target;
  SearchButtonActionListener(QueryPanel target) { this.target = target; }
  public void actionPerformed(java.awt.event.ActionEvent e) { target.onSearch(e); }
}
