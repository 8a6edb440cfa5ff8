/*
 * Unit tests of the JSON parsers on hand-written responses, with no Android runtime or server.
 * They check that the JSONP wrapping is removed whether or not a callback name comes before the
 * parentheses, and that an empty array gives empty lists. They also check that malformed or
 * non-JSON input ends in JSONException, and that standings rows read by group keep their group.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralmerix.widget.json.JsonCalendario;
import com.ralmerix.widget.json.JsonHead2Head;
import com.ralmerix.widget.json.JsonRecuperarAlineacionPartido;
import com.ralmerix.widget.json.JsonRecuperarClasificacionEquipo;
import com.ralmerix.widget.json.JsonRecuperarDetallePartido;
import com.ralmerix.widget.json.JsonRecuperarGoleadores;
import com.ralmerix.widget.tos.ClasificacionEquipo;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;

public class JsonTest {

    /**
     * Shared body of one standings row. A position and a group are wrapped around it to make each
     * array element.
     */
    private static final String FILA = "\"equipo\":\"Porto\",\"idPlantilla\":12,\"puntos\":3,\"jugados\":1,"
            + "\"ganados\":1,\"empatados\":0,\"perdidos\":0,\"golesFavor\":2,\"golesContra\":0";

    @Test
    public void desenvuelveElJsonpConOSinNombreDeCallback() throws Exception {
        assertEquals("Porto", JsonRecuperarGoleadores.parseJSONdata(
                "cb([{\"posicion\":\"1\",\"jugador\":\"Taremi\",\"equipo\":\"Porto\",\"goles\":2}]);").get(0).getEquipo());
        // Both fixtures parse even though the first has no jornada and no goals, like a match not
        // yet played.
        assertEquals(2, JsonCalendario.parseJSONdata("({\"jornadas\":[{\"tipo\":\"jornada1\"}],\"partidos\":["
                + "{\"id\":1,\"fecha\":\"f\",\"estado\":\"S\",\"local\":\"Aves\",\"visitante\":\"Porto\"},"
                + "{\"id\":2,\"jornada\":1,\"fecha\":\"f\",\"estado\":\"FT\",\"local\":\"Braga\",\"visitante\":\"Tondela\","
                + "\"golesLocal\":\"1\",\"golesVisitante\":\"0\"}]})").size());
    }

    @Test
    public void laRespuestaVaciaDaListasVacias() throws Exception {
        assertTrue(JsonCalendario.parseJSONdata("([])").isEmpty());
        assertTrue(JsonCalendario.conseguirJornadas("([])").isEmpty());
        assertTrue(JsonHead2Head.parseJSONdata("([])").isEmpty());
        assertTrue(JsonRecuperarAlineacionPartido.parseJSONdataLiga("([])").isEmpty());
        assertTrue(JsonRecuperarClasificacionEquipo.parseJSONdataLiga("([])").isEmpty());
    }

    @Test
    public void loQueNoEsUnaRespuestaLanzaJSONException() {
        // Each input here must throw, and fail() names the one that did not: empty text, an HTML
        // page, an unclosed parenthesis, a prefix with a space in it, and a partidos value that is
        // not an array.
        for (String data : new String[] {"", "<html>Not found</html>", "([]", "x y([])", "({\"partidos\":5})"}) {
            try {
                JsonCalendario.parseJSONdata(data);
                fail(data);
            } catch (JSONException esperada) {
            }
        }
        try {
            // A null first argument with an empty array leaves no detail to return, so the parser
            // must throw rather than return an empty object.
            JsonRecuperarDetallePartido.parseJSONdata(null, "([])");
            fail("un partido desconocido no es un detalle");
        } catch (JSONException esperada) {
        }
    }

    @Test
    public void lasFilasPorGruposLlevanSuGrupo() throws Exception {
        ArrayList<ClasificacionEquipo> filas = JsonRecuperarClasificacionEquipo.parseJSONdataGrupos(
                "([{\"posicion\":\"1\"," + FILA + ",\"grupo\":\"A\"},{\"posicion\":\"1\"," + FILA + ",\"grupo\":\"B\"}])");
        // Both rows have position 1, so only the group tells them apart.
        assertEquals("A", filas.get(0).getGrupo());
        assertEquals("B", filas.get(1).getGrupo());
        assertEquals("1", filas.get(1).getPosicion());
    }
}
