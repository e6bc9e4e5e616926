package cn.belvivo.cccx_go.dto;

import java.util.Map;

/**
 * Where a file of a publish is uploaded (go/getUploadUrl): its id on the server, and either the
 * HTTP request that uploads a picture (address, method, query parameters, headers) or the video
 * upload's address and authorisation. resultCode 2001: the server already holds the file.
 */
public class UploadUrlDTO {

    private String fileId;
    private int resultCode;
    private HttpInfo httpInfo;
    private SdkParam sdkParam;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public HttpInfo getHttpInfo() {
        return httpInfo;
    }

    public void setHttpInfo(HttpInfo httpInfo) {
        this.httpInfo = httpInfo;
    }

    public SdkParam getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(SdkParam sdkParam) {
        this.sdkParam = sdkParam;
    }

    /** The request that uploads a picture. */
    public static class HttpInfo {
        private String url;
        private String httpMethod;
        private Map<String, String> params;
        private Map<String, String> headers;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHttpMethod() {
            return httpMethod;
        }

        public void setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }
    }

    /** The video upload's address and authorisation. */
    public static class SdkParam {
        private String uploadAddress;
        private String uploadAuth;

        public String getUploadAddress() {
            return uploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            this.uploadAddress = uploadAddress;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }

        public void setUploadAuth(String uploadAuth) {
            this.uploadAuth = uploadAuth;
        }
    }
}
