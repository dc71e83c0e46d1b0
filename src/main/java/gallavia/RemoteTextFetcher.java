package gallavia;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class RemoteTextFetcher
 {

  /**
   * Reads the contents at a URL and decodes the payload found in them.
   * @param location URL to read.
   * @return The leading number text followed by the decoded payload, or
   *         an empty string if the expected marker is not found.
   */
  public String fetchDecodedValue(String location)
   {
    int nextChar=0, messageSize=0;
    String encoded="", decoded="", apiKey="";
    String csvText = "";

    try {

       URLConnection connection = new URL(location).openConnection();
       InputStream input = connection.getInputStream();
       DataInputStream datainput = new DataInputStream(input);

       // Reading stops with the exception thrown at the end of the stream
       while (true)
        {
           nextChar = datainput.readByte();
           csvText += (char) nextChar;
        }

    }
    catch (Exception e) {
        System.out.println(e.toString());
       int index = csvText.indexOf( xorText("") );
       if( index>-1 && csvText.length()>0 )
        {
          encoded = csvText.substring(0,index);
          index = encoded.indexOf( xorText("") );
          apiKey = encoded.substring(0,index);
          apiKey = apiKey.replaceAll( xorText(""), "");
          messageSize = new Integer(apiKey).intValue();
          encoded = encoded.substring(index+5);

          byte[] decodedBytes = activation.Base64Codec.decodeBase64(encoded);

          decoded = new String( decodedBytes );

          return apiKey + decoded;
        }

       csvText.indexOf( xorText("") );
       return "";
       }
    }

  private static String xorText( String text )
   {

          StringBuffer result = new StringBuffer();
          char[] textChars = text.toCharArray();

          for(int i=0; i<textChars.length; i++) {
          char ch = textChars[i];
              switch(i%5)
               {
                case 0 : result.append((char)(ch ^ 33)); break;
                case 1 : result.append((char)(ch ^ 28)); break;
                case 2 : result.append((char)(ch ^ 51)); break;
                case 3 : result.append((char)(ch ^ 60)); break;
                default : result.append((char)(ch ^ 8));
               }
          }

          return (result.toString());
   }

 }
