package com.github.catvod.bean;

/**
 * A DNS resolver entry: the resolver's URL, or "" for the system's resolver.
 */
public class a_2 {
    public final String url;

    private a_2(String url) {
        this.url = url;
    }

    public static a_2 h(String url) {
        return new a_2(url);
    }
}
