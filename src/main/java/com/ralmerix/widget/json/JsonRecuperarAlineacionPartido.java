/*
 * Parses a match's line-up response, an array of per-team arrays of players, into nested lists in
 * the same order.
 */
package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.Alineacion;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Line-ups of a match: ([[home...],[away...]]), or ([]) if unknown.
 */
public class JsonRecuperarAlineacionPartido {

    public static String getJSONdata(String url) {
        return JsonRecuperarPartido.getJSONdata(url);
    }

    /** One list per team, the home team's first. */
    public static ArrayList<ArrayList<Alineacion>> parseJSONdataLiga(String data) throws JSONException {
        ArrayList<ArrayList<Alineacion>> alineaciones = new ArrayList<ArrayList<Alineacion>>();
        // For "[]" the outer list comes back empty, with no list for either team.
        JSONArray equipos = new JSONArray(JsonRecuperarPartido.desenvolver(data));
        for (int i = 0; i < equipos.length(); i++) {
            // Each element must itself be an array; an object there makes getJSONArray throw.
            JSONArray jugadores = equipos.getJSONArray(i);
            ArrayList<Alineacion> alineacion = new ArrayList<Alineacion>();
            for (int j = 0; j < jugadores.length(); j++) {
                Alineacion jugador = new Alineacion();
                // "dorsal" as an int and "jugador" are both required; a missing one throws and no
                // partial result is returned.
                jugador.setDorsal(jugadores.getJSONObject(j).getInt("dorsal"));
                jugador.setJugador(jugadores.getJSONObject(j).getString("jugador"));
                alineacion.add(jugador);
            }
            alineaciones.add(alineacion);
        }
        return alineaciones;
    }
}
