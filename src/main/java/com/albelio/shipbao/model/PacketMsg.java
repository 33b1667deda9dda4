/*
 * Carries one goods row of a parcel as plain string fields, filled by deserialization or through
 * the setters, with hasEmpty checking it for completeness. It is Parcelable, so a row can be
 * passed between Android components. writeToParcel and the Parcel constructor move the thirteen
 * fields in one fixed order, and CREATOR rebuilds rows from that stream.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelio.shipbao.Utils.StringUtil;

/**
 * One goods row of a parcel (parcel_info / manifest / product). Field names are the JSON keys.
 * safety is "1" when the row is insured, "0" otherwise.
 */
public class PacketMsg implements Parcelable {
    private String name;
    /**
     * Quantity, value and the other fields are strings. Nothing here parses or range-checks them,
     * and hasEmpty tests only that they are filled.
     */
    private String qty;
    private String price;
    private String unit;
    private String specification;
    private String brand;
    private String material;
    private String category;
    private String category_name;
    private String classification;
    private String classification_name;
    private String currency;
    private String safety;

    public PacketMsg() {
    }

    /**
     * Sets only the name; every other field stays null until it is set or filled.
     */
    public PacketMsg(String name) {
        this.name = name;
    }

    /**
     * True when a field the row shows in this mode is still empty. Every mode needs name, quantity,
     * value, unit, category and classification; "manifest" also needs specification, brand and
     * currency, "local" also needs currency, and warehouse "103" (the only one whose rows show
     * material) also needs material.
     */
    public boolean hasEmpty(String mode) {
        // The fields shared by every mode are tested first, so if any one of them is missing the
        // method returns true whatever the mode, before the mode-specific checks run.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(qty) || StringUtil.isEmpty(price) || StringUtil.isEmpty(unit)
                || StringUtil.isEmpty(category) || StringUtil.isEmpty(classification)) {
            return true;
        }
        // Example: mode "manifest" with the shared fields set but brand empty returns true here.
        // The same row under "local" with currency set returns false, because brand is not looked
        // at there.
        if ("manifest".equals(mode)) {
            return StringUtil.isEmpty(specification) || StringUtil.isEmpty(brand) || StringUtil.isEmpty(currency);
        }
        if ("local".equals(mode)) {
            return StringUtil.isEmpty(currency);
        }
        // Any other mode, null included, ends here. equals on a constant is false for null, so
        // such a mode needs only the shared fields: "101" with material empty returns false, while
        // "103" with material empty returns true.
        return "103".equals(mode) && StringUtil.isEmpty(material);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String categoryName) {
        this.category_name = categoryName;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getClassificationName() {
        return classification_name;
    }

    public void setClassificationName(String classificationName) {
        this.classification_name = classificationName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSafety() {
        return safety;
    }

    public void setSafety(String safety) {
        this.safety = safety;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the row holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor. A field added, removed
        // or moved must change both alike, or every later field is read into the wrong slot.
        dest.writeString(this.name);
        dest.writeString(this.qty);
        dest.writeString(this.price);
        dest.writeString(this.unit);
        dest.writeString(this.specification);
        dest.writeString(this.brand);
        dest.writeString(this.material);
        dest.writeString(this.category);
        dest.writeString(this.category_name);
        dest.writeString(this.classification);
        dest.writeString(this.classification_name);
        dest.writeString(this.currency);
        dest.writeString(this.safety);
    }

    /**
     * Reads the thirteen strings back in exactly the order writeToParcel wrote them.
     */
    protected PacketMsg(Parcel in) {
        this.name = in.readString();
        this.qty = in.readString();
        this.price = in.readString();
        this.unit = in.readString();
        this.specification = in.readString();
        this.brand = in.readString();
        this.material = in.readString();
        this.category = in.readString();
        this.category_name = in.readString();
        this.classification = in.readString();
        this.classification_name = in.readString();
        this.currency = in.readString();
        this.safety = in.readString();
    }

    /**
     * Android unmarshals a Parcelable through this static CREATOR field; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<PacketMsg> CREATOR = new Creator<PacketMsg>() {
        @Override
        public PacketMsg createFromParcel(Parcel source) {
            return new PacketMsg(source);
        }

        @Override
        public PacketMsg[] newArray(int size) {
            return new PacketMsg[size];
        }
    };
}
