/*
 * Holds one notification as five strings (id, message, title, date and image), with public fields
 * and matching getters and setters that store values unchanged.
 */
package app.model;

public final class Notification {
    public String Id;
    public String Message;
    public String Title;
    /**
     * The date is kept as text and nothing here parses it, so any ordering or comparison by date
     * is left to callers.
     */
    public String NotificationDate;
    public String Img;

    /**
     * Arguments fill fields in declaration order, with the message before the title.
     */
    public Notification(String Id, String Message, String Title, String NotificationDate, String Img) {
        this.Id = Id;
        this.Message = Message;
        this.Title = Title;
        this.NotificationDate = NotificationDate;
        this.Img = Img;
    }

    public String getId() {
        return Id;
    }

    public String getImg() {
        return Img;
    }

    public String getMessage() {
        return Message;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setNotificationDate(String NotificationDate) {
        this.NotificationDate = NotificationDate;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
