/*
 * Builds a debug settings screen from an XML preference resource, seeds four logging switches the
 * first time it runs, and applies each later switch change to the Logger config or the Retrofit
 * HTTP log level. onCreate registers the fragment as a shared-preferences listener before seeding,
 * and onDestroy removes it, so changes are applied only while the fragment is alive. Click entries
 * open a bridge activity, start a share, or show key/value pairs in a dialog. The dialog's rows
 * come from an adapter that reuses views through a small holder class.
 */
package com.talbeto.android.app.core.debug

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.preference.SwitchPreference
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.share.ShareHelper
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.utils.HRDeviceUtils
import okhttp3.logging.HttpLoggingInterceptor
import xyz.lanrivo.Mvvm
import xyz.lanrivo.extensions.inflate
import xyz.lanrivo.utils.Logger

class DebugModeFragment : PreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        const val TAG = "DebugModeFragment"

        fun newInstance(): DebugModeFragment {
            return DebugModeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addPreferencesFromResource(R.xml.pref_debug_mode)
        // Registering before the seeding below means a seeded value that changes what is stored
        // also reaches onSharedPreferenceChanged and is applied at once.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        // The one-time flag lives in the SPUtils store, not in the default preferences the
        // switches use. After the first run, the switches keep whatever they last persisted.
        if (!SPUtils.getInstance().getBoolean("debug_mode_initialized", false)) {
            Logger.log("AppLog", "[DebugModeFragment] [onCreate] config is not initialized, ready init")
            SPUtils.getInstance().put("debug_mode_initialized", true)
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // initSwitchPreference prefers an already stored value. For example, with nothing
            // stored and isDebug() true, the log switch starts checked, while the file switch
            // always falls back to false.
            initSwitchPreference(preferences, getString(R.string.debug_mode_log_switch_key), Mvvm.AppTheme.getConfig().isDebug())
            initSwitchPreference(preferences, getString(R.string.debug_mode_log_console_switch_key), Mvvm.AppTheme.getConfig().isDebug())
            initSwitchPreference(preferences, getString(R.string.debug_mode_log_file_switch_key), false)
            initSwitchPreference(preferences, getString(R.string.debug_mode_log_network_switch_key), Mvvm.AppTheme.getConfig().isDebug())
        } else {
            Logger.log("AppLog", "[DebugModeFragment] [onCreate] config is initialized, skip")
        }

        // Each click handler returns true so the preference treats the click as handled.
        findPreference(getString(R.string.debug_mode_bridge_title)).setOnPreferenceClickListener {
            startActivity(Intent(activity, DebugModeBridgeActivity::class.java))
            true
        }
        findPreference(getString(R.string.debug_mode_app_info_key)).setOnPreferenceClickListener {
            showInfoDialog(getString(R.string.debug_mode_app_info), HRDeviceUtils.getAppInfo(activity))
            true
        }
        findPreference(getString(R.string.debug_mode_device_info_key)).setOnPreferenceClickListener {
            showInfoDialog(getString(R.string.debug_mode_device_info), HRDeviceUtils.getDeviceInfo(activity))
            true
        }
        findPreference(getString(R.string.debug_mode_app_config_key)).setOnPreferenceClickListener {
            showInfoDialog(getString(R.string.debug_mode_app_config), HRDeviceUtils.getAppConfig(activity))
            true
        }
        findPreference(getString(R.string.debug_mode_share_key)).setOnPreferenceClickListener {
            ShareHelper.share(activity)
            true
        }
    }

    override fun onDestroy() {
        // Unregistering keeps the preferences from calling back into a destroyed fragment.
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Logger.log("AppLog", "[DebugModeFragment] [onSharedPreferenceChanged] key=$key")
        // Without both the preferences and the key there is nothing to read, so the event is only
        // logged.
        if (sharedPreferences == null || key == null) {
            return
        }

        // Keys that are not SwitchPreferences on this screen are ignored, as are keys with no
        // preference here, since findPreference then gives null.
        if (!isSwitch(key)) {
            return
        }

        // A missing stored value is read as false, which turns the matching output off.
        val value = sharedPreferences.getBoolean(key, false)
        Logger.log("AppLog", "[DebugModeFragment] [onSharedPreferenceChanged] ($key, $value)")

        // Keys are matched against string resources at runtime. A switch key matching none of the
        // branches changes nothing.
        when (key) {
            getString(R.string.debug_mode_log_switch_key) -> Logger.getConfig().setLogEnabled(value)
            getString(R.string.debug_mode_log_console_switch_key) -> Logger.getConfig().setConsoleEnabled(value)
            getString(R.string.debug_mode_log_file_switch_key) -> Logger.getConfig().setFileEnabled(value)
            getString(R.string.debug_mode_log_network_switch_key) -> {
                // Checked gives BODY, which logs full requests and responses. Unchecked gives
                // NONE.
                val level = if (value) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                RetrofitHelper.logLevel = level
            }
        }
    }

    private fun isSwitch(key: String): Boolean {
        return findPreference(key) is SwitchPreference
    }

    private fun initSwitchPreference(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean) {
        // The cast throws if the key is missing from the screen or is not a SwitchPreference, so
        // callers must pass keys of switches declared in the XML. Setting isChecked also persists
        // the value.
        val preference = findPreference(key) as SwitchPreference
        preference.isChecked = sharedPreferences.getBoolean(key, defaultValue)
    }

    private fun showInfoDialog(title: String, params: List<Pair<String, String>>) {
        // Each pair in params becomes one row, with first as the title and second as the summary.
        val builder = AlertDialog.Builder(activity, R.style.HddAlertDialog)
        builder.setTitle(title)
        builder.setAdapter(object : BaseAdapter() {
            override fun getCount(): Int {
                return params.size
            }

            override fun getItem(position: Int): Any {
                return params[position]
            }

            // Every row reports id 0, so the adapter offers no stable ids.
            override fun getItemId(position: Int): Long {
                return 0
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val holder: DebugModeInfoViewHolder
                var ret: View? = convertView

                // A null convertView means no recycled row exists, so a new one is inflated and
                // its holder is stored in the tag. Otherwise the stored holder is reused.
                if (ret == null) {
                    ret = activity.inflate(R.layout.list_item_debug_mode_info)
                    holder = DebugModeInfoViewHolder(ret)
                    ret.tag = holder
                } else {
                    holder = ret.tag as DebugModeInfoViewHolder
                }

                holder.tvTitle.text = params[position].first
                holder.tvSummary.text = params[position].second

                return ret
            }
        }, null)
        // No listener is set, so OK only closes the dialog. Rows were given a null click listener
        // as well.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

    /**
     * Caches the two TextViews so recycled rows skip repeated view lookups.
     */
    private class DebugModeInfoViewHolder {
        val tvTitle: TextView
        val tvSummary: TextView

        constructor(view: View) {
            // The non-null assertions throw if the row layout lacks either id.
            tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
            tvSummary = view.findViewById<TextView>(R.id.tvSummary)!!
            // Disabling the row view makes the list rows look inactive, leaving them as read-only
            // information.
            view.isEnabled = false
        }
    }
}
