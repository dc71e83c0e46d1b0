/*
 * Holds one game's counters (attempts, hits, misses), its start and end times, a best score and a
 * rank as plain mutable fields, filled by one of three constructors or by setters. writeTo sends
 * the values to an ObjectOutputStream as primitives and readFrom pulls primitives back into
 * fields, so a stream has to be read in the order its writer produced it. sameAs gives
 * field-by-field value equality. Both stream methods catch IOException and only print it, so it
 * never reaches the caller and a failed read can leave the fields partly updated.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameState  {
        private int attempts=0;
        private int hits=0;
        private int misses=0;
        private long startTime;
        private long endTime;
        private int bestScore;
        private int rank;

    public GameState(int attempts, int hits, int misses, long startTime, long endTime, int bestScore, int rank) {
        this.attempts=attempts;
        this.hits=hits;
        this.misses=misses;
        this.startTime=startTime;
        this.endTime=endTime;
        this.bestScore=bestScore;
        this.rank=rank;
    }

        /**
         * Start time, end time, best score and rank keep their Java default of zero here.
         */
        public GameState(int attempts, int hits, int misses) {
            this.attempts=attempts;
            this.hits=hits;
            this.misses=misses;
        }

        /**
         * Every field is zero, or the initializer's zero, after this constructor.
         */
        public GameState(){
        }
        public void setAttempts(int a){
            this.attempts=a;
        }
        public int getAttempts(){
            return this.attempts;
        }
        public void setHits(int a){
            this.hits=a;
        }
        public int getHits(){
            return this.hits;
        }
        public void setMisses(int a){
            this.misses=a;
        }
        public int getMisses(){
            return this.misses;
        }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Reads two longs into startTime and endTime, then two ints into bestScore and rank, in that
     * order. The stream must be positioned at the start-time long, and attempts, hits and misses
     * are left as they were.
     */
    public void readFrom(ObjectInputStream entrada) {
    try {

            this.startTime=(long)entrada.readLong();
            this.endTime=(long)entrada.readLong();
            this.bestScore=(int)entrada.readInt();
             this.rank=(int)entrada.readInt();


    }
        catch (IOException ex) {
            // Fields read before the failure keep their new values.
            System.out.println(decodeText("")+ex.getMessage());
        }
    }


    /**
     * Writes three ints, two longs and two ints in field order, which is 4+4+4+8+8+4+4 = 36 bytes
     * of primitive data.
     */
    public void writeTo(ObjectOutputStream salida) {
    try {
             salida.writeInt(this.attempts);
             salida.writeInt((int)this.hits);
             salida.writeInt((int)this.misses);
             salida.writeLong(this.startTime);
             salida.writeLong(this.endTime);
             salida.writeInt(this.bestScore);
             salida.writeInt((int)this.rank);

    }
        catch (IOException ex) {
                System.out.println(decodeText("")+ex.getMessage());
        }

    }

    /**
     * v must be non-null, because its fields are read directly.
     */
    public boolean sameAs(GameState v){
      if (this.attempts==v.attempts && this.hits==v.hits && this.misses==v.misses && this.startTime==v.startTime && this.endTime==v.endTime && this.bestScore==v.bestScore && this.rank==v.rank)
          return true;
      else return false;
    }

         /**
          * XORs each character with one of five constants picked by index mod 5. For example,
          * index 7 uses 0x7A because 7 % 5 = 2. Applying the function twice restores the input,
          * and the output has the same length as the input.
          */
         private static String decodeText(String origin) {
          char[] charArray       = origin.toCharArray();
          final int length = charArray.length;
          for (int i = 0; i < length; i++)
                charArray[i] = (char)(charArray[i] ^ (
                            (i % 5 == 0)? 0x16:
                            (i % 5 == 1)? 0x28:
                            (i % 5 == 2)? 0x7A:
                            (i % 5 == 3)? 0x13:
                            0x5A
                        ));
            return new String(charArray);
            }

}
