/*
 * A bottom sheet with two buttons, camera and then gallery, built in code with no layout file.
 * Each button first closes the sheet and then calls the matching method of the listener given to
 * the constructor.
 */
package com.jalrevio.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrevio.ui.R

/**
 * Offers the camera and the gallery as the source of an image and tells [listener] which was
 * chosen.
 */
class ImageSourcePickerBottomSheet(private val listener: BottomSheetListenerInterface) : BottomSheetDialogFragment() {

    /**
     * Receives the choice; what happens after it is up to the implementer.
     */
    interface BottomSheetListenerInterface {
        fun getCameraSource()
        fun getGalleryResource()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(option(R.string.camera) { listener.getCameraSource() })
            addView(option(R.string.galeria) { listener.getGalleryResource() })
        }

    private fun option(text: Int, onChosen: () -> Unit) = Button(requireContext()).apply {
        setText(text)
        setOnClickListener {
            // Dismissing first means the sheet is already gone by the time the listener opens
            // anything else.
            dismiss()
            onChosen()
        }
    }

    /**
     * A fixed tag, so the fragment manager can find the sheet by it.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, "ImageSourcePickerBottomSheet")
}
