/*
 * Plain bean with a getter and a setter for each of its six string fields; every field is null
 * until its setter runs, and nothing is checked or derived.
 */
package belvivo.sdk.soundrecord.upload.Dto;

/**
 * Temporary OSS credentials from audio/apply/2.0: the STS key, secret and token, and where the
 * audio goes (endpoint, bucket, object name).
 */
public class StsInfo {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucket;
    private String objectName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public String toString() {
        // Only endpoint, bucket and objectName are printed; the key id, secret and security token
        // are left out of the string.
        return "StsInfo{endpoint='" + endpoint + "', bucket='" + bucket + "', objectName='" + objectName + "'}";
    }
}
