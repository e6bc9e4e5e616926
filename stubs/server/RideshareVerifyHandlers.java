// Stand-in for the app's own backend: the ride-share car verification's brand and model lists,
// hotwheel-auth/queryCarBrands and queryCarModels (the car page's brand picker); the users' ride-share
// pages, hotwheel-agg/ownerHomePageInfo, otherHomePageInfo and userCreditScore; the car owner's car for the audit,
// hotwheel-auth/uploadCarInfo, and the audit's status, getAuditStatus; the verification page's cards
// (uploadIdCardInfo, uploadDriverCardInfo, uploadDrivingCardInfo), the upload's credential (getStsToken) and the object
// storage the card photos are put to (the OSS bucket "rideshare-audit" on this server, path-style, served by
// serveStorage).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the ride-share verification pages and user pages.
 */
public final class RideshareVerifyHandlers {

    private RideshareVerifyHandlers() {
    }

    /** The stand-in's car catalogue: brand id, initial, name, then its models (id, name) in pairs. */
    private static final Object[][] CATALOGUE = {
            {101L, "A", "奥迪", 10101L, "A4L", 10102L, "A6L", 10103L, "Q5L"},
            {102L, "B", "本田", 10201L, "雅阁", 10202L, "思域", 10203L, "CR-V"},
            {103L, "B", "比亚迪", 10301L, "汉", 10302L, "秦PLUS"},
            {104L, "D", "大众", 10401L, "帕萨特", 10402L, "朗逸", 10403L, "途观L"},
            {105L, "F", "丰田", 10501L, "凯美瑞", 10502L, "卡罗拉"},
    };

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-auth/queryCarBrands/1.0", RideshareVerifyHandlers::carBrands);
        routes.put("hotwheel-auth/queryCarModels/1.0", RideshareVerifyHandlers::carModels);
        // The user pages
        routes.put("hotwheel-agg/ownerHomePageInfo/1.0", (form, state) -> homePage(form.get("uid"), 0));
        routes.put("hotwheel-agg/otherHomePageInfo/1.0",
                (form, state) -> homePage(form.get("otherUid"), Integer.parseInt(form.getOrDefault("role", "0"))));
        routes.put("hotwheel-agg/userCreditScore/1.0", RideshareVerifyHandlers::creditScore);
        // The car owner's verification
        routes.put("hotwheel-auth/uploadCarInfo/1.0", RideshareVerifyHandlers::uploadCarInfo);
        routes.put("hotwheel-auth/getAuditStatus/2.0", RideshareVerifyHandlers::auditStatus);
        // The verification page's cards and their photos' upload
        routes.put("hotwheel-auth/getStsToken/1.0", RideshareVerifyHandlers::stsToken);
        routes.put("hotwheel-auth/uploadIdCardInfo/1.0", (form, state) -> card("id", form,
                "name", "idCard", "gender", "birthday", "validateDate", "idCardPositiveUrl", "idCardOppositeUrl"));
        routes.put("hotwheel-auth/uploadDriverCardInfo/1.0", (form, state) -> card("driver", form,
                "licenseName", "licenseId", "licenseGender", "licenseBirthday", "carType", "issueDate", "expireDate",
                "licensePositiveUrl", "licenseOppositeUrl"));
        routes.put("hotwheel-auth/uploadDrivingCardInfo/1.0", (form, state) -> card("driving", form,
                "carOwner", "plateNo", "vehicleType", "useCharacter", "vin", "engineNo", "expireDate",
                "licensePositiveUrl", "licenseOppositeUrl"));
    }

    /** hotwheel-auth/queryCarBrands/1.0 (form: type): the brands, by initial; only type 1 (private cars) has any. */
    static Object carBrands(Map<String, String> form, ServerState state) {
        JSONArray brands = new JSONArray();
        if (!"1".equals(form.get("type"))) {
            return brands;
        }
        for (Object[] row : CATALOGUE) {
            JSONObject brand = new JSONObject(true);
            brand.put("id", row[0]);
            brand.put("initial", row[1]);
            brand.put("brand", row[2]);
            brands.add(brand);
        }
        return brands;
    }

    /** hotwheel-auth/queryCarModels/1.0 (form: type, brandId): the models of the brand; an unknown brand is refused. */
    static Object carModels(Map<String, String> form, ServerState state) {
        String brandId = form.getOrDefault("brandId", "");
        for (Object[] row : CATALOGUE) {
            if (String.valueOf(row[0]).equals(brandId)) {
                JSONArray models = new JSONArray();
                for (int i = 3; i + 1 < row.length; i += 2) {
                    JSONObject model = new JSONObject(true);
                    model.put("id", row[i]);
                    model.put("mode", row[i + 1]);
                    models.add(model);
                }
                return models;
            }
        }
        throw new Handler.Refusal(1, "品牌不存在");
    }

    // The users' ride-share records

    /** A user's finished ride-share trips by role, the appraisal labels given to the user and the user's star. */
    public static final class UserRecord {
        public int passengerTrips;
        public int driverTrips;
        /** Label -> times given; the good ones (type 1) are in goodLabels. */
        public final Map<String, Integer> labels = new LinkedHashMap<>();
        public final java.util.Set<String> goodLabels = new java.util.HashSet<>();
        /** The user's star (out of 5), shown on the other side's order cards; a new user's is 5.0. */
        public double star = 5.0;

        /** One finished trip in role (1 passenger, 2 driver) and the labels it was rated with. */
        public void finishTrip(int role, Map<String, Boolean> ratedLabels) {
            if (role == 2) {
                driverTrips++;
            } else {
                passengerTrips++;
            }
            for (Map.Entry<String, Boolean> label : ratedLabels.entrySet()) {
                labels.merge(label.getKey(), 1, Integer::sum);
                if (label.getValue()) {
                    goodLabels.add(label.getKey());
                }
            }
        }
    }

    /** The users' records by user id. */
    public static final Map<String, UserRecord> USERS = new ConcurrentHashMap<>();

    /** The five credit levels' names, lowest first. */
    private static final String[] CREDIT_LEVELS = {"较差", "中等", "良好", "优秀", "极好"};

    /**
     * hotwheel-agg/ownerHomePageInfo/1.0 (form: uid) with role 0 (both roles' trips), otherHomePageInfo/1.0 (form:
     * otherUid, role 1 passenger / 2 driver): the user's name (the login's user id is "8" and the phone: its last
     * four digits), finished trips and appraisal labels; no user id is refused.
     */
    static Object homePage(String uid, int role) {
        if (uid == null || uid.isEmpty()) {
            throw new Handler.Refusal(1, "用户不存在");
        }
        UserRecord record = USERS.getOrDefault(uid, new UserRecord());
        JSONObject page = new JSONObject(true);
        page.put("nickName", "尾号" + uid.substring(Math.max(0, uid.length() - 4)));
        page.put("tripCount", role == 1 ? record.passengerTrips : role == 2 ? record.driverTrips
                : record.passengerTrips + record.driverTrips);
        JSONArray evaluateList = new JSONArray();
        for (Map.Entry<String, Integer> label : record.labels.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("evaluateLabelAndCount", label.getKey() + " " + label.getValue());
            item.put("type", record.goodLabels.contains(label.getKey()) ? 1 : 2);
            evaluateList.add(item);
        }
        page.put("evaluateList", evaluateList);
        return page;
    }

    /**
     * hotwheel-agg/userCreditScore/1.0 (form: uid): 600, plus 5 a finished trip and 2 a good label given, less 10 a
     * bad one, kept within 350-950; the level is the score's 100-point band from below 600 (1) to 900 and up (5).
     */
    static Object creditScore(Map<String, String> form, ServerState state) {
        String uid = form.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            throw new Handler.Refusal(1, "用户不存在");
        }
        UserRecord record = USERS.getOrDefault(uid, new UserRecord());
        int score = 600 + 5 * (record.passengerTrips + record.driverTrips);
        for (Map.Entry<String, Integer> label : record.labels.entrySet()) {
            score += record.goodLabels.contains(label.getKey()) ? 2 * label.getValue() : -10 * label.getValue();
        }
        score = Math.max(350, Math.min(950, score));
        JSONObject credit = new JSONObject(true);
        credit.put("score", score);
        credit.put("level", Math.max(1, Math.min(5, (score - 500) / 100 + 1)));
        credit.put("levelNames", JSONArray.parseArray(JSONArray.toJSONString(CREDIT_LEVELS)));
        return credit;
    }

    // The cars sent for the audit

    /** The cars sent for the audit by user id: the fields the car page sent. */
    public static final Map<String, Map<String, String>> CARS = new ConcurrentHashMap<>();

    /** The users whose audit passed: their status is 3000, the driver's route home. */
    public static final java.util.Set<String> APPROVED = ConcurrentHashMap.newKeySet();

    /**
     * hotwheel-auth/uploadCarInfo/1.0 (form: userId, brand, brandCode, model, modelCode, color, colorCode,
     * carPhotoUrl): the car goes to the audit; one without brand, colour or photo (what the car page calls complete)
     * is refused.
     */
    static Object uploadCarInfo(Map<String, String> form, ServerState state) {
        String userId = form.getOrDefault("userId", "");
        if (userId.isEmpty()) {
            throw new Handler.Refusal(1, "用户不存在");
        }
        for (String field : new String[]{"brand", "brandCode", "color", "carPhotoUrl"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                throw new Handler.Refusal(1, "车辆信息不完整");
            }
        }
        CARS.put(userId, new LinkedHashMap<>(form));
        JSONObject answer = new JSONObject(true);
        answer.put("auditStatus", 1001);
        return answer;
    }

    /**
     * hotwheel-auth/getAuditStatus/2.0 (form: userId, updateType, cityCode): 1000 (nothing sent), 1001 (the car is
     * sent, the driver's own details are not) or 2000 (the car and the three cards are sent: in audit), with the
     * status's title and words.
     */
    static Object auditStatus(Map<String, String> form, ServerState state) {
        String userId = form.getOrDefault("userId", "");
        boolean carSent = CARS.containsKey(userId);
        JSONObject status = new JSONObject(true);
        // A driver the audit passed
        if (APPROVED.contains(userId)) {
            status.put("auditStatus", 3000);
            status.put("title", "审核通过");
            return status;
        }
        // A card or the car the audit refused, not sent again
        if (RideshareAuditHandlers.refused(userId)) {
            status.put("auditStatus", 2001);
            status.put("title", "审核未通过");
            status.put("desc", "请重新上传未通过的资料");
            return status;
        }
        if (carSent && CARDS.containsKey("id:" + userId) && CARDS.containsKey("driver:" + userId)
                && CARDS.containsKey("driving:" + userId)) {
            status.put("auditStatus", 2000);
            status.put("title", "资料审核中");
            status.put("desc", "审核结果将在1-3个工作日内通知您");
            return status;
        }
        status.put("auditStatus", carSent ? 1001 : 1000);
        status.put("title", carSent ? "车辆信息已提交" : "成为车主");
        status.put("desc", carSent ? "请继续提交驾驶证和身份证信息" : "上传车辆和驾驶证信息，审核通过即可接单");
        return status;
    }

    // The cards of the verification page and the storage of their photos

    /** The object storage's one bucket on this server (path-style, as the OSS client asks an IP endpoint: <bucket>/<key>). */
    static final String BUCKET = "rideshare-audit";

    /** The stored photos by "<bucket>/<key>". */
    public static final Map<String, byte[]> STORED = new ConcurrentHashMap<>();

    /** The cards sent for the audit by "<card>:<userId>": the fields sent. */
    public static final Map<String, Map<String, String>> CARDS = new ConcurrentHashMap<>();

    /**
     * hotwheel-auth/getStsToken/1.0 (form: userId): the storage's endpoint (this server), bucket, a key and token of
     * the user, valid for an hour, and the domain a stored photo is read under.
     */
    static Object stsToken(Map<String, String> form, ServerState state) {
        String userId = form.getOrDefault("userId", "");
        if (userId.isEmpty() || "null".equals(userId)) {
            throw new Handler.Refusal(1, "用户不存在");
        }
        String base = BackendStandIn.baseUrl().replaceAll("/+$", "");
        JSONObject sts = new JSONObject(true);
        sts.put("endPoint", base);
        sts.put("bucketName", BUCKET);
        sts.put("accessKeyId", "STS." + userId);
        sts.put("accessKeySecret", Integer.toHexString(("secret:" + userId).hashCode()));
        sts.put("securityToken", Integer.toHexString(("token:" + userId + System.currentTimeMillis()).hashCode()));
        // The app reads the time in its own zone (the same process here).
        sts.put("expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 3600_000L)));
        sts.put("ossDomain", base + "/" + BUCKET + "/");
        return sts;
    }

    /**
     * The object storage: a PUT of "<bucket>/<key>" stores the body (answered with its ETag, the MD5),
     * a GET answers it (404 when none).
     */
    static boolean serveStorage(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(BUCKET + "/")) {
            return false;
        }
        String key = path;
        byte[] out = new byte[0];
        int status;
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length == 0) {
                status = 400;
            } else {
                STORED.put(key, body);
                status = 200;
                try {
                    StringBuilder etag = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                        etag.append(String.format("%02X", b));
                    }
                    exchange.getResponseHeaders().add("ETag", "\"" + etag + "\"");
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IOException(e);
                }
                exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            }
        } else {
            byte[] stored = STORED.get(key);
            status = stored == null ? 404 : 200;
            out = stored == null ? out : stored;
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /**
     * A card sent for the audit: refused when a field is missing or a photo's address is not one this server stored;
     * kept by card and user, answered with the audit status 1001 (in audit).
     */
    static Object card(String card, Map<String, String> form, String... fields) {
        String userId = form.getOrDefault("userId", "");
        if (userId.isEmpty()) {
            throw new Handler.Refusal(1, "用户不存在");
        }
        for (String field : fields) {
            String value = form.getOrDefault(field, "");
            if (value.isEmpty() || "0".equals(value)) {
                throw new Handler.Refusal(1, "证件信息不完整");
            }
            if (field.endsWith("Url")) {
                int at = value.indexOf("/" + BUCKET + "/");
                if (at < 0 || !STORED.containsKey(value.substring(at + 1))) {
                    throw new Handler.Refusal(1, "证件照片未上传");
                }
            }
        }
        CARDS.put(card + ":" + userId, new LinkedHashMap<>(form));
        JSONObject answer = new JSONObject(true);
        answer.put("auditStatus", 1001);
        return answer;
    }
}
