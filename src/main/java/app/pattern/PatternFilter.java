/*
 * Holds a filter of PatternRule entries, each with its own min_apariciones and max_apariciones,
 * and prunes and tightens them against a number and size. filter calls applyPatterns, which keeps
 * the rules whose label PatternEnumerator lists for the number and caps each kept rule's bounds by
 * lengthOffset. When rules drop out, applyPatterns rewrites patron and the four size counters.
 * writeTo and readFrom stream the filter settings and hand each rule to PatternRule, and the
 * counters decide how many rules readFrom expects.
 */
package app.pattern;

import java.util.Vector;

public class PatternFilter {
	public int id_grupo=0;
	public int id_filtro= 0 ;
	public int num_orden= 0;
    public byte solapados;
    /**
     * applyPatterns asks lengthOffset for the circular offset only when this equals 1.
     */
    public byte circulares;               //1 = activado
    /**
     * Keyed by label length 2 to 5 in applyPatterns; readFrom reads their sum as the rule count,
     * so they must add up to patron.length.
     */
    public int num_pares;
    public int num_trios;
    public int num_cuartetos;
    public int num_quintetos; 
    /**
     * applyPatterns may replace this with a shorter array, and filter sets it to null when no rule
     * applies.
     */
    public PatternRule[] patron;
 
    /**
     * Creates a new instance of PatternFilter
     */
    public PatternFilter(int id_grupo, int id_filtro, int orden) {    
        this.id_grupo = id_grupo; 
        this.id_filtro = id_filtro;
        this.num_orden = orden;
    }
    
    public PatternFilter(int id_grupo, int id_filtro, int orden, byte solapados, byte circulares, int num_pares, int num_trios, int num_cuartetos, int num_quintetos, PatternRule[] cds) {
    	this.id_grupo = id_grupo;
    	this.id_filtro = id_filtro;
    	this.num_orden = orden;
        this.solapados = solapados;
        this.circulares = circulares;
        this.num_pares = num_pares;
        this.num_trios = num_trios;
        this.num_cuartetos = num_cuartetos;
        this.num_quintetos = num_quintetos;
        // A new array holding the caller's PatternRule objects; a null cds throws
        // NullPointerException.
        patron = new PatternRule[cds.length];
        for (int i=0; i < (cds.length); i++) {
        	patron[i] = cds[i];
        }
    }
                
    /**
     * Leaves patron null until setPatron or readFrom sets it.
     */
    public PatternFilter() {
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
    
   public void setPatron(PatternRule[] cds) {
    	patron = new PatternRule[cds.length];
    	for (int i=0; i < (patron.length); i++) {
        	patron[i] = cds[i];
        }
    }

    public PatternRule[] getPatron() {
        // Returns the live array, so writing into it changes this filter.
        return this.patron;
    }
    
    /**
     * Read the Data from the IOStream
     */    
    public void readFrom(java.io.ObjectInputStream input) {
        // Reads in writeTo's order after its three id ints; the ids are not read here.
        try {
        	this.solapados = input.readByte();
        	this.circulares = input.readByte();
        	this.num_pares = input.readInt();
			this.num_trios = input.readInt();
			this.num_cuartetos = input.readInt();
			this.num_quintetos = input.readInt();
			// For example, 2 in num_pares and 2 in num_quintetos mean 4 rules follow in the
			// stream.
			int num_condi_dis = this.num_pares + this.num_trios + this.num_cuartetos + this.num_quintetos;
			this.patron = new PatternRule[num_condi_dis];
			for (int i=0; i < (this.patron.length); i++) {
				// Each slot gets a fresh PatternRule, because readPattern calls readFrom on the
				// existing element.
				this.patron[i] = new PatternRule();
				readPattern(i, input);
			}       
        }
        catch(java.io.IOException ex) {
        	// The failure is only printed; fields read so far keep their values, and later slots
        	// stay null.
        	System.out.println(decodeText("")+ex.getMessage());
        } catch(OutOfMemoryError oome){
        	System.out.println(decodeText("")+oome.getMessage());	
		}
    }
    
    /**
     * Write the data to the IOStream
     */
    public void writeTo(java.io.ObjectOutputStream output) {
    	try {          
           // No rule count is written, so the counters must match patron.length for readFrom to
           // read the right number back.
           output.writeInt(this.id_grupo);
           output.writeInt(this.id_filtro);
           output.writeInt(this.num_orden);
          
           output.writeByte(this.solapados);
           output.writeByte(this.circulares);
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
      
    public boolean equalsFilter(PatternFilter other) {
        // The first mismatching field leaves result false; rules are compared in order with
        // PatternRule.matches only after every listed field and the lengths agree; other must not
        // be null.
        boolean result = false;
        // When other is this same object, the group check is skipped.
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
    	// Only applyPatterns runs here; the per-rule bound caps happen inside it, so there is no
    	// separate shift step.
    	int valor = applyPatterns(num, tamanio);
    	// No rule survived, so the counters become -1 and patron becomes null.
    	if (valor == 2) {
    		mensaje = decodeText("");
    		this.num_pares = -1;
			this.num_trios = -1;
			this.num_cuartetos = -1;
			this.num_quintetos = -1;
			this.patron = null;
    	}
    	else if (valor == 1) {
    		mensaje = decodeText("");
    	}
    	
    			
    	return mensaje;
    }
    
    /**
     * Devuelve 0 si no hubo cambios, 1 si se ajustaron los patrones y 2 si ningun patron aplica
     */
     private int applyPatterns(long num, int tamanio) {
    	PatternEnumerator labelEnumerator = new PatternEnumerator();       
    	Vector estimatedPatterns = labelEnumerator.enumerateLabelsFor(num, tamanio);
    	int TAM_NUM_BINARIO = 5;	
        // Copies each rule's masks and bounds into new objects before the loop, because matching
        // rules have their bounds lowered in place below; the copies keep the old values for the
        // change check.
        PatternRule[] workingPatterns = new PatternRule[this.patron.length];
    			
    	for (int i=0; i < workingPatterns.length; i++) {
    		workingPatterns[i] = new PatternRule(this.patron[i].unos_patron, this.patron[i].equis_patron, this.patron[i].doses_patron, this.patron[i].min_apariciones, this.patron[i].max_apariciones);
    	}
    	// Used as the first argument of every lengthOffset call.
    	int max_num_numero = labelEnumerator.countBits(tamanio);
    	String label = "";
        Vector finalPatterns = new Vector();
    	int num_pares = 0; 
        int num_trios = 0;
        int num_cuartetos = 0;
        int num_quintetos = 0;
    	int desvio = -1;	
    	
    	for (int k=0; k < this.patron.length; k++) {
    		label = "";
     		for (int j=0; j < TAM_NUM_BINARIO; j++) {		
		    	// Per bit, unos_patron wins over equis_patron and equis_patron over doses_patron.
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
					// The offset caps the rule's own bounds; for example, min 3, max 6 and offset
					// 4 leave min 3 and max 4.
					byte desvioOposicion = 0;
					if (this.circulares == 1) {
						desvioOposicion = labelEnumerator.lengthOffset(max_num_numero, label, true);
					}
					else {
						desvioOposicion = labelEnumerator.lengthOffset(max_num_numero, label, false);
					}
					if (this.patron[k].min_apariciones > desvioOposicion) {
						this.patron[k].min_apariciones = desvioOposicion;
					}
					if (this.patron[k].max_apariciones > desvioOposicion) {
						this.patron[k].max_apariciones = desvioOposicion;
					}
					finalPatterns.add(this.patron[k]);
					// Counts rules with a label of length 2 to 5; other lengths are kept but not
					// counted.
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
					// Ends the search at the first match, so a rule is added at most once.
					i = estimatedPatterns.size();
				}
			}
    	}
    	if (finalPatterns.size() > 0) {
			int cambios = 0;
   	    	// All rules were kept, so finalPatterns holds these same objects in the same order;
   	    	// comparing each with its copy counts the rules whose bounds were lowered, and any
   	    	// such change gives 1.
   	    	if (finalPatterns.size() == this.patron.length) {
				for (int q=0; q < this.patron.length; q++) {
		    		if (!this.patron[q].matches(workingPatterns[q])) {
						cambios++; 
					    this.patron[q] = (PatternRule) finalPatterns.get(q);
					}
				}
				if (cambios > 0) {
					desvio = 1;  
				}	
				else { 
				    desvio = 0;
				}
	    	}
	    	else {
	    		// Some rules were dropped: patron becomes the survivors in order, and the counters
	    		// take the recounts.
	    		this.patron = null;
				this.patron = new PatternRule[finalPatterns.size()];
				this.num_pares = num_pares;
                this.num_trios = num_trios;
                this.num_cuartetos = num_cuartetos;
                this.num_quintetos = num_quintetos;
                for (int p=0; p < finalPatterns.size(); p++) {
                 	this.patron[p] = (PatternRule) finalPatterns.get(p);
                }
				desvio = 1;
	    	}
		}
		else { 
			// No rule matched; 2 tells filter to clear the filter.
			desvio = 2;
		}
    	return desvio;
	}
    
    
    private void readPattern(int i, java.io.ObjectInputStream input)  {
		// Works on the element already in slot i, so the slot must hold a PatternRule.
		patron[i].readFrom(input);
	}

	private void writePattern(int i, java.io.ObjectOutputStream output) {
		patron[i].writeTo(output);
	}
	
	private static String decodeText(String a) { 
		// Aplica XOR con una clave ciclica de cinco valores
		char[] t = a.toCharArray(); 
		// Each char is XORed with the key value at its index modulo 5, so the length is preserved
		// and a second pass restores the input.
		for (int i = 0, n = t.length; i < n; i++){ 
		   int c = 0; 
		   switch(i % 5){
			  case 0: c = 67; break; 
			  case 1: c = 88; break; 
			  case 2: c = 11; break; 
			  case 3: c = 5; break; 
		      case 4: c = 110; 
		   } 
		   t[i] =  (char)(t[i] ^ c);
		} 
		String b = new String(t); 
		return b;
	}  
	
}
