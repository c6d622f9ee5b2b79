/*
 * Stores login state, user details, a data version, a push timestamp and serialized news,
 * push-message, medicine and saved-calendar collections in one private SharedPreferences file.
 * Scalar values go straight through small put and get helpers, and each write commits
 * synchronously and returns the commit result. Collections are turned into strings by
 * SerializationUtil and kept in two static caches keyed by preference key. A read fills the cache
 * on first use and later reads return that same object without deserializing again.
 */
package mobi.ixtevan.rocheiq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import mobi.ixtevan.rocheiq.api.model.News;
import mobi.ixtevan.rocheiq.api.model.PushMessage;
import mobi.ixtevan.rocheiq.model.Medicine;

public final class PrefStore {

    // In-memory caches of deserialized values, keyed by preference key
    private static Map<String, LinkedHashMap<String, ?>> linkedMapCache;
    /**
     * Created lazily by the first list put or get; each entry is the very list passed in or
     * deserialized, so a caller that mutates a returned list also changes what later reads see.
     */
    private static Map<String, ArrayList<?>> listCache;

    public static boolean setDataVersion (Context context, String version) {
        return putString(context, "dataversion", version);
    }

    public static String getDataVersion (Context context) {
        // Returns an empty string, not null, when no version has been stored.
        return getStringOrEmpty(context, "dataversion");
    }

    public static boolean setPushLastNow (Context context) {
        // Stores wall-clock milliseconds; resetPushLast writes 0 to the same key.
        return putLong(context, "pushlast", System.currentTimeMillis());
    }

    public static boolean resetPushLast (Context context) {
        return putLong(context, "pushlast", 0L);
    }

    public static boolean setUsername (Context context, String name){
        return putString(context, "username", name);
    }

    public static boolean setUserId (Context context, String userid){
        return putString(context, "userid", userid);
    }

    public static String getUsername (Context context) {
        return getStringOrEmpty(context, "username");
    }

    public static String getUserId (Context context) {
        return getStringOrEmpty(context, "userid");
    }

    public static boolean setSessionToken (Context context, String token) {
        return putString(context, "sessiontoken", token);
    }

    public static String getSessionToken (Context context) {
        return getStringOrEmpty(context, "sessiontoken");
    }

    public static boolean isLoggedIn (Context context) {
        // A fresh install or a cleared file reads as false.
        return getBoolean(context, "loggedin", false);
    }

    public static boolean setLoggedIn(Context context, boolean loggedin) {
        return putBoolean(context, "loggedin", loggedin);
    }

    public static boolean saveMedicines(Context context, LinkedHashMap<String, Medicine> medicines) {
        boolean retval;
        try {
            retval = putLinkedHashMap(context, "medicines", medicines);
        } catch (IOException ex) {
            // An IOException here comes from serialization before anything is cached or written,
            // so storage and cache keep their previous contents.
            retval = false;
        }
        return retval;
    }

    public static LinkedHashMap<String, Medicine> getMedicines(Context context) {
        LinkedHashMap retval;
        try {
            // getLinkedHashMap is called twice, but the first call caches its result, so the
            // second is served from linkedMapCache. The empty-map branch is taken only if the
            // stored string deserializes to null; a missing key deserializes the serialized empty
            // default instead.
            retval = getLinkedHashMap(context, "medicines", new LinkedHashMap())==null ?
                    new LinkedHashMap<String, Medicine>() :
                    getLinkedHashMap(context, "medicines", new LinkedHashMap());
        } catch (IOException ex) {
            // Covers a failure to serialize the default or to deserialize the stored string, so
            // callers always receive a non-null map.
            retval = new LinkedHashMap<String, Medicine>();
        }
        return retval;
    }

    public static boolean savePushNews(Context context, ArrayList<PushMessage> messages) {
        boolean retval;
        try {
            retval = putArrayList(context, "pushnews", messages);
        } catch (IOException ex) {
            retval = false;
        }
        return retval;
    }

    public static ArrayList<PushMessage> getPushNews (Context context) {
        ArrayList retval;
        try{
            // Same double call as getMedicines: the second lookup hits listCache, and a missing
            // key yields a new empty list from the serialized default.
            retval = getArrayList(context, "pushnews", new ArrayList()) == null ?
                    new ArrayList<PushMessage>() :
                    getArrayList(context, "pushnews", new ArrayList());
        } catch (IOException ex) {
            retval = new ArrayList<PushMessage>();
        }
        return retval;
    }

    public static boolean saveNews(Context context, ArrayList<News> messages) {
        boolean retval;
        try {
            retval = putArrayList(context, "news", messages);
        } catch (IOException ex) {
            retval = false;
        }
        return retval;
    }

    public static ArrayList<News> getNews (Context context) {
        ArrayList retval;
        try{
            // Works the same way as getPushNews, under the "news" key.
            retval = getArrayList(context, "news", new ArrayList())==null ?
                    new ArrayList<News>() :
                    getArrayList(context, "news", new ArrayList());
        } catch (IOException ex) {
            retval = new ArrayList<News>();
        }
        return retval;
    }

    public static boolean addSavedCalendar(Context context, String entryId) {
        // The list returned here may be the cached instance, so add mutates the cache before
        // anything is saved. Duplicates are not filtered: adding "a" twice stores ["a", "a"].
        ArrayList<String> sl = getSavedCalendar(context);
        sl.add(entryId);
        boolean retval;
        try {
            // Writing the same list back re-serializes the whole list and commits it, which
            // persists the in-memory change made above.
            retval = putArrayList(context,"savedcalendar", sl);
        } catch (IOException ex) {
            retval = false;
        }
        return retval;
    }

    public static ArrayList<String> getSavedCalendar(Context context) {
        ArrayList retval;
        try {
            retval = getArrayList(context, "savedcalendar", new ArrayList()) == null ?
                    new ArrayList<String>() :
                    getArrayList(context, "savedcalendar", new ArrayList());
        } catch (IOException ex) {
            retval = new ArrayList<String>();
        }
        return retval;
    }

    public static boolean clearAll(Context context) {
        // Every helper uses this same file name, so this clear removes every key they write.
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.clear();
        // commit writes synchronously and reports false if the write failed.
        return settingsEditor.commit();
    }

    private static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putBoolean(key, value);
        // Returns the result of the synchronous commit, so callers learn whether the value reached
        // disk.
        return settingsEditor.commit();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultvalue) {
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultvalue);
    }

    private static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(key, value);
        return settingsEditor.commit();
    }

    private static String getStringOrEmpty(Context context, String key) {
        // Callers of this helper never receive null for a missing key.
        return getString(context, key, "");
    }

    private static String getString(Context context, String key, String defaultvalue) {
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        return settings.getString(key, defaultvalue);
    }

    private static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putLong(key, value);
        // Like the other scalar writers, this commits at once instead of batching edits.
        return settingsEditor.commit();
    }

    private static boolean putLinkedHashMap(Context context, String key, LinkedHashMap<String, ?> map) throws IOException {
        // Lazy creation lets either a put or a get be the first call for a key.
        if (linkedMapCache == null) {
            linkedMapCache = new HashMap<String, LinkedHashMap<String, ?>>();
        }
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        // Serializing before caching means an IOException leaves both the cache and the stored
        // string unchanged.
        settingsEditor.putString(key, SerializationUtil.serialize(map));
        // The cache keeps a reference to the caller's map, not a copy, so later changes to that
        // map show up in reads without another save.
        linkedMapCache.put(key, map);
        return settingsEditor.commit();
    }

    private static LinkedHashMap<String, ?> getLinkedHashMap(Context context, String key, LinkedHashMap<String,?> defaultvalue) throws IOException {
        if (linkedMapCache == null) {
            linkedMapCache = new HashMap<String, LinkedHashMap<String, ?>>();
        }
        LinkedHashMap<String, ?> retval = linkedMapCache.get(key);
        if (retval == null) {
            SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
            // The default is serialized on every cache miss even when the key exists. For a
            // missing key, deserializing that string yields a new map equal to the default. The
            // cast is unchecked, so the element types are not verified here.
            retval = (LinkedHashMap<String, ?>) SerializationUtil.deserialize(settings.getString(key, SerializationUtil.serialize(defaultvalue)));
            // Later reads for this key skip SharedPreferences entirely until a put replaces the
            // entry.
            linkedMapCache.put(key, retval);
        }
        return retval;
    }

    private static boolean putArrayList(Context context, String key, ArrayList<?> list) throws IOException {
        if (listCache == null) {
            listCache = new HashMap<String, ArrayList<?>>();
        }
        SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(key, SerializationUtil.serialize(list));
        // Stores the caller's list reference, matching what getArrayList hands back on later
        // reads.
        listCache.put(key, list);
        return settingsEditor.commit();
    }

    private static ArrayList<?> getArrayList(Context context, String key, ArrayList<?> defaultlist) throws IOException {
        if (listCache == null) {
            listCache = new HashMap<String, ArrayList<?>>();
        }
        ArrayList<?> retval = listCache.get(key);
        if (retval==null) {
            SharedPreferences settings = context.getSharedPreferences("foorocheprefs", Context.MODE_PRIVATE);
            // Mirrors getLinkedHashMap: a missing key yields a deserialized copy of defaultlist,
            // and the unchecked cast trusts whatever type was stored under the key.
            retval = (ArrayList<?>) SerializationUtil.deserialize(settings.getString(key, SerializationUtil.serialize(defaultlist)));
            // Caching here makes the double lookup in the public getters read storage only once
            // per key.
            listCache.put(key, retval);
        }
        return retval;
    }
}
