package app.paywall;

/**
 * One clipboard history row: the copied text, when it arrived and the device it came from.
 */
public record ClipboardEntry(String text, long timestamp, String device) {
}
