package com.ralmerix.widget.json;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP request that every getJSONdata shares, and the unwrapping of JSONP responses.
 */
public class JsonRecuperarPartido {

    private static final ExecutorService red = Executors.newCachedThreadPool();

    /**
     * GETs the url off the main thread and waits for its body. If the request fails it returns "",
     * which no parser accepts.
     */
    public static String getJSONdata(final String url) {
        try {
            return red.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
                    conexion.setConnectTimeout(15000);
                    conexion.setReadTimeout(15000);
                    try (InputStream in = conexion.getInputStream()) {
                        ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            cuerpo.write(buffer, 0, n);
                        }
                        return cuerpo.toString("UTF-8");
                    } finally {
                        conexion.disconnect();
                    }
                }
            }).get();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Strips the callback of a JSONP response, "name(...)", and returns the JSON inside.
     */
    static String desenvolver(String data) throws JSONException {
        String texto = data == null ? "" : data.trim();
        if (texto.endsWith(";")) {
            texto = texto.substring(0, texto.length() - 1);
        }
        int inicio = texto.indexOf('(');
        if (inicio < 0 || !texto.endsWith(")") || !texto.substring(0, inicio).matches("[\\w.$]*")) {
            throw new JSONException("No es una respuesta JSONP: " + texto);
        }
        return texto.substring(inicio + 1, texto.length() - 1);
    }
}
