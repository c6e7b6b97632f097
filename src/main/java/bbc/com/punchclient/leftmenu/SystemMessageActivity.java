/*
 * Lists the user's system messages. initData binds an ArrayAdapter to the messages list and then
 * requests the messages for the saved user ID. The callback appends one three-line string per
 * message, shows the empty-state text when none were added and refreshes the adapter.
 */
package bbc.com.punchclient.leftmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Url;
import bbc.com.punchclient.tool.Xutils;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {
    private ListView message_list;
    private TextView nodata;
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initView();
        initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.head_name)).setText("系统消息");
        message_list = (ListView) findViewById(R.id.message_list);
        nodata = (TextView) findViewById(R.id.nodata);
    }

    @Override
    public void initData() {
        // The adapter holds this same list object, so entries added in the callback appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        message_list.setAdapter(adapter);
        Xutils.get(Url.userMymsg + SharedPreferencesUtils.getId(this), new HashMap<String, Object>(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("MyMsg " + result);
                try {
                    JSONArray data = new JSONObject(result).getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject msg = data.getJSONObject(i);
                        // Each entry is the title, the content and the creation time on separate
                        // lines, with the "T" separator in the time replaced by a space.
                        messages.add(msg.getString("Title") + "\n" + msg.getString("Content") + "\n" + msg.getString("CreateTime").replace("T", " "));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the empty-state view is updated even when the reply
                // could not be parsed.
                nodata.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the list stays empty and the visibility of the empty-state
                // view is not changed.
                toast.showText("请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
