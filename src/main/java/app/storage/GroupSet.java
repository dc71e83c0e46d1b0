/*
 * Keeps an array of CellState entries as one entity that can be serialized, deep-copied, compared
 * and filtered by a long mark. applyMask shifts the mark right by 10 through maskBits and ANDs it
 * into each stamp. It then zeroes any stamp that collides with another entry's and clears the
 * level bits that computeFlags disables, based on the bit counts of the mark and the stamp.
 */
package app.storage;

import lottery.Config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GroupSet extends Entity
{
/**
 * Static, so one value is shared by every GroupSet instance; copyFrom reassigns it, and writeTo
 * puts it ahead of the size.
 */
private static int groupId = Config.ID_AC_GRUPOS;

private int size;
private CellState[] entries;

public GroupSet() {
}

public GroupSet(int type, CellState[] entries) {

this.size = type;
if (this.size > entries.length)
    size = entries.length;
        
    this.setEntries(entries);
}

/**
 * Copies each given cell into a fresh CellState in a new array, and resets size to the array
 * length.
 */
public void setEntries(CellState[] entries)
{
    this.size = entries.length;
    this.entries = new CellState[entries.length];
        
    for (int a = 0; a < this.entries.length; a++)
    {
        this.entries[a] = new CellState();
        this.entries[a].copyFrom(entries[a]);
    }
}

public void setSize(int size) {
    this.size = size;
}

public int getSize() {
    return size;
}
public CellState[] getEntries(){
    return this.entries;
}
    
/**
 * Casts the argument to GroupSet, so any other Entity type throws ClassCastException. Two sets
 * match only with equal size, equal array length and pairwise-equal cells.
 */
public boolean sameAs(Entity altenteidad_c)
{
    if (this.size != ((GroupSet)altenteidad_c).size || this.entries.length != ((GroupSet)altenteidad_c).entries.length)
    return false;
        
    for (int a = 0; a < entries.length; a++)
    if (!this.entries[a].sameAs(((GroupSet)altenteidad_c).entries[a]))
    return false;
        
    return true;        
}

public void copyFrom(Entity ente_c)
{            
    groupId = ((GroupSet)ente_c).getGroupId();
    this.size = ((GroupSet)ente_c).size;
        
    this.entries = new CellState[((GroupSet)ente_c).entries.length];
    for (int a = 0; a < this.entries.length; a++){
        this.entries[a] = new CellState();
        this.entries[a].copyFrom(((GroupSet)ente_c).entries[a]);
    }
}

public int getGroupId()
    {
        return groupId;
    }

 public void resetBits(long prob){
 
}
    
/**
 * Returns true when any stamp is cleared or any level bit is dropped. Example: a mark of 0x1C00
 * gives maskBits 7, so a stamp of 5 stays 5 while a stamp of 9 becomes 1.
 */
public boolean applyMask(long mark)   {
    byte[] levelBits = {1, 2, 4, 8, 16, 32};
    long stamp_a = 0;
    boolean modified = false;
        
    for (int a = 0; a < this.size; a++)
    {
        stamp_a = this.entries[a].getStamp() & maskBits(mark);
            
        if (stamp_a != this.entries[a].getStamp())
        {
            // Runs only when masking changed the stamp. A zero result counts as a change, and
            // another entry already holding the same value forces this one to zero.
            for (int b = 0; b < this.size; b++)
            {
                if (stamp_a == 0)
                modified = true;
                    
                if (stamp_a == this.entries[b].getStamp() && b != a)
                {
                    // Otro elemento ya tiene el mismo stamp: se anula.
                    stamp_a = 0;
                    b = this.size;
                    modified = true;
                }
            }
        }
            
        this.entries[a].setStamp(stamp_a);
            
        // Level bit b (values 1, 2, 4 up to 32) survives only if enables_a[b] is true. Subtracting
        // it is exact because the test has just found it set.
        boolean[] enables_a = this.computeFlags(mark,stamp_a);
        byte level_a = this.entries[a].getLevel();
            
        for (int b = 0; b < enables_a.length; b++)
        if ((level_a & levelBits[b]) != 0 && !enables_a[b])
        {
            modified = true;
            level_a -= levelBits[b];
        }
            
            this.entries[a].setLevel(level_a);
                        
            // Si se desabilitaron todos los niveles el stamp debe borrarse.
            if (level_a == 0)
            this.entries[a].setStamp(0);
        }
                        
        return modified;
        }

        public boolean readFrom(ObjectInputStream OIS)
        {
            
        try
        {

        size = OIS.readInt();               

        entries = new CellState[this.size];
            
        for (int a = 0; a < entries.length; a++)
        {
        entries[a] = new CellState();
        if (!entries[a].readFrom(OIS))
        return false;
        }

            }
            catch (IOException ioe)
            {

            System.out.println(decode(""));
            ioe.printStackTrace();
            return false;

            }

            return true;
            }

            public boolean writeTo(ObjectOutputStream OOS)
            {

            try
            {

            OOS.writeInt(groupId);
            OOS.writeInt(size);
            
            for (int a = 0; a < size; a++)
                entries[a].writeTo(OOS);                        

            }
            catch (IOException ioe)
            {

        	System.out.println(decode(""));
            ioe.printStackTrace();
            return false;

            }

            return true;
            }

        	public long maskBits(long prob)
                {
                long mascht_a = 0;

                // Mascara con los 54 bits mas bajos encendidos.
                for (int a = 0; a < 54; a++)
                {
                mascht_a |= 1L << a;
                }

        // The arithmetic shift copies the sign bit into the top 10 positions, and the mask clears
        // them, so the result fits in 54 bits and is never negative.
        return (prob >> 10) & mascht_a;
        }

        /**
         * Calcula que niveles quedan habilitados segun la cantidad de bits
         * encendidos en ambos valores.
         */
        private boolean[] computeFlags(long prob_a, long prob_b)
        {
        // j is the stamp's low-54-bit count, and k is the count of the mark's bits 10 to 63 minus
        // j. Example: 7 mark bits and 3 stamp bits give j 3, k 4, i 1 and t 3, which enables
        // levels 1 to 3 only.
        int j = this.countBits(prob_b << 10);
        int k = this.countBits(prob_a) - j;
        boolean ene = false;

        boolean[] enables_a = new boolean[6];

        int i = 0;
        int t = 5;

        if(k < 5)
        i = 5-k;

        // With no stamp bits, t becomes -1 and no level stays enabled; with 5 or more bits, t
        // stays 5.
        if(j < 5){
    	if (j > 0)
            t = j;
        else
        t = -1;
    	}

        for (int a = i; a <= t; a++)
        enables_a[a] = true; // Estos son los correctos.

        for (int a = 0; a < i; a++)
        enables_a[a] = ene;

        for (int a = t+1; a <= 5; a++)
        enables_a[a] = ene; // Estos deberian ser falsos.

        return enables_a;
        }
        
        /**
         * Counts set bits 10 to 63 of bit_a and ignores bits 0 to 9, so countBits(0x1C00) is 3 and
         * countBits(0x3FF) is 0.
         */
        public int countBits(long bit_a)
        {
        int count_a = 0;
        
        for (int a = 0; a < 54; a++)
        {
        long and_a = ((1L << (10 + a) ) & bit_a);
        
        // Nos indica si esta prendido o apagado el bit especificado.
        if (and_a != 0) count_a++;
        }
        
        return count_a;
    }

        // Descifra las cadenas constantes de la clase.
        private static String decode(String texto)
        {
        char[] chars = texto.toCharArray();
        for (int a = 0; a < chars.length; a++)
        {
        int clave;
        switch (a % 5)
        {
            case 0: clave = 70; break;
            case 1: clave = 51; break;
            case 2: clave = 14; break;
            case 3: clave = 10; break;
            default: clave = 85; break;
        }
        chars[a] = (char) (chars[a] ^ clave);
        }
        return new String(chars);
        }
}
