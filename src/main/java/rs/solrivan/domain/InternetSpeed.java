/*
 * Download and upload speeds as whole numbers that share one unit string, so both values must be
 * read in that unit.
 */
package rs.solrivan.domain;

public class InternetSpeed {

    public int download;
    public String unit;
    public int upload;

    public int getDownload() {
        return download;
    }

    public String getUnit() {
        return unit;
    }

    public int getUpload() {
        return upload;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }
}
