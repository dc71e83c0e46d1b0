package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class Grid {
  
  private int sizeA = 0, sizeB = 0, sizeC = 0, length = 0;

  private byte lead = 0, trail = 0;
  
  private long[] values;
  
  // --  Constructores
  
  public Grid(int sizeA, int sizeB, int sizeC) { this.sizeA = sizeA; this.sizeB = sizeB; this.sizeC = sizeC; }

  public Grid(int sizeA, int sizeB, int sizeC, int n, long[] v, byte l, byte t) { 
    this.sizeA = sizeA; this.sizeB = sizeB; this.sizeC = sizeC;                                                  
    length = n;
    values = new long[length];
    for(int i=0;i<length;i++) values[i] = v[i];
    lead = l; trail = t;
  }
  
  public Grid() { }
  
  //-- Getters/Setters
  
  public void setSizeA(int value) { sizeA = value; }
  
  public int getSizeA() { return sizeA; }
  
  public void setSizeB(int value) { sizeB = value; }
  
  public int getSizeB() { return sizeB; }
  
  public void setSizeC(int value) { sizeC = value; }
  
  public int getSizeC() { return sizeC; }
  
  public void setValues(long[] inputValues) {
    length = inputValues.length;
    values = null;
    values = new long[inputValues.length];
    for(int i=0;i<values.length;i++) values[i] = inputValues[i];
  }
  
  public long[] getValues() { return values; }

  public void setTrail(byte value) { trail = value; }
  
  public byte getTrail() { return trail; }
  
  public void setLead(byte value) { lead = value; }
  public byte getLead() { return lead; }
  
  // -- Entrada/Salida
  
   public void readFrom(ObjectInputStream in) {
    try {
     length = in.readInt(); 
     lead = in.readByte(); trail = in.readByte();
     if (length < 0) throw new IOException("Invalid length: " + length);
     values = readValues(in, length);
    }
    catch (IOException e) {
       System.out.println(decode("") + e.getMessage());
    }
  }
  
  private static long[] readValues(ObjectInputStream in, int n) throws IOException {
    long[] buf = new long[Math.min(n, 1024)];
    for(int i=0;i<n;i++) {
      if (i==buf.length) buf = Arrays.copyOf(buf, (int)Math.min((long)n, 2L*buf.length));
      buf[i] = in.readLong();
    }
    return buf;
  }
  
  public void writeTo(ObjectOutputStream out) {
    try {
      out.writeInt(sizeA); out.writeInt(sizeB); out.writeInt(sizeC); out.writeInt(length);
      out.writeByte(lead); out.writeByte(trail);
      for(int i=0;i<values.length;i++) {
        out.writeLong(values[i]);
      }
    }
    catch (IOException e) {
       System.out.println(decode("") + e.getMessage());
    }
  }
  
  public boolean sameAs(Grid other) {
    if (sizeA==other.sizeA && sizeB==other.sizeB && sizeC==other.sizeC && length==other.length && 
        lead==other.lead && trail==other.trail && values.length==other.values.length) {
         for(int i=0;i<values.length;i++) {
            if (values[i]!=other.values[i]) return false;
         }
         return true;
        }
     else return false;
    }
  
  private static String decode(String s) {
     char[] chars = s.toCharArray();
     for(int i=0;i<chars.length;i++) {
      switch (i%5) {
       case 0: chars[i] ^= 'G'; break;
       case 1: chars[i] ^= '\u0010'; break;
       case 2: chars[i] ^= '\u0007'; break;
       case 3: chars[i] ^= 'C'; break;
       default: chars[i] ^= '\u000b'; break;
      }      
     }
     return new String(chars);
 }
  
  
}
