/*
 * Stand-in for the remote RPA service (outside service) that the SDK in 002_com calls. It is not that service: a
 * small HTTP server on the JDK's com.sun.net.httpserver that answers every path the SDK calls, keeps in memory what
 * it is sent and answers from it, and publishes to RabbitMQ (RpaBroker) what the service's robot would.
 *
 * Settings (system properties): rpa.port (8091), rpa.appKey / rpa.secretKey (the one app it knows), rpa.apps (the
 * installed app marks), rpa.keywordQuota (sentiment keywords that may run at once), rabbit.host (localhost),
 * rabbit.port (5672), rabbit.user / rabbit.password (guest), rabbit.vhost (/).
 *
 * Its own paths: POST /standin/resume (hand it a collected resume: stored, then announced as resume_saved),
 * POST /standin/message?topic=.. (a text message for the message centre), GET /standin/state (what it holds).
 */
package stubs.rpa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RpaServiceStandIn {

    public static final String DEFAULT_APP_KEY = "recruit-app-key";
    public static final String DEFAULT_SECRET_KEY = "recruit-secret-key";
    /** The topic the SDK's resume client subscribes to; task results and saved resumes go there. */
    static final String RESUME_TOPIC = "app_resume_md80xo0x";
    private static final byte[] PUBLIC_KEY_AES = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII);
    private static final String OK = "0000", BAD_REQUEST = "4000", SIGN_ERROR = "4011", TOKEN_ERROR = "4010",
            NOT_FOUND = "4040", CONFLICT = "4090", FAILED = "5000", MQ_ERROR = "5030";
    private static final String RESUME = "/spec-app-resume/api/app/resume", SENTIMENT = "/spec-apps/api/app/sentiment",
            RECEIPT = "/spec-app-receipt/sdk/receipt";
    private static final List<String> V2_JSON_FIELDS = Arrays.asList("fbcs", "hwjl", "hyly", "sshy", "bossResident", "bossResidentTime");
    private static final List<String> SAVE_TYPES = Arrays.asList("NEW_APPLICANT", "NEW_RESUME", "UPDATE_RESUME",
            "NEW_EMAIL_RESUME", "DROP_EMAIL_RESUME", "RE_PUSH_RESUME");
    private static final Logger log = LoggerFactory.getLogger(RpaServiceStandIn.class);

    private final String appKey;
    private final String secretKey;
    private final Set<String> installedApps = new LinkedHashSet<>();
    private final int keywordQuota;
    private final RpaBroker broker;
    private final HttpServer server;
    private final KeyPair keyPair;
    private final String publicKeyAnswer;
    private final JSONObject jobFields = new JSONObject(true);
    private final AtomicLong ids = new AtomicLong(10000);
    private final ScheduledExecutorService robot = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "rpa-standin-robot");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new LinkedHashMap<>();

    // What it has been sent; all guarded by this.
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> mqStates = new LinkedHashMap<>();
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<Long, Job> jobs = new LinkedHashMap<>();
    private final Map<Long, JSONObject> talks = new LinkedHashMap<>();
    private final Map<Long, JSONObject> industries = new LinkedHashMap<>();
    private final Map<Long, JSONObject> phrases = new LinkedHashMap<>();
    private final Map<String, JSONObject> robotAuthority = new LinkedHashMap<>();
    private final Map<String, JSONObject> robotPlans = new LinkedHashMap<>();
    private final Map<String, JSONObject> emailSettings = new LinkedHashMap<>();
    private final Map<String, Long> rpaUsers = new LinkedHashMap<>();
    private final Map<Long, JSONObject> resumes = new LinkedHashMap<>();
    private final Map<Long, StoredFile> files = new LinkedHashMap<>();
    private final Set<String> sentimentUsers = new LinkedHashSet<>();
    private final Map<String, Long> companies = new LinkedHashMap<>();
    private final Map<Long, JSONObject> keywords = new LinkedHashMap<>();
    private final Map<String, Set<String>> phones = new LinkedHashMap<>();
    private final Map<String, JSONObject> receipts = new LinkedHashMap<>();
    private final Map<String, JSONArray> goods = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        RpaServiceStandIn standIn = new RpaServiceStandIn(System.getProperties()).start();
        log.info("RPA service stand-in on http://localhost:{} (appKey {})", standIn.getPort(), standIn.appKey);
    }

    public RpaServiceStandIn(Properties settings) throws Exception {
        appKey = settings.getProperty("rpa.appKey", DEFAULT_APP_KEY);
        secretKey = settings.getProperty("rpa.secretKey", DEFAULT_SECRET_KEY);
        for (String app : settings.getProperty("rpa.apps", "resume,sentiment,receipt,shop").split(",")) {
            installedApps.add(app.trim());
        }
        keywordQuota = Integer.parseInt(settings.getProperty("rpa.keywordQuota", "20"));
        broker = new RpaBroker(settings.getProperty("rabbit.host", "localhost"),
                Integer.parseInt(settings.getProperty("rabbit.port", "5672")), settings.getProperty("rabbit.user", "guest"),
                settings.getProperty("rabbit.password", "guest"), settings.getProperty("rabbit.vhost", "/"));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        String publicKeyText = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        publicKeyAnswer = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, PUBLIC_KEY_AES, publicKeyText.getBytes(StandardCharsets.US_ASCII)));
        fillJobFields();
        registerRoutes();

        server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(settings.getProperty("rpa.port", "8091"))), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
    }

    public RpaServiceStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        robot.shutdownNow();
        broker.close();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // ------------------------------------------------------------------------------------------------ routes

    private void registerRoutes() {
        route("POST /rpa/auth/app/user/generateUserToken", false, this::generateToken);
        route("POST /rpa/auth/app/user/getPublicKey", false, c -> publicKeyAnswer);
        route("POST /rpa/auth/app/user/getMqAuth", false, this::mqAuth);
        route("POST /rpa/auth/app/user/refreshMqState", false, this::refreshMqState);
        route("POST /spec-apps/sdk/market/installed", true, c -> {
            String mark = c.body.getString("appMark");
            if (!installedApps.contains(mark)) {
                throw new Refused(NOT_FOUND, "应用未安装: " + mark);
            }
            return null;
        });
        route("GET /rpa/api/upload/downLoad", true, this::download);

        route("POST " + RESUME + "/job/addJob", true, c -> {
            Job job = new Job(ids.incrementAndGet(), c.userId());
            takeJobFields(job, c.body);
            jobs.put(job.id, job);
            return job.id;
        });
        route("POST " + RESUME + "/job/jobInfo", true, c -> jobInfo(job(c.body.get("id"))));
        route("POST " + RESUME + "/job/editJob", true, c -> {
            takeJobFields(job(c.body.get("id")), c.body);
            return null;
        });
        route("POST " + RESUME + "/job/releaseJob", true, c -> {
            Job job = job(c.body.get("id"));
            int platform = (int) number(c.body.get("platform"), "platform");
            return String.valueOf(task("releaseJob", job.id, () -> job.platforms.put(platform, 1)));
        });
        route("POST " + RESUME + "/job/flushJob", true, c -> {
            List<Job> list = new ArrayList<>();
            for (Object id : array(c.body, "jobIdList")) {
                list.add(job(id));
            }
            if (list.isEmpty()) {
                throw new Refused(BAD_REQUEST, "缺少参数 jobIdList");
            }
            JSONArray platforms = c.body.getJSONArray("platformList");
            JSONObject data = new JSONObject(true);
            data.put("taskId", String.valueOf(task("flushJob", list.get(0).id, () -> {
                for (Job job : list) {
                    job.refreshed.put(String.valueOf(System.currentTimeMillis()), platforms);
                }
            })));
            return data;
        });
        route("POST " + RESUME + "/job/closeJob", true, c -> {
            Job job = job(c.body.get("id"));
            return String.valueOf(task("closeJob", job.id, () -> job.platforms.replaceAll((platform, status) -> 0)));
        });
        route("POST " + RESUME + "/job/delJob", true, c -> {
            jobs.remove(job(c.body.get("id")).id);
            return null;
        });
        route("GET /spec-apps/api/app/resume/job/json", true, c -> jobFields);

        route("POST " + RESUME + "/talk/addTalk", true, c -> add(talks, c.body));
        route("POST " + RESUME + "/talk/mobileTalkInfo", true, c -> {
            long id = number(c.body.get("id"), "id");
            JSONObject data = copy(held(talks, id, "沟通"));
            JSONArray platforms = new JSONArray();
            for (Object platform : array(data, "platformIds")) {
                platforms.add(new JSONObject(true).fluentPut("id", platform));
            }
            return data.fluentPut("id", id).fluentPut("platformIds", platforms);
        });
        route("POST " + RESUME + "/talk/editTalk", true, c -> edit(talks, "沟通", c.body, "id"));
        route("POST " + RESUME + "/talk/runtalk", true, c -> {
            long id = number(c.body.get("id"), "id");
            JSONObject talk = held(talks, id, "沟通");
            return String.valueOf(task("runtalk", id, () -> talk.put("lastRunAt", System.currentTimeMillis())));
        });

        route("POST " + RESUME + "/industry/add", true, c -> add(industries, c.body));
        route("GET " + RESUME + "/industry/editList", true, c -> {
            long id = number(c.query.get("id"), "id");
            return held(industries, id, "行业");
        });
        route("POST " + RESUME + "/industry/update", true, c -> edit(industries, "行业", c.body, "industryClassfyId"));
        route("POST " + RESUME + "/phrases/addPhrase", true, c -> add(phrases, c.body));
        route("POST " + RESUME + "/phrases/editPhrase", true, c -> edit(phrases, "常用语", c.body, "commonPhraseId"));

        route("POST /spec-app-resume/sdk/resume/setting/robotmanage/sync", true, c -> {
            String thirdId = required(c.body.getString("thirdId"), "thirdId");
            robotAuthority.put(thirdId, new JSONObject(true).fluentPut("enable", c.body.getBoolean("enable"))
                    .fluentPut("operatorId", c.userId()));
            return null;
        });
        route("POST /spec-app-resume/sdk/resume/setting/robot/updateCollect", true, c -> plan(c, "collect"));
        route("POST /spec-app-resume/sdk/resume/setting/robot/updatePublish", true, c -> plan(c, "communicate"));
        route("POST " + RESUME + "/email/update", true, this::emailSetting);
        route("POST " + RESUME + "/info/getContact", true, c -> {
            JSONArray contacts = new JSONArray();
            for (Object id : array(c.body, "ids")) {
                JSONObject resume = resumes.get(number(id, "ids"));
                if (resume != null) {
                    JSONObject info = resume.getJSONObject("info");
                    contacts.add(new JSONObject(true).fluentPut("id", resume.get("applicantId")).fluentPut("name", info.get("name"))
                            .fluentPut("phone", info.get("phone")).fluentPut("email", info.get("email")));
                }
            }
            return contacts.toJSONString();
        });
        route("POST " + RESUME + "/info/basic", true, c -> {
            long applicantId = number(c.body.get("id"), "id");
            JSONObject resume = resumes.get(applicantId);
            if (resume == null || number(c.body.get("resumeId"), "resumeId") != resume.getLongValue("resumeId")) {
                throw new Refused(NOT_FOUND, "简历不存在: " + applicantId + "/" + c.body.get("resumeId"));
            }
            String localId = c.header("erpa-sdk-local-id");
            if (localId != null && !localId.equals(resume.getString("rpaUserId"))) {
                throw new Refused(NOT_FOUND, "该用户没有这份简历: " + localId);
            }
            return resume.getJSONObject("info");
        });

        route("POST " + SENTIMENT + "/apps/authority/add", true, c -> {
            sentimentUsers.clear();
            for (String ids : new String[]{c.body.getString("userIds"), c.body.getString("thirdIds")}) {
                for (String id : (ids == null ? "" : ids).split(",")) {
                    if (!id.trim().isEmpty()) {
                        sentimentUsers.add(id.trim());
                    }
                }
            }
            return null;
        });
        route("POST " + SENTIMENT + "/apps/authority/list", true, c -> {
            JSONArray list = new JSONArray();
            for (String id : sentimentUsers) {
                list.add(new JSONObject(true).fluentPut("userId", id));
            }
            return list;
        });
        route("POST " + SENTIMENT + "/apps/authority/deleteThird/", true, c -> {
            if (!sentimentUsers.remove(c.tail)) {
                throw new Refused(NOT_FOUND, "该用户没有舆情权限: " + c.tail);
            }
            return null;
        });
        route("POST /spec-apps/sdk/sentiment/authority/get", true, c -> {
            String name = required(c.body.getString("companyName"), "companyName");
            return companies.computeIfAbsent(name, n -> ids.incrementAndGet());
        });
        route("POST " + SENTIMENT + "/keyword/add", true, c -> {
            company(c.body.get("authorityId"));
            if (remainingKeywords() <= 0 && c.body.getIntValue("status") == 1) {
                throw new Refused(CONFLICT, "关键词额度已用完");
            }
            return String.valueOf(add(keywords, c.body));
        });
        route("GET " + SENTIMENT + "/keyword/checkEdit/", true, c -> held(keywords, number(c.tail, "id"), "关键词").getIntValue("status") == 0);
        route("POST " + SENTIMENT + "/keyword/update/", true, c -> {
            JSONObject keyword = held(keywords, number(c.tail, "id"), "关键词");
            if (keyword.getIntValue("status") != 0) {
                throw new Refused(CONFLICT, "关键词监测中, 不能修改");
            }
            company(c.body.get("authorityId"));
            keyword.putAll(c.body);
            return null;
        });
        route("POST " + SENTIMENT + "/keyword/status/", true, c -> {
            JSONObject keyword = held(keywords, number(c.tail, "id"), "关键词");
            int status = (int) number(c.body.get("status"), "status");
            if (status == 1 && keyword.getIntValue("status") != 1 && remainingKeywords() <= 0) {
                throw new Refused(CONFLICT, "关键词额度已用完");
            }
            keyword.put("status", status);
            return null;
        });
        route("GET /spec-apps/sdk/sentiment/keyword/remainingSize", true, c -> remainingKeywords());

        route("POST " + RECEIPT + "/addPhone", true, c -> {
            String tenantKey = required(c.body.getString("tenantKey"), "tenantKey");
            phones.computeIfAbsent(tenantKey, k -> new LinkedHashSet<>()).add(required(c.body.getString("phone"), "phone"));
            return null;
        });
        route("POST " + RECEIPT + "/add", true, c -> {
            String serialNo = required(c.body.getString("serialNo"), "serialNo");
            if (receipts.containsKey(serialNo)) {
                throw new Refused(CONFLICT, "流水号已存在: " + serialNo);
            }
            JSONObject receipt = JSON.parseObject(required(c.body.getString("data"), "data"), Feature.OrderedField);
            receipts.put(serialNo, receipt.fluentPut("serialNo", serialNo).fluentPut("typeKey", c.body.getString("typeKey")));
            return null;
        });
        route("POST " + RECEIPT + "/query", true, c -> {
            String serialNo = c.body.getString("serialNo");
            if (!receipts.containsKey(serialNo)) {
                throw new Refused(NOT_FOUND, "没有这张票据: " + serialNo);
            }
            return receipts.get(serialNo);
        });
        route("POST /spec-apps/sdk/shop/billOfMaterial", true, c -> {
            JSONArray infos = c.body.getJSONArray("billOfMaterialInfos");
            if (infos == null || infos.isEmpty()) {
                throw new Refused(BAD_REQUEST, "缺少参数 billOfMaterialInfos");
            }
            String goodsKey = UUID.randomUUID().toString().replace("-", "");
            goods.put(goodsKey, infos);
            return goodsKey;
        });

        route("POST /standin/resume", false, this::saveResume);
        route("POST /standin/message", false, c -> {
            String topic = required(c.query.get("topic"), "topic");
            if ("0".equals(mqStates.get(topic))) {
                throw new Refused(CONFLICT, "该主题的订阅已关闭: " + topic);
            }
            return publish(topic, "text", c.body);
        });
        route("GET /standin/state", false, c -> state());
    }

    // ------------------------------------------------------------------------------------------------ auth and MQ

    private Object generateToken(Call c) throws Exception {
        String ak = c.body.getString("appKey");
        if (!appKey.equals(ak)) {
            throw new Refused(SIGN_ERROR, "appKey不存在: " + ak);
        }
        // The SDK signs appKey + secretKey + Map.toString() of its params + timestamp.
        Map<String, Object> params = new HashMap<>();
        if (c.body.get("params") instanceof Map) {
            params.putAll(c.body.getJSONObject("params"));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((ak + secretKey + params + c.body.get("timestamp")).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : md5) {
            sign.append(String.format("%02X", b));
        }
        if (!sign.toString().equals(c.body.getString("sign"))) {
            throw new Refused(SIGN_ERROR, "签名校验失败, 请检查secretKey");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, ak);
        return token;
    }

    private Object mqAuth(Call c) {
        String ak = tokenOwner(c.body.getString("userToken"));
        String topic = required(c.body.getString("topic"), "topic");
        try {
            broker.declare(topic);
        } catch (Exception e) {
            throw new Refused(MQ_ERROR, "消息队列不可用: " + e);
        }
        return new JSONObject(true).fluentPut("host", broker.host).fluentPut("port", broker.port)
                .fluentPut("username", broker.username).fluentPut("password", broker.password)
                .fluentPut("virtualHost", broker.virtualHost).fluentPut("queueName", RpaBroker.queueName(topic, ak))
                .fluentPut("exchange", RpaBroker.exchange(topic)).fluentPut("routingKey", ak);
    }

    private Object refreshMqState(Call c) {
        String ak = tokenOwner(c.body.getString("userToken"));
        if (!ak.equals(c.body.getString("appKey"))) {
            throw new Refused(TOKEN_ERROR, "token不属于appKey " + c.body.getString("appKey"));
        }
        String state = c.body.getString("state");
        if (!"0".equals(state) && !"1".equals(state)) {
            throw new Refused(BAD_REQUEST, "state只能是0或1");
        }
        mqStates.put(required(c.body.getString("topic"), "topic"), state);
        return true;
    }

    private String tokenOwner(String token) {
        String ak = token == null ? null : tokens.get(token);
        if (ak == null) {
            throw new Refused(TOKEN_ERROR, "token无效");
        }
        return ak;
    }

    private String publish(String topic, String type, Object content) {
        try {
            return broker.publish(topic, appKey, type, content);
        } catch (Exception e) {
            throw new Refused(MQ_ERROR, "消息队列不可用: " + e);
        }
    }

    /** The robot's work: done a moment after the answer, then its result goes out as a resume_task message. */
    private long task(String kind, long target, Runnable work) {
        long taskId = ids.incrementAndGet();
        JSONObject task = new JSONObject(true).fluentPut("kind", kind).fluentPut("target", target).fluentPut("result", "PENDING");
        tasks.put(taskId, task);
        robot.schedule(() -> {
            synchronized (this) {
                work.run();
                task.put("result", "SUCCEED");
            }
            String message = new JSONObject(true).fluentPut("taskId", taskId).fluentPut("result", "SUCCEED").toJSONString();
            try {
                publish(RESUME_TOPIC, "resume_task", message);
            } catch (Refused e) {
                log.error("task {} result not published: {}", taskId, e.getMessage());
            }
        }, 300, TimeUnit.MILLISECONDS);
        return taskId;
    }

    // ------------------------------------------------------------------------------------------------ resume app

    private void takeJobFields(Job job, JSONObject body) {
        JSONObject fields = copy(body);
        fields.remove("id");
        for (String key : new String[]{"platformIds", "platformList"}) {
            Object platforms = fields.remove(key);
            if (platforms instanceof String && ((String) platforms).startsWith("[")) {
                platforms = JSON.parseArray((String) platforms);
            }
            if (platforms instanceof List) {
                Map<Integer, Integer> kept = new LinkedHashMap<>();
                for (Object platform : (List<?>) platforms) {
                    int id = (int) number(platform, key);
                    kept.put(id, job.platforms.getOrDefault(id, 0));
                }
                job.platforms = kept;
            }
        }
        job.fields.putAll(fields);
    }

    private JSONObject jobInfo(Job job) {
        JSONObject data = copy(job.fields).fluentPut("id", job.id);
        // V2 sends these as JSON text; they are read back as the values they hold (jobType stays text).
        for (String key : V2_JSON_FIELDS) {
            if (data.get(key) instanceof String && JSON.isValid(data.getString(key))) {
                data.put(key, JSON.parse(data.getString(key)));
            }
        }
        JSONArray platforms = new JSONArray();
        job.platforms.forEach((id, status) -> platforms.add(new JSONObject(true).fluentPut("id", id).fluentPut("status", status)));
        return data.fluentPut("platformIds", platforms);
    }

    private Job job(Object id) {
        Job job = jobs.get(number(id, "id"));
        if (job == null) {
            throw new Refused(NOT_FOUND, "职位不存在: " + id);
        }
        return job;
    }

    private Object plan(Call c, String kind) {
        JSONObject plan = c.body.getJSONObject("plan");
        if (plan == null) {
            throw new Refused(BAD_REQUEST, "缺少参数 plan");
        }
        robotPlans.computeIfAbsent(required(c.userId(), "erpa-sdk-id"), u -> new JSONObject(true)).put(kind, plan);
        return null;
    }

    private Object emailSetting(Call c) throws Exception {
        String userId = required(c.userId(), "erpa-sdk-id");
        JSONObject setting = copy(c.body);
        if ("1".equals(setting.getString("SEMAILSTATUS"))) {
            String password = required(setting.getString("SEMAILPASSWORD"), "SEMAILPASSWORD");
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                setting.put("SEMAILPASSWORD", new String(rsa.doFinal(Base64.getDecoder().decode(password)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new Refused(BAD_REQUEST, "邮箱密码解密失败: " + e.getMessage());
            }
        }
        emailSettings.put(userId, setting);
        return null;
    }

    /** Hands back the file whose id the SDK sent AES-encrypted, with the AES key RSA-encrypted under the public key. */
    private Object download(Call c) throws Exception {
        byte[] aesKey;
        JSONObject request;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            aesKey = rsa.doFinal(base64Param(c, "token"));
            request = JSON.parseObject(new String(aes(Cipher.DECRYPT_MODE, aesKey, base64Param(c, "data")), StandardCharsets.UTF_8));
        } catch (Refused e) {
            throw e;
        } catch (Exception e) {
            throw new Refused(BAD_REQUEST, "下载参数解密失败: " + e.getMessage());
        }
        StoredFile file = files.get(number(request.get("id"), "id"));
        if (file == null) {
            throw new Refused(NOT_FOUND, "文件不存在: " + request.get("id"));
        }
        return file;
    }

    private byte[] base64Param(Call c, String name) {
        // A '+' that reached the query unencoded has been decoded as a space.
        return Base64.getDecoder().decode(required(c.query.get(name), name).replace(' ', '+'));
    }

    /** POST /standin/resume: stores the resume and its file as the robot would, then announces it as resume_saved. */
    private Object saveResume(Call c) {
        JSONObject info = c.body.getJSONObject("resume");
        JSONObject file = c.body.getJSONObject("file");
        if (info == null || file == null) {
            throw new Refused(BAD_REQUEST, "需要 resume 和 file");
        }
        String type = c.body.getString("type") == null ? "NEW_APPLICANT" : c.body.getString("type");
        if (!SAVE_TYPES.contains(type)) {
            throw new Refused(BAD_REQUEST, "type 只能是 " + SAVE_TYPES);
        }
        String userId = c.body.getString("userId") == null ? "" : c.body.getString("userId");
        StoredFile stored = new StoredFile(required(file.getString("name"), "file.name"),
                Base64.getDecoder().decode(required(file.getString("base64"), "file.base64")));
        long fileId = ids.incrementAndGet(), resumeId = ids.incrementAndGet(), applicantId = ids.incrementAndGet();
        long rpaUserId = rpaUsers.computeIfAbsent(userId, u -> ids.incrementAndGet());
        info = copy(info).fluentPut("resumeFileId", fileId);
        if (c.body.get("jobId") != null) {
            info.put("jobId", number(c.body.get("jobId"), "jobId"));
        }
        files.put(fileId, stored);
        JSONObject message = new JSONObject(true).fluentPut("type", type).fluentPut("applicantId", applicantId)
                .fluentPut("resumeId", resumeId).fluentPut("rpaUserId", rpaUserId).fluentPut("userId", userId);
        resumes.put(applicantId, copy(message).fluentPut("info", info));
        if ("DROP_EMAIL_RESUME".equals(type)) {
            message.put("resumeInfoDto", info);
        }
        String uuid = publish(RESUME_TOPIC, "resume_saved", message.toJSONString());
        return new JSONObject(true).fluentPut("applicantId", applicantId).fluentPut("resumeId", resumeId)
                .fluentPut("fileId", fileId).fluentPut("rpaUserId", rpaUserId).fluentPut("uuid", uuid);
    }

    // ------------------------------------------------------------------------------------------------ sentiment

    private int remainingKeywords() {
        int running = 0;
        for (JSONObject keyword : keywords.values()) {
            running += keyword.getIntValue("status") == 1 ? 1 : 0;
        }
        return keywordQuota - running;
    }

    private void company(Object authorityId) {
        if (!companies.containsValue(number(authorityId, "authorityId"))) {
            throw new Refused(NOT_FOUND, "公司不存在: " + authorityId);
        }
    }

    // ------------------------------------------------------------------------------------------------ shared helpers

    private long add(Map<Long, JSONObject> store, JSONObject body) {
        long id = ids.incrementAndGet();
        store.put(id, copy(body));
        return id;
    }

    private Object edit(Map<Long, JSONObject> store, String what, JSONObject body, String idKey) {
        JSONObject fields = copy(body);
        held(store, number(fields.remove(idKey), idKey), what).putAll(fields);
        return null;
    }

    private static JSONObject held(Map<Long, JSONObject> store, long id, String what) {
        JSONObject held = store.get(id);
        if (held == null) {
            throw new Refused(NOT_FOUND, what + "不存在: " + id);
        }
        return held;
    }

    private static JSONObject copy(JSONObject source) {
        return JSON.parseObject(JSON.toJSONString(source), Feature.OrderedField);
    }

    private static JSONArray array(JSONObject body, String key) {
        Object value = body.get(key);
        if (value instanceof String && ((String) value).startsWith("[")) {
            return JSON.parseArray((String) value);
        }
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    private static long number(Object value, String name) {
        try {
            return value instanceof Number ? ((Number) value).longValue() : new BigDecimal(String.valueOf(value).trim()).longValueExact();
        } catch (RuntimeException e) {
            throw new Refused(BAD_REQUEST, "参数 " + name + " 不是数字: " + value);
        }
    }

    private static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(BAD_REQUEST, "缺少参数 " + name);
        }
        return value;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private JSONObject state() {
        JSONObject fileList = new JSONObject(true);
        files.forEach((id, file) -> fileList.put(String.valueOf(id), new JSONObject(true).fluentPut("name", file.name).fluentPut("size", file.bytes.length)));
        return new JSONObject(true).fluentPut("mqStates", mqStates).fluentPut("tasks", tasks).fluentPut("jobs", jobs)
                .fluentPut("talks", talks).fluentPut("industries", industries).fluentPut("phrases", phrases)
                .fluentPut("robotAuthority", robotAuthority).fluentPut("robotPlans", robotPlans)
                .fluentPut("emailSettings", emailSettings).fluentPut("rpaUsers", rpaUsers).fluentPut("resumes", resumes)
                .fluentPut("files", fileList).fluentPut("sentimentUsers", sentimentUsers).fluentPut("companies", companies)
                .fluentPut("keywords", keywords).fluentPut("remainingKeywords", remainingKeywords())
                .fluentPut("phones", phones).fluentPut("receipts", receipts).fluentPut("goods", goods);
    }

    /** The options the SDK's dynamic job fields read: each value is JSON text of [{label,value,children}]; *_txt are labels. */
    private void fillJobFields() {
        String jobTypes = "技术=1:Java开发=101,前端开发=102,测试=103;产品=2:产品经理=201;销售=3:销售代表=301,客户经理=302";
        for (String platform : new String[]{"boss", "job51", "lagou", "liepin", "zhilian"}) {
            jobFields.put(platform + "_type", options(jobTypes));
            jobFields.put(platform + "_type_txt", labels(jobTypes));
        }
        jobFields.put("boss_resident", options("需要驻外=1;无需驻外=0"));
        jobFields.put("boss_resident_language", options("英语=en;日语=ja"));
        jobFields.put("boss_resident_country", options("日本=jp;新加坡=sg"));
        jobFields.put("boss_resident_time", options("半年以内=1;半年至一年=2;一年以上=3"));
        jobFields.put("boss_resident_time_2", options("三个月以内=1;三到六个月=2"));
        jobFields.put("job51_city", options("北京=010000;上海=020000"));
        jobFields.put("job51_major", options("计算机=0801;经济学=0201"));
        jobFields.put("job51_industry_txt", options("互联网=01;制造业=02"));
        jobFields.put("dxy_zwfl", options("临床医生=1:内科=11,外科=12;护理=2"));
        jobFields.put("dxrcw_major", options("临床医学=1;药学=2"));
        jobFields.put("dxrcw_major_txt", labels("临床医学=1;药学=2"));
        jobFields.put("dxrcw_type", options("医院=1;药企=2"));
        jobFields.put("dxrcw_type_txt", labels("医院=1;药企=2"));
        jobFields.put("dxrcw_yydj", options("不限=0;三甲=1"));
        jobFields.put("dxrcw_zdzc", options("不限=0;主治医师=1;副主任医师=2"));
    }

    /** "label=value:childLabel=childValue,..;label=value" to JSON text of the option tree. */
    private static String options(String spec) {
        JSONArray list = new JSONArray();
        for (String node : spec.split(";")) {
            String[] parts = node.split(":");
            JSONObject option = option(parts[0]);
            if (parts.length > 1) {
                JSONArray children = new JSONArray();
                for (String child : parts[1].split(",")) {
                    children.add(option(child));
                }
                option.put("children", children);
            }
            list.add(option);
        }
        return list.toJSONString();
    }

    private static JSONObject option(String labelValue) {
        String[] lv = labelValue.split("=");
        return new JSONObject(true).fluentPut("label", lv[0]).fluentPut("value", lv[1]);
    }

    private static String labels(String spec) {
        return spec.replaceAll("=[^,;:]*", "").replace(':', '/');
    }

    // ------------------------------------------------------------------------------------------------ HTTP

    private void route(String methodAndPath, boolean needsToken, Handler handler) {
        routes.put(methodAndPath, new Route(needsToken, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Route route = routes.get(call);
        String tail = null;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (route == null && entry.getKey().endsWith("/") && call.startsWith(entry.getKey()) && call.length() > entry.getKey().length()) {
                route = entry.getValue();
                tail = call.substring(entry.getKey().length());
            }
        }
        String code = OK, msg = "success", answer = null;
        Object data = null;
        try {
            if (route == null) {
                throw new Refused(NOT_FOUND, "没有这个接口: " + call);
            }
            Call request = new Call(exchange, tail);
            synchronized (this) {
                if (route.needsToken) {
                    tokenOwner(request.header("erpa-sdk-token"));
                }
                data = route.handler.on(request);
                answer = envelope(code, msg, data);
            }
        } catch (Refused e) {
            code = e.code;
            msg = e.getMessage();
        } catch (Exception e) {
            log.error("{} failed", call, e);
            code = FAILED;
            msg = "服务处理失败: " + e;
        }
        try {
            if (data instanceof StoredFile) {
                StoredFile file = (StoredFile) data;
                // Header text is written byte for byte, so the name goes out as its UTF-8 bytes.
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\""
                        + new String(file.name.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1) + "\"");
                send(exchange, file.bytes);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                send(exchange, (answer != null ? answer : envelope(code, msg, null)).getBytes(StandardCharsets.UTF_8));
            }
            log.info("{} -> {} {}", call, code, OK.equals(code) ? "" : msg);
        } finally {
            exchange.close();
        }
    }

    private static String envelope(String code, String msg, Object data) {
        JSONObject answer = new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg)
                .fluentPut("detail", OK.equals(code) ? "" : msg).fluentPut("data", data instanceof StoredFile ? null : data);
        return JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNonStringKeyAsString, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private interface Handler {
        Object on(Call call) throws Exception;
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private static final class Call {
        final HttpExchange exchange;
        final Map<String, String> query = new HashMap<>();
        final JSONObject body;
        final String tail;

        Call(HttpExchange exchange, String tail) throws IOException {
            this.exchange = exchange;
            this.tail = tail;
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
            Object parsed;
            try {
                parsed = text.isEmpty() ? new JSONObject(true) : JSON.parse(text, Feature.OrderedField);
            } catch (RuntimeException e) {
                parsed = null;
            }
            if (!(parsed instanceof JSONObject)) {
                throw new Refused(BAD_REQUEST, "请求体不是JSON对象");
            }
            body = (JSONObject) parsed;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String userId() {
            return header("erpa-sdk-id");
        }
    }

    private static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A resume job: the fields it was sent, and per platform 0 (not released) or 1 (released). */
    public static final class Job {
        public final long id;
        public final String owner;
        public final JSONObject fields = new JSONObject(true);
        public Map<Integer, Integer> platforms = new LinkedHashMap<>();
        public final Map<String, Object> refreshed = new LinkedHashMap<>();

        Job(long id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private static final class StoredFile {
        final String name;
        final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }
}
