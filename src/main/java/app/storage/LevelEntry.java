package app.storage;

import lottery.Config;

// Criterion of the related hits (Config.ID_AC_RELACIONADOS)
public class LevelEntry extends ValueEntry {

	public LevelEntry() {
		super(Config.ID_AC_RELACIONADOS);
	}
}
