/*
 * Pairs an index and a label with an int bit mask, and converts the mask to and from an array of
 * AppConfig.BIT_COUNT entries of 0 or 1, where entry i stands for bit i.
 */
package app.model;

public class Selection {
 
    private int index = -1, mask = -1;
    
    private String label =  "";
    
    public Selection(int index, int mask, String label) {
        this.index = index;
        this.mask  = mask;
        this.label = label;
    }
    
    public Selection(int index, int[] bits, String label) {
        this.index = index;
        this.label = label;
        setBits(bits);
    }
    
    /// Getters/Setters

    public int getIndex() { return index; }

    public int getMask() { return mask; }

    public int[] toBits() {
      int[] bits = new int[AppConfig.BIT_COUNT];
      int i;
      // For mask 5, entries 0 and 2 are 1 and all others are 0.
      for (i=0;i<AppConfig.BIT_COUNT;i++) bits[i] = ((int)Math.pow(2,i) & mask) !=0 ? 1 : 0;
      return bits;
    }
    
    public String getLabel() { return label; }

    public void setIndex(int value) { index = value; }
    
    public void setBits(int[] bits) { 
      int i;
      mask = 0;
      // Only entries equal to 1 set a bit, so any other value counts as 0; bits needs at least
      // BIT_COUNT entries.
      for(i=0;i<AppConfig.BIT_COUNT;i++) if (bits[i]==1) mask |= (int)Math.pow(2,i); 
    }
    
    public void setLabel(String s) { label = s; }
    
    /// Propiedades
    
    public boolean hasMask() { return mask > 0; }
    

}
