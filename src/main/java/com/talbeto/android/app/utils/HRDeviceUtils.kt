/*
 * Collects diagnostic label/value pairs for a debug screen: app build details from manifest
 * meta-data, device and display details from Build and the display metrics, and fixed app
 * configuration values. Each list pairs a localized label from string resources with a value
 * string, so callers can render all of them the same way. isX86CPU stands apart and reads the
 * supported ABI list, which comes from the API 21+ field or from the older pair of fields
 * depending on SDK level.
 */
package com.talbeto.android.app.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import com.cft.android.app.R
import com.umeng.analytics.AnalyticsConfig
import java.text.SimpleDateFormat
import java.util.Locale

object HRDeviceUtils {

    /**
     * Check is x86 CPU.
     */
    fun isX86CPU(): Boolean {
        // Only the first, preferred ABI decides; an empty list yields false.
        val supportedAbis = cpuAbi
        if (supportedAbis.isNotEmpty()) {
            val abi = supportedAbis[0]
            return abi == "x86" || abi == "x86_64"
        }
        return false
    }

    @Suppress("DEPRECATION")
    private val cpuAbi: Array<String>
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // better way, API LEVEL 21+
                Build.SUPPORTED_ABIS
            } else {
                // deprecated, API LEVEL 20-
                if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                    // CPU_ABI2 is included only when it is set, so the array has one or two
                    // entries.
                    arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
                } else {
                    arrayOf(Build.CPU_ABI)
                }
            }
        }

    fun getAppInfo(context: Context): List<Pair<String, String>> {
        val list: MutableList<Pair<String, String>> = ArrayList()
        // GET_META_DATA is needed for ai.metaData to be filled from the manifest's meta-data
        // entries.
        val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // VersionName
        val versionName = "1.0.1_100010_" + AnalyticsConfig.getChannel(context) + "_release"
        list.add(Pair(context.getString(R.string.debug_mode_info_app_version), versionName))
        // is build by jenkins
        val isBuildByJenkins = ai.metaData.getBoolean("IS_JENKINS", false)
        list.add(Pair(context.getString(R.string.debug_mode_info_app_is_jenkins), isBuildByJenkins.toString()))
        // Tag, commit and build time rows are added only when the IS_JENKINS meta-data flag is
        // true; the flag reads as false when the key is absent.
        if (isBuildByJenkins) {
            // tag or branch
            val tag = ai.metaData.getString("GIT_TAG")
            // Calling toString on a missing value yields the text "null" instead of failing, so an
            // absent key still produces a row.
            list.add(Pair(context.getString(R.string.debug_mode_info_app_is_tag_or_branch), tag.toString()))
            // commit
            val commit = ai.metaData.getString("GIT_COMMIT")
            list.add(Pair(context.getString(R.string.debug_mode_info_app_is_tag_commit), commit.toString()))
            // time
            val autoBuildTime = ai.metaData.getString("BUILD_TIME")
            var realBuildTime: String? = null
            if (autoBuildTime != null) {
                // BUILD_TIME is parsed as yyyyMMdd-HHmmss and reformatted as yyyy/MM/dd HH:mm:ss;
                // when the key is absent the row shows "null".
                val fixdf = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
                val buildTime = fixdf.parse(autoBuildTime)
                val df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                realBuildTime = df.format(buildTime)
            }
            list.add(Pair(context.getString(R.string.debug_mode_info_app_is_build_time), realBuildTime.toString()))
        }
        return list
    }

    fun getDeviceInfo(context: Context): List<Pair<String, String>> {
        val androidVersion = "Android " + Build.VERSION.RELEASE + ", Level " + Build.VERSION.SDK_INT
        val manufacturerBrandModel = Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL
        val fingerPrint = Build.FINGERPRINT
        val rom = RomUtils.getRomName() + "/" + RomUtils.getRomVersion()
        val display = Build.DISPLAY
        val density = getDensityString(context)
        // Rows come back in a fixed order: Android version, manufacturer/brand/model, fingerprint,
        // ROM, display build, then display metrics.
        return listOf(
            Pair(context.getString(R.string.debug_mode_info_device_android_version), androidVersion),
            Pair(context.getString(R.string.debug_mode_info_device_manufacturer_brand_model), manufacturerBrandModel),
            Pair(context.getString(R.string.debug_mode_info_device_fingerprint), fingerPrint),
            Pair(context.getString(R.string.debug_mode_info_device_rom), rom),
            Pair(context.getString(R.string.debug_mode_info_device_display), display),
            Pair(context.getString(R.string.debug_mode_info_device_display_metrics), density)
        )
    }

    private fun getDensityString(context: Context): String {
        val displayMetrics = context.resources.displayMetrics
        val sb = StringBuilder()

        val screenSize = HRScreenUtils.getScreenSize(context)
        val screenWidth = screenSize.x
        val screenHeight = screenSize.y

        // Standard buckets get their names; any other density prints the raw value, so 420 becomes
        // "420dpi".
        when (displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_DEFAULT -> sb.append("mdpi")
            DisplayMetrics.DENSITY_HIGH -> sb.append("hdpi")
            DisplayMetrics.DENSITY_XHIGH -> sb.append("xhdpi")
            DisplayMetrics.DENSITY_XXHIGH -> sb.append("xxhdpi")
            DisplayMetrics.DENSITY_XXXHIGH -> sb.append("xxxhdpi")
            else -> {
                sb.append(displayMetrics.densityDpi)
                sb.append("dpi")
            }
        }

        // Both factors are shown because scaledDensity also applies the user's font scale; a 480
        // dpi screen of 1080x1920 at normal font size reads "xxhdpi (3.0x 3.0x) - 1080x1920".
        sb.append(" (${displayMetrics.density}x ${displayMetrics.scaledDensity}x)")
        sb.append(" - ").append(screenWidth).append("x").append(screenHeight)
        return sb.toString()
    }

    fun getAppConfig(context: Context): List<Pair<String, String>> {
        val list: MutableList<Pair<String, String>> = ArrayList()
        // The product package and user-agent values are fixed text, while the WeChat id comes from
        // a string resource.
        list.add(Pair(context.getString(R.string.debug_mode_app_config_product), "com.cft.android.app"))
        list.add(Pair(context.getString(R.string.debug_mode_app_config_wechat), context.getString(R.string.we_chat_id)))
        list.add(Pair(context.getString(R.string.debug_mode_app_config_ua), "com.sampleshop.android.v1.0.1"))
        // Builds one multi-line value in which each endpoint label is on its own line, followed by
        // its URL and a line break, so the domain row shows all four endpoints.
        val sb = StringBuilder()
        sb.append("API").append("\n")
        sb.append("https://api.example/")
        sb.appendLine()
        sb.append("API_DEBUG").append("\n")
        sb.append("http://debug.example/")
        sb.appendLine()
        sb.append("H5").append("\n")
        sb.append("http://h5.example/")
        sb.appendLine()
        sb.append("H5_DEBUG").append("\n")
        sb.append("http://debug.example/")
        sb.appendLine()
        list.add(Pair(context.getString(R.string.debug_mode_app_config_domain), sb.toString()))
        return list
    }
}
