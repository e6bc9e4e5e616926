/*
 * Deprecated constants: four static request path strings (startup, upload, key and event), plus
 * enums that each carry a fixed code. The code is a String in every enum except EVENTTYPE, which
 * uses an int.
 */
package cn.belvivo.embedment.constant;

@Deprecated
public class Constant {
    //启动接口地址
    public static String startupPath = "/app/startup/v2";
    //埋点上传
    public static String uploadPath = "/app/upload/v2";
    //获取key
    public static String keyPath = "/app/getKey/v2";
    //上传事件
    public static String eventPath = "/app/event/v2";


    /**
     * The codes run from "0" to "6" in declaration order, so for this enum ordinal() equals the
     * numeric code; inserting a constant mid-list breaks that match.
     */
    public enum LOGICTYPE{
        LOGIC_TYPE_DRIVER("0"),
        LOGIC_TYPE_SPECIAL("1"),
        LOGIC_TYPE_GREEN("2"),
        LOGIC_TYPE_TEXI_D("3"),
        LOGIC_TYPE_British("4"),
        LOGIC_TYPE_HELP("5"),
        LOGIC_TYPE_STATEGRID("6"),
        ;
        LOGICTYPE(String value){
            this.value=value;
        }
        public String value;
    }


    /**
     * The codes run from "-2" to "1", so here the code equals ordinal minus two; for example,
     * LAUNCH_TYPE_PASSIVE is ordinal 2 with code "0".
     */
    public enum LAUNCHTYPE{
        LAUNCH_TYPE_NULL("-2"),
        LAUNCH_TYPE_UNKNOW("-1"),
        LAUNCH_TYPE_PASSIVE("0"),
        LAUNCH_TYPE_ACTIVE("1"),
        ;
        LAUNCHTYPE(String value){
            this.value=value;
        }
        public String value;
    }


    /**
     * UNKONW takes code "0", so the real platforms start at "1".
     */
    public enum PLATFORM{
        UNKONW("0"),
        ANDROID("1"),
        IOS("2"),
        PC("3");

        PLATFORM(String value){
            this.value=value;
        }
        public String value;
    }

    public enum LOGINTYPE{
        LOGIN_TYPE_PHONE("0"),
        LOGIN_TYPE_WX("1"),
        LOGIN_TYPE_WEIBO("2"),
        LOGIN_TYPE_OTHER("3"),
        ;
        LOGINTYPE(String value){
            this.value=value;
        }
        public String value;
    }

    //事件类型
    public enum EVENTTYPE{
        /**
         * The codes are ints, unlike the other enums, so callers compare numbers rather than
         * strings.
         */
        EVENTTYPE_CLIC(0),
        EVENTTYPE_SHOW(1),
        EVENTTYPE_OTHER(2);

        EVENTTYPE(int value){
         this.value=value;
        }
        public int value;
    }
}
