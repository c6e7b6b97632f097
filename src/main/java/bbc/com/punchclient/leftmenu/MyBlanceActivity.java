/*
 * Wallet screen: shows the cached balance, opens recharge and withdraw screens, and lists the
 * user's transactions. initView binds the views and click handlers. initData then creates the
 * shared list and adapter and requests up to 200 transactions in a single page. The response
 * replaces the list contents before the adapter refreshes. Each row splits the server's combined
 * date-time string into a day label and an hour:minute. onNewIntent repeats both steps, so reusing
 * the activity rebuilds the adapter and fetches the list again.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.bean.MyBalanceItemBean;
import de.hdodenhof.circleimageview.CircleImageView;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Xutils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MyBlanceActivity extends BaseActivity {

    private ImageView back;
    private TextView save;
    private TextView head_name;
    private TextView my_blance_text;
    private TextView blance;
    private TextView chongzhi;
    private TextView withDraw;
    private TextView jiaoyixinxi;
    private LinearLayout activity_my_blance;
    private PullToRefreshListView pulltorefresh;
    /**
     * Backing list read by BalanceAdapter and filled by the request callback; it must exist before
     * the adapter is attached.
     */
    private ArrayList<MyBalanceItemBean.DataBean> dataBeenList;
    private BalanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_blance);

        initView();
        initData();
    }

    /**
     * When an existing instance is reused, rerunning both steps refreshes the cached balance and
     * reloads the transaction list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        initData();
    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setText("我的钱包");
        save = (TextView) findViewById(R.id.save);
        my_blance_text = (TextView) findViewById(R.id.my_blance_text);
        blance = (TextView) findViewById(R.id.blance);
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        activity_my_blance = (LinearLayout) findViewById(R.id.activity_my_blance);
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyBlanceActivity.this, RechargeActivity.class));
            }
        });
        withDraw = (TextView) findViewById(R.id.withDraw);
        withDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyBlanceActivity.this,WithDrawActivity.class));
            }
        });
        jiaoyixinxi = (TextView) findViewById(R.id.text_jiaoyixx);
        // The balance text comes from local preferences, not from the transaction response, so it
        // is only as fresh as the last value stored there.
        String balance = SharedPreferencesUtils.getBalance(this);
        blance.setText(balance);
    }

    @Override
    public void initData() {
        // Each call replaces both the list and the adapter, so anything from an earlier load is
        // dropped.
        dataBeenList = new ArrayList<>();
        adapter = new BalanceAdapter();
        pulltorefresh.setAdapter(adapter);

        requestMyBalanceData();
    }

    private void requestMyBalanceData() {
        String id = SharedPreferencesUtils.getId(this);
        String myIdTrans = "http://test.example/api/User/MyTrans/" + id;
        HashMap<String, Object> map = new HashMap<>();
        // Always asks for page 0 with up to 200 entries; older transactions beyond that are never
        // requested.
        map.put("pager",0);
        map.put("psize",200);
        Xutils.post(myIdTrans, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("MyTrans" + result);
                Gson gson = new Gson();
                // Clearing before addAll makes a repeated response replace the rows rather than
                // append duplicates.
                dataBeenList.clear();
                MyBalanceItemBean myBalanceItemBean = gson.fromJson(result, MyBalanceItemBean.class);
                List<MyBalanceItemBean.DataBean> data = myBalanceItemBean.getData();
                dataBeenList.addAll(data);
                // The empty-list message is hidden once entries exist and is never shown again by
                // this screen.
                if (dataBeenList.size() > 0) {
                    jiaoyixinxi.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }


            // Failures are silent: the list keeps its previous contents and the balance stays as
            // cached.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public class BalanceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataBeenList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataBeenList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id, since the beans expose no id here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Inflates and binds a row only when there is no recycled view; otherwise it reuses
            // the holder stored in the tag.
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.balance_item_adaptere, null);
                holder.date = (TextView) view.findViewById(R.id.data);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.img = (CircleImageView) view.findViewById(R.id.head_photo);
                holder.money = (TextView) view.findViewById(R.id.money);
                holder.money_from = (TextView) view.findViewById(R.id.money_from);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            MyBalanceItemBean.DataBean dataBean = dataBeenList.get(i);

            // 时间格式为 yyyy-MM-ddTHH:mm:ss
            String createTime = dataBean.getCreateTime();
            // The server sends the date and time joined by T, so ts[0] is yyyy-MM-dd and ts[1] is
            // HH:mm:ss.
            String [] ts = createTime.split("T");
            String date = ts[0];
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();

            // Today's device date is formatted with the same pattern, so a plain string comparison
            // decides whether the row shows the today label.
            String format = df.format(calendar.getTime());
            if(format.equals(date)){
                holder.date.setText("今天");
            }else {
                // Dropping the first five characters (the year and its dash) leaves MM-dd.
                String substring = date.substring(5, date.length());
                holder.date.setText(substring);
            }
            String time = ts[1];
            // Only the hour and minute parts are shown; the seconds are dropped.
            String[] split = time.split(":");

            holder.time.setText(split[0]+":"+split[1]);
            // Concatenating with an empty string turns the numeric amount into text for setText.
            holder.money.setText(""+dataBean.getAmount());

            String pic = (String) dataBean.getPic();
            // With no picture URL, the image view is left untouched for this row.
            if(pic!=null){
                Xutils.setCircularRectIcon(holder.img,pic);
            }
            holder.money_from.setText(dataBean.getTransTypeDes());
            return view;
        }

        class Holder {
            CircleImageView img;
            TextView date;
            TextView time;
            TextView money_from;
            TextView money;

        }


    }
}
