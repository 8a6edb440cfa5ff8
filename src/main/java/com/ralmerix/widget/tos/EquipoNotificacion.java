package com.ralmerix.widget.tos;

/**
 * A row of the notifications list: a team (or the end of round) with its badge.
 */
public class EquipoNotificacion {

    private String nombre;
    private int escudo;
    private boolean estado;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getEscudo() {
        return escudo;
    }

    public void setEscudo(int escudo) {
        this.escudo = escudo;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }
}
