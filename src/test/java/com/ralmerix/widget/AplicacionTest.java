/*
 * Checks, under Robolectric, which notification topics the application subscribes to at start-up,
 * read back from what FirebaseMessaging logs. The first start saves a first-access flag and turns
 * on finJornada, while a later start with the flag reset subscribes only the teams saved as on.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralmerix.widget.constants.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AplicacionTest {

    /** The topic changes that FirebaseMessaging logged, e.g. "subscribe benfica". */
    static List<String> temas() {
        List<String> cambios = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            // Each message is cut before its " ->" marker. A message without the marker makes
            // indexOf return -1, and substring then throws.
            cambios.add(item.msg.substring(0, item.msg.indexOf(" ->")));
        }
        // Clearing the log makes each call report only the changes since the previous one.
        ShadowLog.clear();
        return cambios;
    }

    @Test
    public void elPrimerArranqueSuscribeLosTemasGuardadosYElSegundoNinguno() {
        // Robolectric already started WidgetApplication once, with no saved preferences
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences shared = app.getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        assertEquals(Arrays.asList("subscribe finJornada"), temas());
        assertEquals(1, shared.getInt("primerAcceso", 0));
        assertTrue(shared.getBoolean("finJornada", false));

        // Putting primerAcceso back to 0 makes the next onCreate act as a first start, with two
        // teams on, one off and finJornada off.
        shared.edit().putInt("primerAcceso", 0).putBoolean("finJornada", false)
                .putBoolean("benfica", true).putBoolean("porto", true).putBoolean("aves", false).commit();
        app.onCreate();
        // Only the teams saved as true are subscribed. finJornada is not subscribed this time, yet
        // it ends up true, as asserted below.
        assertEquals(Arrays.asList("subscribe benfica", "subscribe porto"), temas());
        assertTrue(shared.getBoolean("finJornada", false));

        // The previous start restored the first-access state, so a third start logs no topic
        // change at all.
        app.onCreate();
        assertEquals(Arrays.asList(), temas());
    }
}
