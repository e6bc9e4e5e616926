// Stand-in for the app's own backend (the real one commands drivers' cars and can't be had here):
// the Go publish's calls.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The Go publish: where each file of a content is uploaded (a picture by an HTTP PUT to the
 * stand-in itself, a video by the upload client to the same place), the upload itself, publishing
 * and editing a content of uploaded files, a music used, a key word checked. A content published
 * waits for the manual audit (the feed's switch "contentNeedManual"): it is held here, not shown
 * in the feed.
 */
public final class GoPublishHandlers {

    /** A content of files that are not (all) uploaded. */
    static final int FILE_NOT_UPLOADED = 3501;
    /** A content without words or without files. */
    static final int CONTENT_EMPTY = 3502;
    /** An upload the stand-in didn't hand out. */
    static final int NO_SUCH_UPLOAD = 3504;
    /** Editing a content that isn't the user's. */
    static final int NOT_YOURS = 3505;

    private static final Map<ServerState, PublishState> STATES = new WeakHashMap<>();

    private GoPublishHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("go/getUploadUrl/1.0", GoPublishHandlers::uploadUrl);
        routes.put("go/uploadFile/1.0", GoPublishHandlers::uploadFile);
        routes.put("go/publishContent/1.0", (form, state) -> publish(form, state, false));
        routes.put("go/editContent/1.0", (form, state) -> publish(form, state, true));
        routes.put("go/reportMusicUse/1.0", GoPublishHandlers::musicUse);
        routes.put("go/checkSensitiveWord/1.0", GoPublishHandlers::checkWord);
    }

    /** A file handed an upload: its owner, kind and MD5, and whether its bytes came. */
    public static final class UploadedFile {
        public final String fileId;
        public final String owner;
        public final String fileType;
        public final String md5;
        public boolean uploaded;

        UploadedFile(String fileId, String owner, String fileType, String md5) {
            this.fileId = fileId;
            this.owner = owner;
            this.fileType = fileType;
            this.md5 = md5;
        }
    }

    /** A content published (awaiting the audit): its publisher, words, files and choices. */
    public static final class Published {
        public final String contentCode;
        public final String publisher;
        public String title;
        public String strategy;
        public int contentType;
        public int whoLook;
        public List<String> fileIds;
        public String tagCode;
        public String topicCode;
        public String keyWord;
        public String locationName;
        public int edits;

        Published(String contentCode, String publisher) {
            this.contentCode = contentCode;
            this.publisher = publisher;
        }
    }

    /** The publish state of a stand-in state. */
    public static final class PublishState {
        public final Map<String, UploadedFile> files = new LinkedHashMap<>();
        public final List<Published> contents = new ArrayList<>();
        public final Map<String, Integer> musicUses = new LinkedHashMap<>();
        /** The words a key word may not hold (a test adds them). */
        public final Set<String> refusedWords = new LinkedHashSet<>();
    }

    public static synchronized PublishState of(ServerState state) {
        return STATES.computeIfAbsent(state, key -> new PublishState());
    }

    /**
     * go/getUploadUrl/1.0 (fileType photo/video, fileName, width, height, md5, scene, duration): a
     * file the user already uploaded (same MD5) answers resultCode 2001 with its id; else a new id
     * with where its bytes go: a picture's HTTP request (PUT, the id as a parameter), a video's
     * upload address and authorisation.
     */
    static Object uploadUrl(Map<String, String> form, ServerState state) {
        String user = SessionHandlers.userOf(form, state);
        PublishState publish = of(state);
        String md5 = form.getOrDefault("md5", "");
        String fileType = form.getOrDefault("fileType", "photo");
        JSONObject data = new JSONObject(true);
        for (UploadedFile file : publish.files.values()) {
            if (file.uploaded && file.owner.equals(user) && !md5.isEmpty() && file.md5.equals(md5)) {
                data.put("fileId", file.fileId);
                data.put("resultCode", 2001);
                return data;
            }
        }
        UploadedFile file = new UploadedFile("F" + (publish.files.size() + 1), user, fileType, md5);
        publish.files.put(file.fileId, file);
        data.put("fileId", file.fileId);
        data.put("resultCode", 0);
        String address = BackendStandIn.baseUrl() + "go/uploadFile/1.0";
        if ("video".equals(fileType)) {
            JSONObject sdkParam = new JSONObject(true);
            sdkParam.put("uploadAddress", address + "?fileId=" + file.fileId);
            sdkParam.put("uploadAuth", UUID.randomUUID().toString());
            data.put("sdkParam", sdkParam);
        } else {
            JSONObject httpInfo = new JSONObject(true);
            httpInfo.put("url", address);
            httpInfo.put("httpMethod", "put");
            JSONObject params = new JSONObject(true);
            params.put("fileId", file.fileId);
            httpInfo.put("params", params);
            JSONObject headers = new JSONObject(true);
            headers.put("Content-Type", "application/octet-stream");
            httpInfo.put("headers", headers);
            data.put("httpInfo", httpInfo);
        }
        return data;
    }

    /** go/uploadFile/1.0 (fileId; the file's bytes as the body): the file handed out is uploaded. */
    static Object uploadFile(Map<String, String> form, ServerState state) {
        UploadedFile file = of(state).files.get(form.getOrDefault("fileId", ""));
        if (file == null) {
            throw new Handler.Refusal(NO_SUCH_UPLOAD, "上传地址无效");
        }
        file.uploaded = true;
        return null;
    }

    /**
     * go/publishContent/1.0 and go/editContent/1.0: a content of the user's uploaded files
     * (comma-separated fileIds) with a title; answered with its code and auditStatus 1 (awaiting
     * the audit). An edit changes the user's own content of contentCode.
     */
    static Object publish(Map<String, String> form, ServerState state, boolean edit) {
        String user = SessionHandlers.userOf(form, state);
        PublishState publish = of(state);
        String title = form.getOrDefault("title", "").trim();
        List<String> fileIds = new ArrayList<>();
        for (String id : form.getOrDefault("fileIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                fileIds.add(id.trim());
            }
        }
        if (title.isEmpty() || fileIds.isEmpty()) {
            throw new Handler.Refusal(CONTENT_EMPTY, "请填写标题并添加图片或视频");
        }
        for (String id : fileIds) {
            UploadedFile file = publish.files.get(id);
            if (file == null || !file.uploaded || !file.owner.equals(user)) {
                throw new Handler.Refusal(FILE_NOT_UPLOADED, "文件未上传完成");
            }
        }
        Published content;
        if (edit) {
            content = null;
            for (Published published : publish.contents) {
                if (published.contentCode.equals(form.getOrDefault("contentCode", ""))) {
                    content = published;
                }
            }
            if (content == null || !content.publisher.equals(user)) {
                throw new Handler.Refusal(NOT_YOURS, "内容不存在");
            }
            content.edits++;
        } else {
            content = new Published("P" + (publish.contents.size() + 1), user);
            publish.contents.add(content);
        }
        content.title = title;
        content.strategy = form.getOrDefault("strategy", "");
        content.contentType = parseInt(form.get("contentType"));
        content.whoLook = parseInt(form.get("whoLook"));
        content.fileIds = fileIds;
        content.tagCode = form.getOrDefault("tagCode", "");
        content.topicCode = form.getOrDefault("topicCode", "");
        content.keyWord = form.getOrDefault("keyWord", "");
        content.locationName = form.getOrDefault("locationName", "");
        JSONObject data = new JSONObject(true);
        data.put("contentCode", content.contentCode);
        data.put("auditStatus", 1);
        return data;
    }

    /** go/reportMusicUse/1.0 (musicCode): counted. */
    static Object musicUse(Map<String, String> form, ServerState state) {
        of(state).musicUses.merge(form.getOrDefault("musicCode", ""), 1, Integer::sum);
        return null;
    }

    /** go/checkSensitiveWord/1.0 (keyWord): success unless it holds a refused word. */
    static Object checkWord(Map<String, String> form, ServerState state) {
        String keyWord = form.getOrDefault("keyWord", "");
        boolean success = true;
        for (String word : of(state).refusedWords) {
            if (keyWord.contains(word)) {
                success = false;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("success", success);
        return data;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
