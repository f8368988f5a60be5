package com.albelio.ixrafen;

/** The one backend setting: the system property {@code ixrafen.backend}, read each time a URL is built. */
public final class Backend {
    public static String url() {
        String base = System.getProperty("ixrafen.backend", "http://127.0.0.1:8089/");
        return base.endsWith("/") ? base : base + "/";
    }
}
