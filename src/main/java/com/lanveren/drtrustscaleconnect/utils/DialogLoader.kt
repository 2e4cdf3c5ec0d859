/*
 * Builds one untitled progress dialog in the constructor, with a transparent window background and
 * an indeterminate bar, then shows and hides that same instance on request. A BadTokenException on
 * show, thrown when the window is no longer valid, is caught and printed.
 */
package com.lanveren.drtrustscaleconnect.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.lanveren.drtrustscaleconnect.R

class DialogLoader(private val context: Context) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var dialog: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null

    init {
        initDialog()
    }

    @SuppressLint("InflateParams")
    private fun initDialog() {
        dialog = AlertDialog.Builder(context)
        val dialogView: View = layoutInflater.inflate(R.layout.layout_progress_dialog, null)
        dialog!!.setView(dialogView)
        // Back presses and outside touches cannot close it, so hideProgressDialog is the only way
        // to dismiss it.
        dialog!!.setCancelable(false)

        val progressBar: ProgressBar =
            dialogView.findViewById<ProgressBar>(R.id.dialog_progressBar) as ProgressBar
        progressBar.isIndeterminate = true

        alertDialog = dialog!!.create()
        alertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showProgressDialog() {
        try {
            alertDialog!!.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    fun hideProgressDialog() {
        try {
            // The ?. call does nothing while alertDialog is null, and any exception from dismiss
            // is only printed.
            alertDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
