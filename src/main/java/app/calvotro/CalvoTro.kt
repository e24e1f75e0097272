/*
 * Drives one encrypted, checksummed packet session with a remote device over a Socket. The
 * constructor starts a background receiver that decrypts each frame, checks its header CRC16,
 * device id and body CRC32, and publishes the result to a shared flow of incoming packets. Ping,
 * plain send, send with receipt and the keep-alive watchdog of the interaction flow all go through
 * sendPacket, which numbers, signs and encrypts the packet. Receipts reach sendWithRetries only
 * while the flow from startInteractionWithPult is being collected, because that collector
 * completes the pending waiter. Instances come only from create, which validates arguments and
 * connects first; close cancels the receiver and closes the socket.
 */
package app.calvotro

import checksum.Crc16
import checksum.Crc32
import codec.Encoder
import codec.PacketBuffer
import codec.decodeHex
import codec.nextRequestId
import codec.nextSequence
import com.quanovik.multiplatform.library.cs.base.exception.SocketClosedException
import com.quanovik.multiplatform.tk.data.server.cs.exception.CSSocketTimeoutException
import com.quanovik.multiplatform.tk.data.server.cs.exception.DriverIKtcConnectionFailException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds
import logging.AppLogger
import ping.model.CSResultPing
import transport.Socket
import transport.SocketConnector

/**
 * Instances exist only through create, and constructing one starts the receiver loop on the socket
 * at once.
 */
class CalvoTro private constructor(
    private val protocolType: Int,
    private val transport: Socket,
    private val cipher: Encoder,
    private val uidDevice: UInt,
    private val sessionKey: ByteArray,
    private val deviceKey: ByteArray,
) {

    /**
     * Last id issued by sendWithRetries; advanced only while holding mutex.
     */
    private var requestId: UInt = 0u

    /**
     * While true, sendPacket reports success without sending anything, and the receiver discards
     * every frame it reads.
     */
    private var connectLimitForce: Boolean = false
    fun isConnectLimitForce(): Boolean {
        return connectLimitForce
    }
    fun getProtocolType() = protocolType
    fun getHost() = transport.remoteHost
    fun getPort() = transport.port

    fun setConnectLimitForce(new: Boolean) {
        this.connectLimitForce = new
    }

    /**
     * Owns the receiver loop started in init; close cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Last sequence number used. It is read and advanced only under sequenceMutex, because ping,
     * send and the watchdog can call sendPacket concurrently.
     */
    private var sequence: UShort = 0u

    private val sequenceMutex = Mutex()

    /**
     * Created with no replay and no buffer. A packet emitted while nobody collects is dropped, and
     * the receiver's emit waits until all current collectors have received the packet.
     */
    private val incomingPackets = MutableSharedFlow<ReceiverPacketIKtc>()
    /**
     * Waiter of the in-flight sendWithRetries call; the interaction collector passes it the id of
     * each receipt packet.
     */
    private var pendingReply: ReplyWaiter? = null

    /**
     * Serializes sendWithRetries, so only one request at a time waits for a receipt.
     */
    private val mutex = Mutex()

    init {
        scope.launch(CoroutineName("CalvoTro[${transport.name()}]")) {
            log("receiverScope launch start")
            try {
                while (true) {
                    ensureActive()
                    try {
                        log("receiver bytes...")
                        // Bridges the callback-based receive into a suspension; a transport error
                        // is rethrown here and handled by the catch below. Because
                        // suspendCoroutine is not cancellable, cancelling scope affects this loop
                        // only after the transport calls back.
                        val bytes = suspendCoroutine<ByteArray?> { continuation ->
                            transport.receive(
                                { continuation.resume(it) },
                                { continuation.resumeWithException(it) },
                            )
                        }
                        // A null read is not treated as an error: the loop pauses 2000 ms and then
                        // reads again.
                        if (bytes == null) {
                            log("receiver bytes nil, wait 2 sec, continue...")
                            delay(2000L)
                            continue
                        }
                        // In forced-limit mode the frame just read is discarded; the catch below
                        // treats this exception like a timeout, so reading continues.
                        if (isConnectLimitForce()) {
                            log("receiver pkt error: connectLimit force")
                            throw CSSocketTimeoutException()
                        }
                        log("receiver bytes size=${bytes.size}")
                        // Frames that fail any check decode to null and are dropped without
                        // notice.
                        val pkt = decodeBytes(bytes, uidDevice, cipher, sessionKey, deviceKey)
                        if (pkt != null) {
                            incomingPackets.emit(pkt)
                        }
                    } catch (e: Exception) {
                        log("launch receiver bytes e=$e")
                        // Timeouts keep the loop running and cancellation ends it. Any other error
                        // ends the loop only if the socket is already closed; otherwise the next
                        // read is attempted.
                        if (e is CSSocketTimeoutException) continue
                        if (e is CancellationException) throw e
                        if (transport.isClosed) break
                    }
                }
            } finally {
                log("receiverScope launch finally, перед закрытием сокета...")
                // close also cancels scope, the scope this coroutine runs in; the check avoids
                // closing a transport that is already closed.
                if (transport.isClosed.not()) {
                    close()
                }
            }
        }
    }

    private fun log(summary: String) {
        AppLogger.logger.log("CalvoTro[${transport.name()}]::$summary")
    }

    /**
     * Returns null when attempts fail with ordinary exceptions. A cancellation is rethrown,
     * including the TimeoutCancellationException raised when the outer limit of twice
     * pingTimeoutMillis expires. With 1000 ms, each attempt gets 1050 ms and the whole ping 2000
     * ms, so at most two attempts start.
     */
    suspend fun sendPing(pingTimeoutMillis: Long): CSResultPing? {
        log("startReceiverSocket[PING]")
        val attemptTimeout = pingTimeoutMillis
        return try {
            withTimeout(attemptTimeout * 2) {
                pingReply(pingTimeoutMillis)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    // Repeats the ping until a reply comes or the outer timeout cancels it
    private suspend fun CoroutineScope.pingReply(pingTimeoutMillis: Long): CSResultPing {
        while (true) {
            // The outer timeout also arrives as a TimeoutCancellationException, which the handler
            // below swallows; this check then ends the loop, because the enclosing scope is
            // cancelled.
            ensureActive()
            try {
                return withTimeout(pingTimeoutMillis + 50) {
                    // The reply collector is started before the request is sent, because
                    // incomingPackets keeps no replay and a reply emitted with no subscriber would
                    // be lost.
                    val reply = async {
                        log("receiver [PING]...")
                        val pkt = incomingPackets.first()
                        log("receiver [PING]; pkt = $pkt")
                        // If the first packet is of another type, this cast fails; the failure
                        // reaches the generic catch and a new attempt starts.
                        pkt as ReceiverPacketIKtc.Internal
                        CSResultPing(pkt.state, pkt.timeout, null)
                    }
                    sendPacket(Request.InternalRequest(false))
                    reply.await()
                }
            } catch (e: CancellationException) {
                // Only the per-attempt timeout leads to a retry; any other cancellation
                // propagates.
                if (e !is TimeoutCancellationException) throw e
            } catch (e: Exception) {
                // next attempt
            }
        }
    }

    /**
     * Reports whether the transport accepted the packet; no receipt is awaited.
     */
    suspend fun send(payload: Request.DataBody): Boolean {
        if (transport.isClosed) throw SocketClosedException()
        return sendPacket(Request.DataRequest(payload)).isSuccess
    }

    // Up to 3 attempts of 3 seconds each, every one waiting for the receipt of the request
    suspend fun sendWithRetries(payload: Request.DataBody): Boolean {
        mutex.withLock {
            if (transport.isClosed) throw SocketClosedException()
            // The id is taken once per call, so all three attempts carry the same id, while
            // sendPacket gives each one a fresh sequence.
            val id = nextRequestId(requestId).also { requestId = it }
            val request = Request.DataWithReceipt(id.toInt(), payload)
            val waiter = ReplyWaiter(id)
            // Published before sending, so a receipt that arrives quickly can still reach this
            // waiter.
            pendingReply = waiter
            repeat(3) {
                // A timeout yields null and starts the next attempt. A send failure yields false,
                // which is returned at once without a retry. A closed socket throws out of the
                // whole call.
                val delivered = withTimeoutOrNull(3.seconds) {
                    if (transport.isClosed) throw SocketClosedException()
                    if (sendPacket(request).isSuccess) {
                        waiter.await()
                        true
                    } else {
                        false
                    }
                }
                // This return leaves the function from inside repeat and withLock, both inline, so
                // the lock is released on this path too.
                if (delivered != null) return delivered
            }
            return false
        }
    }

    /**
     * Builds the 16-byte header and a body with a CRC32 trailer, encrypts both, and waits for the
     * transport's completion callback. Errors from building, encrypting and sending come back as a
     * failed Result rather than being thrown.
     */
    private suspend fun sendPacket(
        request: Request,
    ): Result<Unit> {
        log("pkt sending... $request")
        // In forced-limit mode nothing is sent and no sequence number is consumed.
        if (connectLimitForce) {
            return Result.success(Unit)
        }
        val currentSequence = sequenceMutex.withLock { nextSequence(sequence).also { sequence = it } }
        val sendResult = SendResult(
            currentSequence,
            try {
                // header: random value, device id, sequence, type, body length, CRC16
                val header = PacketBuffer.allocate(16, false)
                    .putUInt((0L..UInt.MAX_VALUE.toLong()).random().toUInt())
                    .putUInt(uidDevice)
                    .putUShort(currentSequence)
                    .putShort(request.type)
                    .putShort(request.length)
                // The CRC16 covers the first 14 header bytes, from the random value through the
                // body length, and fills offsets 14–15, where decodeBytes reads it back.
                val signedHeader = header.putUShort(Crc16.calculate(header.array().copyOf(14)))
                // The four extra bytes hold the CRC32 trailer after the request's body; length 20
                // gives a 24-byte buffer.
                val body = PacketBuffer.allocate(request.length.toInt() + 4, false)
                request.write(body)
                val signedBody = body.putInt(Crc32.calculate(body.array().copyOf(body.size() - 4)))
                // The body is encrypted with deviceKey and takes the plaintext header as an extra
                // input, the same pairing decodeBytes uses to decrypt it. The header is encrypted
                // separately with sessionKey and goes first on the wire.
                val encryptedBody = cipher.encrypt(signedBody.array(), deviceKey, signedHeader.array())
                val packet = cipher.encrypt(signedHeader.array(), sessionKey, null) + encryptedBody
                // An exception thrown synchronously by send becomes a resumption with that
                // exception, so it reaches the surrounding catch just like a callback error.
                suspendCoroutine<Unit> { continuation ->
                    try {
                        transport.send(packet) { error ->
                            if (error == null) {
                                continuation.resume(Unit)
                            } else {
                                continuation.resumeWithException(error)
                            }
                        }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                    }
                }
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            },
        )
        // The new sequence is reserved before sending and kept even when sending failed, so a
        // failed packet's number is not reused.
        return sendResult.result
            .onFailure { log("send failure: $it") }
            .onSuccess { log("send success") }
    }

    /**
     * Called by users of the class, by the receiver's finally block, and by create when the caller
     * is cancelled before it receives the instance.
     */
    fun close() {
        scope.cancel()
        transport.close()
    }

    /**
     * Returns a cold flow; each collection starts its own watchdog and its own subscription to
     * incomingPackets. The flow ends only with an error or cancellation. Both providers are read
     * at the start of each watchdog round, so new values apply from the next round.
     */
    fun startInteractionWithPult(
        delayForNextTestMillisProvider: () -> Long,
        delayForRetryTestMillisProvider: () -> Long,
    ): Flow<InteractionEvent> = flow {
        try {
            coroutineScope {
                log("startReceiverSocket")
                var waitingJob: Job? = null

                // Sends an internal packet and waits for a reply; a second unanswered round throws
                fun startWaiting(withDelay: Boolean, throwIfConnectFail: Boolean = false) {
                    waitingJob = launch {
                        val nextTestDelay = delayForNextTestMillisProvider()
                        val replyDelay = delayForRetryTestMillisProvider()
                        if (withDelay) {
                            log("receiverWaiting sendPkt(delay $nextTestDelay)")
                            delay(nextTestDelay)
                        } else {
                            log("receiverWaiting sendPkt(no delay)")
                        }
                        // The result is ignored; a failed send shows up only as a round that gets
                        // no reply.
                        sendPacket(Request.InternalRequest(true))
                        log("receiverWaiting, wait reply $replyDelay sec")
                        delay(replyDelay)
                        log("receiverWaiting, wait reply 10 sec complete. throwIfConnectFail = $throwIfConnectFail")
                        // Throwing from this child fails the surrounding coroutineScope, which
                        // cancels the collect below and makes the flow rethrow this exception to
                        // its collector.
                        if (throwIfConnectFail) {
                            throw DriverIKtcConnectionFailException()
                        }
                        // The second round has no initial delay. With a next-test delay of 30000
                        // and a retry delay of 10000, a device silent from the start fails the
                        // flow after about 30000 + 10000 + 10000 ms.
                        startWaiting(withDelay = false, throwIfConnectFail = true)
                    }
                }

                startWaiting(true)
                try {
                    log("receiver pkt...")
                    incomingPackets.collect { pkt ->
                        try {
                            log("receiver pkt = $pkt")
                            // Receipts are matched against a waiter only here, so sendWithRetries
                            // gets confirmation only while this flow is collected; packets of
                            // unknown types are ignored.
                            when (pkt) {
                                is ReceiverPacketIKtc.Data -> emit(
                                    InteractionEvent.Data(pkt.payload)
                                )
                                is ReceiverPacketIKtc.Internal -> {
                                    // Any Internal packet counts as a reply: the running watchdog
                                    // is dropped, and a fresh one with the full delay replaces it.
                                    waitingJob?.cancel()
                                    pkt.timeout?.let { emit(InteractionEvent.Timeout(it)) }
                                    emit(InteractionEvent.State(pkt.state))
                                    startWaiting(true)
                                }
                                is ReceiverPacketIKtc.Receipt -> pendingReply?.complete(pkt.id)
                                else -> {}
                            }
                        } catch (e: Exception) {
                            // A packet whose handling fails is logged and skipped, so one bad
                            // packet does not end the collection; cancellation still propagates.
                            if (e is CancellationException) throw e
                            log("receiver pkt error: $e")
                        }
                    }
                } catch (e: Exception) {
                    // Only CSSocketTimeoutException is absorbed here. After the short pause,
                    // coroutineScope still waits for a running watchdog child before the flow
                    // completes.
                    if (e !is CSSocketTimeoutException) {
                        log("receiver e=$e")
                        throw e
                    }
                    log("receiver timeout")
                    delay(100L)
                }
            }
        } catch (e: Exception) {
            log("startInteractionWithPult e=$e")
            throw e
        }
    }

    companion object {

        suspend fun create(
            protocol: Int,
            connector: SocketConnector,
            uidDevice: Int,
            host: String,
            port: Int,
            portOverride: Int?,
            sessionKey: String,
            deviceKey: String,
        ): CalvoTro {
            AppLogger.logger.log("CalvoTro::create: uidDevice=$uidDevice; host=$host; port=$port")
            // Each failed check throws IllegalArgumentException before any connection is
            // attempted.
            require(uidDevice > 0) { "Некорректный идентификатор устройства" }
            require(port in 1..0xFFFF) { "Некорректный порт" }
            if (portOverride != null) {
                require(portOverride in 1..0xFFFF) { "Некорректный порт" }
            }
            require(host.isNotEmpty()) { "Некорректный адрес" }
            // Both keys must be exactly 32 characters; decodeHex turns them into bytes only after
            // the connection succeeds.
            require(sessionKey.length == 32) { "Некорректный пультовой ключ шифрования" }
            require(deviceKey.length == 32) { "Некорректный device ключ шифрования" }
            // Bridges the connector's callback: an error, a socket, or neither each leads to
            // exactly one resumption.
            return suspendCancellableCoroutine { continuation ->
                connector.connect(host, port.toUShort(), portOverride?.toUShort()) { socket, error ->
                    if (error != null) {
                        continuation.resumeWithException(RuntimeException(error))
                    } else if (socket != null) {
                        try {
                            // Set before the driver is built, since its constructor starts reading
                            // at once.
                            socket.setTimeout(15000L)
                            val driver = CalvoTro(
                                protocolType = protocol,
                                transport = socket,
                                cipher = Encoder(),
                                uidDevice = uidDevice.toUInt(),
                                sessionKey = sessionKey.decodeHex(),
                                deviceKey = deviceKey.decodeHex(),
                            )
                            // If the caller was cancelled meanwhile, this handler closes the
                            // driver, so its socket and receiver do not outlive the failed create.
                            continuation.resume(driver) { cause ->
                                AppLogger.logger.log("CalvoTroIKtc create process. Cancel: $cause")
                                driver.close()
                            }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }
                    } else {
                        continuation.resumeWithException(RuntimeException("Неизвестная ошибка"))
                    }
                }
            }
        }
    }

    /**
     * Maps the header's type field to a packet reader; for any other type decodeBytes drops the
     * frame.
     */
    private fun parserFor(type: UShort): ((PacketBuffer) -> ReceiverPacketIKtc)? = when (type.toInt()) {
        0 -> { buffer -> ReceiverPacketIKtc.Internal.read(buffer) }
        1 -> { buffer -> ReceiverPacketIKtc.Data.read(buffer) }
        3 -> { buffer -> ReceiverPacketIKtc.Receipt.read(buffer) }
        else -> null
    }

    /**
     * Turns one received frame into a packet. It returns null when the frame is too short, has an
     * unknown type, is for another device, is shorter than its stated length, or fails a checksum.
     */
    private suspend fun decodeBytes(
        bytes: ByteArray,
        uidDevice: UInt,
        cipher: Encoder,
        sessionKey: ByteArray,
        deviceKey: ByteArray,
    ): ReceiverPacketIKtc? = withContext(Dispatchers.IO) {
        // 32 bytes is the smallest frame accepted: the 16-byte encrypted header plus at least 16
        // bytes of body.
        if (bytes.size < 32) return@withContext null
        val header = PacketBuffer.wrap(cipher.decrypt(bytes.copyOf(16), sessionKey, null), false)
        // the stored header checksum is compared only when the whole header does not checksum to zero
        if (Crc16.calculate(header.array()) != 0.toUShort()) {
            val headerCrc = header.shortAt(14)
            if (Crc16.calculatePrefix(header.array(), header.size() - 2) != headerCrc) return@withContext null
        }
        val parser = parserFor(header.shortAt(10)) ?: return@withContext null
        // Read as unsigned, so a field of 0xFFFF means 65535 rather than -1.
        val length = header.getShort(12).toUShort().toInt()
        // The stated length must fit in the bytes after the header; a 40-byte frame allows at most
        // 24.
        if (length > bytes.size - header.size()) return@withContext null
        if (header.getUInt(4) != uidDevice) return@withContext null
        val encryptedBody = bytes.copyOfRange(16, bytes.size)
        // copyOf(length + 4) keeps the body and its 4-byte CRC and drops anything after them;
        // limit(length) then bounds the parser to the body.
        val body = PacketBuffer.wrap(
            cipher.decrypt(encryptedBody, deviceKey, header.array()).copyOf(length + 4),
            false,
        ).limit(length)
        // Reads the CRC32 trailer stored at offset length, for example bytes 20–23 when length is
        // 20.
        val bodyCrc = body.getInt(length)
        if (Crc32.calculatePrefix(body.array(), length) != bodyCrc) return@withContext null
        // Rewinds to the start of the body, so the parser reads from offset 0.
        body.rewind()
        parser(body)
    }
}
