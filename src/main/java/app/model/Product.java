/*
 * Holds one product record as eleven strings: identity, name, picture, two prices, new and special
 * flags, a purchase option, a section number, a deleted flag and details text. Each is a public
 * field with a getter and setter that store values unchanged, and nothing here relates one field
 * to another.
 */
package app.model;

public final class Product {
    public String Id;
    public String Name;
    public String PictureLink;
    /**
     * Both prices are strings and this class does no arithmetic. It never checks that the price
     * after sale is lower, nor derives one price from the other.
     */
    public String DollarPrice;
    public String PriceAfterSale;
    /**
     * The three Is* fields are text flags, not booleans; their accepted values are neither defined
     * nor checked here.
     */
    public String IsNew;
    public String IsSpecial;
    public String PurchaseOption;
    /**
     * Refers to a section only by its number as text; no section object is held.
     */
    public String SecondarySectionNumber;
    /**
     * Setting IsDeleted leaves the object fully usable and every other field intact. Nothing in
     * this class hides or refuses a product marked deleted.
     */
    public String IsDeleted;
    public String ProductDetails;

    /**
     * Eleven string parameters fill fields in declaration order. Because they all share one type,
     * a swapped pair such as the two prices still compiles.
     */
    public Product(String Id, String Name, String PictureLink, String DollarPrice, String PriceAfterSale, String IsNew, String IsSpecial, String PurchaseOption, String SecondarySectionNumber, String IsDeleted, String ProductDetails) {
        this.Id = Id;
        this.Name = Name;
        this.PictureLink = PictureLink;
        this.DollarPrice = DollarPrice;
        this.PriceAfterSale = PriceAfterSale;
        this.IsNew = IsNew;
        this.IsSpecial = IsSpecial;
        this.PurchaseOption = PurchaseOption;
        this.SecondarySectionNumber = SecondarySectionNumber;
        this.IsDeleted = IsDeleted;
        this.ProductDetails = ProductDetails;
    }

    public String getDollarPrice() {
        return DollarPrice;
    }

    public String getId() {
        return Id;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public String getIsNew() {
        return IsNew;
    }

    public String getIsSpecial() {
        return IsSpecial;
    }

    public String getName() {
        return Name;
    }

    public String getPictureLink() {
        return PictureLink;
    }

    public String getPriceAfterSale() {
        return PriceAfterSale;
    }

    public String getProductDetails() {
        return ProductDetails;
    }

    public String getPurchaseOption() {
        return PurchaseOption;
    }

    public String getSecondarySectionNumber() {
        return SecondarySectionNumber;
    }

    public void setDollarPrice(String DollarPrice) {
        this.DollarPrice = DollarPrice;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsDeleted(String IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public void setIsNew(String IsNew) {
        this.IsNew = IsNew;
    }

    public void setIsSpecial(String IsSpecial) {
        this.IsSpecial = IsSpecial;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPictureLink(String PictureLink) {
        this.PictureLink = PictureLink;
    }

    public void setPriceAfterSale(String PriceAfterSale) {
        this.PriceAfterSale = PriceAfterSale;
    }

    public void setProductDetails(String ProductDetails) {
        this.ProductDetails = ProductDetails;
    }

    public void setPurchaseOption(String PurchaseOption) {
        this.PurchaseOption = PurchaseOption;
    }

    public void setSecondarySectionNumber(String SecondarySectionNumber) {
        this.SecondarySectionNumber = SecondarySectionNumber;
    }
}
