/*
 * Turns RD service replies into SDK objects. A private root step parses the text and accepts it
 * only under the expected root tag. The public parsers then copy attributes and child text into
 * DeviceInfo or CaptureResponse. rawDataOf prepares PID XML for sending by stripping the
 * whitespace between tags.
 */
package com.lordafen.aepssdk.util.xml

import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import org.w3c.dom.Element
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

/**
 * Reads the XML an RD service answers with. Each parse gives null when the text is blank, is no
 * XML or has another root element.
 */
class XmlParser {

    fun parseRdService(xml: String): Element? = root(xml, "RDService")

    fun parseDeviceInfo(xml: String?): DeviceInfo? = root(xml, "DeviceInfo")?.let { element ->
        DeviceInfo().apply {
            // DOM getAttribute returns an empty string for a missing attribute, so these fields
            // become "" rather than null.
            dpId = element.getAttribute("dpId")
            rdsId = element.getAttribute("rdsId")
            rdsVer = element.getAttribute("rdsVer")
            dc = element.getAttribute("dc")
            mi = element.getAttribute("mi")
            mc = element.getAttribute("mc")
        }
    }

    fun parseCaptureResponse(xml: String?): CaptureResponse? {
        // A capture reply whose root is not PidData gives null. Inside it, a missing child only
        // leaves that value null.
        val pidData = root(xml, "PidData") ?: return null
        val data = child(pidData, "Data")
        val response = CaptureResponse(
            child(pidData, "Skey")?.textContent,
            child(pidData, "Hmac")?.textContent,
            data?.textContent,
            data?.getAttribute("type")
        )
        response.errInfo = child(pidData, "Resp")?.getAttribute("errInfo")
        child(pidData, "DeviceInfo")?.let {
            response.dpID = it.getAttribute("dpId")
            response.rdsID = it.getAttribute("rdsId")
            response.rdsVer = it.getAttribute("rdsVer")
            response.dc = it.getAttribute("dc")
            response.mi = it.getAttribute("mi")
            response.mc = it.getAttribute("mc")
        }
        return response
    }

    private fun root(xml: String?, name: String): Element? {
        // Null, empty or whitespace-only input returns null before any parser is made.
        if (xml.isNullOrBlank()) return null
        return try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(InputSource(StringReader(xml.trim()))).documentElement
                .takeIf { it.tagName == name }
        } catch (e: Exception) {
            // Any parse or configuration error is swallowed here and reported as null, the same as
            // a wrong root tag.
            null
        }
    }

    /**
     * getElementsByTagName searches all descendants, not just direct children, so this returns the
     * first match in document order, or null when there is none.
     */
    private fun child(parent: Element, name: String): Element? =
        parent.getElementsByTagName(name).item(0) as Element?

    companion object {
        /**
         * The PID XML as sent to the server: on one line, with no blanks between its elements.
         */
        fun rawDataOf(xml: String?): String? = xml?.trim()?.replace(Regex(">\\s+<"), "><")
    }
}
