/*
 * Shows one list of the user's orders, filtered by the tag set through setTag. onCreateView builds
 * the pull-to-refresh list, attaches OrderAdapter and sends the first request, and each pull
 * repeats that request. A reply replaces the orders list, which both the adapter and the click
 * handler read, and tapping a row opens OrderDetailActivity with that order.
 */
package bbc.com.punchclient.myorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bbc.com.punchclient.R;
import bbc.com.punchclient.bean.OrderListBean;
import bbc.com.punchclient.myorder.activity.OrderDetailActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Url;
import bbc.com.punchclient.tool.Xutils;

/**
 * 一个订单标签页：tag -1 为全部订单，0-5 为对应状态的订单
 */
public class OrderFragment extends Fragment {
    /**
     * Indexed by the order's status value, so 0 shows "待接单" and 2 shows "待支付"; the seventh entry,
     * "已取消", is at index 6.
     */
    private static final String[] STATUS = new String[]{"待接单", "待开始", "待支付", "进行中", "待评价", "已结束", "已取消"};
    /**
     * Sent as the status parameter. It must be set before the view is created, because the first
     * request is made from onCreateView.
     */
    private int tag;
    private PullToRefreshListView order_list;
    private TextView nodata;
    private final List<OrderListBean.DataBean> orders = new ArrayList<>();
    private OrderAdapter adapter;

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        order_list = (PullToRefreshListView) view.findViewById(R.id.order_list);
        nodata = (TextView) view.findViewById(R.id.nodata);
        adapter = new OrderAdapter();
        order_list.setAdapter(adapter);
        order_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestOrders();
            }
        });
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉刷新头部，位置需减一
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // For example, the first order sits at position 1 and maps to orders.get(0).
                intent.putExtra("data", orders.get(position - 1));
                startActivity(intent);
            }
        });
        requestOrders();
        return view;
    }

    private void requestOrders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", tag);
        Xutils.post(Url.myorder + SharedPreferencesUtils.getId(getActivity()), map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("myorder " + tag + " " + result);
                // The whole reply is parsed into OrderListBean with Gson, and a null Data is
                // treated as no orders.
                List<OrderListBean.DataBean> data = new Gson().fromJson(result, OrderListBean.class).getData();
                // The list is cleared only when a reply arrives, so a failed request leaves the
                // previous orders on screen.
                orders.clear();
                if (data != null) {
                    orders.addAll(data);
                }
                nodata.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancellation, so the refresh indicator
                // is dismissed in each case.
                order_list.onRefreshComplete();
            }
        });
    }

    private class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against the parent but not attached to it, so the list can size the row
                // and add it itself.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
            }
            OrderListBean.DataBean order = orders.get(position);
            ((TextView) convertView.findViewById(R.id.order_type)).setText(order.getOrderTypeDes());
            ((TextView) convertView.findViewById(R.id.order_status)).setText(STATUS[order.getOrderStatus()]);
            ((TextView) convertView.findViewById(R.id.order_address)).setText(order.getAddress());
            ((TextView) convertView.findViewById(R.id.order_time)).setText(order.getCreateTime().replace("T", " "));
            return convertView;
        }
    }
}
