/*
 * Holds one basket line: a product's picture link, name, price, id and purchase option, plus a
 * quantity that is the only value that can change after construction. The constructor stores all
 * nine arguments as given, with no checks, so null strings and any price or quantity, zero or
 * negative, pass straight through.
 */
package com.albelio.ixrafen.Models;

/** A basket line: a product with its price and the quantity in the basket. */
public class ProductsList {
    private final String pictureLink;
    private final String productName;
    private final String a;
    private final double productPrice;
    /**
     * The only non-final field, which lets the basket change a line's quantity without building a
     * new object.
     */
    private double prodQty;
    private final String productId;
    private final String purchaseOption;
    private final String quantityText;
    private final String c;

    public ProductsList(String pictureLink, String productName, String a, double productPrice, double prodQty,
                        String productId, String purchaseOption, String quantityText, String c) {
        this.pictureLink = pictureLink;
        this.productName = productName;
        this.a = a;
        this.productPrice = productPrice;
        this.prodQty = prodQty;
        this.productId = productId;
        this.purchaseOption = purchaseOption;
        this.quantityText = quantityText;
        this.c = c;
    }

    public String getPictureLink() {
        return pictureLink;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getProdQty() {
        return prodQty;
    }

    /**
     * Replaces the quantity outright rather than adding to it, and accepts any double.
     */
    public void setProdQty(double prodQty) {
        this.prodQty = prodQty;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseOption() {
        return purchaseOption;
    }
}
