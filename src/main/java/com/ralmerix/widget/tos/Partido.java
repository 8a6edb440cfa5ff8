/*
 * Plain holder for one fixture of a round: its id, round number, date and state text, both team
 * names and both scores.
 */
package com.ralmerix.widget.tos;

/**
 * A match of a round; goals come as text, empty if not played yet.
 */
public class Partido {

    /**
     * The fixture links pass this id on as the idPartido extra to the detail, lineup and
     * head-to-head screens.
     */
    private int idPartido;
    private int jornada;
    private String fecha;
    private String estado;
    private String equipoLocal;
    private String equipoVisitante;
    /**
     * Kept as text rather than a number, so an unplayed match can carry no score without a
     * sentinel number.
     */
    private String golesLocal;
    private String golesVisitante;

    public int getIdPartido() {
        return idPartido;
    }

    public void setIdPartido(int idPartido) {
        this.idPartido = idPartido;
    }

    public int getJornada() {
        return jornada;
    }

    public void setJornada(int jornada) {
        this.jornada = jornada;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEquipoLocal() {
        return equipoLocal;
    }

    public void setEquipoLocal(String equipoLocal) {
        this.equipoLocal = equipoLocal;
    }

    public String getEquipoVisitante() {
        return equipoVisitante;
    }

    public void setEquipoVisitante(String equipoVisitante) {
        this.equipoVisitante = equipoVisitante;
    }

    public String getGolesLocal() {
        return golesLocal;
    }

    public void setGolesLocal(String golesLocal) {
        this.golesLocal = golesLocal;
    }

    public String getGolesVisitante() {
        return golesVisitante;
    }

    public void setGolesVisitante(String golesVisitante) {
        this.golesVisitante = golesVisitante;
    }
}
