/*
 * Holds one registry entry. RecordPickerPanel lists alias in its combo and resolves it to
 * directorio.
 */
package app.ui;

public class SourceEntry
{
    public String alias = new String("");
    public String directorio = new String("");
    public String comentario = new String("");
    public int activo = 0;

    public SourceEntry()
    {
    }
}
