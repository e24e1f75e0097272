package com.quanovik.multiplatform.tk.data.server.cs.iktc

import app.calvotro.CalvoTro
import app.calvotro.InteractionEvent
import app.calvotro.Payload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import logging.AppLogger

/**
 * The server's data packets while the link with it runs, kept alive by an internal packet every
 * 10 s that must be answered within 10 s. The flow ends when the link fails.
 */
val CalvoTro.payloads: Flow<Payload.DataPayload>
    get() = startInteractionWithPult({ 10_000L }, { 10_000L })
        .filterIsInstance<InteractionEvent.Data>()
        .map { it.payload }
        .catch { AppLogger.log("CSManager::link ${getHost()}:${getPort()} ended: $it") }
