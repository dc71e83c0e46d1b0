package org.tempuri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the WSDatosGenerales results web service (the real one can't be had). It listens on this machine's
 * loopback only, answers the operations app.data.ResponseParser calls and computes each reply from the request
 * and the results data file it is given:
 * <pre>
 * &lt;datos&gt;
 *   &lt;suscripcion usuario=".." clave=".." caduca="yyyy-MM-dd"&gt; content &lt;/suscripcion&gt;
 *   &lt;registro juego=".." temporada=".." jornada=".."&gt; content &lt;/registro&gt;   (draws, prices, matches)
 *   &lt;division temporada=".."&gt; content &lt;/division&gt;
 *   &lt;rechazo&gt; content &lt;/rechazo&gt;     (the reply to refused credentials)
 * &lt;/datos&gt;
 * </pre>
 * PermisoUsusarioProgramasJava(usuario, clave) answers the content of the user's subscription; the data calls
 * first check the credentials (known user, right key, subscription not expired), then
 * CargarSorteosProgramasJava(codjuego, temporada, first round, last round) answers the content of the records of
 * that game and season whose round lies in the range, and ObtenerPrincipioTemporadaFutbol(temporada) the content
 * of that season's divisions. Refused credentials get the content of rechazo. Each reply's result holds one
 * NewDataSet element with the chosen content.
 */
public class ResultsServiceStandIn {

    private static final String NS = "http://tempuri.org/";

    private static ResultsServiceStandIn proxied;

    private final HttpServer server;
    private volatile File dataFile;
    private final java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();

    private ResultsServiceStandIn(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves the data file from this JVM's one stand-in (started on first use) and points Java's standard proxy
     * settings, http.proxyHost and http.proxyPort, at it: that is how the program reaches it, as app.data.ResponseParser
     * makes a new Locator with the code's own address on each call. Axis reads those settings once per JVM, so this
     * stand-in stays for the JVM's life. Its count of calls starts again here.
     */
    public static synchronized ResultsServiceStandIn proxy(File dataFile) throws IOException {
        if (proxied == null) {
            proxied = new ResultsServiceStandIn(dataFile);
            System.setProperty("http.proxyHost", proxied.server.getAddress().getAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(proxied.server.getAddress().getPort()));
        }
        proxied.dataFile = dataFile;
        proxied.calls.set(0);
        return proxied;
    }

    /** The calls answered since proxy(..). */
    public int calls() {
        return calls.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] reply;
        String envNs = "http://schemas.xmlsoap.org/soap/envelope/";
        calls.incrementAndGet();
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilder builder = builder();
            Document request = builder.parse(in);
            envNs = request.getDocumentElement().getNamespaceURI();
            Element operation = firstElement(request.getElementsByTagNameNS(envNs, "Body").item(0));
            Document data = builder.parse(dataFile);
            reply = envelope(builder, envNs, operation.getLocalName(), answer(operation, data));
        } catch (Exception e) {
            status = 500;
            reply = fault(envNs, String.valueOf(e.getMessage()));
        }
        boolean soap12 = !envNs.equals("http://schemas.xmlsoap.org/soap/envelope/");
        exchange.getResponseHeaders().set("Content-Type", (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The elements whose content answers the operation. */
    private Element[] answer(Element operation, Document data) throws ParseException {
        String op = operation.getLocalName();
        if (!op.equals("PermisoUsusarioProgramasJava") && !op.equals("CargarSorteosProgramasJava")
                && !op.equals("ObtenerPrincipioTemporadaFutbol")) {
            throw new IllegalArgumentException("operation not served by the stand-in: " + op);
        }
        String user = param(operation, "usuario");
        String key = param(operation, "clave");
        Element subscription = null;
        for (Element s : elements(data, "suscripcion")) {
            if (s.getAttribute("usuario").equals(user) && s.getAttribute("clave").equals(key)) {
                subscription = s;
            }
        }
        if (op.equals("PermisoUsusarioProgramasJava")) {
            return subscription != null ? new Element[] {subscription} : elements(data, "rechazo");
        }
        if (subscription == null || !new SimpleDateFormat("yyyy-MM-dd").parse(subscription.getAttribute("caduca")).after(new Date())) {
            return elements(data, "rechazo");
        }
        java.util.List<Element> chosen = new java.util.ArrayList<>();
        if (op.equals("CargarSorteosProgramasJava")) {
            int game = Integer.parseInt(param(operation, "codjuego"));
            int season = Integer.parseInt(param(operation, "yeardesde"));
            int first = Integer.parseInt(param(operation, "mesdesde"));
            int last = Integer.parseInt(param(operation, "yearhasta"));
            for (Element r : elements(data, "registro")) {
                int round = Integer.parseInt(r.getAttribute("jornada"));
                if (Integer.parseInt(r.getAttribute("juego")) == game && Integer.parseInt(r.getAttribute("temporada")) == season
                        && round >= first && round <= last) {
                    chosen.add(r);
                }
            }
        } else {
            int season = Integer.parseInt(param(operation, "temporada"));
            for (Element d : elements(data, "division")) {
                if (Integer.parseInt(d.getAttribute("temporada")) == season) {
                    chosen.add(d);
                }
            }
        }
        return chosen.toArray(new Element[0]);
    }

    private byte[] envelope(DocumentBuilder builder, String envNs, String op, Element[] sources) throws Exception {
        Document doc = builder.newDocument();
        Element env = doc.createElementNS(envNs, "soap:Envelope");
        doc.appendChild(env);
        Element body = doc.createElementNS(envNs, "soap:Body");
        env.appendChild(body);
        Element response = doc.createElementNS(NS, op + "Response");
        body.appendChild(response);
        Element result = doc.createElementNS(NS, op + "Result");
        response.appendChild(result);
        Element dataSet = doc.createElementNS(NS, "NewDataSet");
        result.appendChild(dataSet);
        for (Element source : sources) {
            for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    dataSet.appendChild(copy(doc, (Element) n));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(out));
        return out.toByteArray();
    }

    /** Copies a data element into the reply, in the service's namespace. */
    private static Element copy(Document doc, Element source) {
        Element target = doc.createElementNS(NS, source.getTagName());
        for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                target.appendChild(copy(doc, (Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE) {
                target.appendChild(doc.createTextNode(n.getNodeValue()));
            }
        }
        return target;
    }

    private static byte[] fault(String envNs, String message) {
        String text = message.replace("&", "&amp;").replace("<", "&lt;");
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs + "\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + text + "</faultstring></soap:Fault>"
                + "</soap:Body></soap:Envelope>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String param(Element operation, String name) {
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName())) {
                return n.getTextContent().trim();
            }
        }
        return "";
    }

    private static Element[] elements(Document data, String name) {
        NodeList list = data.getDocumentElement().getElementsByTagName(name);
        Element[] result = new Element[list.getLength()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Element) list.item(i);
        }
        return result;
    }
}
