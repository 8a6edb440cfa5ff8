/*
 * Shows one league's fixtures for a single matchday, fetched in the background from a REST
 * endpoint, with a spinner and two arrow buttons to move between matchdays and a navigation drawer
 * to open other screens for a league. Every refresh, matchday change and drawer navigation goes
 * through the same pattern: a counter stored under "ADMOB_VISUALIZACION" in shared preferences
 * decides whether the interstitial is shown first, and the target action runs either at once or
 * from the ad's onAdClosed listener. Changing matchday or refreshing restarts this activity with
 * updated intent extras instead of reloading in place, so onCreate is the one place that builds
 * the screen.
 */
package com.ralmerix.widget.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.CalendarioAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.json.JsonCalendario;
import com.ralmerix.widget.tos.Jornada;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.tos.Partido;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CalendarioActivity extends AppCompatActivity
		implements
		NavigationView.OnNavigationItemSelectedListener {

    /**
     * Current matchday, 1-based, set only in onPostExecute. The arrow buttons read it to compute
     * the neighbouring matchday, and the spinner uses jornada-1 as its selected position.
     */
    private int jornada;
	/**
	 * Taken once from AdManager in onCreate. Each navigation method replaces its listener, so the
	 * listener set last decides what runs when the ad is closed.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences parametrosLiga = this.getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = parametrosLiga.edit();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendario);

		// The token is fetched only to log whether one exists; its value is not written to the
		// log.
		String token = FirebaseInstanceId.getInstance().getToken();
		Log.d("DEBUG", "Refreshed token: " + (token != null ? "available" : "null"));

        final ListView lv= this.findViewById(R.id.partidos);
		TextView calendarioNoDisp = findViewById(R.id.calendarioNoDisp);
        final ImageButton jornadaleft = findViewById(R.id.jornadaleft);
        final ImageButton jornadaright = findViewById(R.id.jornadaright);
        
        String url="";
        
        Bundle extras = getIntent().getExtras();
        // The default league is used both when there are no extras and when the "idliga" key is
        // missing.
        String idliga = Constantes.IDLIGA;
        if(extras!=null){
        	idliga = extras.getString("idliga", Constantes.IDLIGA);
        }
        
        // Encoding makes the league id a single path segment, so for example a space becomes %20
        // and a slash becomes %2F.
        String idligaRuta = Uri.encode(idliga);
        
        url = "http://soccer.api.example/soccer/service.php/rest/Jornada/partidosV3/idliga/"+idligaRuta+"/&callback=?";
        // A missing or zero "jornada" extra keeps the URL without a matchday segment, leaving the
        // server to choose. A value of 5 gives ".../idliga/<id>/jornada/5/&callback=?".
        if(extras != null && extras.containsKey("jornada") && extras.getInt("jornada")!=0){
        	url = "http://soccer.api.example/soccer/service.php/rest/Jornada/partidosV3/idliga/"+idligaRuta+"/jornada/"+extras.getInt("jornada")+"/&callback=?";
        }
        AdManager adManager = new AdManager();
		interstitial = adManager.getAd();
		// This first listener only prepares the next ad; the navigation methods replace it with
		// one that also performs their action.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				crearAd();
			}
		});

        final String idligaF = idliga;
        // The network call runs in doInBackground, and onPostExecute runs on the UI thread and
        // builds everything that depends on the matchday. The spinner and arrow buttons therefore
        // get no listeners until the response arrives.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... url) {
                return JsonCalendario.getJSONdata(url[0]);
            }

            @Override
            protected void onPostExecute(String data) {
        CalendarioAdapter adaptadorCalendario;
        ArrayList<Partido> ptdos = new ArrayList<Partido>();
        ArrayList<Jornada> jornadas = new ArrayList<Jornada>();
        // A response containing "([])" is treated as an empty payload. In that case both lists
        // stay empty and the matchday falls back to the requested one, or to 1.
        if ( !data.contains("([])") ) {
			try {
				ptdos = JsonCalendario.parseJSONdata(data);
				jornadas = JsonCalendario.conseguirJornadas(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The matchday is read from the second match, at index 1, so a response with ten
			// matches of matchday 14 sets 14, and a response with only one match falls back to 1.
			if (ptdos.size()>1 ){
				jornada = ptdos.get(1).getJornada();
			}else{
				jornada = 1;
			}
			adaptadorCalendario = new CalendarioAdapter(CalendarioActivity.this, R.layout.calendario_adapter,ptdos, idligaF);
	        lv.setAdapter(adaptadorCalendario);

		} else { // Caso de que no haya información para esa jornada
			if(extras != null && extras.containsKey("jornada") && extras.getInt("jornada")!=0){
	        	jornada = extras.getInt("jornada");
	        }else{
	        	jornada = 1;
	        }
		}
        
        editor.commit();
        
        
        
        Spinner spinner = findViewById(R.id.jornadas);
        List<String> list = new ArrayList<String>();
        String tipoJornada = "";
        // Each matchday's type is a string resource name resolved by getIdentifier. Entries keep
        // the order of the parsed list, so spinner position p stands for matchday p+1.
        for (Jornada j : jornadas ){
        	Log.d("JORNADA: ",j.getTipoJornada());
        	int resId = getResources().getIdentifier(j.getTipoJornada(), "string", getPackageName());
        	tipoJornada = getResources().getString(resId);
            list.add(tipoJornada);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CalendarioActivity.this, R.layout.ralmerix_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Selects the current matchday by position, so matchday 14 selects position 13. This also
        // triggers the first onItemSelected callback that the counter below skips.
        spinner.setSelection(jornada-1);
        
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	// Counts callbacks so that the automatic first selection does not call
        	// actualizarJornada. Without that check, every load would restart the activity again,
        	// endlessly. Every callback is counted, online or not.
        	int count = 0;
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            	if(NetworkUtils.isOnline(getApplicationContext())){
	            	// La primera selección la hace el propio spinner al inicializarse
	            	if(count>0){
		    			FlurryAgent.logEvent("CAMBIAR_JORNADA");
		            	// Converts the 0-based spinner position back into a matchday number before
		            	// restarting the activity.
		            	actualizarJornada(position+1);
	            	}
            	}else{
            		Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            	}
            	count++;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
        
        // The arrows are hidden at the ends of the range: the left one on matchday 1, and the
        // right one when the matchday equals the number of spinner entries, for example 38 of 38.
        if (jornada == 1)
        	jornadaleft.setVisibility(View.INVISIBLE);
        Log.d("SPINNER","spinnerCount: " + spinner.getCount());
        if (jornada == spinner.getCount()){
        	jornadaright.setVisibility(View.INVISIBLE);
        }
        
        
        jornadaright.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(NetworkUtils.isOnline(getApplicationContext())){
	    			FlurryAgent.logEvent("CAMBIAR_JORNADA_ADELANTE");
	    			// Because every change restarts the activity, jornada always holds the value
	    			// loaded for this screen, so +1 and -1 cannot drift across repeated taps.
	    			actualizarJornada(jornada+1);
            	}else{
            		Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            	}
				
			}
		});
        
        jornadaleft.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(NetworkUtils.isOnline(getApplicationContext())){
	    			FlurryAgent.logEvent("CAMBIAR_JORNADA_ATRAS");
	    			actualizarJornada(jornada-1);
            	}else{
            		Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            	}
				
			}
		});

        
    	// The list appears only with at least one match; otherwise the "not available" text is
    	// shown.
    	if (ptdos.size() > 0)
    		lv.setVisibility(View.VISIBLE);
    	else
    		calendarioNoDisp.setVisibility(View.VISIBLE);
            }
        }.execute(url);
    	
    	// The toolbar and drawer are set up right away, before the fetch completes, so the menu
    	// and drawer work while the fixtures are still loading.
    	Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,R.string.actualizar, R.string.actualizar);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();
        
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
	}
	
	@Override
	public void onBackPressed() {
	    // Back first closes an open drawer and only otherwise leaves the activity.
	    DrawerLayout drawer = findViewById(R.id.drawer_layout);
	    if (drawer.isDrawerOpen(GravityCompat.START)) {
	        drawer.closeDrawer(GravityCompat.START);
	    } else {
	        super.onBackPressed();
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.calendario, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		
		SharedPreferences parametrosLiga = this.getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = parametrosLiga.edit();
	    switch (item.getItemId()) {
	        case R.id.refresh:
	        	if(NetworkUtils.isOnline(getApplicationContext())){
	            	// The analytics event is logged only on API level GINGERBREAD_MR1 or higher.
	            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
	    				FlurryAgent.logEvent("REFRESH_PARTIDOS");
	            	
	            	// Replacing the listener makes closing the ad finish the refresh, since in
	            	// that branch actualizar is not called directly.
	            	interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							crearAd();
							actualizar();
						}
					});
					// With a stored count of 6, 6+1 == 7. If an ad is loaded, it is shown, the
					// count is stored as 0 and the refresh waits for onAdClosed. If no ad is
					// loaded, the count is left at 6, so the next action tries again, and the
					// refresh happens at once. With a count of 2, the refresh happens at once and
					// 3 is stored.
					if(parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1 == 7){
						if (interstitial.isLoaded()) {
							interstitial.show();
							editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
						}else {
							if (!interstitial.isLoading()) {
								crearAd();
							}
							actualizar();
						}
					}else{
						if (!interstitial.isLoaded() && !interstitial.isLoading()) {
							crearAd();
						}
						actualizar();
						// The put comes after actualizar, but finish and startActivity do not stop
						// this method, so the commit below still saves it.
						editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
					}
					editor.commit();
					
				}else{
					Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
				}
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		 
		// Menu item ids are looked up in a shared table of options. An option that matches none of
		// the three kinds only closes the drawer.
		int opcion = Constantes.OPCIONES.get(id).getOpcion();
		
		if (opcion == Opcion.OPCION_CALENDARIO) {
			irCalendario(Constantes.OPCIONES.get(id).getIdliga());
		} else if (opcion == Opcion.OPCION_GOLEADORES) {
			irGoleadores(Constantes.OPCIONES.get(id).getIdliga());
		} else if(opcion == Opcion.OPCION_CLASIFICACION){
			irClasificacion(Constantes.OPCIONES.get(id).getIdliga());
		}

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
	 
	/**
	 * Applies the same ad-counter pattern as the refresh, but its final step opens the calendar
	 * for the chosen league.
	 */
	private void irCalendario(final String idLigaF){
		SharedPreferences parametrosLiga = this.getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = parametrosLiga.edit();
		if(NetworkUtils.isOnline(getApplicationContext())){
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
				FlurryAgent.logEvent("CALENDARIO_LIGA");
        	interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					crearAd();
					calendario(idLigaF);
				}
			});
			if(parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1 == 7){
				if (interstitial.isLoaded()) {
					interstitial.show();
					editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
				}else {
					if (!interstitial.isLoading()) {
						crearAd();
					}
					calendario(idLigaF);
				}
			}else{
				if (!interstitial.isLoaded() && !interstitial.isLoading()) {
					crearAd();
				}
				calendario(idLigaF);
				editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
			}
			editor.commit();
		}else{
			Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Opens a fresh instance of this activity for another league, with no matchday extra, so the
	 * server picks the matchday.
	 */
	private void calendario(String idLiga){
		Intent i = new Intent().setClass(this, CalendarioActivity.class);
		i.putExtra("idliga", idLiga);
		i.putExtra("mostrarPubli", false);
		startActivity(i); 
	}
	/**
	 * Applies the same ad-counter pattern, ending in the scorers screen for the chosen league.
	 */
	private void irGoleadores(final String idLigaF){
		SharedPreferences parametrosLiga = this.getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = parametrosLiga.edit();
		
		if(NetworkUtils.isOnline(getApplicationContext())){
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
				FlurryAgent.logEvent("GOLEADORES_LIGA");
        	interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					crearAd();
					goleadores(idLigaF);
				}
			});
			if(parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1 == 7){
				if (interstitial.isLoaded()) {
					interstitial.show();
					editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
				}else {
					if (!interstitial.isLoading()) {
						crearAd();
					}
					goleadores(idLigaF);
				}
			}else{
				if (!interstitial.isLoaded() && !interstitial.isLoading()) {
					crearAd();
				}
				goleadores(idLigaF);
				editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
			}
			editor.commit();
		}else{
			Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
		}
	}
	
	private void goleadores(String idLiga){
		Intent i = new Intent().setClass(this, GoleadoresActivity.class);
		i.putExtra("idliga", idLiga);

		startActivity(i);
	}
	
	/**
	 * Applies the same ad-counter pattern, ending in the standings screen for the chosen league.
	 */
	private void irClasificacion(final String idLigaF){
		SharedPreferences parametrosLiga = this.getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = parametrosLiga.edit();
		
		if(NetworkUtils.isOnline(getApplicationContext())){
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
				FlurryAgent.logEvent("CLASIFICACION_LIGA");
        	interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					crearAd();
					clasificacion(idLigaF);
				}
			});
			if(parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1 == 7){
				if (interstitial.isLoaded()) {
					interstitial.show();
					editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
				}else {
					if (!interstitial.isLoading()) {
						crearAd();
					}
					clasificacion(idLigaF);
				}
			}else{
				if (!interstitial.isLoaded() && !interstitial.isLoading()) {
					crearAd();
				}
				clasificacion(idLigaF);
				editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
			}
			editor.commit();
		}else{
			Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
		}
	}
	
	private void clasificacion(String idLiga){
		Intent i = new Intent().setClass(this, ClasificacionActivity.class);
		i.putExtra("idliga", idLiga);
		startActivity(i);
	}
	
	/**
	 * Asks a new AdManager to create an ad; the interstitial field itself is not reassigned here.
	 */
	private void crearAd(){
		AdManager adManager = new AdManager();
		adManager.createAd();
	}
	
	
	
	/**
	 * Does no connectivity check of its own; the spinner and arrow handlers check before calling
	 * it. It uses the same counter rule as the refresh, with the chosen matchday carried into the
	 * restart.
	 */
	public void actualizarJornada(final int jornadaF){
		SharedPreferences parametrosLiga = this.getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = parametrosLiga.edit();
		
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				crearAd();
				actualizar(jornadaF);
			}
		});
		if(parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1 == 7){
			if (interstitial.isLoaded()) {
				interstitial.show();
				editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
			}else {
				if (!interstitial.isLoading()) {
					crearAd();
				}
				actualizar(jornadaF);
			}
		}else{
			if (!interstitial.isLoaded() && !interstitial.isLoading()) {
				crearAd();
			}
			actualizar(jornadaF);
			editor.putInt("ADMOB_VISUALIZACION", (parametrosLiga.getInt("ADMOB_VISUALIZACION", 0)+1)%7);
		}
		
		editor.commit();
	}
	
	/**
	 * Restarts the activity with its own intent, and thus its current league and matchday extras.
	 * The two overridePendingTransition(0, 0) calls suppress the exit and enter animations, so the
	 * reload looks like an in-place update.
	 */
	public void actualizar() {
		getIntent().putExtra("mostrarPubli", false);
		finish();
		overridePendingTransition(0, 0);
		startActivity(getIntent());
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Writes the matchday into the same intent, so the next onCreate builds the URL with it. For
	 * example, 15 yields ".../jornada/15/", while 0 falls back to the URL without a matchday.
	 */
	public void actualizar(int jornadaF) {
		getIntent().putExtra("mostrarPubli", false);
		getIntent().putExtra("jornada", jornadaF);
		finish();
		overridePendingTransition(0, 0);
		startActivity(getIntent());
		overridePendingTransition(0, 0);
	}

}
