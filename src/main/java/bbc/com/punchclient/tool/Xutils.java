/*
 * Provides thin wrappers over xUtils. post sends each map entry as a body parameter and get sends
 * each as a query parameter, and both hand the response string to the caller's callback.
 * setCircularRectIcon loads an image URL into a view, cropped to a circle.
 */
package bbc.com.punchclient.tool;

import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * xUtils 网络请求与图片加载的封装
 */
public class Xutils {
    public static void post(String url, HashMap<String, Object> map, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        // The map must not be null, because entrySet is called on it directly; an empty map sends
        // no parameters.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(params, callback);
    }

    public static void get(String url, HashMap<String, Object> map, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each value becomes a query string parameter on the URL instead of a body field.
            params.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
        x.http().get(params, callback);
    }

    public static void setCircularRectIcon(ImageView imageView, String url) {
        x.image().bind(imageView, url, new ImageOptions.Builder().setCircular(true).build());
    }
}
