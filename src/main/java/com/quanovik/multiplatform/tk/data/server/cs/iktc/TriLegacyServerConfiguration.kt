package com.quanovik.multiplatform.tk.data.server.cs.iktc

import ping.model.ConnectInfoList

/** An IKTC server: the device uid, its 32-hex-digit key, and the channels, main channel first. */
data class TriLegacyServerConfiguration(
    val uid: Int,
    val key: String,
    val channels: List<ConnectInfoList.ConnectInfo>,
)
