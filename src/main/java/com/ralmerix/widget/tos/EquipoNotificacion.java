package com.ralmerix.widget.tos;

/**
 * Fila de la lista de notificaciones: un equipo (o el fin de jornada) con su escudo.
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
