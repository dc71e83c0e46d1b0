/*
 * Holds the three arguments of obtenerSorteosentreFechas, an int codjuego and two Calendar values,
 * as a serializable bean with getters, setters and value-based equality. The Calendar references
 * are stored as given, so later changes to those objects show through the bean. equals and
 * hashCode are synchronized, and each uses a per-instance flag to cut off recursive calls that
 * come back to the same object while a comparison or hash is running.
 */
package org.tempuri;

public class _ObtenerSorteosentreFechas  implements java.io.Serializable {
    private int codjuego;

    private java.util.Calendar fechaainicial;

    private java.util.Calendar fechafinal;

    public _ObtenerSorteosentreFechas() {
    }

    public _ObtenerSorteosentreFechas(
           int codjuego,
           java.util.Calendar fechaainicial,
           java.util.Calendar fechafinal) {
           this.codjuego = codjuego;
           this.fechaainicial = fechaainicial;
           this.fechafinal = fechafinal;
    }


    /**
     * Gets the codjuego value for this _ObtenerSorteosentreFechas.
     * 
     * @return codjuego
     */
    public int getCodjuego() {
        return codjuego;
    }


    /**
     * Sets the codjuego value for this _ObtenerSorteosentreFechas.
     * 
     * @param codjuego
     */
    public void setCodjuego(int codjuego) {
        this.codjuego = codjuego;
    }


    /**
     * Gets the fechaainicial value for this _ObtenerSorteosentreFechas.
     * 
     * @return fechaainicial
     */
    public java.util.Calendar getFechaainicial() {
        return fechaainicial;
    }


    /**
     * Sets the fechaainicial value for this _ObtenerSorteosentreFechas.
     * 
     * @param fechaainicial
     */
    public void setFechaainicial(java.util.Calendar fechaainicial) {
        this.fechaainicial = fechaainicial;
    }


    /**
     * Gets the fechafinal value for this _ObtenerSorteosentreFechas.
     * 
     * @return fechafinal
     */
    public java.util.Calendar getFechafinal() {
        return fechafinal;
    }


    /**
     * Sets the fechafinal value for this _ObtenerSorteosentreFechas.
     * 
     * @param fechafinal
     */
    public void setFechafinal(java.util.Calendar fechafinal) {
        this.fechafinal = fechafinal;
    }

    /**
     * Holds the object being compared while an equals call on this instance runs; a re-entrant
     * call then answers by identity only, which stops endless recursion through cyclic references.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof _ObtenerSorteosentreFechas)) return false;
        _ObtenerSorteosentreFechas other = (_ObtenerSorteosentreFechas) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Calendar fields count as equal when both are null or when Calendar.equals holds; one
        // null and one set makes the beans unequal. For example, codjuego 3 on both with all dates
        // null gives true.
        _equals = true && 
            this.codjuego == other.getCodjuego() &&
            ((this.fechaainicial==null && other.getFechaainicial()==null) || 
             (this.fechaainicial!=null &&
              this.fechaainicial.equals(other.getFechaainicial()))) &&
            ((this.fechafinal==null && other.getFechafinal()==null) || 
             (this.fechafinal!=null &&
              this.fechafinal.equals(other.getFechafinal())));
        // Cleared so that the next call that is not nested compares fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant hash during an hashCode already in progress contributes 0 instead of
            // recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a sum starting from 1: codjuego 5 with both dates null yields 6, and each
        // non-null Calendar adds its own hashCode. Equal beans hash alike because both methods use
        // the same three fields.
        int _hashCode = 1;
        _hashCode += getCodjuego();
        if (getFechaainicial() != null) {
            _hashCode += getFechaainicial().hashCode();
        }
        if (getFechafinal() != null) {
            _hashCode += getFechafinal().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
