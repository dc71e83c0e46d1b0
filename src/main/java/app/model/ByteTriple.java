/*
 * Holds three bytes and copies them to and from an object stream in the fixed order first, second,
 * third, so readFrom reads back exactly what writeTo wrote. matches reports whether all three
 * bytes equal those of another triple.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteTriple {
  
  byte first, second, third;

  public ByteTriple(byte first, byte second, byte third) {
    this.first=first; this.second=second; this.third=third;
  }
  
  public ByteTriple() {
  
  }

  /**
   * A failed read is only printed, so bytes read before the failure stay replaced and the rest
   * keep their old values.
   */
  public void readFrom(ObjectInputStream in) {
    try {
      first = in.readByte(); second = in.readByte();  third = in.readByte(); 
    }
    catch (IOException e) {
       System.out.println(decode("") + e.getMessage());
    }
  }
  
  public void writeTo(ObjectOutputStream out) {
    try {
      out.writeByte(first); out.writeByte(second); out.writeByte(third);
    }
    catch (IOException e) {
       System.out.println(decode("") + e.getMessage());
    }
  }

  public boolean matches(ByteTriple other) {
    if (first==other.first && third==other.third && second==other.second) return true;
    return false;
  }
  
  private static String decode(String s) {
     char[] chars = s.toCharArray();
     for(int i=0;i<chars.length;i++) {
      switch (i%5) {
       case 0: chars[i] ^= ']'; break;
       case 1: chars[i] ^= 'Y'; break;
       case 2: chars[i] ^= 'l'; break;
       case 3: chars[i] ^= ':'; break;
       default: chars[i] ^= '>'; break;
      }      
     }
     return new String(chars);
 }

}
