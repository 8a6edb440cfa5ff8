/*
 * Parses the scorers JSONP array into Goleadores rows in response order, with posicion kept as
 * text and goles as an int.
 */
package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.Goleadores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Scorers of a league: ([{"posicion":"1","jugador":...,"equipo":...,"goles":3}, ...]).
 */
public class JsonRecuperarGoleadores {

    public static String getJSONdata(String url) {
        return JsonRecuperarPartido.getJSONdata(url);
    }

    public static ArrayList<Goleadores> parseJSONdata(String data) throws JSONException {
        ArrayList<Goleadores> goleadores = new ArrayList<Goleadores>();
        JSONArray lista = new JSONArray(JsonRecuperarPartido.desenvolver(data));
        for (int i = 0; i < lista.length(); i++) {
            JSONObject json = lista.getJSONObject(i);
            Goleadores goleador = new Goleadores();
            // Every field is required, so a missing one throws and no list is returned; an empty
            // array gives an empty list.
            goleador.setPosicion(json.getString("posicion"));
            goleador.setJugador(json.getString("jugador"));
            goleador.setEquipo(json.getString("equipo"));
            goleador.setGoles(json.getInt("goles"));
            goleadores.add(goleador);
        }
        return goleadores;
    }
}
