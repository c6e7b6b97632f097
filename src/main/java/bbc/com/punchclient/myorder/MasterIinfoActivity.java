/*
 * Shows a worker's profile and service statistics. initData first fills the avatar, name and score
 * from Intent extras, then requestTodaySum posts to a per-worker summary endpoint. When the JSON
 * reply's success flag is set, the callback overwrites those same views and fills in the account,
 * response rate, service index, order count, days worked and five-star count. workid is the state
 * passed from initData to the request, and onCreate must run initView before initData because
 * initData writes into the views that initView looks up.
 */
package bbc.com.punchclient.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.bean.TodayTotalBean;
import bbc.com.punchclient.leftmenu.SelfInfoActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.Xutils;

import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;

import org.xutils.common.Callback;

import java.util.HashMap;

public class MasterIinfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout activity_master_iinfo;
    private ImageView back;
    private TextView head_name, save;
    private CircleImageView leftmenuicondk;
    private ImageView img_xiugai;
    private TextView name, accountNumber;
    private SimpleRatingBar masterInfo_RatingBar;
    private TextView user_pingFen;
    private RelativeLayout relativeLayout;
    private RelativeLayout top_massage;
    private TextView chengzhang;
    private RelativeLayout today_obtain;
    private TextView sum_orderNum;
    private TextView pingfen;
    private LinearLayout top_ll;
    private TextView fuwuzhishu, fuwuxiaolv, fuwuzhishu1, fuwuxiaolv1;
    private TextView gongzuoshijan,fuwudanliang;
    /**
     * Worker id taken from the "workid" extra in initData (0 when the extra is absent) and
     * appended to the summary URL.
     */
    private int workid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_iinfo);
        // Runs after initView on purpose: initData sets text and images on the fields initView
        // assigns, and would hit null views if the order were swapped.
        initView();
        initData();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setText("师傅详情");
        save = (TextView) findViewById(R.id.save);
        leftmenuicondk = (CircleImageView) findViewById(R.id.leftmenuicondk);
        img_xiugai = (ImageView) findViewById(R.id.img_xiugai);
        name = (TextView) findViewById(R.id.name);
        accountNumber = (TextView) findViewById(R.id.accountNumber);
        masterInfo_RatingBar = (SimpleRatingBar) findViewById(R.id.masterInfo_RatingBar);
        user_pingFen = (TextView) findViewById(R.id.user_pingFen);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        top_massage = (RelativeLayout) findViewById(R.id.top_massage);
        chengzhang = (TextView) findViewById(R.id.chengzhang);
        today_obtain = (RelativeLayout) findViewById(R.id.today_obtain);
        sum_orderNum = (TextView) findViewById(R.id.sum_orderNum);
        pingfen = (TextView) findViewById(R.id.pingfen);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        fuwuzhishu = (TextView) findViewById(R.id.fuwuzhishu);
        fuwuxiaolv = (TextView) findViewById(R.id.fuwuxiaolv);
        fuwuzhishu1 = (TextView) findViewById(R.id.fuwuzhishu_1);
        fuwuxiaolv1 = (TextView) findViewById(R.id.fuwuxiaolv_1);
        gongzuoshijan = (TextView) findViewById(R.id.gongzuoshijan);
        fuwudanliang = (TextView) findViewById(R.id.fuwudanliang);
        activity_master_iinfo = (LinearLayout) findViewById(R.id.activity_master_iinfo);

        back.setOnClickListener(MasterIinfoActivity.this);
        // The edit icon has its own listener and opens SelfInfoActivity, so it never reaches the
        // onClick switch below.
        img_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MasterIinfoActivity.this,SelfInfoActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        Intent masterInfoIntent = getIntent();
        String photo = masterInfoIntent.getStringExtra("photo");
        // A missing "score" extra yields 0, so the rating bar starts empty and the labels read
        // "0.0".
        double score = masterInfoIntent.getDoubleExtra("score", 0);
        String namestring = masterInfoIntent.getStringExtra("name");
        masterInfoIntent.getIntExtra("id", 0);
        // Only workid is kept from the id extras; it decides which worker's summary the request
        // fetches.
        workid = masterInfoIntent.getIntExtra("workid", 0);

        // Picasso shows the logo drawable until the photo loads, so the circle is never blank
        // while loading.
        Picasso.with(getBaseContext()).load(photo)
                .placeholder(R.drawable.logo).into(leftmenuicondk);//用户头像
        name.setText(namestring);//用户名称
        masterInfo_RatingBar.setRating((float) score);//用户评分
        // Concatenating a double uses Java's default formatting, so a score of 5 shows as "5.0"
        // and 4.5 as "4.5".
        user_pingFen.setText(score + "");
        pingfen.setText(score + "分");
        // The values above are provisional; a successful response replaces the avatar, name and
        // score with server data.
        requestTodaySum();//后台获取师傅信息
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Posts an empty parameter map to the summary URL built by appending workid, so workid 12
     * gives a path ending in Sum/12. The result arrives asynchronously in the callback.
     */
    private void requestTodaySum() {
        LogDebug.err("workid"+workid);
        String urlString ="http://api.example/api/Worker/Sum/" + workid;
        LogDebug.err(urlString);
        HashMap<String, Object> map = new HashMap<>();
        Xutils.post(urlString, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogDebug.err("GetWorkInfo========= " + result);
                Gson gson = new Gson();
                // Gson maps the whole body onto TodayTotalBean; when isIsSuccess is false nothing
                // on screen changes and the Intent values stay.
                TodayTotalBean todayTotalBean = gson.fromJson(result, TodayTotalBean.class);
                boolean isSuccess = todayTotalBean.isIsSuccess();
                if (isSuccess) {
                    TodayTotalBean.DataBean todayTotal = todayTotalBean.getData();
                    Picasso.with(getBaseContext()).load(
                            todayTotal.getAvatar()).placeholder(R.drawable.logo).into(leftmenuicondk);//用户头像

                    name.setText(todayTotal.getName());//用户名称
                    double score = todayTotal.getScore();
                    masterInfo_RatingBar.setRating((float) score);//用户评分
                    user_pingFen.setText(score + "");
                    pingfen.setText(score + "分");
                    //用户账号
                    accountNumber.setText("账号：" + todayTotal.getID());
                    //服务效率
                    fuwuxiaolv.setText(todayTotal.getServiceResponseRate() * 100 + "%");
                    // The layout has two copies of the rate and index views, and both pairs
                    // receive identical text.
                    fuwuxiaolv1.setText(todayTotal.getServiceResponseRate() * 100 + "%");
                    //服务指数
                    fuwuzhishu.setText(todayTotal.getServiceIndex() + "");
                    fuwuzhishu1.setText(todayTotal.getServiceIndex() + "");
                    //用户累计完成订单数
                    int totalOrderCount = todayTotal.getTotalOrderCount();
                    sum_orderNum.setText(totalOrderCount + "单");
                    LogDebug.err("totalOrderCount =" + totalOrderCount);
                    //在平台工作天数
                    int totalDay = todayTotal.getTotalDay();
                    // The day count from the server is placed inside a fixed sentence, so 30 reads
                    // as thirty days and nights.
                    gongzuoshijan.setText("他在虎牙平台的" + totalDay + "个日夜");
                    //服务人数
                    int bestCount = todayTotal.getBestCount();
                    fuwudanliang.setText("努力为" + bestCount + "个用户提供过5星好评的钻孔服务");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the views keep whatever initData set from
                // the Intent.
                toast.showText("请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
