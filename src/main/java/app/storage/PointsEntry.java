package app.storage;

import lottery.Config;

// Criterion of the even numbers (Config.ID_PARES)
public class PointsEntry extends ValueEntry {

	public PointsEntry() {
		super(Config.ID_PARES);
	}
}
