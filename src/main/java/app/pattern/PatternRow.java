/*
 * Keeps a list of PatternRule objects for a line, with counters that split the list by label
 * length, and narrows the list against the labels that PatternEnumerator allows. solve first
 * narrows length with applyMask, and solveFor replaces length outright; both then call
 * matchPatterns. matchPatterns keeps rules whose built label matches an allowed label and lowers
 * their appearance limits to the enumerator's value. It returns 0 when nothing changed, 1 when
 * rules changed or were dropped, and 2 when none matched, in which case the counters become -1 and
 * the list is cleared. writeState and readState store the header values followed by each rule.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Resuelve por patrones, iterando sobre las factibles.
 */
public class PatternRow
{
    /**
     * Like the bounds, these are kept, copied, written and compared but are not read while
     * matching.
     */
    private int primary = 0;
    private int secondary = 0;
    private int tertiary = 0;
    private int leftBound = 0;
    private int length = 0;
    private int spanStart = 0;
    /**
     * flagB equal to 1 is passed to lengthOffset as a boolean; flagA is only stored, written and
     * compared.
     */
    private byte flagA;
    private byte flagB;
    /**
     * When read from a stream these four counters add up to the number of rules. After a shrinking
     * match they hold the tallies of kept rules with labels of length 2, 3, 4 and 5, and they are
     * set to -1 when the list is cleared.
     */
    private int onesCount;
    private int equisCount;
    private int dosCount;
    private int tresCount;
    private PatternRule patterns[];

    public PatternRow(int primary,int secondary,int tertiary)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public PatternRow(int primary,int secondary,int tertiary,int
        leftBound,int length,int spanStart,byte flagA,byte flagB,int
        onesCount,int equisCount,int dosCount,int tresCount,PatternRule
        patterns[])
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.leftBound = leftBound;
        this.length = length;
        this.spanStart = spanStart;
        this.flagA = flagA;
        this.flagB = flagB;
        this.onesCount = onesCount;
        this.equisCount = equisCount;
        this.dosCount = dosCount;
        this.tresCount = tresCount;
        // The array is new, but its elements are the caller's PatternRule objects, so changes to a
        // rule show on both sides.
        this.patterns = new PatternRule[patterns.length];
        for(int i = 0; i < patterns.length; i++)
        {
            this.patterns[i] = patterns[i];
        }
    }

    public PatternRow()
    {
    }

    public void setPrimary(int primary)
    {
        this.primary = primary;
    }

    public int getPrimary()
    {
        return(primary);
    }

    public void setSecondary(int secondary)
    {
        this.secondary = secondary;
    }

    public int getSecondary()
    {
        return(secondary);
    }

    public void setTertiary(int tertiary)
    {
        this.tertiary = tertiary;
    }

    public int getTertiary()
    {
        return(tertiary);
    }

    public void setLeftBound(int leftBound)
    {
        this.leftBound = leftBound;
    }

    public int getLeftBound()
    {
        return(leftBound);
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public int getLength()
    {
        return(length);
    }

    public int getSpanStart()
    {
        return(spanStart);
    }

    public void setSpanStart(int spanStart)
    {
        this.spanStart = spanStart;
    }

    public void setFlagA(byte flagA)
    {
        this.flagA = flagA;
    }

    public byte getFlagA()
    {
        return(flagA);
    }

    public void setFlagB(byte flagB)
    {
        this.flagB = flagB;
    }

    public byte getFlagB()
    {
        return(flagB);
    }

    public void setOnesCount(int onesCount)
    {
        this.onesCount = onesCount;
    }

    public int getOnesCount()
    {
        return(onesCount);
    }

    public void setEquisCount(int equisCount)
    {
        this.equisCount = equisCount;
    }

    public int getEquisCount()
    {
        return(equisCount);
    }

    public void setDosCount(int dosCount)
    {
        this.dosCount = dosCount;
    }

    public int getDosCount()
    {
        return(dosCount);
    }

    public void setTresCount(int tresCount)
    {
        this.tresCount = tresCount;
    }

    public int getTresCount()
    {
        return(tresCount);
    }

    /**
     * Overwrites rules in place, element by element; the current array must exist, and the
     * argument must be at least as long as it.
     */
    public void setPatterns(PatternRule patterns[])
    {
        for(int i = 0; i < this.patterns.length; i++)
        {
            this.patterns[i] = patterns[i];
        }
    }

    public PatternRule[] getPatterns()
    {
        return(patterns);
    }

    /**
     * Reads the header starting at leftBound, then one rule per slot. The array size comes from
     * the stream, so a very large sum of counters is why OutOfMemoryError is caught here.
     */
    public void readState(ObjectInputStream inStream)
    {
        try
        {
            leftBound = inStream.readInt();
            length = inStream.readInt();
            spanStart = inStream.readInt();
            flagA = inStream.readByte();
            flagB = inStream.readByte();
            onesCount = inStream.readInt();
            equisCount = inStream.readInt();
            dosCount = inStream.readInt();
            tresCount = inStream.readInt();
            patterns = new PatternRule[onesCount+equisCount+
                dosCount+tresCount];
            for(int i = 0; i < patterns.length; i++)
            {
                patterns[i] = new PatternRule();
                readPattern(i,inStream);
            }
        }
        catch(IOException ioex)
        {
            System.out.println(xorText("") + ioex.getMessage());
        }
        catch(OutOfMemoryError oome)
        {
            System.out.println(xorText("") + oome.getMessage());
        }
    }

    /**
     * Writes primary, secondary and tertiary first, then the header fields in the same order
     * readState reads them, then each rule through its own writeTo.
     */
    public void writeState(ObjectOutputStream outStream)
    {
        try
        {
            outStream.writeInt(primary);
            outStream.writeInt(secondary);
            outStream.writeInt(tertiary);
            outStream.writeInt(leftBound);
            outStream.writeInt(length);
            outStream.writeInt(spanStart);
            outStream.writeByte(flagA);
            outStream.writeByte(flagB);
            outStream.writeInt(onesCount);
            outStream.writeInt(equisCount);
            outStream.writeInt(dosCount);
            outStream.writeInt(tresCount);
            for(int i = 0; i < patterns.length; i++)
        	{
	    	writePattern(i,outStream);
		}
        }
        catch(IOException ioex)
        {
            System.out.println(xorText("") + ioex.getMessage());
        }
    }

    /**
     * Requires every header field to be equal and the rule arrays to be the same length, then
     * compares the rules pairwise with matches, position by position.
     */
    public boolean sameAs(PatternRow pr)
    {
        if(primary==pr.primary&&secondary==pr.secondary&&
            tertiary==pr.tertiary&&leftBound==pr.leftBound&&
            length==pr.length&&spanStart==pr.spanStart&&
            flagA==pr.flagA&&flagB==pr.flagB&&onesCount==pr.
            onesCount&&equisCount==pr.equisCount&&dosCount==pr.
            dosCount&&tresCount==pr.tresCount&&patterns.length==
            pr.patterns.length)
        {
            for(int j = 0; j < patterns.length; j++)
            {
                if(!patterns[j].matches(pr.patterns[j]))
                {
                    return(false);
                }
            }
            return(true);
        }
        else
        {
            return(false);
        }
    }

    /**
     * Replaces length with cuantos and matches with it. Outcome 2 clears the counters and the rule
     * list, outcome 1 sets a message, and outcome 0 leaves the message as the initial literal.
     */
    public String solveFor(long masks,int cuantos)
    {
        length = cuantos;
        String ruleMsg = "";
        PatternEnumerator pe = new PatternEnumerator();
        int outcome = matchPatterns(masks,length,pe);
        if(outcome==2)
        {
            ruleMsg = xorText("");
            onesCount = -1;
            equisCount = -1;
            dosCount = -1;
            tresCount = -1;
            patterns = null;
        }
        else if(outcome==1)
        {
            ruleMsg = xorText("");
        }
        return(ruleMsg);
    }

    public String solve(long masks,int maskBits)
    {
        String ruleMsg = "";
        PatternEnumerator pe = new PatternEnumerator();
        // applyMask combines maskBits with length; only a changed result is stored, and a result
        // of zero clears the state without matching.
        int freshLength = pe.applyMask(maskBits,length);
        if(freshLength!=length)
        {
            length = freshLength;
            if(length==0)
            {
                ruleMsg = xorText("");
                onesCount = -1;
                equisCount = -1;
                dosCount = -1;
                tresCount = -1;
                patterns = null;
                return(ruleMsg);
            }
            else
            {
                ruleMsg = xorText("");
            }
        }
        // Passes length as the bit argument of matchPatterns, so it is the narrowed length that
        // drives label enumeration.
        int outcome = matchPatterns(masks,length,pe);
        if(outcome==2)
        {
            ruleMsg = xorText("");
            onesCount = -1;
            equisCount = -1;
            dosCount = -1;
            tresCount = -1;
            patterns = null;
        }
        else if(outcome==1)
        {
            ruleMsg = xorText("");
        }
        return(ruleMsg);
    }

    private void readPattern(int n,ObjectInputStream inStream)
    {
        patterns[n].readFrom(inStream);
    }

    private void writePattern(int n,ObjectOutputStream outStream)
    {
        patterns[n].writeTo(outStream);
    }

    private int matchPatterns(long masks,int maskBits,PatternEnumerator
        pe)
    {
        Vector valid_labels = pe.enumerateLabelsFor(masks,maskBits);
        // Takes copies of the rules before the loop below lowers their limits in place, so changes
        // can be detected afterwards by comparing against them.
        PatternRule oldPat[] = new PatternRule[patterns.length];
        for(int i = 0; i < oldPat.length; i++)
        {
            oldPat[i] = new PatternRule(
                patterns[i].unos_patron,
                patterns[i].equis_patron,
                patterns[i].doses_patron,
                patterns[i].min_apariciones,
                patterns[i].max_apariciones);
        }
	// The bit count of the length mask, which lengthOffset needs together with each label.
	int bitCount = pe.countBits(maskBits);
	String PAT = "";
        int found_patterns = 0;
        Vector newPatterns = new Vector();
        int twos = 0;
        int threes = 0;
        int fours = 0;
        int fives = 0;
        int valor = -1;
	for(int n = 0; n < patterns.length; n++)
	{
	    PAT = "";
	    // Builds a label from the five bit positions. For each position set in one of the three
	    // rule masks it appends one piece, with unos_patron checked first, then equis_patron, then
	    // doses_patron.
	    for(int e = 0; e < 5; e++)
	    {
		if((patterns[n].unos_patron & (1 <<
                    e))!=0)
		{
		    PAT += "";
		}
		else if((patterns[n].equis_patron & (1 <<
                    e))!=0)
		{
		    PAT += "";
		}
		else if((patterns[n].doses_patron & (1 <<
                    e))!=0)
		{
		    PAT += "";
		}
	    }
	    for(int x = 0; x < valid_labels.size(); x++)
	    {
                if(valid_labels.get(x).toString().equalsIgnoreCase(
                    PAT))
	    	{
                    valor = pe.lengthOffset(bitCount,PAT,flagB==1);
                    // Lowers each limit to valor when it is above it. Example: min 3 and max 5
                    // with valor 4 become 3 and 4; valor -1 turns both into -1, and the rule is
                    // then dropped.
                    if(patterns[n].min_apariciones>valor)
                    {
                        patterns[n].min_apariciones = (byte)valor;
                    }
                    if(patterns[n].max_apariciones>valor)
                    {
                        patterns[n].max_apariciones = (byte)valor;
                    }
                    // A rule whose limits both end at -1 is left out of newPatterns, which shrinks
                    // the list.
                    if(patterns[n].min_apariciones==-1&&patterns[n].
                        max_apariciones==-1)
                    {
                    }
                    else
                    {
                        newPatterns.add(patterns[n]);
                        switch(PAT.length())
                        {
                        case 2:twos++;break;
                        case 3:threes++;break;
                        case 4:fours++;break;
                        case 5:fives++;break;
                        }
                        found_patterns++;
                        // Setting x to the size ends the label scan, so each kept rule is counted
                        // once even if several labels match.
                        x = valid_labels.size();
                    }
		}
	    }
	}
        if(found_patterns>0)
        {
            int changedCount = 0;
            // With equal size every rule was kept in its order, so newPatterns.get(j) is the same
            // object as patterns[j]. The lowered limits are already in place, and the loop only
            // counts rules that differ from their copies.
            if(newPatterns.size()==patterns.length)
            {
                for(int j = 0; j < patterns.length; j++)
                {
                    if(!patterns[j].matches(oldPat[j]))
                    {
                        changedCount++;
                        patterns[j] = (PatternRule)newPatterns.get(j);
                    }
                }
                if(changedCount>0)
                {
                    return(1);
                }
                else
                {
                    return(0);
                }
            }
            else
            {
                //se quedan solo con los nuevos patrones
                patterns = new PatternRule[newPatterns.size()];
            	onesCount = twos;
            	equisCount = threes;
            	dosCount = fours;
            	tresCount = fives;
            	for(int n = 0; n < newPatterns.size(); n++)
            	{
                    patterns[n] = (PatternRule)newPatterns.get(n);
            	}
            	return(1);
            }
        }
        else
        {
            // No rule matched an allowed label; the callers then clear the counters and the list.
            return(2);
        }
    }

    /**
     * XORs each character with one of five fixed constants chosen by its position modulo 5; the
     * constants differ from those used in BitSolver.
     */
    private static String xorText(String pets)
    {
        char notVar[] = pets.toCharArray();
        int i = 0;
        for(char mutation:notVar)
        {
            switch(i%5)
            {
            case 0:mutation ^= 0x5C;break;
            case 1:mutation ^= 0x72;break;
            case 2:mutation ^= 0x22;break;
            case 3:mutation ^= 0x53;break;
            default:mutation ^= 0x61;
            }
            notVar[i] = mutation;
            i++;
        }
        return(new String(notVar));
    }
}
