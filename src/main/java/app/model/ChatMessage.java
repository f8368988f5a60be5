/*
 * Holds one chat message as five strings, exposed through public fields and through getters and
 * setters that store values as given.
 */
package app.model;

public final class ChatMessage {
    public String Id;
    public String Message;
    /**
     * Both flag fields are strings rather than booleans, so their meaning depends on whatever text
     * the caller writes. Nothing here checks or normalises that text.
     */
    public String IsFromCustomer;
    public String MessageDate;
    public String IsReadFromAdmin;

    /**
     * Fills all five fields in declaration order. There is no other constructor, so every field is
     * set at creation, possibly to null.
     */
    public ChatMessage(String Id, String Message, String IsFromCustomer, String MessageDate, String IsReadFromAdmin) {
        this.Id = Id;
        this.Message = Message;
        this.IsFromCustomer = IsFromCustomer;
        this.MessageDate = MessageDate;
        this.IsReadFromAdmin = IsReadFromAdmin;
    }

    public String getId() {
        return Id;
    }

    public String getIsFromCustomer() {
        return IsFromCustomer;
    }

    public String getIsReadFromAdmin() {
        return IsReadFromAdmin;
    }

    public String getMessage() {
        return Message;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsFromCustomer(String IsFromCustomer) {
        this.IsFromCustomer = IsFromCustomer;
    }

    /**
     * Only this setter or a direct field write changes the read flag; reading the message through
     * the getters never updates it.
     */
    public void setIsReadFromAdmin(String IsReadFromAdmin) {
        this.IsReadFromAdmin = IsReadFromAdmin;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setMessageDate(String MessageDate) {
        this.MessageDate = MessageDate;
    }
}
