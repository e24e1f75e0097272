@file:JvmName("DriverSync")

package app.core

import app.driver.Driver
import app.driver.DriverConfiguration
import kotlinx.coroutines.runBlocking

/** Connects the ITAB driver and waits for the result, for callers that are not coroutines. */
fun connectBlocking(driver: Driver, host: String, port: Int, deviceUid: Int, deviceKey: String): Boolean =
    runBlocking { driver.connect(DriverConfiguration.Companion.create(host, port, deviceUid, deviceKey)) }
