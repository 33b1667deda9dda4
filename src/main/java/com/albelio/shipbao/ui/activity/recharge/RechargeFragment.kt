/*
 * Lets the user top up a balance in one of two ways: through a payment page opened in
 * WebAppActivity, or through a QR code shown inside this fragment. Both ways send the same
 * "member_balance_add" request with a different payment_code. On success, each passes the returned
 * id to startPaymentPolling, which starts a chain of result queries; each not-yet-paid reply
 * schedules the next query on mainHandler. The QR way also runs a countdown that shows an expiry
 * overlay, and tapping that overlay requests a fresh code. The flags polling and timerRunning, the
 * orderId and the pending runnable are shared by these paths, and onDestroy clears all of them.
 */
package com.albelio.shipbao.ui.activity.recharge

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.albelio.shipbao.App
import com.albelio.shipbao.R
import com.albelio.shipbao.Utils.StringUtil
import com.albelio.shipbao.Utils.UserUtil
import com.albelio.shipbao.Utils.http.BaseObserver
import com.albelio.shipbao.Utils.http.BodyUtil
import com.albelio.shipbao.Utils.http.HttpUtil
import com.albelio.shipbao.Utils.http.RxSchedulers
import com.albelio.shipbao.model.OnlineRecharge
import com.albelio.shipbao.model.RechargeResult
import com.albelio.shipbao.ui.activity.WebAppActivity

class RechargeFragment : Fragment() {

    /**
     * The timer writes to tvCountdown once a second and shows the expiry overlay when it ends.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from start() until onFinish or cancelCountdown; startCountdown reads it to cancel an
     * older timer first.
     */
    private var timerRunning = false
    /**
     * Holds only the most recent delayed poll, so that stopPolling can remove that exact instance
     * from mainHandler.
     */
    private var pollingRunnable: Runnable? = null

    /**
     * Gate checked before each query, on each reply and before each reschedule; clearing it ends
     * the chain at whichever step it is in.
     */
    private var polling = false

    /**
     * Id of the order being polled, replaced by startPaymentPolling; replies for any other id are
     * ignored.
     */
    private var orderId: String? = null

    /**
     * Bound to the main looper, so delayed polls run on the UI thread where their callbacks touch
     * views and the activity.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // --- 二维码倒计时 ---
    private fun startCountdown(seconds: Int) {
        // Without this, two timers would both write tvCountdown and the older one could show the
        // overlay early.
        if (timerRunning) {
            cancelCountdown()
        }
        // The timeout is in seconds; a timeout of 0 (for example when the response data is null)
        // makes the timer finish at once and show the expired state.
        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: with 60 s, the first tick sees about 59 998 ms, and
                // 59 998 / 1000 + 1 = 60.
                val remainSecond = (millisUntilFinished / 1000) + 1
                view?.findViewById<TextView>(R.id.tvCountdown)?.text = "二維碼有效期為${remainSecond}S"
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                timerRunning = false
                view?.findViewById<TextView>(R.id.tvCountdown)?.text = "二維碼已失效"
                // The overlay's click listener in bindListeners asks for a new QR code.
                view?.findViewById<FrameLayout>(R.id.layoutExpired)?.visibility = View.VISIBLE
            }
        }.start()
        timerRunning = true
    }

    /**
     * 启动轮询
     */
    private fun enablePolling() {
        polling = true
        pollRechargeStatus()
    }

    /**
     * 停止轮询
     */
    private fun stopPolling() {
        polling = false
        // Removes only a poll still waiting in the queue; a query already sent is dropped later by
        // the polling check in checkRechargeResult.
        pollingRunnable?.let { mainHandler.removeCallbacks(it) }
        pollingRunnable = null
    }

    private fun cancelCountdown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
            timerRunning = false
        }
    }

    private fun finishWebAppActivities() {
        // If the application object is not App, no WebAppActivity is closed.
        val app = requireActivity().application as? App
            ?: return
        // Matching uses the exact class name string, so subclasses of WebAppActivity are not
        // matched.
        app.finishActivitiesWhere { activity ->
            // 判断这个 activity 是不是 WebAppActivity
            activity.javaClass.name == "com.albelio.shipbao.ui.activity.WebAppActivity"
        }
    }

    private fun hideLoading() {
        (requireActivity() as? BaseActivity)?.hideLoading()
    }

    private fun showLoading() {
        (requireActivity() as? BaseActivity)?.showLoading()
    }

    private fun showToast(msg: String) {
        (requireActivity() as? BaseActivity)?.showToast(msg)
    }

    /**
     * Each read creates a new Runnable, which is why schedulePolling stores the instance it posts.
     */
    private val pollTask: Runnable
        get() = Runnable { pollRechargeStatus() }

    /**
     * 执行一次轮询，查询结果
     */
    private fun pollRechargeStatus() {
        // Stops the chain silently when polling was turned off or the host activity is finishing
        // or destroyed.
        if (!polling) return
        val activity = activity
        if (activity != null && activity.isFinishing) return
        if (activity != null && activity.isDestroyed) return

        // Without an order id there is nothing to query and no further poll is scheduled.
        val orderId = this.orderId ?: return

        // 调用接口查询结果
        checkRechargeResult(orderId) { success, _ ->
            // A reply of an earlier QR code's chain is dropped; the current chain polls on its own.
            if (orderId != this.orderId) return@checkRechargeResult
            if (success) {
                // 充值成功 → 停止轮询，关闭页面
                UserUtil.user.isNeedRefresh = true
                showToast("充值成功！")
                stopPolling()
                finishWebAppActivities()
                // Closes the host activity after the payment page activities.
                this.activity?.finish()
            } else {
                // 未成功 → 2 秒后再次轮询
                schedulePolling()
            }
        }
    }

    private fun submitAppRecharge() {
        showLoading()
        // The amount is sent as the raw field text, without parsing or range checks.
        val bodyUtil = BodyUtil().method("member_balance_add")
            .addData("amount", requireView().findViewById<EditText>(R.id.mEtValue).text.toString())
            .addData("payment_code", "appa")

        HttpUtil.getInstance().accountRechargeOnline(bodyUtil.build())
            .compose(RxSchedulers.httpCompose())
            .subscribe(object : BaseObserver<OnlineRecharge>(requireContext()) {
                override fun onReturnError(msg: String, data: OnlineRecharge?) {
                    super.onReturnError(msg, data)
                    hideLoading()
                }

                override fun onSuccess(msg: String, data: OnlineRecharge?) {
                    hideLoading()
                    // Opens the payment page with an empty URL if the response has none; polling
                    // starts only when an id came back.
                    WebAppActivity.start(requireActivity(), data?.payment_url ?: "")
                    data?.id?.let { startPaymentPolling(it) }
                }
            })
    }

    private fun submitQrRecharge() {
        showLoading()
        val bodyUtil = BodyUtil().method("member_balance_add")
            .addData("amount", requireView().findViewById<EditText>(R.id.mEtValue).text.toString())
            .addData("payment_code", "fpsqrcode")

        HttpUtil.getInstance().accountRechargeOnline(bodyUtil.build())
            .compose(RxSchedulers.httpCompose())
            .subscribe(object : BaseObserver<OnlineRecharge>(requireContext()) {
                override fun onReturnError(msg: String, data: OnlineRecharge?) {
                    super.onReturnError(msg, data)
                    hideLoading()
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(msg: String, data: OnlineRecharge?) {
                    hideLoading()
                    val btn = requireView().findViewById<Button>(R.id.btnQrSubmit)
                    // Stays disabled until afterTextChanged sees a non-empty amount; the expiry
                    // overlay still allows a new request.
                    btn.isEnabled = false
                    requireView().findViewById<FrameLayout>(R.id.layoutExpired).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutQr).visibility = View.VISIBLE
                    // Shows the amount as currently typed, followed by HKD.
                    requireView().findViewById<TextView>(R.id.tvAmount).text = "${requireView().findViewById<EditText>(R.id.mEtValue).text} HKD"
                    Glide.with(requireContext()).load(data?.qrcode).into(requireView().findViewById<ImageView>(R.id.ivQrcode))
                    // Restarting the countdown cancels any earlier timer, so each new code gets
                    // its own full timeout.
                    startCountdown(data?.timeout ?: 0)
                    // startPaymentPolling replaces the previous order's chain with one for the new
                    // code.
                    data?.id?.let { startPaymentPolling(it) }
                }
            })
    }

    private fun bindListeners() {
        // The online tab starts selected; each tab click flips both selection states and swaps the
        // two layouts.
        requireView().findViewById<LinearLayout>(R.id.tabOnline).isSelected = true
        requireView().findViewById<LinearLayout>(R.id.tabOnline).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.tabOnline).isSelected = true
            requireView().findViewById<LinearLayout>(R.id.tabOffline).isSelected = false
            requireView().findViewById<LinearLayout>(R.id.layoutOnline).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutOffline).visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.tabOffline).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.tabOnline).isSelected = false
            requireView().findViewById<LinearLayout>(R.id.tabOffline).isSelected = true
            requireView().findViewById<LinearLayout>(R.id.layoutOnline).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutOffline).visibility = View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.btnAppSubmit).setOnClickListener {
            // Only empty input is rejected here; any other text is sent as typed.
            if (StringUtil.isEmpty(requireView().findViewById<EditText>(R.id.mEtValue))) {
                showToast("請輸入充值金額")
            } else {
                submitAppRecharge()
            }
        }

        requireView().findViewById<Button>(R.id.btnQrSubmit).setOnClickListener {
            if (StringUtil.isEmpty(requireView().findViewById<EditText>(R.id.mEtValue))) {
                showToast("請輸入充值金額")
            } else {
                submitQrRecharge()
            }
        }

        requireView().findViewById<EditText>(R.id.mEtValue).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Only ever re-enables the QR button; nothing in this listener disables it again.
                if (!StringUtil.isEmpty(requireView().findViewById<EditText>(R.id.mEtValue))) {
                    requireView().findViewById<Button>(R.id.btnQrSubmit).isEnabled = true
                }
            }
        })

        // Same check as the QR button, so an expired code can be replaced without any other
        // change.
        requireView().findViewById<FrameLayout>(R.id.layoutExpired).setOnClickListener {
            if (StringUtil.isEmpty(requireView().findViewById<EditText>(R.id.mEtValue))) {
                showToast("請輸入充值金額")
            } else {
                submitQrRecharge()
            }
        }
    }

    /**
     * Sends one "member_balance_topup_query" for the given id; the callback gets true with the
     * data, or false with null.
     */
    private fun checkRechargeResult(orderId: String, callback: (Boolean, RechargeResult?) -> Unit) {
        HttpUtil.getInstance().queryRechargeResult(
            BodyUtil()
                .method("member_balance_topup_query")
                .addData("id", orderId)
                .build()
        )
            .compose(RxSchedulers.httpCompose())
            .subscribe(object : BaseObserver<RechargeResult>(requireContext()) {
                // Any onSuccess response is passed on as paid; onReturnError is passed on as not
                // yet paid, which schedules another poll. A reply that arrives after polling stopped
                // or the fragment left its activity is dropped.
                override fun onSuccess(msg: String, data: RechargeResult?) {
                    if (polling && activity != null && !activity!!.isFinishing) callback(true, data)
                }

                override fun onReturnError(msg: String, data: RechargeResult?) {
                    if (polling && activity != null && !activity!!.isFinishing) callback(false, null)
                }
            })
    }

    /**
     * 延迟后再次轮询
     */
    private fun schedulePolling() {
        // Polls every 2000 ms until a paid reply, stopPolling or onDestroy ends the chain.
        if (!polling) return
        pollingRunnable = pollTask
        mainHandler.postDelayed(pollingRunnable!!, 2000)
    }

    /**
     * Calling stopPolling first removes the previous chain's pending poll before orderId changes,
     * so only one chain is queued at a time.
     */
    fun startPaymentPolling(orderId: String) {
        stopPolling()
        this.orderId = orderId
        enablePolling()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here; the container is used only for layout parameters.
        return inflater.inflate(R.layout.fragment_online_recharge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners need the inflated view, which requireView returns only from this point on.
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
        stopPolling()
        // Clears any runnable left on mainHandler, including one posted by an earlier chain.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
