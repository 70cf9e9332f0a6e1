/*
 * Downloads an image into public Downloads storage, returning early when b_2.i fails or SavedImage
 * reports the file as already saved. On Android 11 and above it hands a request to the system
 * DownloadManager, passing the site cookies, title, description, MIME type and destination path.
 * On older versions it fetches the file itself with OkHttp, and SavedImage writes the response and
 * registers it in the MediaStore. A helper also sorts HTTP method names into GET/HEAD versus
 * everything else.
 */
package app.download

import one.furaffnoc.android.common.services.Logger
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.util.Log
import android.webkit.MimeTypeMap
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import glide.options.AndroidCookieStore
import core.AppServices
import app.imagecache.SavedImage
import java.io.IOException
import kotlinx.coroutines.flow.internal.b_2
import network.ClientRequest
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

abstract class BaseDownloader {
    companion object {
        @JvmStatic
        fun downloadFile(
            original: String,
            name: String,
            rating: String,
            author: String,
            viewSrc: String,
        ) {
            val context = AppServices.applicationContext
            // Nothing is downloaded when b_2.i(context) returns false.
            if (!b_2.i(context)) return
            val savedImage = SavedImage(original, name, rating, author, viewSrc)
            // The SavedImage built from the five arguments supplies the title, category, folder
            // and file name used below, and a positive isSaved check stops a second download.
            if (savedImage.isSaved()) return
            //Android 11 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // toHttpUrl throws IllegalArgumentException if original is not a valid http or
                // https URL, so a malformed address fails here before any request is built.
                val uri = Uri.parse(ClientRequest.toSiteBase(original.toHttpUrl()).toString())
                val request = DownloadManager.Request(uri)

                // Set cookies
                val cookieJar =
                    PersistentCookieJar(
                        SetCookieCache(),
                        AndroidCookieStore(AppServices.applicationContext),
                    )
                // Set request headers
                request.apply {
                    addRequestHeader("User-Agent", "Fur Affinity NOC")
                    // DownloadManager makes the request outside this app's HTTP client, so the
                    // stored cookies for the site URL have to be copied into an explicit header.
                    val cookies = cookieJar.loadForRequest(ClientRequest.toSiteBase(original.toHttpUrl()))
                    // Produces "a=1; b=2" for two cookies, or an empty header value when none are
                    // stored.
                    addRequestHeader("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" })
                    setTitle(savedImage.title)
                    setDescription(savedImage.categoryName)
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    // The extension is read from the URL path, so ".../x.png" gives "png" and then
                    // "image/png"; an unknown extension leaves mimeType null.
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(original)
                    val mimeType =
                        MimeTypeMap
                            .getSingleton()
                            .getMimeTypeFromExtension(fileExtension)
                    setMimeType(mimeType)
                    setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        "/${savedImage.getFolderPath()}/${savedImage.getFileName()}",
                    )
                }
                val downloadManager =
                    AppServices.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // enqueue returns an id at once, and the transfer continues in the system service.
                val ref = downloadManager.enqueue(request)
                Log.d("downloadManager", "id $ref")
            } else {
                // Before Android 11
                val client = OkHttpClient()
                val request = Request.Builder().url(ClientRequest.toSiteBase(original.toHttpUrl())).build()
                val response: Response? =
                    try {
                        // execute blocks until the response arrives; a non-2xx status is thrown
                        // and then caught below, which turns the result into null.
                        with(client.newCall(request).execute()) {
                            if (!isSuccessful) throw IOException("Unexpected code $this")
                            this
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                // When the request failed, nothing is written to disk.
                if (response != null) {
                    val dir = savedImage.directory
                    // Missing parent folders are created before the file is written.
                    if (!dir.exists()) dir.mkdirs()
                    savedImage.writeResponse(response)
                    savedImage.addToMediaStore(AppServices.applicationContext)
                }
            }
        }

        // True for every method other than GET and HEAD
        @JvmStatic
        fun isUnsafeMethod(method: String): Boolean = method != "GET" && method != "HEAD"
    }
}
