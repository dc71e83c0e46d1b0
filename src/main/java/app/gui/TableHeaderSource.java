package app.gui;

public interface TableHeaderSource {
	// Basic access to headers
	public String[] a_cabe = { "" };
	public String s_texto_cab = "";

	public boolean isReady();

	public void refresh();
}
