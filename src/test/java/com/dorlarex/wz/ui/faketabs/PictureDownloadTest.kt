/*
 * Robolectric tests of ImgDownloadActivity: the title and author shown for a picture index, and
 * the download button. The button saves the picture through MediaStore while its label moves from
 * 下载中 to 下载成功. The content-resolver shadow is set up so the download's insert returns the Uri
 * whose output stream the test registered. The saved bytes can then be compared with the raw
 * resource.
 */
package com.dorlarex.wz.ui.faketabs

import android.content.ContentUris
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.dorlarex.wz.idleUntil
import com.dorlarex.wz.ui.faketabs.activity.ImgDownloadActivity
import com.yijunkuaidiandian.chat.R
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PictureDownloadTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun startPicture(index: Int): ImgDownloadActivity {
        ImgDownloadActivity.start(host, index)
        return Robolectric.buildActivity(ImgDownloadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun startDownloadSavesThePictureThroughMediaStore() {
        val picture = startPicture(2)
        assertEquals("人生", picture.binding.title.text.toString())
        assertEquals("——曾虚白", picture.binding.author.text.toString())

        val resolver = shadowOf(picture.contentResolver)
        // With the next id at 0, the first insert returns the Uri ending in 1, which is the one
        // registered on the next line.
        resolver.setNextDatabaseIdForInserts(0)
        val saved = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        picture.binding.startDownload.performClick()
        assertEquals("下载中", picture.binding.startDownload.text.toString())
        idleUntil { picture.binding.startDownload.text == "下载成功" }

        // single fails if the download inserted no row, or more than one.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("photograph.jpg", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        // The saved file must be the resource's bytes unchanged.
        val expected = picture.resources.openRawResource(R.mipmap.down_two_img).use { it.readBytes() }
        assertArrayEquals(expected, saved.toByteArray())
    }

    @Test
    fun anIndexOutsideTheFiveKeepsTheLayout() {
        // Index 5 is past the five pictures, so the layout's own title and empty text stay.
        val picture = startPicture(5)
        assertEquals("美图", picture.binding.title.text.toString())
        assertEquals("", picture.binding.content.text.toString())
    }
}
