package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.Alineacion;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Alineaciones de un partido: ([[local...],[visitante...]]), o ([]) si no se conocen.
 */
public class JsonRecuperarAlineacionPartido {

    public static String getJSONdata(String url) {
        return JsonRecuperarPartido.getJSONdata(url);
    }

    /** Una lista por equipo, la del local primero. */
    public static ArrayList<ArrayList<Alineacion>> parseJSONdataLiga(String data) throws JSONException {
        ArrayList<ArrayList<Alineacion>> alineaciones = new ArrayList<ArrayList<Alineacion>>();
        JSONArray equipos = new JSONArray(JsonRecuperarPartido.desenvolver(data));
        for (int i = 0; i < equipos.length(); i++) {
            JSONArray jugadores = equipos.getJSONArray(i);
            ArrayList<Alineacion> alineacion = new ArrayList<Alineacion>();
            for (int j = 0; j < jugadores.length(); j++) {
                Alineacion jugador = new Alineacion();
                jugador.setDorsal(jugadores.getJSONObject(j).getInt("dorsal"));
                jugador.setJugador(jugadores.getJSONObject(j).getString("jugador"));
                alineacion.add(jugador);
            }
            alineaciones.add(alineacion);
        }
        return alineaciones;
    }
}
