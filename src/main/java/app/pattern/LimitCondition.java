/*
 * Holds a limit condition, made of a position (rows, columns, boxes) and three bit masks of
 * allowed counts, and narrows those masks against a packed base forecast. evaluate runs the steps
 * in a fixed order. loadGivens marks the positions in givenMask, and analyze counts the base's
 * flags there to set a FREE range in rowDigits, colDigits and boxDigits and turns the mask bits
 * into FIXED entries of the *Forced arrays. applyForced then merges the two, and reduce releases
 * FIXED counts the other kinds cannot match before writing the survivors back into the masks. The
 * working arrays and range fields are instance state that each evaluate call rebuilds, while
 * readState, writeState and sameAs work only on the position and the masks.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 1 (limits): masks of the allowed numbers of variants
 * (low), of X signs (high) and of 2 signs (count) of a column; narrows
 * them against the signs the base forecast allows.
 */
public class LimitCondition {
    
        /**
         * First part of the position; writeState writes it first, sameAs compares it, and
         * setRowIndex and getRowIndex reach this same field.
         */
        private int rows = 0;
        /**
         * Second part of the position, also returned by getTypeCode.
         */
        private int columns = 0;
        /**
         * Third part of the position, returned by getItemIndex; the five-argument constructor
         * leaves it at 0.
         */
        private int boxes = 0;
        /**
         * Bit n set marks count n as required in rowDigits; reduce rewrites it with only the bits
         * that stay FIXED, and getLow returns it.
         */
        private int rowMask = 0;
        private int colMask = 0;
        private int boxMask = 0;
        /**
         * One entry per position, 1 where givenMask has that bit set; loadGivens rebuilds it on
         * each evaluate call.
         */
        private int[] givens;
        /**
         * State of each count 0..maxColumns (EMPTY, FREE or FIXED), one slot more than there are
         * positions so that a count equal to maxColumns fits; evaluate reallocates it.
         */
        private int [] rowDigits = new int [AppConfig.maxColumns + 1];
        private int [] colDigits = new int [AppConfig.maxColumns + 1];
        private int [] boxDigits = new int [AppConfig.maxColumns + 1]; 
        /**
         * FIXED at each count whose bit is set in rowMask; analyze fills it and applyForced reads
         * it.
         */
        private int [] rowForced = new int [AppConfig.maxColumns + 1]; 
        private int [] colForced = new int [AppConfig.maxColumns + 1]; 
        private int [] boxForced = new int [AppConfig.maxColumns + 1]; 
        
        /** 
            Digit states: not possible and possible
         */
        private static int EMPTY = 0;
        private static int FREE = 1;
        
        /** 
            Digit state set by one of the masks
         */
        private static int FIXED = 2;
        /**
           Upper end of the free row range
         */
        private int rowTotal = 0; 
        /**
           Lower end of the free row range
         */
        private int rowMin = 0;
        /** 
           Upper end of the free column range
         */
        private int colTotal = 0; 
        /**
         * Upper end of the free box range: the number of given positions with flag 2 set in the
         * base matrix.
         */
        private int boxTotal = 0; 
        /** 
           Lower end of the free column range
         */
        private int colMin = 0; 
        /**
         * Lower end of the free box range: the given positions where flag 2 is the only flag set.
         */
        private int boxMin = 0; 
        /**
         * Turns the packed long forecast into a per-position matrix of three flags for analyze.
         */
        private ColumnBits table = new ColumnBits();
        
        /**
         * Sets the position and the masks; boxes is not a parameter and stays 0.
         */
        public LimitCondition(int rows, int columns, int rowMask, int colMask, int boxMask){
            super();
            this.rows = rows;
            this.columns = columns;
            this.rowMask = rowMask;
            this.colMask = colMask;
            this.boxMask = boxMask;
        }
        
        public LimitCondition(){
            super();
        }
        
        public void setRows(int rows){
            this.rows = rows;
        }
        
        public int getRows(){
            return rows;
        }
        
        public void setColumns(int columns){
            this.columns = columns;
        }
        
        public int getColumns(){
            return columns;
        }
        
        public void setBoxes(int boxes){
            this.boxes = boxes;
        }
        
        public int getBoxes(){
            return boxes;
        }

        public int getRowMask(){
            return rowMask;
        }

        public void setRowMask(int rowMask){
            this.rowMask = rowMask;
        }

        public int getColMask(){
            return colMask;
        }

        public void setColMask(int colMask){
            this.colMask = colMask;
        }

        public int getBoxMask(){
            return boxMask;
        }

        public void setBoxMask(int boxMask){
            this.boxMask = boxMask;
        }
        
        public void setRowIndex(int rows){
            this.rows = rows;
        }

        public int getRowIndex(){
            return rows;
        }

        /**
         * getTypeCode and getItemIndex read columns and boxes, and getLow, getHigh and getCount
         * read rowMask, colMask and boxMask, so these are other names for the same fields.
         */
        public int getTypeCode(){
            return columns;
        }

        public int getItemIndex(){
            return boxes;
        }

        public int getLow(){
            return rowMask;
        }

        public int getHigh(){
            return colMask;
        }

        public int getCount(){
            return boxMask;
        }

        /**
         * Sets all three parts of the position at once; the masks are untouched.
         */
        public void setPosition(int rows, int columns, int boxes){
            this.rows = rows;
            this.columns = columns;
            this.boxes = boxes;
        }

        /**
         * Reads only the three masks, in the order writeState writes them after the position;
         * rows, columns and boxes keep their values. An IOException is printed and swallowed,
         * leaving the masks read so far.
         */
        public void readState (ObjectInputStream oInputStream){
            try{
                rowMask = oInputStream.readInt();
                colMask = oInputStream.readInt(); 
                boxMask = oInputStream.readInt();
            } catch (IOException ex){
                   System.out.println(decode(DE) + ex.getMessage());
            }
        }
        
        /**
         * Writes six ints, the position first and then rowMask, colMask and boxMask. An
         * IOException is printed rather than thrown, so the stream may end after only part of
         * them.
         */
        public void writeState (ObjectOutputStream oOutputStream){
            try{
                oOutputStream.writeInt(rows);
                oOutputStream.writeInt(columns); 
                oOutputStream.writeInt(boxes);
                oOutputStream.writeInt(rowMask); 
                oOutputStream.writeInt(colMask);
                oOutputStream.writeInt(boxMask);
            } catch (IOException ex){
                 System.out.println(decode(DE) + ex.getMessage());
            }
        }

        /**
         * Equal when all six ints match; the working arrays and range fields are not compared. A
         * null argument throws NullPointerException.
         */
        public boolean sameAs(LimitCondition a){
            if(this.rows == a.rows &&  
               this.columns == a.columns &&
               this.boxes == a.boxes &&
               this.colMask == a.colMask &&
               this.boxMask == a.boxMask &&
               this.rowMask == a.rowMask ){
               return true;
            } else {
               return false;
            }
        }
            
        /**
         * Narrows the masks against the base forecast numbers, restricted to the positions in
         * givenMask. With givenMask 0 it returns at once and changes no state. The steps must run
         * in this order: analyze reads givens, applyForced needs analyze's ranges and forced
         * arrays, and reduce needs the FIXED marks that applyForced sets. reduce overwrites
         * rowMask, colMask and boxMask, so the condition itself changes.
         */
        public String evaluate(long numbers, int givenMask){
            
            if(givenMask == 0){
               return decode(DE);
            }
            // Fresh arrays start all EMPTY (0), so nothing from an earlier call carries into this
            // one.
            rowDigits = new int[AppConfig.maxColumns + 1];
            colDigits = new int[AppConfig.maxColumns + 1];
            boxDigits = new int[AppConfig.maxColumns + 1];
            rowForced = new int[AppConfig.maxColumns + 1];
            colForced = new int[AppConfig.maxColumns + 1];
            boxForced = new int[AppConfig.maxColumns + 1];
            loadGivens(givenMask);
            analyze(numbers);
            // When applyForced reports no forced count outside the free ranges, an empty string is
            // returned here and reduce does not run, so the masks keep their values.
            if(!applyForced()){
                return "";
            }

            // After reduce the masks hold exactly the FIXED counts, so isSolved below is true
            // exactly when all three masks are now 0.
            reduce();
            /* whether already solved */
            if(isSolved()){
                return decode(DE);
            }
            return decode(DE);
        }
        
        /**
         * Bit i of givenMask selects position i, and bits at or above maxColumns are ignored.
         * Example: givenMask 5 (binary 101) marks positions 0 and 2.
         */
        private void loadGivens(int givenMask){
            int grid;
            givens = new int[AppConfig.maxColumns];
            for(grid = 0; grid < AppConfig.maxColumns; grid++){
                if(((int)Math.pow(2, grid) & givenMask) != 0){
                    givens[grid] = 1;
                }
            }        
        }
        
        /**
         * Counts, over the given positions only, how many carry each flag of the base matrix, sets
         * the free range of each kind from those counts, and then marks the forced counts from the
         * masks. Example with three given positions whose flags are {1}, {0,1} and {1,2}: colTotal
         * 3, colMin 1, boxTotal 1, boxMin 0, rowTotal 3 and rowMin 2 (the {0,1} position has flag
         * 0), so rowDigits is FREE at 2 and 3 only.
         */
        private void analyze(long a){
            int grid;
            byte [][] b = table.toColumnMatrix(a);
            // The range fields are reset because the loop below adds to them with +=.
            rowTotal = rowMin = colTotal = boxTotal = colMin = boxMin = 0;
            
            for(grid = 0; grid < AppConfig.maxColumns; grid++){
                /* Given positions carrying the column flag */ 
                colTotal += (b[grid][1]==1 && givens[grid] == 1)?1:0;
                /* Given positions carrying only the column flag */
                colMin += (b[grid][1] == 1 && b[grid][0] == 0 && b[grid][2] == 0 && givens[grid] == 1)?1:0;
                
                boxTotal += (b[grid][2]==1 && givens[grid] == 1)?1:0;
                boxMin += (b[grid][2] == 1 && b[grid][0] == 0 && b[grid][1] == 0 && givens[grid] == 1)?1:0;
                // The row range counts a position once if it has flag 1 or flag 2; its lower end
                // leaves out positions that also have flag 0.
                rowTotal += (((b[grid][1] == 1) || (b[grid][2] == 1)) && (givens[grid] == 1))?1:0;
                rowMin += (((b[grid][1] == 1) || (b[grid][2] == 1)) && (givens[grid] == 1) && (b[grid][0] == 0))?1:0;
            }
            // The forced arrays are reallocated so that only the bits of the current masks end up
            // FIXED.
            rowForced = new int[AppConfig.maxColumns + 1];
            // Row states are EMPTY below rowMin, FREE from rowMin to rowTotal inclusive, and EMPTY
            // above; the inclusive upper end is why the arrays have maxColumns + 1 slots.
            for(grid = 0; grid < rowMin; grid++){
                rowDigits[grid] = EMPTY;
            }
            for(grid = rowMin; grid <= rowTotal; grid++){
                rowDigits[grid] = FREE;
            }
            for(grid = rowTotal + 1; grid < AppConfig.maxColumns + 1; grid++){
                rowDigits[grid] = EMPTY;
            }
                    
            colForced = new int[AppConfig.maxColumns + 1];
            // Counts below colMin are not written, so they keep 0, which is EMPTY, from the fresh
            // array evaluate allocates; the same holds for boxDigits below boxMin.
            for(grid = colMin; grid <= colTotal; grid++){
                colDigits[grid] = FREE;
            }
            for(grid = colTotal + 1; grid < AppConfig.maxColumns + 1; grid++){
                colDigits[grid] = EMPTY;
            }
            
            boxDigits = new int[AppConfig.maxColumns + 1];
            for(grid = boxMin; grid <= boxTotal; grid++){
                boxDigits[grid] = FREE;
            }
            for(grid = boxTotal + 1; grid < AppConfig.maxColumns + 1; grid++){
                boxDigits[grid] = EMPTY;
            }
            // Bit g of each mask sets the forced state of count g. Only counts 0..maxColumns are
            // read, so bits above maxColumns have no effect.
            for(grid = 0; grid < AppConfig.maxColumns + 1; grid++){
                if((rowMask & ((int)Math.pow(2, grid))) != 0){
                    rowForced[grid] = FIXED;
                } 
                if((colMask & ((int)Math.pow(2, grid))) != 0){
                    colForced[grid] = FIXED;
                } 
                if((boxMask & ((int)Math.pow(2, grid))) != 0){
                    boxForced[grid] = FIXED;
                } 
            }
        }
        
        /** 
            @return true in case a mask forces a digit at a position
            that is not free, false otherwise
         */
        private boolean applyForced(){
            // A forced count on a FREE slot becomes FIXED, while one on an EMPTY slot stays EMPTY
            // and only sets the flag, so the scan goes on over all three kinds. analyze leaves
            // only FREE or EMPTY slots, so no slot is already FIXED here.
            int grid;
            boolean forcedNotFree = false;
            
            for(grid = 0; grid < AppConfig.maxColumns + 1; grid++){
                if(rowForced[grid] == FIXED){
                    if(rowDigits[grid] == FREE){
                       rowDigits[grid] = FIXED;
                    } else {
                       forcedNotFree = true;
                    }
                }
                if(colForced[grid] == FIXED){
                    if(colDigits[grid] == FREE){
                       colDigits[grid] = FIXED;
                    } else {
                       forcedNotFree = true;
                    }
                }
                if(boxForced[grid] == FIXED){
                    if(boxDigits[grid] == FREE){
                       boxDigits[grid] = FIXED;
                    } else {
                       forcedNotFree = true;
                    }
                }
            }
            return forcedNotFree;
        }

        /**
            Releases forced digits that cannot be combined with the other
            masks and rebuilds the masks.
            @return false if any digit was released, true otherwise
         */
        private boolean reduce(){
            // The three steps run in order, and each sees the releases made before it: a box count
            // released in step 1 no longer supports a column count in step 2, and steps 1 and 2
            // can leave a kind with no FIXED slot, which sends step 3 into a different branch.
            // Slots only ever go from FIXED back to FREE here.
            int bRed,rRed,cRed,sRed;
            boolean results = true;
             /*  BOX + COLUMN -> ROW.
                Release box digits that have no forced column digit
                adding up to an allowed row digit.
                Step 1 */      
            if(hasFixed(boxDigits) && (hasFixed(colDigits) || hasFixed(rowDigits))){
                
                
                // Only columns are forced here. Box count b stays when some forced column count
                // col puts col + b inside the free row range. Example: rows FREE at 2..3, column 1
                // forced, boxes 0 and 1 forced. 1 + 0 = 1 is EMPTY, so box 0 is released, while 1
                // + 1 = 2 is FREE, so box 1 stays.
                if(!hasFixed(rowDigits)){
                   for(int b = 0; b < AppConfig.maxColumns + 1; b++){
                       bRed = 1;
                       for(int col = 0; col < AppConfig.maxColumns + 1; col++){
                           // Sums past maxColumns would index outside rowDigits, so they are
                           // skipped and count as no match.
                           if((col + b) < AppConfig.maxColumns + 1){
                              if((boxDigits[b] == FIXED) && 
                                 (colDigits[col] == FIXED) && 
                                 (rowDigits[col + b] != EMPTY)){
                                bRed = 0;
                                break;
                              } else {
                                bRed = 1;
                              }
                           } 
                       }
                       // bRed is 1 unless the inner loop broke on a match; slots that are not
                       // FIXED are left as they are.
                       if((bRed == 1) && (boxDigits[b] == FIXED)){
                          boxDigits[b] = FREE;
                          results = false;
                       }
                   }
                } else if(!hasFixed(colDigits)){
                   /* Without forced columns release box digits above
                      the last forced row digit reduced by colMin */
                   int lastFull = -1;
                   /* Start at the last digit of a row */
                   for(int b = AppConfig.maxColumns; b >= 0 && lastFull < 0; b--){
                      if(rowDigits[b] == FIXED){
                         lastFull = b;
                      }
                   }
                   // Rows are forced here, so lastFull is at least 0. Example: highest forced row
                   // count 4 and colMin 1 release forced box counts 4 and up and keep 3 and below.
                   for(int b = AppConfig.maxColumns; b > lastFull - colMin; b--){
                        if(boxDigits[b] == FIXED){
                           boxDigits[b] = FREE;
                           results = false;
                        }
                   }
                } else {
                   // All three kinds are forced here, so box count b stays only when a forced
                   // column count col has col + b also forced in rowDigits.
                   for(int b = 0; b < AppConfig.maxColumns + 1; b++){
                       bRed = 1;
                       for(int col = 0; col < AppConfig.maxColumns + 1; col++){
                           if((col + b) < AppConfig.maxColumns + 1){
                              if((boxDigits[b] == FIXED) && 
                                 (colDigits[col] == FIXED) && 
                                 (rowDigits[col + b] == FIXED)){
                                bRed = 0;
                                break;
                              } else {
                                bRed = 1;
                              }
                           } 
                       }
                       if((bRed == 1) && (boxDigits[b] == FIXED)){
                          boxDigits[b] = FREE;
                          results = false;
                       }
                   }
                }
                     
            }
             
             /*  COLUMN + BOX -> ROW */
             /*  Step 2 */    
            if(hasFixed(colDigits) && (hasFixed(boxDigits) || hasFixed(rowDigits))){
                // Mirror of step 1 for column counts, pairing each with forced box counts; box
                // counts released in step 1 are FREE now and give no support.
                if(!hasFixed(rowDigits)){
                   for(int c = 0; c < AppConfig.maxColumns + 1; c++){
                       cRed = 1;
                       for(int box = 0; box < AppConfig.maxColumns + 1; box++){
                           if((box + c) < AppConfig.maxColumns + 1){
                              if((colDigits[c] == FIXED) && 
                                 (boxDigits[box] == FIXED) && 
                                 (rowDigits[box + c] != EMPTY)){
                                cRed = 0;
                                break;
                              } else {
                                cRed = 1;
                              }
                           } 
                       }
                       if(cRed == 1){
                          if(colDigits[c] == FIXED){
                             colDigits[c] = FREE;
                             results = false;
                          }
                       }
                   }
                } else if(!hasFixed(boxDigits)){
                   // Rows are forced and boxes are not, so forced column counts above the highest
                   // forced row count minus boxMin are released, by the same arithmetic as step 1
                   // with boxMin in place of colMin.
                   int lastFull = -1;
                   /* Start at the last digit of a row */
                   for(int c = AppConfig.maxColumns; c >= 0 && lastFull < 0; c--){
                      if(rowDigits[c] == FIXED){
                         lastFull = c;
                      }
                   }
                   for(int c = AppConfig.maxColumns; c > lastFull - boxMin; c--){
                        if(colDigits[c] == FIXED){
                           colDigits[c] = FREE;
                           results = false;
                        }
                   }
                } else {
                   for(int c = 0; c < AppConfig.maxColumns + 1; c++){
                       cRed = 1;
                       for(int box = 0; box < AppConfig.maxColumns + 1; box++){
                           if((box + c) < AppConfig.maxColumns + 1){
                              if((colDigits[c] == FIXED) && 
                                 (boxDigits[box] == FIXED) && 
                                 (rowDigits[box + c] == FIXED)){
                                cRed = 0;
                                break;
                              } else {
                                cRed = 1;
                              }
                           } 
                       }
                       if(cRed == 1){
                          if(colDigits[c] == FIXED){
                             colDigits[c] = FREE;
                             results = false;
                          }
                       }
                   }
                }
            }
            /*  ROW -> BOX + COLUMN.
                Step 3 */    
            if(hasFixed(rowDigits)){
               // With both columns and boxes forced, a forced row count r stays only if some
               // forced column count col has r - col forced among the boxes. Example: column 1 and
               // box 2 forced: row 3 stays and row 4 is released.
               if(hasFixed(colDigits) && hasFixed(boxDigits)){            
                  /* Release row digits that are no sum of a forced
                     column digit and a forced box digit */
                  for(int r = 0; r < AppConfig.maxColumns + 1; r++){
                      if(rowDigits[r] == FIXED){
                         rRed = 0;
                         // col runs only up to r, so r - col never goes below 0.
                         for(int col = 0; col <= r; col++){
                             if((colDigits[col] == FIXED) && (boxDigits[r - col] == FIXED)){
                                rRed = 1;
                                break;
                             }
                         }
                         if(rRed == 0){
                            rowDigits[r] = FREE;
                            results = false;
                         }
                      }
                  }
               } else if(hasFixed(colDigits)){
                  // Columns are forced and boxes are not, either from the masks or after step 1;
                  // forced counts are trimmed from both ends before the pairing checks.
                  int lastFull = -1;
                  /* Start at the last digit of a row */
                  for(int r = AppConfig.maxColumns; r >= 0 && lastFull < 0; r--){
                     if(rowDigits[r] == FIXED){
                        lastFull = r;
                     }
                  }
                  /* Release column digits above the last forced row digit */
                  for(int r = AppConfig.maxColumns; r > lastFull; r--){
                       if(colDigits[r] == FIXED){
                          results = false;
                          colDigits[r] = FREE;
                       }
                  }
                  // lastFull is reused for the lowest forced column count. If the loop above
                  // released every forced column, it stays -1 and the next loop does nothing.
                  lastFull = -1;
                  /* Start at the first digit of column */
                  for(int c = 0; c < AppConfig.maxColumns + 1 && lastFull < 0; c++){
                     if(colDigits[c] == FIXED){
                        lastFull = c;
                     }
                  }
                  /* Release row digits below the first forced column digit */
                  for(int c = 0; c < lastFull; c++){
                       if(rowDigits[c] == FIXED){
                          results = false;
                          rowDigits[c] = FREE;
                       }
                  }
                  /* Release column digits that have no free box digit pairing with a forced row digit */
                  for(int r = 0; r < colDigits.length; r++){
                      if(colDigits[r] == FIXED){
                         sRed = 1;
                         for(int box = 0; box < boxDigits.length && r + box < rowDigits.length; box++){
                             if(boxDigits[box] == FREE && (rowDigits[r + box] == FIXED)){
                                sRed = 0;
                                break;
                             }
                         }
                         if(sRed == 1){
                            results = false;
                            colDigits[r] = FREE;
                         }
                      }
                  }
                  // When no forced column count is left, this check is skipped, so the forced row
                  // counts are kept rather than all released.
                  if(hasFixed(colDigits)){
                     /* Release row digits that have no forced column digit
                        pairing with a free box digit */
                     for(int r = 0; r < rowDigits.length; r++){
                         if(rowDigits[r] == FIXED){
                            sRed = 1;
                            // box here indexes column counts, and box <= r keeps r - box at 0 or
                            // above.
                            for(int box = 0; box <= r && box < colDigits.length; box++){
                                if(colDigits[box] == FIXED && boxDigits[r - box] == FREE){
                                   sRed = 0;
                                   break;
                                }
                            }
                            if(sRed == 1){
                               results = false;
                               rowDigits[r] = FREE;
                            }
                         }
                     }
                  }
               } else if(hasFixed(boxDigits)){
                  // Mirror of the branch above with boxes forced and columns not; the same trims
                  // and pairing checks run with colDigits and boxDigits swapped.
                  int lastFull = -1;
                  /* Start at the last digit of a row */
                  for(int r = AppConfig.maxColumns; r >= 0 && lastFull < 0; r--){
                     if(rowDigits[r] == FIXED){
                        lastFull = r;
                     }
                  }
                  /* Release box digits above the last forced row digit */
                  for(int r = AppConfig.maxColumns; r > lastFull; r--){
                       if(boxDigits[r] == FIXED){
                          results = false;
                          boxDigits[r] = FREE;
                       }
                  }
                  /* Start at the first digit of box */
                  lastFull = -1;
                  for(int b = 0; b < AppConfig.maxColumns + 1 && lastFull < 0; b++){
                     if(boxDigits[b] == FIXED){
                        lastFull = b;
                     }
                  }
                  /* Release row digits below the first forced box digit */
                  for(int b = 0; b < lastFull; b++){
                       if(rowDigits[b] == FIXED){
                          results = false;
                          rowDigits[b] = FREE;
                       }
                  }
                  /* Release box digits that have no free column digit pairing with a forced row digit */
                  for(int r = 0; r < boxDigits.length; r++){
                      if(boxDigits[r] == FIXED){
                         sRed = 1;
                         for(int col = 0; col < colDigits.length && r + col < rowDigits.length; col++){
                             if(colDigits[col] == FREE && (rowDigits[r + col] == FIXED)){
                                sRed = 0;
                                break;
                             }
                         }
                         if(sRed == 1){
                            results = false;
                            boxDigits[r] = FREE;
                         }
                      }
                  }
                  if(hasFixed(boxDigits)){
                     /* Release row digits that have no forced box digit
                        pairing with a free column digit */
                     for(int r = 0; r < rowDigits.length; r++){
                         if(rowDigits[r] == FIXED){
                            sRed = 1;
                            // col here indexes box counts, bounded by r so r - col stays in range.
                            for(int col = 0; col <= r && col < boxDigits.length; col++){
                                if(boxDigits[col] == FIXED && colDigits[r - col] == FREE){
                                   sRed = 0;
                                   break;
                                }
                            }
                            if(sRed == 1){
                               results = false;
                               rowDigits[r] = FREE;
                            }
                         }
                     }
                  }
               }
            }
            // Rebuilds all three masks from the FIXED slots. FIXED only comes from mask bits that
            // fell in a free range, and reduce only clears it, so each new mask is a subset of the
            // old one. Example: rowMask 12 (counts 2 and 3) with count 3 released becomes 4.
            rowMask = colMask = boxMask = 0;
            for(int z = 0; z < rowDigits.length; z++){
                if(rowDigits[z] == FIXED){
                   rowMask = rowMask | (int)Math.pow(2, z);
                }
                if(colDigits[z] == FIXED){
                   colMask = colMask | (int)Math.pow(2, z);
                }
                if(boxDigits[z] == FIXED){
                   boxMask = boxMask | (int)Math.pow(2, z);
                }
            }
            return results;
        }
        
        /**
         * Returns true at the first FIXED slot; otherwise it scans the whole array.
         */
        private boolean hasFixed(int [] a){
            for(int z = 0; z < a.length; z++){
                if(a[z] == FIXED){
                   return true;
                }
            }
            return false;
        }
        /**
         * True when no kind has a FIXED slot left, which after reduce means all three masks are 0.
         */
        private boolean isSolved(){
            for(int z = 0; z < rowDigits.length; z++){
                if(rowDigits[z] == FIXED || colDigits[z] == FIXED || boxDigits[z] == FIXED){
                   return false;
                }
            }
            return true;
        }
        
       private static final String DE = "";
                 
    /**
     * Returns a new string in which each char is XORed with one of five fixed keys chosen by its
     * index mod 5, so the key cycle restarts every five chars and applying the method twice gives
     * back the input.
     */
    private static String decode(String s)
    {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int j = chars[i];
        switch (i % 5)
        {
        case 0: 
          j ^= 0x59;
          break;
        case 1: 
          j ^= 0x4E;
          break;
        case 2: 
          j ^= 0x5D;
          break;
        case 3: 
          j ^= 0x53;
          break;
        default: 
          j ^= 0x50;
        }
        chars[i] = ((char)j);
      }
      return new String(chars);
    }
            
}
