package callback;

/**
 * How ShareHelper shares: the title of the share chooser.
 */
public class ShareConfig {

    private final String chooserTitle;

    private ShareConfig(String chooserTitle) {
        this.chooserTitle = chooserTitle;
    }

    public String getChooserTitle() {
        return chooserTitle;
    }

    public static class Factory {
        public static ShareConfig create() {
            return new ShareConfig("Compartir imagen");
        }
    }
}
