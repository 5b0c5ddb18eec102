/*
 * Immutable value made only through from, which wraps the given URL as it is.
 */
package com.github.catvod.bean;

/**
 * A DNS resolver entry: the resolver's URL, or "" for the system's resolver.
 */
public class Resolver {
    public final String url;

    private Resolver(String url) {
        this.url = url;
    }

    public static Resolver from(String url) {
        return new Resolver(url);
    }
}
