// Replacement of the maker's library, written from the project's callers: a persistent object store, one JSON file per class.
package com.fenrenix.library.db;

import com.fenrenix.library.Library;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryDb4o {

    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<Class<?>, List<Object>>();
    private static Object owner;

    private static File file(Class<?> cls) {
        File dir = new File(Library.context.getFilesDir(), "library_db");
        dir.mkdirs();
        return new File(dir, cls.getName() + ".json");
    }

    private static List<Object> rows(Class<?> cls) {
        if (owner != Library.context) {
            STORE.clear();
            owner = Library.context;
        }
        List<Object> list = STORE.get(cls);
        if (list == null) {
            list = new ArrayList<Object>();
            File file = file(cls);
            if (file.exists()) {
                try {
                    Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                    List<Object> read = GSON.fromJson(reader, TypeToken.getParameterized(List.class, cls).getType());
                    reader.close();
                    if (read != null) {
                        list.addAll(read);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            STORE.put(cls, list);
        }
        return list;
    }

    private static void write(Class<?> cls) {
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file(cls)), "UTF-8");
            GSON.toJson(rows(cls), TypeToken.getParameterized(List.class, cls).getType(), writer);
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> fetchAllRows(Class<T> cls) {
        return new ArrayList<T>((List<T>) rows(cls));
    }

    /**
     * All rows sorted by the field; desc true puts the largest first.
     */
    public static synchronized <T> List<T> queryAllSortBy(Class<T> cls, final boolean desc, String fieldName) {
        List<T> list = fetchAllRows(cls);
        final Field field = field(cls, fieldName);
        Collections.sort(list, new Comparator<T>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(T a, T b) {
                Comparable x = (Comparable) value(field, a);
                Comparable y = (Comparable) value(field, b);
                int result;
                if (x == null) {
                    result = y == null ? 0 : -1;
                } else if (y == null) {
                    result = 1;
                } else {
                    result = x.compareTo(y);
                }
                return desc ? -result : result;
            }
        });
        return list;
    }

    /**
     * The first row whose field equals the value, or null.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T selectBySome(String fieldName, Object value, Class<T> cls) {
        Field field = field(cls, fieldName);
        for (Object row : rows(cls)) {
            Object v = value(field, row);
            if (value == null ? v == null : value.equals(v)) {
                return (T) row;
            }
        }
        return null;
    }

    /**
     * Stores the object; an object already in the store is updated, a new one is added.
     */
    public static synchronized void save(Object object) {
        if (object instanceof Collection) {
            for (Object o : (Collection<?>) object) {
                save(o);
            }
            return;
        }
        List<Object> list = rows(object.getClass());
        boolean found = false;
        for (Object row : list) {
            if (row == object) {
                found = true;
                break;
            }
        }
        if (!found) {
            list.add(object);
        }
        write(object.getClass());
    }

    /**
     * Stores each element of the list separately.
     */
    public static synchronized void save(List<?> list) {
        for (Object o : list) {
            save(o);
        }
    }

    public static synchronized void delAll(Class<?> cls) {
        rows(cls).clear();
        file(cls).delete();
    }

    private static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + cls.getName());
    }

    private static Object value(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
