package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBinding
import com.tutk.kalay2.base.BaseViewModel
import util.ReflectionFactory
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's fragments, like BaseActivity: the binding and view model come from the two type
 * arguments of the concrete subclass. onViewCreated wires the view model's toasts and API errors
 * (handed to the hosting screen's table) and runs the hooks observeViewModel, initData, initView
 * and setupViews in that order.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    private var viewBinding: VB? = null

    val mViewBinding: VB get() = viewBinding!!
    val binding: VB get() = viewBinding!!

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ReflectionFactory.createViewModel(type, this)
    }

    val mViewModel: VM get() = viewModel

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val inflated = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        viewBinding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.toastMessage.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        viewModel.apiErrors.asLiveData().observe(viewLifecycleOwner) { (activity as? BaseView)?.handleApiError(it) }
        lifecycle.addObserver(viewModel)
        observeViewModel()
        initData()
        initView()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(viewModel)
        viewBinding = null
    }

    open fun observeViewModel() {}
    open fun initData() {}
    open fun initView() {}
    open fun setupViews() {}
}
