/*
 * Parses a match detail JSONP object into a DetallePartido: scores, state, date, badges, team ids
 * and the events list, with each event appended in response order.
 */
package com.ralmerix.widget.json;

import android.content.Context;

import com.ralmerix.widget.tos.DetallePartido;
import com.ralmerix.widget.tos.EventoPartido;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of a match: ({"golesLocal":2,...,"escudoLocal":"benfica.png",...,"eventos":[...]}).
 * An unknown match comes as ([]) and is no detail.
 */
public class JsonRecuperarDetallePartido {

    public static DetallePartido parseJSONdata(Context context, String data) throws JSONException {
        // The JSONObject constructor throws on "[]", so an unknown match surfaces as a
        // JSONException.
        JSONObject json = new JSONObject(JsonRecuperarPartido.desenvolver(data));
        DetallePartido detalle = new DetallePartido();
        // Every top-level field is required; a missing one throws before any event is read.
        detalle.setGolesLocal(json.getInt("golesLocal"));
        detalle.setGolesVisitante(json.getInt("golesVisitante"));
        detalle.setEstado(json.getString("estado"));
        detalle.setFecha(json.getString("fecha"));
        detalle.setEscudoLocal(json.getString("escudoLocal"));
        detalle.setEscudoVisitante(json.getString("escudoVisitante"));
        detalle.setIdPlantillaLocal(json.getInt("idPlantillaLocal"));
        detalle.setIdPlantillaVisitante(json.getInt("idPlantillaVisitante"));
        JSONArray eventos = json.getJSONArray("eventos");
        for (int i = 0; i < eventos.length(); i++) {
            JSONObject e = eventos.getJSONObject(i);
            EventoPartido evento = new EventoPartido();
            evento.setMinuto(e.getString("minuto"));
            // tipo is kept raw, e.g. "gol", and all four event fields are required.
            evento.setTipo(e.getString("tipo"));
            evento.setJugador(e.getString("jugador"));
            evento.setIdPlantilla(e.getInt("idPlantilla"));
            detalle.getEventos().add(evento);
        }
        return detalle;
    }
}
