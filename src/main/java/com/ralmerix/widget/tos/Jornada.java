package com.ralmerix.widget.tos;

/**
 * Jornada de una competición; tipoJornada es el nombre del recurso string con su título.
 */
public class Jornada {

    private String tipoJornada;

    public String getTipoJornada() {
        return tipoJornada;
    }

    public void setTipoJornada(String tipoJornada) {
        this.tipoJornada = tipoJornada;
    }
}
