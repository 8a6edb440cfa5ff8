// Stand-in for the football data REST server, which is not served here. The app reaches it through
// the JVM's proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so no URL of the app changes.
// Each response is computed from datos.json, which is read again on each request.
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Collator;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorFutbol {

    private static final Pattern CALLBACK = Pattern.compile("(^|&)callback=([^&]*)");
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final Collator NOMBRES = Collator.getInstance(Locale.forLanguageTag("pt-PT")); // "Fábio" before "Filipe"

    public static HttpServer iniciar(int puerto, String ficheroDatos) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", intercambio -> atender(intercambio, ficheroDatos));
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        int puerto = Integer.parseInt(args[0]);
        iniciar(puerto, args.length > 1 ? args[1] : "stubs/datos.json");
        System.out.println("Servidor de fútbol en 127.0.0.1:" + puerto);
    }

    /** Takes the callback (from the path or the query), answers and wraps: name(JSON). */
    private static void atender(HttpExchange intercambio, String ficheroDatos) throws IOException {
        String ruta = intercambio.getRequestURI().getPath();
        String consulta = intercambio.getRequestURI().getQuery();
        String callback = "";
        Matcher m = CALLBACK.matcher(ruta);
        if (m.find()) {
            callback = m.group(2);
            ruta = ruta.substring(0, m.start()) + ruta.substring(m.end());
        } else if (consulta != null && (m = CALLBACK.matcher(consulta)).find()) {
            callback = m.group(2);
        }
        Object respuesta;
        try {
            respuesta = responder(ruta, new JSONObject(new String(Files.readAllBytes(Paths.get(ficheroDatos)), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int codigo = respuesta == null ? 404 : 200;
        // Android's org.json writes "\/"; "/" is kept as in the format
        String json = (respuesta == null ? new JSONArray() : respuesta).toString().replace("\\/", "/");
        byte[] cuerpo = (callback + "(" + json + ")").getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
        intercambio.sendResponseHeaders(codigo, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    /** The response for the path after /rest/ (resource/action/key/value/...), or null if there is no such path. */
    private static Object responder(String ruta, JSONObject datos) {
        int i = ruta.indexOf("/rest/");
        String[] trozos = i < 0 ? new String[0] : ruta.substring(i + 6).split("/");
        if (trozos.length < 2) return null;
        Map<String, String> claves = new HashMap<>();
        for (int k = 2; k + 1 < trozos.length; k += 2) {
            claves.put(trozos[k], trozos[k + 1]);
        }
        String idliga = claves.get("idliga");
        JSONObject partido = buscarPartido(datos, claves.get("idpartido"));
        switch (trozos[0] + "/" + trozos[1]) {
            case "Jornada/partidosV3": return calendario(datos, idliga, claves.get("jornada"));
            case "Clasificacion/posicionesgrupo": return clasificacion(datos, idliga);
            case "Jugadores/goleadores": return goleadores(datos, idliga);
            case "EventosPartidos/datosV2": return partido == null ? new JSONArray() : detalle(datos, partido);
            case "Lineup/partido":
                JSONArray alineaciones = partido == null ? null : partido.optJSONArray("alineaciones");
                return alineaciones == null ? new JSONArray() : alineaciones;
            case "PartidoLive/head2head": return partido == null ? new JSONArray() : head2head(datos, partido);
            default: return null;
        }
    }

    private static Object calendario(JSONObject datos, String idliga, String jornada) {
        JSONArray lista = idliga == null ? null : datos.optJSONObject("competiciones").optJSONArray(idliga);
        if (lista == null) return new JSONArray();
        List<JSONObject> jornadas = objetos(lista);
        jornadas.sort(Comparator.comparingInt(j -> j.optInt("numero")));
        List<JSONObject> partidos = partidosDe(datos, idliga);
        if (jornada == null && !jornadas.isEmpty()) { // the first with a match not played yet, or the last
            jornada = jornadas.stream().map(j -> j.optString("numero"))
                    .filter(n -> partidos.stream().anyMatch(p -> p.optString("jornada").equals(n) && esSinJugar(p)))
                    .findFirst().orElse(jornadas.get(jornadas.size() - 1).optString("numero"));
        }
        JSONArray deLaJornada = new JSONArray();
        for (JSONObject p : partidos) {
            if (p.optString("jornada").equals(jornada)) {
                deLaJornada.put(resumen(datos, p));
            }
        }
        return deLaJornada.length() == 0 ? new JSONArray() : objeto("jornadas", new JSONArray(jornadas), "partidos", deLaJornada);
    }

    private static JSONArray clasificacion(JSONObject datos, String idliga) {
        // per team: played, won, drawn, lost, goals for, goals against
        Map<Integer, int[]> tabla = new LinkedHashMap<>();
        for (JSONObject p : partidosDe(datos, idliga)) {
            int local = p.optInt("local"), visitante = p.optInt("visitante");
            int[] l = tabla.computeIfAbsent(local, k -> new int[6]);
            int[] v = tabla.computeIfAbsent(visitante, k -> new int[6]);
            if (!"FT".equals(p.optString("estado"))) continue;
            int gl = goles(p, local), gv = goles(p, visitante);
            l[0]++; v[0]++;
            l[4] += gl; l[5] += gv; v[4] += gv; v[5] += gl;
            l[gl > gv ? 1 : gl == gv ? 2 : 3]++;
            v[gv > gl ? 1 : gl == gv ? 2 : 3]++;
        }
        List<Integer> equipos = new ArrayList<>(tabla.keySet());
        equipos.sort(Comparator.comparingInt((Integer e) -> -puntos(tabla.get(e)))
                .thenComparingInt(e -> tabla.get(e)[5] - tabla.get(e)[4])
                .thenComparingInt(e -> -tabla.get(e)[4]).thenComparing(e -> nombre(datos, e), NOMBRES));
        JSONArray clasificacion = new JSONArray();
        for (int e : equipos) {
            int[] t = tabla.get(e);
            clasificacion.put(objeto("posicion", String.valueOf(clasificacion.length() + 1), "equipo", nombre(datos, e),
                    "idPlantilla", e, "puntos", puntos(t), "jugados", t[0], "ganados", t[1], "empatados", t[2],
                    "perdidos", t[3], "golesFavor", t[4], "golesContra", t[5], "grupo", ""));
        }
        return clasificacion;
    }

    private static JSONArray goleadores(JSONObject datos, String idliga) {
        // player and team name -> goals
        Map<List<String>, Integer> goles = new HashMap<>();
        for (JSONObject p : partidosDe(datos, idliga)) {
            for (JSONObject e : eventos(p)) {
                if ("gol".equals(e.optString("tipo"))) {
                    goles.merge(List.of(e.optString("jugador"), nombre(datos, e.optInt("equipo"))), 1, Integer::sum);
                }
            }
        }
        List<List<String>> lista = new ArrayList<>(goles.keySet());
        lista.sort(Comparator.comparingInt((List<String> g) -> -goles.get(g)).thenComparing(g -> g.get(0), NOMBRES));
        JSONArray goleadores = new JSONArray();
        for (List<String> g : lista) {
            goleadores.put(objeto("posicion", String.valueOf(goleadores.length() + 1), "jugador", g.get(0),
                    "equipo", g.get(1), "goles", goles.get(g)));
        }
        return goleadores;
    }

    private static JSONObject detalle(JSONObject datos, JSONObject p) {
        int local = p.optInt("local"), visitante = p.optInt("visitante");
        JSONArray eventos = new JSONArray();
        for (JSONObject e : eventos(p)) {
            eventos.put(objeto("minuto", e.optString("minuto"), "tipo", e.optString("tipo"),
                    "jugador", e.optString("jugador"), "idPlantilla", e.optInt("equipo")));
        }
        return objeto("golesLocal", goles(p, local), "golesVisitante", goles(p, visitante),
                "estado", p.optString("estado"), "fecha", p.optString("fecha"),
                "escudoLocal", equipo(datos, local).optString("escudo"),
                "escudoVisitante", equipo(datos, visitante).optString("escudo"),
                "idPlantillaLocal", local, "idPlantillaVisitante", visitante, "eventos", eventos);
    }

    private static JSONArray head2head(JSONObject datos, JSONObject partido) {
        int a = partido.optInt("local"), b = partido.optInt("visitante");
        List<JSONObject> otros = objetos(datos.optJSONArray("partidos"));
        otros.removeIf(p -> p.optInt("id") == partido.optInt("id") || esSinJugar(p)
                || !(p.optInt("local") == a && p.optInt("visitante") == b || p.optInt("local") == b && p.optInt("visitante") == a));
        otros.sort(Comparator.comparing((JSONObject p) -> LocalDateTime.parse(p.optString("fecha"), FECHA)).reversed());
        JSONArray lista = new JSONArray();
        otros.forEach(p -> lista.put(resumen(datos, p)));
        return lista;
    }

    /** The format's match: goals as text, empty if not played yet. */
    private static JSONObject resumen(JSONObject datos, JSONObject p) {
        int local = p.optInt("local"), visitante = p.optInt("visitante");
        boolean sinJugar = esSinJugar(p);
        return objeto("id", p.optInt("id"), "jornada", p.optInt("jornada"), "fecha", p.optString("fecha"),
                "estado", p.optString("estado"), "local", nombre(datos, local), "visitante", nombre(datos, visitante),
                "golesLocal", sinJugar ? "" : String.valueOf(goles(p, local)),
                "golesVisitante", sinJugar ? "" : String.valueOf(goles(p, visitante)));
    }

    private static boolean esSinJugar(JSONObject p) { return "S".equals(p.optString("estado")); }

    private static int puntos(int[] t) { return 3 * t[1] + t[2]; }

    private static int goles(JSONObject p, int equipo) {
        return (int) eventos(p).stream().filter(e -> "gol".equals(e.optString("tipo")) && e.optInt("equipo") == equipo).count();
    }

    private static List<JSONObject> eventos(JSONObject p) {
        JSONArray eventos = p.optJSONArray("eventos");
        return eventos == null ? new ArrayList<>() : objetos(eventos);
    }

    private static List<JSONObject> partidosDe(JSONObject datos, String idliga) {
        List<JSONObject> partidos = objetos(datos.optJSONArray("partidos"));
        partidos.removeIf(p -> !p.optString("idliga").equals(idliga));
        return partidos;
    }

    private static JSONObject buscarPartido(JSONObject datos, String id) {
        return objetos(datos.optJSONArray("partidos")).stream().filter(p -> p.optString("id").equals(id)).findFirst().orElse(null);
    }

    private static JSONObject equipo(JSONObject datos, int id) {
        return objetos(datos.optJSONArray("equipos")).stream().filter(e -> e.optInt("id") == id).findFirst().orElseThrow();
    }

    private static String nombre(JSONObject datos, int id) { return equipo(datos, id).optString("nombre"); }

    /** JSONObject with the keys in the given order (key, value, key, value...). */
    private static JSONObject objeto(Object... claveValor) {
        Map<String, Object> mapa = new LinkedHashMap<>();
        for (int i = 0; i < claveValor.length; i += 2) {
            mapa.put((String) claveValor[i], claveValor[i + 1]);
        }
        return new JSONObject(mapa);
    }

    private static List<JSONObject> objetos(JSONArray array) {
        List<JSONObject> lista = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            lista.add(array.optJSONObject(i));
        }
        return lista;
    }
}
