/*
 * Keeps an array of column objects, each carrying a long code and a list of three-byte entries,
 * together with round, seed and level values. evaluate is the main path: it resets the scratch
 * state, turns a used bitmask into per-position flags and calls update. update narrows each
 * column's code to the target's bits, filters the column's entries through applyFeedback, removes
 * columns that end up empty or duplicate, and compacts the array. The outcome is left in state and
 * mapped to a return string. readFrom and writeTo move columns through object streams, and
 * snapshot and restore save and reload the board fields through history.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class GuessBoard{
    /**
     * num_columnas is meant to match this array's length; evaluate resynchronizes it only when
     * some columns are removed but not all of them.
     */
    public FieldFocusListener[]  col_aciertos;
    public int num_columnas;
    private Vector<Object> history = new Vector<Object>();
    int round;
    int seed;
    int level = 0;

    /**
     * Holds one flag per bit position, set to 1 where evaluate's used mask has that bit set.
     */
    private int[] counts ;
    private Bits table ;
    /**
     * update sets this to 0, 1 or 2, and evaluate maps the value to its return string.
     */
    private int state ;
    /**
     * Both counters are zeroed by evaluate and bumped during update, and a nonzero value of either
     * one pushes state to at least 1.
     */
    private int deletedCols ;
    private int corrCols ;

    /**
     * Every column starts with code 0 and zero entries.
     */
    public GuessBoard(int round, int seed, int level, int num_columnas){
        this.counts=new int[AppConfig.BIT_COUNT];
        this.table=new Bits();
        this.state=0;
        this.deletedCols=0;
        this.corrCols=0;
        this.round=round;
        this.seed=seed;
        this.level=level;
        this.num_columnas=num_columnas;
        this.col_aciertos=new FieldFocusListener[this.num_columnas];
        for (int i = 0; i < this.num_columnas; ++i)
            this.col_aciertos[i]=new FieldFocusListener((long)(0), (new Integer(0)).byteValue());
     }
    public GuessBoard(){
    }
    /**
     * Replaces column id with a fresh one holding code a and sized for acertX entries, so any
     * earlier entries are discarded and must be set again through setEntry.
     */
    public void setColumn(int id,long a, byte acertX){
        this.col_aciertos[id]=null;
        this.col_aciertos[id]=new FieldFocusListener(a,acertX);
    }
    public void setEntry(int col_id, byte row_id, byte acertRapido, byte acertX, byte color){
        this.col_aciertos[col_id].setEntry(row_id, acertRapido, acertX, color);
    }


    /**
     * Expects an int column count, then for each column a long code, a byte entry count and that
     * many byte triples. The existing columns are replaced, while round, seed and level stay
     * unchanged.
     */
    public void readFrom(ObjectInputStream entrada){
        try {
            this.num_columnas=entrada.readInt();
            this.col_aciertos=null;
            this.col_aciertos=new FieldFocusListener[this.num_columnas];


            for (int i = 0; i < this.num_columnas; ++i) {
                  long a=(long)entrada.readLong();

                byte b=(byte)entrada.readByte();
                this.setColumn(i,a,b);
                // A negative count byte makes this loop run zero times.
                for (int j = 0; j < b; ++j) {
                     this.setEntry(i,(byte)j,(byte)entrada.readByte(),(byte)entrada.readByte(),(byte)entrada.readByte());
                }
            }

        } catch (IOException ex) {
            System.out.println(decodeText("")+ex.getMessage());
        }

    }
        /**
         * Writes round, seed and level as ints ahead of the column section, which uses the same
         * per-column layout readFrom parses. For example, two columns holding 1 and 0 entries take
         * 16 + (8+1+3) + (8+1) = 37 bytes.
         */
        public void writeTo(ObjectOutputStream salida){
        try {
             salida.writeInt((int)round);
             salida.writeInt((int)seed);
             salida.writeInt((int)level);
             salida.writeInt((int)num_columnas);
            for (int i = 0; i < num_columnas; ++i) {
                  salida.writeLong((long)this.col_aciertos[i].getCode());
                  byte b=this.col_aciertos[i].getSize();
                 salida.writeByte(b);
                for (byte j = 0; j < b; ++j) {
                     salida.writeByte((byte)this.col_aciertos[i].getFirst(j));
                     salida.writeByte((byte)this.col_aciertos[i].getSecond(j));
                     salida.writeByte((byte)this.col_aciertos[i].getThird(j));
                }
            }
        }
        catch (IOException ex) {
                System.out.println(decodeText("")+ex.getMessage());
        }
    }

    public int getRound(){
        return this.round;
    }
    public int getSeed(){
        return this.seed;
    }
    public int getLevel(){
        return this.level;
    }
    public void setValues(int round, int seed, int level){
        this.round=round;
        this.seed=seed;
        this.level=level;
    }
    /**
     * Column counts must match before any column is compared; v and every column must be non-null.
     */
    public boolean sameAs(GuessBoard v){
        if (this.round==v.round && this.seed==v.seed && this.level==v.level && this.num_columnas==v.num_columnas){
            for (int i=0;i<this.num_columnas;i++){
              if (! this.col_aciertos[i].sameAs( v.col_aciertos[i])) return false;
            }
            return true;
        }
        else return false;
      }

    /**
     * Clears history, counts, table and both counters so each call starts fresh, which means
     * restore needs a new snapshot after this runs.
     */
    public String evaluate(long target, int used){
        this.history=null;
        this.history=new Vector<Object>();
        this.counts=null;
        this.counts=new int[AppConfig.BIT_COUNT];
        this.table=null;
        this.table=new Bits();
        this.state=0;
        this.deletedCols=0;
        this.corrCols=0;
        // For used = 5, counts becomes 1 at positions 0 and 2 and 0 everywhere else.
        this.counts=toBits(used);
        update(target, used);
        // state: 0 = unchanged, 1 = columns changed, 2 = all columns removed
        switch (this.state){
            case 0:
                return "";
            case 1:
                // update may have compacted the array, so the count is taken from its new length.
                this.num_columnas=this.col_aciertos.length;
                return decodeText("");
            case 2:
                // In this case the array keeps its old length with every slot null, and
                // num_columnas is left unchanged.
                return decodeText("");
            default:
                return "";
        }
    }



   /**
    * Counts the rows of r's matrix that have a 1 in any of their three slots.
    */
   private int countFlagged(long r){
      int res=0;
      byte[][] c=table.toMatrix(r);
      for(int i=0; i<c.length; i++) if (hasHit(i, c[i])) res++;
      return res;
   }
   /**
    * Counts positions 0 to BIT_COUNT-1 where all three values of the two matrices are equal.
    */
   private int countMatches(long col,long row){ 
      int res=0;
      byte[][] colRub=table.toMatrix(col);
      byte[][] rowRub=table.toMatrix(row);
      for(int i=0; i<AppConfig.BIT_COUNT; i++)
         if (colRub[i][0]==rowRub[i][0] && colRub[i][1]==rowRub[i][1] && colRub[i][2]==rowRub[i][2]) res++; 
      return res;
   }
   /**
    * Goes through the columns in order, rewriting or removing each one, and then compacts the
    * survivors into a shorter array.
    */
   private void update(long target, int col){
      byte[][] c=null;
      int matches=0;
      long mask0=0, mask12=0;
      long required=target;
      long mask=0;
      // each used position keeps its bits at offsets 0, 16 and 32
      for(int i=0; i<AppConfig.BIT_COUNT; i++) if (this.counts[i]!=0) mask|=(1<<i)|(1<<i+16)|(1l<<i+32);
      // For used = 5 the mask covers bits 0, 2, 16, 18, 32 and 34, and ANDing it with target keeps
      // only those of target's bits.
      mask=required&mask;
      boolean[] deleted= new boolean[this.col_aciertos.length];
      for(int i=0; i<deleted.length; i++) deleted[i]=false;


      // The loop bound is num_columnas, so it must equal the array length on entry.
      for(int x=0; x<this.num_columnas; x++){
         long prev=this.col_aciertos[x].getCode();
         // This branch handles a code that has bits outside the mask, so the code is narrowed to
         // its masked part.
         if ((prev&mask)!=prev){
            long derived=prev&mask;
            // The column is rebuilt with the narrowed code before the duplicate check below runs.
            this.applyFeedback(target, derived, x);
            if (derived!=0){
               // Only earlier columns are compared, and the null check skips the ones already
               // removed in this pass.
               for(int j=0; j<x; j++) if (this.col_aciertos[j]!=null && derived==this.col_aciertos[j].getCode()) derived=0;
            }
            // A column whose entries were all filtered out is removed.
            if (this.col_aciertos[x]!=null && this.col_aciertos[x].getSize()==0) derived=0;
            if (derived==0){
               deletedCols++;
               this.col_aciertos[x]=null;
               deleted[x]=true;
            }
            else corrCols++;
         }
         else{
            // Here the code already lies inside the mask, so it is only checked for a duplicate
            // among earlier columns.
            long repeated=prev;
            if (repeated!=0){
               for(int j=0; j<x; j++)
                  if (this.col_aciertos[j]!=null && repeated==this.col_aciertos[j].getCode()) repeated=0;
            }
            // When repeated is 0, the column's code is first set to 0 and the column is then
            // removed below.
            this.applyFeedback(target, repeated, x);
            if (this.col_aciertos[x]!=null && this.col_aciertos[x].getSize()==0) repeated=0;
            if (repeated==0){
               deletedCols++;
               this.col_aciertos[x]=null;
               deleted[x]=true;
            }
         }
      }
      this.state=0;
      if (deletedCols>0){
         this.state=1;
         FieldFocusListener[] newColumns=null;
         int num=this.col_aciertos.length-deletedCols;
         // When every column is removed, state becomes 2 and the method returns without
         // compacting.
         if (deletedCols>= this.col_aciertos.length){
            this.state=2;
            return;
         } 
         newColumns= new FieldFocusListener[num];
         int ntemp=0;
         // Copies the surviving columns with all their entries, keeping their original order.
         for (int j=0; j<this.col_aciertos.length;  j++){
            if (!deleted[j]){
               byte len=this.col_aciertos[j].getSize();
               newColumns[ntemp]=new FieldFocusListener(this.col_aciertos[j].getCode(),len);
               for(byte k=0; k<len; k++)
                  newColumns[ntemp].setEntry(k,this.col_aciertos[j].getFirst(k),this.col_aciertos[j].getSecond(k),this.col_aciertos[j].getThird(k));
               ntemp++;
            }
         }
         this.col_aciertos=null;
         this.col_aciertos = new FieldFocusListener[newColumns.length];
         for (int k=0; k<newColumns.length;  k++){
            byte len = newColumns[k].getSize();
            this.col_aciertos[k]=new FieldFocusListener(newColumns[k].getCode(),len);
            for(byte p=0; p<len; p++)
               this.col_aciertos[k].setEntry(p,newColumns[k].getFirst(p),newColumns[k].getSecond(p), newColumns[k].getThird(p));
         }
         this.col_aciertos=newColumns;
      }
      // corrCols also grows for each entry that applyFeedback rejects, so filtering alone can set
      // state to 1.
      if (this.state==0 && corrCols>0) this.state=1;
   }


   /**
    * Keeps only the entries of column pos whose first byte lies between matchCount and
    * flaggedLength inclusive, then rebuilds the column with code candidate. For example, with
    * matchCount 2 and flaggedLength 5, an entry starting with 3 is kept, while 1 or 6 is dropped
    * and adds one to corrCols. The method returns 4 when no position of candidate is flagged and 0
    * otherwise.
    */
   private int applyFeedback(long target, long candidate, int pos)   {
      Vector<Object> histTemp = new Vector<Object>();
      int result = 0;
      int matchCount = countMatches(target, candidate);
      int flaggedLength = countFlagged(candidate);
      if (flaggedLength==0) result = 4;
      byte candidateLength =(byte) (col_aciertos[pos].getSize());
      for (byte i=0; i<candidateLength; i++){
         byte[] candidateEntry = new byte[3];
         candidateEntry[0]=col_aciertos[pos].getFirst(i);
         candidateEntry[1]=col_aciertos[pos].getSecond(i);
         candidateEntry[2]=col_aciertos[pos].getThird(i);
         histTemp.addElement(candidateEntry);
         candidateEntry=null;
      }
      byte[] candidateEntry=new byte[3];
      Vector<Object> filterTemp = new Vector<Object>();
      for (int i = 0; i < histTemp.size(); i++){
         candidateEntry[0]=((byte[])histTemp.get(i))[0];

         if (!(matchCount<=candidateEntry[0] && candidateEntry[0]<=flaggedLength))
            this.corrCols++; 
         else{ 
            candidateEntry[1]=((byte[])histTemp.get(i))[1];
            candidateEntry[2]=((byte[])histTemp.get(i))[2];
            filterTemp.addElement(candidateEntry);
            candidateEntry=null;
            // A new array is allocated after each kept entry so stored entries never share
            // storage.
            candidateEntry = new byte[3];
         }
      }
      // The kept entries are written back in their original order.
      this.setColumn(pos,candidate,(byte) filterTemp.size()); 
      for (int i = 0; i < filterTemp.size(); i++)
      this.setEntry(pos,(byte)i,((byte[])filterTemp.get(i))[0],  ((byte[])filterTemp.get(i))[1], ((byte[])filterTemp.get(i))[2]);
          histTemp.removeAllElements();    
      return result;
   }


      /**
       * Pushes level, round, column count, seed and the column array itself, in the order restore
       * reads them back.
       */
      private void snapshot() {
          history.addElement(new Integer(this.level));
          history.addElement(new Integer(this.round));
          history.addElement(new Integer(this.num_columnas));
          history.addElement(new Integer(this.seed));
          history.addElement(this.col_aciertos);
      }
      private boolean arraysEqual(int[] a,int[] b){
          boolean c=false;
          int i=0;
          if (a.length==b.length){
              while (!c && i<a.length) {
                  c=(a[i]==b[i]);
                  i++;
              }
          }
          return c;
      }

      private boolean hasHit(int i,byte[] col){
        return ((col[0]==1) || (col[1]==1) || (col[2]==1));
      }
      /**
       * The new outer array shares its row arrays with the matrix returned by toMatrix.
       */
      private byte[][] copyCode(long entero){
        byte[][] t = table.toMatrix(entero);
      byte[][] hit=new byte[AppConfig.BIT_COUNT][3];
      for(int i=0; i<AppConfig.BIT_COUNT; i++) hit[i]=t[i];
      return hit;
   }


      /**
       * Zeroes in place every row whose use flag is 0 and returns the same array.
       */
      private byte[][] clearUnused(int[] uses, byte[][] t){
         for(int i=0; i<uses.length; i++)
            if (uses[i]==0) t[i][0]=t[i][1]=t[i][2]=0;
      return t;
   }
   

   
   /**
    * Sets cand[i][j] to 0 wherever t[i][j] is 0 and leaves the other slots as they are, changing
    * cand in place.
    */
   private byte[][] maskCode(byte[][] t, byte[][] cand){
      for(int i=0; i<cand.length; i++)
         for(int j=0; j<3; j++)
            if (cand[i][j]!=t[i][j]){
               if (t[i][j]==0) cand[i][j]=0;
            }
      return cand;
   }   
   /**
    * For n = 6 the result starts 0, 1, 1, 0, with zeros after that.
    */
   private int[] toBits(int n){
      int[] result = new int[AppConfig.BIT_COUNT];
      for(int i=0; i<result.length; i++){
         result[i]=0;
         if ((n&((int)Math.pow(2,i)))!=0)
            result[i]=1;
      }
      return result;
   }

      /**
       * history must hold a snapshot taken since the last evaluate, or the get calls throw.
       */
      public void restore() {
          this.level = ((Integer) this.history.get(0)).intValue();
          this.round = ((Integer) this.history.get(1)).intValue();
          this.num_columnas=((Integer) this.history.get(2)).intValue();
          this.seed = ((Integer) this.history.get(3)).intValue();
          this.col_aciertos= ((FieldFocusListener[]) this.history.get(4));
      }


      /**
       * Uses the same cyclic XOR scheme as in GameState but with its own five constants, so
       * applying it twice restores the input.
       */
      private static String decodeText(String origin) {
          char[] charArray       = origin.toCharArray();
          final int length = charArray.length;
          for (int i = 0; i < length; i++)
                charArray[i] = (char)(charArray[i] ^ (
                            (i % 5 == 0)? 0x4F:
                            (i % 5 == 1)? 0x5B:
                            (i % 5 == 2)? 0x0B:
                            (i % 5 == 3)? 0x05:
                            0x3F
            ));
         return new String(charArray);
      }


}
