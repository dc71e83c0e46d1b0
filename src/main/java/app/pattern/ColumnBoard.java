/*
 * Keeps the candidate columns for one board position, each column a PatternBoard with a long key
 * and a list of cells holding three bytes each, and prunes them against a new pattern key.
 * evaluate is the entry point. It resets the scratch fields and turns the selection bits into a
 * per-column mask. filterColumns then narrows each key to the selected columns, and processColumn
 * drops cells that fall out of range. Columns that become empty or repeat an earlier key are
 * struck, and the survivors are compacted. The counters cuantos and cuantos2 and the status field
 * are shared by these three methods and are reset by evaluate before each pass.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class ColumnBoard {
    
    int level;          // Nivel en el árbol de búsqueda de soluciones
    int depth;          // Profundidad en el árbol de búsqueda de soluciones
    int stage=0;        // Etapa en el juego
    
    /**
     * Número máximo de columnas donde pueden aparecer las fichas rojas.
     */
    public int num_columnas;     
    
    /**
     * Array con la información del tablero, que en este caso se divide en columnas. 
     * La columna j viene en el elemento col_aciertos[j].
     */
    public PatternBoard[] col_aciertos;      
    private Vector savedState = new Vector();      // Utilizado para salvar y restaurar estados

    /**
     * One entry per column, 1 where the column is selected and 0 otherwise; evaluate rebuilds it
     * from its bit argument and filterColumns reads it to build the key mask.
     */
    private int mask[] = new int [AppConfig.maxColumns];    
    /**
     * Turns a long key into one three-byte row per column; countHits and countMatches both decode
     * through it.
     */
    private ColumnBits generator                 = new ColumnBits();        
        
    /**
     * 0 means nothing changed; 1 means a key was narrowed, a cell was dropped, or some but not all
     * columns were struck; 2 means every column was struck. filterColumns sets it and evaluate
     * reads it.
     */
    private int status=0;        // Resultado de la evaluación de la pauta
    /**
     * Counts columns whose key was narrowed but kept, plus every cell processColumn drops; a
     * nonzero value on its own still yields status 1.
     */
    private int cuantos=0;
    /**
     * Counts the columns struck in the current pass; filterColumns compares it with the array
     * length to tell when none survive.
     */
    private int cuantos2=0;
    
    /**
     * Builds num_columnas empty columns, each with key 0 and no cells, so every slot is non-null
     * before setCell is used.
     */
    public ColumnBoard(int nivel, int profundidad, int etapa, int cuantas_columnas)
    {
       level = nivel;
       depth = profundidad;
       stage = etapa;
       num_columnas = cuantas_columnas;
       
       col_aciertos = new PatternBoard[num_columnas];

       for (int i=0;i<num_columnas;i++)
           this.col_aciertos[i] = new PatternBoard(0,new Integer(0).byteValue());
    }
    
    /**
     * Deep-copies the key and every cell of the first cuantas_columnas boards of cols, so later
     * changes on either side stay separate; cols must hold at least that many non-null entries.
     */
    public ColumnBoard (int nivel, int profundidad, int etapa, int cuantas_columnas, PatternBoard cols[])
    {        
        // Hacer una copia del contenido de cols[].
       level = nivel;
       depth = profundidad;
       stage = etapa;
       num_columnas = cuantas_columnas;
       this.col_aciertos = new PatternBoard[num_columnas];
      
       int j=0;
       for (int i=0;i<this.num_columnas;i++)
       {
           byte cantidad = cols[i].getSize();
           this.col_aciertos[i] = new PatternBoard((long)cols[i].getKey(),cantidad);

           for(byte k=0;k<cantidad;k++)
               this.col_aciertos[i].setCell(k,cols[i].getFirst(k),cols[i].getSecond(k),cols[i].getThird(k));
       }       
    }
    
    /**
     * Leaves col_aciertos null; readState builds the array, while setColumn and setCell need it to
     * exist already.
     */
    public ColumnBoard(){}
    
    /**
     * Replaces column col with a fresh board of the given key and cell count, discarding its old
     * cells; the cells are then filled one by one through setCell.
     */
    public void setColumn(int col, long hits, byte total)
    {
        col_aciertos[col] = null;
        col_aciertos[col] = new PatternBoard(hits,total);
    }
    
    public void setLevel(int newlevel)
    {
        level = newlevel;        
    }
    
    /**
     * Writes the three bytes of cell number cell in column col; the column must already exist with
     * room for that index.
     */
    public void setCell(int col, byte cell, byte fila, byte color, byte orientacion)
    {  
        col_aciertos[col].setCell(cell,fila,color,orientacion);
    }
    
    /**
     * Reads the column count, then for each column a long key, a byte cell count and three bytes
     * per cell. This is the layout writeState uses after its three position ints. level, depth and
     * stage are not read, so the stream must already sit at the count.
     */
    public void readState(ObjectInputStream f) 
    {
        // The previous count and array are kept so that an IOException partway through restores
        // them instead of leaving a half-filled board.
        int keptCount = num_columnas;
        PatternBoard[] kept = col_aciertos;
        try
          {
                num_columnas = f.readInt();
                col_aciertos = null;
                col_aciertos = new PatternBoard[num_columnas];
                
                for(int i=0;i<this.num_columnas;i++)
                {
                    long key = f.readLong();
                    byte cantidad = f.readByte();
                    // setColumn allocates the column with room for cantidad cells before the loop
                    // below fills them in order.
                    setColumn(i,key,cantidad);

                    for(int k=0;k<cantidad;k++)
                    setCell(i,(byte)k,f.readByte(),f.readByte(),f.readByte());
                }
          } 
        catch (IOException e) {num_columnas = keptCount; col_aciertos = kept; System.out.println(unscramble("")+e.getMessage());}
    }
    
    /**
     * Writes level, depth, stage and the column count as ints, then for each column the key as a
     * long, the cell count as a byte and each cell's three bytes. An IOException is printed and
     * not rethrown, so the output may stop partway.
     */
    public void writeState(ObjectOutputStream f) 
    {
        try {
            f.writeInt(level);
            f.writeInt(depth);
            f.writeInt(stage);
            f.writeInt(num_columnas);
            for(int i=0;i<this.num_columnas;i++)
            {                
                f.writeLong(col_aciertos[i].getKey());
                byte cantidad = col_aciertos[i].getSize();
                f.writeByte(cantidad);

                for(byte k=0;k<cantidad;k++)
                {
                    f.writeByte(col_aciertos[i].getFirst(k));
                    f.writeByte(col_aciertos[i].getSecond(k));
                    f.writeByte(col_aciertos[i].getThird(k));
                }
            }
          }catch (IOException e) {System.out.println(unscramble("")+e.getMessage());}
    }
      
    public int getLevel()
    {
        return level;
    }
    
     public int getDepth()
    {
        return depth;
    }
    
    public int getStage()
    {
        return stage;
    }   
    
   public void setPosition(int level, int depth, int stage)
   {
       this.level = level;
       this.depth = depth;
       this.stage = stage;       
   }
   
   /**
    * True only when position, column count and every column match by PatternBoard.sameAs. Columns
    * are compared index by index, so order matters, and the loop stops at the first column that
    * differs.
    */
   public boolean sameAs(ColumnBoard otro)
   {
      if (this.level==otro.level && this.depth==otro.depth &&
           this.stage==otro.stage && this.num_columnas==otro.num_columnas)
       {
           boolean igual=true; 
           int i=0;
           
           while(igual==true && i<this.num_columnas) 
           {                 
                 if (! this.col_aciertos[i].sameAs(otro.col_aciertos[i]))
                     igual=false;
                 i++;
           }
           return igual;
       }
       return false;
   }         
    
   /**
    * Runs one pruning pass, where hex is the new pattern key and a selects the columns by bit; for
    * example a = 5 marks columns 0 and 2. Returns an empty string when nothing changed and a
    * message from unscramble otherwise.
    */
   public String evaluate(long hex, int a)
   {
        // Scratch state from an earlier call is dropped so that each pass starts from fresh
        // counters, mask and decoder.
        savedState = null;
        savedState = new Vector();        
        mask = null;
        mask = new int [AppConfig.maxColumns];
        generator = null;
        generator = new ColumnBits();        
        
        status=0;
        cuantos=0;
        cuantos2=0;
        mask = maskToArray(a);
        filterColumns(hex,a);
        
        switch (status)
        {
        case 0: return "";            
        // Struck columns were compacted out, so the count follows the new array length.
        case 1: num_columnas = col_aciertos.length; 
                return unscramble("");
        case 2: return unscramble("");
        default: return "";        
        }                
   }
            
    /**
     * Decodes hex and counts the columns whose three entries include a 1.
     */
    private int countHits(long hex)
    {
       int contador=0;
       byte matrix[][]= generator.toColumnMatrix(hex);
       
       for(int i=0;i<matrix.length;i++)                            
            if (hasHit(i, matrix[i])) contador++;
       
       return contador;
    }
    
    /**
     * Counts the first maxColumns columns whose three entries are equal in both keys. Columns that
     * are zero in both also count, unlike countMatchingRows in SolverState2.
     */
    private int countMatches(long hex1, long hex2)
    {
        int contador=0;
        byte matrix1[][] = generator.toColumnMatrix(hex1);
        byte matrix2[][] = generator.toColumnMatrix(hex2);
        
        for (int j=0;j<AppConfig.maxColumns;j++)
        {
            if (matrix1[j][0]==matrix2[j][0] && matrix1[j][1]==matrix2[j][1] && matrix1[j][2]==matrix2[j][2])
                contador++;
        }
        return contador;
    }
   
   /**
    * Narrows each column key to the selected columns of the pattern. It strikes columns that end
    * up empty or repeat a key already kept at a lower index, updating cuantos, cuantos2 and status
    * along the way.
    */
   private void filterColumns(long nivel3, int a)
   {
      byte matrix[][]  = null; 

      int colores_escog         = 0;        
      long coloresnuevo         = 0;
      long botonesnuevo         = 0;
     
      long temp         = nivel3;
      long solumask = 0;

      // For each selected column i the mask keeps bits i, i+16 and i+32; with a = 5 that is bits
      // 0, 2, 16, 18, 32 and 34.
      for (int i=0;i<AppConfig.maxColumns;i++)    
           if (mask[i] != 0)
                     solumask = solumask | (1<<i)| (1<<(i+16))| (1L<<(i+32));

      temp = temp & solumask;        // Dejar sólo las filas seleccionadas en el tablero de la nueva pauta
      
      // Un array booleano que dice qué elementos del array col_aciertos se van a tachar. 
      boolean sefueafuera[] = new boolean[this.col_aciertos.length] ;
      
      for (int j=0;j<sefueafuera.length;j++)
          sefueafuera[j]=false;
      
      for (int i=0;i<this.num_columnas;i++)
      {
         long lala = col_aciertos[i].getKey();
   
            // Here masking removes bits from the key. processColumn first rebuilds the column
            // under the narrowed key, and only then is that key checked against earlier survivors.
            if ((lala & temp)!=lala)                // No va a tener una columna exactamente como está en este momento
            {
               long copia=lala & temp;
               processColumn(nivel3,copia,i);
          
               if (copia!=0)
               {
                    int j=0;
               
                    // Only lower indices are scanned, so when two keys are equal the first one
                    // survives; slots already struck are null and are skipped.
                    while (j<i)
                    {                               
                      if ((col_aciertos[j] != null) && copia == col_aciertos[j].getKey())
                        copia=0;  // Encontrada una columna igual a la que se está procesando, descartarla
                    j++;  
                    }               
                }
                       
                if (col_aciertos[i]!=null && col_aciertos[i].getSize()==0)       // Columna quedó vacía                               
                    copia=0;               
               
                if (copia==0)                     // Tachar esta columna
                {
                      cuantos2+=1;                      
                      col_aciertos[i]=null;
                      sefueafuera[i]=true;
                }
                else                        // Columna fue modificada
                   cuantos+=1;

            }
            else                            // Puede que tenga que tacharla, sin borrar filas
            {
               // The key is unchanged by the mask; a non-zero key that repeats an earlier survivor
               // is set to 0 so that the column is struck below.
               if (lala!=0)
               {
                    int j=0;
                    
                    while (j<i)
                    {                
                      if ((col_aciertos[j] != null) && lala == col_aciertos[j].getKey())
                      {
                         lala=0;
                      }
                      j++;                     
                    }               
                }
                
                // Cells are still filtered, and the column is struck if none remain; a zeroed key
                // is rebuilt here under key 0 and then struck.
                processColumn(nivel3,lala,i);
                                
                if (col_aciertos[i]!=null && col_aciertos[i].getSize()==0)       // Columna quedó vacía                               
                   lala=0;
                
                if (lala==0)
                {
                     cuantos2+=1;
                     col_aciertos[i]=null;
                     sefueafuera[i]=true;
                }
            }                                       
      }
 
      status=0;      
          
      // Some column was struck, so the survivors are compacted into a new array in their original
      // order. If none remain, status becomes 2 and the method returns with the struck slots left
      // null.
      if (cuantos2>0)
      {
          status=1; 
          int i=0;
          int j=0;
          // Each struck slot was counted once in cuantos2, so this is the number of survivors.
          int restantes=col_aciertos.length-cuantos2;
          
          if (cuantos2>=col_aciertos.length)  // Todas las columnas consistentes quedaron vacías            
          {
              status=2;
              return;
          }
          
          PatternBoard col_aciertosnuevo[] = new PatternBoard[restantes];
          
          while (i < col_aciertos.length)
          {              
              if (sefueafuera[i]==false)
              {  
                    byte cantidad = col_aciertos[i].getSize();
                    col_aciertosnuevo[j] = new PatternBoard((long) col_aciertos[i].getKey(),cantidad);
              
                    for(byte k=0;k<cantidad;k++)
                       col_aciertosnuevo[j].setCell(k,col_aciertos[i].getFirst(k),col_aciertos[i].getSecond(k),col_aciertos[i].getThird(k));
                    j++;
              }
                i++;
          }
          
          col_aciertos = null;          
          // hacer una copia de las columnas sobrevivientes          
          col_aciertos = new PatternBoard[col_aciertosnuevo.length];
          for (j=0;j<col_aciertosnuevo.length;j++)
          {
             byte cantidad = col_aciertosnuevo[j].getSize();
             col_aciertos[j] = new PatternBoard((long)col_aciertosnuevo[j].getKey(),cantidad);
              
             for(byte k=0;k<cantidad;k++)
                col_aciertos[j].setCell(k,col_aciertosnuevo[j].getFirst(k),col_aciertosnuevo[j].getSecond(k),col_aciertosnuevo[j].getThird(k));
          }
          
          col_aciertos = col_aciertosnuevo;
    }
    if (status==0 && this.cuantos>0) status=1;      // Se borraron filas, pero no se tachó ninguna columna
   }
   
  /**
   * Rebuilds column i under key copia, keeping only cells whose first byte lies between the number
   * of matches of nivel3 with copia and the number of hit columns of copia, both inclusive. For
   * example, with 2 matches and 4 hits, cells starting with 2, 3 or 4 stay, while cells starting
   * with 1 or 5 are dropped. Each drop adds one to the field cuantos. Returns 4 when copia has no
   * hit column and 0 otherwise.
   */
  private int processColumn(long nivel3, long copia,int i)   // Lo que ahora hay que hacer con esta columna, si sobrevive
  {
      int temp4=0; 
      int temp5=0; 
      int temp6=0;
      int temp7=0;

      Vector temp1 = new Vector();                                                  // Rangos actuales de la columna
       
      Object byte1b        = null;
      // This local variable shadows the field of the same name; the else branch below increments
      // the field explicitly through this.
      int cuantos         = countMatches(nivel3,copia);                         // Aquí se salvó el número de aciertos que se dejan 
      int cuantos3        = countHits(copia);                                   // Número de botones encendidos

              if (cuantos3==0) 
                  temp6=4;

              byte cantidad=col_aciertos[i].getSize();

              // Cells are copied out first because setColumn below discards the old board.
              for(byte k=0;k<cantidad;k++)
              {                        
                  byte rango[] = new byte [3];

                  rango[0]=col_aciertos[i].getFirst(k);
                  rango[1]=col_aciertos[i].getSecond(k);
                  rango[2]=col_aciertos[i].getThird(k);

                  temp1.addElement(rango);
                  rango=null;
                  byte1b=null;
              }
              
              byte[] recuento = new byte[3];
              Vector temp2=new Vector();            
              
              for (int k=0;k<temp1.size();k++)
              {
                  recuento[0] = ((byte[]) temp1.get(k))[0];

                  if (cuantos<=recuento[0] && recuento[0]<=cuantos3)
                  {
                      recuento[1] = ((byte[]) temp1.get(k))[1];
                      recuento[2] = ((byte[]) temp1.get(k))[2];
                        
                      temp2.addElement(recuento);
                      recuento=null;
                      byte1b=null;
                      // A new array is needed after each add because the Vector holds references;
                      // reusing one array would make every kept cell equal the last one written.
                      recuento=new byte[3];
                  }
                  else {this.cuantos++;}
              }
            
              temp1.removeAllElements();
              
              // The kept cells are written back in their original order under the new key.
              setColumn(i,copia,(byte)temp2.size());
              
              for (int ii=0;ii<temp2.size();ii++)
              {
                 setCell(i,(byte)ii,((byte[]) temp2.get(ii))[0],((byte[]) temp2.get(ii))[1],((byte[]) temp2.get(ii))[2]);
              }
              
              return temp6;                     
      }
  
    // Guardar los valores actuales en savedState
    private void pushState()
    {      
        savedState.addElement(new Integer(stage));
        savedState.addElement(new Integer(level));
        savedState.addElement(new Integer(num_columnas));
        savedState.addElement(new Integer(depth));
        savedState.addElement(col_aciertos);
    }

    // Indica si algún elemento coincide en la misma posición de ambos arrays
    private boolean equalArrays(int[] array1, int[] array2)
    {
        boolean answer=false;
        int i=0;

        if (array1.length==array2.length)
           while(answer==false && i<array1.length)
           {
                answer = (array1[i]==array2[i]);
                i++;
           }
        return answer;
    }
	
    // Un sólo color rojo en toda la columna implica hit
    private boolean hasHit(int column, byte[] singleColumn)
    {
        // The column index is not used; only the three entries are checked for a 1.
        return (singleColumn[0] == 1 || singleColumn[1] == 1 || singleColumn[2] == 1);
    }

    // Generar un array de tamaño col_max
    private byte[][] getGrid(long nivel3)
    {
        byte matrix[][] = generator.toColumnMatrix(nivel3);
        byte grid[][] = new byte[AppConfig.maxColumns][3];

        for (int i=0;i<grid.length; i++)
            grid[i]=matrix[i];
        return grid;
    }

    // Poner en cero las filas no seleccionadas en la máscara
    private byte[][] clearUnselected(int mask[], byte row[][])
    {
        for (int i=0;i<mask.length; i++)
        if (mask[i]==0) {row[i][0]=0;row[i][1]=0;row[i][2]=0;}
        return row;
    }

    // Asignarles cero a los botones rojos apagados en el tablero a nivel
    private byte[][] clearMissing(byte sol_next[][], byte row[][])
    {
        for (int i=0;i<row.length; i++)
        for (int k=0; k<3; k++)
            if (row[i][k]!=sol_next[i][k] && sol_next[i][k] == 0)
                row[i][k]=0;
        return row;
    }

    /**
     * Bit i of decimal becomes entry i for the first maxColumns bits; 5 gives 1, 0, 1 followed by
     * zeros.
     */
    private int[] maskToArray(int decimal)
    {
        int array[]=new int[AppConfig.maxColumns];
        for (int i=0; i<array.length; i++)
        {
            array[i]=0;
            if ((((int)Math.pow(2,i)) & decimal)!=0)
                array[i]=1;
        }
        return array;
    }
    
    // Restaurar los últimos valores guardados en savedState
    public void restoreState()
    {
        // Reads the five entries in the order pushState adds them. The array is restored by
        // reference, not copied, and savedState must already hold those entries.
        stage = ((Integer)savedState.get(0)).intValue();
        level = ((Integer)savedState.get(1)).intValue();
        num_columnas = ((Integer)savedState.get(2)).intValue();
        depth = ((Integer)savedState.get(3)).intValue();
        col_aciertos = (PatternBoard[])savedState.get(4);        
    }

       /**
        * XORs each character with one of five fixed keys chosen by its index modulo 5; applying it
        * twice gives back the input.
        */
       private static String unscramble(String value)
       {
          char temp[] = value.toCharArray();
          int key1,key2,keychar;

          for (int i=0,x=temp.length;i<x;i++)
          {
            switch (i%5)
            {
                case 0 : key1=0x1A;break;
                case 1 : key1=0x43;break;
                case 2 : key1=0x29;break;
                case 3 : key1=0x1A;break;
                default: key1=0x0A;break; 
            }
            keychar=temp[i]^key1;
            temp[i]=(char)keychar;
          }
          return new String(temp);
      }
}
