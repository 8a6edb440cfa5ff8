/*
 * Shows a match detail screen in four tabs built from the events, standings and scorers downloads,
 * plus a list of team notification rows. onCreate reads the match and team data from the intent,
 * sets the crests and tabs, and starts one background task that fetches events, standings and
 * scorers in turn into static string fields. onPostExecute then parses those strings on the UI
 * thread and binds each result to its list, skipping any list whose parse returns null. A banner
 * ad is loaded at start, and an interstitial is kept for displayInterstitial.
 */
package com.ralmerix.widget.activities;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.ClasificacionAdapter;
import com.ralmerix.widget.adapter.DetalleAdapter;
import com.ralmerix.widget.adapter.GoleadoresAdapter;
import com.ralmerix.widget.adapter.NotificacionesAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.constants.ConstantesComunes;
import com.ralmerix.widget.json.JsonRecuperarClasificacionEquipo;
import com.ralmerix.widget.json.JsonRecuperarDetallePartido;
import com.ralmerix.widget.json.JsonRecuperarGoleadores;
import com.ralmerix.widget.json.JsonRecuperarPartido;
import com.ralmerix.widget.tos.ClasificacionEquipo;
import com.ralmerix.widget.tos.DetallePartido;
import com.ralmerix.widget.tos.EquipoNotificacion;
import com.ralmerix.widget.tos.EventoPartido;
import com.ralmerix.widget.tos.Goleadores;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;

public class WidgetActivity extends AppCompatActivity {
    TabHost tabHost;


    /**
     * Raw responses and parsed lists live in static fields, so every instance of this activity
     * shares them, and they hold the latest download until it is replaced.
     */
    private static String respuestaWS;
    private static String respuestaWSGoleadores;
    private static String respuestaWSEventos;
    private static String respuestaWSEliminatorias;
    static ArrayList<Goleadores> goleadores;
    static ArrayList<ClasificacionEquipo> clasificacion;
    static ArrayList<ClasificacionEquipo> clasificacionEliminatorias;
    private static Integer idPlantillaLocal;
    private static Integer idPlantillaVisitante;
    private static String idPartido;
    static DetallePartido detallePartido;
    private ListView lv;
    private ListView lv2;
    private ListView lv3;
    private ListView lv4;

    private InterstitialAd interstitial;
    static final int DIALOG_PROGRESS = 0;
    static final int DIALOG_SUCCESS = 1;
    static final int DIALOG_FAILED = 2;

    /**
     * Shows the interstitial only when it is loaded; otherwise it starts a load unless one is
     * already in progress, so the call never waits for an ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }else {
            if(!interstitial.isLoading()) {
                crearAd();
            }
        }
    }

    private void crearAd() {
        new AdManager().createAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_activity_main);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            FlurryAgent.logEvent("VER_DETALLE_PARTIDO_WIDGET");
        }
        AdView mAdView = findViewById(R.id.adClasificacion);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        findViewById(R.id.adClasificacion).setVisibility(View.VISIBLE);
        interstitial = new AdManager().getAd();

        Bundle bundle = getIntent().getExtras();


        // getInt gives 0 when the id is missing.
        idPartido = String.valueOf(bundle.getInt("idPartido"));



        // String.valueOf turns a missing name into the text "null", which then serves as the crest
        // lookup key below.
        String equipoLocal = String.valueOf(bundle.getString("equipoLocal"));
        String equipoVisitante = String.valueOf(bundle.getString("equipoVisitante"));
        idPlantillaLocal = bundle.getInt("idPlantillaLocal");
        idPlantillaVisitante = bundle.getInt("idPlantillaVisitante");

        Log.d("equipoLocal", "equipoLocal: "+equipoLocal);
        Log.d("equipoLocal", "equipoVisitante: "+equipoVisitante);

        String urlEventos = "http://scores.example/soccer/api.php/rest/EventosPartidos/datosV2/idpartido/"+idPartido+"&callback=?";

        // Turns off persistent HTTP connections for this process's requests through the platform
        // URL stack.
        System.setProperty("http.KeepAlive", "false");


        ((ImageView)findViewById(R.id.equipoLocal)).setImageResource(Constantes.ESCUDOS_DRAWABLE.get(equipoLocal));
        ((ImageView)findViewById(R.id.equipoVisitante)).setImageResource(Constantes.ESCUDOS_DRAWABLE.get(equipoVisitante));

        tabHost = findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec tab1 = tabHost.newTabSpec("TAB 1");
        tab1.setContent(R.id.tab1);
        Resources resources = getResources();
        // Tabs carry icons only; the empty label leaves the indicator text blank.
        tab1.setIndicator("",resources.getDrawable(R.drawable.pito));



        TabHost.TabSpec tab2 = tabHost.newTabSpec("TAB 2");
        tab2.setIndicator("",resources.getDrawable(R.drawable.podio));
        tab2.setContent(R.id.tab2);


        TabHost.TabSpec tab3 = tabHost.newTabSpec("TAB 3");
        tab3.setContent(R.id.tab3);
        tab3.setIndicator("",resources.getDrawable(R.drawable.botaoro));

        TabHost.TabSpec tab4 = tabHost.newTabSpec("TAB 4");
        tab4.setContent(R.id.tab4);
        tab4.setIndicator("", resources.getDrawable(R.drawable.notifications));


        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.addTab(tab3);
        tabHost.addTab(tab4);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nada) {
                // The three downloads run one after another on the same worker thread, each stored
                // in its static field before the next request starts.
                respuestaWSEventos = JsonRecuperarPartido.getJSONdata(urlEventos);
        String uri = "http://scores.example/soccer/api.php/rest/Clasificacion/posicionesgrupo/idliga/237&callback=?";

        System.setProperty("http.KeepAlive", "false");

        respuestaWS = JsonRecuperarClasificacionEquipo.getJSONdata(uri);
        uri = "http://scores.example/soccer/api.php/rest/Jugadores/goleadores/idliga/237&callback=?";

        respuestaWSGoleadores = JsonRecuperarGoleadores.getJSONdata(uri);
                return null;
            }

            @Override
            protected void onPostExecute(Void nada) {
        final TextView golesLocal, golesVisitante, estado;
        // All parsing sits in one try, so a JSONException from the standings parser also skips
        // scorers, notifications and match detail.
        try {

            // The competition type of Constantes.IDLIGA selects the parser; when it is neither
            // league nor tournament, clasificacion keeps whatever the static field already held.
            if(Constantes.TIPOS_COMPETICION.get(Constantes.IDLIGA) == ConstantesComunes.TIPO_LIGA) {
                clasificacion = JsonRecuperarClasificacionEquipo.parseJSONdataLiga(respuestaWS);
            }else if(Constantes.TIPOS_COMPETICION.get(Constantes.IDLIGA) == ConstantesComunes.TIPO_TORNEO) {
                clasificacion = JsonRecuperarClasificacionEquipo.parseJSONdataGrupos(respuestaWS);
            }
            // Blank instances serve as padding rows; the same object can be inserted more than
            // once.
            ClasificacionEquipo clasificacionEquipo = new ClasificacionEquipo();
            Goleadores gol = new Goleadores();
            EventoPartido eventoPartido = new EventoPartido();

            if(clasificacion != null) {
                if(Constantes.TIPOS_COMPETICION.get(Constantes.IDLIGA) == ConstantesComunes.TIPO_LIGA) {
                    // A league table gets one blank row at the front here and another at the end
                    // below.
                    clasificacion.add(0, clasificacionEquipo);
                }else if(Constantes.TIPOS_COMPETICION.get(Constantes.IDLIGA) == ConstantesComunes.TIPO_TORNEO) {
                    // At each change of group, the loop inserts a spacer row with an empty type
                    // (except before the first group), then a G row naming the group, then a C
                    // header row. Example: A1, A2, B1 becomes G A, C, A1, A2, spacer, G B, C, B1,
                    // followed by the blank row appended after the loop.
                    String grupoAnt="-1";
                    for(int i=0; i<clasificacion.size(); i++) {
                        String grupo = clasificacion.get(i).getGrupo();
                        if(!grupo.equals(grupoAnt)) {
                            if(grupoAnt!="-1") {
                                ClasificacionEquipo nuevaFila = new ClasificacionEquipo();
                                nuevaFila.setTipoFila("");
                                clasificacion.add(i, nuevaFila);
                                i++;

                            }
                            ClasificacionEquipo ce = new ClasificacionEquipo();
                            ce.setTipoFila("G");
                            ce.setGrupo(grupo);

                            // Each post-increment inserts at i and moves i on. After both inserts,
                            // i points at the team that began the group, and the loop's i++ passes
                            // over it; its group has already been read into grupo.
                            clasificacion.add(i++, ce);
                            ClasificacionEquipo cabecera = new ClasificacionEquipo();
                            cabecera.setTipoFila("C");
                            clasificacion.add(i++, cabecera);


                        }
                        grupoAnt = grupo;

                    }

                }
                clasificacion.add(clasificacionEquipo);
                lv = findViewById(R.id.clasificacion);
                lv.setAdapter(new ClasificacionAdapter(WidgetActivity.this,R.layout.clasificacion_adapter,clasificacion, idPlantillaLocal, idPlantillaVisitante, Constantes.IDLIGA));



            }

            // Scorers receive the same blank object at both ends of the list.
            goleadores = JsonRecuperarGoleadores.parseJSONdata(respuestaWSGoleadores);
            if(goleadores != null) {
                goleadores.add(0, gol);
                goleadores.add(gol);
                lv2 = findViewById(R.id.goleadores);
                lv2.setAdapter(new GoleadoresAdapter(WidgetActivity.this, R.layout.goleadores_adapter, goleadores));
            }


            /*Notificaciones*/
            lv4 = findViewById(R.id.notificaciones);

            // The first notification row is a fixed finJornada entry with the app icon. Team rows
            // follow from EQUIPOSextras, skipping its first and last entries, and every row starts
            // with estado false.
            ArrayList<EquipoNotificacion> equipos = new ArrayList<EquipoNotificacion>();
            EquipoNotificacion equipo = new EquipoNotificacion();
            equipo.setNombre("finJornada");
            equipo.setEstado(false);
            equipo.setEscudo(R.drawable.icono);
            equipos.add(equipo);
            for(int i=1; i<Constantes.EQUIPOSextras.length-1; i++) {
                String nombre = Constantes.EQUIPOSextras[i];

                equipo = new EquipoNotificacion();
                equipo.setNombre(nombre);
                equipo.setEscudo(Constantes.ESCUDOS_DRAWABLE.get(nombre));
                equipo.setEstado(false);
                equipos.add(equipo);
            }



            lv4.setAdapter(new NotificacionesAdapter(WidgetActivity.this, R.layout.notificaciones_adapter, equipos));

            // Parsing needs the application context; a null result leaves score, status and events
            // unbound.
            detallePartido = JsonRecuperarDetallePartido.parseJSONdata(getApplicationContext(), respuestaWSEventos);
            if(detallePartido != null) {
                golesLocal = findViewById(R.id.golesLocal);
                golesVisitante = findViewById(R.id.golesVisitante);
                estado = findViewById(R.id.estado);

                golesLocal.setText(detallePartido.getGolesLocal().toString());
                golesVisitante.setText(detallePartido.getGolesVisitante().toString());

                // HT shows descanso; FT or TR shows finalPartido; AB shows suspendido; Pen shows
                // penalties; S shows the match date. Any other code shows the juego text followed
                // by the code itself.
                if (detallePartido.getEstado() != null) {
                    if (detallePartido.getEstado().equals("HT")) {
                        estado.setText(getString(R.string.descanso));
                    } else if (detallePartido.getEstado().equals("FT") ||
                            detallePartido.getEstado().equals("TR")) {
                        estado.setText(getString(R.string.finalPartido));
                    }  else if (detallePartido.getEstado().equals("AB")) {
                        estado.setText(getString(R.string.suspendido));
                    }  else if (detallePartido.getEstado().equals("Pen")) {
                        estado.setText(getString(R.string.penalties));
                    }else if (detallePartido.getEstado().equals("S")) {
                        estado.setText(detallePartido.getFecha());
                    } else {
                        estado.setText(getString(R.string.juego) + " - " + detallePartido.getEstado());
                    }
                }

                lv3 = findViewById(R.id.eventos);

                // A blank event is appended at the end, as with the standings and scorers lists.
                detallePartido.getEventos().add(eventoPartido);
                lv3.setAdapter(new DetalleAdapter(WidgetActivity.this, R.layout.detalleadapter, detallePartido.getEventos(), idPlantillaLocal, idPlantillaVisitante));
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // The connectivity check runs only after binding, so offline the toast appears on top of
        // whatever the failed downloads produced.
        if(!NetworkUtils.isOnline(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
            }
        }.execute();

    }

}
