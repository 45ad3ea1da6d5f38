/*
 * Puts the code input layout in a full-width bottom dialog and exposes both, so callers wire
 * confirm and show it.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Activity
import com.torteren.secondmoveliveproject.databinding.DialogCodeInputBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CodeInputDialog(act: Activity) {
    val binding = DialogCodeInputBinding.inflate(act.layoutInflater)
    val dialog = DialogHelper.createDialog(binding.root)
}
