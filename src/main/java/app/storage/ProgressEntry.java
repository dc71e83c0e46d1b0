package app.storage;

import lottery.Config;

// Criterion of the runs of consecutive numbers (Config.ID_SEGUIDOS), whose runs LineSolver finds
public class ProgressEntry extends ValueEntry {

	public ProgressEntry() {
		super(Config.ID_SEGUIDOS);
	}
}
