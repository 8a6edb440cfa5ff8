/*
 * One scorers-table row: position and names as text, goals as an int. In the screen tests, the
 * table's final extra row is one whose player is left null.
 */
package com.ralmerix.widget.tos;

/**
 * A row of the scorers table.
 */
public class Goleadores {

    private String posicion;
    private String jugador;
    private String equipo;
    private int goles;

    public String getPosicion() {
        return posicion;
    }

    public void setPosicion(String posicion) {
        this.posicion = posicion;
    }

    public String getJugador() {
        return jugador;
    }

    public void setJugador(String jugador) {
        this.jugador = jugador;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public int getGoles() {
        return goles;
    }

    public void setGoles(int goles) {
        this.goles = goles;
    }
}
