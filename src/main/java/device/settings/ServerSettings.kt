/*
 * Keeps server connection settings in a key-value storage and republishes storage change
 * notifications as a stream of key strings. The first init coroutine opens a storage subscription
 * only while the event flow has collectors, and the second collector answers "type_tk" changes by
 * calling resetConfiguration. The auth token, type, protocol, server info, alternative channel and
 * server info cache are read once at construction, kept in memory and written back to storage. The
 * other properties read or write storage on every access. Since the class's own collector stays
 * active once started, the subscription normally stays open for the life of the instance.
 */
package device.settings

import channel.AlternativeChannel
import connection.ConnectionType
import connection.UseProtocol
import connection.toConnectionType
import connection.toInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import logging.AppLogger
import persistence.SettingsStorage
import persistence.Subscription
import server.dto.ServerInfo

class ServerSettings(
  private val storage: SettingsStorage
) {
  /**
   * With no replay and a buffer of 100 that drops the oldest entry, tryEmit never suspends.
   * Collectors that join late miss earlier keys, and a collector that falls more than 100 keys
   * behind loses the oldest ones.
   */
  private val serverEvents = MutableSharedFlow<String>(
    replay = 0,
    extraBufferCapacity = 100,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val events: SharedFlow<String> = serverEvents.asSharedFlow()
  private val json = Json { ignoreUnknownKeys = true }

  init {
    GlobalScope.launch {
      // The storage subscription is kept only while the events have collectors
      var sub: Subscription? = null
      serverEvents
        .subscriptionCount
        .collect { count ->
          when (count) {
            // When the last collector leaves, the subscription is cancelled and cleared, so the
            // next collector opens a new one instead of reusing a cancelled one.
            0 -> {
              sub?.cancel()
              sub = null
            }
            else -> if (sub == null) {
              // tryEmit is passed as the change callback, so storage notifications are pushed into
              // the buffered flow without suspending.
              sub = storage.subscribe(serverEvents::tryEmit)
            }
          }
        }
    }

    GlobalScope.launch {
      events.collect { key ->
        when (key) {
          "type_tk" -> resetConfiguration()
        }
      }
    }
  }

  object BatteryDefaults {
    /**
     * Evaluated once, when the object is first used, from the default connection type.
     */
    private val isStandardDefault = ConnectionType.defaultType() == ConnectionType.STATIC
    fun isBatteryControlDefault(): Boolean = isStandardDefault
  }

  /**
   * A failed read yields null. The setter writes only on change and ignores storage errors, so
   * memory can then differ from storage.
   */
  var serverAuthToken: String? = try {
    storage.getString("server_authtoken")
  } catch (e: Exception) {
    null
  }
    set(value) {
      if (field != value) {
        field = value
        try {
          storage.putStringOrNull("server_authtoken", value)
        } catch (e: Exception) {
          // storage errors are ignored
        }
      }
    }

  var type: ConnectionType = storage.getInt("type_tk")
    ?.toConnectionType()
    ?: ConnectionType.defaultType()
    set(newValue) {
      // The equality check skips the write and also the change to controlBatteryUse below.
      if (field == newValue) return
      field = newValue
      storage.putInt("type_tk", newValue.toInt())
      // Switching to STATIC persists controlBatteryUse = true, and MOBILE persists false. Any
      // other type leaves the stored value as it is.
      when (field) {
        ConnectionType.STATIC -> controlBatteryUse = true
        ConnectionType.MOBILE -> controlBatteryUse = false
        else -> {}
      }
    }

  /**
   * Stored code 1 or 2 selects a protocol. A missing key or any other number gives null.
   */
  var protocol: UseProtocol? = when (storage.getInt("use_protocol_cs")) {
    1 -> UseProtocol.IKTC
    2 -> UseProtocol.ITAB
    else -> null
  }
    set(value) = value.let { new ->
      if (field == new) return@let
      field = new
      // A null protocol is written as null through putIntOrNull.
      storage.putIntOrNull("use_protocol_cs", new.let {
        when (it) {
          null -> null
          UseProtocol.IKTC -> 1
          UseProtocol.ITAB -> 2
        }
      })
    }

  var serverInfo: ServerInfo? = try {
    storage.getString("server_info")
      ?.let {
        AppLogger.log("CROSS_P::serverinfo:: json loaded")
        // Stored as a one-element JSON list, and only the first element is used. An empty list or
        // a decode failure gives null.
        json.decodeFromString(ListSerializer(ServerInfo.Companion.serializer()), it).firstOrNull() as ServerInfo?
      }
  } catch (e: Exception) {
    null
  }
    /**
     * The lock is on this instance, the same lock as resetConfiguration, whose assignment
     * re-enters the lock from the same thread.
     */
    @Synchronized set(value) {
      AppLogger.log("CROSS_P::set serverinfo")
      if (field == value) {
        AppLogger.log("CROSS_P:: old equals new")
        return
      }

      AppLogger.log("CROSS_P:: old non equals new")
      field = value

      try {
        storage.putStringOrNull(
          "server_info",
          value?.let { json.encodeToString(ListSerializer(ServerInfo.Companion.serializer()), listOf(it)) }
        )
      } catch (e: Exception) {
        // swallow
      }
    }

  /**
   * A map keyed by type string. The whole map is re-encoded and stored on every update.
   */
  private val cacheServerInfo = try {
    storage.getString("cache_server_info")
      ?.let { json.decodeFromString<MutableMap<String, ServerInfo>?>(it) }
      ?: mutableMapOf()
  } catch (e: Exception) {
    mutableMapOf()
  }

  fun getServerInfoByType(typeServerInfo: String) =
    cacheServerInfo[typeServerInfo]

  fun setServerInfoByType(typeServerInfo: String, serverInfo: ServerInfo) {
    // Memory is updated before the write, so a failed write leaves the cache ahead of storage.
    cacheServerInfo[typeServerInfo] = serverInfo
    try {
      storage.putStringOrNull(
        "cache_server_info",
        json.encodeToString(cacheServerInfo)
      )
    } catch (e: Exception) {
      // ignore errors
    }
  }

  /**
   * Uses the same one-element list format as serverInfo.
   */
  var alternativeChannel: AlternativeChannel? = try {
    storage.getString("alternative_channel")
      ?.let { json.decodeFromString(ListSerializer(AlternativeChannel.serializer()), it).firstOrNull() }
  } catch (e: Exception) {
    null
  }
    set(value) = value.let { new ->
      if (field == new) return@let
      field = new
      try {
        storage.putStringOrNull(
          "alternative_channel",
          new?.let { json.encodeToString(ListSerializer(AlternativeChannel.serializer()), listOf(it)) }
        )
      } catch (e: Exception) {
        // ignore errors
      }
    }

  var sendingTestMsgPeriod: Int
    get() = storage.getString("sending_test_msg_period")?.toIntOrNull() ?: 0
    set(value) {
      storage.putString("sending_test_msg_period", value.toString())
    }

  var isPultRequestLocationUserPermission: Boolean
    get() = storage.getBoolean("pult_request_location_user_permission") ?: false
    set(value) {
      storage.putBoolean("pult_request_location_user_permission", value)
    }

  var isBackgroundDeterminationEnable: Boolean
    get() = storage.getBoolean("background_determination_enable")
      .run {
        if (this != null) {
          this
        } else {
          // On a missing key the first read writes true but returns false. Later reads return
          // true.
          storage.putBoolean("background_determination_enable", true)
          false
        }
      }
    set(value) {
      storage.putBoolean("background_determination_enable", value)
    }

  var controlBatteryUse: Boolean
    get() = storage.getBoolean("control_battery_use")
      ?: BatteryDefaults.isBatteryControlDefault()
    set(value) = storage.putBoolean("control_battery_use", value)

  val debugConnectLimitCs1: Boolean
    get() = storage.getBoolean("debug_connect_limit_cs_1") ?: false

  val debugConnectLimitCs2: Boolean
    get() = storage.getBoolean("debug_connect_limit_cs_2") ?: false

  val debugConnectLimitWeb: Boolean
    get() = storage.getBoolean("debug_connect_limit_web") ?: false

  var isBatteryNotificationTorch: Boolean
    get() = storage.getBoolean("control_battery_notification_use_torch") ?: false
    set(value) = storage.putBoolean("control_battery_notification_use_torch", value)

  var versionPreference: Int
    get() = storage.getInt("version_preference") ?: 0
    set(value) {
      storage.putInt("version_preference", value)
    }

  var isTrackerEnable: Boolean
    get() = storage.getBoolean("tracker_enable") ?: false
    set(value) {
      storage.putBoolean("tracker_enable", value)
    }

  var timeRebootDevice: duration.Duration?
    get() = storage.getInt("time_reboot_device")?.seconds?.let { duration.Duration.of(it.inWholeMilliseconds) }
    set(value) = storage.putIntOrNull("time_reboot_device", value?.unbox()?.milliseconds?.inWholeSeconds?.toInt())

  object ValueChecks {
    fun isPositive(i: Int) = i > 0
    fun isValidDuration(duration: Duration) = duration.isPositive()
  }

  @Synchronized
  fun resetConfiguration() {
    // Only a server info whose configure flag is true is replaced. The replacement is a copy with
    // false in the argument after deviceKey (CsBasic) or after authData (PrtGrdWeb). All other
    // cases leave serverInfo unchanged.
    when (val h = serverInfo) {
      is ServerInfo.CsBasic -> when (h.configure) {
        true -> h.copy(h.host, h.port, h.deviceUid, h.deviceKey, false, h.configure)
        else -> null
      }

      is ServerInfo.PrtGrdWeb -> when (h.configure) {
        true -> h.copy(h.host, h.authData, false, h.configure)
        else -> null
      }

      else -> null
    }?.let {
      serverInfo = it
    }

    AppLogger.log("resetIsConfigure")
    // Protocol is cleared on every call, even when serverInfo was not replaced.
    protocol = null
  }
}
