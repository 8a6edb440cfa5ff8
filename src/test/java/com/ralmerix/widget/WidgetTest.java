/*
 * Checks the widget screen for match 101 and the fixture links and row rules around it, using
 * PantallasTest.abrir and CalendarioTest.abrir against the test data server. Rows are read by
 * asking a list's adapter for a new view at a position, so rows off screen can be checked as well.
 * Row backgrounds are compared as ColorDrawable colours against the app's colour resources, with 0
 * standing for no colour background. Notification switches are checked both in shared preferences
 * and in the topic changes read through AplicacionTest.temas.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralmerix.widget.activities.AlineacionActivity;
import com.ralmerix.widget.activities.CalendarioActivity;
import com.ralmerix.widget.activities.ClasificacionActivity;
import com.ralmerix.widget.activities.DetallePartidoActivity;
import com.ralmerix.widget.activities.Head2HeadActivity;
import com.ralmerix.widget.activities.WidgetActivity;
import com.ralmerix.widget.adapter.ClasificacionAdapter;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.tos.ClasificacionEquipo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The widget of match 101 (Benfica 2-1 Porto), the fixtures links and the row rules. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @BeforeClass
    public static void servidor() throws Exception {
        Servidor.arrancar();
    }

    private static WidgetActivity widget() {
        // The two template ids are Integers, so abrir puts them with the int overload of putExtra.
        return PantallasTest.abrir(WidgetActivity.class, "idPartido", 101, "equipoLocal", "Benfica",
                "equipoVisitante", "Porto", "idPlantillaLocal", 3, "idPlantillaVisitante", 12);
    }

    private static int filas(Activity pantalla, int lista) {
        // Counts the adapter's rows, including any extra header or final rows, not only the
        // visible ones.
        return ((ListView) pantalla.findViewById(lista)).getAdapter().getCount();
    }

    private static View fila(Activity pantalla, int lista, int i) {
        ListView lv = pantalla.findViewById(lista);
        // Passing null as convertView makes the adapter build a new row, so the result does not
        // depend on what the ListView has laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** 0 if it has no background. */
    private static int fondo(View vista) {
        // Any other Drawable, or none at all, also gives 0.
        return vista.getBackground() instanceof ColorDrawable ? ((ColorDrawable) vista.getBackground()).getColor() : 0;
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void elWidgetMuestraMarcadorEventosPestanasClasificacionGoleadoresYAvisos() {
        WidgetActivity w = widget();
        View raiz = w.getWindow().getDecorView();
        assertEquals("2", texto(raiz, R.id.golesLocal));
        assertEquals("1", texto(raiz, R.id.golesVisitante));
        assertEquals(w.getString(R.string.finalPartido), texto(raiz, R.id.estado));

        // Five events plus one extra row.
        assertEquals(5 + 1, filas(w, R.id.eventos));
        // Row 0 shows the first event on the home side as minute, type and player.
        assertEquals("23' gol Tiago Seixas", texto(fila(w, R.id.eventos, 0), R.id.eventoLocal));

        TabHost pestanas = w.findViewById(R.id.tabHost);
        // The tab host must hold four tabs tagged "TAB 1" to "TAB 4".
        for (int t = 1; t <= 4; t++) {
            assertNotNull(shadowOf(pestanas).getSpecByTag("TAB " + t));
        }

        // Eighteen teams plus a header and a final row.
        assertEquals(18 + 2, filas(w, R.id.clasificacion));
        View benfica = fila(w, R.id.clasificacion, 1), porto = fila(w, R.id.clasificacion, 12);
        assertEquals("Benfica", texto(benfica, R.id.equipoClasif));
        assertEquals("Porto", texto(porto, R.id.equipoClasif));
        // Both teams of the match, at rows 1 and 12, get the highlight colour, while another row
        // such as row 2 keeps the normal row colour.
        assertEquals(color(R.color.equipoMarcado), fondo(benfica));
        assertEquals(color(R.color.equipoMarcado), fondo(porto));
        assertEquals(color(R.color.fondoFila), fondo(fila(w, R.id.clasificacion, 2)));

        assertEquals(21 + 2, filas(w, R.id.goleadores));
        View pichichi = fila(w, R.id.goleadores, 1);
        // The top scorer's row shows player, team and goals in their own text views.
        assertEquals("Bruno Alcântara Sporting 3", texto(pichichi, R.id.jugadorGoleador) + " "
                + texto(pichichi, R.id.equipoGoleador) + " " + texto(pichichi, R.id.golesGoleador));

        // Row 0 is the end-of-round switch and row 3 a team's, as the next test uses.
        assertEquals(19, filas(w, R.id.notificaciones));
        // Called directly only to check that it returns without throwing.
        w.displayInterstitial();
    }

    @Test
    public void cadaInterruptorGuardaSuCanalYCambiaSuSuscripcion() {
        WidgetActivity w = widget();
        SharedPreferences avisos = w.getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        AplicacionTest.temas(); // drops the start's "subscribe finJornada"

        View fila = fila(w, R.id.notificaciones, 3);
        assertEquals("Benfica", texto(fila, R.id.nombreNotif));
        CompoundButton benfica = fila.findViewById(R.id.togglebutton);
        // Each click flips the switch and writes the team's key. The two clicks subscribe and then
        // unsubscribe that team's topic, in that order.
        benfica.performClick();
        assertTrue(avisos.getBoolean("benfica", false));
        benfica.performClick();
        assertFalse(avisos.getBoolean("benfica", true));
        assertEquals(Arrays.asList("subscribe benfica", "unsubscribe benfica"), AplicacionTest.temas());

        CompoundButton finJornada = fila(w, R.id.notificaciones, 0).findViewById(R.id.togglebutton);
        // finJornada starts on, matching the start-up subscription, so one click turns it off and
        // unsubscribes it.
        assertTrue(finJornada.isChecked());
        finJornada.performClick();
        assertFalse(avisos.getBoolean("finJornada", true));
        assertEquals(Arrays.asList("unsubscribe finJornada"), AplicacionTest.temas());
    }

    private static Intent abre(Activity pantalla, View fila, int enlace, Class<?> clase) {
        // Clicks a link inside the row, then checks which screen was started and that it carries
        // match 103.
        fila.findViewById(enlace).performClick();
        Intent abierta = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(clase.getName(), abierta.getComponent().getClassName());
        assertEquals(103, abierta.getIntExtra("idPartido", 0));
        return abierta;
    }

    @Test
    public void losEnlacesAbrenSuPartidoYLaCopaOcultaDetalleYAlineaciones() {
        CalendarioActivity liga = CalendarioTest.abrir("237", 1);
        View aves = fila(liga, R.id.partidos, 2); // 103, Aves - Tondela
        Intent detalle = abre(liga, aves, R.id.enlaceDetalle, DetallePartidoActivity.class);
        // The detail screen gets the team names as equipoLocal and equipoVisitante, while the
        // lineup screen gets them as nombreLocal and nombreVisitante.
        assertEquals("Aves-Tondela", detalle.getStringExtra("equipoLocal") + "-" + detalle.getStringExtra("equipoVisitante"));
        Intent alineacion = abre(liga, aves, R.id.enlaceAlineacion, AlineacionActivity.class);
        assertEquals("Aves-Tondela", alineacion.getStringExtra("nombreLocal") + "-" + alineacion.getStringExtra("nombreVisitante"));
        abre(liga, aves, R.id.enlaceH2H, Head2HeadActivity.class);

        View copa = fila(CalendarioTest.abrir("239", 1), R.id.partidos, 0);
        // In the cup, league 239, fixtures hide the detail and lineup links but keep the
        // head-to-head link.
        assertEquals(View.GONE, copa.findViewById(R.id.enlaceDetalle).getVisibility());
        assertEquals(View.GONE, copa.findViewById(R.id.enlaceAlineacion).getVisibility());
        assertEquals(View.VISIBLE, copa.findViewById(R.id.enlaceH2H).getVisibility());
    }

    @Test
    public void laPosicionSeColoreaPorZonaYCadaEventoVaAlLadoDeSuEquipo() {
        ClasificacionActivity tabla = PantallasTest.abrir(ClasificacionActivity.class, "idliga", "237");
        int verde = color(R.color.zonaVerde), amarillo = color(R.color.zonaAmarilla), rojo = color(R.color.zonaRoja);
        // Indexed by position, so index 0 is unused. Positions 1 to 3 are green, 4 and 5 yellow,
        // 17 and 18 red, and the rest have no colour.
        int[] colores = {0, verde, verde, verde, amarillo, amarillo, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, rojo, rojo};
        for (int i = 1; i <= 18; i++) {
            TextView posicion = fila(tabla, R.id.clasificacion, i).findViewById(R.id.posicionClasif);
            assertEquals(String.valueOf(i), posicion.getText().toString());
            assertEquals("posición " + i, colores[i], fondo(posicion));
        }
        // the same leader's row, in a league without zones
        ListView lv = tabla.findViewById(R.id.clasificacion);
        ClasificacionEquipo lider = (ClasificacionEquipo) lv.getItemAtPosition(1);
        // The adapter is built by hand with the supercopa id, and the same position 1 row then
        // gets no colour background.
        ClasificacionAdapter sinZonas = new ClasificacionAdapter(tabla, R.layout.clasificacion_adapter,
                new ArrayList<ClasificacionEquipo>(Arrays.asList(lider)), 0, 0, Constantes.IDSUPERCOPA);
        assertEquals(0, fondo(sinZonas.getView(0, null, lv).findViewById(R.id.posicionClasif)));

        DetallePartidoActivity detalle = PantallasTest.abrir(DetallePartidoActivity.class,
                "idPartido", 102, "equipoLocal", "Sporting", "equipoVisitante", "Braga");
        View local = fila(detalle, R.id.eventos, 0), visitante = fila(detalle, R.id.eventos, 1);
        // A home event fills only the left text and a visitor's only the right one, leaving the
        // other side empty.
        assertEquals("12' gol Bruno Alcântara|", texto(local, R.id.eventoLocal) + "|" + texto(local, R.id.eventoVisitante));
        assertEquals("|40' gol Zé Quintas", texto(visitante, R.id.eventoLocal) + "|" + texto(visitante, R.id.eventoVisitante));
    }
}
