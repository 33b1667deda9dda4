package com.albelio.shipbao.model;

import java.util.Objects;

/**
 * 消息: one notification of the member (type "order", "to_order", "parcel", "system", ...). Also kept
 * as a Gson list in SharedpreferenceUtil, whose contains/remove rely on equals.
 */
public class NotificaMessage {
    private String type;
    private String subject;
    private String content;
    private String time;

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificaMessage)) return false;
        NotificaMessage m = (NotificaMessage) o;
        return Objects.equals(type, m.type) && Objects.equals(subject, m.subject)
                && Objects.equals(content, m.content) && Objects.equals(time, m.time);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, subject, content, time);
    }
}
