/*
 * Stand-in for the OSS object-storage server, which cannot be had here: a small HTTP server that
 * serves a local folder as one bucket to the real OSS SDK. ListObjects (path style,
 * GET /<bucket>?prefix=&marker=&max-keys=) answers the matching keys, sorted, and GetObject
 * (GET /<bucket>/<key>) the file's bytes, or 404 NoSuchKey.
 */
package ossserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class LocalOssServer(private val bucket: String, private val root: File, port: Int) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    /**
     * Any method reads the object, and no signature or Expires is checked, unlike OSS, where PUT
     * writes an object and an expired signed address is refused.
     */
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val name = path.substringBefore("/")
        when {
            name != bucket -> answer(exchange, 404, error("NoSuchBucket", name))
            "/" !in path -> list(exchange)
            else -> {
                val key = path.substringAfter("/")
                val file = File(root, key)
                if (file.isFile) answer(exchange, 200, file.readBytes(), "application/octet-stream")
                else answer(exchange, 404, error("NoSuchKey", key))
            }
        }
    }

    /**
     * The delimiter parameter is ignored, so keys in sub-folders come back flat with no
     * CommonPrefixes, unlike OSS.
     */
    private fun list(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val prefix = query["prefix"] ?: ""
        val marker = query["marker"] ?: ""
        val maxKeys = query["max-keys"]?.toInt() ?: 1000
        val keys = root.walk().filter { it.isFile }.map { it.relativeTo(root).invariantSeparatorsPath }
            .filter { it.startsWith(prefix) && it > marker }.sorted().toList()
        val page = keys.take(maxKeys)
        val truncated = keys.size > maxKeys
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>")
            .append(escape(bucket)).append("</Name><Prefix>").append(escape(prefix)).append("</Prefix><MaxKeys>")
            .append(maxKeys).append("</MaxKeys><IsTruncated>").append(truncated).append("</IsTruncated>")
        if (truncated) xml.append("<NextMarker>").append(escape(page.last())).append("</NextMarker>")
        page.forEach { xml.append("<Contents><Key>").append(escape(it)).append("</Key><Size>").append(File(root, it).length()).append("</Size></Contents>") }
        answer(exchange, 200, xml.append("</ListBucketResult>").toString().toByteArray())
    }

    private fun error(code: String, resource: String) =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$code</Code><Message>$code</Message><Resource>${escape(resource)}</Resource></Error>".toByteArray()

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun answer(exchange: HttpExchange, status: Int, body: ByteArray, type: String = "application/xml") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }
}
