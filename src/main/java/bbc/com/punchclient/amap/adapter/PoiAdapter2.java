package bbc.com.punchclient.amap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import bbc.com.punchclient.R;

/**
 * Shows the POIs of a reverse geocode, name on the first line and address on the second. The list
 * is held by reference, so edits to it appear after notifyDataSetChanged.
 */
public class PoiAdapter2 extends BaseAdapter {
    private List<PoiItem> listPoi;

    public PoiAdapter2(List<PoiItem> listPoi) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        PoiItem poiItem = listPoi.get(position);
        textView.setText(poiItem.getTitle());
        String snippet = poiItem.getSnippet();
        if (snippet != null && !"".equals(snippet)) {
            textView.append("\n" + snippet);
        }
        return convertView;
    }
}
