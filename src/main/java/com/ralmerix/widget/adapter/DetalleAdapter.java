/*
 * Shows match events as rows, writing each event's text into the left or right cell according to
 * which team's idPlantilla it carries. The type is mapped to a localized string for "gol",
 * "amarilla" and "roja", and the text is built from minute, apostrophe, type and player.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.tos.EventoPartido;

import java.util.ArrayList;

/**
 * Match events: the home team's on the left and the away team's on the right.
 */
public class DetalleAdapter extends ArrayAdapter<EventoPartido> {
    private final Context context;
    private final ArrayList<EventoPartido> values;
    private final int idPlantillaLocal;
    private final int idPlantillaVisitante;


    public DetalleAdapter(Context context, int objectXml, ArrayList<EventoPartido> values,
                          int idPlantillaLocal, int idPlantillaVisitante) {
        super(context, R.layout.detalleadapter, values);
        this.context = context;
        this.values = values;
        this.idPlantillaLocal = idPlantillaLocal;
        this.idPlantillaVisitante = idPlantillaVisitante;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.detalleadapter, parent, false);
        TextView eventoLocal = rowView.findViewById(R.id.eventoLocal);
        TextView eventoVisitante = rowView.findViewById(R.id.eventoVisitante);
        EventoPartido evento = values.get(position);

        // The blank event that the widget adds has no type: empty row
        if (evento.getTipo() == null) {
            return rowView;
        }

        String tipo;
        if (evento.getTipo().equals("gol")) {
            tipo = context.getString(R.string.eventoGol);
        } else if (evento.getTipo().equals("amarilla")) {
            tipo = context.getString(R.string.eventoAmarilla);
        } else if (evento.getTipo().equals("roja")) {
            tipo = context.getString(R.string.eventoRoja);
        } else {
            // Any other type string is shown unchanged.
            tipo = evento.getTipo();
        }
        // For minute "23", type "gol" and player "Jugador", the row reads "23' ", then the
        // localized gol string, a space and "Jugador".
        String texto = evento.getMinuto() + "' " + tipo + " " + evento.getJugador();

        // The home id is tested first, so if both team ids are equal every event goes left; an
        // event matching neither id leaves both cells empty.
        if (evento.getIdPlantilla() == idPlantillaLocal) {
            eventoLocal.setText(texto);
        } else if (evento.getIdPlantilla() == idPlantillaVisitante) {
            eventoVisitante.setText(texto);
        }

        return rowView;
    }

}
