/*
 * Groups four contact-related strings behind public fields plus getters and setters. Values pass
 * through unchanged in both directions.
 */
package app.model;

public final class ContactLinks {
    public String WhatsNumber;
    public String FacebookPage;
    public String TelegramChannel;
    /**
     * This field is held as plain text alongside the links; the class neither parses nor applies
     * it.
     */
    public String TextCss;

    /**
     * Arguments go to fields in declaration order without validation, so empty or null values are
     * kept as they are.
     */
    public ContactLinks(String WhatsNumber, String FacebookPage, String TelegramChannel, String TextCss) {
        this.WhatsNumber = WhatsNumber;
        this.FacebookPage = FacebookPage;
        this.TelegramChannel = TelegramChannel;
        this.TextCss = TextCss;
    }

    public String getFacebookPage() {
        return FacebookPage;
    }

    public String getTelegramChannel() {
        return TelegramChannel;
    }

    public String getTextCss() {
        return TextCss;
    }

    public String getWhatsNumber() {
        return WhatsNumber;
    }

    public void setFacebookPage(String FacebookPage) {
        this.FacebookPage = FacebookPage;
    }

    public void setTelegramChannel(String TelegramChannel) {
        this.TelegramChannel = TelegramChannel;
    }

    public void setTextCss(String TextCss) {
        this.TextCss = TextCss;
    }

    public void setWhatsNumber(String WhatsNumber) {
        this.WhatsNumber = WhatsNumber;
    }
}
