package com.fenrenix.ld.library;

/**
 * 配置Bean
 */
public class AppCfg {

    /** 服务条约URL */
    public static final String SERVICE_CONTRACT = "http://m.app.example/home/home/agreement";
    /**　自定义客服电话 */
    public static final String CUSTOM_PHONE = "4000000000";

    /** 离线推送类型：释放资源 */
    public static final String PUSHMESSAGE_CLOSE = "android.mpushservice.action.media.CLOSE";

    /** 帐号在其他设备登录 */
    public static final String LOGIN_IN_OTHER_DEVICES = "login_in_other_devices";

    /**
     * URL and SERVER_URL hold the same host, so either reads the same; TEST_URL names a separate
     * host.
     */
    public static final String URL = "http://m.app.example";
    public static final String SERVER_URL = "http://m.app.example";
    public static final String TEST_URL = "http://test.app.example";
}
