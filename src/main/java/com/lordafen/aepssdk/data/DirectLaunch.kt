package com.lordafen.aepssdk.data

/**
 * When isDirectLaunch is true, the menu opens the screen of action as soon as the banks are in.
 */
class DirectLaunch(val isDirectLaunch: Boolean, val action: MenuAction)
