/*
 * Stand-in for the maker's com.metaforge.util library, which this project does not hold. Written
 * from this project's callers: only the members they call.
 */
package com.metaforge.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Updates an install folder from an update server, telling its observers each step as an
 * UpdateMessage. Settings (system properties): updater.server, the server's base URL (default
 * http://localhost:8080), and updater.dir, the install folder (default the working directory).
 * The folder's version.txt holds the installed version on its first line. The server's version
 * file holds the newest version on its first line and one file name on each further line; each
 * file is fetched from the update path.
 */
@SuppressWarnings("deprecation")
public class Updater extends Observable implements Runnable {
    private String versionPath = "";
    private String updatePath = "";

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    public void run() {
        String server = System.getProperty("updater.server", "http://localhost:8080");
        Path dir = Paths.get(System.getProperty("updater.dir", "."));
        Path versionFile = dir.resolve("version.txt");
        String installed;
        try {
            installed = Files.readAllLines(versionFile, StandardCharsets.UTF_8).get(0).trim();
        } catch (IOException | IndexOutOfBoundsException e) {
            tell(3, e.toString());
            return;
        }
        tell(10, installed);
        tell(11, server);
        List<String> names = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new URL(server + versionPath).openStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
        } catch (IOException e) {
            tell(4, e.toString());
            return;
        }
        if (names.isEmpty()) {
            tell(4, "No version from " + server + versionPath);
            return;
        }
        String newest = names.remove(0);
        tell(12, newest);
        if (newest.equals(installed)) {
            tell(1, newest);
            return;
        }
        for (String name : names) {
            tell(7, name);
            byte[] data;
            try (InputStream in = new URL(server + updatePath + name).openStream()) {
                data = in.readAllBytes();
            } catch (IOException e) {
                tell(5, e.toString());
                return;
            }
            try {
                Files.write(dir.resolve(name + ".new"), data);
            } catch (IOException e) {
                tell(6, e.toString());
                return;
            }
        }
        try {
            for (String name : names) {
                tell(8, name);
                Files.deleteIfExists(dir.resolve(name));
                tell(9, name);
                Files.move(dir.resolve(name + ".new"), dir.resolve(name));
            }
            Files.write(versionFile, (newest + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tell(6, e.toString());
            return;
        }
        tell(2, newest);
    }

    private void tell(int type, String text) {
        setChanged();
        notifyObservers(new UpdateMessage(type, text));
    }
}
