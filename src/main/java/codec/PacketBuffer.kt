/*
 * Makes packet.PacketBuffer usable under the codec package.
 */
package codec

typealias PacketBuffer = packet.PacketBuffer
