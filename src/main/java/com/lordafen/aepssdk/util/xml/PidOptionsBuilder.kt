package com.lordafen.aepssdk.util.xml

/**
 * Builds the PID_OPTIONS XML of an RD service capture request from the options set on it.
 */
class PidOptionsBuilder {
    var env = ""
    var fCount = ""
    var iCount = ""
    var format = ""
    var posh = ""
    var timeout = ""
    var wadh = ""

    fun build(): String =
        "<PidOptions ver=\"1.0\"><Opts env=\"$env\" fCount=\"$fCount\" iCount=\"$iCount\" format=\"$format\"" +
            " pidVer=\"2.0\" timeout=\"$timeout\" wadh=\"$wadh\" posh=\"$posh\"/></PidOptions>"
}
