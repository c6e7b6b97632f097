/*
 * Lets the user pick a city and returns its name to the caller as the picked_city extra with
 * RESULT_OK. initData builds one flat list of rows: a first header, then the located city read
 * from preferences, then the cities from assets/cities.txt sorted by pinyin, with a header row
 * before each new first letter. CityAdapter draws each row from this list, and the click listener
 * reads the same list to tell headers from cities.
 */
package bbc.com.punchclient.citypicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.citypicker.model.LocateState;
import bbc.com.punchclient.citypicker.utils.PinyinUtils;
import bbc.com.punchclient.citypicker.utils.StringUtils;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

/**
 * 城市选择：定位城市在最上，其余按拼音首字母分组；选中的城市以 picked_city 返回
 */
public class CityPickerActivity extends BaseActivity {
    private ListView city_list;
    /** 每行两项：分组标题（城市行为 null）和城市名 */
    private final List<String[]> rows = new ArrayList<>();
    /**
     * Decided once in initData from whether a city was saved in preferences; it sets the text of
     * row 1 and whether that row can be picked.
     */
    private int locateState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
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
        ((TextView) findViewById(R.id.head_name)).setText("选择城市");
        city_list = (ListView) findViewById(R.id.city_list);
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] row = rows.get(position);
                // Header rows carry a title in slot 0 and are ignored. Row 1 is also ignored when
                // location failed, because it then holds the "定位失败" text instead of a city name.
                if (row[0] != null || (position == 1 && locateState != LocateState.SUCCESS)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("picked_city", row[1]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String city = SharedPreferencesUtils.getcity(this);
        // An empty or missing saved city counts as a failed location.
        locateState = TextUtils.isEmpty(city) ? LocateState.FAILED : LocateState.SUCCESS;
        rows.add(new String[]{PinyinUtils.getFirstLetter("0"), null});
        // extractLocation gets no district here, so only a trailing "市" is removed; for example,
        // "杭州市" becomes "杭州".
        rows.add(new String[]{null, locateState == LocateState.SUCCESS ? StringUtils.extractLocation(city, null) : "定位失败"});
        List<String[]> cities = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("cities.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each usable line holds the name, then a comma, then the pinyin; lines that do
                // not split into exactly two parts are skipped.
                String[] parts = line.split(",");
                if (parts.length == 2) {
                    // Stored as pinyin then name so the sort below can order on slot 0; for
                    // example, "杭州,hangzhou" becomes {"hangzhou", "杭州"}.
                    cities.add(new String[]{parts[1], parts[0]});
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sorting by the full pinyin puts cities that share a first letter next to each other,
        // which the grouping loop below depends on.
        Collections.sort(cities, (a, b) -> a[0].compareTo(b[0]));
        String letter = null;
        for (String[] pinyinAndName : cities) {
            String first = PinyinUtils.getFirstLetter(pinyinAndName[0]);
            // A header is added only when the first letter differs from the previous city's, so
            // each letter appears once as long as the list is sorted.
            if (!first.equals(letter)) {
                letter = first;
                rows.add(new String[]{letter, null});
            }
            rows.add(new String[]{null, pinyinAndName[1]});
        }
        city_list.setAdapter(new CityAdapter());
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as plain TextViews, and every property is set again so
            // that a header's grey background does not stay on a city row.
            TextView textView = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            String[] row = rows.get(position);
            textView.setPadding(30, 20, 30, 20);
            textView.setText(row[0] != null ? row[0] : row[1]);
            textView.setBackgroundColor(row[0] != null ? Color.LTGRAY : Color.WHITE);
            textView.setTextColor(Color.BLACK);
            return textView;
        }
    }
}
