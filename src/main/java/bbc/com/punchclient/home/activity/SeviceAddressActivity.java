/*
 * Shows the location passed in through the "location" extra and lets the user type a more detailed
 * address below it. Save joins the two and hands them back to the calling screen as a result; back
 * closes without setting one.
 */
package bbc.com.punchclient.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbc.com.punchclient.MainActivity;
import bbc.com.punchclient.R;

public class SeviceAddressActivity extends AppCompatActivity
{
    private TextView save;
    private TextView current_address;
    private EditText detail_address;
    private LinearLayout activity_sevice_address;

    private String location;
    private ImageView back;
    private TextView head_name;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sevice_address);
        // initView assigns current_address, which initData then writes to, so this order must
        // stay.
        initView();
        initData();

    }

    private void initData()
    {
        location = getIntent().getStringExtra("location");
        current_address.setText(location);
    }

    private void initView()
    {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        head_name = (TextView) findViewById(R.id.head_name);
        head_name.setText("服务地点");
        save = (TextView) findViewById(R.id.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                submit();
            }
        });
        current_address = (TextView) findViewById(R.id.current_address);
        detail_address = (EditText) findViewById(R.id.detai_address);
        activity_sevice_address = (LinearLayout) findViewById(R.id.activity_sevice_address);
    }

    private void submit() {
        // Only the typed part is trimmed and it is appended to location with no separator:
        // location "X" and typed " 5F " give "X5F". A missing "location" extra leaves location
        // null, so the result starts with the text null.
        String address = detail_address.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("address",location+ address);
        // The result code is MainActivity.Result_Dialog_Address rather than RESULT_OK, so the
        // caller must match on that code.
        setResult(MainActivity.Result_Dialog_Address,intent);
        finish();
    }
}
