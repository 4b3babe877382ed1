/*
 * Holds one row of GALLERY_MGT for GalleryMgtDao as four nullable fields, the three data fields
 * all strings.
 */
package com.ralvidor.daomodel;

/**
 * One gallery photo of a week: the week's photo count and this photo's number (the n of its file
 * week_W_n.png).
 */
public class GalleryMgt {

    /**
     * Null until inserted; the DAO then sets the new row id.
     */
    private Long id;
    private String weekNo;
    /**
     * Stored as text, so any arithmetic on this count, or comparing it with currentImage, needs
     * parsing first; the class does none.
     */
    private String totalImages;
    private String currentImage;

    public GalleryMgt(Long id, String weekNo, String totalImages, String currentImage) {
        this.id = id;
        this.weekNo = weekNo;
        this.totalImages = totalImages;
        this.currentImage = currentImage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(String weekNo) {
        this.weekNo = weekNo;
    }

    public String getTotalImages() {
        return totalImages;
    }

    public void setTotalImages(String totalImages) {
        this.totalImages = totalImages;
    }

    public String getCurrentImage() {
        return currentImage;
    }

    public void setCurrentImage(String currentImage) {
        this.currentImage = currentImage;
    }

}
