package app.login

/** How the device signs in to the server: not at all, with a login and password (web), or with a uid and key (socket). */
enum class LoginMode { NOTHING, LOGIN_PASSWORD, DEVICE_UID }
