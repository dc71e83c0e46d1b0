/*
 * Holds one slip's data: a label that is also exposed as the name, an amount, a code, a category
 * indexing AppConfig.labels, three long values, a status, an active flag, start and end dates, and
 * notes. readState and writeState move the fields through object streams in one fixed order.
 * Reading also pushes the amount and status into AppConfig's shared statics. sameAs compares
 * everything except the two dates, and copyFrom copies every field by reference.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class BetSlip2 {


    private Date startDate;
    private Date endDate;
    private String code;
    private int category = 1;
    /**
     * Captures AppConfig.maxColumns at construction. readState later writes the stored value back
     * into that static.
     */
    private int status = AppConfig.maxColumns;
    /**
     * All three values start at -1 until set or read from a stream.
     */
    private long firstValue = -1;
    private long secondValue = -1;
    private long thirdValue = -1L;
    private long amount = 0L;
    private String notes;
 
    private boolean active = false;

    private String label = new String();

    /**
     * Both dates start at the creation time. Notes and code start non-null because sameAs calls
     * equals and equalsIgnoreCase on them.
     */
    public BetSlip2() {

        notes = "";
        code = new String();
        resetStartDate();
        resetEndDate();
    }
    

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    /**
     * Alias for the label. getName and setName read and write the same field as getLabel and
     * setLabel.
     */
    public String getName() {
        return getLabel();
    }

    public void setName(String value) {
        setLabel(value);
    }

    
    public long getAmount() {
        return amount;
    }

    public void setAmount(long value) {
        amount = value;

    }


    public int getCategory() {
        return category;
    }

    /**
     * The category must be a valid index into AppConfig.labels (0..10).
     */
    public String getCategoryName() {
        return AppConfig.labels[category];
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public void setCategory(int value) {
        category = value;
    }

    public long getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(long value) {
        firstValue = value;
    }


    public long getSecondValue() {
        return secondValue;
    }


    public void setSecondValue(long value) {
        secondValue = value;
    }


    public long getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(long value) {
        thirdValue = value;

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        status = value;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void resetStartDate() {
        startDate = new Date();
    }
    
    public void setStartDate(Date date) {
        startDate = date;
    }


    public Date getEndDate() {
        return endDate;
    }

    public void resetEndDate() {
        endDate = new Date();
    }
    
    public void setEndDate(Date date) {
        endDate = date;
    }



    public String getNotes() {
        return notes;
    }

    public void setNotes(String message) {
        notes = message;
    }





    /**
     * The reads must match writeState's order field for field; any mismatch shifts every later
     * value. On an IOException or ClassNotFoundException it prints the message and returns false,
     * and fields already read keep their new values. On success it returns true.
     */
    public boolean readState(ObjectInputStream in) {


        try {

		    label = (String) in.readObject();
            amount = in.readLong();
            code = (String) in.readObject();
            category = in.readInt();
            firstValue = in.readLong();
            secondValue = in.readLong();
            thirdValue = in.readLong();
            status = in.readInt();
            active = in.readBoolean();
            startDate = (Date) in.readObject();
            endDate = (Date) in.readObject();
            notes = (String) in.readObject();       
            // These two writes change global state. Every later use of maxColumns, in Ticket masks
            // and BetColumn arrays, takes the width stored in this slip.
            AppConfig.savedAmount = amount;
            AppConfig.maxColumns = status;

            return true;
        }
        catch (IOException | ClassNotFoundException err) {

            System.out.println(decode("") +
                               err.getMessage());

            return false;
        }
         
    }


    /**
     * Writes the fields in the order readState expects. Returns nothing, and an IOException is
     * only printed.
     */
    public void writeState(ObjectOutputStream out) {


        try {

            out.writeObject(label);
            out.writeLong(amount);
            out.writeObject(code);
            out.writeInt(category);
            out.writeLong(firstValue);
            out.writeLong(secondValue);
            out.writeLong(thirdValue);
            out.writeInt(status);
            out.writeBoolean(active);
            out.writeObject(startDate);
            // Writing stamps the slip, replacing the in-memory end date with the current time
            // before it is stored.
            endDate = new Date();
            out.writeObject(endDate);
            out.writeObject(notes);             
        }
        catch (IOException err) {

            System.out.println(decode("") +
                               err.getMessage());
            

        }
         
    }




    /**
     * Label and code are compared ignoring case and notes exactly. The dates are not compared, so
     * two slips that differ only in dates count as equal. The argument and these three strings
     * must be non-null.
     */
    public boolean sameAs(BetSlip2 value) {

        if (
            (label.equalsIgnoreCase(value.label)) &&
            (amount == value.amount) &&
            (code.equalsIgnoreCase(value.code)) &&
            (category == value.category) &&
            (firstValue == value.firstValue) &&
            (secondValue == value.secondValue) &&
            (thirdValue == value.thirdValue) &&
            (status == value.status) &&
            (active == value.active) &&
            
   
            (notes.equals(value.notes)) ) {

            return true;
        }

        return false;
    }



    /**
     * Dates are shared rather than copied. Date is mutable, so changing one later through its
     * setters is seen by both slips.
     */
    public void copyFrom(BetSlip2 value) {

            label = value.label;
            amount = value.amount;
            code = value.code;
            category = value.category;
            firstValue = value.firstValue;
            secondValue = value.secondValue;
            thirdValue = value.thirdValue;
            status = value.status;
            active = value.active;
            startDate = value.startDate;
            endDate = value.endDate;
            notes = value.notes;
            

    }




    /**
     * Same position-keyed XOR scheme as AppConfig.decode but with its own keys, so strings must be
     * decoded by this class.
     */
    private static String decode(String message) {

        int x = 'v';
        int y = 'f';
        int z = 'l';
        int w = '\f';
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
                offset = '*';
            }

            buf[i] = (char)(buf[i] ^ offset);

        }

        return new String(buf);
    }




}
