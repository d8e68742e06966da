package com.talbeto.android.app.core.loan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cft.android.app.R
import com.megvii.idcardlib.IDCardScanActivity
import xyz.lanrivo.mvvm.BaseDialogFragment

/**
 * 身份证扫描提示，确认后打开扫描页，结果回到 [IDCardActivity.onActivityResult]
 */
class IdCardScanDialogFragment : BaseDialogFragment() {

    companion object {
        private const val SIDE = "side" // 0:正面, 1:反面

        @JvmStatic
        fun newInstance(side: Int): IdCardScanDialogFragment = IdCardScanDialogFragment().apply {
            arguments = Bundle().apply { putInt(SIDE, side) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_scan_tip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val side = arguments?.getInt(SIDE) ?: 0
        view.findViewById<TextView>(R.id.tv_tip).text =
                if (side == 0) "请将身份证人像面放入框内，保持光线充足" else "请将身份证国徽面放入框内，保持光线充足"
        view.findViewById<Button>(R.id.btn_start).setOnClickListener {
            val intent = Intent(activity, IDCardScanActivity::class.java)
            intent.putExtra("side", side)
            intent.putExtra("isvertical", false)
            activity?.startActivityForResult(intent, IDCardActivity.ID_CARD_SCAN_REQUEST)
            dismissAllowingStateLoss()
        }
    }
}
