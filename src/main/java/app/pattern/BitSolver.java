/*
 * Narrows a set of candidate counts for a line by bit masks and then prunes them by cross-checking
 * three count arrays. solve keeps only the columns enabled in both its bit mask and length, asks
 * ColumnBits for three flags per column, and derives from them a lower and upper bound for each of
 * rowCounts, colCounts and blockCounts; indices inside the bounds become SET. The bits of
 * hintMask, tailMask and blockMask then raise matching SET entries to FIXED. deduce drops FIXED
 * entries that have no partner in the other arrays and writes the survivors back into the three
 * masks, so the next solve call starts from those results.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Resuelve por máscaras binarias, iterando sobre las infactibles.
 */
public class BitSolver
{
    /**
     * These three values are set by the constructors, the accessors and setAll, and are written by
     * writeState and compared by sameAs; nothing in solve reads them.
     */
    private int primary = 0;
    private int secondary = 0;
    private int tertiary = 0;
    int leftBound = 0;
    /**
     * Used as a bit set of columns, not as a count: filterBits replaces it with its intersection
     * with the enabled bits, so every solve call can only narrow it.
     */
    int length = 0;
    int spanStart = 0;
    /**
     * Bit i of hintMask, tailMask and blockMask stands for index i of rowCounts, colCounts and
     * blockCounts. fillLine reads them as FIXED marks and deduce rebuilds them from the FIXED
     * entries it leaves, so these three fields carry results from one solve call to the next.
     */
    private int hintMask = 0;
    private int tailMask = 0;
    private int blockMask = 0;
    private int bitsEnabled[]; //bits por donde iterar
    /**
     * Each count array is indexed by a count from 0 to maxColumns and holds EMPTY, SET or FIXED
     * for that count; solve allocates fresh arrays on every call.
     */
    private int rowCounts[] = new int[AppConfig.maxColumns + 1];
    private int colCounts[] = new int[AppConfig.maxColumns + 1];
    private int blockCounts[] = new int[AppConfig.maxColumns + 1];
    /**
     * The mark arrays hold FIXED where the matching mask bit is set and 0 (EMPTY) elsewhere;
     * propagateMarks only tests them for FIXED.
     */
    private int rowMarks[] = new int[AppConfig.maxColumns + 1];
    private int colMarks[] = new int[AppConfig.maxColumns + 1];
    private int blockMarks[] = new int[AppConfig.maxColumns + 1];
    //estado de cada celda, empieza y es vacio,y avanza asi vacio->ones->fixed
    private static int EMPTY = 0;
    //representan ones analizados
    private static int SET = 1;
    //queda ones fijo
    private static int FIXED = 2;
    //máximo de unos posibles en fila
    private int rowLength = 0;
    //mínimo de unos posibles en fila
    private int rowMin = 0;
    //máximo de ones posibles en columna
    private int colLength = 0;
    /**
     * colMin counts the enabled columns whose flag 2 is set and is the top of the SET range in
     * blockCounts, as colLength is for colCounts.
     */
    private int colMin = 0;
    /**
     * colMinOnes counts enabled columns with only flag 1 set, and blockMinOnes those with only
     * flag 2 set. Each is the bottom of a SET range and also the offset deduce uses when it cuts
     * counts off above the highest fixed row count.
     */
    private int colMinOnes = 0;
    private int blockMinOnes = 0;
    /**
     * Turns the packed masks into a matrix of three flags per column for fillLine.
     */
    private ColumnBits valueTable = new ColumnBits();

    public BitSolver(int primary,int secondary,int tertiary,int leftBound,int
        length,int spanStart,int hintMask,int tailMask,int blockMask)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.leftBound = leftBound;
        this.length = length;
        this.spanStart = spanStart;
        this.hintMask = hintMask;
        this.tailMask = tailMask;
        this.blockMask = blockMask;
    }

    public BitSolver(int primary,int secondary,int tertiary)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public BitSolver()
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

    public void setLength(int length)
    {
        this.length = length;
    }

    public int getLength()
    {
        return(length);
    }

    public void setLeftBound(int leftBound)
    {
        this.leftBound = leftBound;
    }

    public int getLeftBound()
    {
        return(leftBound);
    }

    public int getSpanStart()
    {
        return(spanStart);
    }

    public void setSpanStart(int spanStart)
    {
        this.spanStart = spanStart;
    }
    
    public int getHintMask()
    {
        return(hintMask);
    }

    public void setHintMask(int hintMask)
    {
        this.hintMask = hintMask;
    }

    public int getTailMask()
    {
        return(tailMask);
    }

    public void setTailMask(int tailMask)
    {
        this.tailMask = tailMask;
    }

    public int getBlockMask()
    {
        return(blockMask);
    }

    public void setBlockMask(int blockMask)
    {
        this.blockMask = blockMask;
    }

    /**
     * Replaces only the three leading values; the bounds and masks stay as they were.
     */
    public void setAll(int primary,int secondary,int tertiary)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Reads six ints in the order leftBound, length, spanStart, hintMask, tailMask, blockMask. If
     * a read fails, the fields read before it keep their new values, the rest keep their old ones,
     * and the error is only printed.
     */
    public void readState(ObjectInputStream inStream)
    {
        try
        {
            leftBound = inStream.readInt();
            length = inStream.readInt();
            spanStart = inStream.readInt();
            hintMask = inStream.readInt();
            tailMask = inStream.readInt();
            blockMask = inStream.readInt();
        }
        catch(IOException ioex)
        {
            System.out.println(xorText("") + ioex.getMessage());
        }
    }

    /**
     * Writes nine ints, primary, secondary and tertiary first, then the six that readState reads,
     * in the same order.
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
            outStream.writeInt(hintMask);
            outStream.writeInt(tailMask);
            outStream.writeInt(blockMask);
        }
        catch(IOException ioex)
        {
            System.out.println(xorText("") + ioex.getMessage());
        }
    }

    /**
     * True only when all nine int fields match; the count arrays and the bounds from fillLine are
     * not compared.
     */
    public boolean sameAs(BitSolver pb)
    {
        if(primary==pb.primary&&secondary==pb.secondary&&
            tertiary==pb.tertiary&&tailMask==pb.tailMask&&
            blockMask==pb.blockMask&&hintMask==pb.hintMask&&
            length==pb.length&&leftBound==pb.leftBound&&
            spanStart==pb.spanStart)
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }

    /**
     * Replaces length with cuantos and solves over columns 0 to 15 only, since 65535 has exactly
     * the low sixteen bits set.
     */
    public String solveFor(long masks,int cuantos)
    {
        length = cuantos;
        return(solve(masks,65535));
    }

    //enviar máscara, para determinar los bits a analizar,
    //si viene falsa para todos los bits, error
    public String solve(long masks,int bitMask)
    {
        // Fresh arrays start at 0, which is EMPTY. fillLine never writes colCounts below
        // colMinOnes and never touches blockMarks, so those entries stay EMPTY only because of
        // this step.
        rowCounts = new int[AppConfig.maxColumns + 1];
        colCounts = new int[AppConfig.maxColumns + 1];
        blockCounts = new int[AppConfig.maxColumns + 1];
        rowMarks = new int[AppConfig.maxColumns + 1];
        colMarks = new int[AppConfig.maxColumns + 1];
        blockMarks = new int[AppConfig.maxColumns + 1];
        //pone bits por los que se va a iterar en bits[]
        initBits(bitMask);
        //quita los bits que no están en length y deja en length
        //solo los bits habilitados
        filterBits();
        // Example: bit mask 0b1011 with length 0b0100 leaves no common bit, so length becomes 0
        // and solve stops before reading the masks.
        if(length==0)
        {
            return(xorText(""));
        }
        //pone las cuentas y mascaras de ones segun los maximos y minimos
        fillLine(masks);
        //chequea en los bits de marcas si tienen 
        //valor 1 o 2 según state
        if(!propagateMarks())
        {
            return("");
        }
        // deduce rewrites hintMask, tailMask and blockMask from the pruned arrays, which
        // hasNoFixed then checks.
        deduce();
        if(hasNoFixed())
        {
            return(xorText(""));
        }
        else
        {
            return(xorText(""));
        }
    }

    /**
     * Marks column n as enabled when bit n of bitMask is set. Example: bitMask 0b1011 enables
     * columns 0, 1 and 3.
     */
    private void initBits(int bitMask)
    {
        bitsEnabled = new int[AppConfig.maxColumns];
        int bitvalue = 0;
        for(int n = 0; n < AppConfig.maxColumns; n++)
        {
            bitvalue = (int)Math.pow(2,n);
            if((bitvalue&bitMask)!=0)
            {
                //bits está en 1 si hay que iterar por la columna
                bitsEnabled[n] = 1;
            }
        }
    }

    /**
     * Clears every enabled column whose bit is missing from length, and rebuilds length from the
     * columns that stay. Example: enabled 0, 1 and 3 with length 0b0110 leaves only column 1
     * enabled, and length becomes 0b0010.
     */
    private void filterBits()
    {
        int tempLength = 0;
        for(int i = 0; i < AppConfig.maxColumns; i++)
        {
            if(bitsEnabled[i]==1&&((int)(1<<i) & length)==0)
            {
                bitsEnabled[i] = 0;
            }
            else if(bitsEnabled[i]==1&&((int)(1<<i) & length)!=0)
            {
                tempLength |= (int)Math.pow(2,i);
            }
        }
        length = tempLength;
    }

    private void fillLine(long masks)
    {
        // columnReference[i] holds flags 0, 1 and 2 for column i. Each count below includes a
        // column only when it is enabled, so disabled columns move no bound.
        byte[][] columnReference = valueTable.toColumnMatrix(masks);
        rowLength = 0;
        rowMin = 0;
        colLength = 0;
        colMin = 0;
        colMinOnes = 0;
        blockMinOnes = 0;
        for(int i = 0; i < AppConfig.maxColumns; i++)
        {
            // colLength counts enabled columns with flag 1 set, and colMinOnes those among them
            // whose other two flags are clear. colMin and blockMinOnes do the same for flag 2.
            colLength = (columnReference[i][1]==1&&bitsEnabled[i]==1?colLength+1:colLength);
            colMinOnes = (columnReference[i][1]==1&&columnReference[i][0]==0&
                columnReference[i][2]==0&&bitsEnabled[i]==1?colMinOnes+1:colMinOnes);
            colMin = (columnReference[i][2]==1&&bitsEnabled[i]==1?colMin+1:colMin);
            blockMinOnes = (columnReference[i][2]==1&&columnReference[i][0]==0&
                columnReference[i][1]==0&&bitsEnabled[i]==1?blockMinOnes+1:blockMinOnes);
            // rowLength counts enabled columns with flag 1 or 2 set, and rowMin those among them
            // whose flag 0 is clear. Example: three such columns, one with flag 0 set, give
            // rowLength 3 and rowMin 2.
            rowLength = (((columnReference[i][1]==1||columnReference[i][2]==1)&&bitsEnabled[i]==1)?rowLength+1:rowLength);
            rowMin = (((columnReference[i][1]==1||columnReference[i][2]==1)&&bitsEnabled[i]==1&&
                columnReference[i][0]==0)?rowMin+1:rowMin);
        }
        rowMarks = new int[AppConfig.maxColumns + 1];
        // Only indices rowMin to rowLength, both included, become SET. With rowMin 2 and rowLength
        // 3, rowCounts[2] and [3] are SET and every other index is EMPTY.
        for(int i = 0; i < rowMin; i++)
        {
            rowCounts[i] = EMPTY;
        }
        for(int i = rowMin; i <= rowLength; i++)
        {
            rowCounts[i] = SET;
        }
        for(int i = rowLength+1; i < AppConfig.maxColumns + 1; i++)
        {
            rowCounts[i] = EMPTY;
        }
        colMarks = new int[AppConfig.maxColumns + 1];
        // Sets colMinOnes to colLength inclusive; lower indices keep the EMPTY they got from the
        // allocation in solve.
        for(int i = colMinOnes; i <= colLength; i++)
        {
            colCounts[i] = SET;
        }
        for(int i = colLength+1; i < AppConfig.maxColumns + 1; i++)
        {
            colCounts[i] = EMPTY;
        }
        blockCounts = new int[AppConfig.maxColumns + 1];
        // blockCounts uses blockMinOnes and colMin as its bounds, and the array was just
        // reallocated, so indices below blockMinOnes are EMPTY.
        for(int i = blockMinOnes; i <= colMin; i++)
        {
            blockCounts[i] = SET;
        }
        for(int i = colMin+1; i < AppConfig.maxColumns + 1; i++)
        {
            blockCounts[i] = EMPTY;
        }
        // Bit i of each mask marks index i; the loop covers all maxColumns + 1 count indices.
        for(int i = 0; i < AppConfig.maxColumns + 1; i++)
        {
            if((hintMask & (int)Math.pow(2,i))!=0)
            {
                rowMarks[i] = FIXED;
            }
            if((tailMask & (int)Math.pow(2,i))!=0)
            {
                colMarks[i] = FIXED;
            }
            if((blockMask & (int)Math.pow(2,i))!=0)
            {
                blockMarks[i] = FIXED;
            }
        }
    }

    /**
     * Raises each marked index to FIXED when its count is SET. The result is true when at least
     * one marked index lands on an EMPTY or already FIXED count, and false when every mark fell on
     * a SET count or there were no marks.
     */
    private boolean propagateMarks()
    {
        boolean marksDoNothing = false;
        for(int i = 0; i < AppConfig.maxColumns + 1; i++)
        {
            if(rowMarks[i]==FIXED)
            {
                if(rowCounts[i]==SET)
                {
                    rowCounts[i] = FIXED;
                }
                else
                {
                    marksDoNothing = true;
                }
            }
            if(colMarks[i]==FIXED)
            {
                if(colCounts[i]==SET)
                {
                    colCounts[i] = FIXED;
                }
                else
                {
                    marksDoNothing = true;
                }
            }
            if(blockMarks[i]==FIXED)
            {
                if(blockCounts[i]==SET)
                {
                    blockCounts[i] = FIXED;
                }
                else
                {
                    marksDoNothing = true;
                }
            }
        }
        return(marksDoNothing);
    }

    /**
     * Runs three passes in a fixed order, pruning blockCounts, then colCounts, then rowCounts.
     * Each pass sees the demotions made by the ones before it. A pruned entry goes from FIXED back
     * to SET. Returns true only when no entry was demoted.
     */
    private boolean deduce()
    {
        boolean tiene_pareja = false;
        boolean nada_para_hacer = true;
        // Pruning blocks needs FIXED blocks plus FIXED entries in at least one of the other two
        // arrays; otherwise nothing can be cross-checked.
        if(containsFixed(blockCounts)&&(containsFixed(colCounts)||
            containsFixed(rowCounts)))
        {
            if(!containsFixed(rowCounts))
            {
                // With no fixed row count, a fixed block index b survives only if some fixed
                // column index c makes rowCounts[b + c] non-EMPTY. The col + row bound keeps the
                // sum inside the array.
                for(int row = 0; row <
                    AppConfig.maxColumns + 1; row++)
                {
                    tiene_pareja = false;
                    for(int col = 0; col <
                        AppConfig.maxColumns + 1 && col+row <
                        AppConfig.maxColumns + 1; col++)
                    {
                        if(((blockCounts[row]==FIXED)&&(colCounts[col]
                            ==FIXED))&&(rowCounts[row+col]!=EMPTY))
                        {
                            tiene_pareja = true;
                            break;
                        }
                    }
                    if(!tiene_pareja&&blockCounts[row]==FIXED)
                    {
                        nada_para_hacer = false;
                        blockCounts[row] = SET;
                    }
                }
            }
            else
            {
                if(!containsFixed(colCounts))
                {
                    // Finds the highest FIXED row index; rowCounts contains FIXED in this branch,
                    // so it is never left at -1.
                    int ultimo_archivo = -1;
                    for(int row = AppConfig.maxColumns; row
                        >= 0 && ultimo_archivo < 0; row--)
                    {
                        if(rowCounts[row]==FIXED)
                        {
                            ultimo_archivo = row;
                        }
                    }
                    // Demotes every fixed block index above the highest fixed row count minus
                    // colMinOnes. Example: a highest fixed row of 5 and colMinOnes 2 demote fixed
                    // blocks at 4 and above.
                    for(int row = AppConfig.maxColumns; row>
                        ultimo_archivo-colMinOnes; row--)
                    {
                        if(blockCounts[row]==FIXED)
                        {
                            nada_para_hacer = false;
                            blockCounts[row] = SET;
                        }
                    }
                }
                else
                {
                    // With both other arrays fixed, the partner row count must itself be FIXED,
                    // not merely non-EMPTY.
                    for(int row = 0; row <
                        AppConfig.maxColumns + 1; row++)
                    {
                        tiene_pareja = false;
                        for(int col = 0; col <
                            AppConfig.maxColumns + 1 && col+row <
                            AppConfig.maxColumns + 1; col++)
                        {
                            if(((blockCounts[row]==FIXED)&&(colCounts[col]
                                ==FIXED))&&(rowCounts[row+col]==FIXED))
                            {
                                tiene_pareja = true;
                                break;
                            }
                        }
                        if(!tiene_pareja&&blockCounts[row]==FIXED)
                        {
                            nada_para_hacer = false;
                            blockCounts[row] = SET;
                        }
                    }
                }
            }
        }
        // Mirrors the block pass with the roles of colCounts and blockCounts swapped. Because it
        // runs second, blocks demoted above no longer count as partners.
        if(containsFixed(colCounts)&&(containsFixed(blockCounts)||
            containsFixed(rowCounts)))
        {
            if(!containsFixed(rowCounts))
            {
                for(int col = 0; col <
                    AppConfig.maxColumns + 1; col++)
                {
                    tiene_pareja = false;
                    for(int block = 0; block <
                        AppConfig.maxColumns + 1 && block+col <
                        AppConfig.maxColumns + 1; block++)
                    {
                        if(((colCounts[col]==FIXED)&&(blockCounts[block]
                            ==FIXED))&&(rowCounts[col+block]!=EMPTY))
                        {
                            tiene_pareja = true;
                            break;
                        }
                    }
                    if(!tiene_pareja&&colCounts[col]==FIXED)
                    {
                        nada_para_hacer = false;
                        colCounts[col] = SET;
                    }
                }
            }
            else
            {
                if(!containsFixed(blockCounts))
                {
                    int ultimo_archivo = -1;
                    for(int row = AppConfig.maxColumns; row
                        >= 0 && ultimo_archivo < 0; row--)
                    {
                        if(rowCounts[row]==FIXED)
                        {
                            ultimo_archivo = row;
                        }
                    }
                    // Here the offset is blockMinOnes, the counterpart of colMinOnes in the block
                    // pass.
                    for(int row = AppConfig.maxColumns; row>
                        ultimo_archivo-blockMinOnes; row--)
                    {
                        if(colCounts[row]==FIXED)
                        {
                            nada_para_hacer = false;
                            colCounts[row] = SET;
                        }
                    }
                }
                else
                {
                    for(int col = 0; col <
                        AppConfig.maxColumns + 1; col++)
                    {
                        tiene_pareja = false;
                        for(int block = 0; block <
                            AppConfig.maxColumns + 1 && block+col <
                            AppConfig.maxColumns + 1; block++)
                        {
                            if(((colCounts[col]==FIXED)&&(blockCounts[block]
                                ==FIXED))&&(rowCounts[col+block]==FIXED))
                            {
                                tiene_pareja = true;
                                break;
                            }
                        }
                        if(!tiene_pareja&&colCounts[col]==FIXED)
                        {
                            nada_para_hacer = false;
                            colCounts[col] = SET;
                        }
                    }
                }
            }
        }
        // A fixed row index r stays FIXED only if it can be split as r = c + b with colCounts[c]
        // and blockCounts[b] both FIXED.
        if(containsFixed(rowCounts))
        {
            if(containsFixed(colCounts)&&containsFixed(blockCounts))
            {
                for(int row = 0; row <
                    AppConfig.maxColumns + 1; row++)
                {
                    tiene_pareja = false;
                    if(rowCounts[row]==FIXED)
                    {
                        // Example: a fixed row 3 with only column 1 and block 1 fixed has no split
                        // (1 + 1 = 2), so row 3 is demoted.
                        for(int col = 0; col <= row; col++)
                        {
                            if(((colCounts[col]==FIXED)&&(blockCounts[row-col]
                                ==FIXED)))
                            {
                                tiene_pareja = true;
                                break;
                            }
                        }
                        if(!tiene_pareja)
                        {
                            nada_para_hacer = false;
                            rowCounts[row] = SET;
                        }
                    }
                }
            }
            else
            {
                if(containsFixed(colCounts))
                {
                    int ultimo_archivo = -1;
                    for(int row = AppConfig.maxColumns; row
                        >= 0 && ultimo_archivo < 0; row--)
                    {
                        if(rowCounts[row]==FIXED)
                        {
                            ultimo_archivo = row;
                        }
                    }
                    // First demotes fixed column counts above the highest fixed row. It then takes
                    // the lowest column still fixed, which is searched after that demotion, and
                    // demotes every fixed row below it. If no column stays fixed, primer_archivo
                    // is -1 and no row is touched.
                    for(int col = AppConfig.maxColumns; col>
                        ultimo_archivo; col--)
                    {
                        if(colCounts[col]==FIXED)
                        {
                            nada_para_hacer = false;
                            colCounts[col] = SET;
                        }
                    }
                    int primer_archivo = -1;
                    for(int i = 0; i <
                        AppConfig.maxColumns + 1 && primer_archivo < 0; i++)
                    {
                        if(colCounts[i]==FIXED)
                        {
                            primer_archivo = i;
                        }
                    }
                    for(int row = 0; row < primer_archivo; row++)
                    {
                        if(rowCounts[row]==FIXED)
                        {
                            nada_para_hacer = false;
                            rowCounts[row] = SET;
                        }
                    }
                }
                else
                {
                    if(containsFixed(blockCounts))
                    {
                        int ultimo_archivo = -1;
                        for(int row = AppConfig.maxColumns; row
                            >= 0 && ultimo_archivo < 0; row--)
                        {
                            if(rowCounts[row]==FIXED)
                            {
                                ultimo_archivo = row;
                            }
                        }
                        // Same two steps as the column case, applied to block counts.
                        for(int block = AppConfig.maxColumns; block>
                            ultimo_archivo; block--)
                        {
                            if(blockCounts[block]==FIXED)
                            {
                                nada_para_hacer = false;
                                blockCounts[block] = SET;
                            }
                        }
                        int primer_archivo = -1;
                        for(int i = 0; i <
                            AppConfig.maxColumns + 1 && primer_archivo < 0; i++)
                        {
                            if(blockCounts[i]==FIXED)
                            {
                                primer_archivo = i;
                            }
                        }
                        for(int row = 0; row < primer_archivo; row++)
                        {
                            if(rowCounts[row]==FIXED)
                            {
                                nada_para_hacer = false;
                                rowCounts[row] = SET;
                            }
                        }
                    }
                }
            }
        }
        // Rebuilds the three masks so that bit i is set exactly where index i stayed FIXED; the
        // next fillLine turns these bits back into marks.
        hintMask = 0;
        tailMask = 0;
        blockMask = 0;
        for(int i = 0; i < rowCounts.length; i++)
        {
            if(rowCounts[i]==FIXED)
            {
                hintMask |= (int)Math.pow(2,i);
            }
            if(colCounts[i]==FIXED)
            {
                tailMask |= (int)Math.pow(2,i);
            }
            if(blockCounts[i]==FIXED)
            {
                blockMask |= (int)Math.pow(2,i);
            }
        }
        return(nada_para_hacer);
    }

    /**
     * True when at least one entry of the array is FIXED.
     */
    private boolean containsFixed(int counts[])
    {
        for(int i = 0; i < counts.length; i++)
        {
            if(counts[i]==FIXED)
            {
                return(true);
            }
        }
        return(false);
    }

    /**
     * True when none of the three arrays has FIXED at any index; it walks rowCounts.length,
     * relying on the three arrays having the same length.
     */
    private boolean hasNoFixed()
    {
        for(int i = 0; i < rowCounts.length; i++)
        {
            if(rowCounts[i]==FIXED||colCounts[i]==FIXED||blockCounts[i]
                ==FIXED)
            {
                return(false);
            }
        }
        return(true);
    }

    /**
     * XORs each character with one of five fixed constants chosen by its position modulo 5 and
     * returns a new string; applying it twice gives back the input.
     */
    private static String xorText(String pets)
    {
        char qwert[] = pets.toCharArray();
        int i = 0;
        for(char ch:qwert)
        {
            switch(i%5)
            {
            case 0:ch ^= 0x10;break;
            case 1:ch ^= 0x28;break;
            case 2:ch ^= 0x7F;break;
            case 3:ch ^= 0x51;break;
            default:ch ^= 0x66;
            }
            qwert[i] = ch;
            i++;
        }
        return(new String(qwert));
    }
}
