package callback;

/**
 * Handed to ShareHelper.initialize by the screens that share.
 */
public interface ShareListener {
}
