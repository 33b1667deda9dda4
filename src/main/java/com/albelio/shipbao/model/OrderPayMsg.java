/*
 * Collects what is needed to pay for one order and passes it between components as a Parcelable:
 * its ids, type name and code, the pickup choice and pickup address, the shipping fee, the total
 * fee with its breakdown text, an address and the goods names. The two constructors fill different
 * subsets of fields, and setters fill the rest. writeToParcel and the Parcel constructor move
 * every field in one fixed order.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderPayMsg implements Parcelable {
    private int orderId;
    private int orderTypeId;
    private String orderTypeName;
    private String orderCode;
    private boolean pickup;  //是否自取
    /**
     * special is an int parcelled with writeInt, and this class does not interpret its values.
     */
    private int special; //判斷是否超過7-11訂單限制
    private double values;//運費
    private Address address;
    private int type;//類型
    private double totalOrderFee;//訂單總費用
    private String feeMsg; //費用明細
    private String pickupAddress; //自取地址
    /**
     * goodsNames is written with writeStringList and read with createStringArrayList, so a null
     * list stays null after a Parcel round trip.
     */
    private ArrayList<String> goodsNames;

    /**
     * Fills the order type, code, pickup and fee fields. orderId, type and totalOrderFee stay 0,
     * and address, feeMsg and goodsNames stay null until they are set.
     */
    public OrderPayMsg(int orderTypeId, String orderCode, String orderTypeName, boolean pickup, int special, double values, String pickupAddress) {
        this.orderTypeId = orderTypeId;
        this.pickup = pickup;
        this.special = special;
        this.values = values;
        this.orderTypeName = orderTypeName;
        this.orderCode = orderCode;
        this.pickupAddress = pickupAddress;
    }

    public Address getAddress() {
        return address;
    }

    public String getFeeMsg() {
        return feeMsg;
    }

    public ArrayList<String> getGoodsNames() {
        return goodsNames;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public int getSpecial() {
        return special;
    }

    public double getTotalOrderFee() {
        return totalOrderFee;
    }

    public int getType() {
        return type;
    }

    public double getValues() {
        return values;
    }

    public boolean isPickup() {
        return pickup;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setFeeMsg(String feeMsg) {
        this.feeMsg = feeMsg;
    }

    public void setGoodsNames(ArrayList<String> goodsNames) {
        this.goodsNames = goodsNames;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public void setTotalOrderFee(double totalOrderFee) {
        this.totalOrderFee = totalOrderFee;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValues(double values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "OrderPayMsg{" +
                "orderId=" + orderId +
                ", orderTypeId=" + orderTypeId +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", pickup=" + pickup +
                ", special=" + special +
                ", values=" + values +
                ", address=" + address +
                ", type=" + type +
                ", totalOrderFee=" + totalOrderFee +
                ", feeMsg='" + feeMsg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeInt(this.orderTypeId);
        dest.writeString(this.orderTypeName);
        dest.writeString(this.orderCode);
        dest.writeByte(this.pickup ? (byte) 1 : (byte) 0);
        dest.writeInt(this.special);
        dest.writeDouble(this.values);
        // address is written with writeParcelable, which includes its class name, and is read back
        // with Address's class loader. A null address comes back as null.
        dest.writeParcelable(this.address, flags);
        dest.writeInt(this.type);
        dest.writeDouble(this.totalOrderFee);
        dest.writeString(this.feeMsg);
        dest.writeString(this.pickupAddress);
        dest.writeStringList(this.goodsNames);
    }
    /**
     * Sets only orderId and type. Every other field keeps its default value of 0, false or null
     * until a setter fills it.
     */
    public OrderPayMsg(int orderId, int type ) {
        this.orderId = orderId;
        this.type = type;
    }

    /**
     * Reads the thirteen fields in the exact order writeToParcel wrote them. pickup comes back
     * from a byte and is true for any nonzero value.
     */
    protected OrderPayMsg(Parcel in) {
        this.orderId = in.readInt();
        this.orderTypeId = in.readInt();
        this.orderTypeName = in.readString();
        this.orderCode = in.readString();
        this.pickup = in.readByte() != 0;
        this.special = in.readInt();
        this.values = in.readDouble();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.type = in.readInt();
        this.totalOrderFee = in.readDouble();
        this.feeMsg = in.readString();
        this.pickupAddress = in.readString();
        this.goodsNames = in.createStringArrayList();
    }

    /**
     * CREATOR rebuilds an OrderPayMsg through the protected Parcel constructor, and newArray only
     * allocates the array.
     */
    public static final Parcelable.Creator<OrderPayMsg> CREATOR = new Parcelable.Creator<OrderPayMsg>() {
        @Override
        public OrderPayMsg createFromParcel(Parcel source) {
            return new OrderPayMsg(source);
        }

        @Override
        public OrderPayMsg[] newArray(int size) {
            return new OrderPayMsg[size];
        }
    };
}
