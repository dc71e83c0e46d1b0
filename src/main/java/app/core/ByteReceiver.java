package app.core;

// Receives the bytes MainDialog decodes and prints them
class ByteReceiver {

	void receive(byte value) {
		System.out.println(value & 0xFF);
	}
}
