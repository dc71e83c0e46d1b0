/*
 * Turns XML replies from a SOAP general-data service into arrays of RoundInfo, DrawResult,
 * DivisionInfo, DrawInfo, FixtureInfo and MatchInfo objects. A parser either wraps a
 * MessageElement it is given or calls one service operation in its constructor and keeps the first
 * element of the reply's any array. Each DOM-based parse method first looks for an error element
 * and, if one is found, returns a one-entry array that carries only the error text; otherwise it
 * builds one object per record element. The draw parsers then join number rows and prize rows back
 * onto those records in later passes. Failures never throw to the caller: they return null and set
 * the public error flag. Every tag name, date pattern and time zone id passes through
 * decodeString, and getElementText reads each field.
 */
package app.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.Text;
import org.tempuri.WSDatosGeneralesLocator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResponseParser {
    /**
     * The reply that every parse method reads. It stays null when the service call in a
     * constructor fails, so any later parse fails inside its try block and returns null.
     */
    private MessageElement response;
    /**
     * Failures are reported here instead of by exceptions. Failing constructors, the parse methods
     * and formatDate set it, and nothing in this class resets it to false, so callers should check
     * it after each step.
     */
    public boolean error = false;
    public boolean bPermiso = false;

    /**
     * Wraps a reply obtained elsewhere, so error stays false until a parse method fails.
     */
    public ResponseParser(MessageElement response) {
        this.response = response;
    }

    /**
     * Passes the filters and credentials to cargarSorteosProgramasJava and keeps element 0 of
     * get_any(). Any exception sets error and leaves response null, including a service fault, a
     * transport failure or an empty any array, where the [0] index throws.
     */
    public ResponseParser(int tipoJuego, int previousRounds, int type, int scope, String userId, String signature) {
        try {
            response = new WSDatosGeneralesLocator().getWSDatosGeneralesSoap().cargarSorteosProgramasJava(tipoJuego, previousRounds, type, scope, userId, signature).get_any()[0];
        } catch (Exception e) {
            error = true;
        }
    }

    /**
     * Follows the same call-and-keep-first-element pattern for obtenerPrincipioTemporadaFutbol,
     * and sets error on any exception.
     */
    public ResponseParser(int juego, String userId, String signature) {
        try {
            response = new WSDatosGeneralesLocator().getWSDatosGeneralesSoap().obtenerPrincipioTemporadaFutbol(juego, userId, signature).get_any()[0];
        } catch (Exception e) {
            error = true;
        }
    }

    /**
     * Follows the same pattern for permisoUsusarioProgramasJava, taking only the credentials.
     */
    public ResponseParser(String userId, String signature) {
        try {
            response = new WSDatosGeneralesLocator().getWSDatosGeneralesSoap().permisoUsusarioProgramasJava(userId, signature).get_any()[0];
        } catch (Exception e) {
            error = true;
        }
    }

    /**
     * Reads the first matching element and parses its child text in the decoded time zone. This
     * method returns null both when no such element exists and when anything fails, and unlike the
     * other parsers it leaves error unchanged, so a null result cannot be told apart from a plain
     * absence.
     */
    public Date parseDate() {
        try {
            Document doc = response.getAsDocument();
            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            if (nodes.getLength() > 0) {
                Element el = (Element)nodes.item(0);
                String dateString = getElementText(decodeString(""), el);
                // The zone is set before parsing so the text is read as wall time in that zone and
                // not in the JVM default zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(""));
                dateFormat.setTimeZone(TimeZone.getTimeZone(decodeString("")));
                return dateFormat.parse(dateString);
            }
            else return null;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds one RoundInfo per record element. It reads the round, season, price and day mask from
     * each record, plus a game id that decides whether the day mask is remapped.
     */
    public RoundInfo[] parsePrices() {
        try {
            Document doc = response.getAsDocument();
            // When the reply holds an error element, the result is a single RoundInfo with only
            // sWError set. Callers must check that field before they trust the other fields.
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            if (nodesError.getLength() > 0) {
                RoundInfo[] resultados = new RoundInfo[1];
                resultados[0] = new RoundInfo();
                Element el = (Element)nodesError.item(0);
                resultados[0].sWError = getElementText(decodeString(""), el);
                return resultados;
            }

            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            // The array length equals the number of record elements, so a reply with no records
            // gives an empty array and not null.
            RoundInfo[] resultados = new RoundInfo[nodes.getLength()];
            for (int i = 0; i < resultados.length; i++) {
                resultados[i] = new RoundInfo();
                Element el = (Element)nodes.item(i);
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    // A missing tag yields an empty string from getElementText. new Integer("")
                    // then throws NumberFormatException, which stops the whole parse, returns null
                    // and sets error.
                    resultados[i].jornada = new Integer(getElementText(decodeString(""), el));
                    resultados[i].temporada = new Integer(getElementText(decodeString(""), el));
                    resultados[i].precio = new Double(getElementText(decodeString(""), el));
                    resultados[i].Dias = new Integer(getElementText(decodeString(""), el));

                    int juegoID = new Integer(getElementText(decodeString(""), el)).intValue();
                    // For game ids 2 and 3 the low seven day bits are rotated left by one. Bits 0
                    // to 5 move up one place and bit 6 wraps to bit 0, and any higher bits are
                    // dropped. For example, 0x41 (bits 0 and 6) becomes 2 + 1 = 3, and 0x05
                    // becomes 0x0A.
                    if (juegoID == 2 || juegoID == 3) {
                        // Day bits 0-5 move up one position, bit 6 becomes bit 0
                        int cntDias = 0;
                        for (int j = 0; j < 6; j++) {
                            // (int)Math.pow(2, j) is exact for these small powers, so the test
                            // checks bit j and the sum sets bit j+1.
                            if ((resultados[i].Dias & (int)Math.pow(2, j)) != 0) {
                                cntDias += (int)Math.pow(2, j + 1);
                            }
                        }
                        if ((resultados[i].Dias & 0x40) != 0) {
                            cntDias++;
                        }
                        resultados[i].Dias = cntDias;
                    }
                }
            }
            return resultados;
        }
        catch (Exception e) {
            error = true;
            return null;
        }
    }

    /**
     * Works in three passes over the same Document. The first builds one DrawResult per record
     * element. The second joins number elements onto records and sizes their arrays by game code.
     * The third fills prize counts and amounts. Rows are joined on group index, game code, season,
     * round and original day.
     */
    public DrawResult[] parseDraws() {
        try {
            Document doc = response.getAsDocument();
            // An error element short-circuits to a one-entry array with only sWError set.
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            if (nodesError.getLength() > 0) {
                DrawResult[] resultados = new DrawResult[1];
                resultados[0] = new DrawResult();
                Element el = (Element)nodesError.item(0);
                resultados[0].sWError = getElementText(decodeString(""), el);
                return resultados;
            }

            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            DrawResult[] resultados = new DrawResult[nodes.getLength()];
            // The second pass shifts Dia for games 2 and 3, so this copy keeps each record's
            // original day. The later passes compare against the copy, which lets rows still match
            // after the shift.
            int[] Dias = new int[resultados.length];
            for (int i = 0; i < resultados.length; i++) {
                resultados[i] = new DrawResult();
                Element el = (Element)nodes.item(i);
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    resultados[i].groupIndex = new Integer(getElementText(decodeString(""), el));
                    resultados[i].Temporada = new Integer(getElementText(decodeString(""), el));
                    resultados[i].CodJuego = new Integer(getElementText(decodeString(""), el));
                    resultados[i].Jornada = new Integer(getElementText(decodeString(""), el));
                    resultados[i].Dia = new Integer(getElementText(decodeString(""), el));
                    Dias[i] = resultados[i].Dia;
                    resultados[i].Recaudacion = new Double(getElementText(decodeString(""), el));
                    resultados[i].Bote = new Double(getElementText(decodeString(""), el));
                    String dateString = getElementText(decodeString(""), el);
                    // The draw timestamp is parsed in the decoded zone and re-emitted with a
                    // second decoded pattern. dateFormat2 has no zone set, so its output uses the
                    // JVM default time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(""));
                    dateFormat.setTimeZone(TimeZone.getTimeZone(decodeString("")));
                    Date date = dateFormat.parse(dateString);
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat(decodeString(""));
                    resultados[i].sfecha = dateFormat2.format(date);
                }
            }

            // Second pass. Each number element finds the records with the same group index and
            // then checks the remaining key fields. A full match allocates Nums, Acertantes and
            // Premios with sizes that depend on CodJuego.
            nodes = doc.getElementsByTagName(decodeString(""));
            for (int i = 0; i < nodes.getLength(); i++) {
                Element el = (Element)nodes.item(i);
                int groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                for (int j = 0; j < resultados.length; j++) {
                    if (resultados[j].groupIndex == groupIndex) {
                        if (resultados[j].CodJuego == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].Temporada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].Jornada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            Dias[j] == new Integer(getElementText(decodeString(""), el)).intValue()) {
                            // Only codes 2, 3, 100 and 300 get arrays. A record with any other
                            // code keeps null arrays, so a prize row that matches it in the third
                            // pass throws and the parse returns null.
                            switch (resultados[j].CodJuego) {
                                case 2:
                                case 3:
                                    // Each day bit moves up one place, so 0x05 becomes 0x0A.
                                    // Dias[j] still holds the old value for the matching in later
                                    // passes.
                                    resultados[j].Dia <<= 1;
                                    int k;
                                    resultados[j].Nums = new int[8];
                                    resultados[j].Acertantes = new int[6];
                                    resultados[j].Premios = new double[6];
                                    for (k = 0; k < 8; k++) {
                                        // The tag name is the decoded base name with a plain
                                        // 1-based suffix appended after decoding. Suffixes 1 to 8
                                        // fill Nums[0] to Nums[7].
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + (k + 1), el)).intValue();
                                    }
                                    break;
                                case 100:
                                    resultados[j].Nums = new int[8];
                                    resultados[j].Acertantes = new int[13];
                                    resultados[j].Premios = new double[13];
                                    for (k = 0; k < 5; k++) {
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + (k + 1), el)).intValue();
                                    }
                                    resultados[j].Nums[5] = 0;
                                    for (k = 6; k < 8; k++) {
                                        // Here the suffix is k itself, not k+1, so slots 6 and 7
                                        // read suffixes 6 and 7.
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + k, el)).intValue();
                                    }
                                    break;
                                case 300:
                                    // Six numbers and nine prize categories. Suffixes 1 to 6 map
                                    // to Nums[0] to Nums[5].
                                    resultados[j].Nums = new int[6];
                                    resultados[j].Acertantes = new int[9];
                                    resultados[j].Premios = new double[9];
                                    for (k = 0; k < 6; k++) {
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + (k + 1), el)).intValue();
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            // Third pass. nValor from each prize row selects the category slot, and the winner
            // count and the amount are stored at that index. A value outside the array size for
            // the game, such as 9 or more for game 300, throws and ends the parse with null.
            nodes = doc.getElementsByTagName(decodeString(""));
            for (int i = 0; i < nodes.getLength(); i++) {
                Element el = (Element)nodes.item(i);
                int groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                int index = 0;
                for (int j = 0; j < resultados.length; j++) {
                    if (resultados[j].groupIndex == groupIndex) {
                        if (resultados[j].CodJuego == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].Temporada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].Jornada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            Dias[j] == new Integer(getElementText(decodeString(""), el)).intValue()) {
                            int nValor = new Integer(getElementText(decodeString(""), el)).intValue();
                            resultados[j].Acertantes[nValor] = new Integer(getElementText(decodeString(""), el)).intValue();
                            resultados[j].Premios[nValor] = new Double(getElementText(decodeString(""), el)).doubleValue();
                        }
                    }
                }
            }
            return resultados;
        }
        catch (Exception e) {
            error = true;
            return null;
        }
    }

    /**
     * Works like parseDraws, with two differences. For game 100 the round and the date can come
     * from a parallel list of elements paired by position. The number and prize passes match
     * without comparing the round.
     */
    public DrawResult[] parseDrawsWithJornada() {
        try {
            Document doc = response.getAsDocument();
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            if (nodesError.getLength() > 0) {
                DrawResult[] resultados = new DrawResult[1];
                resultados[0] = new DrawResult();
                Element el = (Element)nodesError.item(0);
                resultados[0].sWError = getElementText(decodeString(""), el);
                return resultados;
            }
            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            DrawResult[] resultados = new DrawResult[nodes.getLength()];
            int[] Dias = new int[resultados.length];
            for (int i = 0; i < resultados.length; i++) {
                String dateString = "";
                resultados[i] = new DrawResult();
                Element el = (Element)nodes.item(i);
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    resultados[i].groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].Temporada = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].CodJuego = new Integer(getElementText(decodeString(""), el)).intValue();
                    // The parallel list is fetched from the whole document on every iteration. It
                    // is used only when its length equals the record count, so item(i) pairs the
                    // two lists by document order.
                    NodeList jornada = doc.getElementsByTagName(decodeString(""));
                    if (resultados[i].CodJuego == 100 && !jornada.equals(null) && jornada.getLength() == nodes.getLength()) {
                        Element elJornada = (Element)jornada.item(i);
                        int JornadaL = new Integer(getElementText(decodeString(""), elJornada)).intValue();
                        dateString = getElementText(decodeString(""), elJornada);
                        // A positive alternative round replaces the record's round, and zero or a
                        // negative value falls back to the record's own round. In both cases the
                        // date is taken from the alternative element.
                        if (JornadaL > 0) {
                            resultados[i].Jornada = JornadaL;
                        }
                        else {
                            resultados[i].Jornada = new Integer(getElementText(decodeString(""), el)).intValue();
                        }
                    }
                    else {
                        resultados[i].Jornada = new Integer(getElementText(decodeString(""), el)).intValue();
                        dateString = getElementText(decodeString(""), el);
                    }
                    resultados[i].Dia = new Integer(getElementText(decodeString(""), el)).intValue();
                    Dias[i] = resultados[i].Dia;
                    resultados[i].Recaudacion = new Double(getElementText(decodeString(""), el)).doubleValue();
                    resultados[i].Bote = new Double(getElementText(decodeString(""), el)).doubleValue();
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat(decodeString(""));
                    dateTimeFormat.setTimeZone(TimeZone.getTimeZone(decodeString("")));
                    Date date = dateTimeFormat.parse(dateString);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(""));
                    resultados[i].sfecha = dateFormat.format(date);
                }
            }
            nodes = doc.getElementsByTagName(decodeString(""));
            for (int i = 0; i < nodes.getLength(); i++) {
                Element el = (Element)nodes.item(i);
                int groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                for (int j = 0; j < resultados.length; j++) {
                    if (resultados[j].groupIndex == groupIndex) {
                        if (resultados[j].CodJuego == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].Temporada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            Dias[j] == new Integer(getElementText(decodeString(""), el)).intValue()) {
                            switch (resultados[j].CodJuego) {
                                case 2:
                                case 3:
                                    resultados[j].Dia <<= 1;
                                    int k;
                                    resultados[j].Nums = new int[8];
                                    resultados[j].Acertantes = new int[6];
                                    resultados[j].Premios = new double[6];
                                    for (k = 0; k < 8; k++) {
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + (k + 1), el)).intValue();
                                    }
                                    break;
                                case 100:
                                    resultados[j].Nums = new int[8];
                                    resultados[j].Acertantes = new int[13];
                                    resultados[j].Premios = new double[13];
                                    for (k = 0; k < 5; k++) {
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + (k + 1), el)).intValue();
                                    }
                                    resultados[j].Nums[5] = 0;
                                    for (k = 6; k < 8; k++) {
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + k, el)).intValue();
                                    }
                                    break;
                                case 300:
                                    resultados[j].Nums = new int[6];
                                    resultados[j].Acertantes = new int[9];
                                    resultados[j].Premios = new double[9];
                                    for (k = 0; k < 6; k++) {
                                        resultados[j].Nums[k] = new Integer(getElementText(decodeString("") + (k + 1), el)).intValue();
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            nodes = doc.getElementsByTagName(decodeString(""));
            for (int i = 0; i < nodes.getLength(); i++) {
                Element el = (Element)nodes.item(i);
                int groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                int index = 0;
                for (int j = 0; j < resultados.length; j++) {
                    if (resultados[j].groupIndex == groupIndex) {
                        // The prize rows use the same round-free key as the number pass, so both
                        // passes attach to the same records.
                        if (resultados[j].CodJuego == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].Temporada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            Dias[j] == new Integer(getElementText(decodeString(""), el)).intValue()) {
                            int nValor = new Integer(getElementText(decodeString(""), el)).intValue();
                            resultados[j].Acertantes[nValor] = new Integer(getElementText(decodeString(""), el)).intValue();
                            resultados[j].Premios[nValor] = new Double(getElementText(decodeString(""), el)).doubleValue();
                        }
                    }
                }
            }
            return resultados;
        }
        catch (Exception e) {
            error = true;
            return null;
        }
    }

    /**
     * Returns null, not an error-carrying entry, when the reply holds an error element, and error
     * is left unchanged in that case. Otherwise it builds the divisions first and then places team
     * ids into them.
     */
    public DivisionInfo[] parseDivisions() {
        try {
            Document doc = response.getAsDocument();
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            if (nodesError.getLength() > 0) {
               return null;
            }
            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            DivisionInfo[] resultados = new DivisionInfo[nodes.getLength()];
            for (int i = 0; i < resultados.length; i++) {
                Element el = (Element)nodes.item(i);
                resultados[i] = new DivisionInfo();
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    int iddiv = new Integer(getElementText(decodeString(""), el)).intValue();
                    String nombrediv = getElementText(decodeString(""), el).toString();
                    int TempDiv = new Integer(getElementText(decodeString(""), el)).intValue();
                    int ptganador = new Integer(getElementText(decodeString(""), el)).intValue();
                    int ptempate = new Integer(getElementText(decodeString(""), el)).intValue();
                    int ptperdedor = new Integer(getElementText(decodeString(""), el)).intValue();
                    int Numdivision = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].IdDivision = iddiv;
                    resultados[i].NumDivision = Numdivision;
                    resultados[i].Temporada = TempDiv;
                    resultados[i].Nombre = nombrediv;
                    resultados[i].PtosGanador = ptganador;
                    resultados[i].PtosEmpate = ptempate;
                    resultados[i].PtosPerdedor = ptperdedor;
                    resultados[i].equipos = new int[31];
                }
            }
            // Each team element is placed into the first division whose NumDivision equals its
            // division number. Setting j to 99999 ends the search after that first match. A team
            // whose division is not found is silently ignored.
            NodeList nodesEquipos = doc.getElementsByTagName(decodeString(""));
            int length = nodesEquipos.getLength();
            for (int i = 0; i < length; i++) {
                Element el = (Element)nodesEquipos.item(i);
                int[] EquiposDiv = new int[3];
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    int Numdiv = new Integer(getElementText(decodeString(""), el)).intValue();
                    int nidequipo = new Integer(getElementText(decodeString(""), el)).intValue();
                    int numeqdiv = new Integer(getElementText(decodeString(""), el)).intValue();
                    for (int j = 0; j < resultados.length; j++) {
                        if (Numdiv == resultados[j].NumDivision) {
                            resultados[j].equipos[numeqdiv] = nidequipo;
                            j = 99999;
                        }
                    }
                }
            }

            return resultados;
        }
        catch (Exception e) {
            error = true;
            // Besides setting error, this parser prints the stack trace to standard error.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds DrawInfo records and then attaches prize rows to them. It matches on group index,
     * game code, season and round, and uses growable lists instead of fixed arrays.
     */
    public DrawInfo[] parseResults() {
        try {
            Document doc = response.getAsDocument();
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            if (nodesError.getLength() > 0) {
                DrawInfo[] resultados = new DrawInfo[1];
                resultados[0] = new DrawInfo();
                Element el = (Element)nodesError.item(0);
                resultados[0].sWError = getElementText(decodeString(""), el);
                return resultados;
            }

            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            DrawInfo[] resultados = new DrawInfo[nodes.getLength()];
            for (int i = 0; i < resultados.length; i++) {
                resultados[i] = new DrawInfo();
                Element el = (Element)nodes.item(i);
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    resultados[i].groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].temporada = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].codJuego = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].jornada = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].Recaudacion = new Double(getElementText(decodeString(""), el)).doubleValue();
                    resultados[i].Bote = new Double(getElementText(decodeString(""), el)).doubleValue();
                    String dateString = getElementText(decodeString(""), el);
                    // formatDate returns an empty string and sets error on a bad date. The record
                    // is still built and the parse continues.
                    resultados[i].sfecha = formatDate(dateString);
                    resultados[i].Acertantes = new ArrayList<Integer>();
                    resultados[i].Premios = new ArrayList<Double>();
                }
            }
            nodes = doc.getElementsByTagName(decodeString(""));
            for (int i = 0; i < nodes.getLength(); i++) {
                Element el = (Element)nodes.item(i);
                int groupIndex = new Integer(getElementText(decodeString(""), el)).intValue();
                int index = 0;
                for (int j = 0; j < resultados.length; j++) {
                    if (resultados[j].groupIndex == groupIndex) {
                        if (resultados[j].codJuego == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].temporada == new Integer(getElementText(decodeString(""), el)).intValue() &&
                            resultados[j].jornada == new Integer(getElementText(decodeString(""), el)).intValue()) {
                            int nValor = new Integer(getElementText(decodeString(""), el)).intValue();
                            // add(index, value) inserts at nValor and shifts later entries. It
                            // needs nValor between 0 and the current list size, so rows must
                            // arrive in order: categories 0, 1, 2 fill the list in order, but a
                            // first row of category 1 throws and the parse returns null.
                            resultados[j].Acertantes.add(nValor, new Integer(getElementText(decodeString(""), el)));
                            resultados[j].Premios.add(nValor, new Double(getElementText(decodeString(""), el)));
                        }
                    }
                }
            }
            return resultados;
        }
        catch (Exception e) {
            error = true;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one FixtureInfo per match element, with a single exit. Either the one-entry error
     * array or the parsed array is returned. Several fields are optional and stay at their
     * defaults when their text is empty.
     */
    public FixtureInfo[] parseMatches() {
        try {
            Document doc = response.getAsDocument();
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            FixtureInfo[] resultados;
            if (nodesError.getLength() > 0) {
                resultados = new FixtureInfo[1];
                resultados[0] = new FixtureInfo();
                Element el = (Element)nodesError.item(0);
                resultados[0].sWError = getElementText(decodeString(""), el);
            }
            else {
                NodeList nodes = doc.getElementsByTagName(decodeString(""));
                resultados = new FixtureInfo[nodes.getLength()];
                for (int i = 0; i < resultados.length; i++) {
                    Element el = (Element)nodes.item(i);
                    resultados[i] = new FixtureInfo();
                    resultados[i].codJuego = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].temporada = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].Jornada = new Integer(getElementText(decodeString(""), el)).intValue();
                    // Division number and league round are optional. Empty text leaves the field
                    // at its default and skips the NumberFormatException that new Integer("")
                    // would throw.
                    String s = getElementText(decodeString(""), el);
                    if (s.length() > 0) {
                        resultados[i].NumDivision = new Integer(s).intValue();
                    }
                    s = getElementText(decodeString(""), el);
                    if (s.length() > 0) {
                        resultados[i].JornadaL = new Integer(s).intValue();
                    }
                    // The visiting team code is read only when a home team code is present.
                    s = getElementText(decodeString(""), el);
                    if (s.length() > 0) {
                        resultados[i].codEqCasa = new Integer(s).intValue();
                        s = getElementText(decodeString(""), el);
                        if (s.length() > 0) {
                            resultados[i].codEqVisitante = new Integer(s).intValue();
                        }
                    }
                    resultados[i].NombreCasa = getElementText(decodeString(""), el);
                    resultados[i].NombreVisitante = getElementText(decodeString(""), el);
                    // A blank result sign leaves Signo unset. Two decoded text values, compared
                    // ignoring case, map to 3 and 4, and any other text must be numeric or the
                    // parse fails.
                    s = getElementText(decodeString(""), el);
                    if (s.trim().length() > 0) {
                        if (s.compareToIgnoreCase("") == 0) {
                            resultados[i].Signo = 3;
                        }
                        else if (s.compareToIgnoreCase("") == 0) {
                            resultados[i].Signo = 4;
                        }
                        else {
                            resultados[i].Signo = new Integer(s).intValue();
                        }
                    }
                    // The order number is shifted to 1-based, so a 0 in the reply becomes 1.
                    resultados[i].NumeroOrdenP = new Integer(getElementText(decodeString(""), el)).intValue()+1;
                    resultados[i].GolesCasa = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].GolesVisitante = new Integer(getElementText(decodeString(""), el)).intValue();
                }
            }
            return resultados;
        }
        catch (Exception e) {
            error = true;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one MatchInfo per league match element. The date is optional, and every numeric field
     * is required.
     */
    public MatchInfo[] parseLeagueMatches() {
        try {
            Document doc = response.getAsDocument();
            NodeList nodesError = doc.getElementsByTagName(decodeString(""));
            if (nodesError.getLength() > 0) {
                MatchInfo[] resultados = new MatchInfo[1];
                resultados[0] = new MatchInfo();
                Element el = (Element)nodesError.item(0);
                resultados[0].sWError = getElementText(decodeString(""), el);
                return resultados;
            }
            NodeList nodes = doc.getElementsByTagName(decodeString(""));
            MatchInfo[] resultados = new MatchInfo[nodes.getLength()];
            for (int i = 0; i < resultados.length; i++) {
                resultados[i] = new MatchInfo();
                Element el = (Element)nodes.item(i);
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    resultados[i].jornadaLiga = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].temporada = new Integer(getElementText(decodeString(""), el)).intValue();
                    String dateString = getElementText(decodeString(""), el);
                    // An empty date skips formatDate, which would otherwise set error on the empty
                    // string.
                    if (dateString.length() > 0) {
                        resultados[i].sFecha = formatDate(dateString);
                    }
                    resultados[i].numOrden = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].codEqCasa = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].codEqFuera = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].golesCasa = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].golesFuera = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].temporadaDivision = new Integer(getElementText(decodeString(""), el)).intValue();
                    resultados[i].numdivision = new Integer(getElementText(decodeString(""), el)).intValue();
                }
            }
            return resultados;
        }
        catch (Exception e) {
            error = true;
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Reparses a timestamp from one decoded pattern in the decoded zone and formats it with a
    * second pattern in the JVM default zone. On any failure it sets error and returns an empty
    * string, and the caller keeps going.
    */
   private String formatDate(String date) {
        try {
            String sfecha;
            SimpleDateFormat dateFormat = new SimpleDateFormat(decodeString(""));
            dateFormat.setTimeZone(TimeZone.getTimeZone(decodeString("")));
            Date fechasorteo = dateFormat.parse(date);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat(decodeString(""));
            sfecha = dateFormat2.format(fechasorteo);
            return sfecha;
        }
        catch (Exception e) {
            error = true;
            return "";
        }
    }

    /**
     * Searches all descendants of element, not just its direct children, and takes the first match
     * in document order. It returns only the value of that match's first child, so text split
     * across several child nodes comes back partially. A missing tag or a childless element gives
     * an empty string.
     */
    private String getElementText(String elem, Element element) {
        NodeList list = element.getElementsByTagName(elem);
        Node el = list.item(0);
        if (el != null) {
            Node child = el.getChildNodes().item(0);
            if (child != null) {
                return child.getNodeValue();
            }
            return "";
        }
        return "";
    }

    //----------------------------------
    //* Métodos de tratamiento de XML   *
    //----------------------------------

    public DrawResult[] readSorteos() {
        // Prints the whole reply and a two-level tree of each child to standard output. It then
        // runs parseSorteo on each direct child whose name matches. The array is sized by
        // countEntries, which uses the same name test.
        DrawResult[] result = new DrawResult[countEntries()];
        try {
            // A failure to serialize the reply only prints a stack trace, and the tree walk below
            // still runs.
            String s = response.getAsString();
            System.out.println(s);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Iterator iter = response.getChildElements();
        while (iter.hasNext()) {
            MessageElement msgElement = (MessageElement)iter.next();
            Iterator subIter = msgElement.getChildElements(new QName(decodeString("")));
            printElementTree(msgElement);
            if (msgElement.getName().equalsIgnoreCase(decodeString(""))) {
                DrawResult res = parseSorteo(msgElement);
                String s = new Integer(res.groupIndex).toString();
                MessageElement elem = response.getChildElement(new QName(decodeString(""), s));

            }
        }
        return result;
    }

    /**
     * Prints the element name, each child's name and the value of each grandchild. Every
     * grandchild is cast to Text, so any other node type throws ClassCastException, and nothing in
     * readSorteos catches it.
     */
    private void printElementTree(MessageElement msgElement) {
        System.out.println(decodeString("") + msgElement.getName() + "");
        Iterator iter = msgElement.getChildElements();
        while (iter.hasNext()) {
            MessageElement subMsg = (MessageElement)iter.next();
            System.out.println(decodeString("") + subMsg.getName() + "");
            Iterator nodeiter = subMsg.getChildElements();
            while (nodeiter.hasNext()) {
                Text textNode = (Text)nodeiter.next();
                System.out.println(decodeString("") + textNode.getNodeValue());
            }
        }
    }

    /**
     * Walks the direct children and compares each name, ignoring case, against decoded field
     * names, filling CodJuego, Temporada, Jornada, Dia, Recaudacion and Bote. Unknown names are
     * skipped. Empty or non-numeric text makes new Integer or new Double throw, and the exception
     * propagates to the caller.
     */
    private DrawResult parseSorteo(MessageElement msgElement) {
        DrawResult res = new DrawResult();
        Iterator iter = msgElement.getChildElements();
        int i = 0;
        while (iter.hasNext()){
            MessageElement s = (MessageElement)iter.next();
            String nodeName = s.getName();
            if (nodeName.equalsIgnoreCase(decodeString(""))) {
                new Integer(getText(s)).intValue();
            }
            else if (nodeName.equalsIgnoreCase(decodeString(""))) {
                res.CodJuego = new Integer(getText(s)).intValue();
            }
            else if (nodeName.equalsIgnoreCase(decodeString(""))) {
                res.Temporada = new Integer(getText(s)).intValue();
            }
            else if (nodeName.equalsIgnoreCase(decodeString(""))) {
                res.Jornada = new Integer(getText(s)).intValue();
            }
            else if (nodeName.equalsIgnoreCase(decodeString(""))) {
                res.Dia = new Integer(getText(s)).intValue();
            }
            else if (nodeName.equalsIgnoreCase(decodeString(""))) {
                res.Recaudacion = new Double(getText(s)).doubleValue();
            }
            else if (nodeName.equalsIgnoreCase(decodeString(""))) {
                res.Bote = new Double(getText(s)).doubleValue();
            }
        }
        return res;
    }

    /**
     * Returns the value of the first child when it is a Text node. An element with no children
     * gives an empty string, and a non-text first child throws ClassCastException.
     */
    private String getText(MessageElement elem) {
        Iterator i = elem.getChildElements();
        if (i.hasNext()) {
            Text textNode = (Text)i.next();
            return textNode.getNodeValue();
        }
        return "";
    }

    /**
     * Counts only direct children of the reply whose name matches ignoring case. Nested elements
     * with the same name are not counted.
     */
    public int countEntries() {
        int cntElements = 0;
        Iterator iter = response.getChildElements();
        while (iter.hasNext()) {
            MessageElement msgElement = (MessageElement)iter.next();

            if (msgElement.getName().equalsIgnoreCase(decodeString(""))) {
                cntElements++;
            }
        }
        return cntElements;
    }

    // XORs each character with a key that repeats every five positions
    private static String decodeString(String encodedString) {
        // toCharArray returns a new array, so the argument string is untouched. XOR is its own
        // inverse, so passing the result through again gives back the input, and the output always
        // has the same length as the input.
        char[] response = encodedString.toCharArray();
        int len = response.length;
        for (int i=0; i < len; i++) {
            char c = response[i];
            // Position i modulo 5 selects the offset. For example, positions 2 and 7 both use the
            // index-2 offset.
            int index = i % 5;
            int offset;
            switch(index) {
            case 0: offset = 3;
              break;
            case 1: offset = 12;
              break;
            case 2: offset = 65;
              break;
            case 3: offset = 119;
              break;
            default: offset = 107;
              break;
            }
            int cc = (int)c;
            // Every offset is below 128, so only the low seven bits of a character change, and
            // higher bits of non-ASCII characters pass through unchanged.
            cc ^= offset;
            // The XOR result stays within char range, so the cast back loses nothing.
            response[i] = (char)cc;
        }
        return new String(response);
   }
}
