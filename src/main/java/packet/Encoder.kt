package packet

/** The ITAB frames are encrypted by the same cipher as the IKTC packets. */
typealias Encoder = codec.Encoder
