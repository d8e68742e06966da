/*
 * Shows the outcome of one liveness attempt from the JSON string in the "result" extra: its text,
 * a sound, a status icon and a ring animation. Both buttons only set the activity result and close
 * the screen; the redo button returns RESULT_OK, which the caller turns into a new liveness
 * attempt, and the next button returns RESULT_CANCELED. One MediaPlayer is kept for the screen's
 * lifetime and released in onDestroy.
 */
package com.talbeto.android.app.core.loan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cft.android.app.R;
import com.talbeto.android.app.databinding.FaceRecognitionResultBinding;
import com.talbeto.android.app.view.RotaterView;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.lanrivo.mvvm.BaseActivity;
import xyz.lanrivo.mvvm.BaseViewModel;

public class FaceRecongnitionResultActivity extends BaseActivity<BaseViewModel, FaceRecognitionResultBinding> implements View.OnClickListener {

    /**
     * Created on the first playSound call and reused after that; stays null if no sound was ever
     * played.
     */
    private MediaPlayer mediaPlayer = null;

    @Override
    public int getContentViewResId() {
        return R.layout.loan_activity_face_recongnition_result;
    }

    @Override
    public void onDataBinding() {
        initDataBinding();
        binding.btnNext.setOnClickListener(this);
        binding.btnRedoLiveness.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Any other clicked view still finishes, returning whatever result was set before, which
        // defaults to RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.result_next:
                setResult(Activity.RESULT_CANCELED);
                break;
            case R.id.result_redolivenessdetection:
                setResult(Activity.RESULT_OK);
                break;
        }
        finish();
    }

    private void initDataBinding() {
        String result = getIntent().getStringExtra("result");
        try {
            JSONObject dataObject = new JSONObject(result);
            // getString and getInt throw JSONException when a key is missing, which skips the
            // sound, icon and animation below.
            binding.tvResult.setText(dataObject.getString("result"));
            int code = dataObject.getInt("resultcode");
            // The "resultcode" number is compared with string resource ids. Only verify_success
            // changes behaviour, hiding the redo button and playing the success sound; every other
            // code plays the failed sound.
            if (code == R.string.verify_success) {
                binding.btnRedoLiveness.setVisibility(View.GONE);
                playSound(R.raw.meglive_success);
            } else if (code == R.string.liveness_detection_failed_not_video) {
                playSound(R.raw.meglive_failed);
            } else if (code == R.string.liveness_detection_failed_timeout) {
                playSound(R.raw.meglive_failed);
            } else if (code == R.string.liveness_detection_failed) {
                playSound(R.raw.meglive_failed);
            } else {
                playSound(R.raw.meglive_failed);
            }
            // The icon and animation follow the result text rather than the code, matched against
            // the localized verify_success string.
            boolean success = dataObject.getString("result").equals(getResources().getString(R.string.verify_success));
            binding.ivStatus.setImageResource(success ? R.drawable.result_success : R.drawable.result_failded);
            //动画
            playResultAnimation(success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void playResultAnimation(boolean success) {
        RotaterView rotaterView = (RotaterView) findViewById(R.id.result_rotater);
        // One ARGB colour for the success ring and another for the failure ring.
        rotaterView.setColour(success ? 0xFF4AE8AB : 0xFFFE8C92);
        final ImageView statusImage = (ImageView) findViewById(R.id.result_status);
        // The icon stays hidden until the ring animation ends, then appears with its own
        // animation.
        statusImage.setVisibility(View.INVISIBLE);
        statusImage.setImageResource(success ? R.drawable.result_success : R.drawable.result_failded);
        // ObjectAnimator drives the "progress" property through a setProgress(int) setter on
        // RotaterView, from 0 to 100 over 600 ms, easing in and out.
        ObjectAnimator animator = ObjectAnimator.ofInt(rotaterView, "progress", 0, 100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the ring reaches 100, starting the scale animation on the icon and
                // making it visible.
                Animation statusAnimation = AnimationUtils.loadAnimation(FaceRecongnitionResultActivity.this, R
                        .anim.scaleoutin);
                statusImage.startAnimation(statusAnimation);
                statusImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    private void playSound(int rawId) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to its idle state, which setDataSource requires.
        mediaPlayer.reset();
        // try-with-resources closes the asset descriptor after prepare; the player can keep
        // playing after the caller closes it.
        try (AssetFileDescriptor afd = this.getResources().openRawResourceFd(rawId)) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // reset then release frees the player's native resources; the null check covers screens
        // that never played a sound.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

}
