/*
 * Holds one standings row, which is either a team's figures or a row added for layout; the two are
 * told apart by tipoFila and by whether equipo is null.
 */
package com.ralmerix.widget.tos;

/**
 * A standings row. tipoFila marks the added rows: "G" group title, "C" header, "" separator.
 */
public class ClasificacionEquipo {

    /**
     * Position as text, e.g. "1"; the adapter compares it as a string against zone arrays.
     */
    private String posicion;
    /**
     * Null on added layout rows, which is how the adapter leaves them empty or turns position 0
     * into the header.
     */
    private String equipo;
    /**
     * Team id that the standings adapter compares with the match's two team ids.
     */
    private int idPlantilla;
    /**
     * Counts from the response; the adapter shows each through String.valueOf.
     */
    private int puntos;
    private int jugados;
    private int ganados;
    private int empatados;
    private int perdidos;
    private int golesFavor;
    private int golesContra;
    /**
     * Set only when the table is parsed as grouped; null otherwise.
     */
    private String grupo;
    /**
     * Null on rows the parser builds; the adapter tests "G" before "C".
     */
    private String tipoFila;

    public String getPosicion() {
        return posicion;
    }

    public void setPosicion(String posicion) {
        this.posicion = posicion;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public int getIdPlantilla() {
        return idPlantilla;
    }

    public void setIdPlantilla(int idPlantilla) {
        this.idPlantilla = idPlantilla;
    }

    public int getPuntos() {
        return puntos;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public int getJugados() {
        return jugados;
    }

    public void setJugados(int jugados) {
        this.jugados = jugados;
    }

    public int getGanados() {
        return ganados;
    }

    public void setGanados(int ganados) {
        this.ganados = ganados;
    }

    public int getEmpatados() {
        return empatados;
    }

    public void setEmpatados(int empatados) {
        this.empatados = empatados;
    }

    public int getPerdidos() {
        return perdidos;
    }

    public void setPerdidos(int perdidos) {
        this.perdidos = perdidos;
    }

    public int getGolesFavor() {
        return golesFavor;
    }

    public void setGolesFavor(int golesFavor) {
        this.golesFavor = golesFavor;
    }

    public int getGolesContra() {
        return golesContra;
    }

    public void setGolesContra(int golesContra) {
        this.golesContra = golesContra;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getTipoFila() {
        return tipoFila;
    }

    public void setTipoFila(String tipoFila) {
        this.tipoFila = tipoFila;
    }
}
