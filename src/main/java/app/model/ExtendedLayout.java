/*
 * Holds a record of kind, level and index, two byte flags, six counts and an array of ByteTriple
 * cells, and moves it to and from object streams. writeLayout emits the scalar fields in a fixed
 * order, then each cell through writeCell. readLayout starts at flagA and sizes the cell array
 * from the last four counts before filling it. sameAs compares every field and then the cells
 * pairwise, and stream errors are caught and printed with a prefix built by decode.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ExtendedLayout {

    private int kind = 0;
    private int level = 0;
    private int index = 0;
    private byte flagA;
    private byte flagB;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private int countE;
    private int countF;
    /**
     * Cells in stream order; after readLayout its length is countC + countD + countE + countF, so
     * countA and countB add no cells, e.g. counts C=1, D=2, E=0, F=3 give 6 cells.
     */
    private ByteTriple [] cells;
    
    /**
     * Leaves flags, counts and cells at their defaults, so cells stays null until readLayout runs;
     * copyCells, writeLayout and sameAs dereference it.
     */
    public ExtendedLayout(int kind, int level, int index){
      super();
      this.kind = kind;
      this.level = level;
      this.index = index;
    }
    
    public ExtendedLayout(int kind, int level, int index, 
           byte flagA, byte flagB, 
           int countA, int countB, int countC, int countD, int countE, int countF, ByteTriple [] cells){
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
      this.countE = countE;
      this.countF = countF;
      // The array is new, but the ByteTriple elements are shared with the caller's array; a null
      // argument throws NullPointerException here.
      this.cells = new ByteTriple[cells.length];
      
      for(int n = 0; n < cells.length; n++){
          this.cells[n] = cells[n];
      }
    }
    
    public ExtendedLayout(){
        super();
    }

    public void setKind(int kind){
        this.kind = kind;
    }
    
    public int getKind(){
        return kind;
    }
    
    public void setLevel(int level){
        this.level = level;
    }
    
    public int getLevel(){
        return level;
    }

    public void setIndex(int index){
        this.index = index;
    }
    
    public int getIndex(){
        return index;
    }
    
    public void setFlagA(byte flagA){
        this.flagA = flagA;
    }
    
    public byte getFlagA(){
        return flagA;
    }
    
    public void setFlagB(byte flagB){
        this.flagB = flagB;
    }
    
    public byte getFlagB(){
        return flagB;
    }
    
    public void setCountA(int countA){
        this.countA = countA;
    }

    public int getCountA(){
        return countA;
    }

    public void setCountB(int countB){
        this.countB = countB;
    }

    public int getCountB(){
        return countB;
    }

    public void setCountD(int countD){
        this.countD = countD;
    }

    public int getCountC(){
        return countC;
    }

    public void setCountC(int countC){
        this.countC = countC;
    }

    public int getCountD(){
        return countD;
    }

    public void setCountE(int countE){
        this.countE = countE;
    }

    public int getCountE(){
        return countE;
    }

    public void setCountF(int countF){
        this.countF = countF;
    }

    public int getCountF(){
        return countF;
    }

    /**
     * Returns the internal array itself, so writing into it changes this layout.
     */
    public ByteTriple [] getCells(){
        return cells;
    }

    /**
     * Copies element references into the existing array without resizing it; the argument needs at
     * least this.cells.length elements or an ArrayIndexOutOfBoundsException follows.
     */
    public void copyCells(ByteTriple [] cells){
        for(int n = 0; n < this.cells.length; n++){
            this.cells[n] = cells[n];
        }
    }

    /**
     * Reads from flagA onward, leaving kind, level and index as they are. On an IOException,
     * fields read before the failure keep their new values and the method returns normally after
     * printing.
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
           countE = iOutputStream.readInt();
           countF = iOutputStream.readInt();
           // Sizing depends only on the last four counts, so a stream lines up only when the
           // writer's cells.length equalled that sum.
           cells = new ByteTriple[countC + countD + countE + countF];
           for(n = 0; n < cells.length; n++){
               cells[n] = new ByteTriple();
               cells[n].readFrom(iOutputStream);
           }
       } catch (IOException ex){
            System.out.println(decode(DE) + ex.getMessage());
       }
    }

    /**
     * The write order here defines the stream format: three ints, two bytes, six ints, then the
     * cells, whose number comes from cells.length rather than the counts.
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
           oOutputStream.writeInt(countE);
           oOutputStream.writeInt(countF);

           for(n = 0; n < cells.length; n++){
               writeCell(n, oOutputStream);
           }
       } catch (IOException ex){
            System.out.println(decode(DE) + ex.getMessage());
       }
    }

    /**
     * Needs a non-null argument with cells set on both sides; the length check keeps a.cells[n] in
     * range inside the loop.
     */
    public boolean sameAs(ExtendedLayout a){
       if(this.kind == a.kind &&  
          this.level == a.level &&
          this.index == a.index &&
          this.flagA == a.flagA &&
          this.flagB == a.flagB &&
          this.countA == a.countA &&
          this.countB == a.countB &&
          this.countC == a.countC &&
          this.countD == a.countD &&
          this.countE == a.countE &&
          this.countF == a.countF &&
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
     * XORs each char with one of five constants picked by position modulo 5, so position 7 reuses
     * the constant at position 2 (0x6A); applying it twice restores the input.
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
          j ^= 0x28;
          break;
        case 1: 
          j ^= 0x43;
          break;
        case 2: 
          j ^= 0x6A;
          break;
        case 3: 
          j ^= 0x24;
          break;
        default: 
          j ^= 0x75;
        }
        c[i] = ((char)j);
      }
      return new String(c);
    }
      
}
