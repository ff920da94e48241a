/*
 * Base for fragments backed by a view binding: subclasses supply the binding and the view setup,
 * and the base hooks both into the fragment lifecycle. onCreateView stores the binding and returns
 * its root, and then onViewCreated calls initView, so initView can use binding. mContext is only
 * set between onAttach and onDetach.
 */
package com.torreza.flashalert.torch.light.led.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment <T : ViewBinding> : Fragment() {
    var mContext: Context? = null
    protected lateinit var binding: T
    abstract fun getViewBinding(): T
    abstract fun initView()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Null while the fragment is detached, or when the host is not an AppCompatActivity.
     */
    val contextActivity: AppCompatActivity?
        get() = mContext as? AppCompatActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater and container are not passed on, so getViewBinding must inflate its own
        // binding. Reading binding before this line throws, since it is lateinit.
        binding = getViewBinding()

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
