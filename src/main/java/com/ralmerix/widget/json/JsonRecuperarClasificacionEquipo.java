/*
 * Parses a standings JSONP array into rows. The two public entry points share parse and differ
 * only in whether each row's "grupo" is read.
 */
package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.ClasificacionEquipo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Standings of a league: ([{"posicion":"1","equipo":...,"puntos":3,...,"grupo":"A"}, ...]).
 */
public class JsonRecuperarClasificacionEquipo {

    public static String getJSONdata(String url) {
        return JsonRecuperarPartido.getJSONdata(url);
    }

    /** A single table, in the response's order. */
    public static ArrayList<ClasificacionEquipo> parseJSONdataLiga(String data) throws JSONException {
        return parse(data, false);
    }

    /** Grouped tables: each row carries its group, and a group's rows come together. */
    public static ArrayList<ClasificacionEquipo> parseJSONdataGrupos(String data) throws JSONException {
        return parse(data, true);
    }

    /**
     * Rows keep the response's order, with nothing sorted or grouped here; tipoFila is never set,
     * so every parsed row has it null and carries a team name.
     */
    private static ArrayList<ClasificacionEquipo> parse(String data, boolean grupos) throws JSONException {
        ArrayList<ClasificacionEquipo> clasificacion = new ArrayList<ClasificacionEquipo>();
        JSONArray lista = new JSONArray(JsonRecuperarPartido.desenvolver(data));
        for (int i = 0; i < lista.length(); i++) {
            JSONObject json = lista.getJSONObject(i);
            ClasificacionEquipo equipo = new ClasificacionEquipo();
            // posicion stays the string as given, e.g. "1", which the adapter compares with the
            // league's zone arrays.
            equipo.setPosicion(json.getString("posicion"));
            equipo.setEquipo(json.getString("equipo"));
            // Every field here is required; one missing or non-numeric value throws and the whole
            // table fails.
            equipo.setIdPlantilla(json.getInt("idPlantilla"));
            equipo.setPuntos(json.getInt("puntos"));
            equipo.setJugados(json.getInt("jugados"));
            equipo.setGanados(json.getInt("ganados"));
            equipo.setEmpatados(json.getInt("empatados"));
            equipo.setPerdidos(json.getInt("perdidos"));
            equipo.setGolesFavor(json.getInt("golesFavor"));
            equipo.setGolesContra(json.getInt("golesContra"));
            // Without groups, grupo stays null.
            if (grupos) {
                equipo.setGrupo(json.getString("grupo"));
            }
            clasificacion.add(equipo);
        }
        return clasificacion;
    }
}
