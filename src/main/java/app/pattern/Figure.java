package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Construye la información referente a una figura
 */
public class Figure {

	private int shape = 0;
	private int rotation = 0;
	private int offset = 0;
	private int column = 0;
	private int mask = 0;
	private int size= 0;
	private int hits = 0;
	public int figuras[] = new int [17]; /* Represent the figure to discover */
	public int figuras_copia[] = new int [17]; /* Represent a copy of discovered figure */
	private int hit = 0;
	private int maskArray[]; /* Represents the selected columns through the mask */
	private int fits_row[] =  new int[AppConfig.maxColumns+1]; /* Mark the fitted rows according to minRow and maxRows values */
	private int fits_row_1[] =  new int[AppConfig.maxColumns+1];
	private int fits_column[] =  new int[AppConfig.maxColumns+1]; /* Mark the fitted columns according to minCol and maxCols values */
	private int fits_column_1[] =  new int[AppConfig.maxColumns+1];
	private int fits_depth[] =  new int[AppConfig.maxColumns+1]; /* Mark the fitted Depth accoring to maxDep and minDep values */
	private int fits_depth_1[] =  new int[AppConfig.maxColumns+1];
	private static int NONE_1 = 0; /* Not fitted */
	private static int FITS_1 = 1; /* Fitted */
	private static int UNUNSED_1 = 2; /* Unused */
	private int maxCols = 0;
	private int minRow = 0;
	private int maxRows = 0;
	private int maxDep = 0;
	private int minDep = 0;
	private int minCol = 0;
	private ColumnBits cb = new ColumnBits();

	public Figure(int shape, int rotation, int offset, int column, int mask, int size, int hit, int[] figuras) {
		super();
		initialize(shape, rotation, hit, figuras);
		this.offset = offset; 
		this.mask = mask;
		this.column = column;
		this.size = size;
	}

	/**
	 * Constructor simple
	 * @param xCell Coordenada X de la celda
	 * @param yCell Coordenada Y de la celda
	 * @param zCell Coordenada Z de la celda
	 */
	public Figure(int xCell, int yCell, int zCell) {

		shape = xCell;
		rotation = yCell;
		offset = zCell;
	}

	public Figure() {		
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public int getShape() {
		return shape;			
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;			
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset() {
		return offset;			
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hit) {
		this.hits = hit;
	}

	public int[] getFigures() {
		return figuras;
	}

	public void setFigures(int figuras[]) {
		for (int index = 0; index < figuras.length; index++) {
			this.figuras[index] = figuras[index];
		}
	}
	

	public void setColumn(int column) {
		this.column = column;
	}
	
	public int getColumn() {		
		return this.column;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;			
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;			
	}

	public void setState(int coordenadaX, int coordenadaY, int coordenadaZ) {
		shape = coordenadaX;
		rotation = coordenadaY;
		offset = coordenadaZ;
	}

	public void readState(ObjectInputStream inDatafile) {
		try {
			this.column=inDatafile.readInt(); /* Read column */
			this.mask=inDatafile.readInt();  /* Read mask */
			this.size=inDatafile.readInt();   /*  And the size */
			this.hits=inDatafile.readInt(); /* And read the hits; */
			for (int index = 0; index < figuras.length; index++) {  /* Read Figure to decode */
				this.figuras[index]=inDatafile.readInt();
			}
		} catch(IOException ioe) {
			System.out.println("" + ioe.getMessage());
		}
	}

	public void writeState(ObjectOutputStream outDatafile) {
		try {
			
			outDatafile.writeInt(this.shape); /* Write shape */
			outDatafile.writeInt(this.rotation); /* Write rotation */
			outDatafile.writeInt(this.offset); /* Write offset */
			outDatafile.writeInt(this.column); /*  Write column */
			outDatafile.writeInt(this.mask);  /* Write mask */
			outDatafile.writeInt(this.size);   /*  And the size */
			outDatafile.writeInt(this.hits); /* And write the hits; */
			for (int index = 0; index < figuras.length; index++) { /* Write the figure */
				outDatafile.writeInt(figuras[index]);
			}
		} catch(IOException ioe) {
			System.out.println("" + ioe.getMessage());
		}
	}

	public boolean isSameAs(Figure other) {
		boolean flag = false;
		if (this.shape == other.shape && this.rotation == other.rotation && this.column == other.column  
				&& this.mask == other.mask && this.size == other.size && this.offset == other.offset && this.hits == other.hits && this.figuras.length == other.figuras.length) {
			flag = true;
			for (int index = 0; index < this.figuras.length; index++) {
				if (this.figuras[index] != other.figuras[index]) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	private void initialize(int shape, int rotation, int hits, int figuras[]) {
		this.shape = shape;
		this.rotation = rotation;
		this.hits = hits;
		for(int index = 0; index < figuras.length; index++) {
			this.figuras[index]=figuras[index];
		}
	}

	public String decodeFigure(long ncode, int mask) {
		String dec ="";
		int temp_mask = 65535;
		this.mask = mask;	
		
		dec = solve(ncode, temp_mask);
		
		return dec;
	}

	
	public String solve(long ncode, int mask) {
		
		this.fits_row =  new int[AppConfig.maxColumns+1];
		this.fits_column =  new int[AppConfig.maxColumns+1];
		this.fits_depth =  new int[AppConfig.maxColumns+1];
		this.fits_row_1 =  new int[AppConfig.maxColumns+1];
		this.fits_column_1 =  new int[AppConfig.maxColumns+1];
		this.fits_depth_1 =  new int[AppConfig.maxColumns+1];
		this.figuras_copia = new int [17];
		
		loadMask(mask); /* Load the mask into the correspondent array */

		trimMask(); /* Adjust the mask values */
		
		if(this.mask == 0){
			return fin("");
		}
		
		computeCounts(ncode); /* Count the fitting rows, columns and depth */

		if (fitAll()) {/* Fit every cell of the figure */
			return "";
		}

		if (noMatches()) { /* No cell of the figure matched */
			return fin("");
		} else {
			return fin("");
		}
		
	}

	private void loadMask(int mask){ /* Load the cube mask to its corresonding array */
		
		maskArray = new int[AppConfig.maxColumns];
		for (int col = 0; col < AppConfig.maxColumns; col++) { /* Read the mask to verify to which column equals */
			if ((((int) Math.pow(2, col)) & mask) != 0) { /* Load the mask array correspondingly */
				maskArray[col] = 1; 
			}
		}
	}

	private void trimMask() { /* Adjust the mask to a legal one */
		int newMask = 0;
		for (int index = 0; index < AppConfig.maxColumns; index++) {
			if (maskArray[index] == 1 && (1 << index & mask) == 0) { /* Drop the columns not set in the mask */
				maskArray[index] = 0;
			} else if (maskArray[index] == 1 && (1 << index & mask) != 0) {
				newMask |= (int) Math.pow(2, index);   /* Keep the columns set in both */
			}
		}
		mask = newMask;
	}

	private void computeCounts(long nCode) { /* Set the counters Rows, Cols and Depth */
		byte cubeArray[][] = null;
		cubeArray = cb.toColumnMatrix(nCode); /* Fill the cubeArray with the present legal cube */
		this.maxRows = 0;
		this.minRow = 0;
		this.maxCols = 0;
		this.minCol = 0;
		this.maxDep = 0;
		this.minDep = 0;
		
// Fill the maxRows, minRows, maxCols, minCols, maxDep, minDep

		for (int col = 0; col < AppConfig.maxColumns; col++) {
			this.maxCols = cubeArray[col][1] == 1 && maskArray[col] == 1 ? this.maxCols + 1 : this.maxCols;
			this.minCol = cubeArray[col][1] == 1 && cubeArray[col][0] == 0 && cubeArray[col][2] == 0 && maskArray[col] == 1 ? this.minCol + 1: this.minCol;
			this.maxDep = cubeArray[col][2] == 1 && maskArray[col] == 1 ? this.maxDep + 1: this.maxDep;
			this.minDep = cubeArray[col][2] == 1 && cubeArray[col][0] == 0 && cubeArray[col][1] == 0 && maskArray[col] == 1 ? this.minDep + 1: this.minDep;
			this.maxRows = (cubeArray[col][1] == 1 || cubeArray[col][2] == 1) && maskArray[col] == 1 ? this.maxRows + 1: this.maxRows;
			this.minRow = (cubeArray[col][1] == 1 || cubeArray[col][2] == 1) && maskArray[col] == 1 && cubeArray[col][0] == 0 ? this.minRow + 1: this.minRow;
		}
		
		this.fits_row_1 =  new int[AppConfig.maxColumns+1];
		for(int index = 0; index < this.minRow; index++){  /* Reset fitted rows before minRow */
			this.fits_row[index] =  this.NONE_1;
		}

		for(int index = this.minRow; index <= this.maxRows; index++){  /* Set as fitted the rows between min Rows and maxRows */
			this.fits_row[index] =  this.FITS_1;
		}

		for(int index = this.maxRows+1; index < AppConfig.maxColumns+1; index++){  /* Reset fitted rows after maxRows */
			this.fits_row[index] =  this.NONE_1;
		}

		this.fits_column_1 =  new int[AppConfig.maxColumns+1];
		for(int index = this.minCol; index <= this.maxCols; index++){  /* Set as fitted the columns between minCol and maxCols */
			this.fits_column[index] =  this.FITS_1;
		}

		for(int index = this.maxCols+1; index < AppConfig.maxColumns+1; index++){  /* Reset fitted columns after maxCols */
			this.fits_column[index] =  this.NONE_1;
		}
		
		this.fits_depth =  new int[AppConfig.maxColumns+1];
		for(int index = this.minDep; index <= this.maxDep; index++){  /* Set as fitted the depths between minDep and maxDep */
			this.fits_depth[index] =  this.FITS_1;
		}

		for(int index = this.maxDep+1; index < AppConfig.maxColumns+1; index++){  /* Reset fitted depths after maxDep */
			this.fits_depth[index] =  this.NONE_1;
		}
	}

	private boolean fitAll() {
		boolean retorno = true;
		this.hit = 0;
		for (int index = 0; index < figuras.length; index++) {
			if(figuras[index] != 0){
				if (!fitCell(figuras[index], index)) {
					retorno = false;
				}
			}else{
				figuras_copia[index] = 0;
			}
		}
		this.hits = this.hit;
		for(int index = 0; index < figuras.length; index++) {
			figuras[index]=figuras_copia[index];
		}
		
		return retorno;
	}

	private boolean fitCell(int figuras, int col) {
		int copia = 0;
		boolean retorno = true;
		for (int index = 0; index < AppConfig.maxColumns+1 && col+index <= AppConfig.maxColumns; index++) {
			if ((figuras & (int) Math.pow(2, index)) != 0){
				if (this.fits_column[col] == this.FITS_1 && this.fits_depth[index] == this.FITS_1 && this.fits_row[col+index] == this.FITS_1 ) {
					copia |= (int) Math.pow(2, index);
					this.hit++;
				}else{
					retorno = false;
				}
			}
		}
		this.figuras_copia[col] = copia;
		return retorno;

	}

	private boolean noMatches() {
		return this.hit == 0;
	}
	
	/* Decodes an encoded message string */
	private static String fin(String lala){
		char[] chars = lala.toCharArray();
		for( int i=0; i < chars.length; i++ )
		{ 
		  switch(i % 5)
		  {
			case 0: chars[i] = (char)(chars[i] ^ 8); break;
			case 1: chars[i] = (char)(chars[i] ^ 9); break;
			case 2: chars[i] = (char)(chars[i] ^ 22); break;
			case 3: chars[i] = (char)(chars[i] ^ 80); break;
			default: chars[i] = (char)(chars[i] ^ 14); break;
		  }
		}
		
		return new String(chars);
	}
}
