/*
 * Holds one session's record (name, note, tag, kind, level, flag, three stamps, a sequence and two
 * dates) and writes it field by field to an object stream. readFrom must read the fields in the
 * same order writeTo writes them. It also copies the sequence and level into AppConfig's static
 * fields, so loading a session changes settings shared with Selection. sameAs compares the stored
 * fields and copyFrom transfers them.
 */
package app.model;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class SessionState {
  
  private boolean flag=false;
  private Date created;
  private Date updated;

  private int kind, level;

  private long startStamp, endStamp, lastStamp, sequence;
  
  private String name, note, tag;

  /**
   * A new session starts with kind 1, level equal to the current AppConfig.BIT_COUNT, every stamp
   * at -1 and both dates set to the construction time.
   */
  public SessionState() {
    kind = 1;
    level = AppConfig.BIT_COUNT;
    startStamp = endStamp = lastStamp = -1;
    sequence = 0;
    tag = "";
    name = new String();
    note = new String();
    this.resetCreated();
    this.resetUpdated();
  }
  
  public String getName() { return name; }
    
  public void setName(String s) { name = s; }
  
  public long getSequence() { return sequence; }
  
  public void setSequence(long n) { sequence = n; }

  public int getKind() { return kind; }
  
  public String getKindName() { return AppConfig.NAMES[kind]; }
  
  public String getNote() { return note; }
  
  public void setNote(String s) { note = s; }

  public void setKind(int n) { kind = n; }
  
  public long getStartStamp() { return startStamp; }

  public void setStartStamp(long value) { startStamp = value; }
  
 
  public long getEndStamp() { return endStamp; }

  public void setEndStamp(long value) { endStamp = value; }

  public long getLastStamp() { return lastStamp; }
  
  public void setLastStamp(long value) { lastStamp = value; }

  
  public int getLevel() { return level; }
  
  public void setLevel(int n) { level = n; }
  
  public boolean isFlag() {
    return flag;
  }
  
  public void setFlag(boolean value) {
    flag = value;
  }
  

  public Date getCreated() { return created; }
  
  public void resetCreated() { this.created = new java.util.Date(); }

  public void setCreated(Date d) { this.created = d; }

  public Date getUpdated() { return updated; }
  
  public void resetUpdated() { this.updated = new java.util.Date(); }

  public void setUpdated(Date d) { this.updated = d; }

  public String getTag() { return tag; }
  
  public void setTag(String s) { this.tag = s; }

  
  /// Entrada/Salida
  
  public boolean readFrom(ObjectInputStream in) {
    // If an I/O or class-lookup failure happens part way, the fields read so far stay replaced and
    // the method returns false without reaching the AppConfig updates.
    try {
     name = (String)in.readObject();
     sequence = in.readLong();
     note = (String)in.readObject();
     kind = in.readInt();
     startStamp = in.readLong();
     endStamp = in.readLong();
     lastStamp = in.readLong();
     level = in.readInt(); flag = in.readBoolean();
     this.created = (Date)in.readObject();
     this.updated = (Date)in.readObject();
     tag = (String)in.readObject();
     
     // These run only after every field has been read; for example, a session saved with level 10
     // makes Selection use 10 bits from then on.
     AppConfig.lastStamp = sequence;
     AppConfig.BIT_COUNT = level;

     return true;
    }
    catch(EOFException e) {
       System.out.println(decode("") + e.getMessage()); return false;
    }
    catch (IOException e) {
       System.out.println(decode("") + e.getMessage()); return false;
    }
    catch(ClassNotFoundException e) {
       System.out.println(decode("") + e.getMessage()); return false;
    }
 }
  
  public void writeTo(ObjectOutputStream out) {
    try {
      out.writeObject(name); 
      out.writeLong(sequence);
      out.writeObject(note);

      out.writeInt(kind);

      out.writeLong(startStamp);
      out.writeLong(endStamp);
      out.writeLong(lastStamp);
      out.writeInt(level);
      out.writeBoolean(flag);
      out.writeObject(this.created);
      // The updated date is reset to the write time before it is written, so saving also changes
      // this object's own updated value.
      this.updated = new java.util.Date();
      out.writeObject(this.updated);
      out.writeObject(tag);
    }
    catch (IOException e) {
       System.out.println(decode("") + e.getMessage());
    }
  }
  
  /**
   * Name and note are compared ignoring case and tag exactly; the created and updated dates are
   * not compared, so a copy saved at another time still matches.
   */
  public boolean sameAs(SessionState other) {
    if ((name.equalsIgnoreCase(other.name) && sequence==other.sequence) && 
         note.equalsIgnoreCase(other.note) &&
         kind==other.kind && 
         (startStamp == other.startStamp) && (endStamp == other.endStamp) && (lastStamp == other.lastStamp) && 
         level==other.level && 
         flag == other.flag &&
         tag.equals(other.tag)
        ) return true; 
    else return false;
  }
  
  public void copyFrom(SessionState other) {
    name = other.name; sequence = other.sequence;
    note = other.note;
    kind = other.kind;
    startStamp = other.startStamp; endStamp = other.endStamp; lastStamp = other.lastStamp;
    level = other.level;
    flag = other.flag;
    // Both instances end up holding the same Date objects, so changing one through setTime shows
    // in the other.
    this.created = other.created;
    this.updated = other.updated;
    this.tag = other.tag;
  }  
    
  /**
   * Uses the same position-modulo-5 XOR as the other model classes, with its own key.
   */
  private static String decode(String s) {
     char[] chars = s.toCharArray();
     for(int i=0;i<chars.length;i++) {
      switch (i%5) {
       case 0: chars[i] ^= '.'; break;
       case 1: chars[i] ^= '0'; break;
       case 2: chars[i] ^= '5'; break;
       case 3: chars[i] ^= 'T'; break;
       default: chars[i] ^= '\u001d'; break;
      }      
     }
     return new String(chars);
 }
  
}
