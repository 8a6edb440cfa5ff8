/*
 * Builds one list row per EquipoNotificacion, with a crest, a name and a toggle that mirrors a
 * boolean stored in the SHARED_NOTIF preferences. Each toggle gets a
 * NotificationOnCheckedChangeListener bound to a channel key. The entry named "finJornada" uses
 * its own name as that key. Every other row takes Constantes.CHANNELS[position - 1], so position 0
 * must hold the "finJornada" entry and the team rows must follow in CHANNELS order.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralmerix.widget.R;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.listener.NotificationOnCheckedChangeListener;
import com.ralmerix.widget.tos.EquipoNotificacion;

import java.util.List;

public class NotificacionesAdapter extends ArrayAdapter<EquipoNotificacion> {
    private final Context context;
    private final List<EquipoNotificacion> values;


    /**
     * The values list is kept so getView can read entries by position; the row layout is always
     * notificaciones_adapter.
     */
    public NotificacionesAdapter(Context context, int objectXml, List<EquipoNotificacion> values) {
        super(context, R.layout.notificaciones_adapter, values);
        Log.d("Adapter", "NotificacionesAdapter");
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, so a listener from an earlier row is never
        // carried over onto a new one.
        final View rowView = inflater.inflate(R.layout.notificaciones_adapter, parent, false);
        ImageView escudoEquipo = rowView.findViewById(R.id.escudoEquipoNotif);
        TextView nombreEquipo = rowView.findViewById(R.id.nombreNotif);
        ToggleButton button = rowView.findViewById(R.id.togglebutton);
        SharedPreferences shared = context.getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        LinearLayout layoutc = rowView.findViewById(R.id.colorClasificacion);
        EquipoNotificacion er = values.get(position);

        escudoEquipo.setImageResource(er.getEscudo());


        if (!er.getNombre().equals("finJornada")) {
            // Team rows are offset by one relative to the channel list
            nombreEquipo.setText(er.getNombre());
            // For example, a team at position 3 reads and writes the key CHANNELS[2], "benfica";
            // the default is false when the key was never stored.
            button.setChecked(shared.getBoolean(Constantes.CHANNELS[position - 1], false));
            NotificationOnCheckedChangeListener notifListener = new NotificationOnCheckedChangeListener();
            notifListener.setCanal(Constantes.CHANNELS[position -1]);
            button.setOnCheckedChangeListener(notifListener);

        } else {
            nombreEquipo.setText(R.string.notiFin);
            // WidgetApplication writes true for "finJornada" on first launch, so this toggle
            // normally shows checked despite the false default here.
            button.setChecked(shared.getBoolean(er.getNombre(), false));
            NotificationOnCheckedChangeListener notifListener = new NotificationOnCheckedChangeListener();
            notifListener.setCanal(er.getNombre());
            button.setOnCheckedChangeListener(notifListener);


        }


        return rowView;
    }

}
