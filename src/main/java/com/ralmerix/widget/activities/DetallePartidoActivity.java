/*
 * Shows one match. onCreate reads the match id and both team names from the intent extras, fetches
 * the match JSON on a background thread, and then, back on the UI thread, fills in the crests,
 * score, status and an event list. The navigation drawer and the refresh menu item lead to the
 * calendar, scorers or standings screens, or reload this one. All four choices share one counter
 * stored in SharedPreferences under "ADMOB_VISUALIZACION", and that counter decides when the
 * interstitial comes first. When the ad is shown, the move to the next screen waits for its
 * onAdClosed callback; otherwise it happens at once.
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
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.DetalleAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.json.JsonRecuperarDetallePartido;
import com.ralmerix.widget.json.JsonRecuperarPartido;
import com.ralmerix.widget.tos.DetallePartido;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;

/**
 * Detalle del partido
 *
 */
public class DetallePartidoActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * Taken from AdManager in onCreate and replaced on each refresh. Each ir* method, and the
     * refresh item, swaps its listener so that closing the ad opens the screen that was chosen.
     */
    private InterstitialAd interstitial;
    /**
     * These three values are kept from the launching intent so that actualizar can put them back
     * before it restarts this screen.
     */
    private int idPartido;
    private String equipoLocal;
    private String equipoVisitante;


    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session opens only on API level 10 (GINGERBREAD_MR1) and above. onStop uses
        // the same check, so each session opened here is also ended there.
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

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_partido);
        //Inicializamos Ad
        AdManager manager = new AdManager();
        // This first listener only requests another ad after the current one closes. It stays in
        // place until a drawer or menu choice replaces it.
        interstitial = manager.getAd();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                crearAd();
            }
        });

        // Obtenemos parametros extra.
        Bundle b = getIntent().getExtras();
        // getInt gives 0 when the extra is missing. String.valueOf turns a missing team name into
        // the text "null" rather than a null reference, so actualizar always has strings to put
        // back.
        idPartido = b.getInt("idPartido");
        equipoLocal = String.valueOf(b.getString("equipoLocal"));
        equipoVisitante = String.valueOf(b.getString("equipoVisitante"));
        //Obtenemos la respuesta del WS

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... nada) {
                // Runs off the UI thread. The match id is appended straight into the path, so id
                // 1234 gives ".../idpartido/1234&callback=?". The raw response text is handed to
                // onPostExecute.
                return JsonRecuperarPartido.getJSONdata("http://soccer.example/soccer/api.php/rest/EventosPartidos/datosV2/idpartido/"
                        + idPartido + "&callback=?");
            }

            // Runs on the UI thread, so it may touch views. On a JSONException the stack trace is
            // printed and the layout keeps whatever it showed before.
            @Override
            protected void onPostExecute(String respuestaWSDetallePartido) {

        //Procesamos el detalle del partido.
        DetallePartido partido;

        try {
            partido = JsonRecuperarDetallePartido.
                    parseJSONdata(getApplicationContext(), respuestaWSDetallePartido);

            ImageView logoLocal = findViewById(R.id.equipoLocal);
            ImageView logoVisitante = findViewById(R.id.equipoVisitante);

            // Drops the last four characters of the crest file name to get a drawable resource
            // name, so "escudo.png" becomes "escudo". getIdentifier returns 0 when no drawable in
            // this package has that name.
            String imageName = partido.getEscudoLocal().substring(0, partido.getEscudoLocal().length() - 4);
            int logoId = getApplicationContext().getResources()
                    .getIdentifier(imageName, "drawable", getApplicationContext().getPackageName());
            logoLocal.setImageResource(logoId);

            // Same name-to-drawable lookup, this time for the away crest.
            String imageNameV = partido.getEscudoVisitante().substring(0, partido.getEscudoVisitante().length() - 4);
            int logoIdV = getApplicationContext().getResources()
                    .getIdentifier(imageNameV, "drawable", getApplicationContext().getPackageName());
            logoVisitante.setImageResource(logoIdV);

            if(partido != null) {
                TextView golesLocal = findViewById(R.id.golesLocal);
                TextView golesVisitante = findViewById(R.id.golesVisitante);
                TextView estado = findViewById(R.id.estado);

                golesLocal.setText(partido.getGolesLocal().toString());
                golesVisitante.setText(partido.getGolesVisitante().toString());

                // Maps the status code to text. HT, FT or TR, AB and Pen each pick a fixed string,
                // and S shows the match date instead. Any other code c shows as the juego string
                // followed by " - c". A null status leaves the estado view untouched.
                if(partido.getEstado() != null) {
                    if (partido.getEstado().equals("HT")) {
                        estado.setText(getString(R.string.descanso));
                    } else if (partido.getEstado().equals("FT") || partido.getEstado().equals("TR")) {
                        estado.setText(getString(R.string.finalPartido));
                    } else if (partido.getEstado().equals("AB")) {
                        estado.setText(getString(R.string.suspendido));
                    } else if (partido.getEstado().equals("Pen")) {
                        estado.setText(getString(R.string.penalties));
                    } else if (partido.getEstado().equals("S")) {
                        estado.setText(partido.getFecha());
                    } else {
                        estado.setText(getString(R.string.juego) + " - " + partido.getEstado());
                    }
                }

                //Añadimos el adaptador de eventos.
                ListView evento = findViewById(R.id.eventos);
                // DetalleAdapter receives the event list together with the two getIdPlantilla
                // values, local first and then visitante.
                evento.setAdapter(new DetalleAdapter(DetallePartidoActivity.this, R.layout.detalleadapter,
                        partido.getEventos(), partido.getIdPlantillaLocal(), partido.getIdPlantillaVisitante()));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
            }
        }.execute();
        // The task is only started above. The toolbar and drawer are set up here before the
        // response arrives, because onPostExecute runs later on the UI thread.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle uses R.string.actualizar for both its open and close descriptions. syncState
        // aligns the toolbar icon with the drawer's current state.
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


        // Constantes.OPCIONES is looked up by the menu item's id. An item whose option matches
        // none of the three constants only closes the drawer.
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
     * Opens the calendar behind the shared ad counter. When offline, a toast is shown and the
     * counter is not touched.
     */
    private void irCalendario(final String idligaF) {
        //Contador de visualizaciones del Ad.
        final SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CALENDARIO_LIGA");
            }
            // The listener is set before any show, so closing the ad both requests the next one
            // and opens the calendar for this league. Without it, the move would not happen once
            // the ad is displayed.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    calendario(idligaF);
                }
            });
            // Counter trace: a stored 5 gives 6, which is not 7, so the else branch navigates and
            // stores 6. Next time 6+1 is 7, so a loaded ad is shown and (6+1)%7 = 0 is stored,
            // with navigation left to onAdClosed. The stored value stays within 0..6.
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else {
                    //No se ha cargado el Ad.
                    if (!interstitial.isLoading()) {
                        // On the seventh turn with no loaded ad, a new one is requested only if
                        // none is loading, and the screen opens at once. No value is written in
                        // this branch, so the counter stays at 6 and the next choice tries to show
                        // the ad again.
                        crearAd();
                    }
                    calendario(idligaF);
                }
            } else {
                //No le toca a Admob.
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    // Outside the seventh turn, a new ad is requested only when none is loaded or
                    // loading, so an ad that is already loaded is kept for its turn.
                    crearAd();
                }
                calendario(idligaF);
                edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            // commit writes the count synchronously before the method returns, so the next choice
            // reads the updated value.
            edit.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void calendario(String idLiga) {
        Intent intent = new Intent().setClass(DetallePartidoActivity.this, CalendarioActivity.class);
        intent.putExtra("idliga", idLiga);
        // mostrarPubli false is passed only to the calendar screen; the scorers and standings
        // intents carry just idliga.
        intent.putExtra("mostrarPubli", false);
        //Iniciamos actividad.
        startActivity(intent);
    }

    /**
     * Same flow as irCalendario, with its own Flurry event and goleadores as the target, both
     * directly and from onAdClosed.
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
                if (interstitial.isLoaded()) {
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
        Intent intent = new Intent().setClass(DetallePartidoActivity.this, GoleadoresActivity.class);
        intent.putExtra("idliga", idLiga);
        //Iniciamos actividad.
        startActivity(intent);
    }

    /**
     * Same flow as irCalendario, with its own Flurry event and clasificacion as the target, both
     * directly and from onAdClosed.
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
                if (interstitial.isLoaded()) {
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
        Intent intent = new Intent().setClass(DetallePartidoActivity.this, ClasificacionActivity.class);
        intent.putExtra("idliga", idLiga);
        //Iniciamos actividad.
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The top menu comes from R.menu.calendario. Only its refresh item is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.calendario, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Contador de visualizaciones del Ad.
        final SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        //Item actualizar del TOP MENU DERECHO.
        if (item.getItemId() == R.id.refresh) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("REFRESH_DETALLE_PARTIDO");
            }
            //Inicializamos Ad.
            AdManager manager = new AdManager();
            // A refresh takes a new interstitial from AdManager and gives it a listener that
            // reloads this screen when the ad closes. The counter steps are the same as in
            // irCalendario, except that no network check is made first.
            interstitial = manager.getAd();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    crearAd();
                    actualizar();
                }
            });
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 7) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
                } else {
                    //No se ha cargado el Ad.
                    if (!interstitial.isLoading()) {
                        crearAd();
                    }
                    actualizar();
                }
            } else {
                //No le toca a Admob.
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    crearAd();
                }
                actualizar();
                edit.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 7);
            }
            edit.commit();
            return true;
        } else {
            // Any other item goes to the default handling of AppCompatActivity.
            return super.onOptionsItemSelected(item);
        }
    }

    /**Metodo para actualizar*/
    public void actualizar() {
        //Colocamos parametros.
        getIntent().putExtra("idPartido", idPartido);
        // The saved values are written back into this activity's own intent, and that same intent
        // is used to start the screen again, so the new onCreate fetches the same match anew.
        getIntent().putExtra("equipoLocal", equipoLocal);
        getIntent().putExtra("equipoVisitante", equipoVisitante);
        // finish runs before startActivity. overridePendingTransition(0, 0) after each call turns
        // off the closing and opening animations, so the reload appears in place.
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Calls createAd on a new AdManager; the interstitial field itself is not reassigned here.
     */
    private void crearAd() {
        //Adspace Interticial.
        AdManager manager = new AdManager();
        manager.createAd();
    }
}
