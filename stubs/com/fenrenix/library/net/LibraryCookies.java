// Replacement of the maker's library, written from the project's callers: the cookie store shared by every request, kept in SharedPreferences.
package com.fenrenix.library.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LibraryCookies {

    private static final String PREFS = "library_cookies";
    private static final String KEY = "cookies";

    private static CookieManager manager;
    private static SharedPreferences prefs;
    private static Context owner;

    private static class Saved {
        String uri;
        String name;
        String value;
        String domain;
        String path;
        long maxAge;
        boolean secure;
        boolean httpOnly;
        int version;
    }

    private static synchronized CookieManager get(Context context) {
        if (manager == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            manager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            String json = prefs.getString(KEY, null);
            if (json != null) {
                List<Saved> list = new Gson().fromJson(json, new TypeToken<List<Saved>>() {
                }.getType());
                for (Saved s : list) {
                    HttpCookie cookie = new HttpCookie(s.name, s.value);
                    cookie.setDomain(s.domain);
                    cookie.setPath(s.path);
                    cookie.setMaxAge(s.maxAge);
                    cookie.setSecure(s.secure);
                    cookie.setHttpOnly(s.httpOnly);
                    cookie.setVersion(s.version);
                    manager.getCookieStore().add(s.uri == null ? null : URI.create(s.uri), cookie);
                }
            }
        }
        return manager;
    }

    private static void persist() {
        CookieStore store = manager.getCookieStore();
        List<Saved> list = new ArrayList<Saved>();
        for (URI uri : store.getURIs()) {
            for (HttpCookie cookie : store.get(uri)) {
                Saved s = new Saved();
                s.uri = uri.toString();
                s.name = cookie.getName();
                s.value = cookie.getValue();
                s.domain = cookie.getDomain();
                s.path = cookie.getPath();
                s.maxAge = cookie.getMaxAge();
                s.secure = cookie.getSecure();
                s.httpOnly = cookie.isHttpOnly();
                s.version = cookie.getVersion();
                list.add(s);
            }
        }
        prefs.edit().putString(KEY, new Gson().toJson(list)).commit();
    }

    /**
     * Adds the stored cookies for the URL to the connection.
     */
    public static synchronized void apply(Context context, HttpURLConnection connection) throws IOException {
        try {
            URI uri = connection.getURL().toURI();
            Map<String, List<String>> headers = get(context).get(uri, Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                for (String value : entry.getValue()) {
                    connection.addRequestProperty(entry.getKey(), value);
                }
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /**
     * Keeps the cookies the response sets.
     */
    public static synchronized void store(Context context, HttpURLConnection connection) throws IOException {
        try {
            get(context).put(connection.getURL().toURI(), connection.getHeaderFields());
            persist();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void clear(Context context) {
        get(context).getCookieStore().removeAll();
        persist();
    }
}
