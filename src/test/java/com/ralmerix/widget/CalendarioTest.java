/*
 * Drives the fixtures screen against the test data server. It checks which round the screen opens
 * on, the round names in the drop-down, when the arrows and the empty text show, and how each way
 * of changing round works. Every change finishes the screen and starts it again, with the chosen
 * round in the jornada extra. Screens are built through PantallasTest.abrir, which runs the data
 * load at once, and then the main looper is drained before any assertion.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralmerix.widget.activities.CalendarioActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarioTest {

    @BeforeClass
    public static void servidor() throws Exception {
        Servidor.arrancar();
    }

    /**
     * A null league opens the screen with no extras, so it chooses league and round itself.
     * Otherwise both idliga and jornada are passed.
     */
    static CalendarioActivity abrir(String idliga, int jornada) {
        CalendarioActivity pantalla = idliga == null ? PantallasTest.abrir(CalendarioActivity.class)
                : PantallasTest.abrir(CalendarioActivity.class, "idliga", idliga, "jornada", jornada);
        // Runs what the screen posted to the main thread while it was set up, so its views are
        // settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return pantalla;
    }

    private static int visible(CalendarioActivity pantalla, int id) {
        return pantalla.findViewById(id).getVisibility();
    }

    /** The round with which the screen opens again. */
    private static int recarga(CalendarioActivity pantalla) {
        // A screen that changes round must be finishing, and the Intent it started carries the new
        // round. 0 means the extra was missing.
        assertTrue(pantalla.isFinishing());
        return shadowOf(pantalla).getNextStartedActivity().getIntExtra("jornada", 0);
    }

    @Test
    public void muestraLaJornadaActualConSusNombresDeJornada() {
        CalendarioActivity pantalla = abrir(null, 0);
        ListView partidos = pantalla.findViewById(R.id.partidos);
        // The default league's current round has nine fixtures in the server data.
        assertEquals(9, partidos.getAdapter().getCount());
        Spinner jornadas = pantalla.findViewById(R.id.jornadas);
        List<Object> nombres = new ArrayList<Object>();
        for (int i = 0; i < jornadas.getCount(); i++) {
            nombres.add(jornadas.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("Jornada 1", "Jornada 2", "Jornada 3"), nombres);
        // The screen opens on the current round, the second of three, so both arrows show.
        assertEquals("Jornada 2", jornadas.getSelectedItem());
        assertEquals(View.VISIBLE, visible(pantalla, R.id.jornadaleft));
        assertEquals(View.VISIBLE, visible(pantalla, R.id.jornadaright));
        assertEquals(View.GONE, visible(pantalla, R.id.calendarioNoDisp));
    }

    @Test
    public void flechasOcultasEnLosExtremosYTextoSinPartidos() {
        // Round 1 hides the left arrow and round 3, the last, hides the right one. INVISIBLE keeps
        // the space the arrow takes.
        assertEquals(View.INVISIBLE, visible(abrir("237", 1), R.id.jornadaleft));
        assertEquals(View.INVISIBLE, visible(abrir("237", 3), R.id.jornadaright));
        // League 239 has nothing in round 2, so the list is gone and the not-available text shows.
        CalendarioActivity copa = abrir("239", 2);
        assertEquals(View.VISIBLE, visible(copa, R.id.calendarioNoDisp));
        assertEquals(View.GONE, visible(copa, R.id.partidos));
    }

    @Test
    public void flechaDesplegableYActualizarRecarganLaJornadaElegida() {
        CalendarioActivity pantalla = abrir("237", 2);
        // From round 2, the right arrow asks for round 3 and the left arrow for round 1.
        pantalla.findViewById(R.id.jornadaright).performClick();
        assertEquals(3, recarga(pantalla));

        pantalla = abrir("237", 2);
        pantalla.findViewById(R.id.jornadaleft).performClick();
        assertEquals(1, recarga(pantalla));

        pantalla = abrir("237", 2);
        ((Spinner) pantalla.findViewById(R.id.jornadas)).setSelection(2);
        assertEquals(3, recarga(pantalla));

        pantalla = abrir("237", 2);
        SharedPreferences prefs = pantalla.getSharedPreferences("NOTIF_PortugueseWidget", Context.MODE_PRIVATE);
        // Refresh reloads the same round and also counts one action in the ad counter, so 2
        // becomes 3.
        prefs.edit().putInt("ADMOB_VISUALIZACION", 2).commit();
        shadowOf(pantalla).clickMenuItem(R.id.refresh);
        assertEquals(2, recarga(pantalla));
        assertEquals(3, prefs.getInt("ADMOB_VISUALIZACION", 0));
    }

    @Test
    public void unaPrimeraSeleccionSinConexionNoAnulaLaSiguiente() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        // The screen is set up with no network, so the spinner's first selection, made during
        // set-up, cannot reload. The network is then restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        CalendarioActivity pantalla = abrir("237", 2);
        shadowOf(cm).setActiveNetworkInfo(red);
        ((Spinner) pantalla.findViewById(R.id.jornadas)).setSelection(0);
        // A selection made once the network is back must still reload the screen, here with round
        // 1 from position 0.
        assertEquals(1, recarga(pantalla));
    }
}
