package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Construye un objeto pieza.
 * Representa la información de una pieza del cubo
 * que viene dada por las celdas con presencia de carga que 
 * estan agrupadas y la altura que ocupan.
 */
public class Piece {

	private int kind = 0;
	private int width = 0;
	private int height = 0;	/* Height */
	private int column = 0;
	private int row = 0;
	private int depth = 0;
	private int count; /* Number of cells */
	private Cell[] cells; /* Coordinates of the cells */
	
	public Piece(int kind, int width, int height, int column, int row, int depth, int count, Cell[] cells) {
		super();
		this.kind = kind;
		this.width = width;
		this.height = height;
		this.column = column;
		this.row = row;
		this.depth = depth;
		this.count = count;
		this.cells = new Cell[cells.length];
		for (int index = 0; index < this.cells.length; index++) {
			this.cells[index] = new Cell(cells[index].getFirst(), cells[index].getSecond(), cells[index].getThird());
		}
	}

	/**
	 * Constructor simple
	 * @param xCell Coordenada X de la celda
	 * @param yCell Coordenada Y de la celda
	 * @param zCell Coordenada Z de la celda
	 */
	public Piece(int xCell, int yCell, int zCell) {

		kind = xCell;
		width = yCell;
		height = zCell;
	}

	/**
	 * Constructor
	 */
	public Piece() {		
	}

	/**
	 * Asigna el valor de la coordenada X
	 * @param kind Valor de la coordenada X
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Obtiene el valor de la coordenada X
	 * @return Valor de la coordenada X
	 */
	public int getKind() {
		return this.kind;			
	}

		public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * Obtiene el valor de la columna
	 * @return Valor de la columna
	 */
	public int getColumn() {
		return this.column;			
	}

        public void setRow(int row) {
		this.row = row;
	}

	/**
	 * Obtiene el valor de la fila
	 * @return Valor de la fila
	 */
	public int getRow() {
		return this.row;			
	}
	
         public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Obtiene el valor del ancho
	 * @return Valor del ancho
	 */
	public int getWidth() {
		return this.width;			
	}

        public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Obtiene el valor de la altura
	 * @return Valor de la altura
	 */
	public int getHeight() {
		return this.height;			
	}
	
	public void setCount(int count) {
		this.count = count;
	}


	public int getCount() {
		return this.count;			
	}

	public void setCells(Cell cells[]) {			
		this.cells = null;
		this.cells = new Cell[cells.length];
		for(int index = 0; index < this.cells.length; index++) {
			this.cells[index] = cells[index];
		}
	}


	public Cell[] getCells() {
		return this.cells;			
	}

        public void setDepth(int depth) {
		this.depth = depth;
	}

	/**
	 * Obtiene el valor de la dimension Z de la Ficha (dimension de la profundidad)
	 * @return valor de dimension de profundidad
	 */
	public int getDepth() {
		return depth;
	}
	
	/**
	 * Lee el estado de una pieza desde el archivo enviado como parametro
	 * @param inDatafile Archivo de datos de entrada
	 */
	public void readPiece(ObjectInputStream inDatafile) {
		try {
			this.column=inDatafile.readInt(); /* Read Column */
			this.row=inDatafile.readInt();/* Read row */
			this.depth=inDatafile.readInt(); /* Read depth */
			int readCount=inDatafile.readInt();  /* Read Number of elements */
			Cell[] readCells = new Cell[readCount];
			for (int index = 0; index < readCount; index++) { /* Read Cells Coordinates */
				readCells[index] = new Cell(inDatafile.readByte(), inDatafile.readByte(), inDatafile.readByte());
			}
			this.count = readCount;
			this.cells = readCells;
		} catch(IOException ioe) {
			System.out.println("" + ioe.getMessage());
		}
	}

	/**
	 * Escribe el estado de esta Pieza sobre el archivo enviado como parametro del método
	 * @param outDatafile Archivo de datos de salida
	 */
	public void writePiece(ObjectOutputStream outDatafile) {
		try {
			
			outDatafile.writeInt(this.kind); /* Write kind */
			outDatafile.writeInt(this.width); /* Write width */
			outDatafile.writeInt(this.height); /* Write height */
			outDatafile.writeInt(this.column); /*  Write column */
			outDatafile.writeInt(this.row); /* Write Row */
			outDatafile.writeInt(this.depth); /* Write Depth */        
			outDatafile.writeInt(this.count); /* Write Number of Coordinates */        
			for (int index = 0; index < this.count; index++) { /* Write Coordinates */
				outDatafile.writeByte(this.cells[index].getFirst());
				outDatafile.writeByte(this.cells[index].getSecond());
				outDatafile.writeByte(this.cells[index].getThird());
			}
		} catch(IOException ioe) {
			System.out.println("" + ioe.getMessage());
		}
	}


	public boolean isSameAs(Piece other) {
		boolean flag = false;
		if (this.kind == other.kind && this.width == other.width && this.height == other.height && 
				this.row == other.row && this.column == other.column && this.depth == other.depth && this.count == other.count 
				&& this.cells.length == other.cells.length) {
			flag = true;
			for (int index = 0; index < this.cells.length; index++) {
				if (!this.cells[index].sameAs(other.cells[index])) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	public String decode(long nCode, int mask){
		PatternEnumerator pe = new PatternEnumerator();
		String dec ="";
		int nuevo_mask [] = null;
		int valor = 0;
		this.row=mask;
		nuevo_mask = pe.unpackBits(this.row);

		valor = matchMask(nCode, this.row, nuevo_mask); /* Fit into every position of the mask */
			
		switch(valor){
		 
		case 1: dec = fin("");break;
		
		case 2: dec = fin("");break;
		}
		
		return dec;
	}
	
	public String solve(long nCode, int mask) {
		int nuevo_mask [] = new int[AppConfig.maxColumns];
		for (int col = 0; col < nuevo_mask.length; col++) { /* Read the mask to verify to which column equals */
			nuevo_mask[col] = 0;
			if ((((int) Math.pow(2, col)) & mask) != 0) { /* Load the mask array correspondingly */
				nuevo_mask[col] = 1; 
			}
		}	
		int valor = 0;
		PatternEnumerator pe = new PatternEnumerator();
		int msk = pe.applyMask(mask, this.row);
		
		if(msk == this.row)
			valor = 0;
		 else if(msk == 0){
			valor = 2;
		} else{
			valor = 1;
		}

		this.row = msk;
		
		nuevo_mask = null;
		nuevo_mask = new int [AppConfig.maxColumns];
		for (int col = 0; col < nuevo_mask.length; col++) { /* Read the mask to verify to which column equals */
			nuevo_mask[col] = 0;
			if ((((int) Math.pow(2, col)) & msk) != 0) { /* Load the mask array correspondingly */
				nuevo_mask[col] = 1; 
			}
		}
		int matched = matchMask(nCode, msk, nuevo_mask); /* Fit into every position of the mask */
		valor = valor + matched;
		String dec ="";
		if(valor > 2)
			dec = fin("");
		else if(matched > 0){
			if(matched < 2) 
				dec = fin("");
			else
				dec = fin("");
		}
		nuevo_mask = null;
		return dec;
	}
	
	private int matchMask(long nCode, int mask, int nuevo_mask[]) {
				
		byte celda [][] = null;
		long mascara = 0;
		for (int index = 0; index < AppConfig.maxColumns; index++) {
			if (nuevo_mask[index] != 0){
				mascara = mascara | (1 << index) | (1 << index + 16) | (((long)1) << (index + 32));
			}
			
		}
		nCode = nCode & mascara;

		ColumnBits cb = new ColumnBits();
		celda = cb.toColumnMatrix(nCode);
		byte matrix [][] = new byte [16][3];
		int idx = 0;
		int tabla [] = new int [16];
		for (int index = 0; index < AppConfig.maxColumns; index++) {
			if (nuevo_mask[index] == 1){
			   matrix[idx][0]= celda[index][0];
			   matrix[idx][1]= celda[index][1];
			   matrix[idx][2]= celda[index][2];
			   tabla[idx] = 1;
			   idx++;
			}
		}
		nCode = cb.fromColumnMatrix(matrix);

		int retorno = 0;
		retorno = fitPieceIntoCube(nCode, tabla);
		matrix = null;
		return retorno;
	
	}
	
	private int fitPieceIntoCube(long nCode, int tabla[]) { /* Node in the matrix to fit is passed through nCode */
		Vector vector = new Vector();
		int prueba[] = null;
		prueba = vectors(nCode,tabla);
		int result = 0;
		
		byte [] asocia = null;
		for (int i = 0; i < this.count; i++) {  /* itera cada una de las celdas que tiene la ficha */
			asocia = null; 
			asocia = new byte[3];
			asocia[0] = this.cells[i].getFirst();
			asocia[1] = this.cells[i].getSecond();
			asocia[2] = this.cells[i].getThird();
			vector.addElement(asocia);
			asocia = null;
		}
		Vector mtcheo = new Vector();
		byte [] posicion = new byte[3];
	
		for(int index = 0; index < vector.size(); index++){
			posicion[0] = ((byte[])vector.get(index))[0];
			if(prueba[0] <= posicion[0] &&  posicion[0] <= prueba[1]){
				posicion[1] = ((byte[])vector.get(index))[1];
				posicion[2] = ((byte[])vector.get(index))[2];
				mtcheo.addElement(posicion);
				posicion = null;
				posicion = new byte[3];
			} else {
			    result = 1;
			}
				
		}
		

		posicion = null;
		if(mtcheo.size() == 0)
			result = 2;
		
		setCount(mtcheo.size());
		Cell vector1[];
		vector1 = new Cell[mtcheo.size()];
		for(int i = 0; i < mtcheo.size(); i++){
       		vector1[i] = new Cell(((byte[])mtcheo.get(i))[0], ((byte[])mtcheo.get(i))[1], ((byte[])mtcheo.get(i))[2]);
       	 }
		
		this.setCells(vector1);
		vector.removeAllElements();
		return result;
		
	}
		
			
	private int[] vectors( long nCode, int tabla_mascara[]){
		int cont_holes = 0;
		int algo = 0;
		int popcount [] = new int[2];
		ColumnBits cb = new ColumnBits();
		int tabla_pop[] = new int[AppConfig.maxColumns];

		byte popColumn [][] = null;
		popColumn = cb.toColumnMatrix(nCode);
		int pos_cont = 0;
		
		for(int index = 0; index < AppConfig.maxColumns; index++) {
			if (tabla_mascara[index] > 0) {				
				for(int fil = 0; fil < 3; fil++){
					if(popColumn[index][fil] == 1)
						tabla_pop[pos_cont] |= 1 << fil;
					
				}
				pos_cont++;
			}
		}
		
		int i = 0; int j = i+1;
		
		while(i < tabla_pop.length-1 && tabla_pop[j] > 0){
			if((tabla_pop[i] & tabla_pop[j]) == 0)
				cont_holes++;
			
			if(!checkSingleHole(tabla_pop[i] | tabla_pop[j]))
				algo++;
			
			i++; j=i+1;
		}
	
		popcount[0] = cont_holes;
		popcount[1] = algo;

		return popcount;
	}
	
	private boolean checkSingleHole(int numero){ 
		return numero == 1 || numero == 2 || numero == 4;
	}
	
	/* Decodes an encoded message string */
	private static String fin(String code){
		char[] burro = code.toCharArray();
		for( int i=0; i < burro.length; i++ )
		{ 
		  switch(i % 5)
		  {
			case 0: burro[i] = (char)(burro[i] ^ 13); break;
			case 1: burro[i] = (char)(burro[i] ^ 61); break;
			case 2: burro[i] = (char)(burro[i] ^ 28); break;
			case 3: burro[i] = (char)(burro[i] ^ 105); break;
			default: burro[i] = (char)(burro[i] ^ 90); break;
		  }
		}
		
		return new String(burro);

	}
	
	
	}
