/*
 * Runs the face liveness step: it checks the liveness license on a background thread, asks for
 * camera permission before it opens a tip dialog, takes the liveness result back and uploads the
 * captured face images. A successful LIVENESS_REQUEST result stores delta and filePaths and
 * enables the upload button. Every OK liveness result then opens FaceRecongnitionResultActivity
 * under RESULT_REQUEST, and an OK reply from that screen relaunches LivenessActivity for another
 * try. uploadFacePhotos reads the two stored fields, so it can only send something after a
 * successful scan. refreshOnFinish decides whether finish() posts LoanActivity.EVENT_REFRESH, and
 * the liveness directory under external files is deleted after an upload and again on destroy.
 */
package com.talbeto.android.app.core.loan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cft.android.app.R;
import com.talbeto.android.app.api.ApiService;
import com.talbeto.android.app.core.customer.CustomerChatLauncher;
import com.talbeto.android.app.databinding.FaceRecognitionActivityBinding;
import com.talbeto.android.app.entity.event.MessageEvent;
import com.talbeto.android.app.http.NetworkObserver;
import com.talbeto.android.app.http.RetrofitHelper;
import com.talbeto.android.app.manager.UserManager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.lanrivo.mvvm.BaseActivity;
import xyz.lanrivo.mvvm.BaseViewModel;
import xyz.lanrivo.utils.Logger;
import xyz.lanrivo.utils.YLToastUtils;

public class FaceRecognitionActivity extends BaseActivity<BaseViewModel, FaceRecognitionActivityBinding> {


    /**
     * Intent extra key; a true value makes finish() post the refresh event even when no upload
     * happens here. IDCardActivity sets it after its own upload succeeds.
     */
    public static final String AUTO_REFRESH_EXTRA = "auto_refresh";
    private Toolbar toolbar;
    private TextView titleTextView;
    private TextView rightTextView;
    /**
     * Starts from the intent extra and is forced to true after a successful upload; finish() reads
     * it to decide whether to post LoanActivity.EVENT_REFRESH.
     */
    private boolean refreshOnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives false, so no refresh is posted unless an upload succeeds.
        refreshOnFinish = getIntent().getBooleanExtra(AUTO_REFRESH_EXTRA, false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);

        titleTextView.setText(R.string.title_id_card);


        setupActionBar(toolbar, "", true);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerChatLauncher.INSTANCE.startChat(FaceRecognitionActivity.this);
            }
        });

        binding.llFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face area only starts the permission check; the tip dialog opens after
                // permission is granted, here or in onRequestPermissionsResult.
                requestCameraPermission();
            }
        });

        binding.btnStartUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled in onActivityResult only after a successful result with
                // images, and uploadFacePhotos checks filePaths again itself.
                uploadFacePhotos();
            }
        });

        // Placeholder drawn with corner radius 30 and margin 0 on all corners, the same
        // transformation used later for the captured face.
        Glide.with(this)
                .load(R.drawable.img_identityau_face_n)
                .bitmapTransform(new RoundedCornersTransformation(this, 30, 0, RoundedCornersTransformation
                        .CornerType.ALL))
                .into(binding.ivFace);

        // licenseKey must be assigned before initLicense starts its thread, because that thread
        // reads the field.
        this.licenseKey = com.megvii.livenesslib.a.a_2.c(this);
        initLicense();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Captured liveness images are removed whenever the screen goes away, whether or not they
        // were uploaded.
        FileUtils.delete(getExternalFilesDir("liveness"));
    }

    @Override
    public void onDataBinding() {

    }

    @Override
    public void finish() {
        // Runs on every finish, including back navigation and the empty-domain exit, not only
        // after an upload.
        if (refreshOnFinish) {
            EventBus.getDefault().post(new MessageEvent(LoanActivity.EVENT_REFRESH));
        }
        super.finish();
    }

    /**
     * Image paths from the liveness result's "filePaths" extra; null until a successful result
     * arrives.
     */
    private ArrayList<String> filePaths;
    /**
     * The "delta" text from the liveness JSON, sent alongside the images as its own part.
     */
    private String delta;

    private void uploadFacePhotos() {
        // Without at least one path there is nothing to upload, so the else branch only shows a
        // failure toast.
        if (filePaths != null && filePaths.size() >= 1) {
            final HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
            for (int i = 0; i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                // Paths whose file is gone are skipped; if none exist, the request carries only
                // the delta part.
                if (file.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    // When the key is placed inside a quoted part name, the embedded quote closes
                    // the name and appends a filename, e.g. image_best.jpg gives the key faces";
                    // filename="image_best.jpg.
                    map.put("faces\"; filename=\"" + file.getName(), body);
                    Logger.debug("CashBUS", "[FaceRecognitionActivity] [uploadFacePhotos] file.getName()---->" + file
                            .getName());
                }
            }
            map.put("delta", RetrofitHelper.INSTANCE.toRequestBody(delta));

            // With no domain the upload is abandoned and the screen closes; finish() still posts
            // the refresh if refreshOnFinish was already true.
            if (TextUtils.isEmpty(UserManager.INSTANCE.getDomain())) {
                YLToastUtils.INSTANCE.showToast("域名为空, 请重试!");
                finish();
                return;
            }
            String baseUrl = "https://" + UserManager.INSTANCE.getDomain();
            // The request runs on the io scheduler and its result is observed on the main thread,
            // so the callback below can touch views and call finish().
            RetrofitHelper.INSTANCE.getApiServiceWithTicket(ApiService.class, baseUrl)
                    .uploadFaceImages(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkObserver(this, false, true) {
                        @Override
                        public void onNext(Object o) {
                            ResponseBody responseBody = (ResponseBody) o;
                            handleUploadResult(responseBody);
                        }

                        public void handleUploadResult(ResponseBody responseBody) {
                            // The response goes to NetworkObserver's own onNext before the local
                            // clean-up and exit.
                            super.onNext(responseBody);
                            FileUtils.delete(FaceRecognitionActivity.this.getExternalFilesDir("liveness"));
                            // Set before finish() so the overridden finish posts the refresh event
                            // for the loan screen.
                            FaceRecognitionActivity.this.refreshOnFinish = true;
                            FaceRecognitionActivity.this.finish();//上传成功,退出
                        }
                    });
        } else {
            YLToastUtils.INSTANCE.showToast("人脸认证失败，请重试");
        }
    }


    @Override
    public int getContentViewResId() {
        return R.layout.loan_activity_face_recongnition;
    }

    /**
     * 发送更新ui消息的handler
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created as a field while the activity is built on the main thread, so
            // it uses the main looper and the license thread can update views through it. what 1
            // sets the ready text, 2 the auth-failed text, 3 loads the image path in obj and
            // enables upload; initLicense sends only 1 and 2.
            switch (msg.what) {
                case 1:
                    binding.btnStartUpload.setText(R.string.start_uploadd);
                    break;
                case 2:
                    binding.btnStartUpload.setText(R.string.meglive_auth_failed);
                    break;
                case 3:
                    Glide.with(FaceRecognitionActivity.this)
                            .load(msg.obj.toString())
                            .into(binding.ivFace);

                    binding.btnStartUpload.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Request codes for the liveness screen and the result screen; onActivityResult switches on
     * them to drive the retry loop.
     */
    static final int LIVENESS_REQUEST = 100;
    private static final int RESULT_REQUEST = 101;
    private String licenseKey;
    /**
     * Permission request code matched in onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 10;
    /**
     * The tip dialog is added as a fragment by tag; it is the next step after camera permission is
     * granted.
     */
    private void showTipDialog() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(new FaceRecognitionTipDialogFragment(), "FaceRecognitionTipDialogFragment")
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // An empty grantResults array, which the platform returns when the request is
            // interrupted, is treated as a denial and passed with the failure text to a_2.a.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                com.megvii.livenesslib.a.a_2.a(FaceRecognitionActivity.this, "获取相机权限失败");
            } else {
                showTipDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including RESULT_CANCELED from the result
        // screen's next button, which leaves this screen showing its current state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LIVENESS_REQUEST:
                    String result = data.getStringExtra("result");
                    try {
                        JSONObject dataObject = new JSONObject(result);
                        // Success is decided by comparing the JSON "result" text with the
                        // localized verify_success string; a missing key gives an empty string and
                        // so counts as failure.
                        boolean success = dataObject.optString("result").equals(getResources().getString(R.string
                                .verify_success));


                        if (success) {
                            delta = dataObject.optString("delta");
                            filePaths = data.getStringArrayListExtra("filePaths");

                            if (filePaths != null && filePaths.size() > 0) {
                                // The preview loads image_best.jpg from the liveness directory
                                // rather than a path from filePaths.
                                File file = new File(getExternalFilesDir("liveness"), "image_best.jpg");
                                // Caching is off because the same file path is rewritten by each
                                // attempt, and a cached copy would show the previous face.
                                Glide.with(this)
                                        .load(file)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .bitmapTransform(new RoundedCornersTransformation(this, 30, 0,
                                                RoundedCornersTransformation.CornerType.ALL))
                                        .into(binding.ivFace);

                                // 按钮可用
                                binding.btnStartUpload.setEnabled(success);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The result screen opens after every OK liveness result, failed or
                    // successful, and even when the JSON could not be parsed; it gets the raw JSON
                    // string.
                    Intent resultIntent = new Intent(this, FaceRecongnitionResultActivity.class);
                    resultIntent.putExtra("result", result);
                    startActivityForResult(resultIntent, RESULT_REQUEST);
                    break;
                case RESULT_REQUEST:
                    // The result screen returns OK only from its redo button, so liveness is
                    // relaunched under LIVENESS_REQUEST and the cycle repeats.
                    startActivityForResult(new Intent(this, LivenessActivity.class), LIVENESS_REQUEST);
                    break;
            }
        }
    }

    private void requestCameraPermission() {
        // Below API 23 the camera permission is granted at install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST);
                // The flow continues in onRequestPermissionsResult once the user answers.
                return;
            }
        }
        showTipDialog();
    }

    /**
     * 初始化活体检测联网授权
     */
    private void initLicense() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The license work runs off the main thread and reports back only through
                // messageHandler.
                final com.megvii.a.b authDetect = new com.megvii.a.b(FaceRecognitionActivity.this);
                LivenessLicenseManager manager = new LivenessLicenseManager(FaceRecognitionActivity.this);
                authDetect.a(manager);
                authDetect.c(licenseKey);
                final long timeLeft = manager.a();
                // A positive value from manager.a() sends message 1; zero or a negative value
                // sends message 2.
                if (timeLeft > 0) {
                    messageHandler.sendEmptyMessage(1);
                } else {
                    messageHandler.sendEmptyMessage(2);
                }

            }
        }).start();
    }
}
