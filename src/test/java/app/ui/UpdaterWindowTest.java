/*
 * Runs the updater program's main against a loopback HTTP server and a temporary folder, then
 * checks the texts of its two labels and the files it leaves. The server URL and the folder reach
 * the updater through the system properties updater.server and updater.dir. These properties are
 * cleared, and every window disposed, after each test.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Frame;
import java.awt.Label;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** The updater program against an update server on loopback. */
class UpdaterWindowTest {

    @AfterEach
    void close() {
        // The properties are global to the JVM, so clearing them keeps one test's server and
        // folder from reaching the next.
        System.clearProperty("updater.server");
        System.clearProperty("updater.dir");
        Ui.disposeAll();
    }

    /** Runs UpdaterWindow.main and returns the texts of its two labels. */
    private static List<String> runUpdater(String server, Path dir) {
        // Both properties are set before main runs, because the update run reads them.
        System.setProperty("updater.server", server);
        System.setProperty("updater.dir", dir.toString());
        UpdaterWindow.main(new String[0]);
        List<String> texts = new ArrayList<>();
        // The labels are read as soon as main returns, so the test expects the run and its
        // messages to be finished by then.
        for (java.awt.Component c : Ui.find((Frame) Ui.window("Acme Updater"), UpdaterWindow.class).getComponents()) {
            if (c instanceof Label) {
                texts.add(((Label) c).getText());
            }
        }
        return texts;
    }

    @Test
    void updatesTheFolderFromTheServer(@TempDir Path dir) throws Exception {
        // The version file gives the newest version on its first line and a file name on each
        // further line; the blank line is not taken as a file.
        Map<String, String> files = Map.of("version.txt", "2.1\nclient.jar\n\nreadme.txt\n",
                "client.jar", "new client", "readme.txt", "read me");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Files are served by the last path segment, so any path prefix the updater uses still
            // finds them; an unknown name gives 404 with -1, meaning no body.
            byte[] body = files.getOrDefault(path.substring(path.lastIndexOf('/') + 1), "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Installed version 2.0 differs from the server's 2.1, so an update is due.
            Files.writeString(dir.resolve("version.txt"), "2.0\n");
            Files.writeString(dir.resolve("client.jar"), "old client");
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(List.of("Software updated completed.", "Done."), runUpdater(url, dir));
            assertEquals("new client", Files.readString(dir.resolve("client.jar")));
            assertEquals("read me", Files.readString(dir.resolve("readme.txt")));
            assertEquals("2.1", Files.readAllLines(dir.resolve("version.txt")).get(0));
            // No leftover client.jar.new shows that the downloaded copy was moved into place.
            assertFalse(Files.exists(dir.resolve("client.jar.new")));
            // After the first window is closed, the second run finds version 2.1 installed.
            Ui.disposeAll();
            assertEquals("Software already up to date.", runUpdater(url, dir).get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void reportsAServerThatIsDown(@TempDir Path dir) throws IOException {
        int port;
        // Binding port 0 on loopback picks a free port, and closing the socket leaves nothing
        // listening there, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Files.writeString(dir.resolve("version.txt"), "1\n");
        assertEquals(List.of("Error encountered:", "Unable to contact update server."),
                runUpdater("http://127.0.0.1:" + port, dir));
    }
}
