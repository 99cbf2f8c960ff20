package com.galtetor.nebuu.model;

/**
 * One category card: its title and explanation, the store's product id (empty for the free
 * cards), the word list's file name in the assets and the card's image.
 */
public class CardModel {
    private String title;
    private String explanation;
    private String productId;
    /**
     * The name has no extension; GetQuizData adds ".txt".
     */
    private String fileName;
    /**
     * A drawable resource id, given to ImageView.setImageResource.
     */
    private int image;

    public CardModel(String title, String explanation, String productId, String fileName, int image) {
        this.title = title;
        this.explanation = explanation;
        this.productId = productId;
        this.fileName = fileName;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getProductId() {
        return productId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getImage() {
        return image;
    }
}
