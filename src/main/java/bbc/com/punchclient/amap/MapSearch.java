/*
 * Searches places by keyword within the saved city and returns the picked name and address to
 * AMapActivity. Every edit of the search box resets paging and calls submit, which clears the rows
 * and starts an asynchronous POI query of 10 results per page. Pulling up fetches the next page
 * and appends it. An empty box shows the saved history instead, parsed from the comma-separated
 * name-address string that AMapActivity writes. nameList and addressList are parallel lists that
 * the adapter and the click handler index together.
 */
package bbc.com.punchclient.amap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 地址搜索
 */

public class MapSearch extends BaseActivity{
    private ArrayList<String> nameList;
    private  ArrayList<String> addressList;
    private PoiSearchAdadpter poiSearchAdadpter;
    private ImageView delteContent;
    private String city;
    private EditText etMLCityPoi;
    private PullToRefreshListView mSearchListV;
    //搜索数据
    private int pageNum = 0;
    //判断输入框内容是否发生改变
    private Boolean isTextChange = true;
    private RelativeLayout mHistory_rl;
    /**
     * Preferences file shared with AMapActivity; its "history" key holds the comma-separated
     * entries.
     */
    public final static String SEARCH_HISTORY = "searchHistory";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        initView();
        initData();
    }

    @Override
    public void initView() {
        delteContent = (ImageView) findViewById(R.id.delete_content);
        delteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, so submit runs as well; submit
                // reloads the history for an empty box, and the history is then loaded once more
                // here.
                etMLCityPoi.setText("");
                delteContent.setVisibility(View.GONE);
                initSearchHistory();
            }
        });
        etMLCityPoi = (EditText) findViewById(R.id.etMLCityPoi);
        etMLCityPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // after counts the characters about to be inserted, so the clear icon appears as
                // soon as anything is typed. submit hides it again when the box ends up empty.
                if(after > 0){
                    delteContent.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit turns pull-up paging back on, since initSearchHistory may have
                // disabled it, and restarts from page 0.
                mSearchListV.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                pageNum = 0;
                isTextChange = true;
                mHistory_rl.setVisibility(View.GONE);
                submit();
            }
        });
        mSearchListV = (PullToRefreshListView) findViewById(R.id.search_list);
        //启用上拉加载
        mSearchListV.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mSearchListV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current rows and asks for the following page.
                isTextChange = false;
                pageNum +=1;
                submit();
            }
        });
        mSearchListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps the reported position to the list index, so position 1
                // reads element 0 of both parallel lists.
                String address = addressList.get(position -1);
                String name = nameList.get(position -1);

                Intent intent = new Intent(MapSearch.this,AMapActivity.class);
                intent.putExtra("shopName", name);
                intent.putExtra("shopAddress", address);
                // AMapActivity's onActivityResult acts only on this result code paired with its
                // SearchRequest.
                setResult(AMapActivity.SearchResult,intent);
                finish();
            }
        });
        //退出
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mHistory_clear = (TextView) findViewById(R.id.history_clear);
        mHistory_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences searchHistory = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
                SharedPreferences.Editor editor = searchHistory.edit();
                // On commit, Editor.clear is applied before any put, so the file ends up empty.
                // The in-memory lists are emptied as well so the screen matches.
                editor.putString("history", "");
                editor.clear();
                editor.commit();
                nameList.clear();
                addressList.clear();
                poiSearchAdadpter.notifyDataSetChanged();
            }
        });
        mHistory_rl = (RelativeLayout) findViewById(R.id.history_relativeLayout);
    }

    @Override
    public void initData() {

        city = SharedPreferencesUtils.getcity(this);
        nameList = new ArrayList<String>();
        addressList = new ArrayList<String>();


        poiSearchAdadpter = new PoiSearchAdadpter();
        mSearchListV.setAdapter(poiSearchAdadpter);

        initSearchHistory();

    }
    //加载历史记录数据
    private void initSearchHistory(){
        nameList.clear();
        addressList.clear();
        SharedPreferences searchHistory = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        String history = searchHistory.getString("history", "");
        // An empty history skips parsing and leaves the paging mode unchanged.
        if(!TextUtils.isEmpty(history)){
            for(String str:history.split(",")){
                if(!TextUtils.isEmpty(str)){
                    // Each entry splits at '-', so "A-B" gives the name A and the address B.
                    String[] split = str.split("-");
                    nameList.add(split[0]);
                    addressList.add(split[1]);
                }

            }
            // Paging is turned off while the history is shown, so a pull-up cannot start a search
            // page.
            mSearchListV.setMode(PullToRefreshBase.Mode.DISABLED);
            poiSearchAdadpter.notifyDataSetChanged();
        }
    }

    private void submit(){
        if( isTextChange && nameList != null){
            // A fresh search empties both lists together, which keeps their indexes paired.
            nameList.clear();
            addressList.clear();
            poiSearchAdadpter.notifyDataSetChanged();
        }
        // 第一个参数表示点击搜索按钮时，编辑框中的内容
        // 第二个参数表示查询类型
        // 第三个参数表示用户选择的区域
        final String etMLCityPoiString = etMLCityPoi.getText().toString().trim();
        // Empty text shows the history instead of sending a query.
        if(TextUtils.isEmpty(etMLCityPoiString)){
        //    返回历史记录
            mHistory_rl.setVisibility(View.VISIBLE);
            delteContent.setVisibility(View.GONE);
            initSearchHistory();


        }else{
            LogDebug.err("city=="+city+"pageNum"+pageNum);
            // The query is limited to the city read in initData and asks for page pageNum with 10
            // rows per page.
            PoiSearch.Query keywordQuery = new PoiSearch.Query(etMLCityPoiString, "", city);
            // 一页搜索显示的结果数
            keywordQuery.setPageSize(10);
            keywordQuery.setPageNum(pageNum);
            // 是否强制限定在当前城市
            keywordQuery.setCityLimit(true);

            PoiSearch poiSearch = new PoiSearch(this,keywordQuery);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    if (i != 1000) {// no answer, e.g. without a network
                        mSearchListV.onRefreshComplete();
                        return;
                    }

                    final ArrayList<PoiItem> allPoiResult = poiResult.getPois();
                    LogDebug.err("i==="+i+" allpoiResult="+allPoiResult.size());

                    // The text is read again when results arrive. If it changed meanwhile (or the
                    // box was emptied), late results are dropped so they do not mix into the rows
                    // of the newer search or the history.
                    String etMLCityPoiString = etMLCityPoi.getText().toString().trim();
                    if(!etMLCityPoiString.equals(keywordQuery.getQueryString())){
                        //直接跳出
                        mSearchListV.onRefreshComplete();
                    }else{
                        // Rows are only appended here. Clearing for a new text happens in submit,
                        // before the request is sent.
                        if (allPoiResult != null && allPoiResult.size() > 0 ) {

                            for (PoiItem poiItem : allPoiResult) {
                                LogDebug.err(poiItem.getAdName() + "-" + poiItem.getDirection() + "-" + poiItem.getTitle() + "-" + poiItem.toString());
                                nameList.add(poiItem.getTitle());
                                addressList.add(poiItem.getSnippet());
                            }
                            poiSearchAdadpter.notifyDataSetChanged();
                            mSearchListV.onRefreshComplete();
                        } else {
                            // An empty page shows a toast and leaves the existing rows in place.
                            toast.showText("无更多热点了~");
                            mSearchListV.onRefreshComplete();
                        }
                    }


                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }

    }

    public class PoiSearchAdadpter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 for calls made before initData creates the list.
            return nameList == null?0:nameList.size();
        }

        @Override
        public Object getItem(int position) {
            return  nameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Rows are recycled: a new view is inflated only when none is passed in, and its two
            // text views are cached in a Holder stored as the view's tag.
            if(convertView == null){
                holder = new Holder();
                convertView =   LayoutInflater.from(parent.getContext()).inflate(R.layout.mapsearch_adpter_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            String name = nameList.get(position);//第一行
            String  addstr =  addressList.get(position);
            holder.textView.setText(name);

            if(addstr != null || !"".equals(addstr)){

                holder.textView2.setText(addstr);
            }
            return convertView;
        }

        class Holder{
            TextView textView,textView2;
        }
    }

}
