/*
 * Immutable holder of one Photo, made only through the nested Builder. build wraps the last photo
 * set, or null when none was set.
 */
package media;

/**
 * What ShareHelper shares: one photo.
 */
public class PhotoContent {

    private final Photo photo;

    private PhotoContent(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }

    public static class Builder {
        private Photo photo;

        public Builder setPhoto(Photo photo) {
            this.photo = photo;
            return this;
        }

        public PhotoContent build() {
            return new PhotoContent(photo);
        }
    }
}
