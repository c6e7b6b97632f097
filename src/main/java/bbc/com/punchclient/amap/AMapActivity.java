/*
 * Lets the user pick an address on an AMap map and returns it to the caller. Once location
 * permission is granted, a location fix centres the camera. Each time the camera stops, its centre
 * is reverse geocoded, which fills the address header and a list of nearby POIs. Tapping a POI, or
 * choosing a place in MapSearch, replaces the header text, and MapSearch picks are also appended
 * to a search history shared with that screen. The confirm button returns the header text plus the
 * typed detail and the last recorded coordinates.
 */
package bbc.com.punchclient.amap;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.R;
import bbc.com.punchclient.amap.adapter.PoiAdapter;
import bbc.com.punchclient.amap.adapter.PoiAdapter2;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.PermissionHelper;
import bbc.com.punchclient.tool.SharedPreferencesUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索的activity
 */

public class AMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {


    private com.amap.api.maps2d.MapView mMapView = null;
    private AMap aMap = null;
    /**
     * Result code that MapSearch sets when a row is picked; onActivityResult accepts a result only
     * when it arrives with this code and the request code SearchRequest.
     */
    public static final int SearchResult = 930;
    public static final int SearchRequest = 931;
    private ImageButton mBack;
    private TextView current_address, sure_address;
    private EditText detai_address;
    private PullToRefreshListView mlistview;
    private GeocodeSearch geocodeSearch;
    private PoiAdapter poiAdapter;
    private String city;
    private List<PoiItem> poiresultlist;
    private PoiAdapter2 poiAdapter2;
    private ImageView mSearchAddress, mIvLocationTip,mLoading;
    /**
     * Coordinates returned on confirm. The most recent of three sources wins: the camera centre
     * after a move, a tapped list row, or a successful location fix.
     */
    private Double addressLat;
    private double addressLng;
    private String title;
    private int item;
    private String from;
    private Boolean isFromFaBu = false;
    private FrameLayout mSearchSet;
    private LinearLayout mLlMLMain,mActivityAmap;
    private boolean isReverseGeo = false;
    private int pageNum = 0;
    private int poiPageNum = 0;//需要发布显示时的页码
    private LatLonPoint latLonPoint;
    /**
     * Point read from preferences in initData; pull-to-refresh queries this point again, not the
     * current camera target.
     */
    private LatLng latLng;
    private PermissionHelper mPermissionHelper;
    private  int selectPosition;
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        initView();
        mPermissionHelper = new PermissionHelper(this);
        // The map and its data are set up only after location permission is granted. On denial the
        // screen closes, so initData never runs without a map.
        mPermissionHelper.checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onAgreePermission() {
                mMapView = findViewById(R.id.aMapview);
                mMapView.onCreate(savedInstanceState);
                if (aMap == null) {
                    aMap = mMapView.getMap();
                    aMap.getUiSettings();

                }
                // initView runs a second time here, finding the views again and re-attaching
                // listeners. It must come before initData, which needs aMap for the camera
                // listener.
                initView();
                initData();
            }
            @Override
            public void onDeniedPermission() {
                toast.showText("您拒绝了定位权限");
                finish();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPermissionHelper.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
    @Override
    public void initView() {
        mMapView = findViewById(R.id.aMapview);
        mBack = (ImageButton) findViewById(R.id.back);
        mSearchAddress = (ImageView) findViewById(R.id.searchAddress);
        mIvLocationTip = (ImageView) findViewById(R.id.ivLocationTip);
        mLoading = (ImageView) findViewById(R.id.loading);
        mlistview = findViewById(R.id.cityPoi);
        mSearchSet = (FrameLayout) findViewById(R.id.searchSet);
        mLlMLMain = (LinearLayout) findViewById(R.id.llMLMain);
        mActivityAmap = (LinearLayout) findViewById(R.id.activity_amap);
        mBack.setOnClickListener(this);

        mSearchAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AMapActivity.this,MapSearch.class);
                startActivityForResult(intent,SearchRequest);
            }
        });
        current_address = (TextView) findViewById(R.id.current_address);
        detai_address = (EditText) findViewById(R.id.detai_address);

        sure_address = (TextView) findViewById(R.id.sure_address);
        sure_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String curr_addre= current_address.getText().toString().trim();
                String detali_add= detai_address.getText().toString().trim();

                Intent intent = new Intent();
                // The header text and the typed detail are joined with no separator, so "A" and
                // "B" give "AB". The coordinates are sent alongside the text.
                intent.putExtra("address",curr_addre+detali_add);
                intent.putExtra("lat",addressLat);
                intent.putExtra("lng",addressLng);

                // The caller reads the extras address, lat and lng under MainActivity's result
                // code.
                setResult(MainActivity.Result_Dialog_Address,intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i != 1000) {// no address, e.g. without a network
                    mlistview.onRefreshComplete();
                    return;
                }

                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();

                // The formatted address fills the header even when no nearby POIs come back.
                current_address.setText(formatAddress);
                List<PoiItem> allPoi = regeocodeAddress.getPois();
                LogDebug.err("tag==size==" + allPoi.size());
                if(allPoi != null && allPoi.size() > 0){
                    // Each successful answer replaces the list rather than appending to it. It
                    // also swaps the loading image for the list the first time POIs arrive.
                    poiresultlist.clear();
                    mLoading.setVisibility(View.GONE);
                    mlistview.setVisibility(View.VISIBLE);
                    mLoading.clearAnimation();
                    poiresultlist.addAll(allPoi);
                    LogDebug.err("---------------------"+allPoi.size());
                    poiAdapter2.notifyDataSetChanged();
                    mlistview.onRefreshComplete();
                }else{
                    toast.showText("没有更多热点~");
                    mlistview.onRefreshComplete();
                }

            }


            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //目标位置
                LatLng target = cameraPosition.target;

                // Every finished pan or zoom, including the move made by onLocationChanged,
                // records the centre as the result coordinates and starts a new reverse geocode.
                addressLat = target.latitude;
                addressLng = target.longitude;

                //根据经纬度反查地址
                getAddressByLatlng(target);

            }

        });
        // Only pull-up from the end is allowed; it triggers the onRefresh listener set below.
        mlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               LogDebug.err("listview 被触发了"); 
                Intent intent = new Intent();
                // Subtracting one maps the reported position to the data index, so position 1
                // reads element 0. A tap updates only the header and the coordinates; the map does
                // not move, so no new geocode runs.
                PoiItem poiItem = poiresultlist.get(position -1);
                String name = poiItem.getTitle();
                String address = poiItem.getSnippet();

                current_address.setText(name + address);
                latLonPoint = poiItem.getLatLonPoint();
                addressLat = latLonPoint.getLatitude();
                addressLng = latLonPoint.getLongitude();

            }
        });
        //查询城市码
        city = SharedPreferencesUtils.getcity(this);
        LogDebug.err("city="+city);
        // The list has to exist before any geocode answer arrives, because onRegeocodeSearched
        // clears and refills it.
        poiresultlist = new ArrayList<PoiItem>();

        from = getIntent().getStringExtra("from");
    // Location starts here. Its first good fix moves the camera, and that move triggers a reverse
    // geocode through the camera listener.
    mapLocation();

        title = getIntent().getStringExtra("title");
        item = getIntent().getIntExtra("item", 0);

        isFromFaBu = true;

        mlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                poiPageNum += 1;
                LogDebug.err("--"+poiPageNum);
                isReverseGeo = false;
                // Pulling up runs the reverse geocode again for the stored latLng, and a
                // successful answer replaces the list contents.
                getAddressByLatlng(latLng);
            }
        });
        poiAdapter2 = new PoiAdapter2(poiresultlist);
        mlistview.setAdapter(poiAdapter2);
        String m_gps_lat = SharedPreferencesUtils.getLat(this);
        String m_gps_long = SharedPreferencesUtils.getLng(this);
        LogDebug.err("m_gps_lat"+m_gps_lat+"==m_gps_long: "+m_gps_long);
        // The stored values must be numeric strings; parseDouble throws for null or non-numeric
        // text. This first query shows places around the stored position before any location fix
        // arrives.
        double lat = Double.parseDouble(m_gps_lat);
        double lng = Double.parseDouble(m_gps_long);
        latLng = new LatLng(lat,lng);
        getAddressByLatlng(latLng);


    }
    /***
     * 根据经纬度反编译地址信息
     *
     * @param latLng
     */

    private void getAddressByLatlng(LatLng latLng) {

        // Copies the map point into the search point type. The query is asynchronous, and its
        // answer comes back through the listener set in initData.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        // 500 is the search radius in metres around the point. GeocodeSearch.AMAP tells the service the
        // point is in AMap's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);

        geocodeSearch.getFromLocationAsyn(query);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a row picked in MapSearch is handled here. The chosen place is shown in the header
        // and added to the shared search history; the coordinates stay unchanged.
        if(requestCode ==  SearchRequest && resultCode == SearchResult){
            String shopName = data.getStringExtra("shopName");
            String shopAddress = data.getStringExtra("shopAddress");
            // Entries are stored as name-address, each followed by a comma, so "A" and "B" become
            // "A-B,". MapSearch splits on these same two characters.
            String shopString = shopName+"-"+shopAddress;
            current_address.setText(shopName+shopAddress);
            SharedPreferences searchHistory = getSharedPreferences(MapSearch.SEARCH_HISTORY, MODE_PRIVATE);
            String history = searchHistory.getString("history", "");
            boolean isContain = false;
            // The duplicate check compares whole entries, so the same name with a different
            // address is stored again.
            for(String str:history.split(",")){
                if(shopString.equals(str)){
                    isContain = true;
                }
            }
            if(!isContain){
                // An entry is saved only when both the name and the address are non-empty.
                if(!TextUtils.isEmpty(shopName)&&!TextUtils.isEmpty(shopAddress)){
                    history +=  shopString+",";
                    SharedPreferences.Editor editor = searchHistory.edit();
                    editor.putString("history", history);
                    editor.commit();
                }
            }
        }
    }
    /**
     * Requests high-accuracy fixes with address data every 2000 ms. The client keeps running until
     * onLocationChanged stops it after the first usable fix.
     */
    private void mapLocation() {
        //声明AMapLocationClient类对象
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only a fix with error code 0 is used. Other fixes are just logged, and updates keep
            // arriving every 2 seconds.
            if (aMapLocation.getErrorCode() == 0) {
                addressLat = aMapLocation.getLatitude();
                addressLng = aMapLocation.getLongitude();
                // Centres the map at zoom 15 on the fix. The camera move then fires
                // onCameraChangeFinish, which geocodes this same point.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressLat, addressLng), 15));
                mlocationClient.stopLocation();

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    private void submit() {
        String address = detai_address.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            Toast.makeText(this,"楼层/门牌号",Toast.LENGTH_SHORT).show();
        }

    }
}
