/*
 * Holds a set of 5-position patterns written with the characters 1, X and 2. It also keeps the
 * minimum and maximum counts and three flags. A PatternSet is either copied from existing vectors
 * or loaded from one of three sources. In the loaded case, the target code picks which reader
 * turns each source pattern's three bitmasks into strings. The reader also stores the limits, with
 * a blank entry for a negative limit, and sets each flag only when its getter returns 1. isEmpty
 * and hasContent then answer questions about the result.
 */
package gallavia;

import java.util.Vector;

import app.pattern.CandidateSet;
import app.pattern.CountedPatternFilter;
import app.pattern.Pattern;
import app.pattern.SimpleCountedPatternFilter;

class PatternSet
 {
   /**
    * Each entry is a String built from the bitmasks; firstValues and secondValues hold an Integer
    * or an empty String in their entries.
    */
   Vector patrones;
   Vector firstValues;  // Minimas apariciones
   Vector secondValues; // Maximas aparaciones

   boolean acumulados;
   boolean circulares;
   boolean solapados;

   public PatternSet( Vector patrones,
              Vector firstValues, Vector secondValues,
              boolean circulares, boolean solapados, boolean acumulados)
    {
        super();
        // copyFrom clones the vectors, so later adds or removes on the caller's vectors don't
        // reach this set, although the element objects are shared.
        copyFrom(patrones, firstValues,  secondValues,
            circulares, solapados, acumulados);
    }

   /**
    * The vectors start empty and the flags false, so loadFrom appends onto fresh state; a target
    * that matches none of the three codes leaves the set empty.
    */
   public PatternSet( Object uc, int target )
    {
        super();
        this.patrones   = new Vector();
        this.firstValues  = new Vector();
        this.secondValues = new Vector();

        this.acumulados = false;
        this.circulares = false;
        this.solapados  = false;

        loadFrom( uc, target );
    }

    void copyFrom( Vector patrones,
              Vector firstValues, Vector secondValues,
              boolean circulares, boolean solapados, boolean acumulados)
     {
        this.patrones   = (Vector) patrones.clone();
        this.firstValues  = (Vector) firstValues.clone();
        this.secondValues = (Vector) secondValues.clone();
        this.circulares = circulares;
        this.acumulados = acumulados;
        this.solapados  = solapados;

     }

   void loadFrom( Object uc, int target )
    {
        if( target == Quiniela.code14 )
            loadFromFilter((CountedPatternFilter) uc);
        else
        if( target == Quiniela.code29 )
            loadFromCandidates((CandidateSet) uc);
        else
        if( target == Quiniela.code1001 )
            loadFromFilter((SimpleCountedPatternFilter) uc);

     }


   void loadFromFilter(CountedPatternFilter ace)
    {
      Pattern patronesAce[] = ace.getPatron();
      String value = new String("");
        for( int i=0; i<patronesAce.length; i++ )
         {
           // Position j takes 1 if bit j is set in the unos mask, otherwise X for equis, otherwise
           // 2 for doses; masks of 1, 2 and 4 yield "1X2". A position with no bit set adds
           // nothing, so a string can be shorter than 5.
           for( int j=0; j<5; j++ )
               if ((patronesAce[i].unos_patron & (1 << j)) != 0)
                   value += "1";
               else
               if ((patronesAce[i].equis_patron & (1 << j)) != 0)
                   value += "X";
               else
               if ((patronesAce[i].doses_patron & (1 << j)) != 0)
                   value += "2";

            patrones.add( value );
            value = "";

         }

        // A negative limit is stored as "" rather than a number; hasContent treats "" as absent.
        if( ace.getMinApariciones()>= 0 )
            firstValues.add(new Integer(ace.getMinApariciones()));
        else
            firstValues.add("");

        if( ace.getMaxApariciones()>= 0 )
            secondValues.add(new Integer(ace.getMaxApariciones()));
        else
            secondValues.add("");

        acumulados = (ace.getAcumulados()==1);
        circulares = (ace.getCirculares()==1);
        solapados  = (ace.getSolapados()==1);

     }


   /**
    * Decodes patterns the same way as loadFromFilter, but the limits come from getMinA and
    * getMaxA.
    */
   void loadFromCandidates(CandidateSet ace)
    {
      Pattern patronesAce[] = ace.getCells();
      String value = new String("");
        for( int i=0; i<patronesAce.length; i++ )
         {
           for( int j=0; j<5; j++ )
               if ((patronesAce[i].unos_patron & (1 << j)) != 0)
                   value += "1";
               else
               if ((patronesAce[i].equis_patron & (1 << j)) != 0)
                   value += "X";
               else
               if ((patronesAce[i].doses_patron & (1 << j)) != 0)
                   value += "2";

            patrones.add( value );
            value = "";

         }

        if( ace.getMinA()>= 0 )
            firstValues.add(new Integer(ace.getMinA()));
        else
            firstValues.add("");

        if( ace.getMaxA()>= 0 )
            secondValues.add(new Integer(ace.getMaxA()));
        else
            secondValues.add("");

        // Flag C maps to acumulados, flag B to circulares and flag A to solapados, each true only
        // for the value 1.
        acumulados = (ace.getFlagC()==1);
        circulares = (ace.getFlagB()==1);
        solapados  = (ace.getFlagA()==1);

     }

   boolean isEmpty()
    {
        return patrones.size()==0;
    }

   /**
    * Needs at least one pattern plus a non-blank first minimum or maximum; a stored 0 reads as
    * "0", so it counts. Only element 0 of each value vector is checked, and if a value vector is
    * empty while patterns exist, elementAt(0) throws.
    */
   boolean hasContent()
    {
        if( patrones.size()==0 )
            return false;

        if( firstValues.elementAt(0).toString().length() == 0
            && secondValues.elementAt(0).toString().length() == 0 )
                return false;

       return true;
    }


 }
