/*
 * Application entry point that sets up the global context, push messaging and logging, and tracks
 * activities through lifecycle callbacks. Created activities are held as weak references, which
 * finishActivitiesWhere and onActivityDestroyed prune. On API 35 and later, each started
 * activity's content root gets system-bar insets applied as padding.
 */
package com.albelio.shipbao

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.jpush.android.api.JPushInterface
import com.albelio.shipbao.Utils.ConstanceUtil
import com.albelio.shipbao.ui.activity.MainActivity
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class App : Application() {
    /**
     * Weak references stop this list from keeping activities alive. The copy-on-write list allows
     * lifecycle callbacks to change it while finishActivitiesWhere iterates.
     */
    private val activityRefs = CopyOnWriteArrayList<WeakReference<Activity>>()

    /**
     * Gathers entries to drop during the loop and removes them all afterwards. For example, three
     * refs, one cleared and one matching the predicate, leave a single entry.
     */
    fun finishActivitiesWhere(predicate: (Activity) -> Boolean) {
        val toRemove = mutableListOf<WeakReference<Activity>>()
        activityRefs.forEach { ref ->
            val activity = ref.get()
            if (activity == null) {
                toRemove.add(ref)
                return@forEach
            }
            if (predicate(activity)) {
                // The activity is not finished again if it is already finishing or destroyed, but
                // its reference is still dropped.
                if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
                toRemove.add(ref)
            }
        }
        activityRefs.removeAll(toRemove)
    }

    override fun onCreate() {
        super.onCreate()
        ConstanceUtil.APP_CONTEXT = applicationContext
        // Initialize JPush
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        JPushInterface.resumePush(this)

        // 初始化 Logger

        // 使用 logger 格式器
        val loggerFormat = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)  // 关掉线程信息
            .tag("main")
            .methodCount(1)
            .build()

        Logger.addLogAdapter(ForcedLogTree(loggerFormat))

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 记录当前 Activity
                activityRefs.add(WeakReference(activity))
            }
            override fun onActivityStarted(activity: Activity) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
                // Returns quietly when the content view has no first child.
                val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: return
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // 本应用内的非主界面留出状态栏高度
                    val topPadding = if (activity.javaClass == MainActivity::class.java || !activity.javaClass.packageName.startsWith("com.albelio.shipbao")) {
                        // 主界面及非本应用包的界面顶部不留空
                        0
                    } else {
                        // 其余应用界面设置顶部 padding
                        systemBars.top
                    }
                    // Left, right and bottom insets always become padding. Only the top depends on
                    // the activity check above.
                    view.setPadding(systemBars.left, topPadding, systemBars.right, systemBars.bottom)
                    // Passes the same insets on to the rest of the dispatch.
                    insets
                }
            }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Also clears out any references whose activities have already been collected.
                activityRefs.removeAll { it.get() == null || it.get() == activity }
            }
        })
    }
}
