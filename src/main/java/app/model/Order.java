/*
 * Holds one order as seven strings: the total, the delivery and order dates, a location id, a
 * status, notes and the order id. Public fields, getters and setters expose them with no checks,
 * so values are stored exactly as given, including null.
 */
package app.model;

public final class Order {
    /**
     * These fields use lower-camel names, and the order id is declared last rather than first.
     */
    public String totalPrice;
    public String deliveryDate;
    public String orderDate;
    /**
     * Refers to a location only by its id string; no Location object is held or looked up here.
     */
    public String locationId;
    /**
     * Status is free text. This class enforces no set of allowed values and no rules for moving
     * between them.
     */
    public String status;
    public String userNotes;
    public String orderId;

    /**
     * Arguments follow field declaration order, so the id is the last argument. Every parameter
     * has the same type, so swapping two adjacent strings still compiles without any warning.
     */
    public Order(String totalPrice, String deliveryDate, String orderDate, String locationId, String status, String userNotes, String orderId) {
        this.totalPrice = totalPrice;
        this.deliveryDate = deliveryDate;
        this.orderDate = orderDate;
        this.locationId = locationId;
        this.status = status;
        this.userNotes = userNotes;
        this.orderId = orderId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserNotes() {
        return userNotes;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }
}
