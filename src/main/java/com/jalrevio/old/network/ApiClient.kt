/*
 * Sends every request the app makes to its server and maps the answers. Bodies go out as JSON, a
 * success is parsed into the requested type, and a refusal becomes ApiException. The work runs on
 * the IO dispatcher, so callers may start requests from the main thread.
 */
package com.jalrevio.old.network

import com.google.gson.Gson
import com.jalrevio.old.utils.extensions.BuildConfigInfo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** A request the server refused, with the server's message when it sent one. */
class ApiException(message: String?) : Exception(message)

/** The app's one client of its server: JSON over HTTP, to BuildConfigInfo's domain by default. */
class ApiClient @Inject constructor(private val buildConfigInfo: BuildConfigInfo) {

    /**
     * The only field read from a refusal's JSON; an answer of any other shape leaves it null.
     */
    private class ErrorBody(val message: String? = null)

    /** A GET, or a POST of [body]; throws ApiException when refused, IOException when unreachable. */
    suspend fun <T> request(
        path: String,
        type: Class<T>,
        body: Any? = null,
        baseUrl: String = buildConfigInfo.domain
    ): T = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(baseUrl + path)
        /**
         * A body makes the request a POST; without one, the builder's default GET is sent.
         */
        if (body != null) request.post(gson.toJson(body).toRequestBody(JSON))
        /**
         * use closes the response, so the connection is released even when parsing throws.
         */
        http.newCall(request.build()).execute().use { response ->
            val text = response.body!!.string()
            if (!response.isSuccessful)
                // For example, a 400 whose body is {"message":"x"} throws ApiException("x"), while
                // a body that isn't JSON gives a null message.
                throw ApiException(runCatching { gson.fromJson(text, ErrorBody::class.java).message }.getOrNull())
            gson.fromJson(text, type)
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /**
         * One OkHttpClient and one Gson are shared by every instance, so connections are pooled
         * across requests.
         */
        private val http = OkHttpClient()
        private val gson = Gson()
    }
}
