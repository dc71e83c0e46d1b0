package gallavia;

class PageTablePreviousListener implements java.awt.event.ActionListener
{

	PageTablePreviousListener(PageTableDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onPreviousPage(event);
	}
	private final PageTableDialog target;
}
