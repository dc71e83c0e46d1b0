package app.storage;

import lottery.Config;

// Criterion of the numbers per ten (Config.ID_DECENAS)
public class CountEntry extends ValueEntry {

	public CountEntry() {
		super(Config.ID_DECENAS);
	}

	public boolean applyMask(long mark) {
		return new HandEvaluator(getGroupId()).updateState(mark, record);
	}
}
