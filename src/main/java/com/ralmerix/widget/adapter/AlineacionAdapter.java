/*
 * Binds a list of line-up players to list rows, inflating a new row view on every getView call and
 * filling it with that player's shirt number and name.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.tos.Alineacion;

import java.util.ArrayList;

/**
 * One row per player in the line-up: shirt number and name.
 */
public class AlineacionAdapter extends ArrayAdapter<Alineacion> {
    private final Context context;
    /**
     * Same list that is handed to ArrayAdapter; getView reads the player from it by position.
     */
    private final ArrayList<Alineacion> values;


    public AlineacionAdapter(Context context, int objectXml, ArrayList<Alineacion> values) {
        super(context, R.layout.alineacion_adapter, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.alineacion_adapter, parent, false);
        TextView dorsal = rowView.findViewById(R.id.dorsalAlineacion);
        TextView jugador = rowView.findViewById(R.id.jugadorAlineacion);
        Alineacion a = values.get(position);

        // The number goes through String.valueOf because TextView.setText(int) would take an int
        // as a string resource id, not as text.
        dorsal.setText(String.valueOf(a.getDorsal()));
        jugador.setText(a.getJugador());

        return rowView;
    }

}
