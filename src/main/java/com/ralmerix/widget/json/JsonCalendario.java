/*
 * Parses a round's fixtures response after desenvolver has stripped its JSONP wrapper. respuesta
 * turns the payload into an object, or null for an empty array, and both public parsers return an
 * empty list on null. parseJSONdata maps "partidos" through parsePartido, which JsonHead2Head also
 * uses. conseguirJornadas reads only each round's "tipo".
 */
package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.Jornada;
import com.ralmerix.widget.tos.Partido;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * Fixtures of one round: ({"jornadas":[...],"partidos":[...]}), or ([]) if the round has no
 * matches.
 */
public class JsonCalendario {

    public static String getJSONdata(String url) {
        return JsonRecuperarPartido.getJSONdata(url);
    }

    /** The round's matches. */
    public static ArrayList<Partido> parseJSONdata(String data) throws JSONException {
        ArrayList<Partido> partidos = new ArrayList<Partido>();
        JSONObject respuesta = respuesta(data);
        if (respuesta != null) {
            // getJSONArray throws if a non-empty response has no "partidos" array.
            JSONArray lista = respuesta.getJSONArray("partidos");
            for (int i = 0; i < lista.length(); i++) {
                partidos.add(parsePartido(lista.getJSONObject(i)));
            }
        }
        return partidos;
    }

    /** All the league's rounds, in order from the first. */
    public static ArrayList<Jornada> conseguirJornadas(String data) throws JSONException {
        ArrayList<Jornada> jornadas = new ArrayList<Jornada>();
        JSONObject respuesta = respuesta(data);
        if (respuesta != null) {
            JSONArray lista = respuesta.getJSONArray("jornadas");
            for (int i = 0; i < lista.length(); i++) {
                Jornada jornada = new Jornada();
                // Only "tipo" is read; rounds come out in the array's order.
                jornada.setTipoJornada(lista.getJSONObject(i).getString("tipo"));
                jornadas.add(jornada);
            }
        }
        return jornadas;
    }

    /** A match as the fixtures and the head to head give it. */
    static Partido parsePartido(JSONObject json) throws JSONException {
        Partido partido = new Partido();
        // id, fecha, estado, local and visitante are required and throw when missing; through the
        // opt getters, jornada falls back to 0 and the goal fields to "".
        partido.setIdPartido(json.getInt("id"));
        partido.setJornada(json.optInt("jornada"));
        partido.setFecha(json.getString("fecha"));
        partido.setEstado(json.getString("estado"));
        partido.setEquipoLocal(json.getString("local"));
        partido.setEquipoVisitante(json.getString("visitante"));
        partido.setGolesLocal(json.optString("golesLocal"));
        partido.setGolesVisitante(json.optString("golesVisitante"));
        return partido;
    }

    /** The response's object, or null for the empty response ([]). */
    private static JSONObject respuesta(String data) throws JSONException {
        // nextValue reads the first JSON value, e.g. "cb([])" unwraps to "[]" and gives an empty
        // JSONArray.
        Object valor = new JSONTokener(JsonRecuperarPartido.desenvolver(data)).nextValue();
        if (valor instanceof JSONArray && ((JSONArray) valor).length() == 0) {
            return null;
        }
        if (valor instanceof JSONObject) {
            return (JSONObject) valor;
        }
        // A non-empty array or any other value is rejected, with the raw data in the message.
        throw new JSONException("Respuesta de calendario inesperada: " + data);
    }
}
