/*
 * Lets the user pick one of three service-time options, each a row with an icon marking the
 * current choice. initData reads the "tag" extra to preselect one, and onClick redraws the icons
 * when a row or its icon is tapped, then opens MainActivity with "from" set to
 * "ServiceTimeActivity" and "timeTag" set to 0, 1 or 2. The back button only closes the screen.
 */
package bbc.com.punchclient.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;

public class ServiceTimeActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView back;
    private TextView head_name;
    private TextView save;
    /**
     * Markers for options 0, 1 and 2 in that order; the number matches both the "tag" read in
     * initData and the "timeTag" sent from onClick.
     */
    private ImageView unlimit_time;
    private ImageView fs_time;
    private ImageView Sunday;
    private RelativeLayout unlimit_time_rl;
    private   RelativeLayout fs_rl;
    private   RelativeLayout Sunday_rl;
    private RelativeLayout activity_service_time;
    //重写onCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_time);
        // initView must follow setContentView, since findViewById only finds views in the inflated
        // layout, and must precede initData, which sets images on the views it assigns.
        initView();
        initData();

    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setText("服务时间");
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        unlimit_time = (ImageView) findViewById(R.id.unlimit_time);
        unlimit_time.setOnClickListener(this);
        unlimit_time_rl = (RelativeLayout) findViewById(R.id.unlimit_time_rl);
        unlimit_time_rl.setOnClickListener(this);
        fs_time = (ImageView) findViewById(R.id.fs_time);
        fs_time.setOnClickListener(this);
        fs_rl = (RelativeLayout) findViewById(R.id.fs_rl);
        fs_rl.setOnClickListener(this);
        Sunday = (ImageView) findViewById(R.id.Sunday);
        Sunday.setOnClickListener(this);
        Sunday_rl = (RelativeLayout) findViewById(R.id.sunday_rl);
        Sunday_rl.setOnClickListener(this);
        activity_service_time = (RelativeLayout) findViewById(R.id.activity_service_time);
        activity_service_time.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        // A missing "tag" defaults to 0, so the first option is preselected; tag 2, for example,
        // marks Sunday and clears the other two. A value outside 0 to 2 matches no case and leaves
        // the icons as the layout draws them.
        int tag = getIntent().getIntExtra("tag", 0);
        switch (tag){
            case 0:
                unlimit_time.setImageResource(R.drawable.icon_prenv);
                fs_time.setImageResource(R.drawable.icon_nan);
                Sunday.setImageResource(R.drawable.icon_nan);
                break;
            case 1:
                unlimit_time.setImageResource(R.drawable.icon_nan);
                fs_time.setImageResource(R.drawable.icon_prenv);
                Sunday.setImageResource(R.drawable.icon_nan);
                break;
            case 2:
                unlimit_time.setImageResource(R.drawable.icon_nan);
                fs_time.setImageResource(R.drawable.icon_nan);
                Sunday.setImageResource(R.drawable.icon_prenv);
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Built before the switch so each selecting case only adds "timeTag"; back and unmatched
        // ids return before the intent is used.
        Intent intent = new Intent(ServiceTimeActivity.this, MainActivity.class);
        intent.putExtra("from", "ServiceTimeActivity");
        switch (view.getId())
        {
            case R.id.back:
                finish();
                return;
            // The whole row, or its icon, carries the choice. Each branch marks exactly one icon with
            // icon_prenv and resets the other two.
            case R.id.unlimit_time:
            case R.id.unlimit_time_rl:
                unlimit_time.setImageResource(R.drawable.icon_prenv);
                fs_time.setImageResource(R.drawable.icon_nan);
                Sunday.setImageResource(R.drawable.icon_nan);
                intent.putExtra("timeTag", 0);
                break;
            case R.id.fs_time:
            case R.id.fs_rl:
                unlimit_time.setImageResource(R.drawable.icon_nan);
                fs_time.setImageResource(R.drawable.icon_prenv);
                Sunday.setImageResource(R.drawable.icon_nan);
                intent.putExtra("timeTag", 1);
                break;
            case R.id.Sunday:
            case R.id.sunday_rl:
                unlimit_time.setImageResource(R.drawable.icon_nan);
                fs_time.setImageResource(R.drawable.icon_nan);
                Sunday.setImageResource(R.drawable.icon_prenv);
                intent.putExtra("timeTag", 2);
                break;
            // Reached by save and the root layout, which get this listener in initView but have no
            // case, so taps on them do nothing.
            default:
                return;
        }
        // Only a chosen row or its icon gets here, so MainActivity always receives a "timeTag".
        startActivity(intent);
    }
}
