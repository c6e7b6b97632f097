/*
 * Supplies LocationBean entries to an Android list widget, one row per entry, each row holding a
 * text block and a checkbox. getView reuses rows through a Holder kept as the view's tag. It then
 * writes a place name with its detail address or, for plain addresses, the name followed by the
 * detail address or by a string built from region parts. The adapter keeps the caller's list
 * itself rather than a copy, so the count and the rows follow its current contents.
 */
package bbc.com.punchclient.amap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.amap.LocationBean;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private List<LocationBean> listPoi;

    public PoiAdapter(List<LocationBean> listPoi) {
        this.listPoi = listPoi;
    }

    @Override
    public int getCount() {
        return listPoi.size();
    }

    @Override
    public Object getItem(int position) {
        return listPoi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id marks a slot rather than an entry and shifts
        // when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // With no recycled row, a row is inflated and both child views are cached in a Holder set
        // as the tag, so reused rows skip the lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        LocationBean locationBean = listPoi.get(position);
        String addstr = locationBean.getAddStr();

        if (locationBean.isPoi()) {
            // 如果是poi数据，位置名称和位置详细地址
            holder.textView.setText(locationBean.getLocName());
            if (addstr != null && !"".equals(addstr)) {
                holder.textView.append("\n" + locationBean.getAddStr());
            }

        } else {
            // 如果是普通地址数据
            // 位置名称
            String locName = locationBean.getLocName();
            if (locName != null && !"".equals(locName)) {
                holder.textView.setText(locName);
            } else {
                // The text is cleared explicitly because the lines below append, and a recycled
                // row would otherwise keep its previous text.
                holder.textView.setText("");
            }
            // 拼接地址字符串
            if (addstr != null &&! "".equals(addstr)) {
                holder.textView.append("\n" + locationBean.getAddStr());
            } else {
                // The parts are joined with no separator, and concatenation writes any null part
                // as the text null.
                holder.textView.append("\n" + locationBean.getProvince() +
                        locationBean.getCity() +
                        locationBean.district +
                        locationBean.street +
                        locationBean.getStreetNum());
            }
        }
        // A null check flag shows unchecked, since unboxing null would throw.
        if (locationBean.getCheck()!=null){
            holder.check.setChecked(locationBean.getCheck());
        } else {
            holder.check.setChecked(false);
        }

        return convertView;
    }

    class Holder{
        TextView textView;
        CheckBox check;
    }
}
