package app.storage;

import lottery.Config;

// Criterion of the numbers by digit sum (Config.ID_HOMOLOGOS)
public class SevenEntry extends ValueEntry {

	public SevenEntry() {
		super(Config.ID_HOMOLOGOS);
	}

	public boolean applyMask(long mark) {
		return new HandEvaluator(getGroupId()).updateState(mark, record);
	}
}
