package com.ralmerix.widget.tos;

/**
 * A side menu option: the screen it opens and the league it shows.
 */
public class Opcion {

    public static final int OPCION_CALENDARIO = 1;
    public static final int OPCION_GOLEADORES = 2;
    public static final int OPCION_CLASIFICACION = 3;

    private final int opcion;
    private final String idliga;

    public Opcion(int opcion, String idliga) {
        this.opcion = opcion;
        this.idliga = idliga;
    }

    public int getOpcion() {
        return opcion;
    }

    public String getIdliga() {
        return idliga;
    }
}
