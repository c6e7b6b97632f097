/*
 * Coupon picker: fetches the user's coupons and shows each amount in a pull-to-refresh list.
 * Tapping a row returns that coupon to the calling screen and closes this one. The fetch is a POST
 * whose only parameter is the user id in the path. Received coupons are appended to dataList,
 * which RedPacketAdapter reads and the click handler indexes into. The selection goes back through
 * setResult, using OrderDetailActivity's REQUEST_RESULT code with the extras money and
 * redPacketId.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.bean.CouponsBean;
import bbc.com.punchclient.myorder.activity.OrderDetailActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Xutils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReaPackageActivity extends BaseActivity {


    private ImageView back;
    private TextView save;
    private TextView head_name;
    private PullToRefreshListView red_pulltorefresh;
    private TextView nodata;
    private LinearLayout activity_rea_package;
    /**
     * Shared by the adapter and the click listener; it is filled only by the coupon request
     * callback.
     */
    private List<CouponsBean.DataBean> dataList;
    private RedPacketAdapter redPacketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rea_package);

        initView();
        initData();

    }

    @Override
    public void initView() {

        red_pulltorefresh = (PullToRefreshListView) findViewById(R.id.red_pulltorefresh);
        nodata = (TextView) findViewById(R.id.nodata);
        activity_rea_package = (LinearLayout) findViewById(R.id.activity_rea_package);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setText("我的红包");

    }

    @Override
    public void initData() {
         dataList = new ArrayList<>();
        redPacketAdapter = new RedPacketAdapter();
        red_pulltorefresh.setAdapter(redPacketAdapter);

        red_pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有下拉刷新头部，位置需减一
                CouponsBean.DataBean dataBean = dataList.get(i-1);
                double amount = dataBean.getAmount();
                // The cast drops the fraction, so a coupon of 12.5 is returned as 12.
                int money = (int) amount;
                int redPacketId = dataBean.getID();

                Intent intent = new Intent();
                intent.putExtra("money",money);
                intent.putExtra("redPacketId",redPacketId);
                // The caller reads the coupon through the result code together with the money and
                // redPacketId extras.
                setResult(OrderDetailActivity.REQUEST_RESULT,intent);
                finish();
            }
        });

        String id = SharedPreferencesUtils.getId(this);
        String redCoupon = "http://test.example/api/User/Coupon/"+id;

        // Empty body: the user id in the path is the only input the request carries.
        HashMap<String, Object> map = new HashMap<>();

        Xutils.post(redCoupon, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("redCoupon result="+result);
                Gson gson = new Gson();
                CouponsBean couponsBean = gson.fromJson(result, CouponsBean.class);
                List<CouponsBean.DataBean> data = couponsBean.getData();
                // A null or empty coupon list leaves the list empty, and no message is shown.
                if(data != null && data.size() > 0){
                    dataList.addAll(data);
                    redPacketAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the list stays as it was.
                LogDebug.err("redCoupon ex="+ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });


    }

    public class RedPacketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // getCount is called on every layout pass, so this logs often.
            LogDebug.err("dataList "+dataList.size());
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder ;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(viewGroup.getContext(), R.layout.rea_package_item, null);

                 viewHolder.money = (TextView) view.findViewById(R.id.red_package_money);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            CouponsBean.DataBean dataBean = dataList.get(i);
            double amount = dataBean.getAmount();
            // The amount is truncated the same way as in the click handler, so the displayed value
            // matches what is returned; 8.9 shows as ￥8.
            int moneyValue = (int) amount;

            viewHolder.money.setText("￥"+moneyValue);

            return view;
        }

        class ViewHolder{
            TextView money;
        }

    }
}
