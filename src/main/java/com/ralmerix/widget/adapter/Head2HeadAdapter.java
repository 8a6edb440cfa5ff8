/*
 * Shows each past meeting as a row of date, home team, score and away team, taken straight from
 * the Partido at that position, with a fresh view inflated per call.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.tos.Partido;

import java.util.ArrayList;

/**
 * One row per past meeting: date, home team, score and away team.
 */
public class Head2HeadAdapter extends ArrayAdapter<Partido> {
    private final Context context;
    private final ArrayList<Partido> values;


    public Head2HeadAdapter(Context context, int objectXml, ArrayList<Partido> values) {
        super(context, R.layout.head2head_adapter, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.head2head_adapter, parent, false);
        TextView fecha = rowView.findViewById(R.id.fechaH2H);
        TextView local = rowView.findViewById(R.id.localH2H);
        TextView resultado = rowView.findViewById(R.id.resultadoH2H);
        TextView visitante = rowView.findViewById(R.id.visitanteH2H);
        Partido p = values.get(position);

        // The date is shown as the text the response gave, with no formatting.
        fecha.setText(p.getFecha());
        local.setText(p.getEquipoLocal());
        // Unlike the fixtures row there is no state check, so the score is always shown, e.g. "1 -
        // 3", or " - " when both goal strings are empty.
        resultado.setText(p.getGolesLocal() + " - " + p.getGolesVisitante());
        visitante.setText(p.getEquipoVisitante());

        return rowView;
    }

}
