/*
 * Shows one of five picture-and-quote cards, chosen by an index passed in the launching Intent,
 * and saves that card's image to shared storage through MediaStore. On API 33 and above a tap on
 * the download button saves at once. Below that it first requests WRITE_EXTERNAL_STORAGE and shows
 * an explanation dialog, and onPermissionResult takes over when the answer arrives. The
 * isDownloading flag is shared by the click handler, the permission path and the save coroutine,
 * so a second save cannot start while one is running.
 */
package com.dorlarex.wz.ui.faketabs.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorlarex.wz.databinding.ActivityImgDownLoadBinding
import com.dorlarex.wz.ui.activity.ImgDownloadResultCallback
import com.dorlarex.wz.ui.activity.BaseActivity
import com.dorlarex.wz.ui.dialog.PermissionDescriptionDialog
import com.dorlarex.wz.utils.SpUtils
import com.gyf.immersionbar.ImmersionBar
import com.yijunkuaidiandian.chat.R
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImgDownloadActivity : BaseActivity<ActivityImgDownLoadBinding>() {

	/**
	 * Set from the INDEX_IMG extra in setUpPicture and read again in downloadImage, so both use
	 * the same card.
	 */
	private var drawableIdIndex = 0
	private var isDownloading = false //是否仍在下载？ 避免重复下载
	/**
	 * Counts denials only for the life of this activity instance, so it starts again at 0 each
	 * time the screen is opened.
	 */
	private var permissionsFrequency = 0
	private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
	private lateinit var permissionDescriptionDialog: PermissionDescriptionDialog //读取权限申请描述弹窗
	override fun getVB(): ActivityImgDownLoadBinding {
		return ActivityImgDownLoadBinding.inflate(layoutInflater)
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	private fun setUpPicture() {
		// The default of -1 matches no branch below, so the views keep their layout defaults;
		// getDrawableId still maps -1 to the second image.
		drawableIdIndex = intent.getIntExtra(INDEX_IMG, -1)
		when (drawableIdIndex) {
			0 -> {
				binding.ivImage.background = resources.getDrawable(R.mipmap.down_zero_img)
				binding.title.text = "时间"
				binding.content.text = "盛年不重来，一日难再晨。及时当勉励，岁月不待人。"
				binding.author.text = "——陶渊明"
			}

			1 -> {
				binding.ivImage.background = resources.getDrawable(R.mipmap.down_one_img)
				binding.title.text = "青春"
				binding.content.text =
						"生活赋予我们一种巨大的和无限高贵的礼品，这就是青春：充满着力量，充满着期待、志愿，充满求知和斗争的志向，充满着希望、信心的青春。"
				binding.author.text = "—— 高尔基"
			}
			2 -> {
				binding.ivImage.background = resources.getDrawable(R.mipmap.down_two_img)
				binding.title.text = "人生"
				binding.content.text =
					"享受成果，是人生一大乐事。事前花的心血愈多，下的功夫愈大，事后获得的成果自然愈好享受起来必然也就愈快乐。"
				binding.author.text = "——曾虚白"
			}
			3 -> {
				binding.ivImage.background = resources.getDrawable(R.mipmap.down_three_img)
				binding.title.text = "幸福"
				binding.content.text = "“幸福就是当你所想、所言、所行都和谐一致时。“"
				binding.author.text = "——圣雄甘地"
			}
			4 -> {
				binding.ivImage.background = resources.getDrawable(R.mipmap.down_four_img)
				binding.title.text = "理想"
				binding.content.text = "理想是指路明灯。没有理想，就没有坚定的方向；而没有方向，就没有生活。"
				binding.author.text = "——列夫·托尔斯泰"
			}

		}
	}

	@RequiresApi(Build.VERSION_CODES.M)
	override fun init() {
		ImmersionBar.with(this).init()
		setUpPicture()
		permissionDescriptionDialog = PermissionDescriptionDialog(this)
		setUpLauncher()
		binding.backImg.setOnClickListener { finish() }
		// On API 33 and above WRITE_EXTERNAL_STORAGE is not requested, and the save goes straight
		// through MediaStore.
		binding.startDownload.setOnClickListener {
			if (isDownloading) return@setOnClickListener // 如果正在下载，直接返回

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				isDownloading = true
				downloadImage()
			} else {
				requestWritePermission()
			}
		}
	}


	@RequiresApi(Build.VERSION_CODES.M)
	private fun requestWritePermission() {
		// 检查是否已经有写外部存储权限
		if (ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE
			)
			!= PackageManager.PERMISSION_GRANTED
		) {
			// launch only sends the request, and the answer comes back later; the dialog stays up
			// until onPermissionResult dismisses it.
			requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			permissionDescriptionDialog.show()
		} else {
			isDownloading = true
			downloadImage() // 已经有写权限，直接下载图片
		}
	}

	private fun setUpLauncher() {
		// registerForActivityResult must run before the activity reaches STARTED, which is why it
		// is called from init.
		// The callback is the first commit's raw ActivityResultCallback; the contract's result is a Boolean.
		@Suppress("UNCHECKED_CAST")
		requestPermissionLauncher = registerForActivityResult(
			ActivityResultContracts.RequestPermission(), ImgDownloadResultCallback(this) as ActivityResultCallback<Boolean>
		)
	}


	/**
	 * 根据图片序号取对应的资源ID
	 */
	private fun getDrawableId(drawableIdIndex: Int): Int {
		// Any index outside 0..4 falls back to the second image, so a save always has a resource
		// to copy.
		return when (drawableIdIndex) {
			0 -> R.mipmap.down_zero_img
			1 -> R.mipmap.down_one_img
			2 -> R.mipmap.down_two_img
			3 -> R.mipmap.down_three_img
			4 -> R.mipmap.down_four_img
			else -> R.mipmap.down_one_img
		}
	}


	/**
	 * lifecycleScope cancels the coroutine when the activity is destroyed, so a save still in its
	 * delay is dropped.
	 */
	private fun downloadImage() = lifecycleScope.launch {
		binding.startDownload.text = "下载中"
		delay(1500) // 模拟延时
		// The folder name is used only inside the API 29 and above branch below, for example
		// "Pictures/" followed by the app name as the relative path.
		val saveType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Environment.DIRECTORY_PICTURES
		} else {
			Environment.DIRECTORY_DOWNLOADS
		}

		// 获取资源ID
		val resourceId = getDrawableId(drawableIdIndex)

		// 创建 ContentValues 对象，以便将图片信息存入 MediaStore
		val contentValues = ContentValues().apply {
			put(MediaStore.Images.Media.DISPLAY_NAME, "photograph.jpg")
			put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				put(
					MediaStore.Images.Media.RELATIVE_PATH, saveType + File.separator + getString(
						R.string.app_name
					)
				)
			}
		}

		// 插入图片文件到 MediaStore
		val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
		// If insert returns null, the button keeps its in-progress label, but the flag below is
		// still cleared.
		if (uri != null) {
			val outputStream = contentResolver.openOutputStream(uri)

			// 如果成功打开了输出流，则继续操作
			if (outputStream != null) {
				// 打开资源流并将数据复制到输出流
				val inputStream = resources.openRawResource(resourceId)
				val buffer = ByteArray(8192)
				var len: Int
				// read returns -1 at end of stream; a read of 0 bytes writes nothing and the loop
				// goes on.
				while (inputStream.read(buffer).also { len = it } >= 0) {
					outputStream.write(buffer, 0, len)
				}

				// 关闭输入流和输出流
				outputStream.close()
				inputStream.close()


				binding.startDownload.text = "下载成功"
			} else {
				binding.startDownload.text = "下载失败"
			}
		}

		// 重置下载状态
		isDownloading = false
	}


	/**
	 * Left empty: this screen observes no state.
	 */
	override fun onListenInStateFlow() {
	}


	companion object {

		const val INDEX_IMG: String = "index_img"

		/** The system's answer to the storage permission request. */
		@JvmStatic
		fun onPermissionResult(activity: ImgDownloadActivity, isGranted: Boolean): Unit = activity.run {
			// Dismisses the explanation dialog that requestWritePermission showed next to the
			// request.
			permissionDescriptionDialog.dismiss()
			// On a grant the flag is set before the save starts, the same as the direct path in
			// init.
			if (isGranted) {
				isDownloading = true
				downloadImage()
			} else {
				// 记录用户拒绝权限的次数，第二次拒绝时保存下来
				permissionsFrequency++
				if (permissionsFrequency == 2) {
					SpUtils.putInt("read_permissions_frequency", permissionsFrequency)
				}
				Log.d("TAG", "onRequestPermissionsResult: 用户未给权限")
			}
		}

		/**
		 * The index goes in as the INDEX_IMG extra, which setUpPicture and getDrawableId then
		 * read.
		 */
		fun start(context: FragmentActivity, index: Int) {
			context.startActivity(
				Intent(context, ImgDownloadActivity::class.java)
					.putExtra(INDEX_IMG, index)
			)
		}
	}

}
