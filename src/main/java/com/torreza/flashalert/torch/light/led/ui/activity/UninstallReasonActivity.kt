/*
 * Shows a list of uninstall reasons with a free-text row, keeps the last reason the user picked or
 * typed, and lets the user leave for the system app details screen only once a reason exists. The
 * adapter callbacks set in initAdapter write the reason field, and the uninstall button reads it.
 * Cancel returns to HomeActivity in a fresh task.
 */
package com.torreza.flashalert.torch.light.led.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.base.BaseActivity
import com.torreza.flashalert.torch.light.led.databinding.ActivityUninstallReasonBinding
import com.torreza.flashalert.torch.light.led.ui.adapter.UninstallReasonAdapter
import com.torreza.flashalert.torch.light.led.utils.Util
import com.nlbn.ads.util.AppOpenManager

class UninstallReasonActivity : BaseActivity<ActivityUninstallReasonBinding>() {
    override fun setViewBinding(): ActivityUninstallReasonBinding {
        return ActivityUninstallReasonBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: UninstallReasonAdapter

    /**
     * Holds the latest reason from either a list tap or typed text. While it is still empty, the
     * uninstall button shows a warning instead of opening settings.
     */
    private var reason = ""


    override fun initData() {
    }

    override fun initView() {
        initAdapter()
    }

    private fun initAdapter() {
        adapter = UninstallReasonAdapter()
        adapter.data = Util.getListReason(this)
        binding.rcvReason.hasFixedSize()
        binding.rcvReason.adapter = adapter

        adapter.onItemClicked = { reasonData ->
            reason = reasonData
            Log.d("dncReason", "onItemClicked: $reasonData")
        }

        // Typed text overwrites an earlier list choice, and a later list tap overwrites typed
        // text, so the last action wins.
        adapter.onTypeReason = { reasonData ->
            reason = reasonData
            Log.d("dncReason", "onTypeReason: $reasonData")
        }
    }

    override fun initListeners() {
        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.btnUninstall.setOnClickListener {
            startSettingSystem()
        }

        binding.btnCancel.setOnClickListener {
            startHome()
        }

        // Tapping the bare background hides the soft keyboard that the typed-reason field may have
        // opened.
        binding.root.setOnClickListener {
            Util.hideKeyboard(this)
        }
    }

    private fun startHome() {
        // NEW_TASK with CLEAR_TASK starts HomeActivity as the root of a new task. finishAffinity
        // then also closes this activity and any below it in the current task.
        val homeIntent = Intent(this, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        startActivity(homeIntent)
        finishAffinity()
    }

    private fun startSettingSystem() {
        if (reason.isNotEmpty()) {
            // Called just before leaving for the app details page of this package, which is where
            // Android offers the uninstall action.
            AppOpenManager.getInstance().disableAppResume()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${packageName}")
            startActivity(intent)
        } else {
            Toast.makeText(this, getString(R.string.txt_warning_pick_reason), Toast.LENGTH_SHORT).show()
        }
    }
}
