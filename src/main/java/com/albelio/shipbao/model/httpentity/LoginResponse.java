/*
 * Holds what the login call returns: session settings such as safety_base and the member, currency
 * and share codes, a list of bank top-up entries, and the home tips, banners and advertisements.
 * Of its types, only BannersBean can be written to a Parcel.
 */
package com.albelio.shipbao.model.httpentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelio.shipbao.model.BankInfo;

import java.util.List;

/**
 * member_login 的返回: session settings, home tips and banners.
 */
public class LoginResponse {
    private float safety_base;
    private String member_code;
    private String currency_code;
    private String share_code;
    private List<BankInfo> bank_topup_list;
    private List<TipsBean> tips;
    private List<BannersBean> banners;
    /**
     * advertise reuses BannersBean, so each advert also carries just a file string.
     */
    private List<BannersBean> advertise;

    public float getSafety_base() {
        return safety_base;
    }

    public String getMember_code() {
        return member_code;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getShare_code() {
        return share_code;
    }

    public List<BankInfo> getBank_topup_list() {
        return bank_topup_list;
    }

    public List<TipsBean> getTips() {
        return tips;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<BannersBean> getAdvertise() {
        return advertise;
    }

    public static class TipsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * Its one field goes out and comes back as a single string. The protected Parcel constructor
     * is the only constructor declared, and CREATOR uses it.
     */
    public static class BannersBean implements Parcelable {
        private String file;

        public String getFile() {
            return file;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.file);
        }

        protected BannersBean(Parcel in) {
            this.file = in.readString();
        }

        public static final Creator<BannersBean> CREATOR = new Creator<BannersBean>() {
            @Override
            public BannersBean createFromParcel(Parcel source) {
                return new BannersBean(source);
            }

            @Override
            public BannersBean[] newArray(int size) {
                return new BannersBean[size];
            }
        };
    }
}
