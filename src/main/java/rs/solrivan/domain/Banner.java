/*
 * Describes a content banner read from JSON through Gson, with a title, lead text, an image URL
 * and a list of named document elements. Body text, link name and link URL have no fields of their
 * own; they are looked up in that list by exact element name. The video comes from the element
 * named Video and is cached once found. makeAbsoluteUrl returns its input unchanged, so photo URLs
 * pass through as stored.
 */
package rs.solrivan.domain;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("DocumentId")
    public String id;

    @SerializedName("Title")
    public String title;

    /**
     * The JSON key Lead fills description, and ImageUrl fills photo.
     */
    @SerializedName("Lead")
    public String description;

    @SerializedName("ImageUrl")
    public String photo;

    @SerializedName("DocumentElements")
    public List<Element> elements;

    public Video video;

    public Banner() {
    }

    @Override
    public String toString() {
        return "Banner{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", photo=" + photo +
                ", elements=" + elements +
                ", video=" + video +
                '}';
    }

    public String getBody() {
        return getElementValueByName("Body");
    }

    public String getDescription() {
        return description;
    }

    public List<Element> getElements() {
        return elements;
    }

    public String getId() {
        return id;
    }

    public String getLinkName() {
        return getElementValueByName("Link name");
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * A null photo stays null; any other value passes through makeAbsoluteUrl.
     */
    public String getPhotoUrl() {
        return photo == null ? null : makeAbsoluteUrl(photo);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return getElementValueByName("Link URL");
    }

    /**
     * Returns null when there is no video. A video with no PosterPhotoUrl also gives null, because
     * makeAbsoluteUrl returns its argument.
     */
    public String getVideoImageUrl() {
        Video video = getVideo();
        return video == null ? null : makeAbsoluteUrl(video.photoUrl);
    }

    public String getVideoUrl() {
        Video video = getVideo();
        return video == null ? null : video.url;
    }

    /**
     * Removes the first element named Body, so getBody then returns a later Body element if one
     * exists, or null. Nothing changes when elements is null or has no such element.
     */
    public void removeBody() {
        Element bodyElement = getElementByName("Body");
        if (bodyElement != null) {
            elements.remove(bodyElement);
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Scans the list in order and returns the first element whose name equals the argument
     * exactly, case included; a null list or null name gives null.
     */
    private Element getElementByName(String name) {
        if (elements != null && name != null) {
            for (Element e : elements) {
                if (name.equals(e.name)) {
                    return e;
                }
            }
        }

        return null;
    }

    private String getElementValueByName(String name) {
        Element element = getElementByName(name);
        return element == null ? null : element.value;
    }

    private String makeAbsoluteUrl(String url) {
        return url;
    }

    /**
     * Caches only on success, so while no Video element exists each call scans the list again.
     */
    private Video getVideo() {
        if (video == null) {
            Element videoElement = getElementByName("Video");
            if (videoElement != null) {
                video = videoElement.video;
            }
        }

        return video;
    }

    /**
     * One entry of DocumentElements: a Name plus either Text, which getElementValueByName returns,
     * or a nested Video.
     */
    public class Element {
        @SerializedName("Name")
        public String name;

        @SerializedName("Text")
        public String value;

        @SerializedName("Video")
        public Video video;

        public Element() {
        }

        @Override
        public String toString() {
            return "Element{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", video=" + video +
                    '}';
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public Video getVideo() {
            return video;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }

    public class Photo {
        @SerializedName("ImageUrl")
        public String imageUrl;

        @Override
        public String toString() {
            return "Photo{" +
                    "imageUrl='" + imageUrl + '\'' +
                    '}';
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Holds the video source, type and poster image from the JSON keys VideoUrl, VideoType and
     * PosterPhotoUrl.
     */
    public class Video {
        @SerializedName("VideoUrl")
        public String url;

        @SerializedName("VideoType")
        public String type;

        @SerializedName("PosterPhotoUrl")
        public String photoUrl;

        public Video() {
        }

        @Override
        public String toString() {
            return "Video{" +
                    "url='" + url + '\'' +
                    ", type='" + type + '\'' +
                    ", photoUrl='" + photoUrl + '\'' +
                    '}';
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
