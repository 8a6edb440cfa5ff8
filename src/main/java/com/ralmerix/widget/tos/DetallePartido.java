/*
 * Holds one match's detail, filled in through setters: each side's goals, a state code, a date
 * text, each side's badge name and template id, and a list of events. The goal fields are boxed
 * Integers, so they stay null until set. The two int template ids instead default to 0. Nothing
 * replaces the event list after construction, so events are added to the list that getEventos
 * returns.
 */
package com.ralmerix.widget.tos;

import java.util.ArrayList;

/**
 * Score, state, badges and events of a match.
 */
public class DetallePartido {

    /**
     * Null until set, and unboxing it while null throws NullPointerException.
     */
    private Integer golesLocal;
    private Integer golesVisitante;
    private String estado;
    private String fecha;
    private String escudoLocal;
    private String escudoVisitante;
    private int idPlantillaLocal;
    private int idPlantillaVisitante;
    private ArrayList<EventoPartido> eventos = new ArrayList<EventoPartido>();

    public Integer getGolesLocal() {
        return golesLocal;
    }

    public void setGolesLocal(Integer golesLocal) {
        this.golesLocal = golesLocal;
    }

    public Integer getGolesVisitante() {
        return golesVisitante;
    }

    public void setGolesVisitante(Integer golesVisitante) {
        this.golesVisitante = golesVisitante;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getEscudoLocal() {
        return escudoLocal;
    }

    public void setEscudoLocal(String escudoLocal) {
        this.escudoLocal = escudoLocal;
    }

    public String getEscudoVisitante() {
        return escudoVisitante;
    }

    public void setEscudoVisitante(String escudoVisitante) {
        this.escudoVisitante = escudoVisitante;
    }

    public int getIdPlantillaLocal() {
        return idPlantillaLocal;
    }

    public void setIdPlantillaLocal(int idPlantillaLocal) {
        this.idPlantillaLocal = idPlantillaLocal;
    }

    public int getIdPlantillaVisitante() {
        return idPlantillaVisitante;
    }

    public void setIdPlantillaVisitante(int idPlantillaVisitante) {
        this.idPlantillaVisitante = idPlantillaVisitante;
    }

    /**
     * Returns the list itself, not a copy, so callers add events straight into this detail.
     */
    public ArrayList<EventoPartido> getEventos() {
        return eventos;
    }
}
