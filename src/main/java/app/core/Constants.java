package app.core;

// Constants of the packed 6-byte records
public class Constants {

	// bytes of one record (12 nibble planes in BitPlaneCodec)
	public static final int DATA_LENGTH = 6;
}
