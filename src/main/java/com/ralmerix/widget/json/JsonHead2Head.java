/*
 * Parses the head-to-head JSONP response, an array of matches, reusing JsonCalendario.parsePartido
 * so each match follows the same required and optional field rules.
 */
package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.Partido;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Past meetings of a match's two teams: ([match, ...]).
 */
public class JsonHead2Head {

    public static String getJSONdata(String url) {
        return JsonRecuperarPartido.getJSONdata(url);
    }

    public static ArrayList<Partido> parseJSONdata(String data) throws JSONException {
        ArrayList<Partido> partidos = new ArrayList<Partido>();
        // An empty array gives an empty list; a body without the JSONP wrapper throws in
        // desenvolver.
        JSONArray lista = new JSONArray(JsonRecuperarPartido.desenvolver(data));
        for (int i = 0; i < lista.length(); i++) {
            partidos.add(JsonCalendario.parsePartido(lista.getJSONObject(i)));
        }
        return partidos;
    }
}
