/*
 * Shows the standings table for one competition, chosen by the idliga intent extra, and offers a
 * navigation drawer that opens the calendar, scorers or standings screens. onCreate downloads the
 * standings JSON on a background thread, then on the UI thread parses it according to the
 * competition type, pads the list with marker rows and hands it to ClasificacionAdapter. Each
 * drawer choice goes through a counter in SharedPreferences that shows the interstitial ad on
 * every seventh navigation. When the ad is shown, its close listener opens the chosen screen.
 * Flurry sessions open in onStart and close in onStop.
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
import com.ralmerix.widget.adapter.ClasificacionAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.constants.ConstantesComunes;
import com.ralmerix.widget.json.JsonRecuperarClasificacionEquipo;
import com.ralmerix.widget.tos.ClasificacionEquipo;
import com.ralmerix.widget.tos.Goleadores;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Clase Clasificacion Activity
 * Muestra la clasificacion por equipos y su total en la competicion
 */
public class ClasificacionActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * These lists are static, so they are shared by every instance of this activity; clasificacion
	 * is replaced on each successful parse.
	 */
	static ArrayList<Goleadores> goleadores;	
	static ArrayList<ClasificacionEquipo> clasificacion;	
	private static String respuestaWS;
	private ListView lv;

	// Anuncio a mostrar
	private InterstitialAd interstitial;

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry calls run only on API 10 and above, matching the same check in onStop so sessions
		// stay paired.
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

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clasificacion);

		AdManager adman = new AdManager();
		// This first listener only requests a new ad after a close; each drawer action later
		// replaces it with one that also navigates.
		interstitial=adman.getAd();
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {		
				crearAd();				
			}
		});

		Bundle extras = getIntent().getExtras();
		String idLiga=Constantes.IDLIGA;
		
		if (extras != null) {
			// The extra defaults to Constantes.IDLIGA both when there are no extras and when the
			// key is missing.
			idLiga = extras.getString("idliga", Constantes.IDLIGA);			
		}


		final String idLigaF = idLiga;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... nada) {
				return JsonRecuperarClasificacionEquipo
				.getJSONdata("http://futbol.example/soccer/servicio.php/rest/Clasificacion/posicionesgrupo/idliga/"
						+ idLigaF + "&callback=?");
			}

			@Override
			protected void onPostExecute(String respuesta) {
		// onPostExecute runs on the UI thread, so the parsing below and the adapter setup can
		// touch views directly.
		respuestaWS = respuesta;
		try {
			// Si es liga mostramos estandar
			if(Constantes.TIPOS_COMPETICION.get(idLigaF)==ConstantesComunes.TIPO_LIGA){
				// The competition type decides the parser. If the type is neither liga nor torneo,
				// clasificacion is not reassigned here.
				clasificacion = JsonRecuperarClasificacionEquipo
				.parseJSONdataLiga(respuestaWS);
			}
			else if(Constantes.TIPOS_COMPETICION.get(idLigaF)==ConstantesComunes.TIPO_TORNEO){
				clasificacion = JsonRecuperarClasificacionEquipo
				.parseJSONdataGrupos(respuestaWS);
			}

			ClasificacionEquipo categoria = new ClasificacionEquipo();
			String gr;
			String grAux="-1";
			if (clasificacion != null) {
				if(Constantes.TIPOS_COMPETICION.get(idLigaF)==ConstantesComunes.TIPO_LIGA){
					// A liga gets one empty row at index 0, before the teams.
					clasificacion.add(0, categoria);
				}
				else if(Constantes.TIPOS_COMPETICION.get(idLigaF)==ConstantesComunes.TIPO_TORNEO){
					// Antes de cada grupo se insertan una fila separadora, la del grupo y la de cabecera
					for (int i = 0; i < clasificacion.size(); i++) {												
						gr = clasificacion.get(i).getGrupo();	
						// Example with groups A, A, B: the first A gets no blank row because grAux
						// is still the start value. G(A) and C are inserted, and i skips past
						// them. At B, a blank, G(B) and C go in before it. The result is G(A), C,
						// A1, A2, blank, G(B), C, B1.
						if(!gr.equals(grAux)){
							if(grAux!="-1"){
								categoria = new ClasificacionEquipo();
								categoria.setTipoFila("");
								clasificacion.add(i, categoria);
								// Each insert shifts the current team one place right, so i is
								// advanced to keep pointing at it and never reads an inserted
								// row's group.
								i++;
							}

							categoria = new ClasificacionEquipo();
							categoria.setTipoFila("G");
							categoria.setGrupo(gr);
							clasificacion.add(i, categoria);
							i++;

							categoria = new ClasificacionEquipo();
							categoria.setTipoFila("C");
							clasificacion.add(i, categoria);
							i++;

						}
						grAux=gr;						
					}	
				}
							
				// A blank row closes the list, for a liga as for groups.
				clasificacion.add(new ClasificacionEquipo());

				lv = findViewById(R.id.clasificacion);
				lv.setAdapter(new ClasificacionAdapter(ClasificacionActivity.this,
						R.layout.clasificacion_adapter, clasificacion, 0, 0, idLigaF));
			}
		} catch (JSONException e) {
			// On a parse error the stack trace is printed and no adapter is set, so the list stays
			// empty.
			e.printStackTrace();
		}
			}
		}.execute();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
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
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			// The first Back press only closes an open drawer. Only a press with the drawer closed
			// leaves the activity.
			super.onBackPressed();
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Constantes.OPCIONES is looked up by the menu item's id to find both the action and its
		// idliga.
		int opcion=Constantes.OPCIONES.get(id).getOpcion();

		if (opcion==Opcion.OPCION_CALENDARIO){
			// Boton calendario
			irCalendario(Constantes.OPCIONES.get(id).getIdliga());   						
		}
		else if (opcion==Opcion.OPCION_GOLEADORES){
			// Boton goleadores
			irGoleadores(Constantes.OPCIONES.get(id).getIdliga());   	
		}
		else if (opcion==Opcion.OPCION_CLASIFICACION){
			// Boton clasificacion
			irClasificacion(Constantes.OPCIONES.get(id).getIdliga());   	
		}
		
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		// Returning true marks the item as handled. The drawer closes whatever option was picked.
		return true;
	}

	/**
	 * 
	 * Ir a calendario 
	 */
	private void irCalendario(final String idligaF) {
		final SharedPreferences settings = getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();

		if (NetworkUtils.isOnline(getApplicationContext()))  {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				FlurryAgent.logEvent("CALENDARIO_LIGA");
			}
			// The listener is set before any show call, so closing the ad both requests a new one
			// and opens the calendar.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					crearAd();
					calendario(idligaF);				
				}
			});

			// The stored count plus one equals 7 only on every seventh navigation. For example,
			// stored 6 leads to the ad being shown and 0 being stored, while stored 3 stores 4 and
			// navigates at once.
			if ((settings.getInt("ADMOB_VISUALIZACION", 0) + 1) == 7) {
				if (interstitial.isLoaded()) {
					interstitial.show();
					editor.putInt(
							"ADMOB_VISUALIZACION",
							(settings.getInt(
									"ADMOB_VISUALIZACION", 0) + 1)
									% 7);
				} else {
					// If the ad is not ready on the seventh call, the screen opens without it and
					// the count is not written, so it stays at 6 and the next navigation tries
					// again.
					if(!interstitial.isLoading()){
						crearAd();
					}
					calendario(idligaF);
				}
			} else {
				if (!interstitial.isLoaded() && !interstitial.isLoading()) {
					crearAd();
				}
				
				calendario(idligaF);
				
				editor.putInt(
						"ADMOB_VISUALIZACION",
						(settings.getInt("ADMOB_VISUALIZACION", 0) + 1)
								% 7);
			}
			
			// commit writes synchronously; only the branches above that called putInt change the
			// stored count.
			editor.commit();


		}
		else{
			// When offline, nothing is logged, the count is unchanged and only an error toast
			// appears.
			Toast toast = Toast.makeText(getApplicationContext(), R.string.error,
					Toast.LENGTH_LONG);
			toast.show();
		}

	}
	
	/**
	 * Ir a calendario activity
	 */
	private void calendario(String idligaF){
		Intent calendario = new Intent().setClass(this, CalendarioActivity.class);
		calendario.putExtra("idliga", idligaF);
		calendario.putExtra("mostrarPubli", false); 
		startActivity(calendario);
	}

	/**
	 * 
	 * Ir a goleadores 
	 */	
	private void irGoleadores(final String idLigaF) {
		final SharedPreferences settings = getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		
		if (NetworkUtils.isOnline(getApplicationContext()))  {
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

			// This uses the same every-seventh counter as irCalendario, because all three actions
			// share the ADMOB_VISUALIZACION key.
			if ((settings.getInt("ADMOB_VISUALIZACION", 0) + 1) == 7) {
				if (interstitial.isLoaded()) {
					interstitial.show();
					editor.putInt(
							"ADMOB_VISUALIZACION",
							(settings.getInt(
									"ADMOB_VISUALIZACION", 0) + 1)
									% 7);
				} else {
					if(!interstitial.isLoading()){
						crearAd();
					}
					goleadores(idLigaF);
				}
			} else {
				if (!interstitial.isLoaded() && !interstitial.isLoading()) {
					crearAd();
				}
				goleadores(idLigaF);
				editor.putInt(
						"ADMOB_VISUALIZACION",
						(settings.getInt("ADMOB_VISUALIZACION", 0) + 1)
								% 7);
			}
			
			editor.commit();
		}
		else {
			Toast toast = Toast.makeText(getApplicationContext(), R.string.error,
					Toast.LENGTH_LONG);
			toast.show();
		}

	}
	
	private void goleadores(String idLigaF){
		Intent goleadores = new Intent().setClass(this, GoleadoresActivity.class);
		goleadores.putExtra("idliga", idLigaF);
		startActivity(goleadores);		
	}

	/**
	 * 
	 * Ir a clasificacion 
	 */
	private void irClasificacion(final String idLigaF) {
		final SharedPreferences settings = getSharedPreferences(
				Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		
		 if (NetworkUtils.isOnline(getApplicationContext()))  {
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

				// The same counter rule applies here. The screen opened is another
				// ClasificacionActivity, started on top of this one with the new idliga.
				if ((settings.getInt("ADMOB_VISUALIZACION", 0) + 1) == 7) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						editor.putInt(
								"ADMOB_VISUALIZACION",
								(settings.getInt(
										"ADMOB_VISUALIZACION", 0) + 1)
										% 7);
					} else {
						if(!interstitial.isLoading()) {
							crearAd();
						}
						clasificacion(idLigaF);
					}
				} else {
					if (!interstitial.isLoaded()
							&& !interstitial.isLoading()) {
						crearAd();
					}
					clasificacion(idLigaF);
					editor.putInt(
							"ADMOB_VISUALIZACION",
							(settings.getInt("ADMOB_VISUALIZACION", 0) + 1)
									% 7);
				}
				
				editor.commit();

		 }
		 else{
			Toast toast = Toast.makeText(getApplicationContext(), R.string.error,
					Toast.LENGTH_LONG);
			toast.show();
		 }

	}
	
	/**
	 * Ir a clasificacion activity
	 */
	private void clasificacion(String idLigaF){
		Intent clasificacion = new Intent().setClass(this, ClasificacionActivity.class);
		clasificacion.putExtra("idliga", idLigaF);
		startActivity(clasificacion);		
	}
	
	/**
	 * A new AdManager is built on each call to request an ad. This happens after a close, or when
	 * the interstitial is neither loaded nor loading.
	 */
	private void crearAd(){
		AdManager adman = new AdManager();
		adman.createAd();		
	}

}
