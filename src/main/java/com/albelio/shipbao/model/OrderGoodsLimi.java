/*
 * Records whether a set of goods exceeds each of four named limits, together with a weight, its
 * unit and a goods count, and carries this between components as a Parcelable. The flags and
 * numbers are set only through the constructor or the setters, and this class does no checking of
 * its own.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderGoodsLimi  implements Parcelable {
    private boolean exceedCarLongLimi ;//是否超過車看限制
    private boolean exceedShowecLimi ;//是否超過蝦皮限制
    private boolean exceed7_11Limi ;//是否超過7-11限制
    private boolean exceedLockerLifeLimi ;//是否超過locker限制
    private float weight;   //超過重量限制
    private String unit;  //單位
    private int goodsCount; //商品限制數量

    /**
     * The arguments are assigned in a different order from the parameter list, but each one lands
     * in the field of the same name. There is no no-argument constructor, so instances come either
     * from this constructor or from a Parcel.
     */
    public OrderGoodsLimi(boolean exceedCarLongLimi, boolean exceedShowecLimi, boolean exceed7_11Limi,boolean exceedLockerLifeLimi, float weight, String unit, int goodsCount) {
        this.exceedCarLongLimi = exceedCarLongLimi;
        this.exceedShowecLimi = exceedShowecLimi;
        this.exceed7_11Limi = exceed7_11Limi;
        this.weight = weight;
        this.unit = unit;
        this.goodsCount = goodsCount;
        this.exceedLockerLifeLimi = exceedLockerLifeLimi;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getUnit() {
        return unit;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isExceed7_11Limi() {
        return exceed7_11Limi;
    }

    public boolean isExceedCarLongLimi() {
        return exceedCarLongLimi;
    }

    public boolean isExceedLockerLifeLimi() {
        return exceedLockerLifeLimi;
    }

    public boolean isExceedShowecLimi() {
        return exceedShowecLimi;
    }

    public void setExceed7_11Limi(boolean exceed7_11Limi) {
        this.exceed7_11Limi = exceed7_11Limi;
    }

    public void setExceedCarLongLimi(boolean exceedCarLongLimi) {
        this.exceedCarLongLimi = exceedCarLongLimi;
    }

    public void setExceedLockerLifeLimi(boolean exceedLockerLifeLimi) {
        this.exceedLockerLifeLimi = exceedLockerLifeLimi;
    }

    public void setExceedShowecLimi(boolean exceedShowecLimi) {
        this.exceedShowecLimi = exceedShowecLimi;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "OrderGoodsLimi{" +
                "exceedCarLongLimi=" + exceedCarLongLimi +
                ", exceedShowecLimi=" + exceedShowecLimi +
                ", weight=" + weight +
                ", unit='" + unit + '\'' +
                ", goodsCount=" + goodsCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The float weight, the
        // unit string and the int count follow, and the Parcel constructor reads all of them in
        // this order.
        dest.writeByte(this.exceedCarLongLimi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exceedShowecLimi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exceed7_11Limi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exceedLockerLifeLimi ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.weight);
        dest.writeString(this.unit);
        dest.writeInt(this.goodsCount);
    }

    protected OrderGoodsLimi(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 becomes true and a written 0 becomes
        // false.
        this.exceedCarLongLimi = in.readByte() != 0;
        this.exceedShowecLimi = in.readByte() != 0;
        this.exceed7_11Limi = in.readByte() != 0;
        this.exceedLockerLifeLimi = in.readByte() != 0;
        this.weight = in.readFloat();
        this.unit = in.readString();
        this.goodsCount = in.readInt();
    }

    /**
     * CREATOR rebuilds an OrderGoodsLimi through the protected Parcel constructor, and newArray
     * only allocates the array.
     */
    public static final Parcelable.Creator<OrderGoodsLimi> CREATOR = new Parcelable.Creator<OrderGoodsLimi>() {
        @Override
        public OrderGoodsLimi createFromParcel(Parcel source) {
            return new OrderGoodsLimi(source);
        }

        @Override
        public OrderGoodsLimi[] newArray(int size) {
            return new OrderGoodsLimi[size];
        }
    };
}
