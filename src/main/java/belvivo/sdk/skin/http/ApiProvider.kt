/*
 * Builds one shared QueryApi on first call, under double-checked locking; the first baseCap passed
 * is used and later values are ignored.
 */
package belvivo.sdk.skin.http

import com.belvivo.rxretrofit.RetrofitClient

object ApiProvider {

    private var mAPI: QueryApi? = null

    fun server(baseCap: String): QueryApi {
        if (mAPI == null) {
            synchronized(this) {
                if (mAPI == null) {
                    mAPI = RetrofitClient.getInstance().create(baseCap, QueryApi::class.java)
                }
            }
        }
        return mAPI!!
    }

}
