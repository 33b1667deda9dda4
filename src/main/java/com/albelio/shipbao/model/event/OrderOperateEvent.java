/*
 * An immutable event carrying which operation was chosen and for which list position, both set
 * once in the constructor.
 */
package com.albelio.shipbao.model.event;

/**
 * 訂單列表的操作：type 0 取消，1 查看詳情，2 繼續完成；position 為列表位置
 */
public class OrderOperateEvent {
    private int type;
    private int position;

    public OrderOperateEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
