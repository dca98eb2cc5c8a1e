/*
 * Shows one of three text sections under a matching title, chosen by the INDEX_TOOL extra, and
 * hides the other two. start is the entry point that puts the index into the Intent. An index
 * other than 0, 1 or 2 leaves the title and section visibility as the layout defines them.
 */
package com.dorlarex.wz.ui.faketabs.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorlarex.wz.databinding.ActivityToolBinding
import com.dorlarex.wz.ui.activity.BaseActivity
import com.dorlarex.wz.ui.activity.ViewClickDispatcher4
import com.gyf.immersionbar.ImmersionBar

class ToolActivity : BaseActivity<ActivityToolBinding>() {
	override fun getVB(): ActivityToolBinding {
		return ActivityToolBinding.inflate(layoutInflater)
	}

	override fun init() {
		ImmersionBar.with(this).init()
		// ViewClickDispatcher4's code is not shown; onBackClick below is the companion's handler
		// that finishes this activity.
		binding.backImg.setOnClickListener(ViewClickDispatcher4(5, this))
		// A missing extra gives -1, which matches no branch.
		val index = intent.getIntExtra(INDEX_TOOL,-1)
		when (index) {
			0 -> {
				binding.title.text = "发展起源"
				binding.text1.visibility = View.VISIBLE
				binding.text2.visibility = View.GONE
				binding.text3.visibility = View.GONE
			}
			1-> {
				binding.title.text = "常用对联"
				binding.text2.visibility = View.VISIBLE
				binding.text1.visibility = View.GONE
				binding.text3.visibility = View.GONE
			}
			2->{
				binding.title.text = "对联分类"
				binding.text3.visibility = View.VISIBLE
				binding.text2.visibility = View.GONE
				binding.text1.visibility = View.GONE

			}
		}

	}

	override fun onListenInStateFlow() {

	}

	companion object {

		const val INDEX_TOOL: String = "index_tool"

		@JvmStatic
		fun onBackClick(activity: ToolActivity, view: View) {
			// Only finishes the activity; the view argument is not used.
			activity.finish()
		}

		/**
		 * The index is stored under INDEX_TOOL so that init can read it back.
		 */
		fun start(context: FragmentActivity, index: Int) {
			context.startActivity(
				Intent(context, ToolActivity::class.java)
					.putExtra(INDEX_TOOL, index)
			)
		}
	}

}
