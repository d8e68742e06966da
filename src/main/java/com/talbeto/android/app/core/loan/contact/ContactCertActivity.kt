package com.talbeto.android.app.core.loan.contact

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.provider.ContactsContract
import android.widget.Toast
import com.cft.android.app.R
import com.talbeto.android.app.databinding.ActivityContactCertBinding
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.utils.YLToastUtils

/**
 * 通讯录认证：勾选同意后读取通讯录并提交
 */
@RuntimePermissions
class ContactCertActivity : BaseActivity<ContactCertViewModel, ActivityContactCertBinding>(), ContactCertHandler {

    override fun getContentViewResId(): Int = R.layout.activity_contact_cert

    override fun onDataBinding() {
        binding.handler = this
        binding.viewModel = viewModel
        viewModel.cmdReadContacts.observe(this, Observer { scheduleReadContactsWithPermissionCheck() })
        viewModel.cmdUploaded.observe(this, Observer {
            YLToastUtils.showToast("提交成功")
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    override fun onCheckedChanged(checked: Boolean) {
        viewModel.buttonEnable.set(checked)
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun scheduleReadContacts() {
        val contacts = mutableListOf<Map<String, String>>()
        contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, null)?.use {
            while (it.moveToNext()) {
                contacts.add(mapOf("name" to (it.getString(0) ?: ""), "phone" to (it.getString(1) ?: "")))
            }
        }
        viewModel.uploadContacts(this, contacts)
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    fun showNeverAskForContactPermission() {
        YLToastUtils.showToast(getString(R.string.permission_denied_msg, getString(R.string.app_name), "通讯录"), Toast.LENGTH_LONG)
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    fun showDeniedForContactPermission() {
        YLToastUtils.showToast("获取通讯录权限失败")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
