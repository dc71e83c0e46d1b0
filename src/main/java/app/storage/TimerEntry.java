package app.storage;

import lottery.Config;

// Criterion of the low numbers (Config.ID_BAJOS)
public class TimerEntry extends ValueEntry {

	public TimerEntry() {
		super(Config.ID_BAJOS);
	}
}
