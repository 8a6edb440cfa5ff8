/*
 * Renders the scorers list: the row at position 0 is always the column header whatever it holds,
 * rows with a player show position, name, team and goals, and rows without a player stay empty.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.tos.Goleadores;

import java.util.ArrayList;

/**
 * Scorers rows: a header at position 0, and the trailing blank row empty.
 */
public class GoleadoresAdapter extends ArrayAdapter<Goleadores> {
    private final Context context;
    private final ArrayList<Goleadores> values;


    public GoleadoresAdapter(Context context, int objectXml, ArrayList<Goleadores> values) {
        super(context, R.layout.goleadores_adapter, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.goleadores_adapter, parent, false);
        TextView posicion = rowView.findViewById(R.id.posicionGoleador);
        TextView jugador = rowView.findViewById(R.id.jugadorGoleador);
        TextView equipo = rowView.findViewById(R.id.equipoGoleador);
        TextView goles = rowView.findViewById(R.id.golesGoleador);
        Goleadores g = values.get(position);

        // The same blank row is at the start (header) and at the end (empty)
        if (position == 0) {
            posicion.setText(R.string.cabPos);
            jugador.setText(R.string.cabJugador);
            equipo.setText(R.string.cabEquipo);
            goles.setText(R.string.cabGoles);
        } else if (g.getJugador() != null) {
            posicion.setText(g.getPosicion());
            jugador.setText(g.getJugador());
            equipo.setText(g.getEquipo());
            // String.valueOf keeps setText from treating the goal count as a resource id.
            goles.setText(String.valueOf(g.getGoles()));
        }

        return rowView;
    }

}
