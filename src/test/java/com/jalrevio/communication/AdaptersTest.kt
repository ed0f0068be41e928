/*
 * Checks two list adapters by drawing them in a real RecyclerView. shown attaches a linear layout
 * manager, submits the items, idles the looper so the list diff lands, then measures and lays out
 * so the rows exist as children. Each test reads the row views and clicks a row to see which item
 * the adapter reports.
 */
package com.jalrevio.communication

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrevio.communication.devotional.Attachment
import com.jalrevio.*
import com.jalrevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    private fun <T> shown(adapter: ListAdapter<T, *>, items: List<T>) = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, rows change in place at once, so the children read right after
        // layout are the final ones.
        itemAnimator = null
        this.adapter = adapter
        adapter.submitList(items)
        idle()
        // measure(0, 0) is UNSPECIFIED on both axes. The fixed 1000 by 2000 layout then has room
        // for every row here, so child index equals item index.
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    @Test
    fun attachmentRowsShowTheirNameAndReportTheirItem() {
        var clicked: Attachment? = null
        val items = listOf(Attachment(1, "culto.pdf", "u1"), Attachment(2, "escala.pdf", "u2"))
        val list = shown(AttachmentAdapter(object : AttachmentAdapter.ClickInterface {
            override fun onAttachmentClick(attachment: Attachment) { clicked = attachment }
        }), items)
        assertEquals("escala.pdf", list.getChildAt(1).findViewById<TextView>(R.id.arquivo).text.toString())
        // A click on the whole second row must report items[1] itself.
        list.getChildAt(1).performClick()
        assertEquals(items[1], clicked)
    }

    @Test
    fun communicationRowsShowPlainTextAndReportTheirKey() {
        var clicked: String? = null
        val items = listOf(CommListData.ItemList("a", "Culto", "<p><b>Domingo</b> às 18h</p>", listOf("culto"), null, "12/12"),
            CommListData.ItemList("b", "Retiro", "<i>Inscrições</i>", null, null, "13/12"))
        val list = shown(BaseCommAdapter(object : BaseCommAdapter.ClickInterface {
            override fun onItemClicked(primaryKey: String) { clicked = primaryKey }
        }), items)
        // Reads the four text views of the first row, trimmed. It is a lambda so it can be read
        // again after the list changes.
        val texts = { listOf(R.id.title, R.id.descriptionLargeComponent, R.id.tags, R.id.date).map { list.getChildAt(0).findViewById<TextView>(it).text.toString().trim() } }
        // Example: the description "<p><b>Domingo</b> às 18h</p>" must show as "Domingo às 18h",
        // and the tags ["culto"] as "#culto".
        assertEquals(listOf("Culto", "Domingo às 18h", "#culto", "12/12"), texts())
        // The click here is on the second row's image, and the adapter must report that row's key,
        // "b".
        list.getChildAt(1).findViewById<android.view.View>(R.id.cardImage).performClick()
        assertEquals("b", clicked)
        val adapter = list.adapter as BaseCommAdapter
        adapter.submitList(listOf(CommListData.ItemList("a", "Ceia")))
        // submitList computes its diff off the main thread, so the test polls until the current
        // list has one item instead of idling once.
        waitUntil { adapter.currentList.size == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Key "a" rebinds the same row with only a title, so description, tags and date must be
        // cleared rather than keep the earlier values.
        assertEquals(listOf("Ceia", "", "", ""), texts())
    }
}
