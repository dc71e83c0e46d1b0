/*
 * Plain data holder whose public fields start as empty strings and zero.
 */
package app.model2;

public class PersonRecord
{

	public String sNombre="";
	public String sComentario="";
	public long loNumPerso=0L;
	public int  iEstado=0;
	


	public PersonRecord()
	{

	}

}
