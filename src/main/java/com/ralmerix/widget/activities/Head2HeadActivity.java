/*
 * Shows the head-to-head history for the match whose id arrives in the intent, and hosts a
 * navigation drawer that leads to league calendar, scorer and standings screens. onCreate starts a
 * background download whose result is parsed on the UI thread into a list or, when nothing usable
 * comes back, into a no-data message. Each drawer choice goes through a counter stored in
 * preferences that decides, on every seventh online navigation, whether the interstitial is shown
 * first. When the ad is shown, its close listener performs the navigation in place of the direct
 * call.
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
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.Head2HeadAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.json.JsonHead2Head;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.tos.Partido;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;

public class Head2HeadActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * One interstitial is shared by all drawer choices; each navigation method replaces its close
     * listener, so closing the ad opens whichever screen was requested last.
     */
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h2h);

        // Until a drawer choice installs a navigating listener, closing the ad only requests a new
        // one.
        interstitial = new AdManager().getAd();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                crearAd();
            }
        });

        TextView sinDatos = findViewById(R.id.H2HNoDisp);

        // The intent must carry extras; getInt yields 0 when the id is absent, and the request
        // then uses that 0.
        String idPartido = String.valueOf(getIntent().getExtras().getInt("idPartido"));


        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... nada) {
                // Runs off the main thread; the body it returns is handed unchanged to
                // onPostExecute.
                return JsonHead2Head.getJSONdata("http://scores.example/soccer/api.php/rest/PartidoLive/head2head/idpartido/"+idPartido+ "&callback=?");
            }

            @Override
            protected void onPostExecute(String respuestaWS) {
        ArrayList<Partido> partidos = new ArrayList<>();
        try {
            // On a JSONException the list keeps its empty initial value, so it reaches the no-data
            // branch below, as a null parser result does.
            partidos = JsonHead2Head.parseJSONdata(respuestaWS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout layoutH2H = findViewById(R.id.layoutH2H);
        ListView listaPartidos = findViewById(R.id.partidosH2H);
        if(partidos != null && partidos.size() > 0) {
            listaPartidos.setAdapter(new Head2HeadAdapter(Head2HeadActivity.this, R.layout.head2head_adapter, partidos));
        }else {
            // Centering the container keeps the no-data text in the middle once the list leaves
            // the layout through GONE.
            layoutH2H.setGravity(Gravity.CENTER);
            listaPartidos.setVisibility(View.GONE);
            sinDatos.setVisibility(View.VISIBLE);
        }
            }
        }.execute();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Both accessibility descriptions reuse the same string resource.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.actualizar, R.string.actualizar);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        // Handle navigation view item clicks here.
        int idOpcion = item.getItemId();

        // The menu item id is the key into OPCIONES; an option kind other than the three handled
        // here only closes the drawer.
        int opcion = Constantes.OPCIONES.get(idOpcion).getOpcion();
        if(opcion == Opcion.OPCION_CALENDARIO) {
            irCalendario(Constantes.OPCIONES.get(idOpcion).getIdliga());
        }else if(opcion == Opcion.OPCION_GOLEADORES) {
            irGoleadores(Constantes.OPCIONES.get(idOpcion).getIdliga());
        }else if(opcion == Opcion.OPCION_CLASIFICACION) {
            irClasificacion(Constantes.OPCIONES.get(idOpcion).getIdliga());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Offline, only a toast appears and the counter is untouched. Online, the stored
     * ADMOB_VISUALIZACION value n is read and n+1 is compared with 7. With n=6 and a loaded ad,
     * the ad is shown, 7 % 7 = 0 is stored and navigation waits for onAdClosed. With n=6 and no
     * loaded ad, navigation happens at once, a load starts if none is running, and the counter
     * stays 6, so the next choice tries again. With n=2, navigation is immediate and 3 is stored.
     */
    private void irCalendario(final String idLigaF) {

        SharedPreferences prefs =
                getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        if(NetworkUtils.isOnline(getApplicationContext())) {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CALENDARIO_LIGA");
            }
            // The listener is installed before the show decision so that a shown ad leads to this
            // league's calendar when it closes.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    calendario(idLigaF);
                }
            });

            if((prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) == 7) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                }else {
                    if(!interstitial.isLoading()) {
                        crearAd();
                    }
                    calendario(idLigaF);
                }
            }else {
                if(!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                calendario(idLigaF);
                editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            // commit writes synchronously; on the path that skips putInt it writes nothing new.
            editor.commit();
        }else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }

    }

    private void calendario(String idLiga) {
        Intent intent = new Intent().setClass(this, CalendarioActivity.class);
        intent.putExtra("idliga", idLiga);
        // Only the calendar screen is told not to show its own advertising.
        intent.putExtra("mostrarPubli", false);
        startActivity(intent);
    }

    /**
     * Follows the same counter, ad and offline rules as irCalendario, but logs its own analytics
     * event and ends on the scorers screen.
     */
    private void irGoleadores(final String idLigaF) {

        SharedPreferences prefs =
                getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();


        if(NetworkUtils.isOnline(getApplicationContext())) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("GOLEADORES_LIGA");
            }
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    goleadores(idLigaF);
                }
            });


            if((prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) == 7) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                }else {
                    if(!interstitial.isLoading()) {
                        crearAd();
                    }
                    goleadores(idLigaF);
                }
            }else {
                if(!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                goleadores(idLigaF);
                editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            editor.commit();


        }else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void goleadores(String idLiga) {
        Intent intent = new Intent().setClass(this, GoleadoresActivity.class);
        intent.putExtra("idliga", idLiga);
        startActivity(intent);
    }

    /**
     * Follows the same flow as irCalendario, ending on the standings screen.
     */
    private void irClasificacion(final String idLigaF) {
        SharedPreferences prefs =
                getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if(NetworkUtils.isOnline(getApplicationContext())) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CLASIFICACION_LIGA");
            }
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    clasificacion(idLigaF);
                }
            });


            if((prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) == 7) {
                if(interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                }else {
                    if(!interstitial.isLoading()) {
                        crearAd();
                    }
                    clasificacion(idLigaF);
                }
            }else {
                if(!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                clasificacion(idLigaF);
                editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            editor.commit();
        }else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void clasificacion(String idLiga) {
        Intent intent = new Intent().setClass(this, ClasificacionActivity.class);
        intent.putExtra("idliga", idLiga);
        startActivity(intent);
    }

    /**
     * Delegates to a new AdManager. The navigation methods call this only when no ad is loaded or
     * loading, or after an ad has closed.
     */
    private void crearAd() {
        new AdManager().createAd();
    }
}
