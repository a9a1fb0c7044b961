package com.mobile.ftfx_xatrjych.m3u8download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves downloaded playlists and their segments to the player on http://127.0.0.1:8686, the
 * file's path being the url's path. The downloads are stored plain (no encrypt key is set up
 * anywhere), so encrypt() and decrypt(), which bracket playback, leave the files as they are.
 */
public class EncryptM3U8Server extends NanoHTTPD {
    private static final int PORT = 8686;

    public EncryptM3U8Server() {
        super("127.0.0.1", PORT);
    }

    public void execute() throws IOException {
        if (!isAlive()) start(SOCKET_READ_TIMEOUT, true);
    }

    public void finish() {
        stop();
    }

    public String createLocalHttpUrl(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    public void encrypt() {
    }

    public void decrypt() {
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        String name = file.getName();
        boolean playlist = name.endsWith(".m3u8");
        if (!file.isFile() || !(playlist || name.endsWith(".ts"))) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, playlist ? "application/vnd.apple.mpegurl" : "video/mp2t",
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
