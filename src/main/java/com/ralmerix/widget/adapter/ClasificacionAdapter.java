/*
 * Lays out standings rows whose kind is decided per row: group title, column header, team data or
 * empty. getView checks tipoFila and the team name in a fixed order. For team rows it colours the
 * position cell by the league's zone arrays in Constantes and highlights the two teams whose
 * idPlantilla was passed in. enZona is the shared lookup, and it treats a missing zone array as no
 * zone.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.tos.ClasificacionEquipo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Standings rows: a header on the blank row at position 0 and on "C" rows, a title on "G" rows,
 * nothing on "" rows and the trailing blank row. The position is coloured by the league's zone,
 * and the rows of the match's two teams are marked.
 */
public class ClasificacionAdapter extends ArrayAdapter<ClasificacionEquipo> {
    private final Context context;
    private final ArrayList<ClasificacionEquipo> values;
    /**
     * Team ids of the match's two sides; a row whose idPlantilla equals either one gets the marked
     * background.
     */
    private final int idPlantillaLocal;
    private final int idPlantillaVisitante;
    /**
     * Key for the zone arrays in POSITION_GREEN, POSITION_YELLOW and POSITION_RED.
     */
    private final String idLiga;


    public ClasificacionAdapter(Context context, int objectXml, ArrayList<ClasificacionEquipo> values,
                                int idPlantillaLocal, int idPlantillaVisitante, String idLiga) {
        super(context, R.layout.clasificacion_adapter, values);
        this.context = context;
        this.values = values;
        this.idPlantillaLocal = idPlantillaLocal;
        this.idPlantillaVisitante = idPlantillaVisitante;
        this.idLiga = idLiga;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.clasificacion_adapter, parent, false);
        TextView posicion = rowView.findViewById(R.id.posicionClasif);
        TextView equipo = rowView.findViewById(R.id.equipoClasif);
        TextView jugados = rowView.findViewById(R.id.jugadosClasif);
        TextView ganados = rowView.findViewById(R.id.ganadosClasif);
        TextView empatados = rowView.findViewById(R.id.empatadosClasif);
        TextView perdidos = rowView.findViewById(R.id.perdidosClasif);
        TextView golesFavor = rowView.findViewById(R.id.golesFavorClasif);
        TextView golesContra = rowView.findViewById(R.id.golesContraClasif);
        TextView puntos = rowView.findViewById(R.id.puntosClasif);
        ClasificacionEquipo ce = values.get(position);

        // A league's blank row is at position 0 (header) and at the end (empty)
        if ("G".equals(ce.getTipoFila())) {
            equipo.setText(ce.getGrupo());
        } else if ("C".equals(ce.getTipoFila()) || (position == 0 && ce.getEquipo() == null)) {
            posicion.setText(R.string.cabPos);
            equipo.setText(R.string.cabEquipo);
            jugados.setText(R.string.cabPJ);
            ganados.setText(R.string.cabG);
            empatados.setText(R.string.cabE);
            perdidos.setText(R.string.cabP);
            golesFavor.setText(R.string.cabGF);
            golesContra.setText(R.string.cabGC);
            puntos.setText(R.string.cabPts);
        } else if (ce.getEquipo() != null) {
            posicion.setText(ce.getPosicion());
            equipo.setText(ce.getEquipo());
            // Counts go through String.valueOf because setText(int) would read the number as a
            // string resource id.
            jugados.setText(String.valueOf(ce.getJugados()));
            ganados.setText(String.valueOf(ce.getGanados()));
            empatados.setText(String.valueOf(ce.getEmpatados()));
            perdidos.setText(String.valueOf(ce.getPerdidos()));
            golesFavor.setText(String.valueOf(ce.getGolesFavor()));
            golesContra.setText(String.valueOf(ce.getGolesContra()));
            puntos.setText(String.valueOf(ce.getPuntos()));

            // Leagues without zones are null in the maps
            if (enZona(Constantes.POSITION_GREEN.get(idLiga), ce.getPosicion())) {
                posicion.setBackgroundResource(R.color.zonaVerde);
            } else if (enZona(Constantes.POSITION_YELLOW.get(idLiga), ce.getPosicion())) {
                posicion.setBackgroundResource(R.color.zonaAmarilla);
            } else if (enZona(Constantes.POSITION_RED.get(idLiga), ce.getPosicion())) {
                posicion.setBackgroundResource(R.color.zonaRoja);
            }

            // The whole row is marked, on top of the zone colour already set on the position cell.
            if (ce.getIdPlantilla() == idPlantillaLocal || ce.getIdPlantilla() == idPlantillaVisitante) {
                rowView.setBackgroundResource(R.color.equipoMarcado);
            }
        }

        return rowView;
    }

    /**
     * Returns false when the league has no array for the zone; otherwise true only if the array
     * holds an equal string, e.g. {"1","2"} with "2" gives true.
     */
    private static boolean enZona(String[] posiciones, String posicion) {
        return posiciones != null && Arrays.asList(posiciones).contains(posicion);
    }

}
