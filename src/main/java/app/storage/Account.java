package app.storage;

import java.util.Date;
import java.util.Vector;

public class Account {
    
    // En este 'Device' el nombre corresponde
    // al nombre del cuenta.
    // El directorio corresponderá al password
    // del cuenta.
    // El 'numero_version' corresponderá al
    // código o identificador del cuenta.
    // Los segundos números corresponderán
    // a el año, mes, dia, horas ,minutos y 
    // segundos de creación del cuenta.  
    private GameRecord profile = new GameRecord();
    
    // El objeto se utilizará para realizar 
    // vericaciones de consistencia.
    private ColumnStore checker = new ColumnStore();
    
    /**
     * Abre el archivo de registro del cuenta, lee los 'headers' y indica si la operación
     * se completo de forma exitosa. Si no se encontraron problemas, los datos pertenecientes
     * al 'header' son asignados a los valores del objeto. Esto hacen posible suponer que
     * el cuenta existe y es valido. De otro modo, si existe algún problema se retornara 'false'
     * indicando que el cuenta es invalido(o el password es incorrecto). 
     * Al terminar se cierra el objeto con <a href="#isConsistent">isConsistent()</a>;
     * el resultado del cierre no altera el valor devuelto.
     */
    public boolean authenticate(String nombre_cuenta, String password){
        
        boolean valida = false;
        
        // Si el cuenta existe y el password es correcto...
        if (profile.open(nombre_cuenta, password) && profile.readHeader())
            // El cuenta es valido.
            valida = true;
            
        // Se cierra el cuenta.
        isConsistent();
          
        return valida;                          
    }



    ///////////////////////////////
    // MÉTODOS QUE PERMITEN OBTENER VALORES DEL CUENTA.
    ///////////////////////////////
   /**
    * Devuelve por cadena el nombre actual del cuenta.
    * @return Nombre del cuenta.
    */
    public String getName(){
        return profile.getName();
    }
   /**
    * Obtiene y devuelve por cadena el password del cuenta.
    * @return Password del cuenta.
    */
    public String getPassword(){
        return profile.getFolder();
    }
   /**
    * Obtiene el dato que identifica al cuenta como numero y lo devuelve.
    * @return Código de usuario como numero.
    */
    public int getCode(){
        return profile.getVersion();
    }
   /**
    * @return Fecha de creación del cuenta.
    */
    public Date getStartDate(){
        return profile.getCreated();
    }
   /**
    * @return Fecha de ultima modificación del cuenta.
    */
    public Date getEndDate(){
        return profile.getModified();
    }
   /**
    * @return Nivel del Ranking de limites.
    */
    public int getLimit(){
        return profile.getMode();
    }
   /**
    * @return Cantidad de limites del ranking de configuraciones.
    */
    public int getCount(){
        return profile.getMinScore();
    }
   /**
    * @return Nivel del Ranking de configuraciones.
    */
    public int getLevel(){
        return profile.getLimit();
    }
   /**
    * @return Cantidad de configuraciones del ranking.
    */
    public int getRank(){
        return profile.getMaxScore();
    }
   /**
    * @return Cantidad de entidades que se especifica en Ranking de máximos.
    */
    public int getSlot(){
        return profile.getCount();
    }
   /**
    * @return Usado
    */
    public long getTotal(){
        return profile.getTotal();
    }
   /**
    * @return Ultima altura indice guardado en el <i>'header'</i>.
    */
    public int getIndex(){
        return profile.getCapacity();
    }



    ///////////////////////////////
    // MÉTODOS RECONOCIDOS PARA MODIFICAR LOS VALORES DEL CUENTA.
    ///////////////////////////////
   /**
    * Establece el nombre del cuenta.
    * @param nombre Nuevo nombre del cuenta.
    */
    public void setName(String nombre){
        profile.setName(nombre);
    }
    
   /**
    * Establece y actualiza el código, dato que identifica al
    * cuenta como número.
    * @param codigo Valor para designar código de cuenta.
    */ 
    public void setCode(int codigo){
        profile.setVersion(codigo);
    }
    
   /**
    * Actualiza la fecha de modificación del cuenta.
    */
    public void flush(){
        profile.resetModified();
    }
    
   /**
    * Define la fecha de creación del cuenta.
    * @param fecha Fecha de creación del cuenta.
    */
    public void setStartDate(Date fecha){
        profile.setCreated(fecha);
    }
   /**
    * Renueva la marca de tiempo del cuenta.
    */
    public void touch(){
        profile.resetCreated();
    }
   /**
    * Define fecha de ultima modificación del cuenta.
    * @param fecha Fecha de ultima modificación.
    */
    public void setEndDate(Date fecha){
        profile.setModified(fecha);
    }
   /**
    * Asigna nivel al Ranking de limites.
    * @param nivel Nuevo nivel de Ranking de limites.
    */
    public void setLevel(int nivel){
        profile.setMode(nivel);
    }
   /**
    * Asigna cantidad de limites que especifica el Ranking
    * de configuraciones.
    * @param cuenta Cantidad de limites especificado.
    */
    public void setRank(int cuenta){
        profile.setMinScore(cuenta);
    }
   /**
    * Asigna nivel al Ranking de configuraciones.
    * @param nivel Nuevo nivel de Ranking configuraciones.
    */
    public void setSlot(int nivel){
        profile.setMaxScore(nivel);
    }
   /**
    * Asigna cantidad de configuraciones que especifica el Ranking de limites.
    * @param cuenta Cantidad de limites especificado.
    */
    public void setCount(int cuenta){
        profile.setCount(cuenta);
    }
   /**
    * Asigna tope máximo del Ranking que especifica el Ranking
    * de limites.
    * @param tope Tope máximo del Ranking.
    */
    public void setLimit(int tope){
        profile.setLimit(tope);
    }
   /**
    * Asigna la ultima línea indice de registro indicado en <i>'header'</i>.
    * @param altura Ultima línea indice indicado.
    */
    public void setIndex(int altura){
        profile.setCapacity(altura);
    }
   /**
    * Asigna el tamaño en bytes máximo.
    * @param tamaño Tamaño máximo asignado.
    */
    public void setTotal(long tamaño){
        profile.setTotal(tamaño);
    }



    ///////////////////////////////
    // OTROS MÉTODOS RECONOCIDOS.
    ///////////////////////////////
   /**
    * Compara en valores almacenados en el cuenta actual con los valores almacenados
    * en el cuenta físico e indica que tan diferentes son.
    * Valores de retorno:<br><br>
    * 0. No fue posible abrir el cuenta físico.<br>
    * 1. El cuenta modificado o actual es <b>identico</b> al cuenta físico.<br>
    * 2. El cuenta modificado o actual posse campos modificados con respecto al cuenta físico.<br>
    * 3. El cuenta físico no existe.
    */
    public int checkStatus(){

        int validez = 0;
        // El cuenta físico...
        Account cuenta_f = new Account();
        
        // Si los usuarios son iguales y se puede acceder al cuenta físico...
        if (cuenta_f.authenticate(profile.getName(), profile.getFolder())){
            
            // Si los cuentas son identicos...
            if (profile.sameAs(cuenta_f.profile))
                validez = 1;
            else
                // Si el cuenta físico realmente existe...
                if (cuenta_f.checker.dataFileExists(cuenta_f.profile.getName(), cuenta_f.profile.getFolder()))
                    // ...y no son iguales...
                    validez = 2;
                else
                    validez = 3;
                                                             
        }
       
        // Se cierra el cuenta físico.
        cuenta_f.isConsistent();
                
        return validez;
    }
     
   /**
    * Indica si el valor de uso del cuenta ha sido asignado o no.
    * @return <i>true</i> El usuario es diferente de 0 y fue asignado.<br>
    * <i>false</i> El valor usado aun no ha sido asignado.
    */
    public boolean isTotalSet(){
        boolean estado = false;
        
        if (profile.getTotal() != 0)
            estado = true;
            
        return estado;
    }
    
   /**
    * Indica si el cuenta registrado en los archivos de registro es valido. 
    * Para esto se toma el estado que resulta al tratar de escribir el cuenta
    * en los archivos de registro. <br><br>
    * <b>Returns:</b><i>true</i> Se pudo guardar el cuenta correctamente.<br>
    * <i>false</i> Se detectaron problemas al tratar de escribir el cuenta.
    */
    public boolean isValid(){
        return profile.save();
    }
   /**
    * Asegura la existencia del directorio del cuenta y el archivo de datos
    * para dicho cuenta. El objeto es utilizado para este proposito en dicha operación.
    */
    public boolean verify(){
        boolean creado = false;

        // Cambiamos los nombres del directorio y del cuenta.
        checker.setNames(profile.getName(), profile.getFolder());
        
        // Se hacen efectivos los cambios creando realmente los archivos y 
        // directorios correspondientes.
        if (checker.create())
            creado = true;

        return creado;
    }
    
   /**
    * Anula o desactiva la posición del campo identificado por el número
    * de columna especificado del archivo del cuenta especificado.
    *
    * @param nro_linea_o valores de la linea con datos
    * @param nro_columna número de columna del campo perteneciente al conjunto que debe procederse a anular.
    */
    public boolean matchMask(long[] nro_linea_o, int nro_columna){
    
        boolean matcheado = true;

        // Se realiza el cambio de manera efectiva
        if (!checker.writeChecked(nro_linea_o, nro_columna))
            matcheado = false;
        
        return matcheado;    
    }
   /**
    * Verifica la existencia del archivo de datos del cuenta y si
    * existido o no es encontrado lo indica en el valor de retorno.
    * <br><br>
    * <b>Returns</b> <i>true</i> El archivo existe.<br> 
    * <i>false</i> El archivo de datos seleccionado no existe.
    */
    public boolean validateDates(){
        boolean existencia = true;
       
        // Si el archivo de datos no existe...
        if (!checker.dataFileExists(profile.getName(), profile.getFolder()))
           existencia = false;
       
        return existencia;
    }    
   /**
    * Retorna la cantidad de campos contados dentro de la línea
    * del archivo de seguridad del cuenta.
    * @param bit Valores de la línea a considerar.
    * @param num_campo Campo especificado.
    * @return Cantidad de campos contados. 
    */
    public int countBits(long[] bit, int num_campo){
        return checker.readLongs(bit, num_campo);
    }
    
   /**
    * Devuelve la posición o ubicación de un <i>bit</i> o campo dentro
    * de los valores indicados.
    * @param tipo Valores de la línea a considerar.
    * @param num_linea Primer parametro de la busqueda.
    * @param num_linea_o Segundo parametro de la busqueda.
    * @return Posición del bit.
    */
    public int findBit(long[] tipo, int num_linea, int num_linea_o){
        return checker.readAt(tipo, num_linea, num_linea_o);
    }
    
   /**
    * Prepara el cuenta para empezar a guardar cambios. Lo selecciona y se desplaza
    * hasta el final del mismo. 
    * @return  <i>true</i> Se pudo acceder al cuenta y el
    * archivo es valido.<br> <i>false</i> Ha ocurrido algún problema. 
    */
    public boolean isReady(){
        return checker.open(profile.getName(), profile.getFolder());
    }
   /** 
    * Cierra el archivo del cuenta recibido e indica por el valor devuelto
    * el estado del cuenta.
    * @return <i>true</i> El cuenta fue cerrado correctamente. <br>
    * <i>false</i>Ha ocurrido algún problema: no fue posible cerrar el <i>'stream'</i>
    * del archivo.
    */
    public boolean isConsistent(){
        // consistente es verdadera si los archivos pudieron cerrarse.
        boolean consistente = false;
        
        if (profile.close() && checker.closeFile())
            // Se cerraron los archivos. El archivo del cuenta y el archivo auxiliar. 
            consistente = true;

        return consistente;
    }
    

////////////////////////////////////////////////////////////////////////////////////

    /**
        * Permite asignar directamente los atributos de un conjunto de registro
        * al cuenta actual o modificado. Por lo tanto recibe un objeto completo para establecer los valores
        * del objeto. Todos los atributos del cuenta son reemplazados por los nuevos 
        * o modificados.
        * @param modificado <a href="GameRecord.html"><b>Conjunto de registro del indice.</b></a>.
        */ 
    public void copyFrom(GameRecord modificado){

        profile.copyFrom(modificado);

    }
    public void copyFrom(Account modificado){
        copyFrom(modificado.profile);
    }
    
/**
        * Permite asignar directamente los atributos de un conjunto de registro
        * al cuenta actual o modificado. Por lo tanto recibe un objeto completo para establecer los valores
        * del objeto.
        * @param modificada <a href="GameRecord.html"><b>Conjunto de registro del indice.</b></a>.
        */ 
    public void copyWithNames(GameRecord modificada, String nombre_cuenta, String nombre_directorio){

        profile.copyWithNames(modificada,nombre_cuenta,nombre_directorio);

    }
    public void copyWithNames(Account modificada, String nombre_cuenta, String nombre_directorio){
        copyWithNames(modificada.profile,nombre_cuenta,nombre_directorio);
    }



////////////////////////////////////////////////////////////////////////////////

   /**
    * Busca el ente con identificador identificado por <b>altura</b>. 
    * Si el ente se encuentra dentro del cuenta, se lo obtiene y se lo devuelve.
    * @param altura Numero que identifica al ente a buscar.
    * @return Ente retornado si fue encontrado.
    */
    public Object getEntry(int altura){
        return profile.findEntry(altura);
    }
    
   /**
    * Elimina o remueve el ente identificado por altura.
    * @param altura Numero que identifica al ente a buscar.
    * @return <i>true</i>Si el ente fue encontrado y eliminado.
    */
    public boolean hasEntry(int altura){
        return profile.removeEntry(altura);
    }
    
   /**
    * Añade un ente al cuenta, dentro de la categoria, cluster o tipo de
    * ente de acuerdo a la clase del ente pasado como parametro.
    * @param entidad Ente añadido.
    */
    public void putEntry(Entity entidad){
        profile.putEntry(entidad);
    }
    
/**
    * Consulta al cuenta por el ente indicado y devuelve el resultado.
    * @param entidad Ente a consultar.
    * @return Resultado de la operación.
    */  
   public boolean hasEntryOfType(Entity entidad){
       return profile.hasEntryOfType(entidad);
   }

/**
    * Permite realizar una comprobación de los entes del cuenta
    * contra los entes recibidos.
    * @param entidades Entes a comprobar.
    */
    public boolean loadAll(Vector entidades){
        return profile.matchesEntries(entidades);
    }



}
