/*
 * Shows a league's top scorers. onCreate takes the league id from the intent extras, or
 * Constantes.IDLIGA if it is absent, fetches the scorers JSON on a background thread, parses it
 * into Goleadores items and lists them with a blank entry at both ends. The navigation drawer
 * leads to the calendar, scorers or standings screens through the same seventh-turn interstitial
 * counter ("ADMOB_VISUALIZACION" in Constantes.SHARED_NOTIF) that DetallePartidoActivity uses.
 * Choosing scorers from here starts another instance of this screen on top of the current one.
 */
package com.ralmerix.widget.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.GoleadoresAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.json.JsonRecuperarGoleadores;
import com.ralmerix.widget.tos.Goleadores;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;

public class GoleadoresActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so every instance of this screen shares it, and it outlives them.
     */
    private static String respuestaWSGoleadores;
    /**
     * Prepared in onCreate with a listener that only requests a new ad. irCalendario, irGoleadores
     * and irClasificacion each replace that listener before any show.
     */
    private InterstitialAd interstitial;
    /**
     * Stays null until a parse succeeds. Each instance holds its own list, so a failed parse
     * shows no list.
     */
    ArrayList<Goleadores> goleadores;

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry sessions open and end only on API level 10 (GINGERBREAD_MR1) and above, with the
        // same check in onStart and onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            FlurryAgent.onStartSession(getApplicationContext());
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        //Finaliza sesion de Flurry
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            FlurryAgent.onEndSession(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goleadores);
        //Inicializamos Ad
        AdManager manager = new AdManager();
        interstitial = manager.getAd();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                crearAd();
            }
        });

        //Obtenemos el id de liga.
        String idLiga = Constantes.IDLIGA;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getString with a default covers a missing key, and the null check covers an intent
            // with no extras, so idLiga is Constantes.IDLIGA in both cases.
            idLiga = b.getString("idliga",Constantes.IDLIGA);
        }
        // The league id goes into the path, followed by "&callback=?". url is effectively final,
        // which lets the anonymous task read it.
        String url = "http://soccer.example/soccer/api.php/rest/Jugadores/goleadores/idliga/"
                + idLiga + "&callback=?";

        // One blank Goleadores is created up front and later inserted twice into the parsed list.
        Goleadores enBlanco = new Goleadores();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... nada) {
                return JsonRecuperarGoleadores.getJSONdata(url);
            }

            @Override
            protected void onPostExecute(String respuesta) {
        // Runs on the UI thread. Every instance overwrites the static field with its latest
        // response before parsing.
        respuestaWSGoleadores = respuesta;
        try {
            // On JSONException, goleadores stays null.
            goleadores = JsonRecuperarGoleadores.parseJSONdata(respuestaWSGoleadores);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(goleadores != null) {
            // The same blank object is added first and last, so 10 parsed scorers give 12 rows:
            // blank, the 10 scorers in parsed order, then blank.
            goleadores.add(0, enBlanco);
            goleadores.add(enBlanco);
            //Añadimos goleadores
            ListView goleadoresList = findViewById(R.id.goleadores);
            // The adapter receives the padded list itself, so both blank entries become rows.
            goleadoresList.setAdapter(new GoleadoresAdapter(GoleadoresActivity.this, R.layout.goleadores_adapter,
                    goleadores));
        }
            }
        }.execute();
        // The fetch only starts above; the toolbar and drawer are set up before the response
        // arrives.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle uses R.string.actualizar for both its open and close descriptions. syncState
        // aligns the toolbar icon with the drawer's state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.actualizar, R.string.actualizar);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Looked up by the menu item's id. An option matching none of the three constants only
        // closes the drawer.
        int opcionSeleccionada = Constantes.OPCIONES.get(id).getOpcion();

        if (opcionSeleccionada == Opcion.OPCION_CALENDARIO) {
            irCalendario(Constantes.OPCIONES.get(id).getIdliga());
        } else if (opcionSeleccionada == Opcion.OPCION_GOLEADORES) {
            irGoleadores(Constantes.OPCIONES.get(id).getIdliga());
        } else if (opcionSeleccionada == Opcion.OPCION_CLASIFICACION) {
            irClasificacion(Constantes.OPCIONES.get(id).getIdliga());
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * When offline, a toast is shown and the counter is left as it is. On the seventh turn (stored
     * 6), a loaded ad is shown and 0 is stored, and the calendar opens from onAdClosed.
     */
    private void irCalendario(final String idligaF) {
        //Contador de visualizaciones del Ad.
        final SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CALENDARIO_LIGA");
            }
            // Set before any show, so that closing the ad requests the next one and opens the
            // calendar for the chosen league.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    calendario(idligaF);
                }
            });
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else {
                    //No se ha cargado el Ad.
                    if (!interstitial.isLoading()) {
                        // With no loaded ad on the seventh turn, nothing is written, so the
                        // counter stays at 6 and the next choice tries again; the calendar opens
                        // at once.
                        crearAd();
                    }
                    calendario(idligaF);
                }
            } else {
                //No le toca a Admob.
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    // Outside the seventh turn, a new ad is requested only when none is loaded or
                    // loading, and the stored count moves up by one, wrapping at 7.
                    crearAd();
                }
                calendario(idligaF);
                edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            // commit writes the count synchronously, so the next choice on any screen using
            // Constantes.SHARED_NOTIF reads it.
            edit.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void calendario(String idLiga) {
        Intent intent = new Intent().setClass(this, CalendarioActivity.class);
        intent.putExtra("idliga", idLiga);
        // mostrarPubli false is sent only with the calendar intent.
        intent.putExtra("mostrarPubli", false);
        //Iniciamos actividad.
        startActivity(intent);
    }

    /**
     * Same counter flow as irCalendario, with its own Flurry event and goleadores as the target,
     * both directly and from onAdClosed.
     */
    private void irGoleadores(final String idLigaF) {
        //Contador de visualizaciones del Ad.
        final SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("GOLEADORES_LIGA");
            }
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    goleadores(idLigaF);
                }
            });
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else {
                    //No se ha cargado el Ad.
                    if (!interstitial.isLoading()) {
                        crearAd();
                    }
                    goleadores(idLigaF);
                }
            } else {
                //No le toca a Admob.
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                goleadores(idLigaF);
                edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            edit.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void goleadores(String idLiga) {
        // Starts a new instance of this activity over the current one, which then fetches the
        // scorers of the chosen league.
        Intent intent = new Intent().setClass(this, GoleadoresActivity.class);
        intent.putExtra("idliga", idLiga);
        //Iniciamos actividad.
        startActivity(intent);
    }

    /**
     * Same counter flow as irCalendario, with its own Flurry event and clasificacion as the
     * target, both directly and from onAdClosed.
     */
    private void irClasificacion(final String idLigaF) {
        //Contador de visualizaciones del Ad.
        final SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CLASIFICACION_LIGA");
            }
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    clasificacion(idLigaF);
                }
            });
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else {
                    //No se ha cargado el Ad.
                    if (!interstitial.isLoading()) {
                        crearAd();
                    }
                    clasificacion(idLigaF);
                }
            } else {
                //No le toca a Admob.
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                clasificacion(idLigaF);
                edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            edit.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void clasificacion(String idLiga) {
        Intent intent = new Intent().setClass(this, ClasificacionActivity.class);
        intent.putExtra("idliga", idLiga);
        //Iniciamos actividad.
        startActivity(intent);
    }

    /**
     * Calls createAd on a new AdManager; the interstitial field is not reassigned here.
     */
    private void crearAd() {
        //Adspace Interticial.
        AdManager manager = new AdManager();
        manager.createAd();
    }
}
