/*
 * Holds one line-up entry, an int shirt number and the player's name, as the line-up parser reads
 * them from "dorsal" and "jugador".
 */
package com.ralmerix.widget.tos;

/**
 * A player in a line-up.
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
