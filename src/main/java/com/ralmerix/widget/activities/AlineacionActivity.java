/*
 * Shows the two starting line-ups of one match and a navigation drawer that opens the league
 * calendar, top scorers or standings. onCreate reads the match id and team names from the
 * launching intent, fetches the line-up JSON off the main thread and fills one list per team, or
 * shows a not-available label instead. Drawer choices pass through irCalendario, irGoleadores or
 * irClasificacion, which share an interstitial ad and a counter in shared preferences that decides
 * when the ad is shown before the next screen opens. Analytics sessions are opened in onStart and
 * closed in onStop.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.AlineacionAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.json.JsonRecuperarAlineacionPartido;
import com.ralmerix.widget.tos.Alineacion;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;

public class AlineacionActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Interstitial taken from AdManager in onCreate; each navigation method replaces its listener
     * so that closing the ad opens the chosen screen.
     */
    private InterstitialAd interstitial;

    /**
     * The analytics session is only opened on API 10 or higher, matching the same check in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            FlurryAgent.onStartSession(getApplicationContext());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            FlurryAgent.onEndSession(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alineacion);

        // This first listener only asks for a new ad on close; it stays in effect until a drawer
        // choice installs its own listener.
        AdManager adManager = new AdManager();
        interstitial = adManager.getAd();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                crearAd();
            }
        });

        ListView alineacionLocal = findViewById(R.id.alineacionLocal);
        ListView alineacionVisitante = findViewById(R.id.alineacionVisitante);
        TextView alineacionNoDisponible = findViewById(R.id.alineacionNoDisp);
        TextView equipos = findViewById(R.id.equiposAlineacion);

        Bundle extras = getIntent().getExtras();
        // getInt gives 0 when the key is absent, so a missing match id still produces a request,
        // for match 0.
        int idPartido = extras.getInt("idPartido");
        equipos.setText(extras.getString("nombreLocal") + " - " + extras.getString("nombreVisitante"));

        Log.d("AlineacionActivity", String.valueOf(idPartido));
        String uri = "http://soccer.example/soccer/api.php/rest/Lineup/partido/idpartido/" + idPartido + "&callback=?";
        // The download runs in doInBackground off the main thread, while onPostExecute runs on the
        // main thread and may touch the views captured above.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... nada) {
                return JsonRecuperarAlineacionPartido.getJSONdata(uri);
            }

            @Override
            protected void onPostExecute(String response) {
        // Starts as an empty list so a JSONException leaves size 0, which falls through to the
        // not-available label.
        ArrayList<ArrayList<Alineacion>> alineaciones = new ArrayList<ArrayList<Alineacion>>();
        try {
            alineaciones = JsonRecuperarAlineacionPartido.parseJSONdataLiga(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both lists are shown only for exactly two teams of exactly eleven players each; a null
        // result, one team, or a line-up of 10 or 12 shows the label instead.
        if (alineaciones != null && alineaciones.size() == 2 && alineaciones.get(0).size() == 11 && alineaciones.get(1).size() == 11) {
            alineacionLocal.setVisibility(View.VISIBLE);
            alineacionVisitante.setVisibility(View.VISIBLE);
            AlineacionAdapter alineacionAdapterLocal = new AlineacionAdapter(AlineacionActivity.this, R.layout.alineacion_adapter, alineaciones.get(0));
            alineacionLocal.setAdapter(alineacionAdapterLocal);
            AlineacionAdapter alineacionAdapterVisitante = new AlineacionAdapter(AlineacionActivity.this, R.layout.alineacion_adapter, alineaciones.get(1));
            alineacionVisitante.setAdapter(alineacionAdapterVisitante);
        } else {
            alineacionNoDisponible.setVisibility(View.VISIBLE);
        }
            }
        }.execute();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The same string resource serves as both the open and close description of the drawer
        // toggle; syncState then matches the toolbar icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.actualizar, R.string.actualizar);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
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

        // Constantes.OPCIONES is looked up by the menu item id, so each drawer item needs an entry
        // there; a type matching none of the three options opens nothing but still closes the
        // drawer.
        int tipo = Constantes.OPCIONES.get(id).getOpcion();

        if (tipo == Opcion.OPCION_CALENDARIO) {
            irCalendario(Constantes.OPCIONES.get(id).getIdliga());
        } else if (tipo == Opcion.OPCION_GOLEADORES) {
            irGoleadores(Constantes.OPCIONES.get(id).getIdliga());
        } else if (tipo == Opcion.OPCION_CLASIFICACION) {
            irClasificacion(Constantes.OPCIONES.get(id).getIdliga());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected.
        return true;
    }

    /**
     * Needs a network connection; offline it only shows the error toast, and the counter is left
     * unchanged.
     */
    private void irCalendario(final String idligaF) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CALENDARIO_LIGA");
            }
            // Replaces the listener so that, if the ad is shown, the calendar opens only after the
            // user closes it, and a new ad is requested.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    calendario(idligaF);
                }
            });
            // The stored count runs 0 to 6; a stored 6 makes this the seventh navigation, when the
            // ad is due. Example: 0 through 5 each become one higher in the else branch, and at 6
            // the ad is shown.
            if (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    // With the ad shown, (6 + 1) % 7 stores 0 and the calendar opens later from
                    // onAdClosed rather than here.
                    editor.putInt("ADMOB_VISUALIZACION", (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else if (!interstitial.isLoading()) {
                    crearAd();
                    calendario(idligaF);
                } else {
                    // While the ad is still loading, the calendar opens without it and the count
                    // again stays at 6.
                    calendario(idligaF);
                }
            } else {
                // Outside the due turn, a new ad is requested only when none is ready or on its
                // way, so one can be loaded before the seventh turn.
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                calendario(idligaF);
                editor.putInt("ADMOB_VISUALIZACION", (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            // commit writes synchronously; on the branches that store nothing it commits an empty
            // edit.
            editor.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void calendario(String idliga) {
        Intent calendario = new Intent().setClass(AlineacionActivity.this, CalendarioActivity.class);
        calendario.putExtra("idliga", idliga);
        // Only the calendar intent carries the mostrarPubli flag, set to false, next to the league
        // id.
        calendario.putExtra("mostrarPubli", false);
        startActivity(calendario);
    }

    /**
     * Same counter and ad flow as irCalendario, shared through the same preference key, so the
     * seventh navigation of any of the three kinds is the one that shows the ad.
     */
    private void irGoleadores(final String idLigaF) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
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
            if (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else if (!interstitial.isLoading()) {
                    crearAd();
                    goleadores(idLigaF);
                } else {
                    goleadores(idLigaF);
                }
            } else {
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                goleadores(idLigaF);
                editor.putInt("ADMOB_VISUALIZACION", (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            editor.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the top-scorers screen for the given league id.
     */
    private void goleadores(String idliga) {
        Intent goleadores = new Intent().setClass(AlineacionActivity.this, GoleadoresActivity.class);
        goleadores.putExtra("idliga", idliga);
        startActivity(goleadores);
    }

    /**
     * Same counter and ad flow as irCalendario, ending on the standings screen.
     */
    private void irClasificacion(final String idLigaF) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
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
            if (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else if (!interstitial.isLoading()) {
                    crearAd();
                    clasificacion(idLigaF);
                } else {
                    clasificacion(idLigaF);
                }
            } else {
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                clasificacion(idLigaF);
                editor.putInt("ADMOB_VISUALIZACION", (sharedPreferences.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            editor.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the standings screen for the given league id.
     */
    private void clasificacion(String idliga) {
        Intent clasificacion = new Intent().setClass(AlineacionActivity.this, ClasificacionActivity.class);
        clasificacion.putExtra("idliga", idliga);
        startActivity(clasificacion);
    }

    /**
     * Uses a fresh AdManager each time to request an ad; the interstitial field is not reassigned
     * here.
     */
    private void crearAd() {
        AdManager adManager = new AdManager();
        adManager.createAd();
    }
}
