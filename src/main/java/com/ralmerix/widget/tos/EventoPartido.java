/*
 * Plain holder for one match event: the minute and type as text, the player's name, and the int id
 * of the side it belongs to, which stays 0 until setIdPlantilla is called.
 */
package com.ralmerix.widget.tos;

/**
 * A match event (goal, card...); idPlantilla is the team it belongs to.
 */
public class EventoPartido {

    private String minuto;
    private String tipo;
    private String jugador;
    private int idPlantilla;

    public String getMinuto() {
        return minuto;
    }

    public void setMinuto(String minuto) {
        this.minuto = minuto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getJugador() {
        return jugador;
    }

    public void setJugador(String jugador) {
        this.jugador = jugador;
    }

    public int getIdPlantilla() {
        return idPlantilla;
    }

    public void setIdPlantilla(int idPlantilla) {
        this.idPlantilla = idPlantilla;
    }
}
