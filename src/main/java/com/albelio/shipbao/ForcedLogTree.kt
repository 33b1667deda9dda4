/*
 * Logger adapter that accepts every message and rewrites it to ERROR priority before handing it to
 * the standard Android adapter.
 */
package com.albelio.shipbao

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy

class ForcedLogTree(formatStrategy: FormatStrategy) : AndroidLogAdapter(formatStrategy) {
    override fun isLoggable(priority: Int, tag: String?): Boolean = true

    override fun log(priority: Int, tag: String?, message: String) {
        // 强制使用 ERROR 级别输出
        super.log(Log.ERROR, tag, message)
    }
}
