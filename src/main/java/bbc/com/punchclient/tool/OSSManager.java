/*
 * Uploads local files to an OSS bucket through a single lazily created client shared across the
 * app. getInstance builds the client on first use from the application context and the endpoint
 * and key pair in Constant. synchUpLoad then stores a file under a folder chosen by type and
 * blocks until the upload ends.
 */
package bbc.com.punchclient.tool;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import bbc.com.punchclient.app.App;

/**
 * 阿里云 OSS 上传
 */
public class OSSManager {
    private static OSSManager instance;
    private final OSSClient client;

    private OSSManager() {
        client = new OSSClient(App.getApp(), Constant.OSS_ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(Constant.OSS_ACCESS_KEY_ID, Constant.OSS_ACCESS_KEY_SECRET));
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients.
     */
    public static synchronized OSSManager getInstance() {
        if (instance == null) {
            instance = new OSSManager();
        }
        return instance;
    }

    /**
     * 同步上传一个文件，type 1 为头像
     */
    public PutObjectResult synchUpLoad(String path, int type, OSSProgressCallback progressCallback) throws ClientException, ServiceException {
        // Any type other than 1, including 0, goes to the general folder.
        String folder = type == 1 ? "avatar/" : "file/";
        // The object key is the folder, the current milliseconds and ".jpg", for example
        // avatar/<millis>.jpg, whatever the file's real format.
        PutObjectRequest request = new PutObjectRequest(Constant.OSS_BUCKET, folder + System.currentTimeMillis() + ".jpg", path);
        request.setProgressCallback(progressCallback);
        // putObject runs on the calling thread and reports failures as ClientException or
        // ServiceException, so callers must invoke this off the main thread.
        return client.putObject(request);
    }
}
