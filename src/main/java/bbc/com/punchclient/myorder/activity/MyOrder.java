/*
 * Shows the user's orders as seven tabs, one OrderFragment per CHANNELS title, in a ViewPager with
 * a MagicIndicator tab strip bound to it. onCreate builds the static mFragmentList before creating
 * the pager adapter and the navigator adapter, and both take their page count from that list. The
 * "from" extra chooses which tab is shown first.
 */
package bbc.com.punchclient.myorder.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.myorder.fragment.OrderFragment;
import bbc.com.punchclient.tool.LogDebug;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class MyOrder extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView head_name, save;
    private MagicIndicator magic_indicator1;
    private ViewPager view_pager;
    private LinearLayout activity_my_order;
    /**
     * Static so that the static nested adapter, which has no reference to an activity instance,
     * can read it; onCreate rebuilds it each time the activity is created.
     */
    private static List<Fragment> mFragmentList;
    private ViewPager mViewPager;
    /**
     * Array position equals page index, so the "from" handling and the tab titles both rely on
     * this order.
     */
    private static final String[] CHANNELS = new String[]{"全部订单", "待接单", "待开始", "进行中", "待评价", "已结束", "已取消"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initView();
        initData();
        mFragmentList = null;
        // A fresh list replaces any list left by an earlier instance of this activity.
        mFragmentList = new ArrayList<Fragment>();
        for (int i = 0; i< CHANNELS.length; i++) {
            OrderFragment fragment = new OrderFragment();
            // Each fragment's tag is its page index minus one: the first tab gets -1 and the
            // seventh gets 5.
            fragment.setTag(i-1);
            mFragmentList.add(fragment);
        }
        // Same view id as view_pager in initView, so both fields point at one pager and
        // setCurrentItem on either moves the same view.
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter and after the list is filled, because the navigator's getCount
        // and ViewPagerHelper.bind both depend on them.
        initMagicIndicator();

        String from = getIntent().getStringExtra("from");
        // "daijiedan" opens page 1, "receive" page 2 and "underWay" page 3; a missing or unknown
        // value leaves page 0. Calling equals on the literal avoids a null check.
        if ("daijiedan".equals(from)){
            LogDebug.err("=====");
            view_pager.setCurrentItem(1);
        }else if ("underWay".equals(from)){
            LogDebug.err("--------------");
            view_pager.setCurrentItem(3);
        }else if ("receive".equals(from)){
            view_pager.setCurrentItem(2);
        }
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        // Several views share this listener, but onClick only reacts to the back button.
        back.setOnClickListener(MyOrder.this);
        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setOnClickListener(MyOrder.this);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(MyOrder.this);
        magic_indicator1 = (MagicIndicator) findViewById(R.id.magic_indicator1);
        magic_indicator1.setOnClickListener(MyOrder.this);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setOnClickListener(MyOrder.this);
        activity_my_order = (LinearLayout) findViewById(R.id.activity_my_order);
        activity_my_order.setOnClickListener(MyOrder.this);
    }

    @Override
    public void initData() {
        head_name.setText("我的订单");
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour-transition title is wrapped in a badge container, so the tab can
                // carry a badge without changing how the title is drawn.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme));
                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener remembers which tab it belongs to;
                        // tapping a title jumps the pager there.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // must after setNavigator

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, not at the ends, which adds space without padding the
        // edges.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The drawable has no colour and only its width matters, giving a transparent 15dp gap
        // converted to pixels for the screen density.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MyOrder.this, 15);
            }
        });

        // Binding forwards pager scrolls and page changes to the indicator, so the line and title
        // colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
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
     * Static nested adapter that reads the shared fragment list instead of keeping its own copy.
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter
    {

        public TabFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }


        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // and receives the prebuilt instance from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

    }
}
