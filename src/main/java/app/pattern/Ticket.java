/*
 * Links a rank and a label to a bitmask of AppConfig.maxColumns positions. The mask can be given
 * directly or built from a 0/1 array through setBits, and toBitArray turns it back into an array.
 */
package app.pattern;

public class Ticket {


    private int rank = -1;
    private int mask = -1;
    private String label = "";

    public Ticket(int key, int value, String name) {

        rank = key;
        mask = value;
        label = name;
    }


    /**
     * Builds the mask through setBits, so the array needs at least maxColumns entries.
     */
    public Ticket(int key, int[] value, String name) {

        rank = key;
        label = name;
        setBits(value);
    }

    

    public int getRank() {

        return rank;
    }


    public int getMask() {
        return mask;
    }

    /**
     * Entry i is 1 exactly when bit i is set; bits at or above maxColumns are ignored. With mask 5
     * and width 4, the result is [1,0,1,0].
     */
    public int[] toBitArray() {

        int[] value = new int[AppConfig.maxColumns];

        for (int i = 0; i < AppConfig.maxColumns; i++ ) {

            if ((mask & (int)Math.pow(2, i)) == 0) {

                value[i] = 0;
            }
            else {
                value[i] = 1;
            }
        }

        return value;

    }




    public String getLabel() {

        return label;
    }

    
    public void setRank(int value) {
        rank = value;
    }
    


    // Bit i of the mask is set for every entry equal to 1
    public void setBits(int[] value) {
        // Starts the mask from zero so no earlier bits survive. Entries other than 1 count as
        // unset, so [1,0,1] gives 1 + 4 = 5.
        mask = 0;

        for (int i = 0; i < AppConfig.maxColumns; i++) {

            if (value[i] == 1) {

                mask |= (int)Math.pow(2, i);
            }
        }
    }

   
    
    public void setLabel(String value) {
        label = value;
    }


    /**
     * A mask of zero, or any negative value, gives false.
     */
    public boolean hasBits() {

        if (mask > 0)  {
            return true;
        }
        else {
            return false;
        }

    }



}
