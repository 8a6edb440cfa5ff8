package com.ralmerix.widget.json;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP request that every getJSONdata shares, and the unwrapping of JSONP responses.
 */
public class JsonRecuperarPartido {

    /**
     * GETs the url and returns its body; the screens call it off the UI thread. If the request
     * fails it returns "", which no parser accepts.
     */
    public static String getJSONdata(String url) {
        try {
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
