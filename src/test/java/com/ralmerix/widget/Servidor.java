package com.ralmerix.widget;

import java.io.IOException;
import java.net.BindException;

import servidor.ServidorFutbol;

/** Starts the data server in stubs/ once; the app reaches it through the JVM's proxy. */
class Servidor {

    static void arrancar() throws IOException {
        try {
            ServidorFutbol.iniciar(Integer.getInteger("servidor.puerto"), System.getProperty("servidor.datos"));
        } catch (BindException yaArrancado) {
            // another test class already started it
        }
    }
}
