/*
 * Operations Board offers: load a key and marks, toggle one mark, get or set the mark mask,
 * compare.
 */
package puzzle;

public interface BoardModel {
  public byte compareWithKey(byte attempt, int marks);
  
  public byte toggleMark(byte value);
  
  public void load(byte key, int marks);
  
  public void setMarks(int targets);
  
  public int getMarkBits();
}
