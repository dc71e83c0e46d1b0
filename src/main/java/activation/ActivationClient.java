/*
 * Requests a license from a remote service and returns text taken from the XML reply. fetchLicense
 * and fetchLicenseV2 first store the product key, user name and value list in fields, which
 * buildQuery and buildQueryV2 then read to assemble the request body. Each fetch method reads a
 * key from a file found through a system property, posts the body through HttpPoster and parses
 * the reply with JDOM. Every failure path returns a fixed string from xorDecode instead of
 * throwing, so callers get a String in all cases.
 */
package activation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Vector;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;

import compat.BASE64Decoder;

public class ActivationClient {
	/**
	 * Set by each fetch call before the query is built; elements are copied into a String array,
	 * so any non-String element makes toArray throw ArrayStoreException.
	 */
	Vector values;
	String productKey;
	String userName;

	public ActivationClient() {
	}

	public String fetchLicense(String productKey, String userName,
			Vector values) {
		this.productKey = productKey;
		this.userName = userName;
		this.values = values;
		String query = buildQuery();
		String key = readKeyFile();
		// A key of two or fewer characters skips the network call; readKeyFile returns the empty
		// string on any read error, so a missing key file lands here.
		if (key.length() <= 2) {
			return xorDecode("");
		} else {
			String url = xorDecode("");
			String host = "";
			InputStream inputStream = null;
			HttpPoster poster = new HttpPoster();
			try {
				// The key goes in postData's second parameter, which HttpPoster opens as the URL,
				// while url goes in the third, which only becomes a request header value.
				inputStream = poster.postData(query, key, url);
				SAXBuilder builder = new SAXBuilder();
				// the response must not carry a DOCTYPE (no external entities)
				builder.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
				// Malformed XML or a DOCTYPE makes build throw, and the catch below turns that
				// into the fixed failure string.
				Document dom = builder.build(inputStream);
				Element root = dom.getRootElement();
				// The response element is looked up in the root's own namespace, but the two inner
				// levels use a separately built namespace; a missing child makes getChild return
				// null, so the next call throws into the catch.
				if (root.getName().equals(
						xorDecode(""))) {
					Element responseTag = root.getChild(xorDecode(""),
							root.getNamespace());
					Namespace ns = Namespace
							.getNamespace(xorDecode(""));
					String ret = responseTag
							.getChild(xorDecode(""), ns)
							.getChildText(
									xorDecode(""), ns);
					System.out.println(xorDecode("")
							+ ret);
					return ret;
				} else {
					return xorDecode("");
				}
			} catch (Exception e) {
				return xorDecode("");
			} finally {
				// This runs on every path, and a failed close returns its own string, replacing
				// whatever result was about to be returned.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						return xorDecode("");
					}
				}
			}
		}
	}

	public String fetchLicenseV2(String productKey, String userName,
			Vector values) {
		this.productKey = productKey;
		this.userName = userName;
		this.values = values;
		String query = buildQueryV2();
		String xmlResp = "";
		String key = readKeyFile();
		// Unlike fetchLicense, the length check and the post both use the key with a fixed suffix
		// appended; the later steps match fetchLicense apart from this input and the query.
		String currBuild = key
				+ xorDecode("");
		if (currBuild.length() <= 2) {
			return xorDecode("");
		} else {
			String url = xorDecode("");
			String input = currBuild;
			InputStream inputStream = null;
			HttpPoster poster = new HttpPoster();
			try {
				inputStream = poster.postData(query, input, url);
				SAXBuilder builder = new SAXBuilder();
				// the response must not carry a DOCTYPE (no external entities)
				builder.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
				Document dom = builder.build(inputStream);
				Element root = dom.getRootElement();
				if (root.getName().equals(
						xorDecode(""))) {
					Element responseTag = root.getChild(xorDecode(""),
							root.getNamespace());
					Namespace ns = Namespace
							.getNamespace(xorDecode(""));
					String ret = responseTag
							.getChild(xorDecode(""), ns)
							.getChildText(
									xorDecode(""), ns);
					System.out.println(xorDecode("")
							+ ret);
					return ret;
				} else {
					return xorDecode("");
				}
			} catch (Exception e) {
				return xorDecode("");
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						return xorDecode("");
					}
				}
			}
		}
	}

	protected String buildQuery() {
		String[] initS = new String[values.size()];
		values.toArray(initS);
		String soapBody = xorDecode("")
				+ userName
				+ xorDecode("")
				+ xorDecode("") + productKey
				+ xorDecode("") + xorDecode("");
		String params = "";
		// Adds one wrapped entry per element in Vector order; an empty Vector adds nothing between
		// the header part and the closing part.
		for (int i = 0; i < initS.length; i++) {
			params += xorDecode("") + initS[i]
					+ xorDecode("");
		}
		soapBody = soapBody + params;
		soapBody = soapBody
				+ xorDecode("");
		return soapBody;
	}

	/**
	 * Same layout as buildQuery, built from its own set of fixed pieces.
	 */
	protected String buildQueryV2() {
		String[] initS = new String[values.size()];
		values.toArray(initS);
		String soapBody = xorDecode("")
				+ userName
				+ xorDecode("")
				+ xorDecode("") + productKey
				+ xorDecode("") + xorDecode("");
		String params = "";
		for (int i = 0; i < initS.length; i++) {
			params += xorDecode("") + initS[i]
					+ xorDecode("");
		}
		soapBody = soapBody + params;
		soapBody = soapBody
				+ xorDecode("");
		return soapBody;
	}

	/**
	 * Base64-decodes every line of the key file but keeps only the last line's bytes, so a
	 * multi-line file yields just its final line; any exception while opening, reading or decoding
	 * gives the empty string.
	 */
	protected String readKeyFile() {
		String key = "";
		BASE64Decoder b64d = new BASE64Decoder();
		try {
			String operSys = System.getProperty(xorDecode(""));
			File inFile = new File(operSys
					+ xorDecode(""));
			FileReader keyFileReader = new FileReader(inFile);
			BufferedReader keyFileBufferedReader = new BufferedReader(
					keyFileReader);
			String relKeyLine = "";
			byte[] keybytes;
			while ((relKeyLine = keyFileBufferedReader.readLine()) != null) {
				keybytes = b64d.decodeBuffer(relKeyLine);
				key = new String(keybytes);
			}
			keyFileReader.close();
		} catch (Exception e) {
			key = "";
		}
		return key;
	}
	/**
	 * XORs each character with one of five constants chosen by its index mod 5; since a position
	 * always gets the same constant, applying it twice restores the input.
	 */
	private static String xorDecode(String s) {
	        char[] array = s.toCharArray();
	        for (int i = 0, len = array.length; i < len; i++) {
	            switch (i % 5) {
	                case 0:
	                    array[i] = (char) (array[i] ^ 'e');
	                    break;
	                case 1:
	                    array[i] = (char) (array[i] ^ ':');
	                    break;
	                case 2:
	                    array[i] = (char) (array[i] ^ 0x1e);
	                    break;
	                case 3:
	                    array[i] = (char) (array[i] ^ ':');
	                    break;
	                default:
	                    array[i] = (char) (array[i] ^ '}');
	                    break;
	            }
	        }
	        return new String(array);
	    }
}
