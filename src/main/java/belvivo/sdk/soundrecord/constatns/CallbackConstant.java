/*
 * Pairs each sound-recording callback result kind with a fixed string, which callers read through
 * value().
 */
package belvivo.sdk.soundrecord.constatns;

public class CallbackConstant {
    public enum ResultValue {
        //录音停止信息
        StopInfo("stopInfo"),
        //录音异常堆栈信息
        ExceptionStackInfo("ExceptionStackInfo");

        private String value;

        public String value() {
            return value;
        }

        ResultValue(String value) {
            this.value = value;
        }
    }
}
