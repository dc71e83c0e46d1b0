package lottery;

public class Launcher {

	public Launcher() {
		super();
	}

	public static void main(String[] args) {
		Launcher root = new Launcher();
		Calculator ap = new Calculator();
		ap.load(unscramble(""), unscramble(""));
		ap.process();
		long[] probs = new long[1000];
		ap.fillResults(probs, 1000);
		for (int i = 0; i < 100; i++) {

			System.out.println((new StringBuffer()).append(i)
					.append(unscramble("")).append(probs[i])
					.toString());
		}
	}

	private static String unscramble(String value0) {
		char[] value = value0.toCharArray();
		for (int i = 0, len = value.length; i < len; i++) {
			value[i] = (char) (value0.charAt(i) ^ ("7\u0003<\u00124".charAt(i % 5)));
		}
		return new String(value);
	}
}
