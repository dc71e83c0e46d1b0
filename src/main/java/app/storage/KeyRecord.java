package app.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeyRecord extends Record
{
 
 private byte entVersion;
 private byte modo;
 private int size;
 
 public KeyRecord() {
 }
 
 public KeyRecord(byte entVersion, byte modo, int size) {
  this.entVersion = entVersion;
  this.modo = modo;
  this.size = size;
 }
 
 /**
  * La entVersi&oacute;n espec&iacute;fica del registro.
  * @param entVersion <i>Nuevo entVersi&oacute;n espec&iacute;fica el registro</i>.
  */
 public void setVersion(byte entVersion) {
  this.entVersion = entVersion;
 }
 
 /**
  * El modo correspondiente al registro.
  * @param modo <i>Nuevo modo correspondiente al registro</i>.
  */
 public void setModo(byte modo) {
  this.modo = modo;
 }
 
 /**
  * El tama&ntilde;o del registro.
  * @param size <i>Tama&ntilde;o actual del registro</i>.
  */
 public void setSize(int size) {
    this.size = size;
 }
 
 /**
  * retorna el entVersi&oacute;n espec&iacute;fica del registro.
  * @return <i>Valor de la entVersion por un m&eacute;todo getVersion</i>.
  */
 public byte getVersion() {
  return entVersion;
 }
 
 /**
  * retorna el modo correspondiente al registro.
  * @return <i>Valor de la modo por un m&eacute;todo getModo</i>.
  */
 public byte getModo() {
  return modo;
 }
 
 /**
  * retorna el tama&ntilde;o del registro.
  * @return <i>Tama&ntilde;o actual del registro</i>.
  */
 public int getSize() {
  return size;
 }
 
 public boolean writeTo(ObjectOutputStream OOS) {
  
  try{

   OOS.writeByte(entVersion);
   OOS.writeByte(modo);

   OOS.writeInt(size);              
     
  }
  catch (IOException ioe) {
   
   System.out.println(decode(""));
   ioe.printStackTrace();
   return false;
   
  }
    
  return true;
 }

 public boolean readFrom(ObjectInputStream OIS) {

  try{

   entVersion = OIS.readByte();
   modo = OIS.readByte();

   size = OIS.readInt();

  }
  catch (IOException ioe) {

   System.out.println(decode(""));
   ioe.printStackTrace();
   return false;
   
  }

  return true;
 }

 public void copyFrom(Record regl) {
  
  entVersion = ((KeyRecord)regl).entVersion;
  modo = ((KeyRecord)regl).modo;
  size = ((KeyRecord)regl).size;
  
 }

 public boolean sameAs(Record regl) {
  
  if ((entVersion != ((KeyRecord)regl).entVersion) || 
  (modo != ((KeyRecord)regl).modo) ||
  (size != ((KeyRecord)regl).size))
   return false;

  return true;
 }

 public byte getFirstByte() {
  return entVersion;
 }

 public byte getSecondByte() {
  return modo;
 }

 // Descifra las cadenas constantes de la clase.
 private static String decode(String texto) {
  char[] chars = texto.toCharArray();
  for (int a = 0; a < chars.length; a++) {
   int clave;
   switch (a % 5) {
    case 0: clave = 96; break;
    case 1: clave = 34; break;
    case 2: clave = 56; break;
    case 3: clave = 107; break;
    default: clave = 61; break;
   }
   chars[a] = (char) (chars[a] ^ clave);
  }
  return new String(chars);
 }
 
}
