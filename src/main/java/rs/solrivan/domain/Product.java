/*
 * Holds a product's id, texts and its image, extra-image and icon URL lists, and carries them
 * between Android components through Parcelable. writeToParcel and the Parcel constructor must
 * handle the seven fields in the same order, and CREATOR is what Android calls to rebuild an
 * instance. The getFirst helpers return null instead of throwing when a list is null or empty.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A class representing the "Product" object.
 */
public class Product implements Parcelable {

    public String id;

    public String longName;

    public String shortDescription;

    public String description;

    public List<String> images;

    public List<String> extraImages;

    public List<String> icons;

    public Product() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, then three string
     * lists; any change to one side must be mirrored on the other.
     */
    public Product(Parcel in) {
        id = in.readString();
        longName = in.readString();
        shortDescription = in.readString();
        description = in.readString();
        images = in.createStringArrayList();
        extraImages = in.createStringArrayList();
        icons = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getExtraImages() {
        return extraImages;
    }

    public String getFirstExtraImage() {
        if(extraImages == null || extraImages.isEmpty()) return null;

        return extraImages.get(0);
    }

    /**
     * Picks the first entry ending in .png, matched case-sensitively, not simply the first entry;
     * for example [a.svg, b.png, c.png] gives b.png, and a list with no .png entry gives null.
     */
    public String getFirstIcon() {
        if (this.icons == null || this.icons.isEmpty()) return null;

        String icon = null;

        for (String s : this.icons) {
            if (s.endsWith( ".png" )) {

                icon = s;
                break;
            }
        }

        return icon;
    }

    public String getFirstImage() {
        if(images == null || images.isEmpty()) return null;

        return images.get(0);
    }

    public List<String> getIcons() {
        return icons;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLongName() {
        return longName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraImages(List<String> extraImages) {
        this.extraImages = extraImages;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(longName);
        out.writeString(shortDescription);
        out.writeString(description);
        // Lists go out with writeStringList so the constructor can rebuild them with
        // createStringArrayList; a null list is written as length -1 and read back as null.
        out.writeStringList(images);
        out.writeStringList(extraImages);
        out.writeStringList(icons);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>()
    {
        @Override
        public Product createFromParcel(Parcel in)
        {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size)
        {
            return new Product[size];
        }
    };
}
