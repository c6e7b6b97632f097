/*
 * Lets the user pick a square crop area on an image and then set that image as their avatar. The
 * image path and a type arrive in the launching intent. The image is scaled to fit the screen and
 * shown in a crop view fixed at 1:1. When the user confirms and the int type is 1003, a worker
 * thread uploads the file at picPath to OSS and signals the main-thread handler. The handler then
 * posts the returned ETag to the profile update endpoint, and on success SelfInfoActivity is
 * started. The worker thread writes eTag and intentCutpic, and the handler and the HTTP callback
 * read them afterwards.
 */
package bbc.com.punchclient.leftmenu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import bbc.com.punchclient.R;
import bbc.com.punchclient.base.BaseActivity;
import bbc.com.punchclient.tool.BitMapUtils;
import bbc.com.punchclient.tool.DialogProgress;
import bbc.com.punchclient.tool.LogDebug;
import bbc.com.punchclient.tool.OSSManager;
import bbc.com.punchclient.tool.SharedPreferencesUtils;
import bbc.com.punchclient.tool.Utils;
import bbc.com.punchclient.tool.Xutils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.edmodo.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CutPicture extends BaseActivity {
	  private CropImageView cropImageView;
	  private String picPath;
	  private Bitmap bitmap;
	  private View rootView;
	  private DialogProgress dialogProgress;

	    /**
	     * Static, so it holds the int "type" extra of the most recently created instance; -1 when
	     * the extra is absent, and ok() acts only on 1003.
	     */
	    public static int current_type;
	    /**
	     * Written by the upload thread before it sends message 0, so the handler always reads the
	     * value from the finished upload.
	     */
	    private String eTag;
	private String from;

	  /**
	   * Created during construction on the main thread, so handleMessage runs on the UI thread;
	   * what 1 means failure and any other value continues with the profile update.
	   */
	  Handler handler = new Handler() {
	      @Override
	      public void handleMessage(Message msg) {
	          super.handleMessage(msg);
	          if (msg.what == 1) {// the upload failed
	              dialogProgress.dismiss();
	              toast.showText("上传失败，请检查网络后重试");
	              return;
	          }
	          uploadPhoto(eTag);

	      }
	  };
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.cut_pic);
	      // A separate, undisplayed inflation of the same layout, handed to DialogProgress only as
	      // the view it needs.
	      rootView=View.inflate(this, R.layout.cut_pic, null);
	      picPath = getIntent().getStringExtra("pic");
	       from = getIntent().getStringExtra("type");

	      current_type=getIntent().getIntExtra("type",-1);
	      initView();
	      initData();
	  }
	  
	  @Override
	  public void initView(){
		  cropImageView = ((CropImageView) findViewById(R.id.CropImageView));
			// Locking the ratio to 1:1 keeps the crop frame square while the user drags it.
			cropImageView.setAspectRatio(1, 1);
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setGuidelines(2);
			try {
				// Decodes a scaled-down copy only when the file exceeds the screen size; a missing
				// file leaves bitmap null, so the crop view stays empty.
				bitmap = BitMapUtils.decodeScaleBitmapFromFilePathWhen_over_screen_size(
						CutPicture.this, picPath, Utils.getScreenWidth(CutPicture.this),
						Utils.getScreenHeight(CutPicture.this));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				cropImageView.setImageBitmap(bitmap);
			}
	  }

	@Override
	public void initData() {
	}
	  
	  public void back(View view){
		  finish();
	  }
	  
	    private Intent intentCutpic;
	  public void ok(View view){
	      // Kept in a field because the upload thread adds the ETag extra to it and uploadPhoto's
	      // success callback starts it.
	      intentCutpic=new Intent();

	      // Any type other than 1003 falls through, so confirming does nothing and no dialog
	      // appears.
	      switch (current_type){
	          case 1003:
	              intentCutpic.setClass(this,SelfInfoActivity.class);
	              intentCutpic.putExtra("from","CutPicture");
	              // CLEAR_TOP returns to an existing SelfInfoActivity in the task, finishing
	              // everything above it, including this screen.
	              intentCutpic.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	              //显示dialog,直到上传成功
	              dialogProgress=new DialogProgress(rootView,this);
	              dialogProgress.setJiazai_text("正在上传！");
	              dialogProgress.show();

	                // 在子线程中上传到阿里云 OSS
	                  new Thread(new Runnable() {
	                      @Override
	                      public void run() {
	                          try {
	                              // The upload is synchronous and blocks, which is why it runs on
	                              // its own thread rather than the UI thread.
	                              PutObjectResult putObjectResult = upLoadImgOss(picPath);
	                              eTag = putObjectResult.getETag();
	                              // The "picPath" extra carries the OSS ETag, not the local file
	                              // path.
	                              intentCutpic.putExtra("picPath",eTag);

	                              handler.sendEmptyMessage(0);
	                          } catch (ClientException e) {
	                              e.printStackTrace();
	                              handler.sendEmptyMessage(1);
	                          } catch (ServiceException e) {
	                              e.printStackTrace();
	                              handler.sendEmptyMessage(1);
	                          }
	                      }
	                  }).start();

	               break;
	      }

	  }


      /**
       * Sends avatar=photoUrl for the stored user id. Only IsSuccess true caches the URL and
       * navigates; false just closes the dialog and leaves this screen open.
       */
      private void uploadPhoto(final String photoUrl) {
          String id = SharedPreferencesUtils.getId(this);
          HashMap<String, Object> map = new HashMap<>();
          String resetNameUrl = "http://test.example/api/User/UpdateProfile/" + id;
          LogDebug.err("=="+photoUrl);
          map.put("key","avatar");
          map.put("value",photoUrl);
          Xutils.post(resetNameUrl, map, new Callback.CommonCallback<String>() {
              @Override
              public void onSuccess(String result) {

                  LogDebug.err("resetNamePhoto result="+result);
                  dialogProgress.dismiss();
                  try {
                      JSONObject object = new JSONObject(result);
                      boolean isSuccess = object.getBoolean("IsSuccess");
                      if(isSuccess){
                          SharedPreferencesUtils.setphtotourl(CutPicture.this,photoUrl);
                          startActivity(intentCutpic);
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }

              @Override
              public void onError(Throwable ex, boolean isOnCallback) {
                  dialogProgress.dismiss();
                  toast.showText("上传失败，请检查网络后重试");
              }

              @Override
              public void onCancelled(Callback.CancelledException cex) {
              }

              @Override
              public void onFinished() {
              }
          });

      }


      private PutObjectResult upLoadImgOss(final String path) throws ClientException, ServiceException {
          return OSSManager.getInstance().synchUpLoad(path,1,new OSSProgressCallback() {
              @Override
              public void onProgress(Object o, long l, long l1) {
                  // Logs upload progress as a percentage; for example, 512 of 2048 bytes logs 25.0
                  // %.
                  LogDebug.print(path +" : "+( (float) l / l1)*100+" %" );
              }
          });
      }



	  @Override
	  protected void onDestroy() {
	      super.onDestroy();
	            // Releases the decoded pixels when the screen closes; nulling the field stops
	            // later use of the recycled bitmap.
	            if (bitmap != null) {
	            bitmap.recycle();
	            bitmap = null;
	        }

	  }

}
