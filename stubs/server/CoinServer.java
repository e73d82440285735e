// Stand-in for the app's coins server (it can't be had here): a small working replacement on
// http://localhost:8866/, described below.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midenix.comm.net.d.BaseResponse;
import com.midenix.comm.net.d.ConfigInfo;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.ExchangeResult;
import com.midenix.comm.net.d.ExchangeStepInfo;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.SignInfo;
import com.midenix.comm.net.d.SignTaskInfo;
import com.midenix.comm.net.d.TaskDetail;
import com.midenix.comm.net.d.UpdateInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The coins server on http://localhost:8866/ (JDK HttpServer + Gson), serving every endpoint
 * ApiService calls and the pages the app links to, in the shapes the app's response classes read.
 * Users live in memory: a device login makes a user whose token is kept as the cookie "token";
 * rewards raise coins (money is coins / 10000 yuan); sign-in counts once a day; exchanged steps
 * add up per day; the newcomer red bag pays once.
 * Answers are wrapped in BaseResponse {code, data}; code 200 is success, any other code comes with
 * a message. Start it with `mvn -q compile exec:java -Dexec.mainClass=server.CoinServer` (main),
 * or in tests with ensureStarted().
 */
public class CoinServer {

    public static final int PORT = 8866;
    static final int OK = 200, BAD_REQUEST = 400, NOT_LOGGED_IN = 401, REFUSED = 403, NOT_FOUND = 404;
    static final String KEY_WORD = "step";
    static final int COINS_PER_YUAN = 10000;
    static final int NEWCOMER_GOLD = 5000;
    static final int TASK_NEWCOMER = 1101, TASK_BIND = 1102;
    static final List<Integer> SIGN_REWARD = Arrays.asList(100, 200, 300, 400, 500, 600, 1000);
    /**
     * The latest and the forced build this server knows of, from the system properties
     * server.latest_version and server.force_version; clients below the latest get its update info.
     */
    static final int LATEST_VERSION = 1, FORCE_VERSION = 0;

    /** Daily tasks: id, gold, daily (status resets each day; only these are reported by the app). */
    static final Task[] TASKS = {
            new Task(TASK_NEWCOMER, NEWCOMER_GOLD, false, "新人红包", "打开新人红包领金币"),
            new Task(TASK_BIND, 1000, false, "绑定微信", "绑定微信账号"),
            new Task(1103, 300, true, "签到提醒", "添加签到日历提醒"),
            new Task(1104, 200, true, "设置目标步数", "设置每天的目标步数"),
            new Task(3302, 500, true, "看视频领金币", "看完一段视频")};

    /** Ad positions (the first item of each ad-id array): id, which ads field, its value. */
    static final String[][] AD_POSITIONS = {
            {"splash_ad", "mediation_list", "csj_i_887000001"},
            {"reward_coin", "mediation_list", "tx_rv_8000000000000001,csj_rv_945000001"},
            {"inter_ad", "csj_id", "945000003"},
            {"native_me", "tx_id", "8000000000000003"}};

    static final String[][] PAGES = {
            {"/user_agreement", "用户协议"}, {"/privacy_policy", "隐私政策"},
            {"/strategy", "赚钱攻略"}, {"/invite", "邀请好友"}, {"/download", "下载新版本"}};

    static class Task {
        final int id, gold;
        final boolean daily;
        final String title, des;

        Task(int id, int gold, boolean daily, String title, String des) {
            this.id = id;
            this.gold = gold;
            this.daily = daily;
            this.title = title;
            this.des = des;
        }
    }

    static class User {
        final String token = UUID.randomUUID().toString();
        final LoginResponse info = new LoginResponse();
        final Map<Integer, Integer> taskStatus = new HashMap<>();
        /** Reward record id to its gold, while it may still be doubled. */
        final Map<Integer, Integer> rewards = new HashMap<>();
        LocalDate taskDay, signDay, stepDay;
        int signRecordId, exchangedStep;
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static int nextUserId = 10001, nextRecordId = 1;
    /**
     * The running server is kept in the system properties, so that every class loader in this JVM
     * (Robolectric gives each sandbox its own copy of this class) sees the same one.
     */
    private static final String RUNNING = "server.CoinServer.running";

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("Coin server on http://localhost:" + PORT + "/");
    }

    /**
     * Starts the server in this JVM unless it runs already, here or in another process (such as
     * one started by main()) that holds the port.
     */
    public static synchronized void ensureStarted() {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", CoinServer::handle);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    /** Stops the server this JVM started. */
    public static void stop() {
        Object server = System.getProperties().remove(RUNNING);
        if (server != null) {
            ((HttpServer) server).stop(0);
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = ex.getRequestMethod() + " " + path;
        for (String[] page : PAGES) {
            if (page[0].equals(path)) {
                send(ex, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + page[1]
                        + "</title></head><body><h1>" + page[1] + "</h1><p>" + page[1]
                        + "（测试服务器）</p></body></html>");
                return;
            }
        }
        if (path.startsWith("/avatar/")) {
            BufferedImage avatar = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) avatar.getRaster().getDataBuffer()).getData(), 0x3F8FD2);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(avatar, "png", png);
            send(ex, "image/png", png.toByteArray());
            return;
        }
        if (route.equals("GET /api/" + KEY_WORD + "/position")) {
            List<Map<String, String>> items = new ArrayList<>();
            for (String[] position : AD_POSITIONS) {
                Map<String, String> item = new HashMap<>();
                item.put("id", position[0]);
                item.put(position[1], position[2]);
                items.add(item);
            }
            Map<String, Object> model = new HashMap<>();
            model.put("code", OK);
            model.put("data", items);
            send(ex, "application/json", GSON.toJson(model));
            return;
        }
        JsonObject body = readBody(ex);
        User user = users.get(cookie(ex));
        Object result;
        if (route.equals("POST /task/auth")) {
            result = auth(ex, body, user);
        } else if (route.equals("GET /api/" + KEY_WORD + "/config")) {
            ConfigInfo config = new ConfigInfo();
            config.setCoinDialogInterProbability(30);
            config.setStrategyPath("http://" + ex.getRequestHeaders().getFirst("Host") + "/strategy");
            result = config;
        } else if (route.equals("GET /api/" + KEY_WORD + "/update")) {
            result = update(ex);
        } else if (!route.contains(" /task/")) {
            result = error(NOT_FOUND, "no such endpoint: " + route);
        } else if (user == null) {
            result = error(NOT_LOGGED_IN, "not logged in");
        } else {
            result = task(route, body, user);
        }
        if (!(result instanceof Failure)) {
            BaseResponse<Object> response = new BaseResponse<>();
            response.setCode(OK);
            response.setData(result);
            result = response;
        }
        send(ex, "application/json", GSON.toJson(result));
    }

    /** Device login without a body; WeChat bind with {platform, openid, access_token}. */
    private static Object auth(HttpExchange ex, JsonObject body, User user) {
        String device = ex.getRequestHeaders().getFirst("device_id");
        if (body.has("openid")) {
            String openid = string(body, "openid");
            if (openid.isEmpty() || string(body, "access_token").isEmpty()) {
                return error(BAD_REQUEST, "openid and access_token are required");
            }
            User owner = find(null, openid);
            if (owner != null) {
                // This WeChat account is bound already: the login switches to its user.
                user = owner;
            } else {
                user = user != null ? user : newUser(ex, device);
                user.info.setOpenid(openid);
                user.info.setNickname("微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
                user.info.setAvatarUrl("http://" + ex.getRequestHeaders().getFirst("Host") + "/avatar/" + openid + ".png");
                user.info.setPlatform(body.has("platform") ? body.get("platform").getAsInt() : 1);
                setStatus(user, TASK_BIND, 1);
            }
        } else if (user == null) {
            user = device != null ? find(device, null) : null;
            user = user != null ? user : newUser(ex, device);
        }
        ex.getResponseHeaders().add("Set-Cookie", "token=" + user.token + "; Path=/");
        return user.info;
    }

    private static Object update(HttpExchange ex) {
        String query = ex.getRequestURI().getQuery();
        int version = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("app_version_code=")) {
                version = Integer.parseInt(pair.substring(pair.indexOf('=') + 1));
            }
        }
        int latest = Integer.getInteger("server.latest_version", LATEST_VERSION);
        if (version >= latest) {
            return null;
        }
        UpdateInfo info = new UpdateInfo();
        info.setLatestVersion(String.valueOf(latest));
        info.setForceVersion(String.valueOf(Integer.getInteger("server.force_version", FORCE_VERSION)));
        info.setContent("新版本 " + latest);
        info.setPath("http://" + ex.getRequestHeaders().getFirst("Host") + "/download");
        return info;
    }

    private static Object task(String route, JsonObject body, User user) {
        LocalDate today = LocalDate.now();
        switch (route) {
            case "GET /task/daily": {
                List<DailyTask> list = new ArrayList<>();
                for (Task t : TASKS) {
                    list.add(dailyTask(t, status(user, t.id)));
                }
                return list;
            }
            case "POST /task/daily": {
                // receive 0 reports the task done (1, claimable); 1 also pays it (2, received).
                Task t = findTask(integer(body, "task_id"));
                if (t == null || !t.daily) {
                    return error(NOT_FOUND, "no daily task " + integer(body, "task_id"));
                }
                if (status(user, t.id) != 0) {
                    return error(REFUSED, "task already done today");
                }
                int status = 1;
                if (integer(body, "receive") == 1) {
                    pay(user, t.gold);
                    status = 2;
                }
                setStatus(user, t.id, status);
                return dailyTask(t, status);
            }
            case "POST /task/receive": {
                Task t = findTask(integer(body, "task_id"));
                if (t == null || status(user, t.id) != 1) {
                    return error(REFUSED, "task not claimable");
                }
                setStatus(user, t.id, 2);
                TaskDetail detail = new TaskDetail();
                detail.setId(reward(user, t.gold));
                detail.setUserInfo(user.info);
                return detail;
            }
            case "GET /task/sign_in": {
                SignTaskInfo info = new SignTaskInfo();
                info.setTaskId(today.equals(user.signDay) ? user.signRecordId : 0);
                info.setReward(SIGN_REWARD);
                return info;
            }
            case "POST /task/sign_in": {
                if (today.equals(user.signDay)) {
                    return error(REFUSED, "already signed in today");
                }
                int days = signDays(user) + 1;
                user.info.setSignInDays(days);
                user.info.setSignInTimestamp((int) (System.currentTimeMillis() / 1000));
                user.signDay = today;
                user.signRecordId = reward(user, SIGN_REWARD.get((days - 1) % SIGN_REWARD.size()));
                TaskDetail detail = new TaskDetail();
                detail.setId(user.signRecordId);
                detail.setUserInfo(user.info);
                return detail;
            }
            case "GET /task/sign_info": {
                SignInfo info = new SignInfo();
                boolean signed = today.equals(user.signDay);
                info.setDays(signDays(user));
                info.setIsSign(signed ? 1 : 0);
                info.setIsDouble(signed && !user.rewards.containsKey(user.signRecordId) ? 1 : 0);
                return info;
            }
            case "POST /task/receive_gold": {
                // mode 1 is a plain reward, 2 a bubble; both pay the gold asked for.
                int gold = integer(body, "gold");
                if (gold <= 0) {
                    return error(BAD_REQUEST, "gold must be positive");
                }
                ExchangeResult result = new ExchangeResult();
                result.setId(reward(user, gold));
                result.setUserInfo(user.info);
                return result;
            }
            case "POST /task/reward_double": {
                Integer gold = user.rewards.remove(integer(body, "id"));
                if (gold == null) {
                    return error(REFUSED, "no reward " + integer(body, "id") + " to double");
                }
                pay(user, gold);
                return user.info;
            }
            case "GET /task/step": {
                ExchangeStepInfo info = new ExchangeStepInfo();
                info.setStep(today.equals(user.stepDay) ? user.exchangedStep : 0);
                return info;
            }
            case "POST /task/step": {
                int step = integer(body, "step"), gold = integer(body, "reward");
                if (step < 0 || gold <= 0) {
                    return error(BAD_REQUEST, "step and reward must be positive");
                }
                user.exchangedStep = (today.equals(user.stepDay) ? user.exchangedStep : 0) + step;
                user.stepDay = today;
                pay(user, gold);
                return user.info;
            }
            case "POST /task/new_reward": {
                if (user.info.getIsNewUser() != 1) {
                    return error(REFUSED, "red bag already opened");
                }
                user.info.setIsNewUser(0);
                setStatus(user, TASK_NEWCOMER, 2);
                pay(user, NEWCOMER_GOLD);
                return user.info;
            }
            case "POST /task/modi_user_info": {
                int target = integer(body, "target_step");
                if (target < 0) {
                    return error(BAD_REQUEST, "target_step must not be negative");
                }
                user.info.setTargetStep(target);
                return user.info;
            }
            default:
                return error(NOT_FOUND, "no such endpoint: " + route);
        }
    }

    private static User newUser(HttpExchange ex, String device) {
        User user = new User();
        user.info.setUserId(nextUserId++);
        user.info.setIsNewUser(1);
        user.info.setDeviceId(device);
        user.info.setPackageName(ex.getRequestHeaders().getFirst("package_name"));
        pay(user, 0);
        users.put(user.token, user);
        return user;
    }

    /** The user of a device or of a WeChat openid. */
    private static User find(String device, String openid) {
        for (User user : users.values()) {
            if ((device != null && device.equals(user.info.getDeviceId()))
                    || (openid != null && openid.equals(user.info.getOpenid()))) {
                return user;
            }
        }
        return null;
    }

    private static void pay(User user, int gold) {
        int total = user.info.getGoldTotal() + gold;
        user.info.setGoldTotal(total);
        user.info.setRmbTotal(String.format(Locale.US, "%.2f", total / (double) COINS_PER_YUAN));
    }

    /** Pays gold and keeps it as a reward record that may be doubled once; returns its id. */
    private static int reward(User user, int gold) {
        pay(user, gold);
        int id = nextRecordId++;
        user.rewards.put(id, gold);
        return id;
    }

    /** The sign-in streak: it lasts while the last sign-in was today or yesterday. */
    private static int signDays(User user) {
        LocalDate today = LocalDate.now();
        boolean running = today.equals(user.signDay) || today.minusDays(1).equals(user.signDay);
        return running ? user.info.getSignInDays() : 0;
    }

    /**
     * The user's task statuses, the daily ones reset when the day has changed. Also counts the
     * tasks claimed into the user's task count.
     */
    private static Map<Integer, Integer> tasks(User user) {
        LocalDate today = LocalDate.now();
        if (!today.equals(user.taskDay)) {
            for (Task t : TASKS) {
                if (t.daily) {
                    user.taskStatus.remove(t.id);
                }
            }
            user.taskDay = today;
        }
        int claimed = 0;
        for (int status : user.taskStatus.values()) {
            claimed += status == 2 ? 1 : 0;
        }
        user.info.setTaskCount(claimed);
        return user.taskStatus;
    }

    private static void setStatus(User user, int taskId, int status) {
        tasks(user).put(taskId, status);
        tasks(user);
    }

    private static int status(User user, int taskId) {
        Integer status = tasks(user).get(taskId);
        return status == null ? 0 : status;
    }

    private static Task findTask(int id) {
        for (Task t : TASKS) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private static DailyTask dailyTask(Task t, int status) {
        DailyTask task = new DailyTask();
        task.setTaskId(t.id);
        task.setTitle(t.title);
        task.setDes(t.des);
        task.setAwardGold(t.gold);
        task.setAwardRMB(String.format(Locale.US, "%.2f", t.gold / (double) COINS_PER_YUAN));
        task.setStatus(status);
        return task;
    }

    /** An answer with a code other than 200. */
    static class Failure {
        final int code;
        final String message;

        Failure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private static Failure error(int code, String message) {
        return new Failure(code, message);
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        for (String part : header == null ? new String[0] : header.split(";")) {
            if (part.trim().startsWith("token=")) {
                return part.trim().substring("token=".length());
            }
        }
        return null;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int integer(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsInt() : 0;
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        send(ex, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
