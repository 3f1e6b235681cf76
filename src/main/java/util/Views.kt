@file:JvmName("ViewExtensions")

package util

import android.view.View
import app.util.ViewsKt

/**
 * app.util.ViewsKt.setOnClick as the extension the Kotlin screens call.
 */
fun View.setOnClick(onClick: (View) -> Unit) = ViewsKt.setOnClick(this, onClick)
