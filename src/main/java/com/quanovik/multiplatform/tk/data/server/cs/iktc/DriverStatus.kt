package com.quanovik.multiplatform.tk.data.server.cs.iktc

/** The state word and alert timeout a channel reports. */
typealias DriverStatus = ping.model.CSResultPing
