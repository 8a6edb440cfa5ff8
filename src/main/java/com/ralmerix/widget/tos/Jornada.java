package com.ralmerix.widget.tos;

/**
 * A league's round; tipoJornada is the name of the string resource with its title.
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
