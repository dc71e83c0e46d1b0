package app.data;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.apache.axis.message.MessageElement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tempuri.ResultsServiceStandIn;
import org.tempuri.WSDatosGeneralesLocator;
import org.tempuri.WSDatosGeneralesSoap;

class ResponseParserTest {

    @TempDir
    Path dir;
    ResultsServiceStandIn server;
    WSDatosGeneralesSoap service;

    @BeforeEach
    void startService() throws Exception {
        Path data = Files.writeString(dir.resolve("datos.xml"), "<datos>"
                + "<suscripcion usuario='ana' clave='k1' caduca='2099-01-31'><Permiso><Fin>2099-01-31T00:00:00</Fin></Permiso></suscripcion>"
                + "<suscripcion usuario='old' clave='k2' caduca='2001-01-31'><Permiso><Fin>2001-01-31T00:00:00</Fin></Permiso></suscripcion>"
                + "<registro juego='1' temporada='2021' jornada='3'><Sorteo><Jornada>3</Jornada><Bote>10.5</Bote></Sorteo>"
                + "<Partido><Jornada>3</Jornada><GolesCasa>2</GolesCasa></Partido><Precio><Jornada>3</Jornada><Precio>0.75</Precio></Precio></registro>"
                + "<registro juego='1' temporada='2021' jornada='9'><Sorteo><Jornada>9</Jornada></Sorteo></registro>"
                + "<rechazo><Error><Descripcion>suscripcion caducada</Descripcion></Error></rechazo></datos>");
        server = ResultsServiceStandIn.start(data.toFile());
        WSDatosGeneralesLocator locator = new WSDatosGeneralesLocator();
        locator.setWSDatosGeneralesSoapEndpointAddress(server.url());
        service = locator.getWSDatosGeneralesSoap();
    }

    @AfterEach
    void stopService() {
        server.stop();
    }

    @Test
    void seasonImportGetsTheRequestedRoundsAndParses() throws Exception {
        MessageElement reply = service.cargarSorteosProgramasJava(1, 2021, 1, 5, "ana", "k1").get_any()[0];
        String xml = reply.getAsString();
        assertTrue(xml.contains("Bote>10.5<") && xml.contains("GolesCasa>2<") && xml.contains("Precio>0.75<"), xml);
        assertFalse(xml.contains("Jornada>9<"), xml);

        ResponseParser parser = new ResponseParser(reply);
        assertNotNull(parser.parsePrices());
        assertNotNull(parser.parseResults());
        assertNotNull(parser.parseLeagueMatches());
        assertNotNull(parser.parseMatches());
        assertFalse(parser.error);
    }

    @Test
    void expiredSubscriptionIsRefused() throws Exception {
        MessageElement permiso = service.permisoUsusarioProgramasJava("old", "k2").get_any()[0];
        Date keydate = new ResponseParser(permiso).parseDate();
        // RegistrationDialog accepts only a date after today
        assertFalse(keydate != null && keydate.after(new Date()));
        String data = service.cargarSorteosProgramasJava(1, 2021, 1, 5, "old", "k2").get_any()[0].getAsString();
        assertTrue(data.contains("suscripcion caducada") && !data.contains("Bote"), data);
    }
}
