/*
 * Static configuration for the widget. Most tables are keyed by the competition id strings IDLIGA,
 * IDSUPERCOPA and IDCOPA. Each table is filled in a static block and wrapped with
 * Collections.unmodifiableMap, so callers cannot add or remove entries. The file also holds team
 * name arrays, the channel names used as preference keys and messaging topics, preference file
 * names, and service keys. A lookup with an id missing from a given map returns null.
 */
package com.ralmerix.widget.constants;

import com.ralmerix.widget.R;
import com.ralmerix.widget.tos.Opcion;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Constantes {


    /** Identificadores de competiciones */
    public final static String IDLIGA = "237";
    public final static String IDSUPERCOPA = "238";
    public final static String IDCOPA = "239";

    /**
     * Maps IDLIGA and IDSUPERCOPA to 0 and IDCOPA to 1.
     */
    public final static Map<String, Integer> NOTIFICACIONES;
    static {
        Map<String, Integer> aMap = new HashMap<String, Integer>();
        aMap.put(Constantes.IDLIGA, 0);
        aMap.put(Constantes.IDSUPERCOPA, 0);
        aMap.put(Constantes.IDCOPA, 1);
        NOTIFICACIONES = Collections.unmodifiableMap(aMap);
    }

    /**
     * Only IDLIGA has a type here (TIPO_LIGA, 1), so get(IDCOPA) returns null.
     */
    public final static Map<String, Integer> TIPOS_COMPETICION;
    static {
        Map<String, Integer> aMap = new HashMap<String, Integer>();
        aMap.put(Constantes.IDLIGA, ConstantesComunes.TIPO_LIGA);
        TIPOS_COMPETICION = Collections.unmodifiableMap(aMap);
    }

    /**
     * Empty, so any check for a round number in it finds nothing.
     */
    public final static Integer[] JORNADAS_ELIMINATORIAS = {};
/**
 * Has 20 entries, with "LigaTweets" first and last. The 18 names between them match the
 * ESCUDOS_DRAWABLE keys exactly.
 */
public final static String[] EQUIPOSextras = {"LigaTweets", "Aves", "Belenenses", "Benfica", "Boavista","Braga","Famalicão","Gil Vicente","Marítimo","Moreirense","Paços de Ferreira","Portimonense",
        "Porto","Rio Ave","Santa Clara", "Sporting","Tondela","Vitória de Guimarães","Vitória de Setúbal", "LigaTweets"};


    /**
     * Has 18 names in the same order as the teams in EQUIPOSextras after its first entry. Team i
     * maps to CHANNELS[i - 1]; for example, "Benfica" at index 3 maps to "benfica". Reordering
     * this array changes which stored toggle and topic each adapter row uses.
     */
    public final static String[] CHANNELS = {"aves", "belenenses", "benfica", "boavista", "braga","famalicao","gil",
            "maritimo","moreirense","ferreira","portimonense","porto","rioave","santaclara","sportinglisboa","tondela","guimaraes","setubal"};



    /**
     * Maps a view id to an Opcion that pairs a screen type with a competition id; for example,
     * R.id.goleadores_supercopa gives OPCION_GOLEADORES for "238".
     */
    public static final Map<Integer, Opcion> OPCIONES;
    static {
        Map<Integer, Opcion> aMap = new HashMap<Integer, Opcion>();
        aMap.put(R.id.partidos_liga, new Opcion(Opcion.OPCION_CALENDARIO,Constantes.IDLIGA));
        aMap.put(R.id.goleadores_liga, new Opcion(Opcion.OPCION_GOLEADORES,Constantes.IDLIGA));
        aMap.put(R.id.clasificacion_liga, new Opcion(Opcion.OPCION_CLASIFICACION,Constantes.IDLIGA));
        aMap.put(R.id.partidos_supercopa, new Opcion(Opcion.OPCION_CALENDARIO,Constantes.IDSUPERCOPA));
        aMap.put(R.id.goleadores_supercopa, new Opcion(Opcion.OPCION_GOLEADORES,Constantes.IDSUPERCOPA));
        aMap.put(R.id.partidos_copa, new Opcion(Opcion.OPCION_CALENDARIO,Constantes.IDCOPA));
        OPCIONES = Collections.unmodifiableMap(aMap);
    }


    /**
     * IDCOPA is false here and in ALINEACION below, while H2H is true for all three ids.
     */
    public final static Map<String, Boolean> EVENTOS;
    static {
        Map<String, Boolean> aMap = new HashMap<String, Boolean>();
        aMap.put(Constantes.IDLIGA, true);
        aMap.put(Constantes.IDCOPA, false);
        aMap.put(Constantes.IDSUPERCOPA, true);
        EVENTOS = Collections.unmodifiableMap(aMap);
    }

    public final static Map<String, Boolean> H2H;
    static {
        Map<String, Boolean> aMap = new HashMap<String, Boolean>();
        aMap.put(Constantes.IDLIGA, true);
        aMap.put(Constantes.IDCOPA, true);
        aMap.put(Constantes.IDSUPERCOPA, true);
        H2H = Collections.unmodifiableMap(aMap);
    }

    public final static Map<String, Boolean> ALINEACION;
    static {
        Map<String, Boolean> aMap = new HashMap<String, Boolean>();
        aMap.put(Constantes.IDLIGA, true);
        aMap.put(Constantes.IDCOPA, false);
        aMap.put(Constantes.IDSUPERCOPA, true);
        ALINEACION = Collections.unmodifiableMap(aMap);
    }

    /**
     * Keys must match the team strings exactly, accents included: "Famalicão" finds its crest, but
     * "Famalicao" returns null.
     */
    public static final Map<String, Integer> ESCUDOS_DRAWABLE;

    static {
        Map<String, Integer> aMap = new HashMap<String, Integer>();
        aMap.put("Aves", R.drawable.aves);
        aMap.put("Belenenses", R.drawable.belenenses);
        aMap.put("Benfica", R.drawable.benfica);
        aMap.put("Boavista", R.drawable.boavista);
        aMap.put("Braga", R.drawable.braga);
        aMap.put("Famalicão", R.drawable.famalicao);
        aMap.put("Gil Vicente", R.drawable.gil);
        aMap.put("Marítimo", R.drawable.maritimo);
        aMap.put("Moreirense", R.drawable.moreirense);
        aMap.put("Paços de Ferreira", R.drawable.ferreira);
        aMap.put("Portimonense", R.drawable.portimonense);
        aMap.put("Porto", R.drawable.porto);
        aMap.put("Rio Ave", R.drawable.rioave);
        aMap.put("Santa Clara", R.drawable.santaclara);
        aMap.put("Sporting", R.drawable.sportinglisboa);
        aMap.put("Tondela", R.drawable.tondela);
        aMap.put("Vitória de Guimarães", R.drawable.guimaraes);
        aMap.put("Vitória de Setúbal", R.drawable.setubal);
        ESCUDOS_DRAWABLE = Collections.unmodifiableMap(aMap);
    }

    /**
     * Only IDLIGA has coloured positions: 1 to 3 green, 4 and 5 yellow, 17 and 18 red. Positions
     * are strings, so they must be compared as text.
     */
    public final static Map<String, String[]> POSITION_GREEN;
    static {
        Map<String, String[]> aMap = new HashMap<String, String[]>();
        aMap.put(Constantes.IDLIGA, ConstantesComunes.POS_1_2_3);
        POSITION_GREEN = Collections.unmodifiableMap(aMap);
    }

    public final static Map<String, String[]> POSITION_YELLOW;
    static {
        Map<String, String[]> aMap = new HashMap<String, String[]>();
        aMap.put(Constantes.IDLIGA, ConstantesComunes.POS_4_5);
        POSITION_YELLOW = Collections.unmodifiableMap(aMap);
    }

    public final static Map<String, String[]> POSITION_RED;
    static {
        Map<String, String[]> aMap = new HashMap<String, String[]>();
        aMap.put(Constantes.IDLIGA, ConstantesComunes.POS_17_18);
        POSITION_RED = Collections.unmodifiableMap(aMap);
    }

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Has the same name as ConstantesComunes.INTERSTITIAL_DETALLE_REPEAT, which is 7; code that
     * names Constantes gets 1.
     */
    public static final int INTERSTITIAL_DETALLE_REPEAT = 1;

    /**
     * Set to ConstantesComunes.FREE, which is 0.
     */
    public static final int MODO = ConstantesComunes.FREE;

    /**
     * Holds the notification toggles and primerAcceso; SHARED is a separate preferences file.
     */
    public static final String SHARED_NOTIF = "NOTIF_PortugueseWidget";
    public static final String SHARED = "PortugueseWidget";


    /**
     * Read by AdManager's Context constructor as the interstitial ad unit.
     */
    public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public static final String PUSHBOTS_APPLICATIONID ="YOUR_PUSHBOTS_APPLICATION_ID";
    public static final String PUSHBOTS_GOOGLESENDER = "YOUR_GOOGLE_SENDER_ID";

}
