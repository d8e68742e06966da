package com.talbeto.android.app.core.loan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cft.android.app.R
import com.megvii.livenesslib.LivenessActivity
import xyz.lanrivo.mvvm.BaseDialogFragment

/**
 * 人脸识别提示，确认后打开活体检测，结果回到 [FaceRecognitionActivity.onActivityResult]
 */
class FaceRecognitionTipDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_scan_tip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_tip).text = "请正对手机，保持光线充足，按提示完成动作"
        view.findViewById<Button>(R.id.btn_start).setOnClickListener {
            activity?.startActivityForResult(Intent(activity, LivenessActivity::class.java), FaceRecognitionActivity.LIVENESS_REQUEST)
            dismissAllowingStateLoss()
        }
    }
}
