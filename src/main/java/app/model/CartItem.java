/*
 * Holds one cart line as six strings exposed through public fields, getters and setters. Nothing
 * here relates the quantity, the unit price and the total to each other.
 */
package app.model;

public final class CartItem {
    public String Id;
    /**
     * No code here computes AllPrice from OnePrice and Quantity. Changing either of those through
     * a setter leaves AllPrice as it was, so a caller must set it separately.
     */
    public String AllPrice;
    public String OnePrice;
    public String Quantity;
    public String Name;
    public String PictureLink;

    /**
     * Arguments map onto fields in declaration order with no parsing, so numeric text such as a
     * quantity stays a string.
     */
    public CartItem(String Id, String AllPrice, String OnePrice, String Quantity, String Name, String PictureLink) {
        this.Id = Id;
        this.AllPrice = AllPrice;
        this.OnePrice = OnePrice;
        this.Quantity = Quantity;
        this.Name = Name;
        this.PictureLink = PictureLink;
    }

    public String getAllPrice() {
        return AllPrice;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getOnePrice() {
        return OnePrice;
    }

    public String getPictureLink() {
        return PictureLink;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setAllPrice(String AllPrice) {
        this.AllPrice = AllPrice;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOnePrice(String OnePrice) {
        this.OnePrice = OnePrice;
    }

    public void setPictureLink(String PictureLink) {
        this.PictureLink = PictureLink;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }
}
