/*
 * A client proxy for twelve SOAP operations. A static block describes each operation once, indexed
 * by number, and each public method boxes its arguments and passes that number to invoke. The
 * constructor chooses or creates the Axis Service and records every bean class with its XML type
 * and factories in four parallel lists. createCall copies the stub's cached endpoint, credentials,
 * timeout and properties into a new Call, and on the first call only it registers those bean
 * mappings. invoke then sets the SOAPAction, literal encoding and SOAP version, sends the
 * arguments and converts the reply to the operation's return class.
 */
package org.tempuri;

/**
 * Axis 1.4 client stub of the WSDatosGeneralesSoap port (SOAP 1.1, document/literal wrapped): each method builds
 * the call of its operation, sends it to the endpoint the Locator was given and hands back the reply.
 */
public class WSDatosGeneralesSoapStub extends org.apache.axis.client.Stub implements org.tempuri.WSDatosGeneralesSoap {
    /**
     * Parallel lists filled by the constructor. Entry i of each list describes the same bean
     * class, so the lists must always grow together.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Operation descriptors, indexed by the number each public method passes to invoke; the order
     * of the static block fixes these numbers.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // Sized for the twelve operations built below; a new operation needs a larger array and
        // its own index.
        _operations = new org.apache.axis.description.OperationDesc[12];
        // Scratch references reused for every operation while the descriptors are built.
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;

        // Operation 0 takes a __Cargando_xdoc bean plus the two credential strings and is answered
        // by a CargandoResult bean.
        oper = new org.apache.axis.description.OperationDesc();
        // The name set here is also used by invoke for the SOAPAction and for the request's body
        // element.
        oper.setName("Cargando");
        // The arguments are the element name, the IN mode, the schema type, the Java class, and
        // two false flags that keep the value out of the SOAP header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "xdoc"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", ">>Cargando>xdoc"), org.tempuri.__Cargando_xdoc.class, false, false);
        // Omittable gives the element minOccurs 0, so it may be absent from the request.
        param.setOmittable(true);
        oper.addParameter(param);
        // usuario and clave are plain xsd:string values whose element names are in the service
        // namespace.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        // Names the anonymous schema type of the CargandoResult element nested in
        // CargandoResponse.
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>CargandoResponse>CargandoResult"));
        oper.setReturnClass(org.tempuri.__CargandoResponse_CargandoResult.class);
        // The result element that Axis takes out of the response wrapper before conversion.
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "CargandoResult"));
        // Wrapped style with literal use: the parameters travel as child elements of one element
        // named after the operation, with no SOAP encoding.
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // Index 0 is the number cargando passes to invoke.
        _operations[0] = oper;

        // Operation 1 takes game code, year and number as required ints, then the two omittable
        // credential strings.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("CargarSorteo");
        // Primitive int parameters are not marked omittable, since an int argument can never be
        // null.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "anyo"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "numero"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>CargarSorteoResponse>CargarSorteoResult"));
        oper.setReturnClass(org.tempuri.__CargarSorteoResponse_CargarSorteoResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "CargarSorteoResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // Index 1 is read back by cargarSorteo.
        _operations[1] = oper;

        // Operation 2 takes game code, year and a desde/hasta pair of ints, then the credentials,
        // six arguments in this order.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("CargarSorteos");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "year"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "desde"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "hasta"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>CargarSorteosResponse>CargarSorteosResult"));
        oper.setReturnClass(org.tempuri.__CargarSorteosResponse_CargarSorteosResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "CargarSorteosResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // Index 2 is read back by cargarSorteos.
        _operations[2] = oper;

        // Operation 3 takes game code and the yeardesde, mesdesde and yearhasta ints, followed by
        // the credentials.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("CargarSorteosProgramasJava");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "yeardesde"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "mesdesde"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "yearhasta"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>CargarSorteosProgramasJavaResponse>CargarSorteosProgramasJavaResult"));
        oper.setReturnClass(org.tempuri.__CargarSorteosProgramasJavaResponse_CargarSorteosProgramasJavaResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "CargarSorteosProgramasJavaResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // Index 3 is read back by cargarSorteosProgramasJava.
        _operations[3] = oper;

        // Operation 4 takes only the two credential strings and is answered by a
        // PermisoUsusarioProgramasJavaResult bean.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("PermisoUsusarioProgramasJava");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>PermisoUsusarioProgramasJavaResponse>PermisoUsusarioProgramasJavaResult"));
        oper.setReturnClass(org.tempuri.__PermisoUsusarioProgramasJavaResponse_PermisoUsusarioProgramasJavaResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "PermisoUsusarioProgramasJavaResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[4] = oper;

        // Operation 5 takes game code and season ints with no credentials, and its reply uses the
        // named ArrayOfInt type rather than an anonymous one.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("ObtenerJornadasObligatorias");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "temporada"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "ArrayOfInt"));
        // ArrayOfInt is also in the constructor's bean list, so its serializers are registered
        // before any reply is parsed.
        oper.setReturnClass(org.tempuri.ArrayOfInt.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "ObtenerJornadasObligatoriasResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[5] = oper;

        // Operation 6 takes the game code, jornada and temporada ints, then the credentials.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("CargarJornadaLiga");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "jornada"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "temporada"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>CargarJornadaLigaResponse>CargarJornadaLigaResult"));
        oper.setReturnClass(org.tempuri.__CargarJornadaLigaResponse_CargarJornadaLigaResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "CargarJornadaLigaResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[6] = oper;

        // Operation 7 names its parameters codigoJuego and anyoTemporada rather than codjuego;
        // these QNames set the element names that are sent.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("ObtenerDetallesJuegoTemporada");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codigoJuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "anyoTemporada"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>ObtenerDetallesJuegoTemporadaResponse>ObtenerDetallesJuegoTemporadaResult"));
        oper.setReturnClass(org.tempuri.__ObtenerDetallesJuegoTemporadaResponse_ObtenerDetallesJuegoTemporadaResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "ObtenerDetallesJuegoTemporadaResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[7] = oper;

        // Operation 8 takes the game code plus the credentials.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("ObtenerUltimos");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>ObtenerUltimosResponse>ObtenerUltimosResult"));
        oper.setReturnClass(org.tempuri.__ObtenerUltimosResponse_ObtenerUltimosResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "ObtenerUltimosResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[8] = oper;

        // Operation 9 takes game code and year with no credentials and returns a plain xsd:int.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("UltimoDelAnio");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "anyo"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // The return class is the primitive int, which invoke handles through JavaUtils.convert
        // and ultimoDelAnio unboxes.
        oper.setReturnClass(int.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "UltimoDelAnioResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[9] = oper;

        // Operation 10 takes a season int and the credentials, with no game code.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("ObtenerPrincipioTemporadaFutbol");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "temporada"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "usuario"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "clave"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        param.setOmittable(true);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>ObtenerPrincipioTemporadaFutbolResponse>ObtenerPrincipioTemporadaFutbolResult"));
        oper.setReturnClass(org.tempuri.__ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "ObtenerPrincipioTemporadaFutbolResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[10] = oper;

        // Operation 11 takes the game code and two xsd:dateTime bounds mapped to
        // java.util.Calendar, with no credentials; the Calendar parameters are not omittable.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("ObtenerSorteosentreFechas");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "codjuego"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "fechaainicial"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"), java.util.Calendar.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "fechafinal"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"), java.util.Calendar.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", ">>ObtenerSorteosentreFechasResponse>ObtenerSorteosentreFechasResult"));
        oper.setReturnClass(org.tempuri.__ObtenerSorteosentreFechasResponse_ObtenerSorteosentreFechasResult.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "ObtenerSorteosentreFechasResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // Index 11 fills the last slot of the twelve-element array.
        _operations[11] = oper;

    }

    /**
     * Delegates with a null service, so a new Axis Service is created. No endpoint is stored, and
     * invoke refuses to send until one is given.
     */
    public WSDatosGeneralesSoapStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * Runs the service constructor first, then stores the endpoint that every later Call targets.
     */
    public WSDatosGeneralesSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         // A constructor call must come first, which is why the endpoint is stored only after the
         // service setup.
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public WSDatosGeneralesSoapStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service gets a new Axis Service. A supplied one is cast to
        // org.apache.axis.client.Service just below, so it must be of that class.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        // The same bean serializer and deserializer factory classes serve every entry.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        // Each listed class is expected to expose a TypeDesc, like ArrayOfInt.getTypeDesc, whose
        // XML type becomes its QName.
        java.lang.Class[] beanClasses = {
            org.tempuri.__Cargando_xdoc.class,
            org.tempuri.ArrayOfInt.class,
            org.tempuri.__CargandoResponse_CargandoResult.class,
            org.tempuri.__CargarSorteoResponse_CargarSorteoResult.class,
            org.tempuri.__CargarSorteosResponse_CargarSorteosResult.class,
            org.tempuri.__CargarSorteosProgramasJavaResponse_CargarSorteosProgramasJavaResult.class,
            org.tempuri.__PermisoUsusarioProgramasJavaResponse_PermisoUsusarioProgramasJavaResult.class,
            org.tempuri.__CargarJornadaLigaResponse_CargarJornadaLigaResult.class,
            org.tempuri.__ObtenerDetallesJuegoTemporadaResponse_ObtenerDetallesJuegoTemporadaResult.class,
            org.tempuri.__ObtenerUltimosResponse_ObtenerUltimosResult.class,
            org.tempuri.__ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult.class,
            org.tempuri.__ObtenerSorteosentreFechasResponse_ObtenerSorteosentreFechasResult.class
        };
        // One entry per class is appended to all four lists, which keeps index i aligned across
        // them; 12 classes give 12 entries.
        for (int i = 0; i < beanClasses.length; i++) {
            org.apache.axis.description.TypeDesc desc = org.apache.axis.description.TypeDesc.getTypeDescForClass(beanClasses[i]);
            cachedSerQNames.add(desc.getXmlType());
            cachedSerClasses.add(beanClasses[i]);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);
        }
    }

    /**
     * Builds a fresh Call for one request from the stub's cached settings. Any failure, checked or
     * not, is rethrown as an AxisFault with the original as its cause.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // super._createCall creates the Call from the stub's service.
            org.apache.axis.client.Call _call = super._createCall();
            // Session handling is copied only when it was set explicitly on the stub.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Each cached setting is copied only when present, so otherwise the Call keeps its
            // service defaults.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is copied onto the Call under its string key.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // The lock keeps two threads from both treating their request as the first and
                // registering the mappings twice.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    // Walks the four parallel lists by index, so their equal length and matching
                    // order matter here.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /** The SOAP version of this port's calls. */
    protected org.apache.axis.soap.SOAPConstants soapVersion() {
        // SOAP 1.1 by default. invoke asks this method on every call, so a subclass switches the
        // version by overriding it.
        return org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS;
    }

    /** Sends operation number op with its arguments and hands back the reply converted to the return class. */
    private java.lang.Object invoke(int op, java.lang.Object[] args) throws java.rmi.RemoteException {
        // Fails before any Call is built when no endpoint was given, for example after the
        // no-argument constructor.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        // Each request gets its own Call, configured below.
        org.apache.axis.client.Call _call = createCall();
        // The descriptor supplies the parameter names, the types and the return class for
        // serialization.
        _call.setOperation(_operations[op]);
        _call.setUseSOAPAction(true);
        // The SOAPAction is the service namespace followed by the operation name; for operation 8
        // it ends in ObtenerUltimos.
        _call.setSOAPActionURI("http://tempuri.org/" + _operations[op].getName());
        // A null encoding style means literal XML with no SOAP encoding rules.
        _call.setEncodingStyle(null);
        // Elements are sent without xsi:type attributes, and values are written inline rather than
        // as multi-references.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        // The version comes from soapVersion, which WSDatosGeneralesSoap12Stub overrides.
        _call.setSOAPVersion(soapVersion());
        // The operation QName in the service namespace names the wrapper element of the request
        // body.
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", _operations[op].getName()));

        // Headers and attachments set on the stub are added to this Call before it is sent.
        setRequestHeaders(_call);
        setAttachments(_call);
        // args must follow the descriptor's parameter order, which is how each public method
        // builds them.
        java.lang.Object _resp = _call.invoke(args);
        // A RemoteException handed back as the result, rather than thrown, is rethrown to the
        // caller.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        // Attachments on the reply are copied back to the stub for the caller to read.
        extractAttachments(_call);
        java.lang.Class _class = _operations[op].getReturnClass();
        // A reply already of the return class is passed through; otherwise JavaUtils.convert
        // adapts it. That is always the path for operation 9, because a primitive Class matches no
        // object.
        if (_class.isInstance(_resp)) {
            return _resp;
        }
        return org.apache.axis.utils.JavaUtils.convert(_resp, _class);
    }

    /**
     * Operation 0. The bean and both strings are passed as given, in descriptor order.
     */
    public org.tempuri.__CargandoResponse_CargandoResult cargando(org.tempuri.__Cargando_xdoc xdoc, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__CargandoResponse_CargandoResult) invoke(0, new java.lang.Object[] {xdoc, usuario, clave});
    }

    /**
     * Operation 1. Each int is boxed into an Integer because invoke takes an Object array.
     */
    public org.tempuri.__CargarSorteoResponse_CargarSorteoResult cargarSorteo(int codjuego, int anyo, int numero, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__CargarSorteoResponse_CargarSorteoResult) invoke(1, new java.lang.Object[] {new java.lang.Integer(codjuego), new java.lang.Integer(anyo), new java.lang.Integer(numero), usuario, clave});
    }

    /**
     * Operation 2. Arguments go in descriptor order: codjuego, year, desde, hasta, usuario, clave.
     */
    public org.tempuri.__CargarSorteosResponse_CargarSorteosResult cargarSorteos(int codjuego, int year, int desde, int hasta, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__CargarSorteosResponse_CargarSorteosResult) invoke(2, new java.lang.Object[] {new java.lang.Integer(codjuego), new java.lang.Integer(year), new java.lang.Integer(desde), new java.lang.Integer(hasta), usuario, clave});
    }

    /**
     * Operation 3. Follows the pattern of cargarSorteos, with yeardesde, mesdesde and yearhasta in
     * place of the year range.
     */
    public org.tempuri.__CargarSorteosProgramasJavaResponse_CargarSorteosProgramasJavaResult cargarSorteosProgramasJava(int codjuego, int yeardesde, int mesdesde, int yearhasta, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__CargarSorteosProgramasJavaResponse_CargarSorteosProgramasJavaResult) invoke(3, new java.lang.Object[] {new java.lang.Integer(codjuego), new java.lang.Integer(yeardesde), new java.lang.Integer(mesdesde), new java.lang.Integer(yearhasta), usuario, clave});
    }

    /**
     * Operation 4. Only the two credential strings are sent.
     */
    public org.tempuri.__PermisoUsusarioProgramasJavaResponse_PermisoUsusarioProgramasJavaResult permisoUsusarioProgramasJava(java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__PermisoUsusarioProgramasJavaResponse_PermisoUsusarioProgramasJavaResult) invoke(4, new java.lang.Object[] {usuario, clave});
    }

    /**
     * Operation 5. No credentials are sent, and the reply is cast to ArrayOfInt.
     */
    public org.tempuri.ArrayOfInt obtenerJornadasObligatorias(int codjuego, int temporada) throws java.rmi.RemoteException {
        return (org.tempuri.ArrayOfInt) invoke(5, new java.lang.Object[] {new java.lang.Integer(codjuego), new java.lang.Integer(temporada)});
    }

    /**
     * Operation 6. jornada comes before temporada, as in the descriptor.
     */
    public org.tempuri.__CargarJornadaLigaResponse_CargarJornadaLigaResult cargarJornadaLiga(int codjuego, int jornada, int temporada, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__CargarJornadaLigaResponse_CargarJornadaLigaResult) invoke(6, new java.lang.Object[] {new java.lang.Integer(codjuego), new java.lang.Integer(jornada), new java.lang.Integer(temporada), usuario, clave});
    }

    /**
     * Operation 7, sent under the codigoJuego and anyoTemporada element names.
     */
    public org.tempuri.__ObtenerDetallesJuegoTemporadaResponse_ObtenerDetallesJuegoTemporadaResult obtenerDetallesJuegoTemporada(int codigoJuego, int anyoTemporada, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__ObtenerDetallesJuegoTemporadaResponse_ObtenerDetallesJuegoTemporadaResult) invoke(7, new java.lang.Object[] {new java.lang.Integer(codigoJuego), new java.lang.Integer(anyoTemporada), usuario, clave});
    }

    /**
     * Operation 8. One int plus the credentials.
     */
    public org.tempuri.__ObtenerUltimosResponse_ObtenerUltimosResult obtenerUltimos(int codjuego, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__ObtenerUltimosResponse_ObtenerUltimosResult) invoke(8, new java.lang.Object[] {new java.lang.Integer(codjuego), usuario, clave});
    }

    /**
     * Operation 9. The reply is cast to Integer and unboxed, so a null result would raise
     * NullPointerException.
     */
    public int ultimoDelAnio(int codjuego, int anyo) throws java.rmi.RemoteException {
        return ((java.lang.Integer) invoke(9, new java.lang.Object[] {new java.lang.Integer(codjuego), new java.lang.Integer(anyo)})).intValue();
    }

    /**
     * Operation 10. The season int plus the credentials.
     */
    public org.tempuri.__ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult obtenerPrincipioTemporadaFutbol(int temporada, java.lang.String usuario, java.lang.String clave) throws java.rmi.RemoteException {
        return (org.tempuri.__ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult) invoke(10, new java.lang.Object[] {new java.lang.Integer(temporada), usuario, clave});
    }

    /**
     * Operation 11. The Calendar bounds are passed unchanged and serialized as xsd:dateTime.
     */
    public org.tempuri.__ObtenerSorteosentreFechasResponse_ObtenerSorteosentreFechasResult obtenerSorteosentreFechas(int codjuego, java.util.Calendar fechaainicial, java.util.Calendar fechafinal) throws java.rmi.RemoteException {
        return (org.tempuri.__ObtenerSorteosentreFechasResponse_ObtenerSorteosentreFechasResult) invoke(11, new java.lang.Object[] {new java.lang.Integer(codjuego), fechaainicial, fechafinal});
    }

}
