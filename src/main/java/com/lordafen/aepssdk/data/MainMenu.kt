package com.lordafen.aepssdk.data

/**
 * drawable is the name of a drawable resource, looked up when the item is shown.
 */
data class MainMenu(val name: String, val drawable: String)
