/*
 * Opens each data screen through a real Intent under Robolectric and checks what it shows, using
 * the data server in stubs/ reached through the JVM's HTTP proxy properties. The other test
 * classes also use abrir. It builds the Intent from name and value pairs and makes background
 * tasks run on the calling thread, so the screen has loaded by the time setup() returns. Two tests
 * point the proxy at a dead port or at a socket that never answers, and restore the port
 * afterwards, to see how screens behave when the server fails or hangs.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerix.widget.activities.AlineacionActivity;
import com.ralmerix.widget.activities.CalendarioActivity;
import com.ralmerix.widget.activities.ClasificacionActivity;
import com.ralmerix.widget.activities.DetallePartidoActivity;
import com.ralmerix.widget.activities.GoleadoresActivity;
import com.ralmerix.widget.activities.Head2HeadActivity;
import com.ralmerix.widget.activities.WidgetActivity;
import com.ralmerix.widget.tos.ClasificacionEquipo;
import com.ralmerix.widget.tos.Goleadores;
import com.ralmerix.widget.tos.Partido;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The data screens, opened as the app opens them, against the server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    @BeforeClass
    public static void servidor() throws Exception {
        Servidor.arrancar();
    }

    /**
     * Extras come as name and value pairs, and an odd count makes extras[i + 1] go out of bounds.
     * Integer values are put as int extras and anything else is cast to String, so any other type
     * throws ClassCastException.
     */
    static <T extends Activity> T abrir(Class<T> clase, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // The executor setting is static, so it still applies to screens opened later in the same
        // test until it is replaced.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each screen loads its data at once
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // fully shown when returned.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    private static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    private static ListView lista(Activity pantalla, int id) {
        return pantalla.findViewById(id);
    }

    @Test
    public void clasificacionCalculadaDeLosPartidosJugados() {
        ListView tabla = lista(abrir(ClasificacionActivity.class, "idliga", "237"), R.id.clasificacion);
        // Eighteen teams plus two extra rows: a header at position 0 and a final row at 19 whose
        // team is null.
        assertEquals(18 + 2, tabla.getCount());
        ClasificacionEquipo lider = (ClasificacionEquipo) tabla.getItemAtPosition(1);
        assertEquals("Benfica", lider.getEquipo());
        // The leader comes from the played matches: 6 points and position 1.
        assertEquals(6, lider.getPuntos());
        assertEquals("1", lider.getPosicion());
        assertNull(((ClasificacionEquipo) tabla.getItemAtPosition(19)).getEquipo());
    }

    @Test
    public void goleadoresConCabeceraYFilaFinal() {
        ListView tabla = lista(abrir(GoleadoresActivity.class, "idliga", "237"), R.id.goleadores);
        // Twenty-one scorers plus a header and a final row. The final row, at 22, has no player.
        assertEquals(21 + 2, tabla.getCount());
        Goleadores primero = (Goleadores) tabla.getItemAtPosition(1);
        assertEquals("Bruno Alcântara", primero.getJugador());
        assertEquals(3, primero.getGoles());
        assertNull(((Goleadores) tabla.getItemAtPosition(22)).getJugador());
    }

    @Test
    public void sinRespuestaLosGoleadoresNoMuestranLosDeOtraPantalla() {
        abrir(GoleadoresActivity.class, "idliga", "237");
        // Nothing listens on port 1, so the second screen's request fails. The first screen is
        // opened beforehand so that its rows could leak into the second.
        String puerto = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // After a failed load the list has no adapter at all, rather than one holding the
            // previous screen's rows.
            assertNull(lista(abrir(GoleadoresActivity.class, "idliga", "238"), R.id.goleadores).getAdapter());
        } finally {
            System.setProperty("http.proxyPort", puerto);
        }
    }

    @Test
    public void lasPantallasSeAbrenSinEsperarAlServidor() throws Exception {
        // Here loads run on a real background pool, which replaces the run-at-once executor. A
        // screen that waited on the network on the main thread would therefore block setup().
        ExecutorService fondo = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(fondo);
        String puerto = System.getProperty("http.proxyPort");
        // Port 0 lets the system choose a free port.
        try (ServerSocket mudo = new ServerSocket(0)) { // takes each request and never answers
            System.setProperty("http.proxyPort", String.valueOf(mudo.getLocalPort()));
            for (Class<? extends Activity> clase : Arrays.asList(CalendarioActivity.class, ClasificacionActivity.class,
                    GoleadoresActivity.class, DetallePartidoActivity.class, AlineacionActivity.class,
                    Head2HeadActivity.class, WidgetActivity.class)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase).putExtra("idPartido", 101)
                        .putExtra("equipoLocal", "Benfica").putExtra("equipoVisitante", "Porto");
                long inicio = System.nanoTime();
                Robolectric.buildActivity(clase, intent).setup();
                // sooner than a request waiting on the UI thread could time out
                assertTrue(clase.getSimpleName(), System.nanoTime() - inicio < TimeUnit.SECONDS.toNanos(15));
            }
        } finally {
            // Try-with-resources has already closed the silent socket before this finally runs, so
            // hanging requests can end while the pool is given up to 30 s.
            fondo.shutdown();
            fondo.awaitTermination(30, TimeUnit.SECONDS);
            System.setProperty("http.proxyPort", puerto);
        }
    }

    @Test
    public void detalleConEscudosMarcadorEstadoYEventos() {
        DetallePartidoActivity pantalla = abrir(DetallePartidoActivity.class,
                "idPartido", 101, "equipoLocal", "Benfica", "equipoVisitante", "Porto");
        // Match 101 ended 2-1, and its state code is shown as the final-match text.
        assertEquals("2", texto(pantalla, R.id.golesLocal));
        assertEquals("1", texto(pantalla, R.id.golesVisitante));
        assertEquals(pantalla.getString(R.string.finalPartido), texto(pantalla, R.id.estado));
        // The visiting badge is checked by the drawable resource it was created from.
        assertEquals(R.drawable.porto, shadowOf(((ImageView) pantalla.findViewById(R.id.equipoVisitante))
                .getDrawable()).getCreatedFromResId());
        assertEquals(5, lista(pantalla, R.id.eventos).getCount());

        // Refresh finishes the screen and starts it again with the same idPartido.
        shadowOf(pantalla).clickMenuItem(R.id.refresh);
        assertTrue(pantalla.isFinishing());
        assertEquals(101, shadowOf(pantalla).getNextStartedActivity().getIntExtra("idPartido", 0));
    }

    @Test
    public void estadoDelPartidoSegunSuCodigo() {
        // Each state code maps to its own text. For a match not yet started, the date and time are
        // shown instead.
        assertEquals("Descanso", texto(abrir(DetallePartidoActivity.class, "idPartido", 204), R.id.estado));
        assertEquals("Suspendido", texto(abrir(DetallePartidoActivity.class, "idPartido", 205), R.id.estado));
        assertEquals("16/08/2026 18:00", texto(abrir(DetallePartidoActivity.class, "idPartido", 206), R.id.estado));
    }

    @Test
    public void alineacionesDeOnceONoDisponibles() {
        AlineacionActivity pantalla = abrir(AlineacionActivity.class,
                "idPartido", 101, "nombreLocal", "Benfica", "nombreVisitante", "Porto");
        assertEquals("Benfica - Porto", texto(pantalla, R.id.equiposAlineacion));
        // Each side lists eleven players.
        assertEquals(11, lista(pantalla, R.id.alineacionLocal).getCount());
        assertEquals(11, lista(pantalla, R.id.alineacionVisitante).getCount());
        assertEquals(View.VISIBLE, lista(pantalla, R.id.alineacionVisitante).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.alineacionNoDisp).getVisibility());

        // Match 102 has no lineups, so only the not-available text shows and the lists are gone.
        pantalla = abrir(AlineacionActivity.class, "idPartido", 102);
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.alineacionNoDisp).getVisibility());
        assertEquals(View.GONE, lista(pantalla, R.id.alineacionLocal).getVisibility());
    }

    @Test
    public void enfrentamientosAnterioresOSinDatos() {
        Head2HeadActivity pantalla = abrir(Head2HeadActivity.class, "idPartido", 301);
        // Match 301 has two earlier meetings, and the not-available text is hidden.
        assertEquals(2, lista(pantalla, R.id.partidosH2H).getCount());
        assertEquals(View.GONE, pantalla.findViewById(R.id.H2HNoDisp).getVisibility());

        ListView jugados = lista(abrir(Head2HeadActivity.class, "idPartido", 101), R.id.partidosH2H);
        assertEquals(1, jugados.getCount()); // 301 is not played yet
        // Only the played meeting, match 401, is listed.
        assertEquals(401, ((Partido) jugados.getItemAtPosition(0)).getIdPartido());

        pantalla = abrir(Head2HeadActivity.class, "idPartido", 103);
        // Match 103 has no earlier meetings, so the not-available text replaces the list.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.H2HNoDisp).getVisibility());
        assertEquals(View.GONE, lista(pantalla, R.id.partidosH2H).getVisibility());
    }
}
