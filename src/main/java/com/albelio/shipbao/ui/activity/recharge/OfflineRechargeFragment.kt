/*
 * Lets a user submit an offline account recharge with photo proof. initViews wires a photo grid
 * whose first cell opens the system picker, bank and type dialogs, and a submit button, and picked
 * images land in photoItems behind an empty placeholder at index 0. submitRecharge copies the
 * paths after that placeholder and checks the text field and photo count. It then converts each
 * image to Base64 off the main thread into imageMsgs, and uploadRecharge posts them with fields
 * chosen by payType and bankId. Loading is shown before conversion and hidden when the request
 * returns.
 */
package com.albelio.shipbao.ui.activity.recharge

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import com.albelio.shipbao.R
import com.albelio.shipbao.Utils.Base64Util
import com.albelio.shipbao.Utils.ConstanceUtil
import com.albelio.shipbao.Utils.ImageSelectUtils
import com.albelio.shipbao.Utils.StringUtil
import com.albelio.shipbao.Utils.http.BaseObserver
import com.albelio.shipbao.Utils.http.BodyUtil
import com.albelio.shipbao.Utils.http.HttpUtil
import com.albelio.shipbao.Utils.http.RxSchedulers
import com.albelio.shipbao.model.ImagesMsg
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter
import com.albelio.shipbao.widget.WrapHeightGridView
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.Observable
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

class OfflineRechargeFragment : Fragment() {

    companion object {
        /**
         * TYPE_BANK matches index 0 of the R.array.order_type choices, and every other index takes
         * the non-bank branch.
         */
        private const val TYPE_BANK = 0
    }

    /**
     * Grid data where index 0 is always the empty add-photo cell and the real cache paths follow
     * it.
     */
    private val photoItems = ArrayList<String>()
    /**
     * Rebuilt on each submit as photoItems without the placeholder.
     */
    private val uploadPaths = ArrayList<String>()
    /**
     * Filled on the background thread by submitRecharge and read by uploadRecharge, so the upload
     * must start only after conversion completes.
     */
    private val imageMsgs = ArrayList<ImagesMsg>()
    /**
     * Set by showTypeDialog to the chosen index, and it decides which fields uploadRecharge sends.
     */
    private var payType = TYPE_BANK
    /**
     * Overwritten in initViews with the first bank's code and again on each bank choice, and sent
     * as bank_id only in bank mode.
     */
    private var bankId = "123-456789-000"

    private lateinit var photoLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var photoAdapter: PhotoGvAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_offline_recharge, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Only images are offered, and the launcher set up in initViews caps the selection at five.
     */
    private fun launchPhotoPicker() {
        photoLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // The first grid cell is the "add photo" placeholder
        photoItems.add("")
        photoAdapter = PhotoGvAdapter(photoItems, requireContext(), null)
        requireView().findViewById<WrapHeightGridView>(R.id.gv_photo).adapter = photoAdapter
        // Only the placeholder cell at position 0 reacts, so tapping an already chosen photo does
        // nothing here.
        requireView().findViewById<WrapHeightGridView>(R.id.gv_photo)
            .setOnItemClickListener { _, _, position, _ ->
                if (position == 0) {
                    launchPhotoPicker()
                }
            }
        photoLauncher = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(5)
        ) { uris ->
            if (uris.isNullOrEmpty()) {
                // A cancelled pick leaves the earlier selection intact.
                return@registerForActivityResult
            }
            // A new pick replaces the old one rather than appending, so picking three images gives
            // ["", a, b, c] whatever was there before.
            photoItems.clear()
            photoItems.add("")
            photoItems.addAll(
                ImageSelectUtils.copyUrisToCache(requireContext(), uris)
            )
            photoAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            submitRecharge()
        }

        requireView().findViewById<TextView>(R.id.tv_bank).setOnClickListener {
            showBankDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_type).setOnClickListener {
            showTypeDialog()
        }

        // Starts on the first bank so bankId and the labels agree before the bank dialog is ever
        // opened.
        val bank = ConstanceUtil.BANK_LIST[0]
        requireView().findViewById<TextView>(R.id.tv_bank_name).text = bank.name
        requireView().findViewById<TextView>(R.id.tv_bank_code).text =
            getString(R.string.bank_account) + bank.code
        requireView().findViewById<TextView>(R.id.tv_company_name).text =
            getString(R.string.company_name) + bank.company
        bankId = bank.code
    }

    @SuppressLint("SetTextI18n")
    private fun showBankDialog() {
        // The dialog index maps straight back into BANK_LIST, so names keep the list's order.
        val names = ConstanceUtil.BANK_LIST.map { it.name }
        AlertDialog.Builder(requireContext()).setTitle(R.string.select_bank)
            .setItems(names.toTypedArray()) { _, which ->
                val bank = ConstanceUtil.BANK_LIST[which]
                requireView().findViewById<TextView>(R.id.tv_bank_name).text = bank.name
                requireView().findViewById<TextView>(R.id.tv_bank_code).text =
                    getString(R.string.bank_account) + bank.code
                requireView().findViewById<TextView>(R.id.tv_company_name).text =
                    getString(R.string.company_name) + bank.company
                bankId = bank.code
            }.show()
    }

    @SuppressLint("CheckResult")
    private fun submitRecharge() {
        // Removing index 0 relies on the placeholder always sitting first in photoItems, so ["",
        // a, b] becomes [a, b].
        uploadPaths.clear()
        uploadPaths.addAll(photoItems)
        // Drop the "add photo" placeholder
        uploadPaths.removeAt(0)

        val value = requireView().findViewById<TextInputEditText>(R.id.et_value).text.toString()
        // The same field holds an amount or an order id depending on payType, and either way it
        // must be non-empty with at least one photo.
        if (StringUtil.isEmpty(value)) {
            showMessage(getString(R.string.charge_order_num_cannot_empty))
        } else if (uploadPaths.isEmpty()) {
            showMessage(getString(R.string.must_upload_photo))
        } else {
            showLoading()
            // Base64 encoding runs inside the Observable so RxSchedulers.compose() can move it off
            // the main thread, and the subscriber then starts the upload.
            Observable.create<Any> { emitter ->
                imageMsgs.clear()
                for (path in uploadPaths) {
                    // A failed image is logged, a toast is posted to the UI thread and the loop
                    // goes on, so the upload still runs with the images that converted.
                    try {
                        val base64 = Base64Util.bitmapToString(path)
                        imageMsgs.add(ImagesMsg(base64, "jpg"))
                    } catch (e: Exception) {
                        Log.e("OfflineRecharge", "图片转换失败: ${e.localizedMessage}")
                        requireActivity().runOnUiThread { showMessage("图片添加失败！") }
                    }
                }
                emitter.onNext(emitter)
                emitter.onComplete()
            }.compose(RxSchedulers.compose()).subscribe {
                uploadRecharge()
            }
        }
    }

    private fun showTypeDialog() {
        AlertDialog.Builder(requireContext()).setTitle(R.string.select_bussiness_type)
            .setItems(R.array.order_type) { _, which ->
                payType = which
                // Animates the show and hide of ll_two and tv_notice below.
                TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.ll_one), AutoTransition())
                // Bank mode shows the bank details block and asks for an amount, while the other
                // mode hides it, shows the notice and asks for an order number.
                if (payType == TYPE_BANK) {
                    requireView().findViewById<TextView>(R.id.tv_type)
                        .setText(R.string.by_bank)
                    requireView().findViewById<TextView>(R.id.tv_value)
                        .setText(R.string.enter_charge_valus)
                    requireView().findViewById<LinearLayout>(R.id.ll_two).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_notice).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_type)
                        .setText(R.string.by_alpay)
                    requireView().findViewById<TextView>(R.id.tv_value)
                        .setText(R.string.enter_charge_order_num)
                    requireView().findViewById<LinearLayout>(R.id.ll_two).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_notice).visibility = View.VISIBLE
                }
            }.show()
    }

    /**
     * These helpers do nothing when the host activity is not a BaseActivity.
     */
    private fun showLoading() {
        (requireActivity() as? BaseActivity)?.showLoading()
    }

    private fun hideLoading() {
        (requireActivity() as? BaseActivity)?.hideLoading()
    }

    private fun showMessage(msg: String) {
        (requireActivity() as? BaseActivity)?.showToast(msg)
    }

    private fun uploadRecharge() {
        showLoading()
        val builder = BodyUtil()
        // Images are always sent. Bank mode adds amount, bank_id and payment code "bk", and the
        // other mode adds order_id and "ap".
        builder.method("member_balance_add")
            .addData("images", imageMsgs)
        if (payType == TYPE_BANK) {
            builder.addData(
                "amount", requireView().findViewById<TextInputEditText>(R.id.et_value).text.toString()
            ).addData("bank_id", bankId).addData("payment_code", "bk")
        } else {
            builder.addData(
                "order_id", requireView().findViewById<TextInputEditText>(R.id.et_value).text.toString()
            ).addData("payment_code", "ap")
        }
        HttpUtil.getInstance().accountRecharge(builder.build())
            .compose(RxSchedulers.httpCompose())
            .subscribe(object : BaseObserver<String>(requireContext()) {
                override fun onReturnError(msg: String, data: String?) {
                    super.onReturnError(msg, data)
                    // Loading is cleared on a server error so the user can edit and submit again.
                    hideLoading()
                }

                override fun onSuccess(msg: String, data: String?) {
                    hideLoading()
                    showMessage(msg)
                    // On success the server message is shown and the host activity is closed.
                    requireActivity().finish()
                }
            })
    }
}
