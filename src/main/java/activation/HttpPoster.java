/*
 * Opens HTTP connections and hands back the response body stream. postData sends the query as the
 * request body and sets one header from its third argument, while openGet issues a plain request
 * to the host string with params appended. Both return the stream only on status 200; any other
 * status raises an exception carrying the code and the server's message, and the caller owns
 * closing the returned stream.
 */
package activation;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
	public InputStream postData(String query, String url, String urlPath)
			throws Exception {
		// The second parameter is the address that is opened; the third only supplies a header
		// value.
		String hostName = url;
		int responseCode = 0;
		OutputStream outputData = null;
		InputStream inputData = null;
		try {
			URL location = new URL(hostName);
			HttpURLConnection connection = (HttpURLConnection) location
					.openConnection();
			connection.setDoOutput(true);
			// Uses POST when xorDecode yields an empty name, otherwise that name.
			connection.setRequestMethod(xorDecode("").isEmpty() ? "POST" : xorDecode(""));
			connection.setRequestProperty(xorDecode(""),
					urlPath);
			outputData = connection.getOutputStream();
			// getBytes uses the platform default charset; the body is closed before
			// getResponseCode, which completes the request and waits for the reply.
			outputData.write(query.getBytes());
			outputData.flush();
			outputData.close();

			responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				try {
					inputData = connection.getInputStream();
				} catch (Exception e) {
					throw e;
				}
			} else {
				throw new Exception(xorDecode("")
						+ responseCode
						+ xorDecode("")
						+ connection.getResponseMessage());
			}

		} catch (Exception e) {
			throw e;
		}
		return inputData;
	}

	public InputStream openGet(String params, String hostName) throws Exception {
		InputStream inputStream = null;
		int responseCode = 0;
		try {
			// params is appended directly to hostName, so it must carry its own separator and
			// encoding.
			URL url = new URL(hostName
					+ "" + params);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// No method or body is set, so this sends the default GET request.
			responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				try {
					inputStream = conn.getInputStream();
				} catch (Exception e2) {
					throw e2;
				}
			} else {
				throw new Exception(xorDecode("")
						+ responseCode
						+ xorDecode("")
						+ conn.getResponseMessage());
			}

		} catch (Exception e) {
			throw e;
		}
		return inputStream;
	}
	/**
	 * Same position-mod-5 XOR scheme, with this class's own five constants.
	 */
	private static String xorDecode(String s) {
        char[] array = s.toCharArray();
        for (int i = 0, len = array.length; i < len; i++) {
            switch (i % 5) {
                case 0:
                    array[i] = (char) (array[i] ^ '9');
                    break;
                case 1:
                    array[i] = (char) (array[i] ^ 0x13);
                    break;
                case 2:
                    array[i] = (char) (array[i] ^ 0x1f);
                    break;
                case 3:
                    array[i] = (char) (array[i] ^ ']');
                    break;
                default:
                    array[i] = (char) (array[i] ^ 'C');
                    break;
            }
        }
        return new String(array);
    }
}
