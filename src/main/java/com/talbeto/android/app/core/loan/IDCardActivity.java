/*
 * Collects both sides of an ID card and uploads them before handing off to the face step. On start
 * it rejects x86 devices, then checks the scanner license on a background thread and, if licensed,
 * clicks the front card area itself to begin the first scan. Each scan passes camera permission
 * and then opens an IdCardScanDialogFragment for the side kept in scanSide. Results arriving under
 * ID_CARD_SCAN_REQUEST carry image bytes and a side flag; they are saved to the idcard directory
 * and shown. The upload button is enabled only once both sides are saved, and a successful upload
 * opens FaceRecognitionActivity with AUTO_REFRESH_EXTRA set.
 */
package com.talbeto.android.app.core.loan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cft.android.app.R;
import com.talbeto.android.app.api.ApiService;
import com.talbeto.android.app.core.webview.WebViewBuilder;
import com.talbeto.android.app.databinding.IdCardActivityBinding;
import com.talbeto.android.app.http.NetworkObserver;
import com.talbeto.android.app.http.RetrofitHelper;
import com.talbeto.android.app.manager.UserManager;
import com.talbeto.android.app.utils.DeviceUuidFactory;
import com.talbeto.android.app.utils.HRDeviceUtils;

import java.io.File;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import xyz.lanrivo.mvvm.BaseActivity;
import xyz.lanrivo.mvvm.BaseViewModel;
import xyz.lanrivo.utils.YLToastUtils;

public class IDCardActivity extends BaseActivity<BaseViewModel, IdCardActivityBinding> implements View.OnClickListener {


    /**
     * Same value as FaceRecognitionActivity's permission code; each activity only receives its own
     * permission callbacks.
     */
    public static final int ID_CARD_PERMISSION_REQUEST = 10;
    /**
     * Request code 256, matched in onActivityResult for scan results.
     */
    public static final int ID_CARD_SCAN_REQUEST = 0x100;
    private Toolbar toolbar;
    private TextView titleTextView;
    private TextView rightTextView;

    @Override
    public void onDataBinding() {
        // Returning right after finish() skips the rest of the setup, including the license check.
        if (HRDeviceUtils.INSTANCE.isX86CPU()) {
            YLToastUtils.INSTANCE.showToast("x86设备不支持身份证扫描，请更换设备重试");
            finish();
            return;
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);

        setupActionBar(toolbar, "", true);
        titleTextView.setText(R.string.title_id_card);
        rightTextView.setText("常见问题");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WebViewBuilder(IDCardActivity.this, "常见问题",
                        "http://help.example/static/pages/idcard_question.html").start();
            }
        });
        binding.llFront.setOnClickListener(this);
        binding.llBack.setOnClickListener(this);
        binding.btnUploadIdcard.setOnClickListener(this);


        initDataBinding();

        // Runs last so the views and click listeners already exist when a licensed result clicks
        // llFront.
        checkLicense();
    }

    @Override
    protected void onDestroy() {
        // The saved card images are removed whether or not they were uploaded.
        FileUtils.delete(getExternalFilesDir("idcard"));
        super.onDestroy();
    }

    private void initDataBinding() {
        // The front placeholder is loaded as a GIF with the rounded corners applied to each frame;
        // the back is a still bitmap.
        Glide.with(this)
                .load(R.drawable.img_identityau_front_n)
                .asGif()
                .transformFrame(new RoundedCornersTransformation(this, 30, 0, RoundedCornersTransformation
                        .CornerType.ALL))
                .into(binding.ivFront);

        Glide.with(this)
                .load(R.drawable.img_identityau_back_n)
                .bitmapTransform(new RoundedCornersTransformation(this, 30, 0, RoundedCornersTransformation
                        .CornerType.ALL))
                .into(binding.ivBack);
    }


    @Override
    public int getContentViewResId() {
        return R.layout.loan_activity_idcard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_front:
                // Side 0 is the front and 1 the back, the same values carried back in the "side"
                // extra.
                startScan(0);
                break;
            case R.id.ll_back:
                startScan(1);
                break;
            case R.id.btn_upload_idcard:
                uploadIdCards();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ID_CARD_PERMISSION_REQUEST) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                YLToastUtils.INSTANCE.showToast("获取相机权限失败");
            } else {
                // The callback does not say which side was asked for, so the side stored by
                // startScan is used.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(IdCardScanDialogFragment.newInstance(scanSide), "IdCardScanDialogFragment")
                        .commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ID_CARD_SCAN_REQUEST && resultCode == Activity.RESULT_OK) {
            // A missing "side" extra defaults to 0 and is treated as the front.
            int side = data.getIntExtra("side", 0);//0:front, 1: back
            if (side == 0) {
                frontImage = new File(getExternalFilesDir("idcard"), "front.jpg");
                // The bytes are decoded to a bitmap and written to front.jpg; the last argument
                // asks ImageUtils to recycle the bitmap after saving.
                frontSaved = ImageUtils.save(
                        ImageUtils.bytes2Bitmap(data.getByteArrayExtra("idcardImg")),
                        frontImage,
                        Bitmap.CompressFormat.PNG,
                        true);
                // A failed save leaves frontSaved false, so a failed rescan disables upload again.
                if (frontSaved) {
                    showImage(frontImage, binding.ivFront);
                } else {
                    YLToastUtils.INSTANCE.showToast("扫描失败，请重试");
                }


            } else {
                backImage = new File(getExternalFilesDir("idcard"), "back.jpg");
                backSaved = ImageUtils.save(
                        ImageUtils.bytes2Bitmap(data.getByteArrayExtra("idcardImg")),
                        backImage,
                        Bitmap.CompressFormat.PNG,
                        true);
                if (backSaved) {
                    showImage(backImage, binding.ivBack);
                } else {
                    YLToastUtils.INSTANCE.showToast("扫描失败，请重试");
                }
            }

            // Both flags must be true; e.g. front saved and back failed gives true && false, so
            // the button stays disabled.
            binding.btnUploadIdcard.setEnabled(frontSaved && backSaved);
        }
    }

    private void uploadIdCards() {
        // The two keys differ only in file name (front.jpg and back.jpg), so the HashMap keeps
        // both parts under the part name idcard.
        final HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();

        // Relies on both files being set, which holds once the button was enabled after both
        // saves.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), frontImage);
        map.put("idcard\"; filename=\"" + frontImage.getName(), body);

        body = RequestBody.create(MediaType.parse("image/*"), backImage);
        map.put("idcard\"; filename=\"" + backImage.getName(), body);

        // With no domain the upload is abandoned and the screen closes.
        if (TextUtils.isEmpty(UserManager.INSTANCE.getDomain())) {
            YLToastUtils.INSTANCE.showToast("域名为空, 请重试!");
            finish();
            return;
        }
        String baseUrl = "https://" + UserManager.INSTANCE.getDomain();
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the callback can start activities and finish.
        RetrofitHelper.INSTANCE.getApiServiceWithTicket(ApiService.class, baseUrl)
                .uploadIdCardImages(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver(this, false, true) {
                    @Override
                    public void onNext(Object o) {
                        ResponseBody responseBody = (ResponseBody) o;
                        handleUploadResult(responseBody);
                    }

                    public void handleUploadResult(ResponseBody responseBody) {
                        // The response goes to NetworkObserver's own onNext before the clean-up
                        // and hand-off.
                        super.onNext(responseBody);
                        FileUtils.delete(IDCardActivity.this.getExternalFilesDir("idcard"));
                        Intent intent = new Intent(IDCardActivity.this, FaceRecognitionActivity.class);
                        // The extra makes the face screen post the loan refresh event when it
                        // finishes, even if the user leaves without a face upload.
                        intent.putExtra(FaceRecognitionActivity.AUTO_REFRESH_EXTRA, true);
                        IDCardActivity.this.startActivity(intent);
                        IDCardActivity.this.finish();//上传成功,退出。
                    }
                });
    }


    /**
     * Caching is off because front.jpg and back.jpg are rewritten by rescans, and a cached copy
     * would show the old scan.
     */
    private void showImage(File imageFile, ImageView imageView) {
        Glide.with(this)
                .load(imageFile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .bitmapTransform(new RoundedCornersTransformation(this, 30, 0, RoundedCornersTransformation
                        .CornerType.ALL))
                .into(imageView);

    }

    /**
     * Set in onActivityResult for each side; null until that side has been scanned.
     */
    File frontImage, backImage;
    private boolean frontSaved, backSaved;
    /**
     * The side of the pending scan, read back by onRequestPermissionsResult after a permission
     * prompt.
     */
    int scanSide = 0;

    private void startScan(int side) {
        scanSide = side;
        // Below API 23 there is no runtime permission, so the scan dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        ID_CARD_PERMISSION_REQUEST);
                // The scan dialog opens later from onRequestPermissionsResult if the user grants
                // the permission.
                return;
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(IdCardScanDialogFragment.newInstance(side), "IdCardScanDialogFragment")
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(IdCardScanDialogFragment.newInstance(side), "IdCardScanDialogFragment")
                    .commit();
        }


    }

    private void checkLicense() {
        // The loading indicator stays until onLicenseResult dismisses it on the main thread.
        showLoading(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The license check runs off the main thread and passes the device UUID string to
                // idLicense.c.
                com.megvii.a.b idLicense = new com.megvii.a.b(IDCardActivity.this);
                com.megvii.idcardquality.b idCardQualityLicenseManager = new com.megvii.idcardquality.b(IDCardActivity.this);
                idLicense.a(idCardQualityLicenseManager);
                DeviceUuidFactory factory = new DeviceUuidFactory(IDCardActivity.this);
                idLicense.c(factory.getDeviceUuid().toString());

                // A positive value from a() counts as licensed; zero or a negative value does not.
                long timeLeft = idCardQualityLicenseManager.a();
                if (timeLeft > 0) {
                    onLicenseResult(true);
                } else {
                    onLicenseResult(false);
                }

            }
        }).start();
    }

    private void onLicenseResult(final boolean licensed) {
        // Called from the license thread, so the loading dismissal, toast and click are posted to
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (!licensed) {
                    YLToastUtils.INSTANCE.showToast("联网授权失败！请检查网络或找服务商");
                } else {
                    // performClick runs onClick for ll_front, which calls startScan(0), so the
                    // front scan begins without a tap.
                    binding.llFront.performClick();
                }
            }
        });
    }

}
