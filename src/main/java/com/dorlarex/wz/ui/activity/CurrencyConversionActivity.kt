/*
 * Reads an amount, converts it through yuan with the rates from resources, and prints both amounts
 * with their currency codes. Both spinners list currency_names, and onViewClick dispatches the
 * back and convert clicks.
 */
package com.dorlarex.wz.ui.activity

import android.view.View
import android.widget.ArrayAdapter
import com.dorlarex.wz.databinding.ActivityCurrencyConversionBinding
import com.gyf.immersionbar.ImmersionBar
import com.yijunkuaidiandian.chat.R
import java.util.Locale
import toast.ToastHelper

/**
 * Converts an amount between two currencies with the rates shipped in res/values/currency.xml
 * (units of each currency to one yuan).
 */
class CurrencyConversionActivity : BaseActivity<ActivityCurrencyConversionBinding>() {

    override fun getVB(): ActivityCurrencyConversionBinding =
        ActivityCurrencyConversionBinding.inflate(layoutInflater)

    override fun init() {
        ImmersionBar.with(this).init()
        // Spinner positions also index currency_codes and currency_rates, so the three arrays must
        // list the currencies in the same order.
        val names = resources.getStringArray(R.array.currency_names)
        for (spinner in listOf(binding.fromCurrency, binding.toCurrency)) {
            spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)
        }
        // The target starts on the second currency, so at least two are needed.
        binding.toCurrency.setSelection(1)
        binding.titleBarView.title.text = "汇率换算"
        binding.titleBarView.back.setOnClickListener(ViewClickDispatcher(0, this))
        binding.convert.setOnClickListener(CurrencyRedPackClickDispatcher(0, this))
    }

    override fun onListenInStateFlow() {
    }

    private fun convert() {
        // Empty or non-numeric input gives null, which shows a toast and no result.
        val amount = binding.amount.text.toString().trim().toDoubleOrNull()
        if (amount == null) {
            ToastHelper.show("请输入金额")
            return
        }
        val codes = resources.getStringArray(R.array.currency_codes)
        val rates = resources.getStringArray(R.array.currency_rates).map { it.toDouble() }
        val from = binding.fromCurrency.selectedItemPosition
        val to = binding.toCurrency.selectedItemPosition
        // Divides into yuan, then multiplies into the target: 100 at a from rate of 2 is 50 yuan,
        // and at a to rate of 0.5 that is 25.
        val result = amount / rates[from] * rates[to]
        // Locale.US keeps the decimal point a dot whatever the device locale.
        binding.result.text = String.format(Locale.US, "%.2f %s = %.2f %s", amount, codes[from], result, codes[to])
    }

    companion object {
        /** Click handler of back and convert. */
        @JvmStatic
        fun onViewClick(activity: CurrencyConversionActivity, view: View) {
            when (view.id) {
                R.id.back -> activity.finish()
                R.id.convert -> activity.convert()
            }
        }
    }
}
