/*
 * Runs one Robolectric test that starts the local data server, opens the chosen activity with
 * extras taken from system properties, waits for its background tasks and for what they post back
 * to the main thread, then prints the screen's texts and saves a PNG of it. The order of steps in
 * arrancar matters: the AsyncTask executor is replaced before the activity is set up, the pool is
 * drained after setup, and the main looper is idled before anything is read. volcar walks the view
 * tree and hands each list row to textos, which joins that row's texts into one line.
 */
package com.ralmerix.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import servidor.ServidorFutbol;

/**
 * Starts the app under Robolectric, which stands for Android: the data server in stubs/,
 * WidgetApplication and the activity of -Dactividad (CalendarioActivity if not given) with the
 * extras of -Dextras ("key=value,..."; numbers go as int, except idliga, which the app reads as
 * text). Prints the texts the screen shows and leaves an image of it in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        // servidor.puerto must be set to a number, because Integer.getInteger gives null otherwise
        // and unboxing it for iniciar's int throws.
        ServidorFutbol.iniciar(Integer.getInteger("servidor.puerto"), System.getProperty("servidor.datos"));
        String nombre = System.getProperty("actividad", "CalendarioActivity");
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> clase =
                Class.forName("com.ralmerix.widget.activities." + nombre).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        // An empty -Dextras splits into one empty string, which the length check skips.
        for (String extra : System.getProperty("extras", "").split(",")) {
            // The limit of 2 keeps any later '=' in the value, so "a=b=c" puts "b=c" under key a.
            String[] par = extra.split("=", 2);
            if (par.length < 2) {
                continue;
            }
            // With "jornada=3,idliga=12,modo=-x", jornada goes as int 3, idliga as text "12" and
            // modo as text "-x"; a run of digits past int range such as "9999999999" makes
            // parseInt throw.
            if (par[1].matches("-?\\d+") && !par[0].equals("idliga")) {
                intent.putExtra(par[0], Integer.parseInt(par[1]));
            } else {
                intent.putExtra(par[0], par[1]);
            }
        }
        ExecutorService fondo = Executors.newCachedThreadPool();
        // This has to come before setup, so that tasks started while the activity is created run
        // on this pool and can be awaited.
        ShadowPausedAsyncTask.overrideExecutor(fondo);
        Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();
        fondo.shutdown(); // lets the screen finish loading in the background before it is printed
        // If the minute runs out, awaitTermination returns false, nothing checks it, and the dump
        // shows whatever has loaded by then.
        fondo.awaitTermination(1, TimeUnit.MINUTES);
        // Results of the tasks are posted to the main looper and reach the views only when it is
        // idled.
        ShadowLooper.idleMainLooper();
        View pantalla = actividad.getWindow().getDecorView();
        System.out.println("== " + nombre + " ==");
        // The dump runs before the later tabs are hidden, so it still prints every tab.
        volcar(pantalla, "");
        // Robolectric does not hide the tabs out of sight: the image shows only the first
        ViewGroup pestanas = pantalla.findViewById(android.R.id.tabcontent);
        // The loop starts at 1 to keep the first tab, and the null check covers screens without
        // tabs.
        for (int i = 1; pestanas != null && i < pestanas.getChildCount(); i++) {
            pestanas.getChildAt(i).setVisibility(View.GONE);
        }
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        // For CalendarioActivity this gives target/pantalla-CalendarioActivity.png; the folder
        // must already exist, since FileOutputStream does not create it.
        File png = new File(System.getProperty("pantalla.dir", "target"), "pantalla-" + nombre + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Imagen de la pantalla: " + png);
    }

    /** Prints the view's visible texts, with one line per row of each list. */
    private static void volcar(View vista, String sangria) {
        // Views that are INVISIBLE or GONE are skipped together with all their children, and so is
        // a NavigationView.
        if (vista.getVisibility() != View.VISIBLE || vista instanceof NavigationView) {
            return;
        }
        // An AdapterView with no adapter is not handled here and falls through to the ViewGroup
        // branch below.
        if (vista instanceof AdapterView && ((AdapterView<?>) vista).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) vista).getAdapter();
            if (vista instanceof AbsSpinner) {
                StringBuilder opciones = new StringBuilder();
                for (int i = 0; i < adapter.getCount(); i++) {
                    // For items A, B, C with B selected, this prints "[B] de: A, B, C"; with an
                    // empty adapter, getSelectedItem gives null.
                    opciones.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
                }
                System.out.println(sangria + "[" + ((AbsSpinner) vista).getSelectedItem() + "] de: " + opciones);
                return;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                StringBuilder fila = new StringBuilder();
                // A null convertView makes the adapter build a fresh row for each item, so items
                // off screen are printed too.
                textos(adapter.getView(i, null, (ViewGroup) vista), fila);
                System.out.println(sangria + "  | " + fila);
            }
        } else if (vista instanceof TextView) {
            if (((TextView) vista).getText().length() > 0) {
                System.out.println(sangria + ((TextView) vista).getText());
            }
        } else if (vista.getId() == android.R.id.tabcontent) {
            // every tab, even one out of sight
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                System.out.println("-- pestaña " + (i + 1));
                View pestana = ((ViewGroup) vista).getChildAt(i);
                // Each child of tabcontent is cast to ViewGroup, so a tab that is a plain View
                // throws ClassCastException.
                for (int j = 0; j < ((ViewGroup) pestana).getChildCount(); j++) {
                    volcar(((ViewGroup) pestana).getChildAt(j), sangria);
                }
            }
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                volcar(((ViewGroup) vista).getChildAt(i), sangria);
            }
        }
    }

    /**
     * Adds the texts of all visible TextViews under the view, depth first, each followed by two
     * spaces; a list nested in the row is read only through its child views.
     */
    private static void textos(View vista, StringBuilder fila) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            fila.append(((TextView) vista).getText()).append("  ");
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos(((ViewGroup) vista).getChildAt(i), fila);
            }
        }
    }
}
