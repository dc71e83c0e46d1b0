package gallavia;

class ConditionsSummaryListener implements java.awt.event.ActionListener
{

	ConditionsSummaryListener(ConditionsDialog p1)
	{
		target=p1;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		target.onShowSummary(event);
	}
	private ConditionsDialog target;
}
