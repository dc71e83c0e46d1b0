package app.pattern;

import java.util.Vector;

public class PatternEnumerator {

    ColumnBits coder = new ColumnBits();

    protected byte[][] filterRows(long key, int mask_rows) {

        byte[][] columns;
        int[] mask;
        byte[][] columns_filtered;
        int total_rows;

        // Obtiene las columnas de la clave
        columns = coder.toColumnMatrix(key);

        // Calcula el total de filas basado en la máscara de filas
        mask = unpackBits(mask_rows);
        total_rows = 0;

        for (int i = 0; i < mask.length; i++) {
            total_rows = total_rows + mask[i];
        }

        // Aplica la máscara de filas
        columns_filtered = new byte[total_rows][3];
        int ptr = 0;
        for (int i = 0; i < columns_filtered.length; i++) {
            for (int j = ptr; j < mask.length; j++) if (mask[j] != 0) {
                columns_filtered[i] = columns[j];
                ptr = j + 1;
                j = mask.length;
           }
        }

        // Done
        return columns_filtered;
    }


    // Aplica la máscara de filas y devuelve las que contienen elementos
    protected int[] compactCounts(int mask_rows, int counts[]) {

        int total_rows_hit = 0;
        int[] rows_hit = new int[counts.length];
        int[] new_counts = null;
        int rows_used = 0;
        int new_total;

        for (int i = 0; i < counts.length; i++) {
            int current = counts[i];
            counts[i] = applyMask(mask_rows, counts[i]);

            if (counts[i] != current) {

                // La fila ha sido incluída en la máscara
                if (counts[i] != 0) {

                    // Busca si existe un duplicado
                    if (hasOtherMatch(counts, i)) {

                        // Sí hay duplicado, así que anula el valor de la fila
                        counts[i] = 0;
                        rows_hit[i] = rows_hit[i] + 2;

                    } else {

                        // Se ajusta el contador de apariciones para la fila
                        rows_hit[i] = rows_hit[i] + 1;
                    }

                } else {

                    // Anula la fila rows_hit por aparecer en la máscara
                    rows_hit[i] = rows_hit[i] + 2;

                }
            }
        }


        // Calcula el total de apariciones
        total_rows_hit = 0;
        for (int i = 0; i < rows_hit.length; i++) {
            total_rows_hit = total_rows_hit + rows_hit[i];
            if (rows_hit[i] == 2) rows_used++;
        }


        // Si alguna de las filas ha sido descartada
        if ((total_rows_hit > 0) && (total_rows_hit < (counts.length * 2))) {

            // Si quedan menos de dos filas, no se devuelve patrón
            int rows_left = counts.length - rows_used;
            if (rows_left < 2) return null;

            // Construye un nuevo conjunto de filas, omitiendo las filas a cero
            new_counts = new int[rows_left];
            new_total = 0;
            for (int i = 0; i < counts.length; i++) {
               if (counts[i] != 0) {
                   new_counts[new_total] = counts[i];
                   new_total = new_total + 1;
               }
            }
        } else {

            // Si ninguna de las filas ha sido descartada, se devuelve el conjunto
            if (total_rows_hit == 0) return counts;

            // Si todas las filas han sido descartadas, no se devuelve el conjunto
            if (total_rows_hit >= (rows_hit.length * 2)) return null;
        }

        // Done
        return new_counts;
    }


    private boolean hasOtherMatch(int counts[], int row) {
        for (int i = 0; i < counts.length; i++) {
           if (counts[row] == counts[i]) {
              if (i != row) return true;
           }
        }
        return false;
    }


    // Aplica una máscara a una fila
    protected int applyMask(int mask_rows, int row) {

        int[] bits_row = new int[AppConfig.maxColumns];

        for (int i = 0; i < bits_row.length; i++) {
            bits_row[i] = 0;
            if (((int) Math.pow(2, i) & row) !=0) if (((int) Math.pow(2, i) & mask_rows) != 0) bits_row[i] = 1;
        }

        return packBits(bits_row);
    }


    // Devuelve el número entero de los bits
    private int packBits(int[] mask) {
        int packed = 0;
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] == 1) packed = packed | (int) Math.pow(2, i);
        }
        return packed;
    }


    // Devuelve un vector de bits
    protected int[] unpackBits(int packed) {
        int[] mask = new int[AppConfig.maxColumns];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = 0;
            if (((int) Math.pow(2, i) & packed) != 0) mask[i] = 1;
        }
        return mask;
    }


    // Calcula el total de bits activados de una fila
    protected int countBits(int row) {
        int total = 0;
        for (int i = 0; i < AppConfig.maxColumns; i++) {
            if (((int) Math.pow(2, i) & row) != 0) total++;
        }
        return total;
    }


    protected long[] filterLongsByMask(long key, int mask_rows, long[] input) {

        byte[][] key_vector = coder.toColumnMatrix(key);

        // Obtiene la máscara de filas
        int[] mask_rows_vector = unpackBits(mask_rows);

        // Aplica a cada número la máscara con la clave y el filtro de filas
        return filterLongsWith(key_vector, mask_rows_vector, input);
    }


    protected long[] filterLongsWith(byte[][] key_vector, int[] mask_rows_vector, long[] input) {
        return filterLongsMin(key_vector, mask_rows_vector, input, 2);
    }


    protected long[] filterLongsMin(byte[][] key_vector, int[] mask_rows_vector, long[] input, int min_count) {

        long[] output = null;  // Vector con valores enmascarados filtrados

        // Matriz que diferencia los números enmascarados
        int[] matches = new int[input.length];

        // Aplica la máscara de filas
        for (int i = 0; i < input.length; i++) {

            // Enmascara cada número
            long value = input[i];
            input[i] = maskLong(key_vector, mask_rows_vector, input[i]);

            // El número ha sido modificado
            if (input[i] != value) {

                // El nuevo valor no está vacío
                if (input[i] != 0) {

                    // Busca por matches con otros números
                    if (hasOtherLong(input, i)) {

                        // Se descarta el nuevo número
                        input[i] = 0;
                        matches[i] = matches[i] + 2;

                    } else {

                        // Se ajusta el contador de apariciones para el nuevo valor
                        matches[i] = matches[i] + 1;
                    }

                } else {

                    // Se descarta el número inicial, por quedar todo a cero
                    matches[i] = matches[i] + 2;

                }
            }
        }


        // Calcula el total de apariciones
        int total_match = 0, total_matches = 0;
        for (int i = 0; i < matches.length; i++) {
            total_matches = total_matches + matches[i];
            if (matches[i] == 2) total_match++;
        }


        // Si alguno de los número ha sido descartado
        if ((total_matches > 0) && (total_matches < (input.length * 2))) {

            // Si quedan menos valores que el mínimo, no se devuelve patrón
            int pattern_count = input.length - total_match;
            if (pattern_count < min_count) return null;

            // Construye un nuevo conjunto de valores, omitiendo los que han quedado a cero
            output = new long[pattern_count];
            int ptr = 0;
            for (int i = 0; i < input.length; i++) {
                if (input[i] != 0) {
                    output[ptr] = input[i];
                    ptr++;
                }
            }

        } else {

            // Si ninguno de los valores ha sido descartado, se devuelve el conjunto tal cual
            if (total_matches == 0) return input;

            // Si todos los valores han sido descartados, no se devuelve el conjunto
            if (total_matches >= (input.length * 2)) return null;
        }


        return output;
    }


    private boolean hasOtherLong(long numbers[], int index) {
        for (int i = 0; i < numbers.length; i++) {
           if (numbers[index] == numbers[i]) {
              if (i != index) return true;
           }
        }
        return false;
    }


    // Aplica las columnas de las filas activadas para devolver un punto enmascarado
    protected long maskLong(byte[][] key_columns, int[] rows_included, long input) {

        ColumnBits coder = new ColumnBits();
        long output;

        // Obtiene la matriz con el punto
        byte[][] input_columns = coder.toColumnMatrix(input);

        // Aplica la máscara de filas
        for (int i = 0; i < AppConfig.maxColumns; i++) {
            for (int j = 0; j < 3; j++) {
                if (input_columns[i][j] != 0) {
                    if ((key_columns[i][j] == 0) || (rows_included[i] == 0)) {
                        input_columns[i][j] = 0;
                    }
                }
            }
        }

        // Devuelve el número enmascarado
        output = coder.fromColumnMatrix(input_columns);
        return output;
    }


    // Averigua los patrones posibles para todas las filas, con los números dados
    // y con las condiciones de números por fila dadas
    public Vector enumerateLabels(long number) {

        String output; 		// Resultado del patrón
        Vector labels;      // Almacena todos los patrones válidos

        // Valores de la clave
        int qty_group0;
        int qty_group1;
        int qty_group2;

        int total_rows = 0;
        String[] symbols = { "1", "", "2" };

        // Para guardar el patrón actual en dos dimensiones
        byte[][] p = new byte[16][3];

        long current_rule;


        qty_group0 = coder.countBitsGroup0(number);
        qty_group1 = coder.countBitsGroup1(number);
        qty_group2 = coder.countBitsGroup2(number);

        // Crea el vector para almacenar los patrones válidos
        labels = new Vector();

        p = coder.toColumnMatrix(number);

        // Averigua las posibles filas activadas
        for (int i = 0; i < 15; i++) {
            if (p[i][0] + p[i][1] + p[i][2] > 0) total_rows++;
        }


        //******************************************************
        // Proba primero con todas las combinaciones de dos posiciones
        //******************************************************

        // Primero borra todas las posiciones
        for (int i = 0; i < 15; i++) p[i][2] = p[i][1] = p[i][0] = 0;


        if (total_rows >= 2) {  // Hay suficientes filas para hacer la combinación?

            for (int p01 = 0; p01 < 3; p01++) {
                for (int p02 = 0; p02 < 3; p02++) {

                    byte rules = 0;
                    byte repetitions = 0;
                    byte reserved = 0;

                    // Cambia los valores a la nueva posición
                    p[0][p01] = 1;
                    p[1][p02] = 1;

                    current_rule = coder.fromColumnMatrix(p);

                    if (coder.countBitsGroup0(current_rule) <= qty_group0) {
                        if (coder.countBitsGroup1(current_rule) <= qty_group1) {
                            if (coder.countBitsGroup2(current_rule) <= qty_group2) {

                                output = symbols[p01] + symbols[p02];
                                labels.add(output);
                            }
                        }
                    }

                    // Vuelve a dejar la matriz a cero las filas activadas
                    p[0][p01] = 0;
                    p[1][p02] = 0;

                } //for
            }
        }



        //******************************************************
        // Proba con todas las combinaciones de tres posiciones
        //******************************************************

        // Primero borra todas las posiciones
        for (int i = 0; i < 15; i++) p[i][2] = p[i][1] = p[i][0] = 0;


        if (total_rows >= 3) {  // Hay suficientes filas para hacer la combinación?

            for (int p01 = 0; p01 < 3; p01++) {
                for (int p02 = 0; p02 < 3; p02++) {
                    for (int p03 = 0; p03 < 3; p03++) {

                        byte rules = 0;
                        byte repetitions = 0;
                        byte reserved = 0;

                        // Cambia los valores a la nueva posición
                        p[0][p01] = 1;
                        p[1][p02] = 1;
                        p[2][p03] = 1;

                        current_rule = coder.fromColumnMatrix(p);

                        if (coder.countBitsGroup0(current_rule) <= qty_group0) {
                            if (coder.countBitsGroup1(current_rule) <= qty_group1) {
                                if (coder.countBitsGroup2(current_rule) <= qty_group2) {

                                    output = symbols[p01] + symbols[p02] + symbols[p03];
                                    labels.add(output);
                                }
                            }
                        }

                        // Vuelve a dejar la matriz a cero las filas activadas
                        p[0][p01] = 0;
                        p[1][p02] = 0;
                        p[2][p03] = 0;

                    } //for
                }
            }
        }




        //******************************************************
        // Proba con todas las combinaciones de cuatro posiciones
        //******************************************************

        // Primero borra todas las posiciones
        for (int i = 0; i < 15; i++) p[i][2] = p[i][1] = p[i][0] = 0;


        if (total_rows >= 4) {  // Hay suficientes filas para hacer la combinación?

            for (int p01 = 0; p01 < 3; p01++) {
                for (int p02 = 0; p02 < 3; p02++) {
                    for (int p03 = 0; p03 < 3; p03++) {
                        for (int p04 = 0; p04 < 3; p04++) {

                                byte rules = 0;
                                byte repetitions = 0;
                                byte reserved = 0;

                                // Cambia los valores a la nueva posición
                                p[0][p01] = 1;
                                p[1][p02] = 1;
                                p[2][p03] = 1;
                                p[3][p04] = 1;

                                current_rule = coder.fromColumnMatrix(p);

                                if (coder.countBitsGroup0(current_rule) <= qty_group0) {
                                    if (coder.countBitsGroup1(current_rule) <= qty_group1) {
                                        if (coder.countBitsGroup2(current_rule) <= qty_group2) {

                                            output = symbols[p01] + symbols[p02] + symbols[p03] + symbols[p04];
                                            labels.add(output);
                                        }
                                    }
                                }

                                // Vuelve a dejar la matriz a cero las filas activadas
                                p[0][p01] = 0;
                                p[1][p02] = 0;
                                p[2][p03] = 0;
                                p[3][p04] = 0;

                        } //for
                    }
                }
            }
        }





        //******************************************************
        // Proba con todas las combinaciones de cinco posiciones
        //******************************************************

        // Primero borra todas las posiciones
        for (int i = 0; i < 15; i++) p[i][2] = p[i][1] = p[i][0] = 0;


        if (total_rows >= 5) {  // Hay suficientes filas para hacer la combinación?

            for (int p01 = 0; p01 < 3; p01++) {
                for (int p02 = 0; p02 < 3; p02++) {
                    for (int p03 = 0; p03 < 3; p03++) {
                        for (int p04 = 0; p04 < 3; p04++) {
                            for (int p05 = 0; p05 < 3; p05++) {

                                    byte rules = 0;
                                    byte repetitions = 0;
                                    byte reserved = 0;

                                    // Cambia los valores a la nueva posición
                                    p[0][p01] = 1;
                                    p[1][p02] = 1;
                                    p[2][p03] = 1;
                                    p[3][p04] = 1;
                                    p[4][p05] = 1;

                                    current_rule = coder.fromColumnMatrix(p);

                                    if (coder.countBitsGroup0(current_rule) <= qty_group0) {
                                        if (coder.countBitsGroup1(current_rule) <= qty_group1) {
                                            if (coder.countBitsGroup2(current_rule) <= qty_group2) {
                                                output = symbols[p01] + symbols[p02] + symbols[p03] + symbols[p04] + symbols[p05];
                                                labels.add(output);
                                            }
                                        }
                                    }

                                    // Vuelve a dejar la matriz a cero las filas activadas
                                    p[0][p01] = 0;
                                    p[1][p02] = 0;
                                    p[2][p03] = 0;
                                    p[3][p04] = 0;
                                    p[4][p05] = 0;

                            } //for
                        }
                    }
                }
            }
        }


        return labels;
    }


    // Crea los patrones posibles para un número con una filas activadas
    // y las condiciones siguientes
    public Vector enumerateLabelsFor(long number, int mask_rows) {

        byte[][] number_columns;
        Vector labels;

        // Obtiene la matriz de columnas del registro
        number_columns = filterRows(number, mask_rows);

        // Convierte las columnas en un número
        number = coder.fromColumnMatrix(number_columns);

        // Busca los patrones resultantes
        labels = enumerateLabels(number);
        return labels;
    }


    // Contabiliza las apariciones de una lista de patrones
    protected byte[] countPatternHits(Pattern[] patterns) {

        // Totales de apariciones para 2, 3, 4 y 5 números
        byte[] counters = { 0, 0, 0, 0 };

        // Recorre todos los patrones
        for (int i = 0; i < patterns.length; i++) {

            int total_numbers = 0;

            for (int j = 0; j < 5; j++) {
               if ((patterns[i].unos_patron & (1 << j)) != 0) {
                   total_numbers++;
               } else if ((patterns[i].equis_patron & (1 << j)) != 0) {
                   total_numbers++;
               } else if ((patterns[i].doses_patron & (1 << j)) != 0) {
                   total_numbers++;
               }
            }

            // Actualiza el contador de apariciones
            if (total_numbers >= 2) {
                counters[total_numbers - 2]++;
            }
        } //for


        // Done
        return counters;
    }


    // Encuentra los patrones posibles para una clave con una filas activadas
    // y las condiciones siguientes
    protected Pattern[] filterPatterns(long number, int mask_rows, Pattern[] patterns_all) {

        // Vector temporal con los patrones técnicamente posibles
        Vector labels = enumerateLabelsFor(number, mask_rows); 	// Posibles patrones

        String selected = "";
        String label = "";
        Vector accepted = new Vector();
        Pattern[] patterns_filtered = null;
        int total_labels_fixing_ones = 0;
        int total_labels_fixing_equis = 0;
        int total_labels_fixing_doses = 0;
        int total_labels_tested = 0;

        // Recorre todos los patrones
        for (int i = 0; i < patterns_all.length; i++) {

            // Genera la etiqueta para cada patrón
            label = "";

            // Añade los unos
            for (int j = 0; j < 5; j++) {
               if ((patterns_all[i].unos_patron & (1 << j)) != 0) {
                   label = label + "1";
               } else if ((patterns_all[i].equis_patron & (1 << j)) != 0) {
                   label = label + "";
               } else if ((patterns_all[i].doses_patron & (1 << j)) != 0) {
                   label = label + "2";
               }
            }

            for (int j = 0; j < labels.size(); j++) {

                // Aceptado!
                if (labels.get(j).toString().equalsIgnoreCase(label)) {

                    accepted.add(patterns_all[i]);
                    j = labels.size(); // Termina el bucle interno
                }

            } //del for con los patrones



        } // del bucle principal


        // Pobla el resultado filtrado
        if (accepted.size() > 0) {

            if (accepted.size() == patterns_all.length) {
                patterns_filtered = patterns_all;
            } else {
                patterns_filtered = null;
                patterns_filtered = new Pattern[accepted.size()];
                for (int i = 0; i < accepted.size(); i++) patterns_filtered[i] = (Pattern) accepted.get(i);
            }
        }


        // Done
        return patterns_filtered;
    }


    public int computeShift(int columns, int shift, byte append, byte step, boolean interval_unos, boolean interval_equis, boolean interval_doses, boolean interval_tres) {

        int offset = 0;

        if (append == 0) {
            offset = shift;
        } else {
            if (step == 1) {
                int positions = 0;
                if (interval_unos) positions++;
                if (interval_equis) positions++;
                if (interval_doses) positions++;
                if (interval_tres) positions++;
                 offset = positions * columns;
            } else {
                if (interval_unos) offset = offset + (columns - 1);
                if (interval_equis) offset = offset + (columns - 2);
                if (interval_doses) offset = offset + (columns - 3);
                if (interval_tres) offset = offset + (columns - 4);
            }
        }

        return offset;
    }


    public byte lengthOffset(int interval, String pattern, boolean adjust) {

        int positions = 0;

        // Fija el desplazamiento según la posición
            if (adjust) {

                // Control de suma de columnas
                positions = interval;

            } else {

                // Nuevo control según la longitud del patrón
                switch (pattern.length()) {
                    case 2: positions = interval - 1; break;
                    case 3: positions = interval - 2; break;
                    case 4: positions = interval - 3; break;
                    case 5: positions = interval - 4; break;
                    default: positions = -1;

                }
            }

        return (byte) positions;
    }


    protected boolean matchesPattern(int columns, int ones, byte[] test) {

        int total_bits;
        int current_coords_x;
        Vector cached_crc = new Vector();
        boolean exists;
        int[] counters = new int[16];
        String pattern_normal;


        // Calcula el total de combinaciones para una clave de columns columnas
        total_bits = (int) Math.pow(2, columns);

        // Prepara la búsqueda
        pattern_normal = "";
        for (int i = 0; i < test.length; i++) {
            if (test[i] != 0) pattern_normal += test[i] + "-";
        }

        if ((pattern_normal.length() > 0) && (pattern_normal.lastIndexOf("-") == (pattern_normal.length() - 1))) {
            pattern_normal = pattern_normal.substring(0, pattern_normal.length() - 1);
        }


        // Recorre todas la combinaciones posibles
        for (int i = 0; i < total_bits; i++) {

            int x = 0;
            int interval_count= 0;
            int long_total = 0;

            // Verifica si la clave tiene la cantidad de 1s deseada
            current_coords_x = i;
            if ( coder.countBitsGroup0(i) == ones) {

                // Búsqueda de patrones
                for (int j = 0; j < 16; j++) counters[j] = 0;

                for (int k = 0; k < 15; k++) {

                    if (( current_coords_x & (int) Math.pow(2, k)) != 0) {

                       // Detecta una columna activada
                       interval_count++;

                    } else {

                        // Finaliza el tramo actual
                        x = x | (int) Math.pow(2, interval_count);
                        counters[interval_count]++;
                        interval_count = 0;
                    }
                }

                // Si queda alguna columna por guardar, se añade
                if (interval_count != 0) {
                    x = x | (int) Math.pow(2, interval_count);
                    counters[interval_count]++;
                }

                // Genera el patrón
                String pattern_long = "";
                String pattern_short = "";
                for (int k = 15; k > 0; k--) {
                    if (counters[k] > 0) {
                        for (int j = 0; j < counters[k]; j++) {
                            pattern_long += new Integer(k).toString() + "-";
                            pattern_short += new Integer(k).toString();
                        }
                    }
                }

                if (pattern_short.length() < 1) continue;

                // Comprueba que el patrón tenga la longitud deseada
                for (int k = 15; k > 0; k--) {
                    if (counters[k] > 0) long_total = long_total + (counters[k] * k);
                }

                if (long_total != ones) {
                    continue; // No se procesa
                }


                // Sólo almacena los patrones distintos
                exists = false;
                pattern_long = pattern_long.substring(0, pattern_long.length() - 1);
                for (int j = 0; j < cached_crc.size(); j++) {
                    if (pattern_long.equals((String) cached_crc.elementAt(j))) {
                        j = 9999;
                        exists = true;
                    }
                }

                if (!exists) {
                    cached_crc.add(pattern_long);

                    if (pattern_long.equalsIgnoreCase(pattern_normal)) {
                        return true;
                    }

                } // if

            } // del if inicial
        } // Del for principal

        return false;
    }


    // Cuenta, para cada total posible, los grupos de filas cuyo rango de números lo admite
    public int[][] countRowFits(long key, int[][] input) {

        // Matriz de condiciones
        int[][] fits = new int[AppConfig.maxColumns + 1][2]; // 0 - Inferior y 1 - Superior

        int[][] groups_min;
        int[][] groups_max;

        // Condiciones de la matriz de entrada
        int curr_max = 0;
        int curr_min = 0;


        // Obtiene la matriz de columnas de la clave
        byte[][] input_columns = coder.toColumnMatrix(key);

        // Crea las matrices de totales
        groups_min = new int[input.length][2]; // Límites inferiores de cada grupo
        groups_max = new int[input.length][2]; // Límites superiores de cada grupo


        // Recorre los grupos
        int group_min = 0, group_max = 0;
        for (int i = 0; i < input.length; i++) {

            curr_min = 0;
            curr_max = 0;
            group_min = 0;
            group_max = 0;

            // Recorre la matriz para contar el total por grupos
            for (int j = 0; j < input[i].length; j++) {

                // Valida las columnas activadas
                if (input[i][j] == 1) {

                    curr_min = curr_min + input_columns[j][1];
                    curr_max = curr_max + input_columns[j][2];

                    // El primer grupo tiene un registro activado e indica al menos el mínimo
                    if ((input_columns[j][1] == 1) && (input_columns[j][0] == 0) && (input_columns[j][2] == 0)) {
                        group_min++;
                    }

                    // El segundo grupo tiene un registro activado e indica al menos el mínimo
                    if ((input_columns[j][2] == 1) && (input_columns[j][0] == 0) && (input_columns[j][1] == 0)) {
                        group_max++;
                    }

                }

            }

            // Registra el número de valores posibles por grupo
            groups_min[i][0] = group_min; groups_min[i][1] = curr_min;
            groups_max[i][0] = group_max; groups_max[i][1] = curr_max;
        }


        // Rellena la matriz con las condiciones de comprobación
        for (int i = 0; i < fits.length; i++) {

            group_min = 0;
            group_max = 0;

            // Busca la correspondencia de la columna contadora con los valores GROUP_MIN
            for (int j = 0; j < groups_min.length; j++) {
                if ((groups_min[j][0] <= i) && (i <= groups_min[j][1])) group_min++;
                if ((groups_max[j][0] <= i) && (i <= groups_max[j][1])) group_max++;
            }


            // Registra las características de esta fila en la matriz
            fits[i][0] = group_min;
            fits[i][1] = group_max;
        }

        // Done
        return fits;
    }


     // Obtiene con las filas usadas y la clave el total de números posibles por filas
     public int[][] countRowFitsFor(long key, int[] rows_used) {

        int[][] fits;
        int[][] input = new int[rows_used.length][AppConfig.maxColumns];

        // Obtiene la máscara de filas para cada grupo
        for (int i = 0; i < rows_used.length; i++) {
             input[i] = unpackBits(rows_used[i]);
        }


        // Halla las filas que cumplen las condiciones impuestas
        fits = countRowFits(key, input);

        // Done
        return fits;
    }


}
