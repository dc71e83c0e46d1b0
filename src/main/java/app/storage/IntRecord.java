/*
 * Record whose only data is an int size, stored after a two-byte header that is the byte -1 twice.
 */
package app.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IntRecord extends Record{

 int size;
 
 public IntRecord() {
 }
 
 public IntRecord(int size) {
    this.size = size;
 }
 
 /**
  * El tama&ntilde;o del registro.
  * @param size <i>Tama&ntilde;o actual del registro</i>.
  */
 public void setSize(int size) {
    this.size = size;
 }
 
 /**
  * retorna el tama&ntilde;o del registro.
  * @return <i>Tama&ntilde;o actual del registro</i>.
  */
 public int getSize() {
  return size;
 }
 
 /**
  * Reads size after the header. Any IOException, including a stream too short for the six bytes,
  * prints a message and stack trace and returns false.
  */
 public boolean readFrom(ObjectInputStream OIS) {

  try{
   
   // Los dos bytes de cabecera se descartan.
   OIS.readByte();
   OIS.readByte();

   size = OIS.readInt();

  }
  catch (IOException ioe) {

   System.out.println(decode(""));
   ioe.printStackTrace();
   return false;
   
  }

  return true;
 }
 
 public boolean writeTo(ObjectOutputStream OOS) {
  
  try{

   // Both header bytes are -1 (0xFF), matching getFirstByte and getSecondByte, so each record
   // carries six data bytes: two header bytes and a four-byte int.
   OOS.writeByte(new Integer(-1).byteValue());
   OOS.writeByte(new Integer(-1).byteValue());

   OOS.writeInt(size);              
     
  }
  catch (IOException ioe) {
   
   System.out.println(decode(""));
   ioe.printStackTrace();
   return false;
   
  }
    
  return true;
 }

 /**
  * Casts to IntRecord, so another Record subtype throws ClassCastException. sameAs uses the same
  * cast and compares only size.
  */
 public void copyFrom(Record regl) {
  
  size = ((IntRecord)regl).size;
  
 }

 public boolean sameAs(Record regl) {
  
  if ((size != ((IntRecord)regl).size))
   return false;

  return true;
 }

 public byte getFirstByte() {
  return new Integer(-1).byteValue();
 }

 public byte getSecondByte() {
  return new Integer(-1).byteValue();
 }

 // Descifra las cadenas constantes de la clase.
 private static String decode(String texto) {
  char[] chars = texto.toCharArray();
  for (int a = 0; a < chars.length; a++) {
   int clave;
   switch (a % 5) {
    case 0: clave = 67; break;
    case 1: clave = 64; break;
    case 2: clave = 78; break;
    case 3: clave = 39; break;
    default: clave = 90; break;
   }
   chars[a] = (char) (chars[a] ^ clave);
  }
  return new String(chars);
 }
 
}
