package listener;

/**
 * Listener handed to a scan beside its DeviceFinder; the scan reports through the finder only.
 */
public interface ScanListener {
}
