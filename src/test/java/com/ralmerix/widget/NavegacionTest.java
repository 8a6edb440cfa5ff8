/*
 * Drives the side menu of the scorers screen. Each option starts the right screen with its league
 * id, and each screen started adds one to the ADMOB_VISUALIZACION counter in shared preferences.
 * The seventh counted action resets the counter and shows an ad, and the chosen screen opens only
 * after that. With no network, an option shows an error toast and neither counts nor opens
 * anything. Each test opens a fresh screen, and the data server is started once for the class.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ralmerix.widget.activities.CalendarioActivity;
import com.ralmerix.widget.activities.ClasificacionActivity;
import com.ralmerix.widget.activities.GoleadoresActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A screen's side menu, with the ad every seven counted actions. */
@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    private GoleadoresActivity pantalla;
    private SharedPreferences prefs;

    @BeforeClass
    public static void servidor() throws Exception {
        Servidor.arrancar();
    }

    @Before
    public void abrir() {
        pantalla = PantallasTest.abrir(GoleadoresActivity.class);
        prefs = pantalla.getSharedPreferences("NOTIF_PortugueseWidget", Context.MODE_PRIVATE);
    }

    private void elegir(int opcion) {
        NavigationView menu = pantalla.findViewById(R.id.nav_view);
        // Runs the item as if tapped, which reaches the screen's navigation handling.
        menu.getMenu().performIdentifierAction(opcion, 0);
    }

    private void abre(Class<?> clase, String idliga) {
        // Takes the next Intent the screen started. If none was started this is null, and the next
        // line throws NullPointerException.
        Intent abierta = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(clase.getName(), abierta.getComponent().getClassName());
        assertEquals(idliga, abierta.getStringExtra("idliga"));
    }

    @Test
    public void cadaOpcionAbreSuPantallaConSuCompeticion() {
        elegir(R.id.clasificacion_liga);
        // 237 is the league's id and 239 the cup's in the server data. Two opened screens leave
        // the counter at 2.
        abre(ClasificacionActivity.class, "237");
        elegir(R.id.partidos_copa);
        abre(CalendarioActivity.class, "239");
        assertEquals(2, prefs.getInt("ADMOB_VISUALIZACION", 0));
    }

    @Test
    public void laSeptimaAccionMuestraElAnuncioYSigueAlCerrarlo() {
        // Starting at 5, the next action makes 6 and opens its screen at once.
        prefs.edit().putInt("ADMOB_VISUALIZACION", 5).commit();
        elegir(R.id.partidos_supercopa);
        abre(CalendarioActivity.class, "238");
        assertEquals(6, prefs.getInt("ADMOB_VISUALIZACION", 0));

        elegir(R.id.goleadores_supercopa);
        // The seventh action resets the counter to 0 and starts nothing yet. The -1 default shows
        // the key was written, not missing.
        assertEquals(0, prefs.getInt("ADMOB_VISUALIZACION", -1));
        assertNull(shadowOf(pantalla).getNextStartedActivity());
        // Draining the main looper lets the ad's closing be handled, and only then is the chosen
        // screen started.
        shadowOf(Looper.getMainLooper()).idle();
        abre(GoleadoresActivity.class, "238");
    }

    @Test
    public void sinConexionAvisaYNoCuentaNiAbreNada() {
        prefs.edit().putInt("ADMOB_VISUALIZACION", 3).commit();
        ConnectivityManager cm = (ConnectivityManager) pantalla.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the online check report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        elegir(R.id.goleadores_liga);
        assertEquals(pantalla.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pantalla).getNextStartedActivity());
        assertEquals(3, prefs.getInt("ADMOB_VISUALIZACION", 0));
    }

    @Test
    public void atrasCierraPrimeroElMenuAbierto() {
        DrawerLayout drawer = pantalla.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press must close the drawer rather than finish the screen.
        pantalla.onBackPressed();
        // closing is animated: it only moves on while drawn
        Canvas lienzo = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Draws up to 60 frames of 16 ms, about one second, and stops as soon as the drawer
        // reports closed.
        for (int i = 0; i < 60 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            pantalla.getWindow().getDecorView().draw(lienzo);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(pantalla.isFinishing());
        // With the drawer closed, back now finishes the screen.
        pantalla.onBackPressed();
        assertTrue(pantalla.isFinishing());
    }
}
