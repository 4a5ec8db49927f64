/*
 * Keeps the signed-in user as a UserModel serialized to JSON under one key of the key-value store
 * from Modules.dataSource, with a volatile in-memory copy in front of it. getUser loads and caches
 * that model under a shared read lock. setUser replaces both the stored JSON and the cache under
 * the exclusive write lock. updateUser changes one field, found by reflection, and saves through
 * setUser, while castValue, wrap and parseNumbers turn the string value into that field's type.
 * One instance is shared through get().
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.annotations.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class InnerAccountLocal {

    private static final String TAG = "InnerAccountLocal";

    /**
     * Reads and writes both use this key, so changing it leaves any previously saved user unread.
     */
    private static final String KEY = "key_account_lib_user";

    private static InnerAccountLocal INSTANCE;
    /**
     * Maps each primitive class to its wrapper so that wrap lets int, long and the like be tested
     * with isAssignableFrom against Number and Boolean.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVES_TO_WRAPPERS = new HashMap<>();

    static {
        PRIMITIVES_TO_WRAPPERS.put(boolean.class, Boolean.class);
        PRIMITIVES_TO_WRAPPERS.put(byte.class, Byte.class);
        PRIMITIVES_TO_WRAPPERS.put(char.class, Character.class);
        PRIMITIVES_TO_WRAPPERS.put(double.class, Double.class);
        PRIMITIVES_TO_WRAPPERS.put(float.class, Float.class);
        PRIMITIVES_TO_WRAPPERS.put(int.class, Integer.class);
        PRIMITIVES_TO_WRAPPERS.put(long.class, Long.class);
        PRIMITIVES_TO_WRAPPERS.put(short.class, Short.class);
        PRIMITIVES_TO_WRAPPERS.put(void.class, Void.class);
    }

    /**
     * Many readers can hold the read lock at once, so this monitor lets only one of them load the
     * stored JSON while memCache is still empty.
     */
    private final Object memUpdateLock = new Object();
    /**
     * Null means not yet loaded, or cleared by setUser with null; volatile so the unlocked first
     * check in getUser sees a model another thread published.
     */
    private volatile UserModel memCache;

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    /**
     * Logs with a fresh exception so the stack shows which caller passed the null context; callers
     * then return early.
     */
    private boolean checkContext(Context context) {
        if (context == null) {
            Log.e(TAG, "setUid: context == null", new RuntimeException());
            return false;
        }
        return true;
    }

    /**
     * A non-empty token on the incoming model is kept; otherwise the stored user's token is
     * copied, which is the EMPTY model's token when nothing is stored. This runs inside setUser's
     * write lock, and getUser may still take the read lock because ReentrantReadWriteLock lets the
     * write-lock holder acquire it too.
     */
    private void attachTokenToUserModel(Context context, UserModel userModel) {
        UserModel oldUserModel = getUser(context);
        String token = userModel.getToken();
        if (!TextUtils.isEmpty(token)) {
            return;
        }
        token = oldUserModel.getToken();
        userModel.setToken(token);
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls don't build two.
     */
    synchronized static InnerAccountLocal get() {
        if (INSTANCE == null) {
            INSTANCE = new InnerAccountLocal();
        }
        return INSTANCE;
    }

    @Nullable
    UserModel getUser(Context context) {
        // Stays EMPTY for a null context, an empty stored string or unparseable JSON, so callers
        // receive EMPTY in those cases.
        UserModel userModel = UserModel.EMPTY;
        readLock.lock();
        try {
            if (!checkContext(context)) {
                return userModel;
            }
            if (memCache == null) {
                synchronized (memUpdateLock) {
                    // Rechecked inside the monitor because another reader may have filled the
                    // cache while this one waited.
                    if (memCache == null) {
                        String json = Modules.dataSource(context).kv().getString(KEY, "");
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            // memCache is assigned only after parsing succeeds; on
                            // JsonSyntaxException it stays null and the next call reads and parses
                            // again.
                            userModel = gson.fromJson(json, UserModel.class);
                            memCache = userModel;
                        }
                    } else {
                        userModel = memCache;
                    }
                }
            } else {
                userModel = memCache;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            readLock.unlock();
        }
        return userModel;
    }

    void setUser(Context context, UserModel userModel) {
        writeLock.lock();
        try {
            if (!checkContext(context)) {
                return;
            }
            if (userModel != null) {
                attachTokenToUserModel(context, userModel);
            }
            // A null model is stored as an empty string and clears memCache, so the next getUser
            // finds empty JSON and returns EMPTY.
            String json = userModel != null ? new Gson().toJson(userModel) : "";
            Modules.dataSource(context).kv().putString(KEY, json);
            // Readers need the read lock, which cannot be taken while this write lock is held, so
            // no reader sees the store and the cache disagree.
            memCache = userModel;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Does nothing for an empty key or value, an unknown key, or any reflection or cast failure.
     * The model from getUser may be the cached instance itself, so it is changed in memory before
     * setUser persists it. With no stored user a new model is filled, never the shared EMPTY.
     */
    void updateUser(Context context, String key, String value) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            UserModel userModel = getUser(context);
            if (userModel == UserModel.EMPTY) {
                userModel = new UserModel();
            }
            // Only fields declared directly on UserModel are searched; the first one, in the order
            // getDeclaredFields returns, whose Java name or SerializedName value equals key is
            // used.
            Field[] fields = UserModel.class.getDeclaredFields();
            Field field = null;
            //先看变量名
            for (Field f : fields) {
                f.setAccessible(true);
                String name = f.getName();
                if (key.equals(name)) {
                    field = f;
                    break;
                }
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName == null) {
                    continue;
                }
                name = serializedName.value();
                if (key.equals(name)) {
                    field = f;
                    break;
                }
            }
            if (field == null) {
                return;
            }
            // Example: for a long field and value "42", castValue yields Long 42; setUser then
            // persists the model and refreshes the cache.
            field.set(userModel, castValue(value, field));
            setUser(context, userModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Number-typed fields are parsed, boolean fields use parseBoolean, so anything but "true" in
     * any case gives false, and every other type is cast straight from the String; a non-String
     * field there raises ClassCastException, which updateUser catches.
     */
    private Object castValue(String value, Field field) {
        Class<?> type = field.getType();
        type = wrap(type);
        if (Number.class.isAssignableFrom(type)) {
            try {
                return parseNumbers(type, value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Unparseable text yields the int 0 instead of an error; e.g. "abc" for an int
                // field sets it to 0.
                return 0;
            }
        } else if (Boolean.class.isAssignableFrom(type)) {
            return Boolean.parseBoolean(value);
        } else {
            return field.getType().cast(value);
        }
    }

    /**
     * Dispatches on the wrapper class handed over by castValue; a NumberFormatException from any
     * parse goes back to castValue, and an unmatched type returns int 0.
     */
    private static Object parseNumbers(Class<?> type, String value) {
        if (type == Boolean.class) {
            return Boolean.valueOf(value);
        } else if (type == Byte.class) {
            return Byte.parseByte(value);
        } else if (type == Character.class) {
            return Byte.parseByte(value);
        } else if (type == Double.class) {
            return Double.parseDouble(value);
        } else if (type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == Long.class) {
            return Long.parseLong(value);
        } else if (type == Short.class) {
            return Short.parseShort(value);
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> wrap(Class<T> type) {
        // Primitive classes become their wrappers, e.g. int.class to Integer.class, and reference
        // types are returned unchanged.
        return type.isPrimitive() ? (Class<T>) PRIMITIVES_TO_WRAPPERS.get(type) : type;
    }
}
