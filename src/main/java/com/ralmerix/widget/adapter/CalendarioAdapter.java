/*
 * Turns the matches of one round into list rows and, per league, wires or hides three links that
 * open other screens. getView fills the badges and names from the match and shows either the date
 * or the score depending on the state. It then checks the league's flags in Constantes.EVENTOS,
 * ALINEACION and H2H. For each flag it either sets a click listener that starts the matching
 * activity with the match's data as extras, or hides the link. The league id is fixed at
 * construction, so one adapter serves a single league.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.activities.AlineacionActivity;
import com.ralmerix.widget.activities.DetallePartidoActivity;
import com.ralmerix.widget.activities.Head2HeadActivity;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.tos.Partido;

import java.util.ArrayList;

/**
 * One row per match of the round: badges, names, score (or the date if not played yet) and the
 * detail, line-up and H2H links that the league allows.
 */
public class CalendarioAdapter extends ArrayAdapter<Partido> {
    private final Context context;
    private final ArrayList<Partido> values;
    /**
     * League id used only as the key for the three link flags; it is the same for every row.
     */
    private final String idliga;


    public CalendarioAdapter(Context context, int objectXml, ArrayList<Partido> values, String idliga) {
        super(context, R.layout.calendario_adapter, values);
        this.context = context;
        this.values = values;
        this.idliga = idliga;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.calendario_adapter, parent, false);
        ImageView escudoLocal = rowView.findViewById(R.id.escudoLocal);
        ImageView escudoVisitante = rowView.findViewById(R.id.escudoVisitante);
        TextView nombreLocal = rowView.findViewById(R.id.nombreLocal);
        TextView nombreVisitante = rowView.findViewById(R.id.nombreVisitante);
        TextView resultado = rowView.findViewById(R.id.resultado);
        TextView detalle = rowView.findViewById(R.id.enlaceDetalle);
        TextView alineacion = rowView.findViewById(R.id.enlaceAlineacion);
        TextView h2h = rowView.findViewById(R.id.enlaceH2H);
        // Final so the click listeners created below can capture it; each row's listeners open the
        // match of that row.
        final Partido partido = values.get(position);

        // Badges are looked up by team name, so the lookup depends on the name exactly as the
        // match gives it.
        escudoLocal.setImageResource(Constantes.ESCUDOS_DRAWABLE.get(partido.getEquipoLocal()));
        escudoVisitante.setImageResource(Constantes.ESCUDOS_DRAWABLE.get(partido.getEquipoVisitante()));
        nombreLocal.setText(partido.getEquipoLocal());
        nombreVisitante.setText(partido.getEquipoVisitante());

        // Not played yet ("S") shows the date instead of the score
        if ("S".equals(partido.getEstado())) {
            resultado.setText(partido.getFecha());
        } else {
            // Goals come as text, so a 2-1 match shows "2 - 1"; when both goal strings are empty,
            // as JsonCalendario leaves them for missing fields, the row shows " - ".
            resultado.setText(partido.getGolesLocal() + " - " + partido.getGolesVisitante());
        }

        // The value looked up for the league chooses between wiring the link and hiding it; GONE
        // also removes the space the link would take.
        if (Constantes.EVENTOS.get(idliga)) {
            detalle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetallePartidoActivity.class);
                    // The detail screen gets the team names under "equipoLocal" and
                    // "equipoVisitante", while the line-up link below uses "nombreLocal" and
                    // "nombreVisitante", so each receiving activity must read its own keys.
                    intent.putExtra("idPartido", partido.getIdPartido());
                    intent.putExtra("equipoLocal", partido.getEquipoLocal());
                    intent.putExtra("equipoVisitante", partido.getEquipoVisitante());
                    context.startActivity(intent);
                }
            });
        } else {
            detalle.setVisibility(View.GONE);
        }

        if (Constantes.ALINEACION.get(idliga)) {
            alineacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AlineacionActivity.class);
                    intent.putExtra("idPartido", partido.getIdPartido());
                    intent.putExtra("nombreLocal", partido.getEquipoLocal());
                    intent.putExtra("nombreVisitante", partido.getEquipoVisitante());
                    context.startActivity(intent);
                }
            });
        } else {
            alineacion.setVisibility(View.GONE);
        }

        if (Constantes.H2H.get(idliga)) {
            h2h.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Head2HeadActivity.class);
                    // The head-to-head screen receives only the match id.
                    intent.putExtra("idPartido", partido.getIdPartido());
                    context.startActivity(intent);
                }
            });
        } else {
            h2h.setVisibility(View.GONE);
        }

        return rowView;
    }

}
