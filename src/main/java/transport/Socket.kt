/*
 * These are aliases only, so transport.Socket and socket.Socket are the same type.
 */
package transport

typealias Socket = socket.Socket

typealias SocketConnector = socket.SocketFactory
