package app.vpn.ui

/** The page shown instead of the content: a message, a progress, or an error message. */
enum class MainFailScreenState { Show, Hide, Error }
