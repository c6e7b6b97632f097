/*
 * Holds fixed settings for third-party services; OSSManager reads the OSS entries when it builds
 * its upload client.
 */
package bbc.com.punchclient.tool;

/**
 * 第三方服务的配置
 */
public class Constant {
    public static final String WEIXIN_APP_ID = "wx_punchclient";
    public static final String OSS_ENDPOINT = "http://oss.example";
    public static final String OSS_BUCKET = "punchclient";
    public static final String OSS_ACCESS_KEY_ID = "punchclient";
    public static final String OSS_ACCESS_KEY_SECRET = "punchclient";
}
