/*
 * Holds the tunable speech recognition parameters that fastjson turns into a JSON object, writing
 * each field under the snake_case name in its @JSONField annotation, such as sr_format and
 * sample_rate. Every field starts from a default except the two ids and extend_config, which start
 * as null. languageType is marked serialize = false, so it stays on the Java side and never
 * reaches the JSON. Each field can be changed through a void setter, as a plain bean, or through a
 * with method that writes the same field and returns this for chaining, e.g. new
 * AsrConfig().withSampleRate(8000).withEnablePunctuationPrediction(true).
 */
package belvivo.sdk.asr.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 云知声可配置参数，可根据需要自定义
 */
public class AsrConfig {
    /**
     * sdk语言类型
     */
    @JSONField(serialize = false)
    private String languageType;
    /**
     * 语音格式，作为前端音频数据的编码格式
     */
    @JSONField(name = "sr_format")
    private String srFormat = "opus";
    /**
     * 音频采样率，默认为16K
     */
    @JSONField(name = "sample_rate")
    private Integer sampleRate = 16 * 1000;


    /**
     * 词表id，开发者可对特定词进行识别加强，提升这些词的识别率
     */
    @JSONField(name = "vocabulary_id")
    private String vocabularyId;
    /**
     * 自定义模型id
     */
    @JSONField(name = "customization_id")
    private String customizationId;


    /**
     * 是否打开中间识别结果，默认为打开
     */
    @JSONField(name = "enable_intermediate_result")
    private Boolean enableIntermediateResult = true;
    /**
     * 是否打开标点预测，默认为关闭
     */
    @JSONField(name = "enable_punctuation_prediction")
    private Boolean enablePunctuationPrediction = false;
    /**
     * 是否开启逆文本转换，默认为关闭
     */
    @JSONField(name = "enable_inverse_text_normalization")
    private Boolean enableInverseTextNormalization = false;


    /**
     * 是否在engine层进行静音检测，默认为打开
     */
    @JSONField(name = "enable_voice_detection")
    private Boolean enableVoiceDetection = true;
    /**
     * 最长起始静音时长，默认5000
     */
    @JSONField(name = "max_start_silence")
    private Integer maxStartSilence = 5000;
    /**
     * 最长结束静音时长，默认800
     */
    @JSONField(name = "max_end_silence")
    private Integer maxEndSilence = 800;

    /**
     * 扩展字段，动态添加参数
     */
    @JSONField(name = "extend_config")
    private JSONObject extendConfig;


    /**
     * Null until set; with fastjson's default settings a null field such as this one is left out
     * of the JSON rather than written as null.
     */
    public String getCustomizationId() {
        return customizationId;
    }

    /**
     * Boolean getters return the boxed value, so any of them yields null if null was set, and a
     * caller that unboxes it into a boolean would throw NullPointerException.
     */
    public Boolean getEnableIntermediateResult() {
        return enableIntermediateResult;
    }

    public Boolean getEnableInverseTextNormalization() {
        return enableInverseTextNormalization;
    }

    public Boolean getEnablePunctuationPrediction() {
        return enablePunctuationPrediction;
    }

    public Boolean getEnableVoiceDetection() {
        return enableVoiceDetection;
    }

    /**
     * Returns the held JSONObject itself, not a copy, so entries put into it afterwards still show
     * up under extend_config when this config is serialized.
     */
    public JSONObject getExtendConfig() {
        return extendConfig;
    }

    /**
     * Read only from Java: the serialize = false flag keeps this value out of the JSON even though
     * a getter exists.
     */
    public String getLanguageType() {
        return languageType;
    }

    /**
     * Defaults are 800 here and 5000 for the start silence; nothing checks the range, so any
     * Integer, including null or a negative number, is stored as given.
     */
    public Integer getMaxEndSilence() {
        return maxEndSilence;
    }

    public Integer getMaxStartSilence() {
        return maxStartSilence;
    }

    /**
     * Defaults to 16 * 1000 = 16000, the 16K rate named in the field comment.
     */
    public Integer getSampleRate() {
        return sampleRate;
    }

    public String getSrFormat() {
        return srFormat;
    }

    public String getVocabularyId() {
        return vocabularyId;
    }

    public void setCustomizationId(String customizationId) {
        this.customizationId = customizationId;
    }

    public void setEnableIntermediateResult(Boolean enableIntermediateResult) {
        this.enableIntermediateResult = enableIntermediateResult;
    }

    public void setEnableInverseTextNormalization(Boolean enableInverseTextNormalization) {
        this.enableInverseTextNormalization = enableInverseTextNormalization;
    }

    public void setEnablePunctuationPrediction(Boolean enablePunctuationPrediction) {
        this.enablePunctuationPrediction = enablePunctuationPrediction;
    }

    public void setEnableVoiceDetection(Boolean enableVoiceDetection) {
        this.enableVoiceDetection = enableVoiceDetection;
    }

    public void setExtendConfig(JSONObject extendConfig) {
        this.extendConfig = extendConfig;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setMaxEndSilence(Integer maxEndSilence) {
        this.maxEndSilence = maxEndSilence;
    }

    public void setMaxStartSilence(Integer maxStartSilence) {
        this.maxStartSilence = maxStartSilence;
    }

    /**
     * Setters and with methods both write straight into the field without validation, so the last
     * call wins whichever style was used.
     */
    public void setSampleRate(Integer sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSrFormat(String srFormat) {
        this.srFormat = srFormat;
    }

    public void setVocabularyId(String vocabularyId) {
        this.vocabularyId = vocabularyId;
    }

    /**
     * Each with method changes this instance and returns it, so a chained config shares its state
     * with every other reference to it.
     */
    public AsrConfig withCustomizationId(String customizationId) {
        this.customizationId = customizationId;
        return this;
    }

    public AsrConfig withEnableIntermediateResult(Boolean enableIntermediateResult) {
        this.enableIntermediateResult = enableIntermediateResult;
        return this;
    }

    public AsrConfig withEnableInverseTextNormalization(Boolean enableInverseTextNormalization) {
        this.enableInverseTextNormalization = enableInverseTextNormalization;
        return this;
    }

    public AsrConfig withEnablePunctuationPrediction(Boolean enablePunctuationPrediction) {
        this.enablePunctuationPrediction = enablePunctuationPrediction;
        return this;
    }

    public AsrConfig withEnableVoiceDetection(Boolean enableVoiceDetection) {
        this.enableVoiceDetection = enableVoiceDetection;
        return this;
    }

    public AsrConfig withExtendConfig(JSONObject extendConfig) {
        this.extendConfig = extendConfig;
        return this;
    }

    public AsrConfig withLanguageType(String languageType) {
        this.languageType = languageType;
        return this;
    }

    public AsrConfig withMaxEndSilence(Integer maxEndSilence) {
        this.maxEndSilence = maxEndSilence;
        return this;
    }

    public AsrConfig withMaxStartSilence(Integer maxStartSilence) {
        this.maxStartSilence = maxStartSilence;
        return this;
    }

    public AsrConfig withSampleRate(Integer sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AsrConfig withSrFormat(String srFormat) {
        this.srFormat = srFormat;
        return this;
    }

    public AsrConfig withVocabularyId(String vocabularyId) {
        this.vocabularyId = vocabularyId;
        return this;
    }


}
