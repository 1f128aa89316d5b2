// Stand-in for the catalogue's media host, which cannot be had: a small HTTP server on the loopback
// interface that serves the files under stubs/ (the placeholder media stubs/media/charging.gif and
// charging.mp4, one solid colour each) at their relative paths, e.g. GET /media/charging.gif.
// start() points the setting (system property) "media.host", against which the app resolves the
// catalogue's relative media URLs, at it, unless that setting is already given.
package mediahost

import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

object MediaHost {
    private var server: ServerSocket? = null

    /** Starts the server once (port from the setting "media.port", else any free one) and gives its address. */
    @Synchronized
    fun start(root: File = File("stubs")): String {
        val socket = server ?: ServerSocket(System.getProperty("media.port", "0").toInt(), 50, InetAddress.getLoopbackAddress()).also {
            server = it
            thread(isDaemon = true, name = "media-host") {
                while (true) {
                    val client = try { it.accept() } catch (e: IOException) { break }
                    thread(isDaemon = true) { serve(client, root.canonicalFile) }
                }
            }
        }
        val address = "http://" + socket.inetAddress.hostAddress + ":" + socket.localPort + "/"
        if (System.getProperty("media.host") == null) System.setProperty("media.host", address)
        return address
    }

    private fun serve(client: Socket, root: File): Unit = client.use {
        val input = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val request = input.readLine()?.split(" ") ?: return
        while (!input.readLine().isNullOrEmpty()) { /* headers */ }
        val file = File(root, request.getOrElse(1) { "" }.substringBefore('?').trimStart('/')).canonicalFile
        val output = client.getOutputStream()
        if (request[0] != "GET" || !file.isFile || !file.path.startsWith(root.path + File.separator)) {
            output.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val type = when (file.extension) { "gif" -> "image/gif"; "mp4" -> "video/mp4"; else -> "application/octet-stream" }
        output.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length() +
            "\r\nConnection: close\r\n\r\n").toByteArray())
        file.inputStream().use { it.copyTo(output) }
        output.flush()
    }
}
