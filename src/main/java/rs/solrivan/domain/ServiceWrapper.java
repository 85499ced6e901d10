/*
 * Groups a Service with package details (code, name, start date, internet speed text) and hd, tv
 * and radio counts so the bundle can cross Android component boundaries as a Parcelable.
 * writeToParcel writes the service first and then the seven plain fields, and the Parcel
 * constructor reads them back in that same order. The class defines no equals or hashCode, so two
 * wrappers are equal only when they are the same object.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceWrapper implements Parcelable{

    public String productPackageCode;
    public String packageName;
    /**
     * The "0/0" speed and the zero counts apply only after the no-argument constructor; the Parcel
     * constructor overwrites every field, so a null written speed comes back as null, not "0/0".
     */
    public String internetSpeed = "0/0";
    public Service service;
    public int hd = 0;
    public int tv = 0;
    public int radio = 0;
    public String productPackageStartDate;

    public ServiceWrapper(){

    }

    public ServiceWrapper(Parcel in) {
        // Service's class loader lets readParcelable find Service.CREATOR, and this read must stay
        // first to match writeToParcel.
        service = in.readParcelable(Service.class.getClassLoader());
        productPackageCode = in.readString();
        packageName = in.readString();
        internetSpeed = in.readString();
        hd = in.readInt();
        tv = in.readInt();
        radio = in.readInt();
        productPackageStartDate = in.readString();
    }

    public static final Creator<ServiceWrapper> CREATOR = new Creator<ServiceWrapper>() {
        @Override
        public ServiceWrapper createFromParcel(Parcel in) {
            return new ServiceWrapper(in);
        }

        @Override
        public ServiceWrapper[] newArray(int size) {
            return new ServiceWrapper[size];
        }
    };

    public int getHd() {
        return hd;
    }

    public String getInternetSpeed() {
        return internetSpeed;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductPackageCode() {
        return productPackageCode;
    }

    public String getProductPackageStartDate() {
        return productPackageStartDate;
    }

    public int getRadio() {
        return radio;
    }

    public Service getService() {
        return service;
    }

    public int getTv() {
        return tv;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public void setInternetSpeed(String internetSpeed) {
        this.internetSpeed = internetSpeed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductPackageCode(String productPackageCode) {
        this.productPackageCode = productPackageCode;
    }

    public void setProductPackageStartDate(String productPackageStartDate) {
        this.productPackageStartDate = productPackageStartDate;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setTv(int tv) {
        this.tv = tv;
    }

    @Override
    public String toString() {
        return "ServiceWrapper{" +
                "productPackageCode='" + productPackageCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", internetSpeed='" + internetSpeed + '\'' +
                ", hd=" + hd +
                ", tv=" + tv +
                ", radio=" + radio +
                ", productPackageStartDate='" + productPackageStartDate + '\'' +
                ", service=" + service +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so a null service is written
        // as a null marker and read back as null.
        dest.writeParcelable(service, flags);
        dest.writeString(productPackageCode);
        dest.writeString(packageName);
        dest.writeString(internetSpeed);
        dest.writeInt(hd);
        dest.writeInt(tv);
        dest.writeInt(radio);
        dest.writeString(productPackageStartDate);
    }
}
