package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Arrays;

public class BetColumn {

    private int startRow = 0;
    private int endRow = 0;
    private int stepCount = 0;
    private int size = 0;

    private byte lowIndex = 0;
    private byte highIndex = 0;


    private long[] values;

    public BetColumn(int start, int end, int step, int size, long[] values, byte low, byte high) {

        
        startRow = start;
        endRow = end;
        stepCount = step;
        this.size = size;
        this.values = new long[this.size];

        for (int i = 0; i < this.size; i++) {

            this.values[i] = values[i];
        }

        lowIndex = low;
        highIndex = high;

    }


    public BetColumn(int start, int end, int step) {

        startRow = start;
        endRow = end;
        stepCount = step;
    }

    public BetColumn() {

    }


    public void setStartRow(int value) {
        startRow = value;
    }

    public int getStartRow() {

        return startRow;
    }


    public void setEndRow(int value) {
        endRow = value;
    }

    public int getEndRow() {

        return endRow;
    }
    
    
    public void setStepCount(int value) {
        stepCount = value;
    }

    public int getStepCount() {
        return stepCount;
    }

    
    public void setSize(int value) {
        size = value;
    }

    public int getSize() {
        return size;
    }


    public void setValues(long[] value) {

        size = value.length;
        values = null;
        values = new long[value.length];

        for (int i = 0; i < values.length; i++) {

            values[i] = value[i];
        }
    }

    public long[] getValues() {
        return values;
    }




    public void setHighIndex(byte value) {

        highIndex = value;
    }

    public byte getHighIndex() {
        return highIndex;
    }


    public void setLowIndex(byte value) {

        lowIndex = value;
    }

    public byte getLowIndex() {
        return lowIndex;
    }



    public void readState(ObjectInputStream in) {

        try {
            
            
            int count = in.readInt();
            lowIndex = in.readByte();
            highIndex = in.readByte();

            if (count < 0) {

                throw new StreamCorruptedException("negative size: " + count);
            }

            long[] buffer = new long[Math.min(count, 1024)];

            for (int i = 0; i < count; i++) {

                if (i == buffer.length) {

                    buffer = Arrays.copyOf(buffer,
                                           (int) Math.min((long) count,
                                                          (long) buffer.length * 2));
                }

                buffer[i] = in.readLong();
            }

            size = count;
            values = buffer;
        }
        catch (IOException err) {

            System.out.println(decode("") +
                               err.getMessage());

        }
        
    }


    public void writeState(ObjectOutputStream out) {


        try {

            out.writeInt(startRow);
            out.writeInt(endRow);
            out.writeInt(stepCount);
            out.writeInt(size);
            out.writeByte(lowIndex);
            out.writeByte(highIndex);

            for (int i = 0; i < values.length; i++) {

                out.writeLong(values[i]);
            }
        }
        catch (IOException err) {

            System.out.println(decode("") +
                               err.getMessage());

        }

    }



    public boolean sameAs(BetColumn value) {

        if (
            (startRow == value.startRow) &&
            (endRow == value.endRow) &&
            (stepCount == value.stepCount) &&
            (size == value.size) &&
            (lowIndex == value.lowIndex) &&
            (highIndex == value.highIndex) &&
            (values.length == value.values.length)) {

            for (int i = 0; i < values.length; i++) {

                if (values[i] != value.values[i]) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }


    public String advanceValues(long value,
                                int skip) {


        String message = "";

        ColumnBits codec = new ColumnBits();

        PatternEnumerator pemEnum =  new PatternEnumerator();

        int[] supports = pemEnum.unpackBits(skip);
        
        long[] actual =
            pemEnum.filterLongsMin(codec.toColumnMatrix(value),
                                   supports,
                                   values.clone(),
                                   1);


        if (actual == null) {

            message = decode("");
            lowIndex = -1;
            highIndex = -1;
            
        } else {

            if (actual.length != values.length) {
                
                values = actual.clone();
                size = values.length;
                message = decode("");
                
            } else {
                
                for (int j = 0; j < values.length; j++) {
                    
                    if (values[j] != actual[j]) {
                        
                        message = decode("");
                        values[j] = actual[j];
                    }
                }
            }

            if (message.equalsIgnoreCase(decode(""))) {

                int code = adjustBounds();

                if (code == 2) {
                    message = decode("");
                } else {
                    
                    message = decode("");
                }
                
            }
        }


        return message;
    }
    


    public int[] computeTotals() {

        long value = 0L;
        ColumnBits codec = new ColumnBits();
        
        int lowTotal = 0;
        int highTotal = 0;

        byte[][] totals =
            new byte[AppConfig.maxColumns][3];
        byte[][] values = new byte[AppConfig.maxColumns][3];
        byte max = -1;
        
        for (int i = 0; i < this.size; i++) {

            value = this.values[i];

            int counter = codec.countThreeOfThree(value);

            values = codec.toColumnMatrix(value);

            for (int j = 0; j < AppConfig.maxColumns; j++) {

                 totals[j][0] += values[j][0];
                 totals[j][1] += values[j][1];
                 totals[j][2] += values[j][2];

            }

            lowTotal += counter;

        }


        for (int j = 0; j < AppConfig.maxColumns; j++) {

            max = totals[j][0];

            if (totals[j][1] > max) {
                max = totals[j][1];
            }

            if (totals[j][2] > max) {
                max = totals[j][2];
            }



            highTotal += max;
        }
        

        return new int[]{lowTotal, highTotal};
    }
    

    // Clamps both bounds to the computed totals; returns 0 if nothing changed,
    // 2 if the bounds coincide (or there are no values), 1 otherwise
    public int adjustBounds() {


        int[] totals = null;
        byte low = lowIndex;
        byte high = highIndex;

        totals = computeTotals();

        if (this.values.length == 0) {

            highIndex = -1;
            lowIndex = -1;
            return 2;
        }

        if (lowIndex != -1) {

            while (lowIndex > totals[1]) {

                lowIndex--;

            }

            while (lowIndex < totals[0]) {

                lowIndex++;
            }
        }

        if (highIndex != -1) {

            while (highIndex > totals[1]) {

                highIndex--;

            }

            while (highIndex < totals[0]) {

                highIndex++;
            }
        }
        
        
        if (highIndex == high && lowIndex == low) {
            
            return 0;
        }

        if (highIndex == lowIndex) {
            return 2;
            
        } else {
            return 1;
        }
    }


    private static String decode(String message) {

        int x = 'b';
        int y = 'i';
        int z = 'H';
        int w = '\t';
        int offset;


        char[] buf = message.toCharArray();

        for (int i = 0, len = buf.length; i < len; i++) {

            switch(i%5) {

            case 0:
                offset = x;
                break;

            case 1:
                offset = y;
                break;
                
            case 2:
                offset = z;
                break;

            case 3:
                offset = w;
                break;

            default:
                offset = '\u0003';
            }

            buf[i] = (char)(buf[i] ^ offset);

        }

        return new String(buf);
    }


}
