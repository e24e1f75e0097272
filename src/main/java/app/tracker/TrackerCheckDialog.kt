package app.tracker

/** The main screen names the PIN check under this package; it is the one dialog in app.dialog. */
typealias TrackerCheckDialog = app.dialog.TrackerCheckDialog
