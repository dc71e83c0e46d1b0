package gallavia;

/**
 * Contiene los datos de un grupo de filas de la tabla de condiciones actual.
 */
class SpanBitmask {
    private final ConditionsDialog5 controller;
    /**
     * Length is always controller.rowCount, whatever mask size is passed in.
     */
    private int[] bits;  // mascara de condiciones para este grupo

    public SpanBitmask(ConditionsDialog5 controller, int[] b) {
        this.controller = controller;
        this.bits = new int[this.controller.rowCount];
        setBits(b);
    }

    public SpanBitmask(ConditionsDialog5 controller) {
        this.controller = controller;
        this.bits = new int[this.controller.rowCount];
    }

    /**
     * Establece los valores del arreglo de la mascara.
     */
    void setBits(int[] m) {
        // Copies m.length entries: a longer m throws ArrayIndexOutOfBounds, a shorter one leaves
        // the tail at 0.
        for (int i = 0; i < m.length; i++) {
            this.bits[i] = m[i];
        }
    }

    /**
     * @return true si los valores de la mascara en este grupo son todos ceros, false en otro caso.
     */
    boolean isZero() {
        // Only the value 1 counts as set; any other value is treated like zero.
        for (int i = 0; i < this.bits.length; i++) {
            if (this.bits[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return mascara de las condiciones para este grupo.
     */
    int[] getBits() {
        // Returns the internal array itself, so callers' writes change this mask.
        return this.bits;
    }

    /**
     * @return estructura interna de la mascara de condiciones.
     */
    static int[] getBits(SpanBitmask s) {
        return s.bits;
    }

}
