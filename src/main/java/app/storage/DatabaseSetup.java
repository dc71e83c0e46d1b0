package app.storage;

import app.db.DbConnection;
import app.db.Settings;
import java.sql.SQLException;

/**
 * Esta clase se utiliza para realizar la creación de las tablas en la base
 * de datos. Se la instancia con la ruta del archivo de la base, abre la
 * conexión, ejecuta las sentencias SQL y cierra la conexión.
 * Cuando se instancia la clase no es necesario realizar más nada para que SQL
 * sea ejecutado.
 */
public class DatabaseSetup
{
      String sqlScript ;
      DbConnection connection;
      /**
       * Crea las tablas de la base de datos. Esto corresponde a un script basado en SQL.
       * El nombre y path de la base se reciben como parametro.
       * @param path El nombre y directorio del archivo que contendra la base. 
       */
      public DatabaseSetup(String path)
      {
          sqlScript = new String();

          //1- Creamos el objeto de acceso a la base de datos
          Settings.setDirectory(decode(""));
          
          //reflejamos el "path".
          connection = new DbConnection(path);
          
          connection.connect();
          
          //2- Creamos las sentencias SQL necesarias.
          sqlScript = decode("");
          String jugada = decode("");
          
          //3- Ejecutamos el script!

          try{
                
                  connection.sentencia.execute(sqlScript);
                  
                  connection.sentencia.execute(jugada);
                
          
              }
              catch (SQLException sqle){
                  
                  sqle.printStackTrace();
                  System.out.println(decode(""));
                  
              }
          connection.close();
          
}

      // Descifra las cadenas constantes de la clase.
      private static String decode(String texto)
      {
          char[] chars = texto.toCharArray();
          for (int a = 0; a < chars.length; a++)
          {
              int clave;
              switch (a % 5)
              {
                  case 0: clave = 57; break;
                  case 1: clave = 127; break;
                  case 2: clave = 19; break;
                  case 3: clave = 38; break;
                  default: clave = 91; break;
              }
              chars[a] = (char) (chars[a] ^ clave);
          }
          return new String(chars);
      }
    
}
