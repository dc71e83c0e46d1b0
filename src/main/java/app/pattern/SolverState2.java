/*
 * Holds one solver step: kind, size and index, plus two sides, A and B, each with a mask and a
 * choice. resolve applies the selected rows of a board key to both masks through
 * PatternEnumerator, and when a mask changes it recomputes that side's choice bits. When either
 * side becomes empty or inconsistent, it resets both masks to 0 and both choices to -1. writeState
 * stores all seven fields, while readState restores only the masks and choices.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SolverState2 {
    
    private int kind=0;
    private int size=0;
    private int index=0;
    
    private long maskA;
    private long maskB;
        
    private int choiceA;     
    private int choiceB;
       
    /**
     * Decodes long keys into one three-byte row per column for resolve, selectRows and
     * countMatchingRows.
     */
    ColumnBits grid = new ColumnBits();
    
    public SolverState2(int tipo, int tamanio, int posicion, long mascara1, long mascara2, int escogidaA, int escogidaB)
    {
        this.kind = tipo;
        this.size = tamanio;
        this.index = posicion;

        this.maskA = mascara1;
        this.maskB = mascara2;
        
        this.choiceA = escogidaA;
        this.choiceB = escogidaB;
    }
    
    /**
     * The masks and choices stay 0 until they are set.
     */
    public SolverState2(int tipo, int tamanio, int posicion)
    {
        this.kind = tipo;
        this.size = tamanio;
        this.index = posicion;        
    }
    
        public SolverState2()
    {        
    }
      
    public void setKind(int tipo)
    {
        this.kind = tipo;
    }
    
    public int getKind()
    {
        return kind;        
    }
    
    public void setSize(int tamanio)
    {
        this.size = tamanio;
    }
    
    public int getSize()
    {
        return size;        
    }
    
    public void setIndex(int posicion)
    {
        this.index = posicion;
    }
    
    public int getIndex()
    {
        return index;        
    }
    
    public long getMaskA(){return maskA;}
    public void setMaskA(long mascara){this.maskA = mascara;} 
    
    public long getMaskB(){return maskB;}
    public void setMaskB(long mascara){this.maskB = mascara;}
        
    public int getChoiceA() 
    {
        return choiceA;
    }          
       
    public void setChoiceA(int indice)
    {
       choiceA=indice;
    }

    public int getChoiceB() 
    {
        return choiceB;
    } 
    
    public void setChoiceB(int indice)
    {
       choiceB=indice;
    }
        
   /**
    * Reads maskA, maskB, choiceA and choiceB only, so the stream must sit after the kind, size and
    * index that writeState puts first. Errors are printed, and fields read before the error keep
    * their new values.
    */
   public void readState(ObjectInputStream file) 
   {
        try
          {              
                maskA = file.readLong();
                maskB = file.readLong();
                choiceA = file.readInt();
                choiceB = file.readInt();
          } 
        catch (IOException e) {System.out.println(unscramble("")+e.getMessage());}
    }
    
      /**
       * Writes kind, size and index as ints, the two masks as longs and the two choices as ints.
       */
      public void writeState(ObjectOutputStream file) 
    {
        try
          {
                file.writeInt(kind);
                file.writeInt(size);
                file.writeInt(index);
                file.writeLong(maskA);
                file.writeLong(maskB);
                file.writeInt(choiceA);
                file.writeInt(choiceB);          
          } 
        catch (IOException e) {System.out.println(unscramble("")+e.getMessage());}
    }
                  
    /**
     * Equal only when all seven fields match.
     */
    public boolean sameAs(SolverState2 otro)
   {
      if (this.kind==otro.kind && this.size==otro.size &&
          this.index==otro.index && 
          this.maskA==otro.maskA && this.maskB==otro.maskB &&
          this.choiceA==otro.choiceA && this.choiceB==otro.choiceB)
           return true;
       return false;
   }
   
   /**
    * nivel is the board key and seleccionadas holds the row selection bits. Returns an empty
    * string when neither mask changed, and otherwise the message set by the last change.
    */
   public String resolve(long nivel, int seleccionadas)
   {
      String solucionar = "";
      int temp = -1;
      
      PatternEnumerator enumerator = new PatternEnumerator();
      
      byte matrix[][] = grid.toColumnMatrix(nivel);
      int mascara[] = enumerator.unpackBits(seleccionadas);
      int numbits = enumerator.countBits(seleccionadas);
      // Unselected rows are zero in matrix1, so countMatchingRows below counts only selected rows.
      byte matrix1[][] = selectRows(nivel,mascara);
     
      long nivelix = enumerator.maskLong(matrix,mascara,this.maskA);
      long nivelnew = enumerator.maskLong(matrix,mascara,this.maskB);
      long acierto=0;
      
      // When either side is empty under the selection, both sides are reset: choices to -1 and
      // masks to 0.
      if (nivelix==0 || nivelnew==0)
      {
         this.choiceA=-1;
         this.choiceB=-1;
         this.maskA=0;
         this.maskB=0;
         return unscramble("");
      }
      
      if (nivelix != this.maskA)             // La máscara A cambió al aplicar la selección
      {
          this.maskA=nivelix;
          solucionar = unscramble("");
          acierto = countMatchingRows(matrix1,nivelix);        //Cuántas filas sobreviven en el tablero resultante

          // The choice bits become an array, and a choice of -1 left by a reset unpacks to all
          // ones. The first acierto positions and every position from numbits+1 up to maxColumns-1
          // are then cleared. For example, choiceA 22 (bits 1, 2 and 4) with acierto 2 and numbits
          // 3 keeps only bit 2, giving 4.
          int mascaritaA[] =  bitsToArray(this.choiceA);
          for (int k=0;k<acierto;k++)
             mascaritaA[k]=0;             // Filas que se quedaron en el tablero no son opciones
          
          for (int k=numbits+1;k<AppConfig.maxColumns;k++)
             mascaritaA[k]=0;
          
          int a= arrayToBits(mascaritaA);
          if (a==0)             // El tablero después de la etapa resultó inconsistente, se borran otra vez
          {
              this.choiceA=-1;
              this.choiceB=-1;
              this.maskA=0;
              this.maskB=0;
              return unscramble("");
          }
          else
            if (a!=this.choiceA)
            {
                solucionar = unscramble("");
                this.choiceA=a;
            }
      }      
      
      // Same steps for side B. Side A has already been stored, but a failure here still resets
      // both sides.
      if (nivelnew != this.maskB)
      {
          this.maskB=nivelnew;
          solucionar = unscramble("");
          acierto = countMatchingRows(matrix1,nivelnew);        //Cuántas filas sobreviven en el tablero resultante

          int mascaritaB[] =  bitsToArray(this.choiceB);
          for (int k=0;k<acierto;k++)
             mascaritaB[k]=0;            // Filas que se quedaron en el tablero no son opciones para el otro extremo

          for (int k=numbits+1;k<AppConfig.maxColumns;k++)
             mascaritaB[k]=0;
          
          int b = arrayToBits(mascaritaB);

          if (b==0)             // El tablero después de la etapa resultó inconsistente, se borran otra vez
          {
              this.choiceA=-1;
              this.choiceB=-1;
              this.maskA=0;
              this.maskB=0;
              return unscramble("");
          }
          else
             if (b!=this.choiceB)
             {
                 solucionar = unscramble("");
                 this.choiceB=b;
             }             
      }
      return solucionar;
   } 
   
    // El bit i del entero pasa a la posición i del array
    private int [] bitsToArray(int original)
    {
        // Has maxColumns+1 entries, where entry i is 1 exactly when bit i of original is set.
        int temporal[]=new int[AppConfig.maxColumns+1];
        int i=0;
        
        while (i<temporal.length)
        {
          if ((original & (int)Math.pow(2,i)) != 0)
             temporal [i]=1;
          i++;
        }
        return temporal;
    }
    
    // El elemento final de un array pasa a ser el bit más pesado
    private int arrayToBits(int array[])
    {
        // Sums 2^i for every entry equal to 1; [0, 0, 1] gives 4.
        int i=0;
        int decimal=0;
        
        while (i<array.length)
        {  
           if (array [i]==1)
                decimal+=(int)(Math.pow(2,i));                    
           i++;
        }
        return decimal;
    }
   protected byte[][] selectRows(long nivel3, int mask[])
   {
        //Applies a ColumnMask to original Column-Grid (mask[] 1=selected, 0=masked).
        byte matrix[][] = grid.toColumnMatrix(nivel3);
        // From here on, grid names this local array, which shadows the field used just above. Rows
        // whose mask entry is 0 stay all zero, and selected rows share the arrays returned by
        // toColumnMatrix.
        byte grid[][] = new byte[mask.length][3];

        for (int i=0;i<mask.length;i++)
        {
            if (mask[i] != 0) grid[i]=matrix[i];
        }
        return grid;
   }
       
    /**
     * Counts the first maxColumns rows that are equal in sol_next and in the decoded nivel4,
     * skipping rows that are all zero; sol_next needs at least maxColumns rows.
     */
    private int countMatchingRows(byte sol_next[][], long nivel4)
    {        
        int contador=0;
        byte matrix[][] = grid.toColumnMatrix(nivel4);
        
        for (int i=0;i<AppConfig.maxColumns;i++)                     
            if (sol_next[i][0]==matrix[i][0] && sol_next[i][1]==matrix[i][1] && sol_next[i][2]==matrix[i][2] 
                && !(sol_next[i][0]==0 && sol_next[i][1]==0 && sol_next[i][2]==0))
                contador++;
        return contador;
    }
    
       /**
        * The same position-cycled XOR as in ColumnBoard, with its own five keys; applying it twice
        * gives back the input.
        */
       private static String unscramble(String value)
       {
          char temp[] = value.toCharArray();
          int key1,key2,keychar;

          for (int i=0,x=temp.length;i<x;i++)
          {
            switch (i%5)
            {
                case 0 : key1=0x76;break;
                case 1 : key1=0x0A;break;
                case 2 : key1=0x47;break;
                case 3 : key1=0x62;break;
                default: key1=0x03;break; 
            }
            keychar=temp[i]^key1;
            temp[i]=(char)keychar;
          }
          return new String(temp);
      }
}
