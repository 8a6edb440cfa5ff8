package com.ralmerix.widget;

import java.io.IOException;
import java.net.BindException;

import servidor.ServidorFutbol;

/** Arranca una sola vez el servidor de datos de stubs/; la app llega a él por el proxy de la JVM. */
class Servidor {

    static void arrancar() throws IOException {
        try {
            ServidorFutbol.iniciar(Integer.getInteger("servidor.puerto"), System.getProperty("servidor.datos"));
        } catch (BindException yaArrancado) {
            // otra clase de tests ya lo arrancó
        }
    }
}
