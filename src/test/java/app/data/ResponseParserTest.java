package app.data;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tempuri.ResultsServiceStandIn;

class ResponseParserTest {

    @TempDir
    Path dir;
    ResultsServiceStandIn server;

    @BeforeEach
    void startService() throws Exception {
        Path data = Files.writeString(dir.resolve("datos.xml"), "<datos>"
                + "<suscripcion usuario='ana' clave='k1' caduca='2099-01-31'><Permiso><Fin>2099-01-31T00:00:00</Fin></Permiso></suscripcion>"
                + "<suscripcion usuario='old' clave='k2' caduca='2001-01-31'><Permiso><Fin>2001-01-31T00:00:00</Fin></Permiso></suscripcion>"
                + "<registro juego='1' temporada='2021' jornada='3'><Sorteo><Jornada>3</Jornada><Bote>10.5</Bote></Sorteo>"
                + "<Partido><Jornada>3</Jornada><GolesCasa>2</GolesCasa></Partido><Precio><Jornada>3</Jornada><Precio>0.75</Precio></Precio></registro>"
                + "<rechazo><Error><Descripcion>suscripcion caducada</Descripcion></Error></rechazo></datos>");
        // ResponseParser's calls keep the code's own address: they reach the stand-in through the proxy settings
        server = ResultsServiceStandIn.proxy(data.toFile());
    }

    @Test
    void seasonImportAsksTheServiceAndParses() {
        ResponseParser parser = new ResponseParser(1, 2021, 1, 5, "ana", "k1");
        assertFalse(parser.error);
        assertEquals(1, server.calls());
        assertNotNull(parser.parsePrices());
        assertNotNull(parser.parseResults());
        assertNotNull(parser.parseLeagueMatches());
        assertNotNull(parser.parseMatches());
        assertFalse(parser.error);
    }

    @Test
    void expiredSubscriptionIsRefused() {
        ResponseParser permiso = new ResponseParser("old", "k2");
        assertFalse(permiso.error);
        Date keydate = permiso.parseDate();
        // RegistrationDialog accepts only a date after today
        assertFalse(keydate != null && keydate.after(new Date()));
        assertEquals(1, server.calls());
    }
}
