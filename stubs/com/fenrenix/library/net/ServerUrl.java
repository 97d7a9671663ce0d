// Replacement of the maker's library, written from the project's callers: maps a URL onto the server set in the system property "ledong.server".
package com.fenrenix.library.net;

public class ServerUrl {

    /**
     * Replaces scheme, host and port of the URL with the "ledong.server" property when it is set;
     * path and query are kept as they are.
     */
    public static String map(String url) {
        String server = System.getProperty("ledong.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return server + url.substring(end);
    }
}
