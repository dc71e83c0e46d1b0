/*
 * Builds a Swing dialog whose setup converts a small bit-plane array to bytes with BitPlaneCodec
 * and passes the first byte to a ByteReceiver.
 */
package app.core;

import java.awt.Frame;

import javax.swing.JDialog;

public class MainDialog extends JDialog {

	public MainDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);

		// Exceptions from setup or pack are printed and dropped, so the dialog is still built.
		try {

			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			initContent();

			pack();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public MainDialog() {
		this(new Frame(), xorString(""), false);
	}

	private void initContent() throws Exception {
		
		this.getContentPane().setLayout(null);

		ByteReceiver test=new ByteReceiver();
		BitPlaneCodec bitcodec=new BitPlaneCodec();
		// Rows 0 and 1 hold the low and high nibble planes of byte 0; setting all of them makes
		// fromBitPlanes yield 0xFF, which is -1 as a Java byte.
		byte[][] ideb=new byte[12][4];
		ideb[0][0]=1;
		ideb[0][1]=1;
		ideb[0][2]=1;
		ideb[0][3]=1;
		ideb[1][0]=1;
		ideb[1][1]=1;
		ideb[1][2]=1;
		ideb[1][3]=1;

		byte[] bytes=new byte[6];
		bytes[0]=(byte) 0x8F;
		bytes[1]=(byte) 0xFF;
		bytes[2]=(byte) 0xFF;
		bytes[3]=(byte) 0xFF;
		bytes[4]=(byte) 0xFF;
		bytes[5]=(byte) 0xFF;
		
		byte[] result=bitcodec.fromBitPlanes(ideb);
		test.receive(result[0]);
	
	}

	/**
	 * XORs each character with a key picked by its index modulo 5; applying it twice restores the
	 * input.
	 */
	private static String xorString(String the_string) {

		char[] chars = the_string.toCharArray();
		int key;
		for (int i = 0, len = chars.length; i < len; i++)
			switch (i % 5) {
			case 0:
				key = 93;
				chars[i] = (char) (chars[i] ^ key);
				break;
			case 1:
				key = 21;
				chars[i] = (char) (chars[i] ^ key);
				break;
			case 2:
				key = 62;
				chars[i] = (char) (chars[i] ^ key);
				break;
			case 3:
				key = 36;
				chars[i] = (char) (chars[i] ^ key);
				break;
			default:
				key = 36;
				chars[i] = (char) (chars[i] ^ key);
			}
		return new String(chars);

	}
}
