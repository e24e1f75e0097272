/*
 * Returns the title-case String for one Char.
 */
package app.text

import java.util.Locale

/**
 * 文字をタイトルケースの文字列へ変換する。
 * 大文字化で複数文字になる場合は先頭だけ大文字とし、残りの文字は小文字にする
 */
fun toTitleCase(codePoint: Char): String {
    val ch = codePoint.toString()
    var upper = ch.uppercase(Locale.ROOT)
    if (upper.length > 1) {
        // ŉ は大文字化した結果をそのまま返す
        if (codePoint != '\u0149'){
            // 接頭辞の次が大文字になってる文字列に対応
            upper = upper[0] + upper.substring(1).lowercase(Locale.ROOT)
        }
        return upper
    }
    // This is reached only when uppercasing yields a single char.
    return Character.toTitleCase(codePoint).toString()
}
