/*
 * Handles opened push notifications by reading the JSON extras and starting a screen. A non-empty
 * tag sends the user to the home screen and an empty or absent tag sends them to the order detail
 * screen; both receive the order number, the tag and a "from" marker. Other broadcast actions are
 * ignored, and malformed extras are only logged.
 */
package bbc.com.punchclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.myorder.activity.OrderDetailActivity;
import bbc.com.punchclient.tool.LogDebug;
import cn.jpush.android.api.JPushInterface;

/**
 * 用户点开的推送通知：附加字段 url 为订单号，带 tag 的交给首页弹框，其余直接打开订单详情
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            String tag = extra.optString("tag");
            // optString gives an empty string for a missing tag, so {"url":"101"} opens the order
            // detail while {"url":"101","tag":"pay"} opens the home screen.
            Intent open = new Intent(context, TextUtils.isEmpty(tag) ? OrderDetailActivity.class : MainActivity.class);
            open.putExtra("from", "MyReceiver");
            // getString throws when "url" is absent, so such a notification opens nothing and is
            // only logged.
            open.putExtra("url", extra.getString("url"));
            open.putExtra("tag", tag);
            // The context belongs to a receiver, not an activity, so the started screen needs a
            // task of its own.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } catch (JSONException e) {
            LogDebug.err("push extra " + e);
        }
    }
}
