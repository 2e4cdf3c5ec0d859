// Stand-in for Realm Java's io.realm.mongodb.App: a sign-in service. A JWT-shaped token (three non-empty base64url
// parts joined by dots) signs in; the user id is the payload's "sub" claim when the payload is JSON with one, else
// the SHA-256 of the whole token. Anything else fails with AppException. The signed-in user belongs to the app id,
// so every App built with that id sees it. A new application context in Realm.init (a new Robolectric test) starts
// with nobody signed in.
package io.realm.mongodb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class App {
    /** Kept for callers that name it; sign-in here needs no network threads. */
    public static final ThreadPoolExecutor NETWORK_POOL_EXECUTOR = new ThreadPoolExecutor(
            1, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "realm-app-network");
                thread.setDaemon(true);
                return thread;
            });

    private static final Pattern PART = Pattern.compile("[A-Za-z0-9_-]+={0,2}");
    private static final Map<String, User> CURRENT_USERS = new HashMap<>();
    private static Context usersContext;

    private final AppConfiguration configuration;

    public App(AppConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Non-null 'configuration' required.");
        }
        this.configuration = configuration;
    }

    public interface Callback<T> {
        void onResult(Result<T> result);
    }

    public static class Result<T> {
        private final T value;
        private final AppException error;

        private Result(T value, AppException error) {
            this.value = value;
            this.error = error;
        }

        static <T> Result<T> withResult(T value) {
            return new Result<>(value, null);
        }

        static <T> Result<T> withError(AppException error) {
            return new Result<>(null, error);
        }

        public boolean isSuccess() {
            return error == null;
        }

        /** The value of a successful request, else null. */
        public T get() {
            return value;
        }

        /** Why the request failed, else null. */
        public AppException getError() {
            return error;
        }
    }

    /** The user signed in to this app id, or null. */
    public User currentUser() {
        synchronized (CURRENT_USERS) {
            forgetOtherContext();
            return CURRENT_USERS.get(configuration.getAppId());
        }
    }

    /** Signs in and returns the user, who becomes this app id's current user. */
    public User login(Credentials credentials) {
        if (credentials == null) {
            throw new IllegalArgumentException("Non-null 'credentials' required.");
        }
        String id = userId(credentials.token());
        String appId = configuration.getAppId();
        synchronized (CURRENT_USERS) {
            forgetOtherContext();
            User current = CURRENT_USERS.get(appId);
            if (current != null && current.getId().equals(id)) {
                return current;
            }
            User user = new User(appId, id);
            CURRENT_USERS.put(appId, user);
            return user;
        }
    }

    /** Signs in now and reports the result on the calling thread's looper (the main looper without one). */
    public RealmAsyncTask loginAsync(Credentials credentials, Callback<User> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Non-null 'callback' required.");
        }
        Result<User> result;
        try {
            result = Result.withResult(login(credentials));
        } catch (AppException e) {
            result = Result.withError(e);
        }
        return later(callback, result);
    }

    static <T> RealmAsyncTask later(Callback<T> callback, Result<T> result) {
        RealmAsyncTask task = new RealmAsyncTask();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (!task.isCancelled()) {
                callback.onResult(result);
            }
        });
        return task;
    }

    static void signedOut(User user) {
        synchronized (CURRENT_USERS) {
            if (CURRENT_USERS.get(user.appId()) == user) {
                CURRENT_USERS.remove(user.appId());
            }
        }
    }

    private static void forgetOtherContext() {
        Context context = Realm.getApplicationContext();
        if (context != usersContext) {
            CURRENT_USERS.clear();
            usersContext = context;
        }
    }

    private static String userId(String token) {
        if (token == null) {
            throw new AppException("Invalid JWT: no token");
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            throw new AppException("Invalid JWT: expected three parts separated by dots");
        }
        for (String part : parts) {
            if (!PART.matcher(part).matches()) {
                throw new AppException("Invalid JWT: each part must be non-empty base64url");
            }
        }
        try {
            byte[] payload = Base64.getUrlDecoder().decode(parts[1]);
            JsonElement json = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8));
            if (json.isJsonObject() && json.getAsJsonObject().has("sub")) {
                JsonElement sub = json.getAsJsonObject().get("sub");
                if (sub.isJsonPrimitive() && !sub.getAsString().isEmpty()) {
                    return sub.getAsString();
                }
            }
        } catch (RuntimeException notJson) {
            // Not a decodable JSON payload: the id comes from the token's hash below.
        }
        return sha256(token);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
