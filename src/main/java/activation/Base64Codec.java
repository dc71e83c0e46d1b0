/*
 * Hand-written Base64 encoder and decoder working in 3-byte and 4-character groups, plus a
 * digit-substitution scheme and a checksum built on it. Encoding turns each triplet into four
 * characters through sixBitToChar, handles a 1- or 2-byte tail separately, then splits the text
 * into 64-character lines. Decoding strips newlines, pads the text to a multiple of four and
 * converts each quad with decodeQuad. The instance methods share substitutionTable: encryptDigits
 * maps digits through the row picked by the last digit, decryptDigits inverts that lookup, and the
 * checksum methods compare encrypted digit strings.
 */
package activation;

/**
*
Base64 encoding and decoding helpers, a digit substitution cipher
and a checksum check for strings of the form DIGITS-CHECKSUM-...

*/
public class Base64Codec
{
  /**
   * Indexed 0 to 15 by each half of a byte in byteToDigits.
   */
  private static String[] digits={
     "0","1","2","3","4","5","6","7","8","9",
     "","","","","",""};



  /**
   * Row chosen by a check digit and column by a digit 0-9 in encryptDigits and decryptDigits.
   */
  private int [][]substitutionTable={};

/**
Convert a byte to two digits from the digits table
*/
public static String byteToDigits(byte number)
{ int ret=number;
  // Maps signed bytes into 0-255 so both halves fall in 0-15; e.g. byte -1 becomes 255, giving div
  // 15 and mod 15.
  if (ret<0) ret=ret+256;
  int div=(ret/16);
  int mod=(ret%16);
  return digits[div]+digits[mod];
}

public static String bytesToDigits(byte []bytes)
{ String ret="";
  for (int x=0; x<bytes.length; x++)
    ret=ret+byteToDigits(bytes[x]);
  return ret;
}


// Base64 encode of the first length bytes, split into lines of 64 chars
public static String encodeLines(byte[] data, int length)
{
  String binaryString="";
  // e.g. length 7 gives two triplets (six bytes, eight chars) and leftOver 1, which is encoded
  // from data[6].
  int numTriplets = length/3;
  int leftOver = length%3;
  for (int x=0; x<numTriplets; x++)
  { byte a=data[3*x];
    byte b=data[3*x + 1];
    byte c=data[3*x + 2];
    binaryString += encodeTriplet( a, b, c);
  }
  if (leftOver == 1) binaryString += encodeSingle(data[length-1]);
  if (leftOver == 2) binaryString += encodePair(data[length-2],data[length-1]);

  // BREAK THIS BINARY STRING INTO LINES OF MAXIMUM 64 CHARS
  String retString="";
  int ix=0;
  int ixLength=binaryString.length();
  // e.g. 100 characters give one full 64-character line plus a 36-character line; every line, the
  // last included, ends in a newline, and zero-length input returns an empty string.
  int numLines=ixLength/64;
  int ixLeftOver=ixLength%64;

  for (int x=0; x<numLines; x++)
  { retString+=binaryString.substring(64*x, 64*(x+1))+"\n";
    ix+=64;
  }
  if (ixLeftOver>0)
  { retString+=binaryString.substring(ix, ixLength)+"\n";
  }
  return retString;
}

// Base64 encode of the whole array, split into lines of 64 chars
public static String encodeBase64(byte[] data)
{
  return encodeLines(data, data.length);
}

private static String encodeTriplet( byte a, byte b, byte c)
{ int []retVal=new int[4];
  // Splits 24 bits into four 6-bit values; the masks drop sign-extended bits of negative bytes.
  // e.g. a = 0x4D gives (76 >>> 2) = 19, which is 'T'.
  retVal[0] = (a & 0xFC) >>> 2;
  retVal[1] = ((a & 0x03) << 4);
  retVal[1] |= (b & 0xF0) >> 4;
  retVal[2] = ((b & 0x0F) << 2);
  retVal[2] |= ((c & 0xC0) >> 6);
  retVal[3] = (c & 0x3F);
  String rVal="";
  for (int x=0; x<retVal.length; x++)
   rVal+=sixBitToChar(retVal[x]);
  return rVal;
}

private static String encodePair( byte a, byte b)
{ int []retVal=new int[3];
  // Two bytes fill 16 bits, so the third value holds b's low four bits shifted up over two zero
  // bits, and one '=' stands for the missing byte.
  retVal[0] = (a & 0xFC) >>> 2;
  retVal[1] = ((a & 0x03) << 4);
  retVal[1] |= (b & 0xF0) >> 4;
  retVal[2] = ((b & 0x0F) << 2);
  String rVal="";
  for (int x=0; x<retVal.length; x++)
    rVal+=sixBitToChar(retVal[x]);
  rVal+="=";
  return rVal;
}

private static String encodeSingle( byte a)
{ int []retVal=new int[2];
  // One byte gives two values: its top six bits, then its low two bits moved to the top of the
  // second value.
  retVal[0] = (a & 0xFC) >>> 2;
  retVal[1] = ((a & 0x03) << 4);

  String rVal="";
  for (int x=0; x<retVal.length; x++)
   rVal+=sixBitToChar(retVal[x]);
  rVal+=xorDecode("");
  return rVal;
}

/**
 * 0-25 map to A-Z, 26-51 to a-z, 52-61 to 0-9, 62 to '+', and every other value to '/'.
 */
private static char sixBitToChar(int sixBit)
{ if (sixBit<26){return (char)(((int)'A')+sixBit);}
else if (sixBit<52){return (char)(((int)'a')+(sixBit-26));}
else if (sixBit<62){return (char)(((int)'0')+(sixBit-52));}
else if (sixBit==62)return '+';
else return '/';
}



//////////////////////////////////////////////    /////////////////////////////////////////////
// 6-BIT DECODE
//////////////////////////////////////////////    /////////////////////////////////////////////
public static byte []decodeBase64(String str) throws NumberFormatException{
  // Skip line breaks, stop at '=' and reject any other non-Base64 char
  String myStr="";
  // The first '=' ends the scan, so anything after it, valid or not, is ignored.
  for (int x=0; x<str.length(); x++)
  {
    char chr = str.charAt(x);
    if (chr!='\n')
      if ( ((chr>='A') && (chr<='Z')) ||
                ((chr>='a') && (chr<='z')) ||
                ((chr>='0') && (chr<='9')))
                myStr+=""+chr;
             else if ( (chr=='+') || (chr=='/')) myStr+=""+chr;
             else if ( (chr=='=')) break;
             else throw new NumberFormatException();
  }
  //
  int len=myStr.length();
  // Each full quad yields three bytes, two leftover characters one byte and three leftover
  // characters two bytes; one leftover character cannot form a byte and is rejected. e.g. 6
  // characters give 3 + 1 = 4 bytes.
  int bytesNeeded=3*(len/4);
  switch (len%4){
    case 0:
      break;
    case 1:
      throw new NumberFormatException();
    case 2:
      len+=2; bytesNeeded+=1; myStr+=xorDecode(""); break;
    case 3:
      len+=1; bytesNeeded+=2; myStr+="="; break;
  }
  byte [] returnArray=new byte[bytesNeeded];
  // Quad x writes from index 3*x; a padded last quad returns fewer than three bytes, which exactly
  // fills the array's tail.
  for (int x=0; x<len/4; x++)
  { byte []tmp=decodeQuad(myStr.substring(4*x,Math.min(4*(x+1),myStr.length())));
    for (int y=0; y<tmp.length; y++)
    { returnArray[3*x+y]=tmp[y];
    }
  }
  return returnArray;
}

private static byte []decodeQuad(String s)
{
  // Counts non-'=' characters, so padding is assumed to trail; the quad yields one byte fewer than
  // this count.
  int len=0;
  for (int x=0; x<s.length(); x++)
    if (s.charAt(x)!='=') len++;

  int []theVal=new int[len];
  for (int x=0; x<len; x++)
  {
    char theChar=s.charAt(x);
    if ((theChar>='A')&&(theChar<='Z'))
      theVal[x]=(int)(theChar-'A');
    else if ((theChar>='a')&&(theChar<='z'))
      theVal[x]=(int)(theChar-'a'+26);
    else if ((theChar>='0')&&(theChar<='9'))
      theVal[x]=(int)(theChar-'0'+52);
    else if (theChar=='+') theVal[x]=62;
    else if (theChar=='/') theVal[x]=63;
  }
  byte []theBase256=new byte[len-1];
  // Cases fall through: a 4-character quad fills all three bytes, a 3-character quad the first
  // two, a 2-character quad only the first.
  switch(len){
    case 4:
      theBase256[2]=(byte)((((theVal[2]&0x03)<<6)|theVal[3]));
    case 3:
      theBase256[1]=(byte)((((theVal[1]&0x0F)<<4)|
          ((theVal[2]&0x3C)>>>2)));
    case 2:
      theBase256[0]=(byte)(((theVal[0]<<2)|(theVal[1]&0x30)>>>4));
  }
  return theBase256;
  }

public  byte[] encryptDigits(String str)
{
  int i,j,k;
  k=0;j=0;
  // Holds at most 255 positions; '-' is stored as -1 so it passes through unsubstituted, and any
  // other character must be one decimal digit or NumberFormatException is thrown.
  int data [] = new int[255];
  for (j=0; j<str.length(); j++)
  { if (str.charAt(j) == '-') { data[j]=-1;}
    else { data[j]=(new Integer(str.substring(j,j+1))).intValue(); } }
  // The last digit, read before substitution, selects the row for every position and is appended
  // unchanged, making the result one byte longer. e.g. "12-3" uses row 3 and yields five bytes.
  int checkDigit=data[str.length()-1];
  byte byteData[]=new byte[str.length()+1];
  for (i=0; i<str.length(); i++)
  { if (data[i]!=-1) data[i]=this.substitutionTable[checkDigit][data[i]];
    byteData[i] = (new Integer(data[i])).byteValue();
  }
  byteData[i] = (new Integer(checkDigit)).byteValue();
  return byteData;
}


public  String decryptDigits(byte [] data)
{ String str=new String();
  // The trailing byte is the row key written by encryptDigits; each earlier byte is inverted by
  // scanning that row, stopping at the first match, and a byte with no match adds nothing.
  byte key=data[data.length-1];
  for (int x=0; x<data.length-1; x++)
  { int cur=(new Byte(data[x])).intValue();
    if (cur==-1) str+="-";
    else for (int y=0; y<10; y++){if (substitutionTable[key][y]==cur)
                                   {str+=Integer.toString(y); y=9;}
                              }
  }
  return str;
}


/**
Checksum verification method.  Checks a string of the form
DIGITS-CHKSUM-... where CHKSUM must equal computeChecksum(DIGITS)
*/
public boolean verifyChecksum(String digs)
{ String validString=new String();
  String checkSum=new String();
  // Needs at least two dashes; text after the second dash is not checked.
  int dash=digs.indexOf("-");
  int dash2=digs.indexOf("-",dash+1);
  if (dash==-1||dash2==-1) return false;
  validString=digs.substring(0,dash);
  checkSum=digs.substring(dash+1,dash2);
  if (checkSum.compareTo(computeChecksum(validString))!=0) return false;
  return true;
}

/**
Computes the checksum of a digit string: the encrypted digits of twice its value
*/
public String computeChecksum(String digits)
{
  // A non-numeric or empty prefix throws NumberFormatException, and doubling overflows int above
  // 1073741823. e.g. "21" doubles to 42, whose encrypted bytes, ending with check digit 2, are
  // joined as decimal numbers.
  int baseNumber=(new Integer(digits)).intValue();
  int hash=baseNumber*2;
  String expand="";
  expand+=hash;
  byte []tmpDigits=encryptDigits(expand);
  String retVal=new String();

  for (int z=0; z<tmpDigits.length; z++)
  {	 String aStr=(new Byte(tmpDigits[z])).toString();
     retVal+=aStr;
  }

  return retVal;
}

  /**
   * Same position-mod-5 XOR as the other classes, with its own five constants.
   */
  private static String xorDecode(String s) {
        char[] array = s.toCharArray();
        for (int i = 0, len = array.length; i < len; i++) {
            switch (i % 5) {
                case 0:
                    array[i] = (char) (array[i] ^ '%');
                    break;
                case 1:
                    array[i] = (char) (array[i] ^ 0x1e);
                    break;
                case 2:
                    array[i] = (char) (array[i] ^ 'n');
                    break;
                case 3:
                    array[i] = (char) (array[i] ^ 'O');
                    break;
                default:
                    array[i] = (char) (array[i] ^ '4');
                    break;
            }
        }
        return new String(array);
    }

}
