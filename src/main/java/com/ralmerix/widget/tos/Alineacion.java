package com.ralmerix.widget.tos;

/**
 * Jugador de una alineación.
 */
public class Alineacion {

    private int dorsal;
    private String jugador;

    public int getDorsal() {
        return dorsal;
    }

    public void setDorsal(int dorsal) {
        this.dorsal = dorsal;
    }

    public String getJugador() {
        return jugador;
    }

    public void setJugador(String jugador) {
        this.jugador = jugador;
    }
}
