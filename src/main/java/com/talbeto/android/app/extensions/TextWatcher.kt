/*
 * Attaches a TextWatcher to an EditText that hands the whole current text to body on every change.
 */
package com.talbeto.android.app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * @Des: 通用TextWatch监听
 */
fun EditText.addTextWatcher(body: (key: String) -> Unit) {

    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Only this callback reports, and it runs before afterTextChanged; the other two callbacks
        // are left empty.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            body.invoke(s.toString())
        }

    })

}
