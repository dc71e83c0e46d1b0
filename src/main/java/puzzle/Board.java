/*
 * Models 16 cells in a 4x4 grid: a key byte decides which cells may be marked, and marks travel as
 * an int bit mask. load builds allowed before setMarks, which keeps only allowed bits. HintGrid
 * reads the live arrays the getters return.
 */
package puzzle;

public class Board implements BoardModel {
  private byte[] marks = new byte[16];
  private byte[] allowed = new byte[16];
  private byte key = 0;
  
  public Board(byte key, int marks) {
    load(key, marks);
  }
  
  public void load(byte key, int marks) {
    this.key = key;
    buildAllowed(key);
    setMarks(marks);
  }
  
  /**
   * Returns 1 when a mark is set, -1 when it is cleared, and 0 for a disallowed cell, which stays
   * unchanged; value must be 0 to 15.
   */
  public byte toggleMark(byte value) {
    byte set = 0;
    
    if (allowed[value] == 1) {
      if (marks[value] == 1) {
        marks[value] = 0;
        set = -1;
      } else {
        marks[value] = 1;
        set = 1;
      }
    }
    
    return set;
  }
  
  private void buildAllowed(byte key) {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        // Key bits 0-3 pick rows i and bits 4-7 pick columns j, so key 0x31 allows cells 0 and 1.
        if (((key & (int) Math.pow(2, i)) != 0)
        && ((key & (int) Math.pow(2, j + 4)) != 0)) {
          allowed[i*4 + j] = 1;
        }
      }
    }
  }
  
  public byte compareWithKey(byte attempt, int marks) {
    byte[] resolve = new byte[16];
    
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        if (((attempt & (int) Math.pow(2, i)) != 0)
        && ((attempt & (int) Math.pow(2, j + 4)) != 0)) {
          resolve[i*4 + j] = 1;
        }
      }
    }
    
    // Returns 1 at the first cell marked but absent from attempt, -1 at the first cell in attempt
    // but unmarked, else 0; attempt 0x11 with marks 3 gives 1 at cell 1.
    for (int i = 0; i < this.marks.length; i++) {
      if (((marks & (int) Math.pow(2, i)) != 0)
      && (resolve[i] == 0)) {
        return 1;
      } else if ((resolve[i] == 1)
        && ((marks & (int) Math.pow(2, i)) == 0)) {
        return -1;
      }
    }
    return 0;
  }
  
  protected byte[] getAllowed() {
    return allowed;
  }
  
  protected byte[] getMarks() {
    return marks;
  }
  
  public void setMarks(int targets) {
    for (int i = 0; i < marks.length; i++) {
      marks[i] = 0;
      if (((targets & (int) Math.pow(2, i)) != 0)
      && (allowed[i] > 0)) {
        marks[i] = 1;
      }
    }
  }
  
  public int getMarkBits() {
    int result = 0;
    
    for (int i = 0; i < marks.length; i++) {
      if (marks[i] > 0) {
        result += (int) Math.pow(2, i);
      }
    }
    
    return result;
  }
  
  protected byte getKey() {
    return key;
  }
}
