/*
 * Stand-in for the app's REST backend: a small in-memory server that answers the paths of the app's
 * Retrofit interface (network/ApiInterface.kt) with the JSON shapes of its models. It holds accounts
 * (mobile number, email, password, personal info, family members, profile picture), random OTP codes
 * (written to System.err and readable through GET /_test/otp?target=... or latestOtp), JWT-shaped
 * access/id/refresh tokens signed with a per-server key, support uploads, what the Realm stand-in
 * syncs to it (POST /_realm/sync?partition=...: each partition's objects by class name), and builds a
 * one-page PDF report from the caller's synced readings. Built on the JDK's HttpServer and Gson only;
 * it binds to 127.0.0.1.
 *
 * Errors are JSON {"message": ...}. Only a missing, invalid or expired access token on a non-public
 * path answers 401; every other failure (wrong password, wrong OTP, bad refresh token) is 400/404,
 * so the app's 401 token authenticator is not triggered by them.
 */
package com.lanveren.drtrustscaleconnect.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final String DEFAULT_COUNTRY_CODE = "+91";
    private static final long REFRESH_LIFETIME_SECONDS = 30L * 24 * 3600;

    /** One account holder (primaryId == null) or one family member (primaryId = the account's userId). */
    private static final class Person {
        String userId;
        String primaryId;
        String mobile;
        String email;
        String password;
        boolean phoneVerified;
        boolean emailVerified;
        Info info;
        final List<String> family = new ArrayList<>();
        String profilePicUrl;
        byte[] pic;
        String picType;
        int picVersion;
    }

    /** The personal-info fields the app sends and reads back (UserPersonalInfo). */
    private static final class Info {
        Boolean active = true;
        String dateOfBirth, firstName, gender, lastName, userHeight, userHeightUnit, userWeight, userWeightUnit;
    }

    /** A failure answered as {"message": ...} with the given status. */
    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Object lock = new Object();

    private final Map<String, Person> people = new LinkedHashMap<>();     // userId -> person
    private final Map<String, String> otps = new HashMap<>();             // purpose|target -> code
    private final Map<String, String> latestOtps = new HashMap<>();       // target -> latest code
    private final Map<String, String> loginSessions = new HashMap<>();    // session -> target
    private final Set<String> verifiedPhones = new HashSet<>();
    private final List<String> supportRequests = new ArrayList<>();
    private final List<byte[]> supportImages = new ArrayList<>();
    private final List<String> deviceInfos = new ArrayList<>();
    private final List<String> tncChecks = new ArrayList<>();
    private final Map<String, JsonObject> synced = new HashMap<>();      // partition -> class name -> objects
    private long accessLifetimeSeconds = 3600;

    private HttpServer server;
    private ExecutorService executor;
    private volatile int port = -1;

    public BackendServer() {
        random.nextBytes(signingKey);
    }

    // ---------------------------------------------------------------- Java API

    /** Starts on 127.0.0.1; port 0 picks any free port. */
    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public int port() {
        if (port < 0) throw new IllegalStateException("not started");
        return port;
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            port = -1;
        }
    }

    /** Latest OTP sent to a phone ("+91..." or 10 digits) or email, or null if none. */
    public String latestOtp(String target) {
        synchronized (lock) {
            return latestOtps.get(userName(target));
        }
    }

    /**
     * Seeds an account and returns its userId. mobile and email may each be null (not both);
     * firstName null leaves the profile unfinished (no userPersonalInfo).
     */
    public String createAccount(String mobile, String email, String password, String firstName) {
        synchronized (lock) {
            String phone = phone(null, mobile);
            String mail = email(email);
            if (phone == null && mail == null) throw new IllegalArgumentException("mobile or email required");
            if ((phone != null && findAccount(phone) != null) || (mail != null && findAccount(mail) != null)) {
                throw new IllegalArgumentException("account already exists");
            }
            Person p = newPerson(null);
            p.mobile = phone;
            p.email = mail;
            p.password = password;
            p.phoneVerified = phone != null;
            p.emailVerified = mail != null;
            if (firstName != null) {
                p.info = new Info();
                p.info.firstName = firstName;
            }
            return p.userId;
        }
    }

    /** Seeds a family member under an account and returns the member's userId. */
    public String addFamilyMember(String primaryUserId, String firstName) {
        synchronized (lock) {
            Person owner = people.get(primaryUserId);
            if (owner == null || owner.primaryId != null) throw new IllegalArgumentException("unknown account");
            Person m = newPerson(owner);
            m.info = new Info();
            m.info.firstName = firstName;
            return m.userId;
        }
    }

    /** A fresh access token for an account, e.g. to seed a logged-in state. */
    public String accessToken(String userId) {
        synchronized (lock) {
            return jwt(claims(requireAccount(userId), "access", accessLifetimeSeconds));
        }
    }

    /** A fresh refresh token for an account. */
    public String refreshToken(String userId) {
        synchronized (lock) {
            return jwt(claims(requireAccount(userId), "refresh", REFRESH_LIFETIME_SECONDS));
        }
    }

    /** Lifetime of access and id tokens issued from now on (default 3600 s). */
    public void setAccessTokenLifetime(long seconds) {
        synchronized (lock) {
            accessLifetimeSeconds = seconds;
        }
    }

    /** The drTrustUserSupportDTO JSON texts received so far. */
    public List<String> supportRequests() {
        synchronized (lock) {
            return new ArrayList<>(supportRequests);
        }
    }

    /** The supportImage bytes of each support request, in the same order (empty without an image). */
    public List<byte[]> supportImages() {
        synchronized (lock) {
            return new ArrayList<>(supportImages);
        }
    }

    /** Seeds an account's body profile, as the profile screen would have sent it. */
    public void setProfile(String userId, String gender, String height, String heightUnit, String weight,
                           String weightUnit) {
        synchronized (lock) {
            Person p = requireAccount(userId);
            if (p.info == null) p.info = new Info();
            p.info.gender = gender;
            p.info.userHeight = height;
            p.info.userHeightUnit = heightUnit;
            p.info.userWeight = weight;
            p.info.userWeightUnit = weightUnit;
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            synchronized (lock) {
                reply = route(ex, ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body);
            }
        } catch (HttpError e) {
            reply = message(e.status, e.getMessage());
        } catch (Exception e) {
            reply = message(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) {
        // Test and file paths need no token.
        if (method.equals("GET") && path.equals("/_test/otp")) {
            String code = latestOtps.get(userName(query.get("target")));
            if (code == null) throw new HttpError(404, "No OTP for " + query.get("target"));
            return new Reply(200, "text/plain; charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
        }
        if (method.equals("GET") && path.startsWith("/files/profile-pic/")) {
            Person p = people.get(path.substring("/files/profile-pic/".length()));
            if (p == null || p.pic == null) throw new HttpError(404, "Not found");
            return new Reply(200, p.picType, p.pic);
        }
        // The Realm stand-in's sync: what a synced partition holds after each write.
        if (method.equals("POST") && path.equals("/_realm/sync")) {
            synced.put(query.get("partition"), json(body));
            return ok(new JsonObject());
        }
        if (path.startsWith("/public/") || path.startsWith("/user/public/")) {
            return publicRoute(method + " " + path, json(body));
        }

        Person caller = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
        if (caller == null) return message(401, "Unauthorized");

        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (method.equals("POST") && path.startsWith("/user/profile-pic/")) {
            return uploadProfilePic(caller, path.substring("/user/profile-pic/".length()), contentType, body);
        }
        if (method.equals("POST") && path.equals("/user/support")) {
            return uploadSupport(caller, contentType, body);
        }
        if (method.equals("GET") && path.equals("/device/pdf")) {
            return report(caller, query.get("userId"), query.get("type"));
        }
        return userRoute(method + " " + path, caller, method.equals("GET") ? new JsonObject() : json(body));
    }

    // ---------------------------------------------------------------- public paths

    private Reply publicRoute(String route, JsonObject in) {
        switch (route) {
            case "POST /public/generate/otp": {
                String phone = phone(str(in, "countryCode"), str(in, "mobileNumber"));
                if (phone == null) throw new HttpError(400, "mobileNumber is required");
                newOtp("register", phone);
                return ok(envelope(true, "OK"));
            }
            case "POST /public/validate/phone": {
                String phone = phone(str(in, "countryCode"), str(in, "mobileNumber"));
                boolean good = phone != null && checkOtp("register", phone, str(in, "otp"));
                if (good) verifiedPhones.add(phone);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("message", good ? "otp_verified" : "otp_not_verified");
                data.put("verified", good);
                return ok(envelope(data, "OK"));
            }
            case "PUT /public/validate/email": {
                String mail = email(str(in, "email"));
                if (mail == null) throw new HttpError(400, "email is required");
                if (!checkOtp("email", mail, str(in, "otp"))) throw new HttpError(400, "Invalid OTP");
                String userId = str(in, "userId");
                Person p = userId != null ? people.get(userId) : findAccount(mail);
                if (p == null || p.primaryId != null) throw new HttpError(404, "Account not found");
                Person other = findAccount(mail);
                if (other != null && other != p) throw new HttpError(400, "Email already registered");
                p.email = mail;
                p.emailVerified = true;
                return ok(envelope(true, "OK"));
            }
            case "POST /public/login": {
                String target = userName(str(in, "userName"));
                Person p = target == null ? null : findAccount(target);
                if (p == null) throw new HttpError(404, "Account not found");
                if ("otp".equalsIgnoreCase(str(in, "loginType"))) {
                    newOtp("login", target);
                    String session = randomToken();
                    loginSessions.put(session, target);
                    return ok(loginResponse(null, "CUSTOM_CHALLENGE", session));
                }
                if (p.password == null || !p.password.equals(str(in, "password"))) {
                    throw new HttpError(400, "Incorrect username or password.");
                }
                return ok(loginResponse(authResult(p, null), null, null));
            }
            case "POST /public/login/otp": {
                String target = userName(str(in, "userName"));
                String session = str(in, "session");
                if (target == null || session == null || !target.equals(loginSessions.get(session))) {
                    throw new HttpError(400, "Invalid session");
                }
                Person p = findAccount(target);
                if (p == null) throw new HttpError(404, "Account not found");
                if (!checkOtp("login", target, str(in, "otp"))) throw new HttpError(400, "Invalid OTP");
                loginSessions.values().removeIf(target::equals);
                if (target.contains("@")) p.emailVerified = true; else p.phoneVerified = true;
                return ok(loginResponse(authResult(p, null), null, null));
            }
            case "PUT /user/public/addlogintype": {
                String target = bool(in, "isEmailLogin") ? email(str(in, "emailId")) : userName(str(in, "mobileNumber"));
                if (target == null || findAccount(target) == null) throw new HttpError(404, "Account not found");
                return ok(envelope(true, "OK"));
            }
            case "POST /public/password/forgot": {
                String target = resetTarget(in);
                if (findAccount(target) == null) throw new HttpError(404, "Account not found");
                newOtp("reset", target);
                return ok(envelope(true, "OK"));
            }
            case "PUT /public/password/update": {
                String target = resetTarget(in);
                Person p = findAccount(target);
                if (p == null) throw new HttpError(404, "Account not found");
                String newPassword = str(in, "newPassword");
                if (newPassword == null || newPassword.isEmpty()) throw new HttpError(400, "newPassword is required");
                if (!checkOtp("reset", target, str(in, "confirmationCode"))) throw new HttpError(400, "Invalid OTP");
                p.password = newPassword;
                return ok(envelope(true, "OK"));
            }
            case "POST /public/user": {
                String phone = phone(str(in, "countryCode"), str(in, "mobileNumber"));
                String password = str(in, "password");
                if (phone == null) throw new HttpError(400, "mobileNumber is required");
                if (password == null || password.isEmpty()) throw new HttpError(400, "password is required");
                if (findAccount(phone) != null) throw new HttpError(400, "Account already exists");
                Person p = newPerson(null);
                p.mobile = phone;
                p.password = password;
                p.phoneVerified = verifiedPhones.remove(phone);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("mobileNumber", p.mobile);
                out.put("token", loginResponse(authResult(p, null), null, null));
                out.put("userId", p.userId);
                return ok(out);
            }
            case "POST /public/refresh-token": {
                String refresh = str(in, "refreshToken");
                String userId = verify(refresh, "refresh");
                Person p = userId == null ? null : people.get(userId);
                if (p == null) throw new HttpError(400, "Invalid refresh token");
                return ok(loginResponse(authResult(p, refresh), null, null));
            }
            default:
                throw new HttpError(404, "Not found");
        }
    }

    // ---------------------------------------------------------------- paths behind the access token

    private Reply userRoute(String route, Person caller, JsonObject in) {
        switch (route) {
            case "GET /user":
                return ok(userDetail(caller));
            case "POST /user/personal-info":
            case "PUT /user/personal-info": {
                Person p = own(caller, str(in, "userId"));
                applyInfo(p, in);
                return ok(personalInfoResponse(p));
            }
            case "PUT /user/family/personal-info": {
                Person p = own(caller, str(in, "userId"));
                applyInfo(p, in);
                return ok(infoJson(p));
            }
            case "POST /user/family/add": {
                Person m = newPerson(caller);
                String mobile = str(in, "mobileNumber");
                if (mobile != null && !mobile.isBlank()) m.mobile = phone(str(in, "countryCode"), mobile);
                applyInfo(m, in);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("active", m.info.active);
                out.put("countryCode", m.mobile == null ? null : str(in, "countryCode"));
                out.put("dateOfBirth", m.info.dateOfBirth);
                out.put("emailId", null);
                out.put("firstName", m.info.firstName);
                out.put("gender", m.info.gender);
                out.put("lastName", m.info.lastName);
                out.put("mobileNumber", m.mobile);
                out.put("primaryUserId", caller.userId);
                out.put("profilePicUrl", m.profilePicUrl);
                out.put("userHeight", m.info.userHeight);
                out.put("userHeightUnit", m.info.userHeightUnit);
                out.put("userId", m.userId);
                out.put("userWeight", m.info.userWeight);
                out.put("userWeightUnit", m.info.userWeightUnit);
                return ok(out);
            }
            case "PUT /user/password/change": {
                if (caller.password == null || !caller.password.equals(str(in, "oldPassword"))) {
                    throw new HttpError(400, "Incorrect password");
                }
                String newPassword = str(in, "newPassword");
                if (newPassword == null || newPassword.isEmpty()) throw new HttpError(400, "newPassword is required");
                String confirm = str(in, "confirmPassword");
                if (confirm != null && !confirm.equals(newPassword)) throw new HttpError(400, "Passwords do not match");
                caller.password = newPassword;
                return ok(envelope(true, "OK"));
            }
            case "POST /user/number/change": {
                checkPassword(caller, str(in, "password"));
                String phone = phone(str(in, "newCountryCode"), str(in, "newMobileNumber"));
                if (phone == null) throw new HttpError(400, "newMobileNumber is required");
                Person other = findAccount(phone);
                if (other != null && other != caller) throw new HttpError(400, "Mobile number already registered");
                newOtp("phone", phone);
                return ok(envelope(true, "OK"));
            }
            case "POST /user/number/update": {
                String phone = phone(str(in, "countryCode"), str(in, "mobileNumber"));
                if (phone == null) throw new HttpError(400, "mobileNumber is required");
                if (!checkOtp("phone", phone, str(in, "otp"))) throw new HttpError(400, "Invalid OTP");
                Person other = findAccount(phone);
                if (other != null && other != caller) throw new HttpError(400, "Mobile number already registered");
                caller.mobile = phone;
                caller.phoneVerified = true;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("message", "otp_verified");
                data.put("verified", true);
                return ok(envelope(data, "OK"));
            }
            case "PUT /user/link/phone": {
                Person p = own(caller, str(in, "userId"));
                String phone = phone(str(in, "countryCode"), str(in, "mobileNumber"));
                if (phone == null) throw new HttpError(400, "mobileNumber is required");
                p.mobile = phone;
                return ok(envelope(true, "OK"));
            }
            case "PUT /user/link/email": {
                checkPassword(caller, str(in, "password"));
                String mail = email(str(in, "newEmail"));
                if (mail == null) throw new HttpError(400, "newEmail is required");
                Person other = findAccount(mail);
                if (other != null && other != caller) throw new HttpError(400, "Email already registered");
                newOtp("email", mail);
                return ok(envelope(true, "OK"));
            }
            case "POST /user/createUsersDeviceInfo":
                deviceInfos.add(in.toString());
                return ok(accountRecord(caller));
            case "POST /user/createUsersTncCheck":
                tncChecks.add(in.toString());
                return ok(accountRecord(caller));
            default:
                throw new HttpError(404, "Not found");
        }
    }

    private Reply uploadProfilePic(Person caller, String userId, String contentType, byte[] body) {
        Person p = own(caller, userId);
        Part pic = null;
        for (Part part : parseMultipart(contentType, body)) {
            if ("profilePic".equals(part.name) || (pic == null && part.filename != null)) pic = part;
        }
        if (pic == null || pic.data.length == 0) throw new HttpError(400, "profilePic part is required");
        p.pic = pic.data;
        p.picType = pic.contentType != null ? pic.contentType : "application/octet-stream";
        p.picVersion++;
        p.profilePicUrl = baseUrl() + "files/profile-pic/" + p.userId + "?v=" + p.picVersion;
        return ok(envelope(p.profilePicUrl, "CREATED"));
    }

    private Reply uploadSupport(Person caller, String contentType, byte[] body) {
        String dto = null;
        byte[] image = new byte[0];
        for (Part part : parseMultipart(contentType, body)) {
            if ("drTrustUserSupportDTO".equals(part.name)) dto = new String(part.data, StandardCharsets.UTF_8);
            if ("supportImage".equals(part.name)) image = part.data;
        }
        if (dto == null) throw new HttpError(400, "drTrustUserSupportDTO part is required");
        supportRequests.add(dto);
        supportImages.add(image);
        return ok(envelope(true, "CREATED"));
    }

    private Reply report(Person caller, String userId, String type) {
        Person p = own(caller, userId);
        String title;
        if ("bloodPressure".equals(type)) title = "Blood pressure report";
        else if ("weightScale".equals(type)) title = "Weight scale report";
        else throw new HttpError(400, "Unknown report type");
        String name = p.info == null ? null
                : ((p.info.firstName == null ? "" : p.info.firstName) + " "
                + (p.info.lastName == null ? "" : p.info.lastName)).trim();
        if (name == null || name.isEmpty()) name = p.mobile != null ? p.mobile : "Unknown user";
        List<String> lines = new ArrayList<>(List.of(title, "Name: " + name, "User ID: " + p.userId,
                "Report generated " + Instant.now()));
        // The user's synced readings of that type, oldest first.
        boolean bp = "bloodPressure".equals(type);
        List<JsonObject> readings = new ArrayList<>();
        for (JsonObject partition : synced.values()) {
            JsonElement rows = partition.get(bp ? "bpData" : "fat_scale_data");
            if (rows == null) continue;
            for (JsonElement row : rows.getAsJsonArray()) {
                JsonObject reading = row.getAsJsonObject();
                if (p.userId.equals(str(reading, "userId"))) readings.add(reading);
            }
        }
        readings.sort(Comparator.comparingDouble(r -> num(r, "createdAt")));
        SimpleDateFormat when = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
        for (JsonObject r : readings) {
            String date = has(r, "createdAt") ? when.format(new Date((long) num(r, "createdAt"))) : "-";
            lines.add(bp ? date + "  " + str(r, "sys") + "/" + str(r, "dia") + " mmHg  pulse " + str(r, "pulse") + " bpm"
                    : String.format(Locale.ENGLISH, "%s  %.1f kg  BMI %.1f  body fat %.1f %%", date,
                    num(r, "measuredWeight"), num(r, "bmi"), num(r, "bfr")));
        }
        if (readings.isEmpty()) lines.add("No readings are held on the server.");
        return new Reply(200, "application/pdf", pdf(lines));
    }

    // ---------------------------------------------------------------- people

    private Person newPerson(Person owner) {
        Person p = new Person();
        p.userId = UUID.randomUUID().toString();
        if (owner != null) {
            p.primaryId = owner.userId;
            owner.family.add(p.userId);
        }
        people.put(p.userId, p);
        return p;
    }

    private Person findAccount(String target) {
        for (Person p : people.values()) {
            if (p.primaryId == null && (target.equals(p.mobile) || target.equals(p.email))) return p;
        }
        return null;
    }

    private Person requireAccount(String userId) {
        Person p = people.get(userId);
        if (p == null || p.primaryId != null) throw new IllegalArgumentException("unknown account " + userId);
        return p;
    }

    /** The caller itself (userId null or its own) or one of its family members. */
    private Person own(Person caller, String userId) {
        if (userId == null || userId.isBlank() || userId.equals(caller.userId)) return caller;
        Person p = people.get(userId);
        if (p == null || !caller.userId.equals(p.primaryId)) throw new HttpError(404, "User not found");
        return p;
    }

    private void checkPassword(Person caller, String password) {
        if (password != null && !password.equals(caller.password)) throw new HttpError(400, "Incorrect password");
    }

    private void applyInfo(Person p, JsonObject in) {
        if (p.info == null) p.info = new Info();
        Info i = p.info;
        if (has(in, "active")) i.active = bool(in, "active");
        if (has(in, "dateOfBirth")) i.dateOfBirth = str(in, "dateOfBirth");
        if (has(in, "firstName")) i.firstName = str(in, "firstName");
        if (has(in, "gender")) i.gender = str(in, "gender");
        if (has(in, "lastName")) i.lastName = str(in, "lastName");
        if (has(in, "userHeight")) i.userHeight = str(in, "userHeight");
        if (has(in, "userHeightUnit")) i.userHeightUnit = str(in, "userHeightUnit");
        if (has(in, "userWeight")) i.userWeight = str(in, "userWeight");
        if (has(in, "userWeightUnit")) i.userWeightUnit = str(in, "userWeightUnit");
    }

    private Map<String, Object> userJson(Person p) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("active", true);
        u.put("emailId", p.email);
        u.put("emailVerified", p.emailVerified);
        u.put("migrated", false);
        u.put("mobileNumber", p.mobile);
        u.put("password", null);
        u.put("phoneVerified", p.phoneVerified);
        u.put("selfUser", p.primaryId == null);
        u.put("userId", p.userId);
        return u;
    }

    /** UserPersonalInfo keys; groupId is the account's userId (shared by its family). */
    private Map<String, Object> infoJson(Person p) {
        if (p.info == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("active", p.info.active);
        m.put("dateOfBirth", p.info.dateOfBirth);
        m.put("familyGroup", p.primaryId);
        m.put("firstName", p.info.firstName);
        m.put("gender", p.info.gender);
        m.put("groupId", p.primaryId != null ? p.primaryId : p.userId);
        m.put("lastName", p.info.lastName);
        m.put("profilePicUrl", p.profilePicUrl);
        m.put("userHeight", p.info.userHeight);
        m.put("userHeightUnit", p.info.userHeightUnit);
        m.put("userId", p.userId);
        m.put("userWeight", p.info.userWeight);
        m.put("userWeightUnit", p.info.userWeightUnit);
        return m;
    }

    private Map<String, Object> personalInfoResponse(Person p) {
        Map<String, Object> m = infoJson(p);
        m.remove("familyGroup");
        m.put("emailId", p.email);
        m.put("mobileNumber", p.mobile);
        m.put("profilePicName", p.pic == null ? null : "profile-pic-" + p.userId);
        return m;
    }

    private Map<String, Object> userDetail(Person caller) {
        List<Object> family = new ArrayList<>();
        for (String id : caller.family) {
            Person m = people.get(id);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("secondaryUser", null);
            entry.put("user", userJson(m));
            entry.put("userPersonalInfo", infoJson(m));
            family.add(entry);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("secondaryUser", family);
        out.put("user", userJson(caller));
        out.put("userPersonalInfo", infoJson(caller));
        return out;
    }

    private Map<String, Object> accountRecord(Person caller) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mobileNumber", caller.mobile);
        out.put("token", null);
        out.put("userId", caller.userId);
        return out;
    }

    // ---------------------------------------------------------------- OTP

    private void newOtp(String purpose, String target) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(purpose + "|" + target, code);
        latestOtps.put(target, code);
        System.err.println("OTP for " + target + ": " + code);
    }

    /** True and consumed when code is the one last sent to target for purpose. */
    private boolean checkOtp(String purpose, String target, String code) {
        String key = purpose + "|" + target;
        if (code == null || !code.trim().equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }

    private String resetTarget(JsonObject in) {
        String mail = email(str(in, "email"));
        String target = mail != null ? mail : userName(str(in, "phone"));
        if (target == null) throw new HttpError(400, "email or phone is required");
        return target;
    }

    // ---------------------------------------------------------------- tokens

    private Map<String, Object> authResult(Person p, String refreshToken) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accessToken", jwt(claims(p, "access", accessLifetimeSeconds)));
        a.put("expiresIn", (int) accessLifetimeSeconds);
        a.put("idToken", jwt(claims(p, "id", accessLifetimeSeconds)));
        a.put("newDeviceMetadata", null);
        a.put("refreshToken", refreshToken != null ? refreshToken : jwt(claims(p, "refresh", REFRESH_LIFETIME_SECONDS)));
        a.put("tokenType", "Bearer");
        return a;
    }

    private Map<String, Object> loginResponse(Map<String, Object> auth, String challengeName, String session) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("authenticationResult", auth);
        out.put("challengeName", challengeName);
        out.put("challengeParameters", new LinkedHashMap<>());
        out.put("session", session);
        return out;
    }

    private JsonObject claims(Person p, String use, long lifetimeSeconds) {
        long now = Instant.now().getEpochSecond();
        JsonObject c = new JsonObject();
        c.addProperty("sub", p.userId);
        c.addProperty("token_use", use);
        c.addProperty("iat", now);
        c.addProperty("exp", now + lifetimeSeconds);
        c.addProperty("jti", UUID.randomUUID().toString());
        if (use.equals("id")) {
            if (p.mobile != null) c.addProperty("phone_number", p.mobile);
            if (p.email != null) c.addProperty("email", p.email);
        }
        return c;
    }

    private String jwt(JsonObject payload) {
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + b64(hmac(head));
    }

    /** The token's sub when it is signed here, of the given token_use and not expired; else null. */
    private String verify(String token, String use) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] expected = hmac(parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject c = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!use.equals(c.get("token_use").getAsString())) return null;
            if (c.get("exp").getAsLong() <= Instant.now().getEpochSecond()) return null;
            return c.get("sub").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Person authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String userId = verify(header.substring(7).trim(), "access");
        Person p = userId == null ? null : people.get(userId);
        return p != null && p.primaryId == null ? p : null;
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return b64(b);
    }

    // ---------------------------------------------------------------- normalising

    /** "+91" style country code plus number; a number already starting with "+" is kept as it is. */
    private static String phone(String countryCode, String number) {
        if (number == null) return null;
        String n = number.replaceAll("[\\s()-]", "");
        if (n.isEmpty()) return null;
        if (n.startsWith("+")) return n;
        String cc = countryCode == null || countryCode.isBlank() ? DEFAULT_COUNTRY_CODE : countryCode.trim();
        if (!cc.startsWith("+")) cc = "+" + cc;
        return cc + n;
    }

    private static String email(String email) {
        if (email == null || email.isBlank()) return null;
        return email.trim().toLowerCase();
    }

    /** An email (contains "@") or a phone number, normalised. */
    private static String userName(String name) {
        if (name == null || name.isBlank()) return null;
        return name.contains("@") ? email(name) : phone(null, name);
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new HttpError(400, "Body must be a JSON object");
    }

    private static boolean has(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull();
    }

    private static String str(JsonObject in, String key) {
        return has(in, key) && in.get(key).isJsonPrimitive() ? in.get(key).getAsString() : null;
    }

    private static double num(JsonObject in, String key) {
        return has(in, key) ? in.get(key).getAsDouble() : 0;
    }

    private static boolean bool(JsonObject in, String key) {
        return has(in, key) && in.get(key).isJsonPrimitive() && in.get(key).getAsBoolean();
    }

    private Map<String, Object> envelope(Object data, String status) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        out.put("status", status);
        out.put("timestamp", Instant.now().toString());
        return out;
    }

    private Reply ok(Object body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply message(int status, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", message);
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---------------------------------------------------------------- multipart/form-data

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)");

    private static List<Part> parseMultipart(String contentType, byte[] body) {
        Matcher bm = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (bm == null || !contentType.toLowerCase().startsWith("multipart/") || !bm.find()) {
            throw new HttpError(400, "Expected multipart/form-data");
        }
        String boundary = bm.group(2) != null ? bm.group(2) : bm.group(1);
        // ISO-8859-1 maps each byte to one char, so string indexes are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<Part> parts = new ArrayList<>();
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            if (text.startsWith("\r\n", start)) start += 2;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String raw = text.substring(start, next);
            int headerEnd = raw.indexOf("\r\n\r\n");
            String headers = headerEnd < 0 ? raw : raw.substring(0, headerEnd);
            Part part = new Part();
            part.data = (headerEnd < 0 ? "" : raw.substring(headerEnd + 4)).getBytes(StandardCharsets.ISO_8859_1);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = new String(line.substring(colon + 1).trim().getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                if (name.equals("content-disposition")) {
                    part.name = param(value, "name");
                    part.filename = param(value, "filename");
                } else if (name.equals("content-type")) {
                    part.contentType = value;
                }
            }
            parts.add(part);
            pos = next + 2;
        }
        return parts;
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- PDF

    /** A one-page PDF (Helvetica) with one text line per entry, xref offsets counted byte by byte. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT\n/F1 14 Tf\n72 740 Td\n20 TL\n");
        for (String line : lines) {
            content.append('(').append(pdfText(line)).append(") Tj T*\n");
        }
        content.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] "
                        + "/Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Escapes a PDF string literal; characters outside printable ASCII become '?'. */
    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\').append(c);
            else if (c >= 32 && c < 127) b.append(c);
            else b.append('?');
        }
        return b.toString();
    }
}
