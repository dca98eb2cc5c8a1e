/*
 * Shows the battery readings from ACTION_BATTERY_CHANGED broadcasts as labelled text. init
 * registers batteryReceiver, and both the sticky intent returned then and every later broadcast go
 * through showBattery, which rewrites all seven fields. onDestroy unregisters the same receiver,
 * so the two calls stay paired.
 */
package com.dorlarex.wz.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.view.View
import com.dorlarex.wz.databinding.ActivityBatteryInfoBinding
import com.gyf.immersionbar.ImmersionBar

/** The battery's level, state, health, power source, temperature, voltage and technology. */
class BatteryInfoActivity : BaseActivity<ActivityBatteryInfoBinding>() {

    /**
     * The receiver is kept in a field so that onDestroy unregisters the very object that init
     * registered.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showBattery(intent)
        }
    }

    override fun getVB(): ActivityBatteryInfoBinding = ActivityBatteryInfoBinding.inflate(layoutInflater)

    override fun init() {
        ImmersionBar.with(this).init()
        binding.titleBarView.title.text = "电池信息"
        binding.titleBarView.back.setOnClickListener(ActivityClickDispatcher(0, this))
        // The battery broadcast is sticky: registering hands back the latest one at once.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { showBattery(it) }
    }

    override fun onListenInStateFlow() {
    }

    private fun showBattery(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // A missing level (-1) or a scale of zero or less shows as unknown instead of dividing;
        // otherwise integer math rounds down, so level 37 of scale 50 gives 74%.
        binding.level.text = "电量：${if (level < 0 || scale <= 0) "未知" else "${level * 100 / scale}%"}"
        binding.status.text = "状态：" + when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "放电中"
            BatteryManager.BATTERY_STATUS_FULL -> "已充满"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "未充电"
            else -> "未知"
        }
        binding.health.text = "健康：" + when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)) {
            BatteryManager.BATTERY_HEALTH_GOOD -> "良好"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> "过热"
            BatteryManager.BATTERY_HEALTH_COLD -> "过冷"
            BatteryManager.BATTERY_HEALTH_DEAD -> "损坏"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "电压过高"
            else -> "未知"
        }
        // EXTRA_PLUGGED defaults to 0, which matches no power source and falls to the unplugged
        // label.
        binding.plugged.text = "电源：" + when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            BatteryManager.BATTERY_PLUGGED_AC -> "交流电"
            BatteryManager.BATTERY_PLUGGED_USB -> "USB"
            BatteryManager.BATTERY_PLUGGED_WIRELESS -> "无线充电"
            else -> "未接电源"
        }
        // The reading is in tenths of a degree Celsius, so 253 shows as 25.3℃; a missing extra
        // shows as 0.0℃.
        binding.temperature.text = "温度：${intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f}℃"
        binding.voltage.text = "电压：${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)}mV"
        // A missing technology string falls back to the unknown label.
        binding.technology.text = "类型：${intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "未知"}"
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    /**
     * onViewClick ignores which view was clicked, so any view routed here finishes the activity.
     */
    companion object {
        /** The screen's view click: back. */
        @JvmStatic
        fun onViewClick(activity: BatteryInfoActivity, view: View) {
            activity.finish()
        }
    }
}
