/*
 * Prunes per-group bitmasks of candidate sentinel counts for three sentinel types against a column
 * bitmap derived from a long value. solve drives the work: buildOptions and extractRowBits choose
 * the columns each group may use, computeBounds and mergeStates turn the bitmap into the counts
 * each type can reach, matchGroups filters the requested masks, and propagateRows with
 * propagateStates cross-checks the three types within each group. checkFeasible then tests the
 * resulting LineState rows against per-group Range candidates and demotes entries until the two
 * sides balance. The working arrays, the lower and state arrays and the tally fields are shared
 * instance state, so these steps must run in the order solve calls them.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class MaskSolver
{
    /**
     * Dimensions set by the constructors and setters; writeState writes them ahead of the group
     * data and sameAs compares them.
     */
    private int rows=0;
    private int cols=0;
    private int depth=0;
    /**
     * Number of entries in sizes as written by writeState; matchGroups walks this many groups, and
     * solve sets it to the pruned group count when it writes back compacted masks.
     */
    private int count;
    /**
     * Number of mask groups. mergeStates lowers it to the number of groups whose selected-column
     * set is non-empty, so its value changes during solve and later steps see only the active
     * groups.
     */
    private int groups;
    /**
     * Per group, a bitset of columns the group may draw on; extractRowBits intersects it with
     * optionBits, and solve refills it with the compacted usedBits.
     */
    private int[] sizes;
    /**
     * Per group, bit j set means a count of j is requested for the first, second or third sentinel
     * type respectively; matchGroups reads them and solve overwrites them with the pruned result.
     */
    private int[] masks;
    private int[] limits;
    private int[] weights;
    /**
     * Per group, the intersection of sizes[i] with optionBits, recorded by extractRowBits; zero
     * marks an inactive group.
     */
    private int []usedBits;
    /**
     * Working masks for the current pass: bit j set means the state at index j is FULL for that
     * group's row. loadColumnStates expands them into stateA/B/C and storeColumnMasks packs them
     * back.
     */
    private int []firstMasks;
    private int []secondMasks;
    private int []thirdMasks;
    private int total;
    /**
     * One 0/1 flag per column, set by buildOptions from the bits argument of solve.
     */
    private int[] optionBits;

    /**Sentinel counts possible for each type: PARTIAL where a count can occur, NONE otherwise*/
    private int[] lowerA=new int[AppConfig.maxColumns+1];
    private int[] lowerB=new int[AppConfig.maxColumns+1];
    private int[] lowerC=new int[AppConfig.maxColumns+1];
    /**The recursively updating states for all the columns: 0=no sentinel, 1= could contain a sentinel, 2=must contain sentinel*/
    private int[] stateA=new int[AppConfig.maxColumns+1];
    private int[] stateB=new int[AppConfig.maxColumns+1];
    private int[] stateC=new int[AppConfig.maxColumns+1];

    /**
     * State codes shared by the lower and state arrays; their order matters because
     * loadColumnStates and the pruning steps only ever move an entry from FULL down to PARTIAL.
     */
    private static int NONE=0;
    private static int PARTIAL=1;
    private static int FULL=2;

    /**
     * Tallies written by computeBounds; fillCandidates copies them into Range objects, and
     * propagateStates reads soloA and soloB, so those two hold whatever the most recent
     * computeBounds call left behind.
     */
    private int minLevel=0;
    private int minSpan=0;
    private int tallyA=0;
    private int tallyB=0;
    private int soloA=0;
    private int soloB=0;

    /**
     * One Range per active group, rebuilt by fillCandidates; its position matches the group index
     * and the row index in rowList.
     */
    Vector candidates=new Vector();
    /**
     * One LineState per active group, rebuilt by propagateRows and edited in place by the resolve
     * methods.
     */
    Vector rowList=new Vector();
    /**
     * Converts the long argument of solve into a byte matrix indexed by column, with at least
     * three flag entries per column read by computeBounds.
     */
    private ColumnBits cache = new ColumnBits();




    /**
     * Creates a new solver
     */
    public MaskSolver(int r, int c, int d)
    {
        // Only the dimensions are set; the group arrays stay null until the full constructor,
        // readState or the allocating setters provide them.
        rows=r; cols=c; depth=d;
    }

    /**
     * Creates a new solver from the given counts and masks
     */
    public MaskSolver(int r, int c, int d, int k, int g, int []sz, int []m, int []l, int []w)
    {
        rows=r; cols=c; depth=d; count=k; groups=g;
        // Each array is allocated afresh and filled element by element, so later writes to the
        // caller's arrays do not reach this solver.
        sizes=new int[sz.length];
        for(int i=0;i<sizes.length;i++)
            sizes[i]=sz[i];

        masks=new int[m.length];
        for(int i=0;i<masks.length;i++)
            masks[i]=m[i];

        limits=new int[l.length];
        for(int i=0;i<limits.length;i++)
            limits[i]=l[i];

        weights=new int[w.length];
        for(int i=0;i<weights.length;i++)
            weights[i]=w[i];

    }

    /**
     * Leaves every array null; setSizes and setWeights copy into the existing arrays, so sizes and
     * weights must first be allocated by the full constructor or readState.
     */
    public MaskSolver()
    {
    }

    public void setRows(int r)
    {
        rows=r;
    }

    public int getRows()
    {
        return rows;
    }

    public void setCols(int c)
    {
        cols=c;
    }

    public int getCols()
    {
        return cols;
    }

    public void setDepth(int d)
    {
        depth=d;
    }

    public int getDepth()
    {
        return depth;
    }

    public void setCount(int c)
    {
        count=c;
    }

    public int getCount()
    {
        return count;
    }

    public void setGroups(int g)
    {
        groups=g;
    }

    public int getGroups()
    {
        return groups;
    }

    /**
     * Copies into the existing sizes array without resizing: input longer than sizes throws
     * ArrayIndexOutOfBoundsException, and shorter input leaves the tail unchanged. solve relies on
     * this after reallocating sizes to the compacted length.
     */
    public void setSizes(int []z)
    {
        for(int i=0;i<z.length;i++)
            sizes[i]=z[i];
    }

    /**
     * Returns the internal array itself, so a caller writing into it changes the solver's state;
     * getMasks, getLimits and getWeights behave the same way.
     */
    public int []getSizes()
    {
        return sizes;
    }

    public int []getMasks()
    {
        return masks;
    }

    /**
     * Unlike setSizes, allocates a new array of the input's length, so the group array may change
     * size here.
     */
    public void setMasks(int []m)
    {
        masks=new int[m.length];
        for(int i=0;i<m.length;i++)
            masks[i]=m[i];
    }

    public int []getLimits()
    {
        return limits;
    }

    public void setLimits(int []l)
    {
        limits=new int[l.length];
        for(int i=0;i<l.length;i++)
            limits[i]=l[i];
    }

    public int []getWeights()
    {
        return weights;
    }

    /**
     * Copies into the existing weights array; the input must not be longer than it.
     */
    public void setWeights(int []w)
    {
        for(int i=0;i<w.length;i++)
            weights[i]=w[i];
    }

    /**
     * Reads count and groups first because they size the arrays that follow: count ints for sizes,
     * then groups ints each for masks, limits and weights. rows, cols and depth are not read here.
     */
    public void readState(ObjectInputStream s)
    {
        try
        {
            count=s.readInt();
            groups=s.readInt();
            sizes=new int[count];
            for(int i=0;i<count;i++)
                sizes[i]=s.readInt();

            masks=new int[groups];
            for(int i=0;i<groups;i++)
                masks[i]=s.readInt();

            limits=new int[groups];
            for(int i=0;i<groups;i++)
                limits[i]=s.readInt();

            weights=new int[groups];
            for(int i=0;i<groups;i++)
                weights[i]=s.readInt();
        } catch(IOException e)
        {
            // The IOException is reported and swallowed, so arrays allocated before the failure
            // stay in place, possibly only partly filled.
            System.out.println(xorTransform("")+e.getMessage());
        }
    }

    /**
     * Writes rows, cols, depth, count and groups, then count ints from sizes and groups ints from
     * each of masks, limits and weights; the arrays must be at least that long.
     */
    public void writeState(ObjectOutputStream s)
    {
        try
        {
            s.writeInt(rows);
            s.writeInt(cols);
            s.writeInt(depth);
            s.writeInt(count);
            s.writeInt(groups);
            for(int i=0;i<count;i++)
                s.writeInt(sizes[i]);
            for(int i=0;i<groups;i++)
                s.writeInt(masks[i]);
            for(int i=0;i<groups;i++)
                s.writeInt(limits[i]);
            for(int i=0;i<groups;i++)
                s.writeInt(weights[i]);
        } catch(IOException e)
        {
            System.out.println(xorTransform("")+e.getMessage());
        }
    }

    public boolean sameAs(MaskSolver s)
    {
        // Scalars and array lengths are checked first, so the element loops below never index past
        // the shorter array; both solvers need all four arrays set, or reading length throws
        // NullPointerException.
        if(rows!=s.rows||cols!=s.cols||depth!=s.depth||count!=s.count||
           groups!=s.groups||sizes.length!=s.sizes.length||masks.length!=s.masks.length||
           limits.length!=s.limits.length||weights.length!=s.weights.length) return false;
        for(int i=0;i<sizes.length;i++)
            if(sizes[i]!=s.sizes[i]) return false;
        for(int i=0;i<masks.length;i++)
            if(masks[i]!=s.masks[i]) return false;
        for(int i=0;i<limits.length;i++)
            if(limits[i]!=s.limits[i]) return false;
        for(int i=0;i<weights.length;i++)
            if(weights[i]!=s.weights[i]) return false;
        return true;
    }

    /**
     * Runs one pruning pass for the column bitmap n and the column selection bits. It builds
     * options, merges reachable counts, and filters the requested masks. If at least two groups
     * keep a non-empty mask, it propagates the row states and checks them against the candidates.
     * When every check passes it returns the literal at the first return below; otherwise it
     * rebuilds the masks from the pruned rows and stores them back into masks, limits and weights.
     */
    public String solve(long n, int bits)
    {
        boolean flag;
        // A local that shadows the field of the same name; it counts groups that still have any
        // non-zero mask.
        int total=0;

        // Fresh working arrays on every call, so nothing from an earlier solve leaks in; the new
        // lower and state arrays start at zero, which is NONE.
        usedBits=new int[sizes.length];
        firstMasks=new int[masks.length];
        secondMasks=new int[limits.length];
        thirdMasks=new int[weights.length];
        lowerA=new int[AppConfig.maxColumns+1];
        lowerB=new int[AppConfig.maxColumns+1];
        lowerC=new int[AppConfig.maxColumns+1];
        stateA=new int[AppConfig.maxColumns+1];
        stateB=new int[AppConfig.maxColumns+1];
        stateC=new int[AppConfig.maxColumns+1];


        //Create the bitboard of integers from the binary int
        buildOptions(bits);
        //Work out the feasible sentinel counts over the active groups
        mergeStates(n);
        //Find bitmasks for each of the square types
        flag=matchGroups();

        // A group counts when any of its three masks has a bit left after matchGroups.
        for(int i=0;i<firstMasks.length;i++)
            if(firstMasks[i]!=0||secondMasks[i]!=0||thirdMasks[i]!=0) total++;

        // With no surviving mask or at most one active group there is nothing to cross-check, so
        // the pruning below is skipped.
        if(total==0||groups<=1) return xorTransform("");
        else
        {
            int size=firstMasks.length;
            // mergeStates may have lowered groups below the array length. For example, with
            // usedBits {3,0,5,0}, groups drops from 4 to 2: t4 collects {3,5}, and t1 to t3 keep
            // the mask entries at indices 0 and 1.
            if(size>groups)
            {
                int []t1=new int[groups];
                int []t2=new int[groups];
                int []t3=new int[groups];
                int []t4=new int[groups];

                int p=0;
                for(int i=0;i<size;i++)
                {
                    if(i<groups)
                    {
                        t1[i]=firstMasks[i];
                        t2[i]=secondMasks[i];
                        t3[i]=thirdMasks[i];
                    }
                    if(usedBits[i]>0)
                    {
                        t4[p]=usedBits[i];
                        p++;
                    }
                }

                firstMasks=null;
                secondMasks=null;
                thirdMasks=null;
                usedBits=null;

                firstMasks=new int[t1.length];
                secondMasks=new int[t2.length];
                thirdMasks=new int[t3.length];
                usedBits=new int[t4.length];
                firstMasks=t1;
                secondMasks=t2;
                thirdMasks=t3;
                usedBits=t4;
                sizes=new int[usedBits.length];
                // Clearing flag forces the full rebuild path below, because the accumulations that
                // follow can keep flag false but never set it back to true.
                flag=false;
            }
            // Copies the compacted usedBits into the just-resized sizes, so sizes now holds only
            // each active group's intersected columns.
            setSizes(usedBits);

            // Both branches call the method, so it runs every time; flag becomes false once any
            // step reports a demotion and stays false, much like flag = flag && propagateRows()
            // without short-circuiting.
            if(flag) flag=propagateRows();
            else propagateRows();
            if(flag) flag=checkFeasible(n);
            else checkFeasible(n);
            // Every check kept all FULL entries, so the current masks already stand and nothing is
            // rewritten.
            if(flag) return "";
            else
            {
                // Turns the FULL entries left in rowList back into masks, then recomputes the
                // merged bounds and propagates once more so the masks reflect the demotions
                // checkFeasible made.
                buildMasks();
                mergeStates(n);
                propagateRows();
                total=0;
                for(int i=0;i<firstMasks.length;i++)
                    if(firstMasks[i]!=0||secondMasks[i]!=0||thirdMasks[i]!=0) total++;
                if(total==0||groups<=1) return xorTransform("");
                else
                {
                    // Copies only rows with a non-zero mask into the new group arrays, in row
                    // order, and makes count match groups.
                    count=groups;
                    masks=new int[groups];
                    limits=new int[groups];
                    weights=new int[groups];
                    int p=0;
                    for(int i=0;i<this.firstMasks.length;i++)
                    {
                        if(this.firstMasks[i]==0&&this.secondMasks[i]==0&&this.thirdMasks[i]==0) continue;
                        else
                        {
                            masks[p]=firstMasks[i];
                            limits[p]=secondMasks[i];
                            weights[p]=thirdMasks[i];
                            p++;
                        }
                    }
                    return xorTransform("");
                }
            }
        }
    }


    /**
     * Sets optionBits[i] to 1 for each set bit i of n; for example n=5 sets entries 0 and 2 and
     * leaves the others 0.
     */
    private void buildOptions(int n)
    {
        optionBits=new int[AppConfig.maxColumns];
        for(int i=0;i<AppConfig.maxColumns;i++)
        {
            if((n & (int)Math.pow(2,i))!= 0)
                optionBits[i]=1;
        }
    }

    /**
     * For each active group, loads its masks into the shared state arrays, prunes them with
     * propagateStates, records a LineState for the row and writes the surviving FULL bits back
     * into the masks. Returns false if any row had an entry demoted.
     */
    private boolean propagateRows()
    {
        boolean flag=true;
        int n=groups;

        rowList.removeAllElements();
        for(int index=0;index<n;index++)
        {

            // Every entry of stateA/B/C is overwritten here, so no state carries over from the
            // previous row.
            loadColumnStates(index);

            if(flag) flag=propagateStates();
            else propagateStates();

            // Added after propagation, so the recorded row reflects the pruned states that
            // checkFeasible later works on.
            rowList.add(new LineState(this,stateA,stateB,stateC));

            storeColumnMasks(index);

        }

        return flag;
    }


    /**
     * Bit j set in the group's mask gives FULL; otherwise the merged lower array decides between
     * PARTIAL and NONE. For example, a=0b101 with lowerA PARTIAL at 0..3 yields FULL, PARTIAL,
     * FULL, PARTIAL, then NONE.
     */
    private void loadColumnStates(int i)
    {
        int a=firstMasks[i];
        int b=secondMasks[i];
        int c=thirdMasks[i];

        for(int j=0;j<AppConfig.maxColumns+1;j++)
        {
            if(((a & 1<<j) != 0))
                stateA[j]=FULL;
            else if(lowerA[j]==PARTIAL) stateA[j]=PARTIAL;
            else stateA[j]=NONE;

            if(((b & 1<<j) != 0))
                stateB[j]=FULL;
            else if(lowerB[j]==PARTIAL) stateB[j]=PARTIAL;
            else stateB[j]=NONE;

            if(((c & 1<<j) != 0))
                stateC[j]=FULL;
            else if(lowerC[j]==PARTIAL) stateC[j]=PARTIAL;
            else stateC[j]=NONE;
        }
    }



    /**
     * The inverse of loadColumnStates for FULL only: PARTIAL and NONE both become a clear bit, so
     * demotions made by propagateStates remove the bit from the mask.
     */
    private void storeColumnMasks(int i)
    {
        int t1=0;
        int t2=0;
        int t3=0;

        for(int j=0;j<AppConfig.maxColumns+1;j++)
        {
            if(stateA[j]==FULL)
                	  t1|= 1<<j;
            if(stateB[j]==FULL)
                	  t2|= 1<<j;
            if(stateC[j]==FULL)
                	  t3|= 1<<j;

        }
        firstMasks[i]=t1;
        secondMasks[i]=t2;
        thirdMasks[i]=t3;
    }

    /**
     * Returns a 0/1 array marking columns set both in sizes[i] and in optionBits, and records the
     * same set as a bitmask in usedBits[i]. For example, sizes[i]=0b1110 and options on columns 1
     * and 2 give a[1]=a[2]=1 and usedBits[i]=6.
     */
    private int []extractRowBits(int i)
    {
        int []a=new int[AppConfig.maxColumns];
        int n=sizes[i];
        int k=0;
        for(int j=0;j<AppConfig.maxColumns;j++)
        {
            if((optionBits[j]==1)&& ((n & (1 << j))!= 0))
            {
                a[j]=1;
                k|= 1<<j;
            }
            else a[j]=0;
        }
        usedBits[i]=k;
        return a;
    }


    /* Compute the possible sentinel counts of every active group
       and merge them into lowerA, lowerB and lowerC
    */
    private void mergeStates(long n)
    {
        // The original group count bounds the loops, because groups is reassigned below.
        int indx=groups;
        // A local that shadows the field count; it counts groups with a non-empty column
        // selection.
        int count=0;
        int[][]t1 = new int[indx][lowerA.length];
        int[][]t2 = new int[indx][lowerB.length];
        int[][]t3 = new int[indx][lowerC.length];


        for(int i=0;i<indx;i++)
        {
            // Also fills usedBits[i]; a group with no usable column is skipped and its rows in t1
            // to t3 stay zero, which is NONE.
            int[] options = extractRowBits(i);
            if(usedBits[i]>0)
            {

                // computeBounds replaces lowerA/B/C with new arrays for this group, so their
                // values are copied out before the next group overwrites them.
                computeBounds(n,options);

                for(int j=0;j<lowerA.length;j++)
                {
                    t1[i][j]=lowerA[j];
                    t2[i][j]=lowerB[j];
                    t3[i][j]=lowerC[j];
                }
                count++;
            }
            else continue;

        }
        //Reset group count to include only 'active' groups
        this.groups=count;
        //A count is possible if any group allows it
        for(int i=0;i<lowerA.length;i++)
        {
            lowerA[i]=NONE;
            lowerB[i]=NONE;
            lowerC[i]=NONE;
            // Scans all original groups; inactive groups add nothing because their rows are all
            // NONE, so the merged arrays hold only PARTIAL or NONE.
            for(int j=0;j<indx;j++)
            {
                if(t1[j][i]!=MaskSolver.NONE) lowerA[i]=MaskSolver.PARTIAL;
                if(t2[j][i]!=MaskSolver.NONE) lowerB[i]=MaskSolver.PARTIAL;
                if(t3[j][i]!=MaskSolver.NONE) lowerC[i]=MaskSolver.PARTIAL;
            }
        }
    }


    private void computeBounds(long n, int[] b)
    {
        //Convert integer to bitmap
        byte[][] m = cache.toColumnMatrix(n);

        //Reset the counters
        minLevel=0; minSpan=0;
        // Stored in fields rather than locals because fillCandidates and propagateStates read them
        // after this method returns.
        tallyA=0; tallyB=0; soloA=0; soloB=0;
        // Example over three selected columns with flags (m0,m1,m2) of (0,1,0), (1,1,1) and
        // (0,0,1): tallyA=2, soloA=1, tallyB=2, soloB=1, minLevel=3 and minSpan=2. That gives
        // lowerA PARTIAL at 2..3, lowerB at 1..2 and lowerC at 1..2. Each solo count is a subset
        // of its tally and minSpan of minLevel, so every range below is non-empty.
        for(int i=0;i<AppConfig.maxColumns;i++)
        {
            //number of selected columns with a 2nd or 3rd sentinel, and with that sentinel alone
            tallyA=(m[i][1]==1&&(b[i]==1))?tallyA+1:tallyA;
            soloA=(m[i][1]==1&&(m[i][0]==0)&&(m[i][2]==0)&&(b[i]==1))?soloA+1:soloA;
            tallyB=(m[i][2]==1&&(b[i]==1))?tallyB+1:tallyB;
            soloB=(m[i][2]==1&&(m[i][0]==0)&&(m[i][1]==0)&&(b[i]==1))?soloB+1:soloB;
            //number of selected columns with a 2nd or 3rd sentinel
            minLevel=((m[i][1]==1||m[i][2]==1)&&(b[i]==1))?minLevel+1:minLevel;
            //the same, counting only columns without a 1st sentinel
            minSpan=((m[i][1]==1||m[i][2]==1)&&(b[i]==1)&&(m[i][0]==0))?minSpan+1:minSpan;

        }
        //lowerA marks the counts from minSpan up to minLevel
        //Lower bound
        lowerA=new int[AppConfig.maxColumns+1];
        // The new array already starts at zero (NONE), so only the PARTIAL band from minSpan to
        // minLevel inclusive changes anything.
        for(int i=0;i<minSpan;i++)
        {
            lowerA[i]=MaskSolver.NONE;
        }
        //Fill in boundary
        for(int i=minSpan;i<=minLevel;i++)
        {
            lowerA[i]=MaskSolver.PARTIAL;
        }
        //Upper bound
        for(int i=minLevel+1;i<AppConfig.maxColumns+1;i++)
        {
            lowerA[i]=MaskSolver.NONE;
        }
        //lowerB marks the counts from soloA up to tallyA
        //Lower bound
        lowerB=new int[AppConfig.maxColumns+1];
        // When tallyA is 0 the band is just index 0, marking a count of zero as reachable.
        for(int i=soloA;i<=tallyA;i++)
        {
            lowerB[i]=MaskSolver.PARTIAL;
        }
        //Upper bound
        for(int i=tallyA+1;i<AppConfig.maxColumns+1;i++)
        {
            lowerB[i]=MaskSolver.NONE;
        }

        //lowerC marks the counts from soloB up to tallyB
        //lower bounds
        lowerC=new int[AppConfig.maxColumns+1];
        for(int i=soloB;i<=tallyB;i++)
        {
            lowerC[i]=MaskSolver.PARTIAL;
        }
        //Upper bound
        for(int i=tallyB+1;i<AppConfig.maxColumns+1;i++)
        {
            lowerC[i]=MaskSolver.NONE;
        }
    }


    //Find bitmasks for each of the type sections
    private boolean matchGroups()
    {

        // Walks count entries and filters each group's requested bits through the merged bounds,
        // producing the working masks.
        int indx=count;
        int a,b,c;
        boolean flag = true;
        for(int i=0;i<indx;i++)
        {
            a=0; b=0; c=0;
            for(int j=0;j<lowerA.length;j++)
            {
                if((masks[i] & (1 << j))!= 0)
                {
                    // A requested count the bitmap cannot reach is dropped from the working mask
                    // and makes the result false, but the loop continues so every other bit is
                    // still filtered.
                    if(lowerA[j]==MaskSolver.NONE) flag = false;
                    else a|= 1<<j;
                }

                if((limits[i] & (1 << j))!= 0)
                {
                    if(lowerB[j]==MaskSolver.NONE) flag = false;
                    else b|= 1<<j;
                }

                if((weights[i] & (1 << j))!= 0)
                {
                    if(lowerC[j]==MaskSolver.NONE) flag = false;
                    else c|= 1<<j;
                }

            }
            firstMasks[i]=a;
            secondMasks[i]=b;
            thirdMasks[i]=c;
        }
        return flag;
    }


    /**
     * Demotes FULL entries that cannot fit the relation first index = second index + third index.
     * The first two blocks cull third and second entries against each other and against the first
     * type; the last block culls first-type entries and the companions bounding them. Returns
     * false if any entry was demoted.
     */
    private boolean propagateStates()
    {
        boolean flag=true;

        // Third-type entries are checked whenever another type also has a FULL entry to pair them
        // with.
        if(hasFullState(stateC)&&(hasFullState(stateB)||hasFullState(stateA)))
        {
            if(!hasFullState(stateA))
            {
                boolean newFlag=false;
                // A FULL third at i survives only if some FULL second at j lands on a first-type
                // index i+j that is not NONE. For example, C FULL at 1, B FULL only at 2, and A
                // NONE at 3 demotes C[1].
                for(int i=0;i<AppConfig.maxColumns+1;i++)
                {
                    newFlag=false;
                    for(int j=0;j<AppConfig.maxColumns+1;j++)
                    {
                        // Stops before i+j runs past the last index of the state arrays.
                        if(j+i>=AppConfig.maxColumns+1) break;
                        else if(stateC[i]==MaskSolver.FULL&&stateB[j]==MaskSolver.FULL&&stateA[i+j]!=MaskSolver.NONE)
                        {
                            newFlag=true;
                            break;
                        }
                    }
                    if(newFlag==false&&stateC[i]==MaskSolver.FULL) {stateC[i]=MaskSolver.PARTIAL;flag=false;}
                }
            }
            else //A must contain a sentinel
            {
                if(!hasFullState(stateB))
                {
                    // found becomes the highest FULL first index; third entries above found-soloA
                    // are demoted. For example, found=5 and soloA=2 demote FULL thirds at 4 and
                    // above.
                    int found=-1;
                    for(int i=AppConfig.maxColumns;i>=0;i--)
                    {
                        if(stateA[i]==MaskSolver.FULL&&found<0){found=i;break;}
                    }
                    //Cull all those 3rds that cannot be reached
                    for(int i=AppConfig.maxColumns;i>found-soloA;i--)
                    {
                        if(stateC[i]==MaskSolver.FULL) {stateC[i]=MaskSolver.PARTIAL;flag=false;}
                    }
                }
                else
                {
                    boolean newFlag=false;
                    // With all three types FULL somewhere, the target first index must itself be
                    // FULL, which is stricter than the not-NONE test used when A has no FULL
                    // entry.
                    for(int i=0;i<AppConfig.maxColumns+1;i++)
                    {
                        newFlag=false;
                        for(int j=0;j<AppConfig.maxColumns+1;j++)
                        {
                            if(j+i>=AppConfig.maxColumns+1) break;
                            else if(stateC[i]==MaskSolver.FULL&&stateB[j]==MaskSolver.FULL&&stateA[i+j]==MaskSolver.FULL)
                            {
                                newFlag=true;
                                break;
                            }
                        }
                        if(newFlag==false&&stateC[i]==MaskSolver.FULL) {stateC[i]=MaskSolver.PARTIAL;flag=false;}
                    }
                }
            }
        }
        // Mirrors the third-type block with the roles of B and C swapped, using soloB instead of
        // soloA for the cut-off.
        if(hasFullState(stateB)&&(hasFullState(stateC)||hasFullState(stateA)))
        {
            if(!hasFullState(stateA))
            {
                boolean newFlag=false;
                for(int i=0;i<AppConfig.maxColumns+1;i++)
                {
                    newFlag=false;
                    for(int j=0;j<AppConfig.maxColumns+1;j++)
                    {
                        if(j+i>=AppConfig.maxColumns+1) break;
                        else if(stateB[i]==MaskSolver.FULL&&stateC[j]==MaskSolver.FULL&&stateA[i+j]!=MaskSolver.NONE)
                        {
                            newFlag=true;
                            break;
                        }
                    }
                    if(newFlag==false&&stateB[i]==MaskSolver.FULL) {stateB[i]=MaskSolver.PARTIAL;flag=false;}
                }
            }
            else //A must contain a sentinel
            {
                if(!hasFullState(stateC))
                {
                    int found=-1;
                    for(int i=AppConfig.maxColumns;i>=0;i--)
                    {
                        if(stateA[i]==MaskSolver.FULL&&found<0){found=i;break;}
                    }
                    //Cull all those 2nds that cannot be reached
                    for(int i=AppConfig.maxColumns;i>found-soloB;i--)
                    {
                        if(stateB[i]==MaskSolver.FULL) {stateB[i]=MaskSolver.PARTIAL;flag=false;}
                    }
                }
                else
                {
                    boolean newFlag=false;
                    for(int i=0;i<AppConfig.maxColumns+1;i++)
                    {
                        newFlag=false;
                        for(int j=0;j<AppConfig.maxColumns+1;j++)
                        {
                            if(j+i>=AppConfig.maxColumns+1) break;
                            else if(stateB[i]==MaskSolver.FULL&&stateC[j]==MaskSolver.FULL&&stateA[i+j]==MaskSolver.FULL)
                            {
                                newFlag=true;
                                break;
                            }
                        }
                        if(newFlag==false&&stateB[i]==MaskSolver.FULL) { stateB[i]=MaskSolver.PARTIAL;flag=false;}
                    }
                }
            }
        }
        // Culls first-type entries, and the companions bounding them, once the first type has a
        // FULL entry.
        if(hasFullState(stateA))
        {
            if(hasFullState(stateB)&&hasFullState(stateC))
            {
                boolean newFlag=false;
                // A FULL first at i survives only if it splits as a FULL second at j plus a FULL
                // third at i-j, with j running from 0 to i.
                for(int i=0;i<AppConfig.maxColumns+1;i++)
                {
                    if(stateA[i]==MaskSolver.FULL)
                    {
                        newFlag=false;
                        for(int j=0;j<=i;j++)
                        {
                            if(stateB[j]==MaskSolver.FULL&&stateC[i-j]==MaskSolver.FULL)
                            {
                                newFlag=true;
                                break;
                            }
                        }
                        if(newFlag==false) { stateA[i]=MaskSolver.PARTIAL;flag=false;}
                    }
                }
            }
            else if(hasFullState(stateB))
            {
                // Without FULL thirds, seconds above the highest FULL first and firsts below the
                // lowest FULL second are demoted.
                int found=-1;
                for(int i=AppConfig.maxColumns;i>=0;i--)
                {
                    if(stateA[i]==MaskSolver.FULL&&found<0){found=i;break;}
                }

                //Cull 2nds above the last first line square
                for(int i=AppConfig.maxColumns;i>found;i--)
                    if(stateB[i]==MaskSolver.FULL) {stateB[i]=MaskSolver.PARTIAL;flag=false;}

                // If no FULL second remains, found stays -1 and the next loop demotes nothing.
                found=-1;
                for(int i=0;i<AppConfig.maxColumns+1&&found<0;i++)
                {
                    if(stateB[i]==MaskSolver.FULL) {found=i;}
                }

                //Cull all the first line squares below the first available second
                for(int i=0;i<found;i++)
                {
                    if(stateA[i]==MaskSolver.FULL) { stateA[i]=MaskSolver.PARTIAL;flag=false;}
                }

                for(int i=0;i<stateB.length;i++)
                {
                    if(stateB[i]!=FULL) continue;
                    else
                    {
                        // A FULL second at i survives only if some PARTIAL third at j reaches a
                        // FULL first at i+j.
                        boolean newFlag=true;
                        for(int j=0;j<stateC.length;j++)
                        {
                            if((stateC[j]==MaskSolver.PARTIAL)&&(stateA[i+j]==MaskSolver.FULL))
                            {
                                newFlag=false;
                                break;
                            }
                        }
                        if(newFlag==true) {flag=false; stateB[i]=MaskSolver.PARTIAL;}
                    }
                }
                if(hasFullState(stateB))
                {
                    // Repeats the check from the first type's side: a FULL first at i needs a FULL
                    // second at j with a PARTIAL third at i-j.
                    for(int i=0;i<stateA.length;i++)
                    {
                        if(stateA[i]!=FULL) continue;
                        else
                        {
                            boolean newFlag=true;
                            for(int j=0;i>=j&&j<stateB.length;j++)
                            {
                                if(stateB[j]==MaskSolver.FULL&&stateC[i-j]==MaskSolver.PARTIAL)
                                {
                                    newFlag=false;
                                    break;
                                }
                            }
                            if(newFlag==true) { flag=false;stateA[i]=MaskSolver.PARTIAL;}
                        }
                    }
                }
            }
            else if(hasFullState(stateC))
            {
                // Mirrors the second-type case above with B and C swapped: thirds above the
                // highest FULL first are demoted, then firsts below the lowest FULL third.
                int found=-1;

                for(int i=AppConfig.maxColumns;i>=0;i--)
                {
                    if(stateA[i]==MaskSolver.FULL&&found<0){found=i;break;}
                }

                for(int i=AppConfig.maxColumns;i>found;i--)
                    if(stateC[i]==MaskSolver.FULL) { flag=false;stateC[i]=MaskSolver.PARTIAL;}

                found=-1;
                for(int i=0;i<AppConfig.maxColumns+1&&found<0;i++)
                {
                    if(stateC[i]==MaskSolver.FULL) {found=i;}
                }

                for(int i=0;i<found;i++)
                {
                    if(stateA[i]==MaskSolver.FULL) { stateA[i]=MaskSolver.PARTIAL;flag=false;}
                }
                //Now cull the thirds that cannot be combined with a suitable second
                for(int i=0;i<stateC.length;i++)
                {
                    // A FULL third at i survives only if some PARTIAL second at j reaches a FULL
                    // first at i+j.
                    if(stateC[i]!=FULL) continue;
                    else
                    {
                        boolean newFlag=true;
                        for(int j=0;j<stateB.length;j++)
                        {
                            if((stateB[j]==MaskSolver.PARTIAL)&&(stateA[i+j]==MaskSolver.FULL))
                            {
                                newFlag=false;
                                break;
                            }
                        }
                        if(newFlag==true) {flag=false; stateC[i]=MaskSolver.PARTIAL;}
                    }
                }
                if(hasFullState(stateC))
                {
                    for(int i=0;i<stateA.length;i++)
                    {
                        if(stateA[i]!=FULL) continue;
                        else
                        {
                            boolean newFlag=true;
                            for(int j=0;i>=j&&j<stateC.length;j++)
                            {
                                if(stateC[j]==MaskSolver.FULL&&stateB[i-j]==MaskSolver.PARTIAL)
                                {
                                    newFlag=false;
                                    break;
                                }
                            }
                            if(newFlag==true) { flag=false;stateA[i]=MaskSolver.PARTIAL;}
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * True when any entry equals FULL.
     */
    private boolean hasFullState(int []a)
    {
        for(int i=0;i<a.length;i++)
        {
            if(a[i]==FULL) return true;
        }
        return false;
    }


    /**
     * Builds candidate ranges, then fills and resolves four tables in turn: first type, the
     * combined table, second type, then third type. A table whose entries are all -1 has no rows
     * of that type and is skipped. Once a resolve step returns false, the remaining steps still
     * run but cannot restore the result.
     */
    private boolean checkFeasible(long n)
    {
        int sz = rowList.size();
        // Square tables indexed [candidate][row]; fillCandidates and propagateRows both produce
        // one entry per active group, so the two counts match.
        int [][]matrixA = new int[sz][sz];
        int [][]matrixB = new int[sz][sz];
        int [][]matrixC = new int[sz][sz];
        int [][]matrixD = new int[sz][sz];
        boolean flag=true;


        //Build up data about possible types values
        fillCandidates(n);
        //Build feasible counts for Type A
        fillMatrixA(matrixA);
        //Apply reductions to possible states
        if(hasNonNegative(matrixA)) flag=resolveA(matrixA);

        // Filled after resolveA, so rows whose first entries were demoted there are already
        // reflected.
        fillMatrixCombined(matrixD);
        //Check for empties and reduce types
        if(flag&&hasNonNegative(matrixD)) flag=resolveCombined(matrixD);
        else if(hasNonNegative(matrixD))resolveCombined(matrixD);


        //Build feasible counts for Type B
        fillMatrixB(matrixB);
        if(flag&&hasNonNegative(matrixB)) flag=resolveB(matrixB);
        else if(hasNonNegative(matrixB))resolveB(matrixB);

        fillMatrixC(matrixC);
        if(flag&&hasNonNegative(matrixC)) flag=resolveC(matrixC);
        else if(hasNonNegative(matrixC))resolveC(matrixC);

        return flag;
    }

    /**
     * For each active group, turns usedBits[i] back into a 0/1 column selection, reruns
     * computeBounds on it and captures the resulting tallies as a Range. As a side effect,
     * lowerA/B/C end up holding the bounds of the last group.
     */
    private void fillCandidates(long n)
    {
        int indx=groups;
        candidates.removeAllElements();

        for(int i=0;i<indx;i++)
        {
            int []t1 = new int[AppConfig.maxColumns];
            //Build field possible square matches
            int u=usedBits[i];
            // Bit j of usedBits[i] selects column j, matching what extractRowBits built.
            for(int j=0;j<AppConfig.maxColumns;j++)
            {
                if((u& (1 << j))!= 0) t1[j]=1;
            }
            //Compute numbers of candidate sentinels given possible squares
            computeBounds(n,t1);
            //Save candidate sentinel counts
            candidates.add(new Range(this,tallyA,soloA,tallyB,soloB,minLevel,minSpan));
        }
    }


    /**
     * Tells whether any row of the table has the sentinel type; -1 marks rows without it.
     */
    private boolean hasNonNegative(int[][] m)
    {
        for(int i=0;i<m.length;i++)
            for(int j=0;j<m[i].length;j++)
                if(m[i][j]>=0) return true;
        return false;
    }

    /**
     * Entry [j][i] is 1 when row i has a first sentinel at some index k within candidate j's
     * firstMin..firstMax, 0 when it has some but none fits, and -1 when it has none at all.
     */
    private void fillMatrixA(int[][] m)
    {
        int rLength=rowList.size();
        int cLength=candidates.size();
        int index;
        for(int i=0;i<rLength;i++)
        {
            LineState ln = (LineState)(rowList.elementAt(i));
            index=ln.firstSentinelIndex();
            for(int j=0;j<cLength;j++)
            {
                Range r = (Range)(candidates.elementAt(j));
                // The -1 case does not depend on the candidate, so a row without first sentinels
                // is -1 down its whole column.
                if(index!=-1)
                {
                    boolean flag=true;
                    for(int k=0;k<ln.first.length;k++)
                    {
                        if(ln.isFirstSentinel(k)&&(r.firstMin<=k)&&(k<=r.firstMax))
                        {
                            m[j][i]=1;
                            flag=false;
                            break;
                        }
                    }
                    if(flag) m[j][i]=0;
                }
                else m[j][i]=-1;
            }
        }
    }

    /**
     * Same scheme as fillMatrixA, using the second sentinels and the candidate's second range.
     */
    private void fillMatrixB(int[][] m)
    {
        int rLength=rowList.size();
        int cLength=candidates.size();
        int index;
        for(int i=0;i<rLength;i++)
        {
            LineState ln = (LineState)(rowList.elementAt(i));
            index=ln.secondSentinelIndex();
            for(int j=0;j<cLength;j++)
            {
                Range r = (Range)(candidates.elementAt(j));
                if(index!=-1)
                {
                    boolean flag=true;
                    for(int k=0;k<ln.second.length;k++)
                    {
                        if(ln.isSecondSentinel(k)&&(r.secondMin<=k)&&(k<=r.secondMax))
                        {
                            m[j][i]=1;
                            flag=false;
                            break;
                        }
                    }
                    if(flag) m[j][i]=0;
                }
                else m[j][i]=-1;

            }
        }
    }

    /**
     * Same scheme as fillMatrixA, using the third sentinels and the candidate's third range.
     */
    private void fillMatrixC(int[][] m)
    {
        int rLength=rowList.size();
        int cLength=candidates.size();
        int index;
        for(int i=0;i<rLength;i++)
        {
            LineState ln = (LineState)(rowList.elementAt(i));
            index=ln.thirdSentinelIndex();
            for(int j=0;j<cLength;j++)
            {
                Range r = (Range)(candidates.elementAt(j));
                if(index!=-1)
                {
                    boolean flag=true;
                    for(int k=0;k<ln.third.length;k++)
                    {
                        if(ln.isThirdSentinel(k)&&(r.thirdMin<=k)&&(k<=r.thirdMax))
                        {
                            m[j][i]=1;
                            flag=false;
                            break;
                        }
                    }
                    if(flag) m[j][i]=0;
                }
                else m[j][i]=-1;
            }
        }
    }

    //Create a matrix for 2nd and 3rd sentinels of rows without first sentinels
    private void fillMatrixCombined(int[][] m)
    {
        // Tests every row against the candidate's first range: by its first sentinels if it has
        // any, otherwise by its second and third sentinels. When it has both, their sum is tested;
        // when it has only one of them, that index is tested directly.
        int rLength=rowList.size();
        int cLength=candidates.size();
        int index;
        for(int i=0;i<rLength;i++)
        {
            LineState ln = (LineState)(rowList.elementAt(i));
            index=ln.firstSentinelIndex();
            // index only decides between -1 and a real entry; it is -1 only when the row has no
            // sentinel of any type.
            if(index==-1)
            {
                index=ln.secondSentinelIndex();
                if(index==-1) index=ln.thirdSentinelIndex();
                else if(ln.thirdSentinelIndex()>0) index+=ln.thirdSentinelIndex();
            }
            for(int j=0;j<cLength;j++)
            {
                Range r = (Range)(candidates.elementAt(j));
                if(index==-1) m[j][i]=-1;
                else
                {
                    if(ln.hasFirstSentinel())
                    {
                        boolean flag=true;
                        for(int k=0;k<ln.first.length;k++)
                        {
                            if(ln.isFirstSentinel(k)&&(r.firstMin<=k)&&(k<=r.firstMax))
                            {
                                m[j][i]=1;
                                flag=false;
                                break;
                            }
                        }
                        if(flag) m[j][i]=0;
                    }
                    else if(ln.hasThirdSentinel()&&ln.hasSecondSentinel())
                    {
                        // Any pair counts: for example, a third at 1 and a second at 2 give 3, and
                        // the entry is 1 if 3 lies in firstMin..firstMax.
                        boolean flag=true;
                        done:
                        for(int k=0;k<ln.third.length;k++)
                        {
                            for(int l=0;l<ln.second.length;l++)
                            {
                                if(ln.isThirdSentinel(k)&&ln.isSecondSentinel(l)&&(r.firstMin<=k+l)&&(k+l<=r.firstMax))
                                {
                                    m[j][i]=1;
                                    flag=false;
                                    break done;
                                }
                            }
                        }
                        if(flag) m[j][i]=0;
                    }
                    else if(ln.hasThirdSentinel())
                    {
                        boolean flag=true;
                        for(int k=0;k<ln.third.length;k++)
                        {
                            if(ln.isThirdSentinel(k)&&(r.firstMin<=k)&&(k<=r.firstMax))
                            {
                                m[j][i]=1;
                                flag=false;
                                break;
                            }
                        }
                        if(flag) m[j][i]=0;
                    }
                    else if(ln.hasSecondSentinel())
                    {
                        boolean flag=true;
                        for(int k=0;k<ln.second.length;k++)
                        {
                            if(ln.isSecondSentinel(k)&&(r.firstMin<=k)&&(k<=r.firstMax))
                            {
                                m[j][i]=1;
                                flag=false;
                                break;
                            }
                        }
                        if(flag) m[j][i]=0;
                    }

                }
            }
        }
    }

    /**
     * Let n be the number of rows having this sentinel type, read from candidate 0's row of the
     * table. Balanced requires at least n candidates that match some row and at least n rows
     * matched by some candidate. For example, with three eligible rows and one candidate matching
     * none, only two candidates count and the result is false.
     */
    private boolean isBalanced(int[][]m)
    {
        //Count the usable entries in the first row
        int n=0;
        // The -1 marks come from the row's own sentinels, not the candidate, so any candidate's
        // row of the table gives the same count.
        for(int i=0;i<m[0].length;i++)
            if(m[0][i]>-1) n++;
        //Count the number of rows with feasible numbers of sentinels left
        int a=0;
        for(int i=0;i<m.length;i++)
        {
            //Figure out how many feasible choices remain in a row
            int b=0;
            boolean f=false;
            // Iterates to m.length in both dimensions, relying on the table being square.
            for(int j=0;j<m.length;j++)
            {
                if(m[i][j]>=0)
                {
                    b+=m[i][j];
                    f=true;
                }
            }
            //Count the row if it has any feasible choice
            if(b>0&&f) a++;

        }
        // Fails when fewer candidates find a match than there are eligible rows.
        if(a<n) return false;

        //Count the number of columns with needed sentinels
        int c=0;
        // Same test by column: counts rows matched by at least one candidate.
        for(int i=0;i<m.length;i++)
        {
            int b=0;
            boolean f=false;
            for(int j=0;j<m.length;j++)
            {
                if(m[j][i]>=0)
                {
                    b+=m[j][i];
                    f=true;
                }
            }
            if(b>0&&f) c++;
        }
        if(c<n) return false;

        return true;
    }

    /**
     * When the table is balanced, returns true if any row has first sentinels. Otherwise demotes
     * one first-sentinel entry, refills the table and recurses until it balances, then returns
     * false because a demotion happened.
     */
    private boolean resolveA(int[][] m)
    {

        int a=rowList.size();
        if(isBalanced(m))
        {
            for(int i=0;i<m.length;i++)
                for(int j=0;j<m[i].length;j++)
                    if(m[i][j]>=0) return true;

            return false;
        }
        else
        {
            //Demote the highest first sentinel; on ties take the later row with no more first sentinels
            int g=-1;
            int h=-1;
            int f=-1;
            LineState ln;

            // Picks the row reporting the largest firstSentinelIndex; the demoted entry is that
            // index in that row.
            for(int i=0;i<a;i++)
            {
                ln=(LineState)(rowList.elementAt(i));
                int o=ln.firstSentinelIndex();
                if(o>h)
                {
                    h=o;
                    g=i;
                    f=ln.countFirstSentinels();

                }
                else if(o==h)
                {
                    // On a tie the later row wins if it has no more first sentinels than the
                    // current pick.
                    if(f>=ln.countFirstSentinels())
                    {
                        h=o;
                        g=i;
                        f=ln.countFirstSentinels();
                    }
                }
            }

            ((LineState)(rowList.elementAt(g))).first[h]=MaskSolver.PARTIAL;
            // The demotion edits the LineState in rowList directly, so refilling the table
            // reflects it; the recursive result is not needed because this call already returns
            // false.
            fillMatrixA(m);
            resolveA(m);
            return false;

        }

    }

    /**
     * Same procedure as resolveA, driven by the second sentinels and fillMatrixB.
     */
    private boolean resolveB(int[][] m)
    {
        int a=rowList.size();
        if(isBalanced(m))
        {
            for(int i=0;i<m.length;i++)
                for(int j=0;j<m[i].length;j++)
                    if(m[i][j]>=0) return true;

            return false;
        }
        else
        {
            int g=-1;
            int h=-1;
            int f=-1;
            LineState ln;
            for(int i=0;i<a;i++)
            {
                ln=(LineState)(rowList.elementAt(i));
                int o=ln.secondSentinelIndex();
                if(o>h)
                {
                    h=o;
                    g=i;
                    f=ln.countSecondSentinels();
                }
                else if(o==h)
                {
                    if(f>=ln.countSecondSentinels())
                    {
                        h=o;
                        g=i;
                        f=ln.countSecondSentinels();
                    }
                }
            }


            ((LineState)(rowList.elementAt(g))).second[h]=MaskSolver.PARTIAL;
            fillMatrixB(m);
            resolveB(m);
            return false;

        }

    }

    /**
     * Same procedure as resolveA, driven by the third sentinels and fillMatrixC.
     */
    private boolean resolveC(int[][] m)
    {
        LineState ln;
        int a=rowList.size();
        if(isBalanced(m))
        {

            for(int i=0;i<m.length;i++)
                for(int j=0;j<m[i].length;j++)
                    if(m[i][j]>=0) return true;

            return false;
        }
        else
        {

            int g=-1;
            int h=-1;
            int f=-1;
            for(int i=0;i<a;i++)
            {
                ln=(LineState)(rowList.elementAt(i));
                int o=ln.thirdSentinelIndex();
                if(o>h)
                {
                    h=o;
                    g=i;
                    f=ln.countThirdSentinels();
                }
                else if(o==h)
                {
                    if(f>=ln.countThirdSentinels())
                    {
                        h=o;
                        g=i;
                        f=ln.countThirdSentinels();
                    }
                }
            }


            ((LineState)(rowList.elementAt(g))).third[h]=MaskSolver.PARTIAL;
            fillMatrixC(m);
            resolveC(m);
            return false;

        }

    }

    //Reduce combined matrix for type B and C sentinels in situations where there is no first line
    private boolean resolveCombined(int[][] m)
    {
        // Resolves the combined table for rows without first sentinels. Before filling, a row with
        // only second sentinels has its PARTIAL thirds raised to FULL, and a row with only thirds
        // has its PARTIAL seconds raised, so the missing type may take any reachable index.
        // rowList is then rebuilt from snapshots taken before the raising.
        int a=rowList.size();
        Vector t1 = new Vector();
        LineState ln;

        for(int i=0;i<rowList.size();i++)
        {
            ln = (LineState)rowList.elementAt(i);
            // Snapshot of the row's arrays as they stood before the raising below.
            t1.add(new LineState(this, ln.first, ln.second, ln.third));

            if(ln.hasFirstSentinel())
            {

            }
            else if(ln.hasSecondSentinel()&&!ln.hasThirdSentinel())
            {
                for(int j=0;j<ln.third.length;j++)
                {
                    if(ln.third[j]==PARTIAL) ln.third[j]=FULL;
                }
            }
            else if(!ln.hasSecondSentinel()&&ln.hasThirdSentinel())
            {
                for(int j=0;j<ln.second.length;j++)
                {
                    if(ln.second[j]==PARTIAL) ln.second[j]=FULL;
                }
            }

        }

        // Filled while the raised entries are in place, so a row with a single type is tested with
        // every reachable partner.
        fillMatrixCombined(m);

        // Replaces each row with a LineState built from its snapshot.
        rowList.removeAllElements();

        for(int i=0;i<t1.size();i++)
        {
            ln=(LineState)t1.elementAt(i);
            rowList.add(new LineState(this, ln.first, ln.second, ln.third));
        }


        // Same balance test as the other resolve methods; the demotion below runs only when it
        // fails.
        if(isBalanced(m))
        {
            for(int i=0;i<m.length;i++)
                for(int j=0;j<m[i].length;j++)
                    if(m[i][j]>=0) return true;

            return false;
        }
        else
        {
            int g=-1;
            int h=-1;
            int nSecond=-1;
            int nThird=-1;





            // Chooses, among rows without first sentinels, the one whose combined index is
            // largest: second plus third when both exist, otherwise the single index present.
            for(int i=0;i<a;i++)
            {
                ln=(LineState)(rowList.elementAt(i));


                int o=-1;
                if(ln.hasThirdSentinel()&&ln.hasSecondSentinel()) o=ln.secondSentinelIndex()+ln.thirdSentinelIndex();
                else if(ln.hasThirdSentinel()) o=ln.thirdSentinelIndex();
                else if(ln.hasSecondSentinel()) o=ln.secondSentinelIndex();

                // Rows with first sentinels are handled by resolveA and never chosen here.
                if(ln.hasFirstSentinel()) continue;

                if(o>h)
                {
                    g=i;
                    h=o;
                    ln.countSecondSentinels();
                    ln.countThirdSentinels();
                    // A missing index is replaced by 20 before comparing, so a row lacking one
                    // type compares as high on that type.
                    nSecond=(ln.secondSentinelIndex()==-1)?20:ln.secondSentinelIndex();
                    nThird=(ln.thirdSentinelIndex()==-1)?20:ln.thirdSentinelIndex();
                }
                else if(o==h)
                {
                    int nNewSecond = (ln.secondSentinelIndex()==-1)?20:ln.secondSentinelIndex();
                    int nNewThird = (ln.thirdSentinelIndex()==-1)?20:ln.thirdSentinelIndex();

                    // On a tie the later row wins if either its third or its second index is no
                    // higher than the current pick's.
                    if(nNewThird<=nThird||nNewSecond<=nSecond)
                    {
                        g=i;
                        h=o;
                        ln.countSecondSentinels();
                        ln.countThirdSentinels();
                        nSecond=nNewSecond;
                        nThird=nNewThird;
                    }
                }
            }
            ln=(LineState)(rowList.elementAt(g));


            // Demotes the larger of the two indices, the second only when it is strictly greater;
            // for example, second 4 and third 2 demote second[4].
            int secondIndex=ln.secondSentinelIndex();
            int thirdIndex=ln.thirdSentinelIndex();
            if(secondIndex>thirdIndex&&secondIndex>=0) ln.second[secondIndex]=MaskSolver.PARTIAL;
            else if(thirdIndex>=0) ln.third[thirdIndex]=MaskSolver.PARTIAL;

            fillMatrixCombined(m);
            resolveCombined(m);
            return false;

        }

    }

    /**
     * Treats m as a capacity table indexed by sentinel position, with at least maxColumns+1 rows
     * and columns. For each row, it drops first sentinels at the top with no room on the diagonal.
     * It then spends one unit of capacity for each FULL entry at or below the highest survivor,
     * and demotes FULL entries that find none. Returns false if anything was demoted.
     */
    private boolean reduceA(int[][] m)
    {
        LineState ln;
        int ind;
        boolean flag=true;
        int f=rowList.size();
        for(int i=0;i<f;i++)
        {
            ln = (LineState)rowList.elementAt(i);
            int[] c = new int[AppConfig.maxColumns+1];
            // c keeps the row's states from before this row's demotions, so the capacity pass
            // below sees the original FULL set.
            for(int z=0;z<ln.first.length;z++) c[z]=ln.first[z];

            ind = ln.lastFirstSentinel();

            // Steps down from the highest first sentinel while its diagonal cell has no room,
            // demoting each one.
            while(ind>=0&&m[ind][ind]<=0)
            {
                ln.first[ind]=MaskSolver.PARTIAL;
                ind=ln.lastFirstSentinel();
                flag=false;
            }

            if(ind>=0)
            {


                //reduce the largest because smaller indices will be included there
               for(int j=ind;j>=0;j--)
                    if(c[j]==MaskSolver.FULL&&m[ind][j]>0)
                    {
                        // Consumes one unit in column j from row ind downward while capacity
                        // remains, so the rows below ind lose room as well.
                        for(int k=ind;k>=0&&m[k][j]>0;k--)
                        {
                            m[k][j]-=1;
                        }
                        //Check for feasible squares that may not have been included because they are now 'skipped'
                        for(int k=ind+1;k<AppConfig.maxColumns+1;k++)
                        {
                            // Rows above ind may not keep more room in column j than row ind now
                            // has; clamping them also lowers their later columns that exceeded the
                            // new value.
                            if(m[k][j]>m[ind][j])
                            {
                                m[k][j]=m[ind][j];
                                for(int p=j+1;p<AppConfig.maxColumns+1;p++) if(m[k][p]>m[k][j]) m[k][p]-=1;
                            }
                        }

                    }
                    //If the sentinel cannot be shown to be in this square group give up and kill that active square
                    else if(c[j]==MaskSolver.FULL)
                    {
                        ln.first[j]=MaskSolver.PARTIAL;
                        flag=false;
                    }
                    //if there are no options for disambiguation loop back trying to find an alternative


                for(int g=0;g<AppConfig.maxColumns;g++)
                {
                    // Where row ind's capacity drops from column g to g+1, column g is lowered
                    // from ind downward for non-FULL g; after any change the scan restarts.
                    if(m[ind][g]>m[ind][g+1]&& m[ind][g + 1]!=-1)
                    {
                        boolean e=false;
                        for(int j=ind;j>=0&&m[j][g]>0;j--)
                        {
                            if(c[g]!=MaskSolver.FULL)
                            {
                                m[j][g]-=1;
                                e=true;
                            }
                        }
                        if(e) g=0;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Same procedure as reduceA applied to the second sentinels.
     */
    private boolean reduceB(int[][] m)
    {
        LineState ln;
        int ind;
        boolean flag=true;
        int f=rowList.size();
        for(int i=0;i<f;i++)
        {
            ln = (LineState)rowList.elementAt(i);
            int[] c = new int[AppConfig.maxColumns+1];
            for(int z=0;z<ln.first.length;z++) c[z]=ln.second[z];

            ind = ln.lastSecondSentinel();

            while(ind>=0&&m[ind][ind]<=0)
            {
                ln.second[ind]=MaskSolver.PARTIAL;
                ind=ln.lastSecondSentinel();
                flag=false;
            }

            if(ind>=0)
            {


                //reduce the largest because smaller indices will be included there
               for(int j=ind;j>=0;j--)
                    if(c[j]==MaskSolver.FULL&&m[ind][j]>0)
                    {
                        for(int k=ind;k>=0&&m[k][j]>0;k--)
                        {
                            m[k][j]-=1;
                        }

                        //Check for feasible squares that may not have been included because they are now 'skipped'
                        for(int k=ind+1;k<AppConfig.maxColumns+1;k++)
                        {
                            if(m[k][j]>m[ind][j])
                            {
                                m[k][j]=m[ind][j];
                                for(int p=j+1;p<AppConfig.maxColumns+1;p++) if(m[k][p]>m[k][j]) m[k][p]-=1;
                            }
                        }
                    }
                    //If the sentinel cannot be shown to be in this square group give up and kill that active square
                    else if(c[j]==MaskSolver.FULL)
                    {
                        ln.second[j]=MaskSolver.PARTIAL;
                        flag=false;
                    }

                for(int g=0;g<AppConfig.maxColumns;g++)
                {

                    if(m[ind][g]>m[ind][g+1]&& m[ind][g + 1]!=-1)
                    {
                        boolean e=false;
                        for(int j=ind;j>=0&&m[j][g]>0;j--)
                        {
                            if(c[g]!=MaskSolver.FULL)
                            {
                                e=true;
                                m[j][g]-=1;

                            }
                        }
                        if(e) g=0;
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Same procedure as reduceA applied to the third sentinels.
     */
    private boolean reduceC(int[][] m)
    {
        LineState ln;
        int ind;
        boolean flag=true;
        int f=rowList.size();

        for(int i=0;i<f;i++)
        {
            ln = (LineState)rowList.elementAt(i);
            int[] c = new int[AppConfig.maxColumns+1];
            for(int z=0;z<ln.third.length;z++) c[z]=ln.third[z];

            ind = ln.lastThirdSentinel();

            while(ind>=0&&m[ind][ind]<=0)
            {
                ln.third[ind]=MaskSolver.PARTIAL;
                ind=ln.lastThirdSentinel();
                flag=false;
            }

            if(ind>=0)
            {


                //reduce the largest because smaller indices will be included there
               for(int j=ind;j>=0;j--)
                    if(c[j]==MaskSolver.FULL&&m[ind][j]>0)
                    {
                        for(int k=ind;k>=0&&m[k][j]>0;k--)
                        {
                            m[k][j]-=1;
                        }
                        //Check for feasible squares that may not have been included because they are now 'skipped'
                        for(int k=ind+1;k<AppConfig.maxColumns+1;k++)
                        {
                            if(m[k][j]>m[ind][j])
                            {
                                m[k][j]=m[ind][j];
                                for(int p=j+1;p<AppConfig.maxColumns+1;p++) if(m[k][p]>m[k][j]) m[k][p]-=1;
                            }
                        }
                    }
                    //If the sentinel cannot be shown to be in this square group give up and kill that active square
                    else if(c[j]==MaskSolver.FULL)
                    {
                        ln.third[j]=MaskSolver.PARTIAL;
                        flag=false;
                    }


                for(int g=0;g<AppConfig.maxColumns;g++)
                {

                    if(m[ind][g]>m[ind][g+1]&& m[ind][g + 1]!=-1)
                    {
                        boolean e=false;
                        for(int j=ind;j>=0&&m[j][g]>0;j--)
                        {
                            if(c[g]!=MaskSolver.FULL)
                            {
                                e=true;
                                m[j][g]-=1;
                            }
                        }
                        if(e) g=0;
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Covers rows without first sentinels. When a row has both second and third sentinels, every
     * second+third sum is treated as a combined index and reduced against mOrig as reduceA does.
     * Thirds and seconds that no surviving sum can use are then demoted. Rows with only one of the
     * two types consume diagonal capacity directly. Returns false if anything was demoted.
     */
    private boolean reduceMixed(int[][] mOrig)
    {
        int f=rowList.size();
        LineState ln;
        boolean flag=true;

        for(int i=0;i<f;i++)
        {
            ln = (LineState)rowList.elementAt(i);
            if(!ln.hasFirstSentinel()&&ln.hasSecondSentinel()&&ln.hasThirdSentinel())
            {
                int []k = new int[AppConfig.maxColumns+1];
                int []t = new int[AppConfig.maxColumns+1];
                // k marks FULL each reachable sum j+l of a third at j and a second at l; sums past
                // the last index are skipped.
                for(int j=0;j<AppConfig.maxColumns+1;j++)
                {
                    for(int l=0;l<AppConfig.maxColumns+1;l++)
                    {
                        if(j+l>=AppConfig.maxColumns+1)break;
                        else if(ln.isThirdSentinel(j)&&ln.isSecondSentinel(l)) k[j+l]=MaskSolver.FULL;
                    }
                }
                for(int j=0;j<AppConfig.maxColumns+1;j++) t[j]=k[j];

                //Find the last reachable combined index
                int tLast=-1;
                // t is a working copy of k, so the combined indices can be demoted without losing
                // the full set of reachable sums.
                for(int j=k.length-1;j>=0;j--) if(t[j]==MaskSolver.FULL) {tLast=j;break;}
                //Step down past combined indices that have no room left
                while(tLast>=0&&mOrig[tLast][tLast]<=0)
                {
                    // Walks down to the next reachable sum each time the current one has no
                    // diagonal room; tLast becomes -1 when none is left.
                    t[tLast]=MaskSolver.PARTIAL;
                    int j;
                    for(j=tLast-1;j>=0;j--) if(t[j]==MaskSolver.FULL) {tLast=j;break;}
                    if(j==-1) tLast=-1;
                    flag=false;
                }


                if(tLast>=0&&!ln.hasFirstSentinel()&&ln.hasThirdSentinel()&&ln.hasSecondSentinel())
                {
                    //reduce the largest because smaller indices will be included there
                   for(int j=tLast;j>=0;j--)
                        if(k[j]==MaskSolver.FULL&&mOrig[tLast][j]>0)
                        {
                            // Consumes capacity down column j exactly as reduceA does for a single
                            // type.
                            for(int q=tLast;q>=0&&mOrig[q][j]>0;q--)
                            {
                                mOrig[q][j]-=1;
                            }

                            //Check for feasible squares that may not have been included because they are now 'skipped'
                            for(int q=tLast+1;q<AppConfig.maxColumns+1;q++)
                            {
                                if(mOrig[q][j]>mOrig[tLast][j])
                                {
                                    mOrig[q][j]=mOrig[tLast][j];
                                    for(int p=j+1;p<AppConfig.maxColumns+1;p++) if(mOrig[q][p]>mOrig[q][j]) mOrig[q][p]-=1;
                                }
                            }
                        }
                     //If the sentinel cannot be shown to be in this square group drop that combined index
                        else if(k[j]==MaskSolver.FULL)
                        {
                            t[j]=MaskSolver.PARTIAL;
                            flag=false;
                        }

                   for(int g=0;g<AppConfig.maxColumns;g++)
                   {
                       if(mOrig[tLast][g]>mOrig[tLast][g+1]&& mOrig[tLast][g + 1]!=-1)
                       {
                           for(int j=tLast;j>=0&&mOrig[j][g]>0;j--)
                           {
                               if(k[g]!=MaskSolver.FULL)
                               {
                                   mOrig[j][g]-=1;
                               }
                           }
                           g=0;
                       }
                   }
                }
                //Now try the second applied to the third
                if(!ln.hasFirstSentinel()&&ln.hasThirdSentinel()&&ln.hasSecondSentinel())
                {
                    // A third at j survives only if pairing it with some second at l gives a sum
                    // still FULL in t.
                    for(int j=0;j<AppConfig.maxColumns+1;j++)
                    {
                        boolean exists=false;
                        for(int l=0;ln.isThirdSentinel(j)&&l<AppConfig.maxColumns+1;l++)//Allow for the fact that there may not be a suitable second square
                        {

                            if((j+l>=AppConfig.maxColumns+1))break;
                            else if(ln.isThirdSentinel(j)&&ln.isSecondSentinel(l))
                            {
                                if(t[j+l]==MaskSolver.FULL)
                                {
                                    exists=true;
                                    break;
                                }
                            }
                        }
                        if(!exists&&ln.isThirdSentinel(j)){ln.third[j]=MaskSolver.PARTIAL;flag=false;}
                    }
                    //And now do the second based on the third
                    for(int j=0;j<AppConfig.maxColumns+1;j++)
                    {
                        // A second needs a surviving sum with some third; if every third has
                        // already been demoted, it needs room on its own diagonal cell instead.
                        boolean exists=false;
                        if(ln.hasThirdSentinel())
                        {
                            //Allow for the fact that there may not be a suitable second square
                            for(int l=0;ln.isSecondSentinel(j)&&l<AppConfig.maxColumns+1;l++)
                            {

                                if((j+l>=AppConfig.maxColumns+1))break;
                                else if(ln.isSecondSentinel(j)&&ln.isThirdSentinel(l))
                                {
                                    if(t[j+l]==MaskSolver.FULL)
                                    {
                                        exists=true;
                                        break;
                                    }
                                }
                            }
                        }
                        //If the line only has a second sentinel then make sure that it can be completed
                        else
                        {
                            //Find the length available on the second
                            if(ln.isSecondSentinel(j)&&mOrig[j][j]>0) exists=true;
                        }

                        if(!exists&&ln.isSecondSentinel(j))
                        {
                            ln.second[j]=MaskSolver.PARTIAL;
                            flag=false;
                        }
                    }
                }
            }
            else if(!ln.hasFirstSentinel())
            {
                // A row with only seconds or only thirds takes one unit from the diagonal cell of
                // each of its sentinels, and demotes those without room.
                if(ln.hasSecondSentinel())
                {
                    for(int j=0;j<AppConfig.maxColumns+1;j++)
                    {
                        if(ln.isSecondSentinel(j)&&mOrig[j][j]<=0){ln.second[j]=MaskSolver.PARTIAL;flag=false;}
                        else if(ln.isSecondSentinel(j)) mOrig[j][j]-=1;

                    }
                }
                else if(ln.hasThirdSentinel())
                {
                    for(int j=0;j<AppConfig.maxColumns+1;j++)
                    {
                        if(ln.isThirdSentinel(j)&&mOrig[j][j]<=0){ln.third[j]=MaskSolver.PARTIAL;flag=false;}
                        else if(ln.isThirdSentinel(j))mOrig[j][j]-=1;

                    }
                }
            }
        }
        return flag;

    }



    /**
     * Packs each LineState in rowList into bitmasks, with bit j set where the row reports a
     * sentinel at j; the mask arrays are resized to rowList's length.
     */
    private void buildMasks()
    {
        firstMasks=new int[this.rowList.size()];
        secondMasks=new int[this.rowList.size()];
        thirdMasks=new int[this.rowList.size()];
        for(int i=0;i<this.rowList.size();i++)
        {
            LineState ln=(LineState)rowList.elementAt(i);
            int a=0;
            int b=0;
            int c=0;
            for(int j=0;j<ln.first.length;j++)
            {
                if(ln.isFirstSentinel(j)) a|= 1<<j;
                if(ln.isSecondSentinel(j)) b|= 1<<j;
                if(ln.isThirdSentinel(j)) c|= 1<<j;
            }
            this.firstMasks[i]=a;
            this.secondMasks[i]=b;
            this.thirdMasks[i]=c;
        }
    }
    /**
     * Exposes the FULL code to other classes in the package.
     */
    static int getFull()
    {
        return FULL;
    }





    /**
     * Exposes the NONE code to other classes in the package.
     */
    static int getNone()
    {
        return NONE;
    }

    /**
     * XORs each character with a key taken from a repeating cycle of five values by position. The
     * length is unchanged, and applying it twice restores the input because XOR with the same key
     * undoes itself.
     */
    private static String xorTransform(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        for(int i = 0; i < len; i++) {
            chars[i] ^= (i % 5 == 0) ? 124 : (i % 5 == 1) ? 97 : (i % 5 == 2) ? 1 : (i % 5 == 3) ? 73 : 104;
        }
        return new String(chars);
    }
}
