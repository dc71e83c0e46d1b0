/*
 * Holds one filter made of Pattern entries plus filter-wide min_apariciones and max_apariciones
 * bounds, and prunes and tightens them against a number and size. filter first calls
 * applyPatterns, which keeps only the patterns whose label is among those PatternEnumerator
 * returns for the number. It then calls calcularDesvio, which caps the two bounds by a shift
 * PatternEnumerator computes from the surviving patterns. Both steps write back into the shared
 * fields. writeTo and readFrom stream the fields and hand each pattern to Pattern itself, and the
 * four size counters decide how many patterns readFrom expects.
 */
package app.pattern;

import java.util.Vector;

public class CountedPatternFilter {
	
	public int id_grupo=0;
	public int id_filtro= 0 ;
	public int num_orden= 0;
    /**
     * Only stored, streamed, compared and exposed through accessors; no filtering step in this
     * class reads it.
     */
    public byte solapados;
    /**
     * Passed to PatternEnumerator.computeShift in calcularDesvio.
     */
    public byte circulares;               //1 = activado
    /**
     * Also fed to computeShift; unlike the other settings, equalsFilter does not compare it.
     */
    public byte acumulados;
    /**
     * calcularDesvio can lower this bound and max_apariciones to the computed shift, and filter
     * sets both to -1 when the filter is emptied.
     */
    public int min_apariciones;
    public int max_apariciones;
    /**
     * The four counters are keyed by label length 2, 3, 4 and 5 in applyPatterns. readFrom
     * allocates their sum as the pattern count, so they must add up to patron.length for a written
     * filter to read back.
     */
    public int num_pares;
    public int num_trios;
    public int num_cuartetos;
    public int num_quintetos;  
    /**
     * applyPatterns may replace this with a shorter array, and filter sets it to null when no
     * pattern applies.
     */
    public Pattern[] patron; 
    
    /**
     * Creates a new instance of CountedPatternFilter
     */
    public CountedPatternFilter(int id_grupo, int id_filtro, int orden) {    
        this.id_grupo = id_grupo; 
        this.id_filtro = id_filtro;
        this.num_orden = orden;
    }
    
    /**
     * Copies the slots into a new array, so later writes to the caller's array do not reach this
     * filter, though the Pattern objects are shared; a null ces throws NullPointerException.
     */
    public CountedPatternFilter(int id_grupo, int id_filtro, int orden, byte solapados, byte circulares, byte acumulados, int min_apariciones, int max_apariciones, int num_pares, int num_trios, int num_cuartetos, int num_quintetos, Pattern[] ces) {
    	this.id_grupo = id_grupo;
    	this.id_filtro = id_filtro;
    	this.num_orden = orden;
        this.solapados = solapados;
        this.circulares = circulares;
        this.acumulados = acumulados;
        this.min_apariciones = min_apariciones;
        this.max_apariciones = max_apariciones;
        this.num_pares = num_pares;
        this.num_trios = num_trios;
        this.num_cuartetos = num_cuartetos;
        this.num_quintetos = num_quintetos;
        patron = new Pattern[ces.length];
        for (int i=0; i < (ces.length); i++) {
        	patron[i] = ces[i];
        }
    }
                
    /**
     * Leaves every field at its Java default, so patron stays null until setPatron or readFrom
     * fills it.
     */
    public CountedPatternFilter() {
    }
        
    public void setIdGrupo(int id_grupo) {
        this.id_grupo = id_grupo;
    }

    public int getIdGrupo() {
        return this.id_grupo;
    }
    
    public void setIdFiltro(int id_filtro) {
        this.id_filtro = id_filtro;
    }

    public int getIdFiltro() {
        return this.id_filtro;
    }
    
	public void setNumOrden(int num_orden) {
        this.num_orden = num_orden;
    }

    public int getNumOrden() {
        return num_orden;
    }
    
    public void setSolapados(byte solapados) {
        this.solapados = solapados;
    }

    public byte getSolapados() {
        return solapados;
    }
    
    public void setCirculares(byte circulares) {
        this.circulares = circulares;
    }

    public byte getCirculares() {
        return circulares;
    }
    
    public void setAcumulados(byte acumulados) {
        this.acumulados = acumulados;
    }

    public byte getAcumulados() {
        return acumulados;
    }
    
    public void setMinApariciones(int min_apariciones) {
        this.min_apariciones = min_apariciones;
    }

    public int getMinApariciones() {
        return min_apariciones;
    }
    
    public int getMaxApariciones() {
        return max_apariciones;
    }

    public void setMaxApariciones(int max_apariciones) {
        this.max_apariciones = max_apariciones;
    }
    
    public void setNumPares(int num_pares) {
        this.num_pares = num_pares;
    }

    public int getNumPares() {
        return num_pares;
    }
    
    public void setNumTrios(int num_trios) {
        this.num_trios = num_trios;
    }

    public int getNumTrios() {
        return num_trios;
    }
    
    public void setNumCuartetos(int num_cuartetos) {
        this.num_cuartetos = num_cuartetos;
    }

    public int getNumCuartetos() {
        return num_cuartetos;
    }
    
    public void setNumQuintetos(int num_quintetos) {
        this.num_quintetos = num_quintetos;
    }

    public int getNumQuintetos() {
        return num_quintetos;
    }
    
   public void setPatron(Pattern[] ces) {
    	// Same copying as the full constructor: a new array holding the caller's Pattern objects.
    	patron = new Pattern[ces.length];
    	for (int i=0; i < (patron.length); i++) {
        	patron[i] = ces[i];
        }
    }

    public Pattern[] getPatron() {
        // Returns the live array, so writing into it changes this filter.
        return this.patron;
    }
    
    /**
     * Read the Data from the IOStream
     */    
    public void readFrom(java.io.ObjectInputStream input) {
    	// Reads fields in the order writeTo writes them after its three id ints; the ids are not
    	// read here and keep their current values.
    	try {
    		this.solapados = input.readByte();
    		this.circulares = input.readByte();
    		this.acumulados = input.readByte();
    		this.min_apariciones = input.readInt();
    		this.max_apariciones = input.readInt();
    		this.num_pares = input.readInt();
    		this.num_trios = input.readInt();
    		this.num_cuartetos = input.readInt();
    		this.num_quintetos = input.readInt();
    		// The pattern count is not in the stream but is derived: for example, 3 in num_pares
    		// and 1 in num_trios give 4 patterns to read.
    		int num_condi_dis = this.num_pares + this.num_trios + this.num_cuartetos + this.num_quintetos;
    		this.patron = new Pattern[num_condi_dis];
    		for (int i=0; i < (this.patron.length); i++) {
				// Each slot needs a fresh Pattern first, because readPattern calls readFrom on the
				// element already in the slot.
				this.patron[i] = new Pattern();
				readPattern(i, input);
    		}	       
    	}
    	catch(java.io.IOException ex) {
    		// On a read failure the message is printed and the method returns; fields already read
    		// keep their new values, and later slots of patron stay null.
    		System.out.println(decodeText("")+ex.getMessage());
    	} catch(OutOfMemoryError oome) {
    		// A very large counter sum can make the array allocation fail; that error is caught
    		// and reported the same way.
    		System.out.println(decodeText("")+oome.getMessage());	
    	}
    }
    
    /**
     * Write the data to the IOStream
     */
    public void writeTo(java.io.ObjectOutputStream output) {
    	// Writes three id ints, three setting bytes, two bounds and four counters, then each
    	// pattern through Pattern.writeTo; patron must be non-null.
    	try {  
    		output.writeInt(this.id_grupo);
    		output.writeInt(this.id_filtro);
    		output.writeInt(this.num_orden);
    	      
    		output.writeByte(this.solapados);
    		output.writeByte(this.circulares);
    		output.writeByte(this.acumulados);
    		output.writeInt(this.min_apariciones);
    		output.writeInt(this.max_apariciones);
    		output.writeInt(this.num_pares);
    		output.writeInt(this.num_trios);
    		output.writeInt(this.num_cuartetos);
    		output.writeInt(this.num_quintetos);
    	               
    		for (int i=0; i < (this.patron.length); i++) {
				writePattern(i, output);
    		}
    	}
    	catch(java.io.IOException ex) {
    		System.out.println(decodeText("")+ex.getMessage());
    	}
    }

    /**
     * Compara este filtro con otro, campo por campo, incluidos los patrones
     */
      
    public boolean equalsFilter(CountedPatternFilter other) {
        // Each branch tests one field and leaves result false on the first mismatch. Only when all
        // these fields and the array lengths agree are the patterns compared in order with
        // Pattern.matches; other must not be null.
        boolean result = false;
        // When other is this same object, the group check is skipped and every later check
        // compares a field with itself.
        if (this != other && (this.id_grupo != other.id_grupo)) {
        	result = false;
        }
        else if (this.id_filtro != other.id_filtro) {
           result = false;
        }
        else if (this.num_orden != other.num_orden) {
		   result = false;
		}
		else if (this.solapados != other.solapados) {
		   result = false;
		}
		else if (this.circulares != other.circulares) {
		   result = false;
		}
		else if (this.min_apariciones != other.min_apariciones) {
		   result = false;
		}
		else if (this.max_apariciones != other.max_apariciones) {
		   result = false;
		}
        else if (this.num_pares != other.num_pares) {
           result = false;
        }
        else if (this.num_trios != other.num_trios) {
           result = false;
        }
        else if (this.num_cuartetos != other.num_cuartetos) {
           result = false;
        }
        else if (this.num_quintetos != other.num_quintetos) {
           result = false;
        }
        else if (this.patron.length != other.patron.length) {
           result = false;
        }
        else {
        	boolean valido = true;
        	// Stops at the first pair that does not match; the comparison is by position, so the
        	// same patterns in another order are not equal.
        	for (int i=0; i < (this.patron.length); i++) {
				if (!(this.patron[i].matches(other.patron[i]))) {
					valido = false;
					break;
				}
			}
			if (valido) {
				result = true;
			}   
        }   
        return result;
    }
    
    public String filter(long num, int tamanio) {
    	String mensaje = "";
    	// applyPatterns must run first: calcularDesvio reads patron.length and the counters that
    	// applyPatterns may just have rewritten, so swapping them would compute the shift for the
    	// old pattern set.
    	int valor = applyPatterns(num, tamanio);
    	// No pattern survived, so the bounds and counters become -1, patron becomes null, and
    	// calcularDesvio is skipped.
    	if (valor == 2) {
    		mensaje = decodeText("");
    		this.min_apariciones = -1;
    		this.max_apariciones = -1;
			this.num_pares = -1;
			this.num_trios = -1;
			this.num_cuartetos = -1;
			this.num_quintetos = -1;
			this.patron = null;
    	}
    	else {
    		int desvio = calcularDesvio(tamanio);
    		// 2 means both bounds ended at zero or below, which empties the filter the same way as
    		// above.
    		if (desvio == 2) {
    			mensaje = decodeText("");
    			this.min_apariciones = -1;
        		this.max_apariciones = -1;
    			this.num_pares = -1;
    			this.num_trios = -1;
    			this.num_cuartetos = -1;
    			this.num_quintetos = -1;
    			this.patron = null;
    		}
    		else if (desvio == 1) {
    			mensaje = decodeText("");
    		}
    		else if (valor == 1) {
    			mensaje = decodeText("");
    		}
    	}  	
    	
    	
    	return mensaje;
    }
    
    /**
     * Devuelve 0 si no hubo cambios, 1 si se descartaron patrones y 2 si ningun patron aplica
     */
    private int applyPatterns(long num, int tamanio) {	
        // Builds a label for each pattern from its three bit masks and keeps the pattern if some
        // entry from enumerateLabelsFor(num, tamanio), taken through toString, equals that label
        // ignoring case.
        PatternEnumerator labelEnumerator = new PatternEnumerator();
    	Vector estimatedPatterns = labelEnumerator.enumerateLabelsFor(num , tamanio);
    	// Only the low five bits of each mask are read.
    	int TAM_NUM_BINARIO = 5;
    	String label = "";
        Vector finalPatterns = new Vector();
        int desvio = -1;
    	// These locals shadow the fields of the same name and are copied into them only when some
    	// pattern is dropped.
    	int num_pares = 0;
    	int num_trios = 0;
    	int num_cuartetos = 0;
    	int num_quintetos = 0;
    	for (int k=0; k < this.patron.length; k++) {
    		label = "";
         	for (int j=0; j < TAM_NUM_BINARIO; j++) {		
		        // For each bit j, unos_patron wins over equis_patron and equis_patron over
		        // doses_patron; a bit set in none of them adds nothing to the label.
		        if ((this.patron[k].unos_patron & (1 << j)) != 0) {		
					label = label + "";			
				}
				else if ((this.patron[k].equis_patron & (1 << j)) != 0) {
					label = label + "";	
				}
				else if ((this.patron[k].doses_patron & (1 << j)) != 0) {	
				    label = label + "";
				}
			}
			for (int i=0; i < estimatedPatterns.size(); i++) {
				String combinatorio =  estimatedPatterns.get(i).toString();
				if (combinatorio.equalsIgnoreCase(label)) {
					finalPatterns.add(this.patron[k]);
					// The label length picks the counter: 2 num_pares, 3 num_trios, 4
					// num_cuartetos, 5 num_quintetos; a pattern with any other length is kept but
					// counted nowhere.
					switch (label.length()) {
						case 2  : 
							num_pares++;
							break; 
						case 3  : 
							num_trios++;
							break;
						case 4  : 
							num_cuartetos++;
							break; 
						case 5  : 
							num_quintetos++;
							break;
					} 
					// Setting i to the size ends the search after the first match, so each pattern
					// is added at most once.
					i = estimatedPatterns.size();
				}
			}
    	}
    	if (finalPatterns.size() > 0) {
			// Every pattern was kept, so patron and the counters stay untouched and 0 is returned.
			if (finalPatterns.size() == this.patron.length) {
				desvio = 0;
			}
			else {	
				// Some were dropped: patron becomes the survivors in their original order and the
				// counters take the recounts; for example, 5 patterns with 3 matching give a
				// 3-slot array and a result of 1.
				this.patron = null;
				this.patron = new Pattern[finalPatterns.size()];
				this.num_pares = num_pares;
                this.num_trios = num_trios;
                this.num_cuartetos = num_cuartetos;
                this.num_quintetos = num_quintetos;
                
                for (int i=0; i < finalPatterns.size(); i++) {
                	this.patron[i] = (Pattern) finalPatterns.get(i);
                }
				desvio = 1;
			 }
    	}
    	else { 
    	  	// Nothing matched; 2 tells filter to clear the filter.
    	  	desvio = 2;
    	}
    	return desvio;
	}
    

    /**
     * Ajusta min y max apariciones; devuelve 0 sin cambios, 1 si se ajustaron y 2 si quedan en cero o menos
     */
    private int calcularDesvio(int ordenamiento) {
    	// computeShift gets countBits of ordenamiento, the pattern count, acumulados, circulares
    	// and which counters are positive; its result caps both bounds and is reused as the return
    	// variable.
    	PatternEnumerator labelEnumerator = new PatternEnumerator();
    	int max_num_numero = labelEnumerator.countBits(ordenamiento);
    	int desvio = labelEnumerator.computeShift(max_num_numero, this.patron.length, this.acumulados,  this.circulares, (this.num_pares > 0), (this.num_trios > 0), (this.num_cuartetos > 0), (this.num_quintetos > 0));
    	int oldMaxApariciones = this.max_apariciones;
    	int oldMinApariciones = this.min_apariciones;
		
    	// Bounds only go down: with min 2, max 5 and shift 3, max becomes 3 and min stays 2, so 1
    	// is returned; with shift 0, min 1 and max 4, both become 0 and 2 is returned.
    	if (this.max_apariciones > desvio) {
    		this.max_apariciones = desvio;
    	}
    	if (this.min_apariciones > desvio) {
			this.min_apariciones = desvio;
    	} 
    	// If neither bound moved, the result is 0, even when the shift itself is zero or negative.
    	if (this.max_apariciones == oldMaxApariciones && this.min_apariciones == oldMinApariciones) {
			desvio = 0;
    	}
    	else {
    		// 2 needs both bounds at zero or below; one positive bound gives 1.
    		if (this.max_apariciones <= 0 && this.min_apariciones <= 0) {
				desvio = 2;
			}	
    		else {
    			desvio = 1;
			}	
    	}
    	return desvio;
    }
    
    
    private void readPattern(int i, java.io.ObjectInputStream input)  {
		// Works on the element already in slot i, so the slot must hold a Pattern.
		patron[i].readFrom(input);
	}

	private void writePattern(int i, java.io.ObjectOutputStream output) {
		// A null slot here throws NullPointerException.
		patron[i].writeTo(output);
	}
	
	private static String decodeText(String a) { 
	// Aplica XOR con una clave ciclica de cinco valores
		char[] t = a.toCharArray(); 
		// The key value is chosen by index modulo 5 and repeats every five characters; each char
		// is XORed on its own, so the output has the input's length and applying it twice returns
		// the input.
		for (int i = 0, n = t.length; i < n; i++){ 
		   int c = 0; 
	       switch(i % 5){
		      case 0: c = 89; break; 
		      case 1: c = 64; break; 
		      case 2: c = 103; break; 
		      case 3: c = 51; break; 
		      case 4: c = 84; 
		   } 
		   t[i] =  (char)(t[i] ^ c);
		} 
		String b = new String(t); 
		return b;
	}
	
}
