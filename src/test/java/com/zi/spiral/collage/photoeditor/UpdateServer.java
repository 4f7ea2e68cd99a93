/*
 * Each test holds one of these in try-with-resources. The constructor picks a port, sets the proxy
 * properties and writes the reply as neonspiralforceupdate.php in a new temporary folder for the
 * Python server to serve. It returns only once the port accepts a connection. close ends the
 * process and clears the properties.
 */
package com.zi.spiral.collage.photoeditor;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

/**
 * Runs stubs/update-server with the given reply on a free port of this machine, and points the
 * JVM's HTTP proxy at it; with a null reply nothing listens there.
 */
final class UpdateServer implements AutoCloseable {
    private final Process process;

    UpdateServer(String reply) throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and the socket is closed at once so the server
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        if (reply == null) {
            process = null;
            return;
        }
        Path folder = java.nio.file.Files.createTempDirectory("update-server");
        java.nio.file.Files.writeString(folder.resolve("neonspiralforceupdate.php"), reply);
        process = new ProcessBuilder("python3", "stubs/update-server/server.py", String.valueOf(port), folder.toString())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        // Polls every 50 ms and gives up after 102 refused connections, about 5 s, rethrowing the
        // last failure.
        for (int tries = 0; ; tries++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                if (tries > 100) throw notYet;
                Thread.sleep(50);
            }
        }
    }

    @Override
    public void close() {
        if (process != null) process.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
