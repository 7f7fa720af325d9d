// Stand-in for the app's backend servers (api/gift/cdn hosts, the IM cloud, the WebSocket host, image and
// APK hosts, the geocoder), which cannot be had. One raw-socket HTTP/1.1 server, reached through the JVM's
// http.proxyHost/http.proxyPort setting, so request lines carry absolute URLs.
package server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The stand-in backend: accepts connections (a thread each) and hands every request to the part that
 * serves its host. {@code start(0)} picks a free port.
 */
public class Backend {

    private final ServerSocket serverSocket;
    private final AtomicBoolean running = new AtomicBoolean(true);
    private final Store store;
    private final Relay relay;
    private final Api api;
    private final Presence presence;
    private final Media media;
    private final Pay pay;

    private Backend(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null)
            System.setProperty("java.awt.headless", "true");
        Preset preset = new Preset();
        store = new Store(preset);
        relay = new Relay(store);
        api = new Api(store, relay, preset);
        presence = new Presence(store);
        media = new Media(store, preset);
        pay = new Pay(store, preset);
        serverSocket = new ServerSocket(port);
    }

    public static Backend start(int port) throws IOException {
        final Backend backend = new Backend(port);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                backend.acceptLoop();
            }
        }, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return backend;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running.set(false);
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        relay.shutdown();
        presence.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Backend backend = start(port);
        System.out.println("xylive stand-in backend listening on 127.0.0.1:" + backend.getPort());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (running.get()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "backend-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (SocketException e) {
                if (running.get())
                    e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void serve(Socket socket) {
        try {
            Http.Request req = Http.read(socket);
            if (req == null)
                return;
            if (req.isWebSocket()) {
                if (req.host.equals("socket.xylive.example"))
                    presence.serve(req, socket); // keeps the connection until it closes
                else
                    Http.send(socket, 404, Http.text("no websocket here"));
                return;
            }
            Http.send(socket, 200, route(req));
        } catch (Http.Status s) {
            try {
                Http.send(socket, s.code, Http.text(s.getMessage()));
            } catch (IOException ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Http.send(socket, 500, Http.text(String.valueOf(e)));
            } catch (IOException ignored) {
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Http.Body route(Http.Request req) throws Exception {
        if (req.host.equals("im.xylive.example"))
            return relay.handle(req);
        if (req.host.equals("pay.example") && req.method.equals("GET"))
            return pay.handle(req);
        if (req.host.equals("maps.google.cn") && req.path.equals("/maps/api/geocode/json"))
            return media.geocode(req);
        if ((req.host.equals("api.live-service.example") || req.host.equals("gift.live-service.example"))
                && req.path.startsWith("/api/") && req.method.equals("POST"))
            return api.handle(req.host.startsWith("gift."), req.path.substring(5), req.form());
        if (req.host.equals("cdn.live-service.example") && req.path.startsWith("/wangyi"))
            return api.diLian(req.path.substring(1));
        if (req.method.equals("GET") && (req.path.startsWith("/img/") || req.path.startsWith("/files/")
                || req.host.equals("img.live-service.example") && req.path.startsWith("/avatar/")))
            return media.file(req.path);
        throw new Http.Status(404, "not found: " + req.host + req.path);
    }
}
