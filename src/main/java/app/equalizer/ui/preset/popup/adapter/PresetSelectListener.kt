/*
 * Adapts the kind adapter's generic row-selection callback into a preset-specific one, so popup
 * rows report the picked preset by its position.
 */
package app.equalizer.ui.preset.popup.adapter

import app.ui.kinds.KindAdapter

/**
 * Told which preset row of the popup was picked.
 */
interface PresetSelectListener : KindAdapter.OnKindSelectedListener {
    fun onPresetSelected(position: Int)

    override fun onKindSelected(position: Int) = onPresetSelected(position)
}
