/*
 * Stores kind, level, index, two flag bytes, four counts and a Cell2 array, and serializes them
 * through object streams. writeLayout writes every scalar field, then each cell through writeCell.
 * readLayout begins at flagA, allocates countA + countB + countC + countD cells and fills each
 * with Cell2.readFrom. sameAs checks all scalars and the cell count, then each cell with matches,
 * and IO failures are caught and printed with a prefix from decode.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  Layout record: kind, level and index, two flags, four counts
 *  and the cells, whose number is the sum of the four counts.
 */
public class Layout {

    private int kind = 0;
    private int level = 0;
    private int index = 0;
    private byte flagA;
    private byte flagB;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private Cell2 [] cells;

    /**
     * Leaves cells null, so readLayout must run before copyCells, writeLayout or sameAs are used.
     */
    public Layout(int kind, int level, int index){
      super();
      this.kind = kind;
      this.level = level;
      this.index = index;
    }
    
    public Layout(int kind, int level, int index, 
           byte flagA, byte flagB, 
           int countA, int countB, int countC, int countD, Cell2 [] cells){
      super();
      this.kind = kind;
      this.level = level;
      this.index = index;
      this.flagA = flagA;
      this.flagB = flagB;
      this.countA = countA;
      this.countB = countB;
      this.countC = countC;
      this.countD = countD;
      // Only the array is new; the Cell2 objects are shared with the caller, and a null argument
      // throws NullPointerException.
      this.cells = new Cell2[cells.length];
      for(int i = 0; i < cells.length; i++){
          this.cells[i] = cells[i];
      }
    }
    
    public Layout(){
        super();
    }

    public void setKind(int kind){
        this.kind = kind;
    }
    
    public int getKind(){
        return this.kind;
    }
    
    public void setLevel(int level){
        this.level = level;
    }
    
    public int getLevel(){
        return this.level;
    }

    public void setIndex(int index){
        this.index = index;
    }
    
    public int getIndex(){
        return this.index;
    }
    
    public void setFlagA(byte flagA){
        this.flagA = flagA;
    }
    
    public byte getFlagA(){
        return this.flagA;
    }
    
    public void setFlagB(byte flagB){
        this.flagB = flagB;
    }
    
    public byte getFlagB(){
        return this.flagB;
    }
    
    public void setCountA(int countA){
        this.countA = countA;
    }

    public int getCountA(){
        return this.countA;
    }

    public void setCountB(int countB){
        this.countB = countB;
    }

    public int getCountB(){
        return this.countB;
    }

    public void setCountC(int countC){
        this.countC = countC;
    }
    
    public int getCountC(){
        return this.countC;
    }
    
    public void setCountD(int countD){
        this.countD = countD;
    }
    
    public int getCountD(){
        return this.countD;
    }

    /**
     * Hands out the internal array, not a copy.
     */
    public Cell2 [] getCells(){
      return cells;
    }

    /**
     * Keeps the current length and copies references; the argument must be at least that long.
     */
    public void copyCells(Cell2 [] cells){
        for(int i = 0; i < this.cells.length; i++){
            this.cells[i] = cells[i];
        }
    }

    /**
     * Starts at flagA, so kind, level and index keep their current values. After a failed read,
     * the fields read so far stay changed and the error is only printed.
     */
    public void readLayout(ObjectInputStream iOutputStream){
       int n;
       
       try {
           flagA = iOutputStream.readByte();
           flagB = iOutputStream.readByte();
           countA = iOutputStream.readInt();
           countB = iOutputStream.readInt();
           countC = iOutputStream.readInt();
           countD = iOutputStream.readInt();
           // Unlike ExtendedLayout, all four counts add cells; counts 1, 0, 2, 3 give an array of
           // 6.
           cells = new Cell2[countA + countB + countC + countD];
           for(n = 0; n < cells.length; n++){
               cells[n] = new Cell2();
               cells[n].readFrom(iOutputStream);
           }
       } catch (IOException ex){
            System.out.println(decode(DE) + ex.getMessage());
       }
    }

    /**
     * Emits kind, level and index ahead of the fields readLayout consumes; the number of cells
     * written is cells.length, not the sum of the counts.
     */
    public void writeLayout(ObjectOutputStream oOutputStream){
       int n;
       
       try {
           oOutputStream.writeInt(kind);
           oOutputStream.writeInt(level);
           oOutputStream.writeInt(index);
           oOutputStream.writeByte(flagA);
           oOutputStream.writeByte(flagB);
           oOutputStream.writeInt(countA);
           oOutputStream.writeInt(countB);
           oOutputStream.writeInt(countC);
           oOutputStream.writeInt(countD);
           for(n = 0; n < cells.length; n++){
               writeCell(n, oOutputStream);
           }
       } catch (IOException ex){
            System.out.println(decode(DE) + ex.getMessage());
       }
    }

    /**
     * Throws NullPointerException if the argument or either cells array is null; comparing lengths
     * first keeps the loop inside a.cells.
     */
    public boolean sameAs(Layout a){
       if(this.kind == a.kind &&  
          this.level == a.level &&
          this.index == a.index &&
          this.flagA == a.flagA &&
          this.flagB == a.flagB &&
          this.countA == a.countA &&
          this.countB == a.countB &&
          this.countC == a.countC &&
          this.countD == a.countD &&
          this.cells.length == a.cells.length){
          for(int n = 0; n < this.cells.length; n++){
              if(!this.cells[n].matches(a.cells[n])){
                 return false;
              }
          }
          return true;
       } else 
          return false;
    }
    

    private void readCell(int n, ObjectInputStream oOutputStream){
       cells[n].readFrom(oOutputStream);
    }

    private void writeCell(int n, ObjectOutputStream oOutputStream){
       cells[n].writeTo(oOutputStream);
    }
  
    private static final String DE = "";                               
                                                                     
    /**
     * Same cycling XOR as in ExtendedLayout with different constants; for example position 6 falls
     * in case 1 and is XORed with 0x5.
     */
    private static String decode(String s)
    {
      char[] c = s.toCharArray();
      for (int i = 0; i < c.length; i++)
      {
        int j = c[i];
        switch (i % 5)
        {
        case 0: 
          j ^= 0x5C;
          break;
        case 1: 
          j ^= 0x5;
          break;
        case 2: 
          j ^= 0x2C;
          break;
        case 3: 
          j ^= 0x27;
          break;
        default: 
          j ^= 0x51;
        }
        c[i] = ((char)j);
      }
      return new String(c);
    }
    
}
